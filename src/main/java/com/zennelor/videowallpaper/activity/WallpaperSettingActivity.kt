/*
 * Lets the user preview an image file passed in by path and set it as the device wallpaper. start
 * packs the path and title into an Intent, and onCreate then binds views, reads those extras,
 * shows a center-cropped preview and attaches listeners. Two radio groups set scaleMode and
 * wallpaperTarget, and choices other than the default in each group are gated behind
 * AGVipUtils.isVip. On apply, the file is decoded again, redrawn to the screen size by scaleBitmap
 * according to scaleMode, and handed to WallpaperManager with flags derived from wallpaperTarget.
 */
package com.zennelor.videowallpaper.activity

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.widget.Toolbar

import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.utils.AGVipUtils
import com.norbelia.total.utils.DialogHelper
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.ResourceUtils
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.utils.ToolbarUtils
import com.zennelor.videowallpaper.R

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

@AndroidEntryPoint(AGBaseActivity::class)
class WallpaperSettingActivity : Hilt_WallpaperSettingActivity() {

    /**
     * Bound in initViews; any use before onCreate reaches that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivPreview: ImageView
    private lateinit var btnApply: Button
    private lateinit var radioGroup: RadioGroup
    private lateinit var radioGroupWallpaperType: RadioGroup

    /**
     * Set only when the path extra is non-empty; preview and apply both skip silently while it is
     * null.
     */
    private var wallpaperFile: File? = null
    // 0 = center crop, 1 = fit center on black, 2 = stretch
    private var scaleMode = 0
    private var wallpaperTitle = ""
    // 1 = lock screen, 2 = home screen, 3 = both
    private var wallpaperTarget = 3

    companion object {
        /**
         * The extra keys written here must match the ones read in loadIntentExtras, and a null
         * title is stored as an empty string.
         */
        fun start(context: android.content.Context, wallpaperPath: String, title: String?) {
            val intent = Intent(context, WallpaperSettingActivity::class.java).apply {
                putExtra("wallpaper_path", wallpaperPath)
                putExtra("wallpaper_title", title ?: "")
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallpaper_setting)
        // Views must be bound before loadPreview and bindListeners touch ivPreview and the radio
        // groups, so this order matters.
        initViews()
        loadIntentExtras()
        loadPreview()
        bindListeners()
    }

    private fun initViews() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        ivPreview = findViewById(R.id.iv_preview)
        btnApply = findViewById(R.id.btn_apply)
        radioGroup = findViewById(R.id.rg_scale_mode)
        radioGroupWallpaperType = findViewById(R.id.rg_wallpaper_type)
        ToolbarUtils.setupToolbarTitle(getString(R.string.wallpaper_setting_title), toolbar, this)
        refreshViews()
    }

    /**
     * Non-VIP users see the alternative labels at 60% opacity on the two non-default options of
     * each group; the defaults, center crop and both screens, are never changed here.
     */
    private fun updateRadioLabels() {
        val isPro = AGVipUtils.isVip()
        val rbFill = findViewById<RadioButton>(R.id.rb_fit_center)
        val rbFit = findViewById<RadioButton>(R.id.rb_stretch)
        if (isPro) {
            rbFill.text = getString(R.string.scale_fit_center)
            rbFit.text = getString(R.string.scale_stretch)
        } else {
            rbFill.text = getString(R.string.scale_fit_center_vip)
            rbFit.text = getString(R.string.scale_stretch_vip)
            rbFill.alpha = 0.6f
            rbFit.alpha = 0.6f
        }
        val rbSystem = findViewById<RadioButton>(R.id.rb_home)
        val rbLock = findViewById<RadioButton>(R.id.rb_lock)
        if (isPro) {
            rbSystem.text = getString(R.string.wallpaper_type_home)
            rbLock.text = getString(R.string.wallpaper_type_lock)
        } else {
            rbSystem.text = getString(R.string.wallpaper_type_home_vip)
            rbLock.text = getString(R.string.wallpaper_type_lock_vip)
            rbSystem.alpha = 0.6f
            rbLock.alpha = 0.6f
        }
    }

