/*
 * Collects a feedback form (text up to maxLength characters, a category with an optional
 * description, and up to five image or video attachments) and sends it through AGFeedBackViewModel
 * after LoginHelper reports a signed-in user. Each picked item is uploaded on its own through
 * AGFileViewModel; a success appends one entry to feedbackFiles and one to scanEntities and draws
 * a preview into the slot that currentPosition names. Deleting removes the remote file first, then
 * shifts both lists and redraws the slots. Back presses and one menu item pass through
 * confirmExit, which may delete every uploaded file before leaving.
 */
package com.norbelia.total.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.activity.viewModels
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.FeedbackFilesType
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.image.compat.Gallery
import com.norbelia.total.image.compat.extensions.callbacks.GalleryResultCallback
import com.norbelia.total.image.gallery.entity.ScanEntity
import com.norbelia.total.image.material.activity.MaterialGalleryActivity
import com.norbelia.total.image.sample.callbacks.SimpleGalleryListener
import com.norbelia.total.image.utils.GalleryUtils
import com.norbelia.total.utils.AppInfoHelper
import com.norbelia.total.utils.AppShareInfo
import com.norbelia.total.utils.DeviceInfo
import com.norbelia.total.utils.DialogHelper
import com.norbelia.total.utils.FileKeyUtils
import com.norbelia.total.utils.InputValidator
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.LoginHelper
import com.norbelia.total.utils.PermissionUtils
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.viewmodel.AGFeedBackViewModel
import com.norbelia.total.viewmodel.AGFileViewModel
import com.bumptech.glide.Glide
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.dialogs.MessageDialog
import com.norbelia.total.contract.GalleryContract
import dagger.hilt.android.AndroidEntryPoint
import com.norbelia.total.databinding.ActivityAgFeedbackBinding
import com.norbelia.total.dialog.ConfirmDialogs
import java.io.File
import com.norbelia.total.permission.PermissionInterceptor
import com.norbelia.total.utils.ToastUtils

/**
 * Hilt entry point: the annotation argument names AGBaseActivity as the real base class, and the
 * generated Hilt_AGFeedBackActivity sits between it and this class.
 */
@AndroidEntryPoint(AGBaseActivity::class)
class AGFeedBackActivity : Hilt_AGFeedBackActivity() {

    /**
     * Assigned in onCreate; any read before that throws UninitializedPropertyAccessException,
     * including getEdgeToEdgeFlexView.
     */
    private lateinit var mBinding: ActivityAgFeedbackBinding
    /**
     * Both view models come from the viewModels() delegate, so each is created on first access and
     * kept for the activity's lifetime.
     */
    val feedBackViewModel by viewModels<AGFeedBackViewModel>()
    val fileViewModel by viewModels<AGFileViewModel>()
    /**
     * Comes from the "isRequireImage" extra; when true, both updateSubmitButton and submitFeedback
     * require at least one uploaded file.
     */
    private var requireImage: Boolean = false
    /**
     * Filled by the spinner listener. submitFeedback uses it as the prefix of the category string
     * and to choose which format check applies to the description.
     */
    var selectedCategory: String = "" // 默认选择
    /**
     * Bounds each gallery pick: the picker is allowed maxFiles minus scanEntities.size items, so
     * with 2 attached it may return at most 3.
     */
    private val maxFiles = 5 // 最多上传5个文件
    /**
     * One-based slot that showPreview draws into next. It rises by one after each successful
     * upload, and removeFileAt sets it to the slot it has just cleared.
     */
    private var currentPosition: Int = 1
    private val logTag = "AGFeedBackActivity"
    private var title = ""
    private var content = ""
    private var description = ""
    private var category = ""
    private var contentHint = ""
    /**
     * True when the "title" extra was missing or empty; it is passed as isTitleHint to every exit
     * dialog.
     */
    private var isDefaultTitle = true
    /**
     * Parallel to feedbackFiles: index i of both lists describes the same upload, shown in slot i
     * + 1. removeFileAt shifts the two together and relies on their sizes matching.
     */
    private val scanEntities = ArrayList<ScanEntity>()
    private val feedbackFiles = ArrayList<FeedbackFilesType>()
    /**
     * One limit shared by three checks: the text watcher's truncation, the submit button's enabled
     * range and the final check in submitFeedback.
     */
    val maxLength = 1000

    override fun getEdgeToEdgeFlexView(): View = mBinding.flexView


