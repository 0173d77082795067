/*
 * Shows local videos the way the image adapter shows images: each cell has a centre-cropped
 * thumbnail, half the screen wide and a third high, with a text button. Tapping the cell opens a
 * video preview. Tapping the text opens the upload editor when startType is "upload" and otherwise
 * applies the video as wallpaper. The upload and preview screens are started from the context
 * saved in onCreateViewHolder, while the wallpaper action uses the activity from the constructor.
 */
package com.zennelor.videowallpaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.activity.PreVideoAciticity;
import com.zennelor.videowallpaper.activity.UploadEditActivity;
import com.zennelor.videowallpaper.bean.Material;
import com.zennelor.videowallpaper.util.ScreenUtils;
import com.zennelor.videowallpaper.util.WallpaperActions;

import java.io.File;
import java.util.List;

/**
 * 描述：本地选择视频适配器.
 *
 */
public class ChooseLocalVideoAdapter extends RecyclerView.Adapter<ChooseLocalVideoAdapter.VideoViewHolder> {
    private List<Material> videos;
    private Activity activity;
    /**
     * Set from the parent in onCreateViewHolder. Every holder comes from there, so this field is
     * filled before any click handler can read it.
     */
    private Context context;
    private String startType;
    public ChooseLocalVideoAdapter(List<Material> videos, Activity activity, String startType) {
        this.videos = videos;
        this.activity = activity;
        this.startType = startType;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_media, parent, false);
        context = parent.getContext();
        return new VideoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();

        final Material material = videos.get(position);
        material.getLogo();
        Log.e("ChooseLoaclVideoAdapter", "onBindViewHolder: " + material.getFilePath());
        // skipMemoryCache keeps these thumbnails out of Glide's memory cache, so scrolling back
        // loads them again. override limits decoding to the cell size.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true)
                .override(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 3);
        Glide.with(activity)
                .load(material.getFilePath())
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.imageView);

        // Comparing against the literal first sends a null startType to the setting branch.
        if ("upload".equals(startType)) {
            holder.textView.setText(R.string.upload);
        } else {
            holder.textView.setText(R.string.setting);
        }
        // Handlers are rebound on every bind, so a recycled holder acts on the material it
        // currently shows.
        holder.textView.setOnClickListener(v -> {
            if ("upload".equals(startType)) {
                Intent intent = new Intent(context, UploadEditActivity.class);
                intent.putExtra("path", material);
                intent.putExtra("type", "video");
                intent.putExtra("start_type", "upload");
                context.startActivity(intent);

            } else {
                // Unlike the image adapter, this takes the wallpaper title from the material
                // rather than from the file name.
                WallpaperActions.chooseVideoWallpaper(new File(material.getFilePath()), material.getTitle(), activity);
            }

        });

        holder.itemView.setOnClickListener(v -> {

            Intent intent = new Intent(context, PreVideoAciticity.class);
            intent.putExtra("path", material);
            context.startActivity(intent);

        });
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_local_item);
            textView = itemView.findViewById(R.id.tv_local_item);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth() / 2;

            // The division is integer division, so a 1080 x 1920 screen gives a 540 x 640 image
            // view.
            layoutParams.height = ScreenUtils.getScreenHeight() / 3;
            imageView.setLayoutParams(layoutParams);
        }
    }
}
