/*
 * Lets the user publish a new wallpaper or edit an existing one, with the mode taken from the
 * "start_type" intent extra. In upload mode, the chosen file goes to object storage through an OSS
 * client. When that transfer succeeds, the server's upload endpoint is posted with the object
 * keys. A video takes two transfers: first the video file, then a key-frame poster extracted in
 * initData, and the record is posted only after the poster succeeds. In edit mode, only the title
 * and category are posted, and the delete menu item is shown only in that mode. Storage and server
 * callbacks hand view work to runOnUiThread, and the lateinit fields set in onCreate and initData
 * must be filled before any button is clicked.
 */
package com.zennelor.videowallpaper.activity

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.view.round.RoundTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.cocosw.bottomsheet.BottomSheet
import com.zennelor.videowallpaper.R
import com.zennelor.videowallpaper.base.BaseActivity
import com.zennelor.videowallpaper.bean.Material
import com.zennelor.videowallpaper.bean.VideoWallpaperBean
import com.zennelor.videowallpaper.common.StoragePaths
import com.zennelor.videowallpaper.net.ApiClient
import com.zennelor.videowallpaper.util.ConnectivityUtils
import com.norbelia.total.utils.Md5Utils
import com.zennelor.videowallpaper.util.PicUtils
import com.zennelor.videowallpaper.util.UserSession
import com.zennelor.videowallpaper.util.WallpaperRepository
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.Date
import org.json.JSONObject

class UploadEditActivity : BaseActivity() {
    /**
     * String resource of the category picked in the bottom sheet. It starts as text_type_xxx, the
     * same default given to titleStr and categoryStr in onCreate. Upload mode turns it into
     * categoryStr at submit time.
     */
    var categoryResId = R.string.text_type_xxx
    lateinit var titleStr: String
    /**
     * Category text sent to the server. In edit mode initData copies it from the bean, so
     * submitEdit can tell whether the user changed it.
     */
    lateinit var categoryStr: String
    lateinit var material: Material
    /**
     * Set only in the edit branch of initData. submitEdit and deleteVideo read it, and reading a
     * lateinit property before it is assigned throws.
     */
    lateinit var videoWallpaperBean: VideoWallpaperBean
    /**
     * The intent's "type" extra, read only in upload mode. "image" or "video" picks the upload
     * path in onSubmitClick, and it decides the v_p value sent with the record.
     */
    lateinit var type: String
    /**
     * "upload" or "edit". With any other value, initData and onSubmitClick take neither branch.
     */
    lateinit var startType: String
    private val TAG = "UploadActivity"
    /**
     * Object key of an uploaded image. initData sets it, vUrl and vUrlCover to empty strings in
     * upload mode, and each upload method then overwrites the key it uploads.
     */
    lateinit var hdPUrl: String
    lateinit var vUrl: String
    lateinit var vUrlCover: String
    /**
     * Local path of the JPEG key frame that initData writes for a video upload. uploadVideoPoster
     * later uses it as the upload source.
     */
    lateinit var vUrlCoverOriginPath: String
    /**
     * Created only in the upload branch of initData, so the upload methods must not run in edit
     * mode.
     */
    lateinit var oss: OSS

