/*
 * Feeds a ViewPager with full-screen pages for a list of video or image wallpapers, each built
 * from a recycled or newly inflated item layout whose views are cached in a ViewHolder stored as
 * the root view's tag. instantiateItem picks the media source by the bean's type, starts cover
 * loading or preloading, then wires the like button (server state plus optimistic toggling) and
 * the download button, which either copies a preloaded file or downloads it before switching to a
 * "choose wallpaper" action. Double-tapping a page draws a floating heart and likes the item; a
 * single tap toggles playback. destroyItem cancels the page's preload and keeps its view for
 * reuse.
 */
package com.zennelor.videowallpaper.adapter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import cn.sharesdk.onekeyshare.OnekeyShare
import com.airbnb.lottie.LottieAnimationView
import com.norbelia.total.app.AppHelper
import com.norbelia.total.bean.DataForYzdzy
import com.norbelia.total.config.AppConfig
import ads.core.sdk.manager.AdManager
import com.google.gson.Gson
import com.norbelia.total.utils.ToastUtils
import com.bumptech.glide.Glide
import com.zennelor.videowallpaper.R
import com.zennelor.videowallpaper.activity.TikTok2Activity
import com.zennelor.videowallpaper.bean.VideoWallpaperBean
import com.zennelor.videowallpaper.common.StoragePaths
import com.zennelor.videowallpaper.gesture.TapListener
import com.zennelor.videowallpaper.net.ApiClient
import com.zennelor.videowallpaper.util.ApkSharer
import com.zennelor.videowallpaper.util.ConnectivityUtils
import com.zennelor.videowallpaper.util.FileDownloader
import com.norbelia.total.utils.Md5Utils
import com.zennelor.videowallpaper.util.PicUtils
import com.zennelor.videowallpaper.util.StringUtils
import com.zennelor.videowallpaper.util.UserSession
import com.zennelor.videowallpaper.util.WallpaperActions
import com.zennelor.videowallpaper.cache.PreloadManager
import com.zennelor.videowallpaper.widget.component.TikTokView
import com.mob.MobSDK
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.Random

