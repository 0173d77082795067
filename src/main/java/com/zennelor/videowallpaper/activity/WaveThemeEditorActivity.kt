/*
 * Lets the user edit one wave animation theme, fetched by id, and save it back. onCreate sets up
 * the toolbar, intent extras, control listeners and the color list. It then has loadTheme fetch
 * the theme on a main-thread scope, falling back to a default theme when none is found or the
 * fetch throws. The theme field is the working copy: bindThemeToViews pushes it into the seek
 * bars, checkboxes and colors list. Each control change runs collectThemeFromViews to rebuild it
 * from the views, and refreshPreview then hands it to the preview view. saveTheme stores it
 * through the repository and applies it by id.
 */
package com.zennelor.videowallpaper.activity

import com.zennelor.videowallpaper.adapter.ColorAdapter
import android.graphics.Color
import android.os.Bundle
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbelia.total.utils.ClickActionHelper
import com.norbelia.total.utils.ColorPickerHelper
import com.kongzue.dialogx.dialogs.MessageDialog
import com.zennelor.videowallpaper.R
import com.zennelor.videowallpaper.bean.WaveTheme
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.utils.EventTracker
import dagger.hilt.android.AndroidEntryPoint
import com.zennelor.videowallpaper.repository.WaveThemeRepository
import com.zennelor.videowallpaper.databinding.ActivityWaveThemeEditorBinding
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.zennelor.videowallpaper.manager.WaveThemeManager

/**
 * The generated Hilt base extends AGBaseActivity and sets the injected fields below during
 * super.onCreate, so they can be used only after that call.
 */
@AndroidEntryPoint(AGBaseActivity::class)
class WaveThemeEditorActivity : Hilt_WaveThemeEditorActivity() {

    @Inject
    lateinit var waveThemeManager: WaveThemeManager

    @Inject
    lateinit var repository: WaveThemeRepository

    private lateinit var binding: ActivityWaveThemeEditorBinding
    private var theme: WaveTheme? = null
    /**
     * Runs the repository load and save on the main thread and is cancelled in onDestroy, so an
     * unfinished load or save stops with the activity. SupervisorJob keeps one failed child from
     * cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Stays -1 when the intent has no theme_id, and is passed unchanged to getThemeWithId,
     * saveTheme and applyTheme.
     */
    private var themeId: Long = -1
    private var themeName: String = ""

    // 颜色列表适配器
    private lateinit var colorAdapter: ColorAdapter
    /**
     * Working color list handed to colorAdapter and edited in place by binding, add, remove and
     * pick; collectThemeFromViews copies it into the theme as an IntArray.
     */
    private val colors = mutableListOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWaveThemeEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventTracker.companion.trackEvent(getString(R.string.page_wave_theme_editor))
        // Order matters: setupToolbar installs the action bar before readIntentExtras sets its
        // title, and setupColorList creates colorAdapter before loadTheme's coroutine calls
        // loadColors on it.
        setupToolbar()
        readIntentExtras()
        setupListeners()
        setupColorList()
        loadTheme()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    // ============================
    // 初始化
    // ============================

