/*
 * Adapts a caller-owned list of feed items to full-page rows and fills in only each row's title
 * and cover. The player container and control view are exposed on the holder so the screen can
 * attach playback to the current page. Each holder is also stored as its item view's tag, so code
 * that has only the view can reach the holder.
 */
package com.zennelor.videowallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.bean.ItemVideoAndAd;
import com.zennelor.videowallpaper.widget.component.TikTokView;

import java.util.List;

/** The older feed's full-screen pages: a wallpaper video's cover and title (the player is added by the screen). */
public class TikTokAdapter extends RecyclerView.Adapter<TikTokAdapter.VideoHolder> {
    /**
     * The list is held by reference; changes made by the caller need a notify call to show.
     */
    private final List<ItemVideoAndAd> items;
    private final Context context;

    public TikTokAdapter(List<ItemVideoAndAd> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's.
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        ItemVideoAndAd item = items.get(position);
        // Items without a wallpaper bean get no title or cover from this adapter.
        if (item.videoWallpaperBean == null) return;
        holder.title.setText(item.videoWallpaperBean.title);
        // Glide ties the load to the given context's lifecycle and loads the image into the
        // thumbnail asynchronously.
        Glide.with(context).load(item.videoWallpaperBean.v_url_cover).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        /**
         * Public for the screen's use; thumb and title are filled only by this adapter.
         */
        public final TikTokView controlView;
        public final FrameLayout playerContainer;
        final ImageView thumb;
        final TextView title;

        VideoHolder(View itemView) {
            super(itemView);
            controlView = itemView.findViewById(R.id.tiktok_View);
            playerContainer = itemView.findViewById(R.id.container);
            thumb = itemView.findViewById(R.id.iv_thumb);
            title = itemView.findViewById(R.id.tv_title);
            // Lets a scroll listener or a layout manager get the holder from an item view.
            itemView.setTag(this);
        }
    }
}
