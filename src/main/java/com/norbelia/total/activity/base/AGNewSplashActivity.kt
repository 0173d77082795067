/*
 * Splash screen that shows the app name and animates the logo, then forwards at once to either the
 * privacy policy screen or the host app's main activity. The target class arrives as a
 * serializable intent extra. When consent is still missing, that class is passed on to the policy
 * screen. In both cases the splash finishes, so back does not return to it.
 */
package com.norbelia.total.activity.base

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.norbelia.total.R
import com.norbelia.total.activity.PolicyAgreementActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.AnGuo
import com.norbelia.total.utils.AnalyticsUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AGBaseActivity::class)
@SuppressLint("CustomSplashScreen")
class AGNewSplashActivity : Hilt_AGNewSplashActivity() {

    lateinit var mMainActivity: Class<*>
    private val TAG = "AGSplashActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.y)

        // 1. 设置动画
        setupAnimations()

        // 2. 获取主 Activity 并启动主界面
        resolveMainActivity()

    }

    override fun getActionBarAndStatusBar():ActionBarAndStatusBar {
        return ActionBarAndStatusBar.FullScreen
    }

    /**
     * 设置 Logo 和标题动画
     */
    private fun setupAnimations() {
        val mTitleView = findViewById<TextView>(R.id.T6)
        val mIntroLogo = findViewById<ImageView>(R.id.A2)

        // 设置应用名称
        val appName = AnalyticsUtils.getAppName(this)
        mTitleView.text = appName

        // 创建动画集合
        val animatSet = AnimatorSet()

        // Logo缩放X动画
        val scaleXAnimator = ObjectAnimator.ofFloat(mIntroLogo, "scaleX", 0.5f, 1.0f)
        // Logo透明度动画
        val alphaAnimator = ObjectAnimator.ofFloat(mIntroLogo, "alpha", 0.5f, 1.0f)
        // Logo缩放Y动画
        val scaleYAnimator = ObjectAnimator.ofFloat(mIntroLogo, "scaleY", 0.5f, 1.0f)

        // The logo grows from half size and half opacity to full over one second. All three
        // animators run together and slow toward the end.
        animatSet.apply {
            duration = 1000
            interpolator = DecelerateInterpolator()
            playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator)
            start()
        }
    }


    /**
     * 解析主界面 Activity
     */
    private fun resolveMainActivity() {
        // The main activity's class, under the key and type PolicyAgreementActivity reads too.
        mMainActivity = intent.getSerializableExtra("mainActivity") as Class<*>
        // mMainActivity is assigned before toNextPage reads it. Navigation happens within onCreate
        // and does not wait for the animation to end.
        toNextPage()
    }


    /**
     * 跳转到下一个页面（政策页或主页面）
     */
    private fun toNextPage() {
        // Until the policy is accepted, the main class is forwarded so the policy screen has the
        // target it needs.
        if (!AnGuo.isAgreePrivacyPolicy) {
            val intent = Intent(this, PolicyAgreementActivity::class.java).apply {
                putExtra("mainActivity", mMainActivity)
            }
            startActivity(intent)
            finish()
            return
        }

        // Consent is already given, so the main activity starts directly, and finish removes the
        // splash from the back stack.
        val intent = Intent(this, mMainActivity)
        startActivity(intent)
        finish()
    }
}
