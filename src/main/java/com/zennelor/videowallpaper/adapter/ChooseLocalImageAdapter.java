/*
 * Shows local images in a RecyclerView, each cell a centre-cropped thumbnail with a text button.
 * Tapping the cell opens a preview screen. Tapping the text either opens the upload editor or
 * applies the image as wallpaper, depending on the startType given to the constructor. Every cell
 * is half the screen wide and a third of it high. The holder sizes the image view once, and each
 * bind resizes the item view and asks Glide to decode at that size.
 */
package com.zennelor.videowallpaper.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.activity.PrePicAciticity;
import com.zennelor.videowallpaper.activity.UploadEditActivity;
import com.zennelor.videowallpaper.bean.Material;
import com.zennelor.videowallpaper.util.ScreenUtils;
import com.zennelor.videowallpaper.util.WallpaperActions;

import java.io.File;
import java.util.List;


/**
 * 描述：本地选择图片适配器
 *
 */
public class ChooseLocalImageAdapter extends RecyclerView.Adapter<ChooseLocalImageAdapter.ImageViewHolder> {
    private Activity activity;
    private List<Material> materials;
    private String startType;

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;


        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_local_item);
            textView = itemView.findViewById(R.id.tv_local_item);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The division is integer division, so a 1080 x 2340 screen gives an image view of 540
            // x 780 pixels.
            layoutParams.width = ScreenUtils.getScreenWidth() / 2;

            layoutParams.height = ScreenUtils.getScreenHeight() / 3;
            imageView.setLayoutParams(layoutParams);

        }
    }

    /**
     * The list is kept by reference and must not be null, since getItemCount calls size on it.
     */
    public ChooseLocalImageAdapter(List<Material> materials, Activity activity, String startType) {
        this.materials = materials;
        this.activity = activity;
        this.startType = startType;
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenHeight() / 3;

        layoutParams.width = ScreenUtils.getScreenWidth() / 2;

        holder.itemView.setLayoutParams(layoutParams);
        Material material = materials.get(position);
        final File file = new File(material.getFilePath());
        // override makes Glide decode at cell size instead of the image's full resolution, and
        // centerCrop fills the cell without distortion.
        RequestOptions options = new RequestOptions().centerCrop()
                .override(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 3);
        Glide.with(activity)
                .load(file.getAbsolutePath())
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.imageView);

        // Comparing against the literal first means a null startType takes the setting branch
        // instead of throwing.
        if ("upload".equals(startType)) {
            holder.textView.setText(R.string.upload);
        } else {
            holder.textView.setText(R.string.setting);
        }
        // Listeners are set again on every bind, so a recycled holder acts on the item now at this
        // position. The lambdas capture that item's material and file.
        holder.textView.setOnClickListener(v -> {
            if ("upload".equals(startType)) {
                Intent intent = new Intent(activity, UploadEditActivity.class);
                // The whole Material travels as an extra, which requires it to be Serializable or
                // Parcelable.
                intent.putExtra("path", material);
                intent.putExtra("type", "image");
                intent.putExtra("start_type", "upload");
                activity.startActivity(intent);
            }else {
                // The file name is passed as the wallpaper title.
                WallpaperActions.chooseImageWallpaper(file, file.getName(), activity);
            }

        });

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, PrePicAciticity.class);
            intent.putExtra("path", material);
            activity.startActivity(intent);

        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_media, parent, false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(view);
        return imageViewHolder;
    }
}