    /**
     * Order matters here: material and startType must be read before initData, because initData
     * branches on startType and loads material.filePath. The !! on each extra throws if the extra
     * is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload)
        titleStr = resources.getString(R.string.text_type_xxx)
        categoryStr = resources.getString(R.string.text_type_xxx)
        // Both modes need the Material parcel, because initData always shows its file as the
        // thumbnail.
        material = intent.getParcelableExtra("path")!!
        startType = intent.getStringExtra("start_type")!!
        initData()

        bindInfoButton()
        findViewById<RoundTextView>(R.id.mRtvAuCategory).setOnClickListener { view ->
            showCategoryPicker(this, view)
        }

        findViewById<RoundTextView>(R.id.mRtvAuUploadEdit).setOnClickListener { view ->
            onSubmitClick(this, view)
        }
    }

    /**
     * 处理编辑按钮点击事件
     *
     * 该方法用于处理用户点击提交编辑按钮事件
     * 它处理两种情况的提交：一种是上传，另一种是编辑
     * 在上传情况下，它会获取所选的分类，并根据文件类型选择对应的上传方法
     * 在编辑情况下，它会提交编辑后的数据
     *
     * @param view 被点击的视图，通常为按钮
     */
    private fun onSubmitClick(activity: UploadEditActivity, view: View) {
        // The checks run in order: network, then a non-empty title, then login. The first one that
        // fails stops the submit.
        if (!ConnectivityUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(R.string.network_error)
            return
        }
        // The title is re-read and trimmed on every submit, so a title of only spaces counts as
        // empty.
        titleStr = findViewById<EditText>(R.id.mEdAuTitle).text.toString().trim()
        if (titleStr.length == 0) {
            XPopup.Builder(this)
                .asConfirm(
                    getString(R.string.text_info),
                    getString(R.string.text_title_is_empty),
                    object : OnConfirmListener {
                        override fun onConfirm() {
                        }
                    }).apply {
                    this.isHideCancel = true
                }.show()
            return
        }
        // A logged-out user is sent to login and this screen closes, so whatever was typed is
        // dropped.
        if (!UserSession.isLoggedIn()) {
            UserSession.goToLogin(activity)
            finish()
            return
        }
        // An upload whose type is neither "image" nor "video" falls through both branches and does
        // nothing.
        if ("upload".equals(startType)) {
            // If the user never opened the category sheet, this is still the text_type_xxx
            // default.
            categoryStr = getResources().getString(categoryResId)
            val split = material.filePath.split(".")
            // The local type is the text after the last dot in the file path, used as the object
            // key suffix (for clip.mp4 it is mp4). The this.type property is the intent's media
            // kind, which picks the upload path.
            val type = split.last()
            Log.e(TAG, "onCreate: type" + this.type)
            if ("image".equals(this.type)) {
                uploadImage2(type)
            } else if ("video".equals(this.type)) {
                uploadVideo(type)
            }
        } else if ("edit".equals(startType)) {
            submitEdit()
        }
    }

    /**
     * 提交编辑信息
     *
     * 如果分类和标题都没有改变，先弹窗提示
     * 然后收集分类、标题（去掉首尾空格）以及作品 ID 和用户 ID
     * 并将这些信息发送到服务器进行更新
     */
    private fun submitEdit() {
        // The submit is blocked only when both the category and the trimmed title match the bean.
        // For example, a title of "Sea " against a stored "Sea" trims to an equal string and shows
        // the same-content notice, while a new category alone lets the request through.
        if (categoryStr.equals(videoWallpaperBean.category)) {
            if (findViewById<EditText>(R.id.mEdAuTitle).text.toString().trim()
                    .equals(videoWallpaperBean.title)
            ) {
                XPopup.Builder(this).asConfirm(
                    getString(R.string.text_info),
                    getString(R.string.tip_source_and_title_is_same),
                    object : OnConfirmListener {
                        override fun onConfirm() {
                        }
                    }).apply {
                    this.isHideCancel = true
                }.show()
                return
            }
        }
        // 准备请求参数
        val map = HashMap<String, String>()
        map.put("category", categoryStr)
        map["id"] = videoWallpaperBean.id
        map["userId"] = videoWallpaperBean.userid
        // Sends the same status value of "1" that both upload requests send.
        map["status"] = "1"
        map["title"] = findViewById<EditText>(R.id.mEdAuTitle).text.toString().trim()
        // 发送请求进行编辑
        ApiClient.getInstance().post(
            "https://www.wallpaper-api.example/app/videowallpaper/v6/video/edit.php",
            map,
            { jsonObject, message, status, data ->
                onEditResponse(
                    this,
                    jsonObject,
                    message,
                    status,
                    data
                )
            },
            { errorCode -> onEditError(this, errorCode) })

    }

    /**
     * The error code is not used. runOnUiThread runs the block at once when already on the UI
     * thread and otherwise posts it there, so the view changes below always happen on the UI
     * thread.
     */
    private fun onEditError(activity: UploadEditActivity, errorCode: Int) {
        activity.runOnUiThread { showEditError(activity) }
    }