    /**
     * The order matters: setupToolbarAndViews reads the fields that readIntentExtras fills. Text
     * prefilled from the "content" extra is set before setupListeners adds the watcher, so the
     * counter and button do not react to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAgFeedbackBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        readIntentExtras()
        setupToolbarAndViews()
        setupListeners()
        setupBackPressHandler()
    }

    /**
     * Each string extra falls back when it is null or empty; for example, title "" yields the
     * default resource. "content" has no default and becomes "" when absent.
     */
    private fun readIntentExtras() {
        val defaultTitle = resources.getString(R.string.K1)
        title = intent.getStringExtra("title")?.takeIf { it.isNotEmpty() } ?: defaultTitle
        description = intent.getStringExtra("desc")
            ?.takeIf { it.isNotEmpty() }
            ?: resources.getString(R.string.D6)
        category = intent.getStringExtra("category")
            ?.takeIf { it.isNotEmpty() }
            ?: "意见反馈"
        contentHint = intent.getStringExtra("contentHint")
            ?.takeIf { (it.isNotEmpty()) }
            ?: resources.getString(R.string.i2)
        // Compared by text, so a caller who passes exactly the default title also counts as the
        // default.
        isDefaultTitle = title == defaultTitle
        requireImage = intent.getBooleanExtra("isRequireImage",false)
        content = intent.getStringExtra("content").orEmpty()
    }

    private fun setupToolbarAndViews() {
        ToolbarUtils.setupToolbar(this, title, mBinding.agToolbar)
        // Repeats the comparison behind isDefaultTitle; the title hint is shown only for the
        // default title.
        val isDefault = (title == resources.getString(R.string.K1))
        mBinding.tvTitleHint.visibility = if (isDefault) View.VISIBLE else View.GONE
        if (content.isNotEmpty()) {
            mBinding.etContent.setText(content)
        }
        mBinding.etContent.hint = contentHint
        mBinding.tvDescription.text = description
        mBinding.tvRequired.visibility = if (requireImage) View.VISIBLE else View.GONE
    }

    private fun setupListeners() {
        setupCategorySpinner()

        mBinding.etContent.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Over-limit input is cut back rather than rejected. Pasting up to 1003
                    // characters keeps the first 1000, moves the caret to the end and shows a
                    // toast with 3. The setText call fires this callback again with length 1000,
                    // and that second pass updates the counter.
                    val currentLength = s.length
                    // 更新计数显示
                    if (currentLength <= maxLength) {
                        mBinding.tvCounter.text = "$currentLength/$maxLength"
                    } else {
                        val maxEditText = mBinding.etContent
                        maxEditText.setText(maxEditText.text.toString().substring(0, maxLength))
                        maxEditText.setSelection(maxEditText.length())
                        ToastUtils.show(getString(R.string.q5, (currentLength - maxLength)))
                    }
                    // Runs in both branches and reads the field's length after any truncation, so
                    // the button state follows the text actually kept.
                    updateSubmitButton(mBinding.etContent.length())
                }

