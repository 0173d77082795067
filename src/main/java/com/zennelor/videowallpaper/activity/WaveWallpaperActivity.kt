/*
 * Shows saved wave themes in a grid backed by WaveThemeRepository and lets the user add, edit,
 * delete or clear them. Every load, save and delete runs in coroutines on the main dispatcher
 * through an activity-owned scope, and each change ends by reloading the list or updating the
 * adapter in place. The first load in onCreate seeds five preset themes if the repository is
 * empty. Tap handlers for add, edit, delete and clear-all go through ActionGate.run. Delete and
 * clear-all first ask for confirmation in a MessageDialog, and the list changes only when the
 * repository reports success.
 */
package com.zennelor.videowallpaper.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.norbelia.total.utils.ActionGate
import com.kongzue.dialogx.dialogs.MessageDialog
import com.zennelor.videowallpaper.R
import com.zennelor.videowallpaper.bean.WaveTheme
import com.zennelor.videowallpaper.bean.WaveThemeWithId
import com.zennelor.videowallpaper.databinding.ActivityWaveWallpaperBinding
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.utils.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.zennelor.videowallpaper.manager.WaveThemeManager
import com.zennelor.videowallpaper.adapter.WaveThemeAdapter
import com.zennelor.videowallpaper.repository.WaveThemeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 波浪壁纸管理界面
 * 用于管理和创建波浪壁纸
 */
@AndroidEntryPoint(AGBaseActivity::class)
class WaveWallpaperActivity : Hilt_WaveWallpaperActivity() {

    private lateinit var binding: ActivityWaveWallpaperBinding
    private lateinit var adapter: WaveThemeAdapter
    @Inject lateinit var waveThemeManager: WaveThemeManager
    @Inject lateinit var repository: WaveThemeRepository
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others. onDestroy cancels the
     * scope, so repository work still pending stops once the activity is gone.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWaveWallpaperBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ToastUtils.show(getString(R.string.X1))
        initToolbar()
        initRecyclerView()
        initAddButton()
        // The adapter is lateinit, so initRecyclerView must run before this call, which uses it.
        // Only this call can seed presets. onResume also loads with false right after, so the list
        // is fetched twice on first start.
        loadThemes(showPresetsIfEmpty = true)
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.g2)
        }
        binding.toolbar.setNavigationOnClickListener { closeActivity() }
    }

    private fun closeActivity() {
        finish()
    }

    private fun initAddButton() {
        binding.addButton.setOnClickListener {
            ActionGate.run(this@WaveWallpaperActivity) { addDefaultTheme() }
        }
    }

    private fun initRecyclerView() {
        adapter = WaveThemeAdapter(
            manager = waveThemeManager,
            lifecycleScope = lifecycleScope,
            onPreview = { item, pos -> previewTheme(item, pos) },
            onEdit = { item, pos ->
                ActionGate.run(this@WaveWallpaperActivity) { editTheme(item) }
            },
            onDelete = { item, pos ->
                ActionGate.run(this@WaveWallpaperActivity) { showDeleteThemeDialog(item, pos) }
            },
        )

        // Two columns per row.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = adapter
    }

    private fun previewTheme(item: WaveThemeWithId, position: Int) {
        ToastUtils.show(getString(R.string.f2))
    }

    private fun editTheme(item: WaveThemeWithId) {
        ToastUtils.show(getString(R.string.d2))
        val intent = Intent(this, WaveThemeEditorActivity::class.java)
        // The editor gets the theme only through these two extras, keyed by id and name.
        intent.putExtra("theme_id", item.id)
        intent.putExtra("theme_name", item.name)
        startActivity(intent)
    }

    private fun showDeleteThemeDialog(item: WaveThemeWithId, position: Int) {
        MessageDialog.build()
            .setTitle(getString(R.string.J))
            .setMessage(getString(R.string.K, item.name))
            .setOkButton(getString(R.string.E)) { _, _ ->
                deleteTheme(item, position)
                // Returning false from the OK callback lets the dialog dismiss after the delete is
                // started.
                false
            }
            .setCancelButton(getString(R.string.cancel))
            .show()
    }

    private fun addDefaultTheme() {
        ToastUtils.show(getString(R.string.Y1))
        scope.launch {
            val theme = WaveTheme.createDefaultTheme()
            // The name suffix is the clock in milliseconds modulo 10000. For example,
            // 1700000012345 gives 2345, so suffixes range from 0 to 9999 and can repeat.
            repository.saveTheme(theme, getString(R.string.C, System.currentTimeMillis() % 10000))
            // Runs after the save inside the same coroutine, so the new theme is in the reload.
            // Passing false means adding never triggers preset seeding.
            loadThemes(false)
        }
    }

    private fun addPresetThemes() {
        scope.launch {
            repository.saveTheme(WaveTheme.createDefaultTheme(), getString(R.string.T0))
            repository.saveTheme(WaveTheme.createBlueTheme(), getString(R.string.wave_theme_blue))
            repository.saveTheme(WaveTheme.createOceanTheme(), getString(R.string.D))
            repository.saveTheme(WaveTheme.createSunsetTheme(), getString(R.string.l1))
            repository.saveTheme(WaveTheme.createPurpleDreamTheme(), getString(R.string.Q0))
            // Reloads once after all five saves. The false flag stops seeding from repeating.
            loadThemes(false)
        }
    }

    private fun loadThemes(showPresetsIfEmpty: Boolean) {
        scope.launch {
            val list = repository.loadAllThemes()
            val items = list.map { WaveThemeWithId(id = it.id, name = it.name, theme = it.theme) }
            adapter.setItems(items)
            // The adapter has already received the empty list, so presets appear only after
            // addPresetThemes reloads.
            if (showPresetsIfEmpty && list.isEmpty()) {
                addPresetThemes()
            }
        }
    }

    private fun deleteTheme(item: WaveThemeWithId, position: Int) {
        scope.launch {
            // The position was captured when the dialog opened and is used as-is for removal. On
            // failure nothing changes and no message is shown.
            val success = repository.deleteTheme(item.id)
            if (success) {
                adapter.removeAt(position)
                ToastUtils.show(getString(R.string.b2))
            }
        }
    }

    private fun clearAllThemes() {
        scope.launch {
            val success = repository.clearAll()
            if (success) {
                // Empties the adapter directly instead of reloading.
                adapter.clear()
                ToastUtils.show(getString(R.string.b2))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.e, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here also drops any reload still queued from onResume or a save.
        scope.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Consumes the clear-all item and shows its confirmation. Other items fall through to
            // the base class.
            R.id.g -> {
                ActionGate.run(this@WaveWallpaperActivity) { showClearAllDialog() }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showClearAllDialog() {
        MessageDialog.build()
            .setTitle(getString(R.string.wave_clear_all_title))
            .setMessage(getString(R.string.G))
            .setOkButton(getString(R.string.E)) { _, _ ->
                clearAllThemes()
                false
            }
            .setCancelButton(getString(R.string.cancel))
            .show()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, for example after the editor, so edits show without
        // seeding presets.
        loadThemes(false)
    }
}