    /**
     * 设置工具栏
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.wave_theme_editor) // 默认标题
        }

        // 设置返回按钮点击事件
        binding.toolbar.setNavigationOnClickListener {
            // Only the toolbar's up arrow is routed through the save prompt here.
            showSaveDialog() // 显示保存对话框
        }
    }

    /**
     * 设置颜色列表
     */
    private fun setupColorList() {
        colorAdapter = ColorAdapter(
            colors,
            { position ->
                ClickActionHelper.perform(this, {
                    // 点击颜色项时显示颜色选择器
                    openColorPicker(position)
                })
            },
            { position ->
                ClickActionHelper.perform(this, {
                    // 删除颜色项
                    removeColor(position)
                })
            }
        )

        binding.colorList.apply {
            layoutManager = LinearLayoutManager(this@WaveThemeEditorActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = colorAdapter
        }

        binding.addColorButton.setOnClickListener {
            ClickActionHelper.perform(this, {
                // 添加新颜色
                addColor()
            })
        }
    }

    /**
     * 设置监听器
     */
    private fun setupListeners() {
        // 设置 SeekBar 监听器
        val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
            // Progress set by bindThemeToViews arrives with fromUser false, so only dragging
            // rebuilds the theme.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    collectThemeFromViews()
                    refreshPreview()
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        }

        // 应用监听器到所有 SeekBar
        binding.linesSeekBar.setOnSeekBarChangeListener(seekBarListener)
        binding.wavesSeekBar.setOnSeekBarChangeListener(seekBarListener)
        binding.amplitudeSeekBar.setOnSeekBarChangeListener(seekBarListener)
        binding.oscillationSeekBar.setOnSeekBarChangeListener(seekBarListener)
        binding.speedSeekBar.setOnSeekBarChangeListener(seekBarListener)
        binding.growthSeekBar.setOnSeekBarChangeListener(seekBarListener)
        binding.rotationSeekBar.setOnSeekBarChangeListener(seekBarListener)

        // 复选框监听器
        binding.coupledCheckBox.setOnCheckedChangeListener { _, _ ->
            collectThemeFromViews()
            refreshPreview()
        }
        binding.uniformCheckBox.setOnCheckedChangeListener { _, _ ->
            collectThemeFromViews()
            refreshPreview()
        }
        binding.shuffleCheckBox.setOnCheckedChangeListener { _, _ ->
            collectThemeFromViews()
            refreshPreview()
        }

        // 保存和重置按钮
        binding.saveButton.setOnClickListener {
            ClickActionHelper.perform(this, {
                saveTheme()
            })
        }
        binding.resetButton.setOnClickListener {
            ClickActionHelper.perform(this, {
                resetToDefault()
            })
        }
    }

    /**
     * 读取 Intent 参数
     */
    private fun readIntentExtras() {
        themeId = intent.getLongExtra("theme_id", -1)
        themeName = intent.getStringExtra("theme_name") ?: getString(R.string.default_theme_name)
        // Replaces the default title set in setupToolbar, formatting themeName into
        // R.string.edit_theme_format.
        supportActionBar?.title = getString(R.string.edit_theme_format, themeName)
    }