    private fun refreshViews() {
        updateRadioLabels()
    }

    private fun loadIntentExtras() {
        val path = intent.getStringExtra("wallpaper_path")
        wallpaperTitle = intent.getStringExtra("wallpaper_title") ?: ""

        // An empty or missing path and a path to a missing file both show a toast and call finish;
        // finish only schedules closing, so onCreate still runs its remaining steps afterwards.
        if (!path.isNullOrEmpty()) {
            wallpaperFile = File(path)
            if (!wallpaperFile!!.exists()) {
                ToastUtils.show("壁纸文件不存在")
                finish()
            }
        } else {
            ToastUtils.show("壁纸路径无效")
            finish()
        }
    }

    private fun loadPreview() {
        // Decodes the whole file at its native size for the preview; if decoding returns null the
        // image view is left empty with no message.
        wallpaperFile?.let { file ->
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            if (bitmap != null) {
                ivPreview.setImageBitmap(bitmap)
                ivPreview.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }

    private fun bindListeners() {
        btnApply.setOnClickListener {
            applyWallpaper()
        }

        // For non-VIP users any choice other than center crop is reverted. check re-enters this
        // listener with the center-crop id, which passes the gate and resets scaleMode to 0, and
        // the chosen id is handed to the VIP dialog inside a callback that calls applyScaleMode.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (!AGVipUtils.isVip() && checkedId != R.id.rb_center_crop) {
                radioGroup.check(R.id.rb_center_crop)
                DialogHelper.showVipDialog(this, { applyScaleMode(checkedId) })
                return@setOnCheckedChangeListener
            }
            applyScaleMode(checkedId)
        }

        // Same gate for the target group: a non-VIP pick other than both screens snaps back to
        // rb_both, which re-enters this listener and sets wallpaperTarget to 3.
        radioGroupWallpaperType.setOnCheckedChangeListener { _, checkedId ->
            if (!AGVipUtils.isVip() && checkedId != R.id.rb_both) {
                radioGroupWallpaperType.check(R.id.rb_both)
                DialogHelper.showVipDialog(this, { applyWallpaperType(checkedId) })
                return@setOnCheckedChangeListener
            }
            applyWallpaperType(checkedId)
        }
    }