                override fun afterTextChanged(s: Editable) {
                }
            }
        )

        // A tap on a frame deletes the file in that slot at once, with no confirmation. An empty
        // slot only moves currentPosition.
        mBinding.flAfb1.setOnClickListener { onFileSlotClicked(1) }
        mBinding.flAfb2.setOnClickListener { onFileSlotClicked(2) }
        mBinding.flAfb3.setOnClickListener { onFileSlotClicked(3) }
        mBinding.flAfb4.setOnClickListener { onFileSlotClicked(4) }
        mBinding.flAfb5.setOnClickListener { onFileSlotClicked(5) }

        // A tap on a slot image either asks to delete the existing file or starts a new pick,
        // depending on whether the slot is filled.
        mBinding.ivAfb1.setOnClickListener { requestFileSelection(1) }
        mBinding.ivAfb2.setOnClickListener { requestFileSelection(2) }
        mBinding.ivAfb3.setOnClickListener { requestFileSelection(3) }
        mBinding.ivAfb4.setOnClickListener { requestFileSelection(4) }
        mBinding.ivAfb5.setOnClickListener { requestFileSelection(5) }

        // Submission happens only in onSuccess; a failed login leaves the form untouched and shows
        // nothing from here.
        mBinding.btnSubmit.setOnClickListener {
            LoginHelper
                .with(this)
                .setCallback(object : LoginCallback {
                    override fun onSuccess(userInfo: AGV2UserInfo) {
                        submitFeedback()
                    }

                    override fun onFailure(status: LoginFailedStatus) {
                    }
                })
                .start()
        }
    }

    /**
     * Options come from an array resource. selectedCategory stays "" until the spinner reports a
     * selection.
     */
    private fun setupCategorySpinner() {
        val feedbackCategories = resources.getStringArray(R.array.a)
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            feedbackCategories
        )
        mBinding.spinnerCategory.adapter = adapter
        mBinding.spinnerCategory.onItemSelectedListener =
            object : android.widget.AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: android.widget.AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    selectedCategory = parent.getItemAtPosition(position).toString()
                }

                override fun onNothingSelected(parent: android.widget.AdapterView<*>) {
                    // With nothing selected, the first array entry is used as the category.
                    selectedCategory = feedbackCategories[0]
                }
            }
    }

    /**
     * The callback is created enabled, so every back press goes through confirmExit with finish()
     * as the exit action.
     */
    private fun setupBackPressHandler() {
        onBackPressedDispatcher.addCallback(
            object : androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    confirmExit { finish() }
                }
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.b, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // This menu item also goes through confirmExit, but its exit action is
            // DialogHelper.open instead of finish().
            R.id.l3 -> {
                // 确认框
                confirmExit { DialogHelper.open(this) }
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Branches on whether the trimmed text is empty and whether any file is uploaded. With
     * neither, it exits at once. In the other three cases a dialog is shown whose confirm deletes
     * every uploaded file and then exits; isDeleteFiles is true only when the text is empty and
     * files exist.
     */
    private fun confirmExit(onExit: () -> Unit) {
        val content = mBinding.etContent.text?.trim().toString()
        val contentIsEmpty = content.isEmpty()
        if (contentIsEmpty && feedbackFiles.isEmpty()) {
            onExit()
            return
        }

        if (contentIsEmpty && feedbackFiles.isNotEmpty()) {
            ConfirmDialogs.showExitConfirm(
                activity = this,
                isTitleHint = isDefaultTitle,
                isDeleteFiles = true,
                onConfirm = { deleteAllFiles { onExit() } }
            )
            return
        }

        if (content.isNotEmpty() && feedbackFiles.isEmpty()) {
            ConfirmDialogs.showExitConfirm(
                activity = this,
                isTitleHint = isDefaultTitle,
                isDeleteFiles = false,
                onConfirm = { deleteAllFiles { onExit() } }
            )
            return
        }

        if (content.isNotEmpty() && feedbackFiles.isNotEmpty()) {
            ConfirmDialogs.showExitConfirm(
                activity = this,
                isTitleHint = isDefaultTitle,
                isDeleteFiles = false,
                onConfirm = { deleteAllFiles { onExit() } }
            )
            return
        }
    }

    /**
     * With no files, doSomething runs immediately. Otherwise one remote delete starts for each
     * entry, at positions 1..n. Each delete's success handler runs doSomething only when
     * scanEntities has become empty.
     */
    fun deleteAllFiles(doSomething: () -> Unit) {
        if (feedbackFiles.isEmpty()) {
            doSomething()
            return
        }
        feedbackFiles.forEachIndexed { index, fileType ->
            currentPosition = index + 1
            deleteUploadedFile(index + 1, fileType.qiniuKey, doSomething)
        }
    }

    private fun requestFileSelection(position: Int) {
        // Positions are one-based. With 2 files, tapping slot 2 asks to delete it, while tapping
        // slot 3 opens the media-type chooser.
        if (feedbackFiles.size >= position) {
            ConfirmDialogs.showDeleteConfirm(this) {
                onFileSlotClicked(position)
            }
            return
        }
        // 第一个回调选择视频，第二个选择图片
        PermissionUtils.chooseMediaType(
            this,
            { requestMediaPermission(true) },
            { requestMediaPermission(false) }
        )
    }

    private fun onFileSlotClicked(position: Int) {
        currentPosition = position
        // getOrNull means a tap on an empty slot deletes nothing; it only changes currentPosition.
        val fileType = feedbackFiles.getOrNull(position - 1)
        fileType?.let {
            deleteUploadedFile(position, it.qiniuKey) {  }
        }
    }

    /**
     * Shows a loading state and asks the view model to delete the remote key. Only on success is
     * the local entry removed and onDone considered, and onDone runs only once no entity remains.
     * On error a toast is shown and both lists stay as they were.
     */
    private fun deleteUploadedFile(
        position: Int,
        qiniuKey: String,
        onDone: () -> Unit
    ) {
        showLoading(R.string.m1)
        fileViewModel.deleteFile(
            qiniuKey,
            { success ->
                removeFileAt(position)
                dismissLoading()
                if (scanEntities.isEmpty()) {
                    onDone()
                }
            },
            { error -> dismissLoading(); ToastUtils.show(error) }
        )
    }

    private fun requestMediaPermission(isVideo: Boolean) {
        // READ_MEDIA_VIDEO and READ_MEDIA_IMAGES are the per-type media permissions; CAMERA is
        // requested together with whichever one applies.
        val perm = if (isVideo) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.READ_MEDIA_IMAGES
        val albumResId = if (isVideo) R.string.O else R.string.N
        XXPermissions
            .with(this)
            .permission(perm,Manifest.permission.CAMERA)
            .interceptor(PermissionInterceptor(getString(R.string.K1), getString(R.string.L1)))
            .request { _, allGranted ->
                if (allGranted) {
                    // The limit counts what is already attached. With 3 entities, the gallery may
                    // return 2 more.
                    val numberLimit = maxFiles - scanEntities.size
                    val galleryConfigs = GalleryUtils.createGalleryConfigs(this, isVideo, numberLimit, false)
                    val materialGalleryConfig = GalleryUtils.createMaterialGalleryConfig(this, albumResId)
                    Gallery.startGallery(
                        context = this,
                        configs = galleryConfigs,
                        theme = materialGalleryConfig,
                        activityClass = MaterialGalleryActivity::class.java,
                        callback = galleryLauncher
                    )
                } else {
                    // On denial a toast is shown and XXPermissions opens the settings page for the
                    // same two permissions.
                    ToastUtils.showRes(R.string.A3)
                    XXPermissions.startPermissionActivity(this, perm, Manifest.permission.CAMERA)
                }
            }
    }


    /**
     * Returns "" when the entity cannot be resolved to a file. Otherwise the suffix is the text
     * after the last dot of the absolute path ("/x/IMG_1.jpg" gives "jpg"), or "unknow" when the
     * path has no dot. Images and videos both get the "image/feedback" prefix.
     */
    private fun buildServerPath(entity: ScanEntity): String {
        val file = GalleryUtils.getFileFromScanEntity(this, entity) ?: return ""

        val absolutePath = file.absolutePath
        val suffix = if (absolutePath.contains(".")) {
            absolutePath.split(".").last()
        } else {
            "unknow"
        }
        return FileKeyUtils.buildKey("image/feedback", suffix, true)
    }

    /**
     * uploadProgress is cleared for each new batch, and every picked entity starts uploading
     * immediately, so several uploads can run at once.
     */
    private fun addScanEntities(list: List<ScanEntity>) {
        showLoading()
        uploadProgress.clear()
        list.forEach { entity ->
            uploadEntity(entity)
        }
    }

    private fun uploadEntity(entity: ScanEntity) {
        // An entity that cannot be resolved to a file is skipped without a message, and no slot is
        // used for it.
        val file = GalleryUtils.getFileFromScanEntity(this, entity) ?: return
        val serverPath = buildServerPath(entity)
        showLoading(R.string.A6)
        // The server path is recorded before the upload begins. removeFileAt later removes entries
        // from these collections using the key stored on the file.
        uploadProgress[serverPath] = 0
        uploadingKeys += serverPath
        // On success, both lists grow together and the preview goes into currentPosition, which
        // then rises by one; slots therefore fill in the order uploads finish, not the order they
        // were picked. On failure, a toast is shown and nothing is added. Progress rewrites the
        // loading text, for example "…:42%".
        fileViewModel.uploadFileByBig(
            context = this,
            lifecycleOwner = this,
            file = file,
            serverPath = serverPath,
            onSuccess = {
                dismissLoading()
                feedbackFiles.add(FeedbackFilesType(entity.isVideo, it))
                scanEntities.add(entity)
                updateSubmitButton(mBinding.etContent.text.length)
                showPreview(file)
                currentPosition++
            },
            onFailed = { error ->
                dismissLoading()
                LogUtils.log(logTag, "onFailed: $error")
                ToastUtils.show(getString(R.string.g6)+":$error")
            },
            onProgress = { progress ->
                showLoading(getString(R.string.A6) + ":$progress%")
            }
        )
    }

    /**
     * For slots 1 to 4, this makes the image, frame and delete icon visible before loading the
     * file; slot 5 sets only the image and frame. A currentPosition outside 1..5 draws nothing.
     */
    private fun showPreview(file: File) {
        when (currentPosition) {
            1 -> {
                if (mBinding.ivAfb1.visibility != View.VISIBLE) {
                    mBinding.ivAfb1.visibility = View.VISIBLE
                }
                if (mBinding.flAfb1.visibility != View.VISIBLE) {
                    mBinding.flAfb1.visibility = View.VISIBLE
                }
                if (mBinding.ivDelAfb1.visibility != View.VISIBLE) {
                    mBinding.ivDelAfb1.visibility = View.VISIBLE
                }
                Glide.with(this).load(file).placeholder(R.mipmap.k).error(R.mipmap.k).into(mBinding.ivAfb1)
            }

            2 -> {
                if (mBinding.ivAfb2.visibility != View.VISIBLE) {
                    mBinding.ivAfb2.visibility = View.VISIBLE
                }
                if (mBinding.flAfb2.visibility != View.VISIBLE) {
                    mBinding.flAfb2.visibility = View.VISIBLE
                }
                if (mBinding.ivDelAfb2.visibility != View.VISIBLE) {
                    mBinding.ivDelAfb2.visibility = View.VISIBLE
                }
                Glide.with(this).load(file).placeholder(R.mipmap.k).error(R.mipmap.k).into(mBinding.ivAfb2)
            }

            3 -> {
                if (mBinding.ivAfb3.visibility != View.VISIBLE) {
                    mBinding.ivAfb3.visibility = View.VISIBLE
                }
                if (mBinding.flAfb3.visibility != View.VISIBLE) {
                    mBinding.flAfb3.visibility = View.VISIBLE
                }
                if (mBinding.ivDelAfb3.visibility != View.VISIBLE) {
                    mBinding.ivDelAfb3.visibility = View.VISIBLE
                }
                Glide.with(this).load(file).placeholder(R.mipmap.k).error(R.mipmap.k).into(mBinding.ivAfb3)
            }

            4 -> {
                if (mBinding.ivAfb4.visibility != View.VISIBLE) {
                    mBinding.ivAfb4.visibility = View.VISIBLE
                }
                if (mBinding.flAfb4.visibility != View.VISIBLE) {
                    mBinding.flAfb4.visibility = View.VISIBLE
                }
                if (mBinding.ivDelAfb4.visibility != View.VISIBLE) {
                    mBinding.ivDelAfb4.visibility = View.VISIBLE
                }
                Glide.with(this).load(file).placeholder(R.mipmap.k).error(R.mipmap.k).into(mBinding.ivAfb4)
            }

            5 -> {
                if (mBinding.ivAfb5.visibility != View.VISIBLE) {
                    mBinding.ivAfb5.visibility = View.VISIBLE
                }
                if (mBinding.flAfb5.visibility != View.VISIBLE) {
                    mBinding.flAfb5.visibility = View.VISIBLE
                }
                Glide.with(this).load(file).placeholder(R.mipmap.k).error(R.mipmap.k).into(mBinding.ivAfb5)
            }
        }
    }

    /**
     * Registered in a property initializer, which runs at construction; registerForActivityResult
     * must be called before the activity is started. An empty result is ignored.
     */
    private val galleryLauncher = registerForActivityResult(
        GalleryContract(),
        GalleryResultCallback(
            SimpleGalleryListener(this) { entities ->
                LogUtils.log(logTag, "onGalleryResources: ${entities.size}")
                if (entities.isNotEmpty()) {
                    addScanEntities(entities)
                }
            }
        )
    )

    /**
     * Keyed by server path with a progress of 0; entries are added in uploadEntity and removed in
     * removeFileAt.
     */
    private val uploadProgress = HashMap<String, Int>() // 上传进度
    private val uploadingKeys = ArrayList<String>() // 上传中的key

    /**
     * Checks run in a fixed order: length, empty text, required file, then the description format.
     * Only after all pass are device and app details gathered and sent. The local category is ""
     * when the description is empty, otherwise "<selectedCategory>-<description>", for example
     * "X-123". The intent's category is sent separately as feedbackType.
     */
    fun submitFeedback() {
        val content = mBinding.etContent.text.toString().trim()
        var uploadCategoryDescription = mBinding.etDescription.text.toString().trim()
        val isEmpty = TextUtils.isEmpty(uploadCategoryDescription)
        val category = if (isEmpty) {
            ""
        } else {
            "$selectedCategory-${uploadCategoryDescription}"
        }
        // Checked on the trimmed text, so surrounding whitespace does not count toward the limit;
        // up to maxLength characters go, as the submit button allows.
        if (content.length > maxLength) {
            ToastUtils.showRes(R.string.P1)
            return
        }
        if (content.isEmpty()) {
            ToastUtils.show(getString(R.string.O1))
            return
        }
        if (requireImage && feedbackFiles.isEmpty()) {
            ToastUtils.show(getString(R.string.N1))
            return
        }
        // Only four categories, matched against string resources, have a format check. A
        // description under any other category is accepted as typed.
        if (uploadCategoryDescription.isNotEmpty()) {
            when (selectedCategory) {
                getString(R.string.D3) -> {
                    if (!InputValidator.matchesD3Format(uploadCategoryDescription)) {
                        val message = String.format(getString(R.string.M1), getString(R.string.D3))
                        ToastUtils.show(message)
                        return
                    }
                }

                getString(R.string.B1) -> {
                    if (!InputValidator.matchesB1Format(uploadCategoryDescription)) {
                        val message =
                            String.format(getString(R.string.M1), getString(R.string.B1))
                        ToastUtils.show(message)
                        return
                    }
                }

                getString(R.string.P6) -> {
                    if (!InputValidator.matchesP6Format(uploadCategoryDescription)) {
                        val message =
                            String.format(getString(R.string.M1), getString(R.string.P6))
                        ToastUtils.show(message)
                        return
                    }
                }

                getString(R.string.a4) -> {
                    if (!InputValidator.matchesA4Format(uploadCategoryDescription)) {
                        val message =
                            String.format(getString(R.string.M1), getString(R.string.a4))
                        ToastUtils.show(message)
                        return
                    }
                }

            }
        }


        val shareInfo = AppShareInfo.getShareInfo(this)
        val deviceUuid = DeviceInfo.getDeviceId(this)
        val buildVersionDetail = DeviceInfo.getBuildVersionDetail()
        // A null versionName and a NameNotFoundException both leave appVersion as "".
        val appVersion = try {
            packageManager.getPackageInfo(packageName, 0).versionName?.trim() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }


        val timeStr = AppInfoHelper.getInstallTime(this)
        showLoading()
        feedBackViewModel.feedBack(
            packageName = packageName,
            content = content,
            category =category,
            shareInfo = shareInfo,
            deviceId = deviceUuid,
            appVersion = appVersion,
            buildVersionDetail = buildVersionDetail,
            installAppTimeStr = timeStr,
            feedbackType = this.category,
            files = feedbackFiles,
            onSuccess = {
                dismissLoading()
                MessageDialog.show(
                    getString(R.string.S1),
                    getString(R.string.T1),
                    getString(android.R.string.ok)
                ).setOkButton { _, _ ->
                    setResult(RESULT_OK)
                    // The success dialog cannot be cancelled, so its OK button is the only way on;
                    // it sets RESULT_OK before closing the screen.
                    finish()
                    false
                }.setCancelable(false)
            },
            onError = { error ->
                dismissLoading()
                ToastUtils.show(error)
            }
        )
    }

    fun removeFileAt(position: Int) {
        // Counts non-null entries. The element type is non-null, so this ends up equal to
        // feedbackFiles.size before removal.
        var fileCount = 0
        feedbackFiles.forEachIndexed { index, type ->
            if(type != null){
                fileCount++
            }
        }

        // The removed entry's key, taken before the shift moves the next entry into its place.
        val key = feedbackFiles.getOrNull(position - 1)?.qiniuKey
        // Moves every entry after the removed position down by one in both lists. With [A,B,C] and
        // position 1, the lists become [B,C,C], and removing the last index leaves [B,C]. For the
        // last position nothing moves.
        feedbackFiles.forEachIndexed { index, type ->
            if(index >=position -1 && index != feedbackFiles.size - 1){
                feedbackFiles[index] = feedbackFiles[index + 1]
                scanEntities[index] = scanEntities[index + 1]
            }
        }


        // After the shift, the last index holds a duplicate of its neighbour.
        feedbackFiles.removeAt(fileCount-1)
        // scanEntities must be exactly as long as feedbackFiles, or this index falls outside it.
        scanEntities.removeAt(fileCount-1)
        updateSubmitButton(mBinding.etContent.text.length)
        if (key != null) {
            uploadProgress.remove(key)
            uploadingKeys.remove(key)
        }
        // Clears the slot that held the last file before removal, not the tapped slot, and points
        // currentPosition at it so the next upload fills it. With 3 files, slot 3 is reset
        // whichever file was removed.
        when (fileCount) {
            1 -> {
                // 重置第一个文件槽位
                Glide
                    .with(this@AGFeedBackActivity)
                    .load(R.mipmap.l)
                    .placeholder(R.mipmap.k)
                    .error(R.mipmap.k)
                    .into(mBinding.ivAfb1)
                mBinding.flAfb1.visibility = View.GONE
                mBinding.ivDelAfb1.visibility = View.INVISIBLE
                currentPosition = 1
            }

            2 -> {
                // 重置第二个文件槽位
                Glide
                    .with(this@AGFeedBackActivity)
                    .load(R.mipmap.l)
                    .placeholder(R.mipmap.k)
                    .error(R.mipmap.k)
                    .into(mBinding.ivAfb2)
                mBinding.flAfb2.visibility = View.GONE
                mBinding.ivDelAfb2.visibility = View.INVISIBLE
                currentPosition = 2
            }

            3 -> {
                // 重置第三个文件槽位
                Glide
                    .with(this@AGFeedBackActivity)
                    .load(R.mipmap.l)
                    .placeholder(R.mipmap.k)
                    .error(R.mipmap.k)
                    .into(mBinding.ivAfb3)
                mBinding.flAfb3.visibility = View.GONE
                mBinding.ivDelAfb3.visibility = View.INVISIBLE
                currentPosition = 3
            }

            4 -> {
                // 重置第四个文件槽位
                Glide
                    .with(this@AGFeedBackActivity)
                    .load(R.mipmap.l)
                    .placeholder(R.mipmap.k)
                    .error(R.mipmap.k)
                    .into(mBinding.ivAfb4)
                mBinding.flAfb4.visibility = View.GONE
                mBinding.ivDelAfb4.visibility = View.INVISIBLE
                currentPosition = 4
            }

            5 -> {
                // 重置第五个文件槽位
                Glide
                    .with(this@AGFeedBackActivity)
                    .load(R.mipmap.l)
                    .placeholder(R.mipmap.k)
                    .error(R.mipmap.k)
                    .into(mBinding.ivAfb5)
                mBinding.flAfb5.visibility = View.GONE
                currentPosition = 5
            }
        }

        // The remaining entities are then redrawn from their URIs into slots 1..n in list order,
        // so the shifted files line up with their new positions.
        scanEntities.forEachIndexed { index, entity ->
           Glide
                .with(this@AGFeedBackActivity)
                .load(entity.uri)
               .placeholder(R.mipmap.k)
               .error(R.mipmap.k)
                .into(getPreviewImageView(index))
        }
    }

    /**
     * Maps a zero-based list index to a slot view. Index 0 and any value outside 1..4 map to the
     * first slot.
     */
    private fun getPreviewImageView(index: Int) : ImageView{
      return  when(index){
            1 -> mBinding.ivAfb2
            2 -> mBinding.ivAfb3
            3 -> mBinding.ivAfb4
            4 -> mBinding.ivAfb5
            else -> mBinding.ivAfb1
        }
    }


    /**
     * hasImage is false only when an image is required and none is uploaded. The button is enabled
     * for lengths 1 to maxLength when hasImage holds; with requireImage set and no files it stays
     * disabled whatever the text.
     */
    private fun updateSubmitButton(length: Int) {
        val hasImage = !(requireImage && feedbackFiles.size <= 0)
        if (length in 1..maxLength && hasImage) {
            mBinding.btnSubmit.isEnabled = true
            mBinding.btnSubmit.delegate.setBackgroundColor(resources.getColor(R.color.k))
        } else {
            mBinding.btnSubmit.isEnabled = false
            mBinding.btnSubmit.delegate.setBackgroundColor(resources.getColor(R.color.f))
        }
    }

}