    /**
     * Puts the progress bar and button back to their pre-upload state and shows the edit error
     * notice. The dialog has no cancel button.
     */
    private fun showEditError(activity: UploadEditActivity) {
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).visibility = View.GONE
        activity.findViewById<RoundTextView>(R.id.mRtvAuUploadEdit).visibility = View.VISIBLE
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).progress = 0
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).max = 100
        activity.findViewById<RoundTextView>(R.id.mRtvAuUploadEdit)
            .setText(R.string.publish_title)
        val dialog = XPopup.Builder(activity)
            .asConfirm(
                activity.getString(R.string.text_info),
                activity.getString(R.string.tip_edit_error),
                object : OnConfirmListener {
                    override fun onConfirm() {
                        ignoreEditError()
                    }
                })
        dialog.isHideCancel = (true)
        dialog.show()
    }

    private fun ignoreEditError() {

    }

    /**
     * 处理编辑请求的响应
     *
     * 在界面线程上用确认弹窗显示服务器返回的消息，确认后结束当前页面
     *
     * @param jsonObject 服务器返回的 JSON 对象
     * @param message 服务器返回的消息，用于显示给用户
     * @param method 请求状态
     * @param contentBody 服务器返回的数据
     *
     */
    private fun onEditResponse(
        activity: UploadEditActivity, jsonObject: JSONObject,
        message: String,
        method: Boolean,
        contentBody: String
    ) {
        // The success flag (named method) is not checked. The server message is shown, and
        // confirming closes the screen whatever the outcome.
        activity.runOnUiThread {
            showEditResult(
                activity,
                message
            )
        }
    }

    private fun showEditResult(activity: UploadEditActivity, message: String) {
        val dialog = XPopup.Builder(activity)
            .asConfirm(
                activity.getString(R.string.text_info),
                message,
                object : OnConfirmListener {
                    override fun onConfirm() {
                        finishAfterEdit(activity)
                    }
                })
        dialog.isHideCancel = (true)
        dialog.show()
    }

    private fun finishAfterEdit(activity: UploadEditActivity) {
        activity.finish()
    }

    /**
     * Items come from R.menu.menus_tags, and the listener receives the chosen item's menu id as
     * which.
     */
    private fun showCategoryPicker(activity: UploadEditActivity, view: View) {
        BottomSheet.Builder(activity)
            .title(activity.getResources().getString(R.string.tag_list_dialog_title))
            .sheet(R.menu.menus_tags)
            .listener(DialogInterface.OnClickListener { di, which ->
                onCategorySelected(activity, di, which)
            }).show()
    }

    private fun onCategorySelected(activity: UploadEditActivity, dialog: DialogInterface, which: Int) {
        // A menu id with no case leaves categoryResId unchanged. The label and categoryStr below
        // are still rewritten from that unchanged value.
        when (which) {
            R.id.action_tag_auto -> categoryResId = R.string.item_tag_auto//汽车
            R.id.action_tag_bg -> categoryResId = R.string.item_tag_bg//背景
            R.id.action_tag_builds -> categoryResId = R.string.item_tag_builds//建筑
            R.id.action_tag_fantsy -> categoryResId = R.string.item_tag_fantsy//幻想
            R.id.action_tag_flower -> categoryResId = R.string.item_tag_flower//花
            R.id.action_tag_goverment -> categoryResId = R.string.item_tag_goverment//政务
            R.id.action_tag_nature -> categoryResId = R.string.item_tag_nature//自然
            R.id.action_tag_space -> categoryResId = R.string.item_tag_space//太空
            R.id.action_tag_sport -> categoryResId = R.string.item_tag_sport//运动
            R.id.action_tag_tech -> categoryResId = R.string.item_tag_tech//科技
            R.id.action_tag_xxx -> categoryResId = R.string.text_type_xxx
        }

        activity.findViewById<RoundTextView>(R.id.mRtvAuCategory).setText(categoryResId)
        // Edit mode sends categoryStr as it stands, so the choice is kept there too.
        categoryStr = activity.getString(categoryResId)
    }

    private fun uploadImage2(imageUrlSufix: String) {
        // The object key is "image/" plus the MD5 digest of the file path joined with the
        // current milliseconds, plus the suffix. Uploading the same file twice therefore yields
        // two different keys, not an overwrite.
        hdPUrl = "image/" + Md5Utils.encode(this.material.filePath + Date().time) + "." + imageUrlSufix
        // The local source is material.filePath. Progress and completion arrive later through the
        // callbacks set below.
        var put = PutObjectRequest("example-video-wallpaper", hdPUrl, material.filePath.toString())
        findViewById<ProgressBar>(R.id.mProcessBarAu).visibility = View.VISIBLE
        // The image path keeps the button visible so its text can show upload status, while the
        // video path hides it.
        findViewById<RoundTextView>(R.id.mRtvAuUploadEdit).setBackgroundColor(Color.TRANSPARENT)
        // The storage client reports byte counts here, and onImageUploadProgress turns them into a
        // percentage on the UI thread.
        put.setProgressCallback { request, currentSize, totalSize ->
            onImageUploadProgress(this, request, currentSize, totalSize)
        }
        // asyncPutObject returns at once. The server record is posted only from onSuccess, so a
        // record is never created for an image that failed to store.
        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.getETag())
                Log.d("RequestId", result.getRequestId())
                Log.e(TAG, "onSuccess: 远程阿里云地址" + hdPUrl)
                val map = HashMap<String, String>()
                // The username comes from the default MMKV store, and an empty string is used when
                // none is saved.
                map.put("username", MMKV.defaultMMKV().getString("username", "").toString())
                // This path is reached only when the type property is "image", so the value sent
                // here is "p".
                map.put("v_p", if ("image".equals(type)) "p" else "v")
                map.put("category", categoryStr)
                map.put("status", "1")
                // Image records send empty video fields, and the image key travels in hd_p_url.
                map.put("v_url", "")
                map.put("v_url_cover", "")
                map.put("hd_p_url", hdPUrl)
                // The title is read from the field when the callback runs, so any edit made while
                // the file was uploading is what gets sent.
                map.put(
                    "title",
                    findViewById<EditText>(R.id.mEdAuTitle).text.toString().trim())
                ApiClient.getInstance().post(
                    "https://www.wallpaper-api.example/app/videowallpaper/v6/video/upload_app.php",
                    map,
                    { jsonObject, message, status, data ->
                        onImageResponse(
                            this@UploadEditActivity,
                            jsonObject,
                            message,
                            status,
                            data
                        )
                    },
                    { errorCode -> onImageError(this@UploadEditActivity, errorCode) })
            }

            // Failures are logged, and the progress bar and button are reset with an upload error
            // notice.
            override fun onFailure(
                request: PutObjectRequest?,
                clientExcepion: ClientException?,
                serviceException: ServiceException?
            ) {
                // The views are reset first, and then the two optional exceptions are logged, each
                // only when it is non-null.
                runOnUiThread { resetImageButton(this@UploadEditActivity) }
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常，如网络异常等。
                    clientExcepion.printStackTrace()
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode())
                    Log.e("RequestId", serviceException.getRequestId())
                    Log.e("HostId", serviceException.getHostId())
                    Log.e("RawMessage", serviceException.getRawMessage())
                }
            }
        })
    }

    private fun onImageUploadProgress(
        activity: UploadEditActivity,
        request: PutObjectRequest,
        currentSize: Long,
        totalSize: Long
    ) {
        Log.d("PutObject", "currentSize: $currentSize totalSize: $totalSize")
        activity.runOnUiThread { updateImageProgress(activity, currentSize, totalSize) }
    }

    // 更新图片上传进度
    private fun updateImageProgress(
        activity: UploadEditActivity,
        currentSize: Long,
        totalSize: Long
    ) {
        // Integer percentage computed in Long arithmetic. For example, 512000 of 2048000 bytes
        // gives 51200000 / 2048000 = 25.
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).progress =
            ((currentSize * 100) / totalSize).toInt()
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).max = 100
        // The button stays visible during image uploads, so this label is how the user sees
        // progress.
        activity.findViewById<RoundTextView>(R.id.mRtvAuUploadEdit)
            .setText(R.string.tip_image_uploading)
    }

    /**
     * Only the success flag and the message are passed on. The JSON object and the body are
     * ignored.
     */
    private fun onImageResponse(
        activity: UploadEditActivity, jsonObject: JSONObject,
        message: String,
        method: Boolean,
        contentBody: String
    ) {
        activity.runOnUiThread {
            showImageResult(
                activity,
                method,
                message
            )
        }
    }

    private fun showImageResult(
        activity: UploadEditActivity,
        method: Boolean,
        message: String
    ) {
        // The views are restored whatever the outcome.
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).visibility = View.GONE
        activity.findViewById<RoundTextView>(R.id.mRtvAuUploadEdit).visibility = View.VISIBLE
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).progress = 0
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).max = 100
        activity.findViewById<RoundTextView>(R.id.mRtvAuUploadEdit)
            .setText(R.string.publish_title)
        // The dialog appears only on success, and confirming it closes the screen. On failure the
        // views are reset without any message.
        if (method) {
            val dialog = XPopup.Builder(activity)
                .asConfirm(
                    activity.getString(R.string.text_info),
                    message,
                    object : OnConfirmListener {
                        override fun onConfirm() {
                            finishImageActivity(activity)
                        }
                    })
            dialog.isHideCancel = (true)
            dialog.show()
        }
    }

    private fun finishImageActivity(activity: UploadEditActivity) {
        activity.finish()
    }

    /**
     * The error code is ignored, and the user gets the generic upload error dialog.
     */
    private fun onImageError(activity: UploadEditActivity, errorCode: Int) {
        activity.runOnUiThread { resetImageButton(activity) }
    }

    /**
     * Shared by the image storage failure, the image record post error and the video file storage
     * failure, so all three show the same upload error notice.
     */
    private fun resetImageButton(activity: UploadEditActivity) {
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).visibility = View.GONE
        activity.findViewById<RoundTextView>(R.id.mRtvAuUploadEdit).visibility = View.VISIBLE
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).progress = 0
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).max = 100
        activity.findViewById<RoundTextView>(R.id.mRtvAuUploadEdit)
            .setText(R.string.publish_title)
        val dialog = XPopup.Builder(activity)
            .asConfirm(
                activity.getString(R.string.text_info),
                activity.getString(R.string.tip_upload_error),
                object : OnConfirmListener {
                    override fun onConfirm() {
                        ignoreImageError()
                    }
                })
        dialog.isHideCancel = (true)
        dialog.show()
    }

    private fun ignoreImageError() {

    }

    /**
     * The key is built the same way as the image key, but under "video/video/". The button is
     * hidden for the whole transfer, unlike the image path.
     */
    public fun uploadVideo(vUrlSufix: String) {
        vUrl = "video/video/" + Md5Utils.encode(this.material.filePath + Date().time) + "." + vUrlSufix
        var put = PutObjectRequest("example-video-wallpaper", vUrl, material.filePath.toString())
        findViewById<RoundTextView>(R.id.mRtvAuUploadEdit).setVisibility(View.GONE)
        findViewById<ProgressBar>(R.id.mProcessBarAu).setVisibility(View.VISIBLE)
        put.setProgressCallback { request, currentSize, totalSize ->
            onVideoUploadProgress(
                this,
                request,
                currentSize,
                totalSize
            )
        }
        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            // Nothing is posted to the server yet. The record is sent only after the poster upload
            // started from finishVideoUpload succeeds, and by then vUrl already holds this key.
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                runOnUiThread {
                    finishVideoUpload(this@UploadEditActivity)
                }
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientExcepion: ClientException?,
                serviceException: ServiceException?
            ) {
                // Uses the image reset, so a failed video transfer shows the same generic upload
                // error.
                runOnUiThread { resetImageButton(this@UploadEditActivity) }
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常，如网络异常等。
                    clientExcepion.printStackTrace()
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode())
                    Log.e("RequestId", serviceException.getRequestId())
                    Log.e("HostId", serviceException.getHostId())
                    Log.e("RawMessage", serviceException.getRawMessage())
                }
            }
        })

    }

    private fun onVideoUploadProgress(
        activity: UploadEditActivity,
        request: PutObjectRequest,
        currentSize: Long,
        totalSize: Long
    ) {
        Log.d("PutObject", "currentSize: $currentSize totalSize: $totalSize")
        activity.runOnUiThread {
            updateVideoProgress(
                activity,
                currentSize,
                totalSize
            )
        }
    }

    // 更新进度显示
    private fun updateVideoProgress(
        activity: UploadEditActivity,
        currentSize: Long,
        totalSize: Long,
    ) {
        // Same percentage formula as the image path. The label changes while the button is hidden,
        // so it is seen only once the button is shown again.
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).progress =
            ((currentSize * 100) / totalSize).toInt()
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).max = 100
        activity.findViewById<RoundTextView>(R.id.mRtvAuUploadEdit)
            .setText(R.string.tip_video_uploading)
    }

    /**
     * Marks the video as uploaded, then chains straight into the poster upload, which hides the
     * button again.
     */
    private fun finishVideoUpload(activity: UploadEditActivity) {
        activity.findViewById<RoundTextView>(R.id.mRtvAuUploadEdit).visibility = View.VISIBLE
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).visibility = View.GONE
        activity.findViewById<RoundTextView>(R.id.mRtvAuUploadEdit)
            .setText(R.string.tip_video_uploaded)
        activity.uploadVideoPoster()
    }

    /**
     * The poster key lives under "video/pic/" with a fixed .jpg suffix. Its source is the key
     * frame saved by initData.
     */
    private fun uploadVideoPoster() {
        vUrlCover = "video/pic/" + Md5Utils.encode(vUrlCoverOriginPath + Date().time) + ".jpg"
        var put = PutObjectRequest("example-video-wallpaper", vUrlCover, vUrlCoverOriginPath)

        findViewById<RoundTextView>(R.id.mRtvAuUploadEdit).visibility = View.GONE
        findViewById<ProgressBar>(R.id.mProcessBarAu).visibility = View.VISIBLE

        // The bar still holds the video's final value, so it is reset to start the second transfer
        // from zero.
        findViewById<ProgressBar>(R.id.mProcessBarAu).progress = 0

        put.setProgressCallback { request, currentSize, totalSize ->
            onPosterUploadProgress(
                this,
                request,
                currentSize,
                totalSize
            )
        }

        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {

                // One record carries both video keys, and hd_p_url is left empty.
                val map = HashMap<String, String>()
                map.put("username", MMKV.defaultMMKV().getString("username", "").toString())
                map.put(
                    "v_p",
                    if ("image".equals(type)) "p" else "v"
                )// 作品类型（image 图片，video 视频）
                map.put("category", categoryStr)
                map.put("status", "1")// 1:待审核、2:审核通过
                map.put("v_url", vUrl)// 视频地址
                map.put("v_url_cover", vUrlCover)// 视频封面地址(p 为空)
                map.put("hd_p_url", "") // 图片高清地址(v 为空)
                map.put(
                    "title",
                    findViewById<EditText>(R.id.mEdAuTitle).text.toString()
                        .trim())
                Log.e(TAG, "onSuccess: v_url" + vUrl)
                Log.e(TAG, "onSuccess:v_url_cover " + vUrlCover)
                ApiClient.getInstance().post(
                    "https://www.wallpaper-api.example/app/videowallpaper/v6/video/upload_app.php",
                    map,
                    { jsonObject, message, status, data ->
                        onPosterResponse(
                            this@UploadEditActivity,
                            jsonObject,
                            message,
                            status,
                            data
                        )
                    },
                    { errorCode -> onPosterError(this@UploadEditActivity, errorCode) })
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientExcepion: ClientException?,
                serviceException: ServiceException?
            ) {
                // Same reset and error notice as the image path, through resetPosterButton.
                runOnUiThread { resetPosterButton(this@UploadEditActivity) }
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常，如网络异常等。
                    clientExcepion.printStackTrace()
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode())
                    Log.e("RequestId", serviceException.getRequestId())
                    Log.e("HostId", serviceException.getHostId())
                    Log.e("RawMessage", serviceException.getRawMessage())
                }
            }
        })
    }

    private fun onPosterUploadProgress(
        activity: UploadEditActivity,
        request: PutObjectRequest,
        currentSize: Long,
        totalSize: Long
    ) {
        Log.d("PutObject", "currentSize: $currentSize totalSize: $totalSize")
        activity.runOnUiThread { updatePosterProgress(activity, currentSize, totalSize) }
    }

    // 更新进度显示
    private fun updatePosterProgress(
        activity: UploadEditActivity,
        currentSize: Long,
        totalSize: Long,
    ) {
        // Percentage of the poster transfer, computed as in the other two progress methods.
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).progress =
            ((currentSize * 100) / totalSize).toInt()
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).max = 100
        activity.findViewById<RoundTextView>(R.id.mRtvAuUploadEdit)
            .setText(R.string.tip_poster_uploading)
    }

    private fun onPosterResponse(
        activity: UploadEditActivity, jsonObject: JSONObject,
        message: String,
        method: Boolean,
        contentBody: String
    ) {
        activity.runOnUiThread {
            showPosterResult(
                activity,
                method,
                message
            )
        }
    }

    private fun showPosterResult(
        activity: UploadEditActivity,
        method: Boolean,
        message: String
    ) {
        // On a false flag the views are restored, but no dialog appears and the button still reads
        // as poster uploaded.
        activity.findViewById<RoundTextView>(R.id.mRtvAuUploadEdit).setVisibility(View.VISIBLE)
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).visibility = View.GONE
        activity.findViewById<RoundTextView>(R.id.mRtvAuUploadEdit)
            .setText(R.string.tip_poster_uploaded)
        if (method) {
            val dialog = XPopup.Builder(activity)
                .asConfirm(
                    activity.getString(R.string.text_info),
                    message,
                    object : OnConfirmListener {
                        override fun onConfirm() {
                            finishPosterActivity(activity)
                        }
                    })
            dialog.isHideCancel = (true)
            dialog.show()
        }
    }

    private fun finishPosterActivity(activity: UploadEditActivity) {
        activity.finish()
    }

    private fun onPosterError(activity: UploadEditActivity, errorCode: Int) {
        activity.runOnUiThread { resetPosterButton(activity) }
    }

    /**
     * Shared by the poster storage failure and the record post error.
     */
    private fun resetPosterButton(activity: UploadEditActivity) {
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).visibility = View.GONE
        activity.findViewById<RoundTextView>(R.id.mRtvAuUploadEdit).visibility = View.VISIBLE
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).progress = 0
        activity.findViewById<ProgressBar>(R.id.mProcessBarAu).max = 100
        activity.findViewById<RoundTextView>(R.id.mRtvAuUploadEdit)
            .setText(R.string.publish_title)
        val dialog = XPopup.Builder(activity)
            .asConfirm(
                activity.getString(R.string.text_info),
                activity.getString(R.string.tip_upload_error),
                object : OnConfirmListener {
                    override fun onConfirm() {
                        ignorePosterError()
                    }
                })
        dialog.isHideCancel = (true)
        dialog.show()
    }

    private fun ignorePosterError() {

    }

    fun bindInfoButton() {
        findViewById<RoundTextView>(R.id.mRtvAuInfos).setOnClickListener {
            showInfoDialog(
                this,
                it
            )
        }
    }

    /**
     * A static help text in a dialog without a cancel button, with an empty confirm action.
     */
    private fun showInfoDialog(activity: UploadEditActivity, view: View) {
        val dialog = XPopup.Builder(activity)
            .asConfirm(
                activity.getString(R.string.text_info_title),
                activity.getString(R.string.content_upload_info),
                object : OnConfirmListener {
                    override fun onConfirm() {
                    }
                })
        dialog.isHideCancel = (true)
        dialog.show()
    }

    /**
     * Runs from onCreate after startType and material are set. The upload branch prepares storage
     * and the poster file, and the edit branch fills the form from the bean.
     */
    fun initData() {
        if (startType.equals("upload")) {
            hdPUrl = ""
            vUrlCover = ""
            vUrl = ""
            // The storage client exists only in upload mode, and every upload method depends on
            // it.
            oss = PicUtils.createOssClient()
            // Required in upload mode; the !! throws when the extra is absent.
            type = intent.getStringExtra("type")!!

            if ("video".equals(type)) {
                // The temporary poster directory is also removed in onDestroy. File.delete removes
                // a directory only if it is empty, and mkdirs then makes sure the directory exists
                // before the frame is written.
                var fileDir = StoragePaths.posterDir
                var destination = "$fileDir/tmp";
                if (File(destination).exists()) {
                    File(destination).delete();
                }

                File(destination).mkdirs()
                // The file name uses the MD5 of the path plus the current milliseconds. The video
                // and poster keys are computed later from fresh timestamps, so they differ from
                // this name.
                vUrlCoverOriginPath =
                    destination + "/" + Md5Utils.encode(this.material.filePath + Date().time) + ".jpg"
                // The result is only logged. vUrlCoverOriginPath is used as the poster source
                // whether or not the save succeeded.
                val keyFrameSaved = WallpaperRepository.companion.saveKeyFrame(
                    this,
                    material.filePath,
                    vUrlCoverOriginPath
                )
                Log.e(TAG, "onCreate:savKeyFrame " + keyFrameSaved)
                Log.e(TAG, "onCreate: v_url_cover_origin_path" + vUrlCoverOriginPath)
            }

            ToolbarUtils.setupToolbar(R.string.title_publish, findViewById<Toolbar>(R.id.toolbar), this)
            findViewById<RoundTextView>(R.id.mRtvAuUploadEdit).setText(R.string.title_publish);
        } else if (("edit").equals(startType)) {
            // The "item" extra must be a VideoWallpaperBean; the cast throws when it is missing or
            // of another type.
            videoWallpaperBean =
                intent.getSerializableExtra("item") as VideoWallpaperBean

            ToolbarUtils.setupToolbar(R.string.text_title_edit, findViewById<Toolbar>(R.id.toolbar), this)
            findViewById<RoundTextView>(R.id.mRtvAuUploadEdit).setText(getString(R.string.text_edit))

            // In edit mode, tapping the thumbnail only shows a toast saying it cannot be changed.
            findViewById<ImageView>(R.id.mIvAuUhumbnil).setOnClickListener {
                onThumbnailClick(
                    this,
                    it
                )
            }

            findViewById<EditText>(R.id.mEdAuTitle).setText(videoWallpaperBean.title);
            // Seeding categoryStr from the bean lets submitEdit see an untouched category as
            // unchanged.
            categoryStr = videoWallpaperBean.category;
            findViewById<RoundTextView>(R.id.mRtvAuCategory).setText(videoWallpaperBean.category)

        }
        // Runs in both modes and loads the local file into the thumbnail.
        Glide.with(this).load(material.filePath)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(findViewById<ImageView>(R.id.mIvAuUhumbnil))
    }

    private fun onThumbnailClick(activity: UploadEditActivity, view: View) {
        ToastUtils.showToastText(
            activity.getString(R.string.tip_can_not_change_video_thumbnail)
        )
    }

    /**
     * The size check keeps the do-while from calling getItem on an empty menu. The delete item is
     * visible only in edit mode.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val size = menu.size()
        if (size > 0) {
            var idx = 0
            do {
                val item = menu.getItem(idx++)
                if (item.getItemId() == R.id.action_delete) {
                    item.setVisible("edit".equals(startType))
                }
            } while (idx < size)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This confirm dialog keeps its cancel button, unlike the notice dialogs in this class,
        // and only confirming deletes.
        if (item.getItemId() == R.id.action_delete) {
            XPopup.Builder(this).asConfirm(
                getString(R.string.text_info),
                getString(R.string.text_confirm_delete_video),
                object : OnConfirmListener {
                    override fun onConfirm() {
                        deleteVideo();
                    }
                }
            ).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning true lets the inflated menu be shown, and onPrepareOptionsMenu then hides delete
     * outside edit mode.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_upload_edit, menu);
        return true;
    }

    /**
     * Reached only from the delete item, which is visible only in edit mode, so videoWallpaperBean
     * is set by then. The username comes from UserSession here, while the upload requests read it
     * from MMKV.
     */
    fun deleteVideo() {
        if (!UserSession.isLoggedIn()) {
            UserSession.goToLogin(this);
            finish();
            return
        }
        var map = HashMap<String, String>();
        map.put("username", UserSession.getUsername());
        map.put("id", videoWallpaperBean.id);
        ApiClient.getInstance().post(
            "https://www.wallpaper-api.example/app/videowallpaper/v6/video/delete.php",
            map,
            { jsonObject, message, status, data ->
                onDeleteResponse(
                    this,
                    jsonObject,
                    message,
                    status,
                    data
                )
            },
            { errorCode -> showDeleteError(this, errorCode) })
    }

    /**
     * The error code is unused, and the user is only asked to try again later.
     */
    private fun showDeleteError(activity: UploadEditActivity, errorCode: Int) {
        val dialog = XPopup.Builder(activity)
            .asConfirm(
                activity.getString(R.string.text_info),
                activity.getString(R.string.text_try_again_later),
                object : OnConfirmListener {
                    override fun onConfirm() {
                        ignoreDeleteConfirm()
                    }
                })
        dialog.isHideCancel = (true)
        dialog.show()
    }

    private fun ignoreDeleteConfirm() {

    }

    private fun onDeleteResponse(
        activity: UploadEditActivity,
        jsonObject: JSONObject,
        message: String,
        method: Boolean,
        contentBody: String
    ) {
        // The success flag (named method) decides whether confirming the dialog closes the screen.
        activity.runOnUiThread { showResultDialog(method, activity, message) }
    }

    /**
     * Both branches show the server's message. Only the success branch closes the screen on
     * confirm, and the other leaves the user on this screen.
     */
    private fun showResultDialog(method: Boolean, activity: UploadEditActivity, message: String) {
        if (method) {
            val confirmPopupView = XPopup.Builder(activity)
                .asConfirm(
                    activity.getString(R.string.text_info),
                    message,
                    object : OnConfirmListener {
                        override fun onConfirm() {
                            finishActivity(activity)
                        }
                    })
            confirmPopupView.isHideCancel = (true)
            confirmPopupView.show()
        } else {
            val confirmPopupView = XPopup.Builder(activity)
                .asConfirm(
                    activity.getString(R.string.text_info),
                    message,
                    object : OnConfirmListener {
                        override fun onConfirm() {
                            ignoreConfirm()
                        }
                    })
            confirmPopupView.isHideCancel = (true)
            confirmPopupView.show()
        }
    }

    private fun ignoreConfirm() {

    }

    private fun finishActivity(activity: UploadEditActivity) {
        activity.finish()
    }

    /**
     * Login is re-checked on every resume, so logging out elsewhere closes this screen on return.
     */
    override fun onResume() {
        super.onResume()
        if (!UserSession.isLoggedIn()) {
            UserSession.goToLogin(this);
            finish();
        }
    }

    /**
     * Builds the same temporary poster path as initData and deletes it in both modes, even when
     * nothing was written there.
     */
    override fun onDestroy() {
        super.onDestroy()
        var fileDir = StoragePaths.posterDir
        var destination = "$fileDir/tmp";
        if (File(destination).exists()) {
            File(destination).delete();
        }
    }
}