    /**
     * 加载主题
     */
    private fun loadTheme() {
        scope.launch {
            try {
                // A null result and a thrown exception both end in the same default-theme path
                // below.
                val themeWithId = repository.getThemeWithId(themeId)
                themeWithId?.let {
                    // The theme is assigned before binding, so a checkbox listener fired during
                    // binding finds a non-null theme to rebuild.
                    theme = it.theme
                    bindThemeToViews(it.theme)
                    loadColors()
                    refreshPreview()
                } ?: run {
                    // 如果找不到主题，使用默认主题
                    theme = WaveTheme.createDefaultTheme()
                    bindThemeToViews(theme!!)
                    loadColors()
                    refreshPreview()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // 使用默认主题
                theme = WaveTheme.createDefaultTheme()
                bindThemeToViews(theme!!)
                loadColors()
                refreshPreview()
            }
        }
    }

    // ============================
    // 通用工具方法
    // ============================

    /**
     * 绑定主题到视图
     */
    private fun bindThemeToViews(theme: WaveTheme) {
        // 设置 SeekBar 值
        binding.linesSeekBar.progress = theme.lines.coerceIn(1, 20)
        // Labels here show the raw theme value rather than the clamped progress, so lines = 25
        // shows 25 while the bar sits at 20.
        binding.linesLabel.text = getString(R.string.lines_format, theme.lines)

        binding.wavesSeekBar.progress = theme.waves.coerceIn(1, 10)
        binding.wavesLabel.text = getString(R.string.waves_format, theme.waves)

        // Float fields become integer progress by scaling and truncating: amplitude ×100 over
        // 0–100, oscillation ×10 over 0–30, speed ×100 over 0–30, growth ×1000 over 0–1000. For
        // example, oscillation 1.25 becomes 12 and reads back in collectThemeFromViews as 1.2.
        binding.amplitudeSeekBar.progress = (theme.amplitude * 100).toInt().coerceIn(0, 100)
        binding.amplitudeLabel.text = getString(R.string.amplitude_format, theme.amplitude)

        binding.oscillationSeekBar.progress = (theme.oscillation * 10).toInt().coerceIn(0, 30)
        binding.oscillationLabel.text = getString(R.string.oscillation_format, theme.oscillation)

        binding.speedSeekBar.progress = (theme.speed * 100).toInt().coerceIn(0, 30)
        binding.speedLabel.text = getString(R.string.speed_format, theme.speed)

        binding.growthSeekBar.progress = (theme.growth * 1000).toInt().coerceIn(0, 1000)
        binding.growthLabel.text = getString(R.string.growth_format, theme.growth)

        binding.rotationSeekBar.progress = theme.rotation.coerceIn(0, 360)
        binding.rotationLabel.text = getString(R.string.rotation_format, theme.rotation)

        // 主题没有颜色时使用默认颜色
        colors.clear()
        // The list was just cleared, so rebinding replaces its contents rather than appending; a
        // theme with no colors gets blue, cyan and green.
        if (theme.colors.isEmpty()) {
            colors.addAll(intArrayOf(Color.BLUE, Color.CYAN, Color.GREEN).toList())
        } else {
            colors.addAll(theme.colors.toList())
        }

        // 设置复选框状态
        binding.coupledCheckBox.isChecked = theme.coupled
        // Checkboxes are set after the seek bars and colors, so a listener fired by a state change
        // here rebuilds the theme from values already bound.
        binding.uniformCheckBox.isChecked = theme.uniform
        binding.shuffleCheckBox.isChecked = theme.shuffle
    }

    /**
     * 收集视图中的主题数据
     */
    private fun collectThemeFromViews() {
        // Until loadTheme has assigned a theme, control changes are ignored.
        val currentTheme = theme ?: return

        // 收集各种参数
        val coupled = binding.coupledCheckBox.isChecked
        val uniform = binding.uniformCheckBox.isChecked
        val shuffle = binding.shuffleCheckBox.isChecked

        val lines = binding.linesSeekBar.progress
        val waves = binding.wavesSeekBar.progress
        val amplitude = binding.amplitudeSeekBar.progress / 100f
        val oscillation = binding.oscillationSeekBar.progress / 10f
        val shift = currentTheme.shift // 保持原值
        val speed = binding.speedSeekBar.progress / 100f
        val growth = binding.growthSeekBar.progress / 1000f
        val rotation = binding.rotationSeekBar.progress

        // 收集颜色
        val colorArray = colors.toIntArray()

        // 获取当前线条宽度（保持原值）
        val strokeWidths = currentTheme.strokeWidths

        // Each change builds a new WaveTheme instead of mutating the old one; refreshPreview and
        // saveTheme read whichever instance is current.
        theme = WaveTheme(
            coupled = coupled,
            uniform = uniform,
            shuffle = shuffle,
            lines = lines,
            waves = waves,
            amplitude = amplitude,
            oscillation = oscillation,
            shift = shift,
            speed = speed,
            growth = growth,
            rotation = rotation,
            colors = colorArray,
            strokeWidths = strokeWidths
        )

        // 更新标签
        updateLabels()
    }

    /**
     * 更新标签显示
     */
    private fun updateLabels() {
        // Uses the same divisors as collectThemeFromViews, so the labels match the rebuilt theme.
        binding.linesLabel.text = getString(R.string.lines_format, binding.linesSeekBar.progress)
        binding.wavesLabel.text = getString(R.string.waves_format, binding.wavesSeekBar.progress)
        binding.amplitudeLabel.text = getString(R.string.amplitude_format, binding.amplitudeSeekBar.progress /100.0f)
        binding.oscillationLabel.text = getString(R.string.oscillation_format, binding.oscillationSeekBar.progress / 10.0f)
        binding.speedLabel.text = getString(R.string.speed_format, binding.speedSeekBar.progress / 100.0f)
        binding.growthLabel.text = getString(R.string.growth_format, binding.growthSeekBar.progress / 1000.0f)
        binding.rotationLabel.text = getString(R.string.rotation_format, binding.rotationSeekBar.progress)
    }

    /**
     * 刷新预览
     */
    private fun refreshPreview() {
        // Does nothing before a theme is loaded; invalidate makes the preview view redraw with the
        // new theme.
        theme?.let { currentTheme ->
            binding.wavePreview.setTheme(currentTheme)
            binding.wavePreview.invalidate()
        }
    }

    /**
     * 加载颜色到列表
     */
    private fun loadColors() {
        // bindThemeToViews has already put the theme's colours, or the fallback ones, in the list.
        colorAdapter.notifyDataSetChanged()
    }

    /**
     * 添加新颜色
     */
    private fun addColor() {
        ColorPickerHelper.pickColor(this) {
            // 添加颜色到列表
            colors.add(it)
            // The new color sits at the last index, e.g. index 3 after adding to three colors.
            colorAdapter.notifyItemInserted(colors.size - 1)

            // 添加第二个颜色时刷新第一项
            if (colors.size == 2) {
                colorAdapter.notifyItemChanged(0)
            }

            // 更新预览
            collectThemeFromViews()
            refreshPreview()
        }
    }

    /**
     * 删除颜色
     */
    private fun removeColor(position: Int) {
        // Keeps at least one color and ignores positions past the end, so with one color left,
        // delete does nothing.
        if (position < colors.size && colors.size > 1) {
            colors.removeAt(position)
            colorAdapter.notifyItemRemoved(position)
            // Every remaining item is rebound because entries after the removed one move down an
            // index; removing index 1 of three rebinds indexes 0 and 1.
            colorAdapter.notifyItemRangeChanged(0, colors.size)

            // 更新预览
            collectThemeFromViews()
            refreshPreview()
        }
    }

    /**
     * 打开颜色选择器
     */

    private fun openColorPicker(position: Int){
        // A position at or past the end appends instead of replacing; either way the whole list is
        // refreshed and the theme rebuilt.
        ColorPickerHelper.pickColor(this){
            // 添加颜色到列表
            if (position < colors.size) {
                // 替换现有颜色
                colors[position] = it
            } else {
                colors.add(it)
            }

            colorAdapter.notifyDataSetChanged()

            // 更新预览
            collectThemeFromViews()
            refreshPreview()
        }
    }

    /**
     * 保存主题
     */
    private fun saveTheme() {
        // Does nothing if the theme has not loaded yet.
        theme?.let { currentTheme ->
            scope.launch {
                try {
                    val success = repository.saveTheme(themeId, currentTheme, themeName)
                    // When the repository returns false, nothing is applied and the editor stays
                    // open; an exception is printed and the editor closes without applying.
                    if (success) {
                        // 应用主题
                        waveThemeManager.applyTheme(themeId)
                        finish() // 保存成功后返回上一页
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    finish() // 保存失败也返回
                }
            }
        }
    }

    // ============================
    // 主题管理
    // ============================

    /**
     * 重置为默认主题
     */
    private fun resetToDefault() {
        // Only the editor's copy is reset; nothing is stored until saveTheme runs.
        theme = WaveTheme.createDefaultTheme()
        bindThemeToViews(theme!!)
        loadColors()
        refreshPreview()
    }

    // ============================
    // 保存与退出
    // ============================

    /**
     * 显示保存对话框
     */
    private fun showSaveDialog() {
        // Returning false from a button handler lets DialogX close the dialog. The cancel-labelled
        // other button has no handler, so it only closes the dialog and leaves the editor open.
        // After Save, the editor stays open if the repository reports failure.
        MessageDialog.build()
            .setTitle(getString(R.string.save_changes_title))
            .setMessage(getString(R.string.save_changes_message))
            .setOkButton(getString(R.string.save)) { _, _ ->
                saveTheme()
                false
            }
            .setCancelButton(getString(R.string.discard)) { _, _ ->
                finish() // 不保存，直接返回
                false
            }
            .setOtherButton(getString(R.string.cancel))
            .show()
    }

}
