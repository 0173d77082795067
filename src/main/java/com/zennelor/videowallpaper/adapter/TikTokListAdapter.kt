/*
 * Shows wallpaper entries as rows, each with a title, a cover, a status badge and an owner-only
 * edit button. The row type depends on v_p, where "v" means a video and anything else means a
 * high-definition picture. Each row's cover comes from a local downloaded copy if one exists,
 * otherwise from the remote qiniu URL. Setting tab, filter, group or sort empties the list, so the
 * caller must supply fresh data through setItems afterwards. Tapping a row passes its position to
 * onGoDetail, and tapping the edit button opens UploadEditActivity.
 */
package com.zennelor.videowallpaper.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import android.text.format.Formatter
import com.bumptech.glide.Glide
import com.norbelia.total.view.round.RoundTextView
import com.zennelor.videowallpaper.R
import com.zennelor.videowallpaper.activity.UploadEditActivity
import com.zennelor.videowallpaper.bean.Material
import com.zennelor.videowallpaper.bean.VideoWallpaperBean
import com.zennelor.videowallpaper.common.StoragePaths
import com.zennelor.videowallpaper.util.UserSession

import java.io.File

class TikTokListAdapter(
    private val onGoDetail: (position: Int) -> Unit
) : RecyclerView.Adapter<TikTokListAdapter.TikTokListViewHolder>() {

    /**
     * Like the three selectors below, each assignment clears the items and refreshes the whole
     * list, even when the value is unchanged.
     */
    var selectedTab = 0
        set(value) {
            field = value
            resetItems()
        }

    var selectedFilter = 0
        set(value) {
            field = value
            resetItems()
        }

    var selectedGroup = 0
        set(value) {
            field = value
            resetItems()
        }

    var selectedSort = 0
        set(value) {
            field = value
            resetItems()
        }

    private val items = mutableListOf<VideoWallpaperBean>()

    companion object

    inner class TikTokListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val coverImage: ImageView = itemView.findViewById(R.id.J)
        val titleText: TextView = itemView.findViewById(R.id.f1)
        val statusBadge: RoundTextView = itemView.findViewById(R.id.u0)
        val ownerButton: RoundTextView = itemView.findViewById(R.id.v0)

        var boundPosition: Int = 0
    }

    /**
     * Derives the local download path from the URL, loads the cover and decides whether the edit
     * button is shown.
     */
    private fun bindVideo(
        bean: VideoWallpaperBean,
        url: String,
        holder: TikTokListViewHolder,
        position: Int,
        qiniuUrl: String?
    ) {
        // The path is the type's directory plus the URL's base name plus everything from the URL's
        // first dot. For example, "clip.mp4" gives "<videoDir>/clip.mp4".
        val downPath = if ("v" == bean.v_p) {
            StoragePaths.videoDir + "/" + File(url).nameWithoutExtension + url.substring(url.indexOf("."))
        } else {
            StoragePaths.hdWallpaperDir + "/" + File(url).nameWithoutExtension + url.substring(url.indexOf("."))
        }
        // A downloaded file wins over the remote URL, so covers of downloaded items load from
        // storage.
        Glide.with(holder.coverImage).load(if (File(downPath).exists()) downPath else qiniuUrl).into(holder.coverImage)
        val downloadFile = File(downPath)
        // 本地文件已下载时，本人上传的内容显示编辑入口
        if (downloadFile.exists() && downloadFile.length() > 1024) {
            val ownerBtn = holder.ownerButton
            val checkUserId = UserSession.getUserId()
            if (checkUserId == bean.userid) {
                ownerBtn.visibility = View.VISIBLE
            } else {
                ownerBtn.visibility = View.GONE
            }
            ownerBtn.setOnClickListener { v: View ->
                openEditor(holder, downPath, bean, v)
            }
        } else {
            // The listener is cleared because recycled holders would otherwise keep the editor
            // action of a previously bound row.
            holder.ownerButton.visibility = View.GONE
            holder.ownerButton.setOnClickListener(null)
        }
    }

    /**
     * The editor receives the local path wrapped in a Material, the bean itself, and start_type
     * "edit".
     */
    private fun openEditor(holder: TikTokListViewHolder, downPath: String, item: VideoWallpaperBean, v: View) {
        val intent = Intent(holder.ownerButton.context, UploadEditActivity::class.java)
        val material = Material()
        material.filePath = downPath
        intent.putExtra("path", material)
        intent.putExtra("item", item)
        intent.putExtra("start_type", "edit")
        holder.ownerButton.context.startActivity(intent)
    }

    /**
     * Both item types end in the same call, which forwards the tapped position to onGoDetail.
     */
    private fun onItemClick(adapter: TikTokListAdapter, position: Int, view: View) {
        val bean = adapter.items[position]
        if (bean == null) {
            return
        }
        if ("v" == bean.v_p) {
            adapter.onGoDetail.invoke(position)
            return
        }
        adapter.onGoDetail.invoke(position)

    }

    override fun onBindViewHolder(
        holder: TikTokListViewHolder,
        position: Int
    ) {
        val bean = items[position]

        // 标题
        if (bean.size > 0) {
            val formatFileSize = Formatter.formatFileSize(holder.itemView.context, bean.size)
            holder.titleText.text = bean.title + " " + formatFileSize
        } else {
            holder.titleText.text = bean.title
        }

        // 图片
        val url = if ("v" == bean.v_p) {
            bean.v_url_cover
        } else {
            bean.hd_p_url
        }
        val qiniuUrl = if ("v" == bean.v_p) {
            bean.qiniu_v_url_cover
        } else {
            bean.qiniu_hd_p_url
        }
        // The badge is visible only when status is exactly 1, and is hidden for any other value.
        if (1 == bean.status) {
            holder.statusBadge.visibility = View.VISIBLE
        } else {
            holder.statusBadge.visibility = View.GONE
        }

        bindVideo(bean, url, holder, position, qiniuUrl)

        val adapter = this
        // The click listener captures the position as it was at bind time.
        holder.itemView.setOnClickListener { v: View ->
            onItemClick(
                adapter,
                position,
                v
            )
        }
        holder.boundPosition = position
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TikTokListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.s, parent, false)
        return TikTokListViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces all contents with a copy of the given list and refreshes every row.
     */
    fun setItems(data: List<VideoWallpaperBean>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    private fun resetItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