class Tiktok2Adapter(
    private val items: List<VideoWallpaperBean>?,
    private val mActivity: TikTok2Activity
) : PagerAdapter() {

    /**
     * Views detached in destroyItem wait here; instantiateItem takes the oldest one first, so at
     * most one new layout is inflated per page that has no recycled view.
     */
    private val recycledViews = mutableListOf<View>()
    private val tag: String = "Tiktok2Adapter"
    /**
     * Created once and shared by every type "2" cover, poster and wallpaper load done through
     * PicUtils.
     */
    private val oss = PicUtils.createOssClient()
    /**
     * A single dialog shared by all downloads, so a second download's onStart replaces the
     * reference held for the first.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Asks the server for this user's like state, then sets bean.isLike and snaps the Lottie view
     * to its end (1.0) or start (0.0) frame; taps need a logged-in user and otherwise open the
     * login screen.
     */
    private fun bindLikeButton(context: Context, holder: ViewHolder, bean: VideoWallpaperBean) {
        ApiClient.getInstance().post("https://www.wallpaper-service.example/app/videowallpaper/v6/like/index.php", HashMap<String, String?>().apply {
            put("art_id", bean.id)
            put("username", MMKV.defaultMMKV().getString("username", ""))
        }, { _, _, liked: Boolean, _ ->
            bean.isLike = liked
            // Done on the UI thread because it touches views.
            mActivity.runOnUiThread {
                holder.likeAnimView.cancelAnimation()
                holder.likeAnimView.setProgress(if (liked) 1.0f else 0.0f)
            }
        }, {})

        holder.likeLayout.setOnClickListener {
            if (UserSession.isLoggedIn()) {
                toggleLike(holder, bean)
            }else{
                UserSession.goToLogin(context)
            }
        }
    }

    /**
     * Switches a page to its "choose wallpaper" state once the file is on disk, so later taps
     * apply the local file instead of downloading it again.
     */
    private fun bindDownloadButton(isVideo: Boolean, file: File, holder: ViewHolder, bean: VideoWallpaperBean) {
        holder.downloadIcon.setImageResource(R.drawable._6_video_ic_check)
        holder.downloadText.setText(R.string.choose_wallpaper)
        holder.downloadLayout.setOnClickListener {
            if (isVideo) WallpaperActions.chooseVideoWallpaper(file, bean.title, mActivity)
            else WallpaperActions.chooseImageWallpaper(file, bean.title, mActivity)
        }
        notifyDataSetChanged()
    }

    /**
     * Adds a tilted heart image at the tap point inside the page container, animates it, and
     * removes it when the animation ends.
     */
    private fun showHeartAnimation(view: View, x: Float, y: Float, holder: ViewHolder, bean: VideoWallpaperBean) {
        val iv = ImageView(view.context).apply {
            setImageResource(R.drawable.product_ic_anim)
            tag = x+y
            // nextInt(50) gives 0..49, so the tilt ranges from -25 to 24 degrees.
            rotation = (Random().nextInt(50) - 25).toFloat()
        }
        val w = intArrayOf(0)
        val h = intArrayOf(0)
        iv.post {
            w[0] = iv.width
            h[0] = iv.height
        }
        // The margins place the image's top-left corner at the tap point minus half of the width
        // and height held in w and h.
        iv.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = x.toInt() - w[0] / 2
            topMargin = y.toInt() - h[0] / 2
        }
        holder.container.addView(iv)
        createHeartAnimator(iv).apply {
            start()
            // A double tap only ever likes; it never removes an existing like.
            if (!bean.isLike) {
                    toggleLike(holder, bean)
                }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    holder.container.removeView(iv)
                }

                override fun onAnimationStart(animation: Animator) { }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) { }

            })
        }
    }

    /**
     * Sends the add or cancel request without using its reply, then updates the count, the bean
     * and the animation right away. For example, an unliked item with "12" shown becomes liked
     * with "13" and plays the heart; a liked item showing "0" stays at "0". The label must hold a
     * plain integer, since toInt throws otherwise.
     */
    private fun toggleLike(holder: ViewHolder, bean: VideoWallpaperBean) {
        val currentCount = holder.countView.text.toString().toInt()
        val newCount = if (!bean.isLike) {
            ApiClient.getInstance().post("https://www.wallpaper-service.example/app/videowallpaper/v6/like/add/index.php", HashMap<String, String?>().apply {
                put("art_id", bean.id)
                put("username", MMKV.defaultMMKV().getString("username", ""))
            }, { _, _, needLike: Boolean, _ ->
            }, {})
            "" + (currentCount + 1)
        } else {
            ApiClient.getInstance().post("https://www.wallpaper-service.example/app/videowallpaper/v6/like/cancel/index.php", HashMap<String, String?>().apply {
                put("art_id", bean.id)
                put("username", MMKV.defaultMMKV().getString("username", ""))
            }, { _, _, needLike: Boolean, _ ->
            }, {})
            // The count is clamped so it never goes below zero.
            if (currentCount >= 1) "" + (currentCount - 1) else "0"
        }

        bean.like_count = newCount
        holder.countView.text = newCount
        bean.isLike = !bean.isLike
        // Rewinding first makes a new like play from the start; an unlike leaves the heart on its
        // empty first frame.
        holder.likeAnimView.cancelAnimation()
        holder.likeAnimView.setProgress(0f)  // 重置进度

        if (bean.isLike)   holder.likeAnimView.playAnimation()
         notifyDataSetChanged()
    }

    /**
     * The first two keyframes are equal, so over 500 ms with linear timing the heart holds still
     * for 250 ms, then grows to 1.5x and fades to fully transparent in the last 250 ms.
     */
    private fun createHeartAnimator(view: View): AnimatorSet {
        val sx = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.0f, 1.5f)
        val sy = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.0f, 1.5f)
        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 1.0f, 0.0f)
        return AnimatorSet().apply {
            interpolator = LinearInterpolator()
            duration = 500
            playTogether(sx, sy, alpha)
        }
    }

    /**
     * Computes where this item's file lives locally and sets the download button to match: "choose
     * wallpaper" if the file already exists, otherwise "download", with a handler whose behavior
     * depends on the item's type.
     */
    private fun bindItemContent(holder: ViewHolder, bean: VideoWallpaperBean) {
        val isVideo = "v" == bean.v_p
        val md5 = Md5Utils.encode(bean.id)
        // The name uses the MD5 of the id; the image suffix starts at the first dot of hd_p_url,
        // so "abc.jpg" gives ".jpg", and a URL with no dot makes substring(-1) throw.
        val path = if (isVideo) StoragePaths.videoDir + "/video" + md5 + ".mp4" else StoragePaths.hdWallpaperDir + "/hd_image" + md5 + bean.hd_p_url.substring(bean.hd_p_url.indexOf("."))
        val file = File(path)
        // Parent folders are created up front so a later copy or download can write the file.
        PicUtils.instance.createParentDirs(file)

        if (file.exists()) {
            holder.downloadIcon.setImageResource(R.drawable._6_video_ic_check)
            holder.downloadText.setText(R.string.choose_wallpaper)
            holder.downloadLayout.setOnClickListener {
                if (isVideo) WallpaperActions.chooseVideoWallpaper(file, bean.title, mActivity)
                else WallpaperActions.chooseImageWallpaper(file, bean.title, mActivity)
            }
        } else {
            holder.downloadIcon.setImageResource(R.drawable._6_video_ic_download)
            holder.downloadText.setText(R.string.download)
            holder.downloadLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Checked again on click because a copy or download may have created the file
                    // after the page was bound.
                    if (!file.exists()) {
                        if ("2" == bean.type) {
                            // 从预加载缓存中复制已缓存的文件
                            var target = path
                            val url = if (isVideo) bean.v_url else bean.hd_p_url
                            val rawPath = PreloadManager.getInstance(mActivity).getCachedPath(url)
                            try {
                                PicUtils.instance.copyFile(rawPath.replace("file://", ""), target)
                            } catch (e: Exception) {
                                // A failed copy is logged and any partial file removed. The button
                                // keeps its download state.
                                e.printStackTrace()
                                if (file.exists()) file.delete()
                                return
                            }
                            // If the copy did not produce the file, the button keeps its download
                            // state.
                            if (!file.exists()) return
                        } else if ("1" == bean.type || "3" == bean.type) {
                            // Types "1" and "3" download from the network; the button is switched
                            // later by onComplete, not here.
                            startDownload(path, isVideo, file)
                            return
                        } else {
                            // Any other type does nothing on click.
                            return
                        }
                    }
                    // Reached only when the file exists, either from before the click or from a
                    // successful copy.
                    bindDownloadButton(isVideo, file, holder, bean)
                }

                // Checks that the network is up and a URL is present, shows an ad, then runs the
                // download on a new thread; all view work in the callbacks is posted back to the
                // UI thread.
                private fun startDownload(destPath: String, isVideo: Boolean, file: File) {
                    if (!file.parentFile.exists()) file.parentFile.mkdirs()
                    if (!ConnectivityUtils.isNetworkConnected(AppHelper.getApplication())) {
                        ToastUtils.show(R.string.no_network)
                        return
                    }
                    val url = if (isVideo) bean.v_url else bean.hd_p_url
                    if (url == null) {
                        ToastUtils.showLong(mActivity.getString(R.string.error_invalid_url))
                        return
                    }
                    AdManager.companion.showAd(mActivity)
                    object : Thread() {
                        override fun run() {
                            super.run()
                            FileDownloader.getInstance().download(url, destPath, object : FileDownloader.DownloadCallback {
                                override fun onStart() {
                                    mActivity.runOnUiThread {
                                        progressDialog = ProgressDialog(mActivity).apply {
                                            setTitle(R.string.download)
                                            show()
                                        }
                                    }
                                }

                                override fun onProgress(progress: Int) {
                                    mActivity.runOnUiThread {
                                        // Relies on onStart having run first and set the dialog.
                                        progressDialog!!.setProgress(progress)
                                    }
                                }

                                override fun onError(e: Exception) {
                                    mActivity.runOnUiThread {
                                        progressDialog?.let { if (it.isShowing) it.dismiss() }
                                        // Any partial file is removed, so the next click starts a
                                        // fresh download instead of finding a file that only looks
                                        // complete.
                                        if (file.exists()) file.delete()
                                        ToastUtils.showText("${mActivity.getString(R.string.download_failed)} ${mActivity.getString(R.string.error)}:$e")
                                    }
                                }

                                override fun onComplete(downloaded: File) {
                                    mActivity.runOnUiThread {
                                        progressDialog?.let { if (it.isShowing) it.dismiss() }
                                        // The file exists now, so the button changes to apply it
                                        // as wallpaper.
                                        bindDownloadButton(isVideo, file, holder, bean)
                                    }
                                }
                            })
                        }
                    }.start()
                }
            })
        }
    }

    /**
     * Cancels the preload queued for this page's video URL and keeps the detached view for reuse
     * by instantiateItem.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        container.removeView(view)
        PreloadManager.getInstance(container.context).cancel(items!![position].v_url)
        recycledViews.add(view)
    }

    /**
     * A null list gives an empty pager.
     */
    override fun getCount(): Int = items?.size ?: 0

    @SuppressLint("ClickableViewAccessibility")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        // A recycled view already carries its ViewHolder as its tag, set in the ViewHolder's init,
        // so only fresh inflations build one.
        var view = if (recycledViews.isNotEmpty()) recycledViews.removeAt(0) else null
        val holder = if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item, container, false)
            ViewHolder(view)
        } else {
            view.getTag() as ViewHolder
        }
        val bean = items!![position]
        holder.position = position
        holder.backLayout.setOnClickListener { mActivity.finish() }

        // Because views are reused, every listener and visibility below is set again on each bind
        // instead of once per view.
        holder.adLayout.visibility = if (AppConfig.isAdEnabled()) View.VISIBLE else View.GONE
        holder.adLayout.setOnClickListener { AdManager.companion.showAd(mActivity) }

        // If shared parameters are stored under net_ad_params, the first entry of the parsed data
        // supplies the title, text, image and id for a share link; otherwise the app's own APK is
        // shared.
        holder.shareLayout.setOnClickListener {
            val json = MMKV.defaultMMKV().decodeString("net_ad_params")
            if (!TextUtils.isEmpty(json)) {
                val dataForYzdzy = Gson().fromJson(json, DataForYzdzy::class.java)
                // Takes element 0 of the first component, so an empty list there throws.
                val adParams = dataForYzdzy.component1()[0]
                val adAppId = adParams.id
                val adTitle = adParams.name
                val adDesc = adParams.app_desc
                val adPic = adParams.logo_url
                val share = OnekeyShare()
                share.setTitle(adTitle)
                share.setTitleUrl("https://www.wallpaper-service.example/appshare.php?id=$adAppId")
                share.setText(adDesc)
                share.setImageUrl(adPic)
                share.setUrl("https://www.wallpaper-service.example/appshare.php?id=$adAppId")
                share.show(MobSDK.getContext())
            } else {
                ApkSharer.shareApk(mActivity)
            }
        }

        // Multi-taps draw a heart and like the item, or open login for a guest; a single tap
        // toggles playback.
        holder.mTikTokView.setOnTouchListener(TapListener(object : TapListener.TapCallback {
                    override fun onMultiTap(view: View, x: Float, y: Float) {
                        if(UserSession.isLoggedIn()){
                            showHeartAnimation(view, x, y, holder, bean)
                        }else{
                            UserSession.goToLogin(context)
                        }

                    }

                    override fun onSingleTap(view: View) {
                        holder.mTikTokView.togglePlay()
                    }
                })
        )

        // Reset to visible since a recycled view may come from any earlier page.
        holder.likeLayout.visibility = View.VISIBLE
        holder.downloadLayout.visibility = View.VISIBLE

        // The same object as bean; fields written here, such as v_url, are seen through bean as
        // well.
        val data = items[position]
        if ("v" == data.v_p) {
            when (data.type) {
                "3" -> {
                    Glide.with(context).load(data.v_url_cover).placeholder(android.R.color.white).into(holder.thumbView)
                    val client = ApiClient.getInstance()
                    client.addHeader("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.130 Safari/537.36")
                    client.parseVideoUrl(data.v_url, { response ->
                        // 从返回内容中截取 playAddr 作为播放地址
                        data.v_url = StringUtils.substringBetween(response, "playAddr: \"", "\"").replace("playwm", "play")
                        // Preloading starts only after the play address is resolved, so it uses
                        // the rewritten v_url.
                        if (position >= 0) PreloadManager.getInstance(AppHelper.getApplication()).preload(data.v_url, position)
                    }, { code -> Log.e(tag, "onResponse:errorCode $code") })
                }
                "2" -> {
                    // The poster is cached under an MD5-based name with the cover URL's suffix,
                    // taken from its first dot as in bindItemContent.
                    val md5 = Md5Utils.encode(data.id)
                    val coverPath = StoragePaths.posterDir + "/poster" + md5 + data.v_url_cover.substring(data.v_url_cover.indexOf("."))
                    PicUtils.instance.loadImage(data.v_url_cover, holder.thumbView, oss, coverPath)
                    // Starts fetching this item's file through PicUtils with the shared client.
                    PicUtils.instance.downloadWallpaper(data, oss, position)
                }
                "1" -> {
                    Glide.with(context).load(data.v_url_cover).placeholder(android.R.color.white).into(holder.thumbView)
                    PreloadManager.getInstance(context).preload(data.v_url, position)
                }
            }
            holder.titleView.setText(bean.title)
            // Video items get the picture label and icon; image items get the video label and
            // icon.
            holder.picVideoText.setText(R.string.pic)
            holder.picVideoIcon.setImageResource(R.drawable._7_post_album_picture)
        } else {
            holder.picVideoText.setText(R.string.video)
            holder.picVideoIcon.setImageResource(R.drawable._7_post_album_video)
            // Image types "1" and "3" load the HD image straight from its URL; type "2" goes
            // through PicUtils with a local cache path.
            if ("1" == data.type || "3" == data.type) {
                Glide.with(context).load(data.hd_p_url).placeholder(android.R.color.white).into(holder.thumbView)
            } else if ("2" == data.type) {
                val md5 = Md5Utils.encode(data.id)
                val path = StoragePaths.hdWallpaperDir + "/hd_image" + md5 + data.hd_p_url.substring(data.hd_p_url.indexOf("."))
                PicUtils.instance.loadImage(data.hd_p_url, holder.thumbView, oss, path)
            }
        }
        // Whatever text is set here is later parsed back as an integer by toggleLike.
        holder.countView.setText(bean.like_count.toString() + "")
        holder.titleView.setText(bean.title)

        // The like query runs on each bind, so the heart state reflects the server even for
        // recycled views.
        bindLikeButton(context, holder, bean)
        bindItemContent(holder, bean)

        // The page view itself is returned as the key object, which isViewFromObject compares by
        // equality.
        container.addView(view)
        return view!!
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * Looks up each child view once per inflated layout; most are found inside mTikTokView, while
     * mTikTokView and container come from the item root.
     */
    class ViewHolder(itemView: View) {
        @JvmField
        val mTikTokView: TikTokView = itemView.findViewById(R.id.tiktok_View)
        val backLayout: LinearLayout = mTikTokView.findViewById(R.id.ll_ltc_back)
        val downloadIcon: ImageView = mTikTokView.findViewById(R.id.iv_ltc_down_setting)
        val downloadText: TextView = mTikTokView.findViewById(R.id.tv_ltc_down_setting)
        val downloadLayout: LinearLayout = mTikTokView.findViewById(R.id.ll_ltc_down_setting)
        val likeLayout: LinearLayout = mTikTokView.findViewById(R.id.ll_ltc_like)
        val adLayout: LinearLayout = mTikTokView.findViewById(R.id.ll_ltc_ad)
        val shareLayout: LinearLayout = mTikTokView.findViewById(R.id.ll_ltc_share)
        val countView: TextView = mTikTokView.findViewById(R.id.tv_ltc_count)
        val likeAnimView: LottieAnimationView = mTikTokView.findViewById(R.id.lt_ltc_like_anim)
        val thumbView: ImageView = mTikTokView.findViewById(R.id.iv_thumb)
        val picVideoText: TextView = mTikTokView.findViewById(R.id.tv_ltc_pic_video)
        val picVideoIcon: ImageView = mTikTokView.findViewById(R.id.iv_ltc_pic_video)
        val titleView: TextView = mTikTokView.findViewById(R.id.tv_title)
        @JvmField
        val container: FrameLayout = itemView.findViewById(R.id.container)
        @JvmField
        var position: Int = 0

        /**
         * Stores the holder on the root view so instantiateItem can get it back from a recycled
         * view.
         */
        init {
            itemView.setTag(this)
        }
    }
}
