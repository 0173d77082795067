/*
 * Base activity for the SDK screens. Each subclass picks a window theme and system-bar mode by
 * overriding getActionBarAndStatusBar, and may supply a view through getEdgeToEdgeFlexView. On
 * resume, that view is padded for system bars and the keyboard, or the bars are hidden in
 * full-screen mode. The class also owns one loading dialog, which the showLoading overloads and
 * dismissLoading share. It reports resume and pause to MobclickAgent. It registers on the default
 * EventBus in onCreate and unregisters in onDestroy, so it can recreate itself when the language
 * changes.
 */
package com.norbelia.total.activity.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowInsets
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import com.norbelia.total.R
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.bean.EventbusParam
import com.norbelia.total.locale.LocaleManager
import com.norbelia.total.view.dialog.LoadingDialog
import com.norbelia.total.viewmodel.ThemeViewModel
import com.umeng.analytics.MobclickAgent
import kotlin.math.max
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class AGBaseActivity : AppCompatActivity() {
    private var mLoadingDialog: LoadingDialog? = null
    private val TAG: String = "AGBaseActivity"
    /**
     * Returned by the default getEdgeToEdgeFlexView; while it is null, onResume applies no insets
     * for the non-full-screen modes.
     */
    private var edgeToEdgeFlexView: View? = null
    /**
     * Mode used when a subclass does not override getActionBarAndStatusBar.
     */
    private val actionBarAndStatusBar: ActionBarAndStatusBar =
        ActionBarAndStatusBar.NoActionBar

    /** The saved theme and language (theme and language screens) apply to every SDK screen. */
    override fun attachBaseContext(newBase: Context) {
        ThemeViewModel.applySaved()
        super.attachBaseContext(LocaleManager.getInstance().wrap(newBase))
    }

    protected open fun getEdgeToEdgeFlexView(): View? {
        return edgeToEdgeFlexView
    }

    open fun getActionBarAndStatusBar(): ActionBarAndStatusBar {
        return actionBarAndStatusBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Enable edge-to-edge display
        enableEdgeToEdge()

        // setTheme is called before super.onCreate so the chosen style is in effect when AppCompat
        // sets up the window and when content is inflated afterwards.
        val bar = getActionBarAndStatusBar()
        applyThemeForBar(bar)

        super.onCreate(savedInstanceState)
        // Bar visibility is applied after the theme, and it reads the mode again from
        // getActionBarAndStatusBar.
        applyStatusBarMode()

        EventBus.getDefault().register(this)

    }

    private fun applyThemeForBar(bar: ActionBarAndStatusBar) {
        when (bar) {
            ActionBarAndStatusBar.FullScreen -> {
                setTheme(R.style.c)
                // From API 30, the window is told not to fit system windows, so content draws
                // behind the bars. Older versions get a similar layout through the deprecated
                // visibility flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.setDecorFitsSystemWindows(false)
                } else {
                    @Suppress("DEPRECATION")
                    hideSystemUiLegacy()
                }
            }

            ActionBarAndStatusBar.NoActionBar,
            ActionBarAndStatusBar.JustStatusBar -> setTheme(R.style.f)
            ActionBarAndStatusBar.WhiteActionBar -> setTheme(R.style.j)
            ActionBarAndStatusBar.ActionMainBar -> setTheme(R.style.a)
            ActionBarAndStatusBar.AppWhiteNoActionBar -> setTheme(R.style.d)
            ActionBarAndStatusBar.AGAppBar -> setTheme(R.style.b)
            ActionBarAndStatusBar.None -> {
                // do nothing，使用 Manifest 默认主题
            }
        }
    }


    private fun hideSystemUiLegacy() {
        @Suppress("DEPRECATION")
        run {
            // Sticky immersive mode: content is laid out under the status and navigation bars,
            // both bars are hidden, and a swipe shows them only briefly.
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
        }
    }

    private fun hideSystemBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.systemBars())
        }
        // 状态栏图标使用浅色（适配深色背景）
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = false
    }

    /**
     * Pads the view by the system-bar insets on each side, using the larger of the keyboard and
     * bar heights at the bottom. For example, a 48px bar and a 700px keyboard give 700px of bottom
     * padding, which drops back to 48px when the keyboard closes. Returning CONSUMED stops child
     * views from receiving these insets again.
     */
    protected fun applyInsetsToRoot(rootView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            v.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = max(imeInsets.bottom, systemBars.bottom)
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun applyImmersiveInsets() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // Both status and navigation bars are hidden; a swipe from the edge shows them
        // temporarily, and they hide again afterwards.
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }


    private fun applyStatusBarMode() {
        when (getActionBarAndStatusBar()) {
            // FullScreen hides the bars. Every other mode keeps the status bar visible while still
            // letting content draw behind it.
            ActionBarAndStatusBar.FullScreen -> hideSystemBars()
            ActionBarAndStatusBar.NoActionBar,
            ActionBarAndStatusBar.JustStatusBar,
            ActionBarAndStatusBar.WhiteActionBar,
            ActionBarAndStatusBar.ActionMainBar,
            ActionBarAndStatusBar.AppWhiteNoActionBar,
            ActionBarAndStatusBar.AGAppBar,
            ActionBarAndStatusBar.None -> showSystemBars()
        }
    }

    // 恢复状态栏显示
    private fun showSystemBars() {
        // Content draws behind the bars in these modes, which is why onResume pads the flex view
        // by the insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.show(WindowInsets.Type.statusBars())
        }
        // 恢复状态栏图标颜色
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = false
    }

    override fun onResume() {
        super.onResume()
        // 仅非全屏模式注册 Insets
        val flexView = getEdgeToEdgeFlexView()
        // This runs on every resume; each call replaces any earlier insets listener on the same
        // view.
        if (flexView != null && getActionBarAndStatusBar() != ActionBarAndStatusBar.FullScreen) {
            applyInsetsToRoot(flexView)
        } else if (getActionBarAndStatusBar() == ActionBarAndStatusBar.FullScreen) {
            // 全屏时隐藏系统栏
            applyImmersiveInsets()
        }


        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    open fun showLoading() {
        showLoading(null)
    }

    open fun showLoading(s: String?) {
        // If a dialog is already showing, only its message text changes, and only when it differs,
        // so repeated calls reuse one dialog instead of stacking new ones.
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            val textView: TextView? = mLoadingDialog!!.findViewById(R.id.Y2)
            if (textView != null && !TextUtils.equals(textView.text, s)) {
                textView.text = s
                textView.invalidate()
                textView.requestLayout()
            }
        } else {
            // Otherwise a new dialog is built, and a null message is passed to the builder
            // unchanged.
            mLoadingDialog = LoadingDialog.LoadingDialogBuilder(this)
                .setMessage(s)
                .create()
            mLoadingDialog?.show()
        }
    }

    /**
     * Resource-id variant; getString throws for an id that does not exist.
     */
    open fun showLoading(i: Int) {
        showLoading(getString(i))
    }

    open fun dismissLoading() {
        if (isFinishing) {
            return
        }
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.dismiss()
            // Clearing the reference makes the next showLoading build a fresh dialog.
            mLoadingDialog = null
        }
    }

    open fun isShowing(): Boolean {
        return mLoadingDialog != null && mLoadingDialog!!.isShowing
    }

    override fun onDestroy() {
        super.onDestroy()
        // dismissLoading() skips a finishing activity, which would leak a showing dialog here.
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
        //反注册 EVENTBUS
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered by EventBus to every registered base activity. Calling recreate runs
     * attachBaseContext again, so the restarted activity picks up the new locale and the saved
     * theme.
     */
    @Suppress("unused")
    @Subscribe
    fun onLanguageChanged(msg: EventbusParam.LanguageChanged) {
        recreate()
    }
}