    /**
     * Keeps the preview's scale type in step with the mode that scaleBitmap will use later, so the
     * preview approximates the final result; unknown ids leave both unchanged.
     */
    private fun applyScaleMode(checkedId: Int) {
        when (checkedId) {
            R.id.rb_center_crop -> {
                scaleMode = 0
                ivPreview.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            R.id.rb_fit_center -> {
                scaleMode = 1
                ivPreview.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            R.id.rb_stretch -> {
                scaleMode = 2
                ivPreview.scaleType = ImageView.ScaleType.FIT_XY
            }
        }
    }

    /**
     * Any id other than lock or home, including rb_both, maps to 3.
     */
    private fun applyWallpaperType(checkedId: Int) {
        wallpaperTarget = when (checkedId) {
            R.id.rb_lock -> 1
            R.id.rb_home -> 2
            else -> 3
        }
    }

    private fun applyWallpaper() {
        wallpaperFile?.let { file ->
            setWallpaper(file, wallpaperTarget)
        }
    }

    /**
     * Re-decodes the file rather than reusing the preview bitmap, scales it to the current window
     * size, sets it, then frees both bitmaps. Any exception from decoding, scaling or
     * WallpaperManager is logged and shown as a toast, and the activity stays open so the user can
     * try again.
     */
    private fun setWallpaper(videoFile: File, target: Int) {
        try {
            val wallpaperManager = WallpaperManager.getInstance(this)
            val bitmap = BitmapFactory.decodeFile(videoFile.absolutePath)
            if (bitmap != null) {
                val screenSize = getScreenSize()
                val scaledBitmap = scaleBitmap(bitmap, screenSize.first, screenSize.second, scaleMode)

                when(target) {
                    0 -> {
                        wallpaperManager.setBitmap(scaledBitmap)
                    }
                    else -> {
                        // Maps wallpaperTarget to WallpaperManager flags: 3 combines FLAG_SYSTEM
                        // and FLAG_LOCK with a bitwise or, and unexpected values fall back to the
                        // home screen.
                        val which = when (target) {
                            1 -> WallpaperManager.FLAG_LOCK
                            2 -> WallpaperManager.FLAG_SYSTEM
                            3 -> WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
                            else -> WallpaperManager.FLAG_SYSTEM
                        }
                        // A null crop hint uses the whole bitmap, and true allows the wallpaper to
                        // be backed up.
                        wallpaperManager.setBitmap(scaledBitmap, null, true, which)
                    }
                }

                bitmap.recycle()
                // scaleBitmap can return the same object (stretch when the sizes already match, or
                // an unknown mode), so the second recycle is skipped in that case to avoid
                // recycling one bitmap twice.
                if (scaledBitmap != bitmap) {
                    scaledBitmap.recycle()
                }
                ToastUtils.show(ResourceUtils.getString(R.string.set_wallpaper_success))
                finish()
            } else {
                ToastUtils.show("处理图片失败")
            }
        } catch (e: Exception) {
            LogUtils.e("WallpaperSettingActivity", "设置壁纸失败: ${e.message}")
            ToastUtils.show("设置壁纸失败")
        }
    }

    /**
     * Dispatches on the scaleMode codes; any other value returns the source bitmap untouched.
     */
    private fun scaleBitmap(bitmap: Bitmap, targetWidth: Int, targetHeight: Int, mode: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height

        return when (mode) {
            0 -> centerCrop(bitmap, targetWidth, targetHeight)
            1 -> letterbox(bitmap, targetWidth, targetHeight)
            2 -> stretch(bitmap, targetWidth, targetHeight)
            else -> bitmap
        }
    }

    /**
     * Scales by the larger ratio so the image covers the target, then centers it, and the canvas
     * clips the overflow. Example: 1000x500 onto 1080x2400 gives scale max(1.08, 4.8) = 4.8 and a
     * scaled width of 4800. x = 1080 - 4800 = -3720, so the image shifts left by 1860, and y stays
     * 0.
     */
    private fun centerCrop(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val srcWidth = bitmap.width.toFloat()
        val srcHeight = bitmap.height.toFloat()
        val scale = maxOf(targetWidth / srcWidth, targetHeight / srcHeight)
        val x = targetWidth - (srcWidth * scale).toInt()
        val y = targetHeight - (srcHeight * scale).toInt()

        val result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate((x / 2f), (y / 2f))
        }
        canvas.drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG))
        return result
    }

    /**
     * Scales by the smaller ratio so the whole image fits, and fills the rest with black. Example:
     * 1000x500 onto 1080x2400 gives scale 1.08 and a drawn size of 1080x540. y = 2400 - 540 =
     * 1860, which leaves 930-pixel black bands above and below.
     */
    private fun letterbox(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val srcWidth = bitmap.width.toFloat()
        val srcHeight = bitmap.height.toFloat()
        val scale = minOf(targetWidth / srcWidth, targetHeight / srcHeight)
        val x = targetWidth - (srcWidth * scale).toInt()
        val y = targetHeight - (srcHeight * scale).toInt()

        val result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.BLACK)
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate((x / 2f), (y / 2f))
        }
        canvas.drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG))
        return result
    }

    /**
     * Ignores the aspect ratio; filter set to true smooths the resampling.
     */
    private fun stretch(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
    }

    /**
     * On Android 11 and later the current window bounds are used, and earlier versions fall back
     * to the deprecated default display metrics; the pair holds width then height in pixels.
     */
    private fun getScreenSize(): Pair<Int, Int> {
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = wm.currentWindowMetrics.bounds
            return Pair(bounds.width(), bounds.height())
        } else {
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getMetrics(displayMetrics)
            return Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
    }
}
