/*
 * Runs the login screen and returns the logged-in user to its caller as an activity result. The
 * Compose LoginScreen and one-key login go through the third-party view model. User info is
 * refetched on start, on sign-out and from the screen's callback, and the single observer finishes
 * the activity whenever a non-null user arrives. Main-thread EventBus subscribers take a user
 * delivered as an event, which is merged through the integral view model first, and a WeChat login
 * that still needs a phone number bound.
 */
package com.norbelia.total.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.SignOut
import com.norbelia.total.bean.ThirdParty
import com.norbelia.total.ui.LoginScreen
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.WechatBindHelper
import com.norbelia.total.viewmodel.AGIntegralViewModel
import com.norbelia.total.viewmodel.AGThirtyViewModel
import com.norbelia.total.viewmodel.AGUserViewModel
import com.tencent.tauth.Tencent
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint(AGBaseDarkSpaceActivity::class)
class AGLoginActivity : Hilt_AGLoginActivity() {

    val userViewModel by viewModels<AGUserViewModel>()
    val integralViewModel by viewModels<AGIntegralViewModel>()
    val thirtyViewModel by viewModels<AGThirtyViewModel>()

    private val tag = "AGLoginActivity"

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.FullScreen
    }

    /**
     * Called once, from onCreate: inits one-key login and registers the one observer; onStart
     * refetches user info (a login finished in another screen, e.g. WeChat's, shows up then).
     */
    private fun initData() {
        thirtyViewModel.initOneKeyLogin(this, this)
        userViewModel.userLiveData.observe(this, Observer { userInfo ->
            LogUtils.log(tag, "AGLoginActivity initData $userInfo")
            if (userInfo != null) {
                // If the fetch started in onStart posts a non-null user, the screen closes at once
                // with that user as its result.
                setResultAndFinish(userInfo)
            }
        })
    }

    /**
     * 设置用户信息，并关闭Activity
     * @param userInfo 用户信息
     */
    fun setResultAndFinish(userInfo: AGV2UserInfo) {
        val resultIntent = Intent()
        // Callers read the result under the key "user_info". AGV2UserInfo must be Parcelable or
        // Serializable for this putExtra overload to accept it.
        resultIntent.putExtra("user_info", userInfo)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginAndFinish(newUserInfo: AGV2UserInfo) {
        // The result is set only inside merge2V2's callback, so this path finishes the activity
        // only when that callback runs.
        integralViewModel.merge2V2 {
            setResultAndFinish(newUserInfo)
        }
    }

    /**
     * QQ回调处理
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.log(tag, "onActivityResult requestCode:$requestCode resultCode:$resultCode data:$data")
        // Every result is forwarded to the Tencent SDK, which handles the return from QQ login; no
        // listener is passed here.
        Tencent.onActivityResultData(requestCode, resultCode, data, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LoginScreen(thirtyViewModel, this) {
                userViewModel.getUserInfo()
            }
        }
        // This runs after setContent and within onCreate, so the observer is registered before
        // onStart's first fetch.
        initData()
    }

    /**
     * 注销时刷新登录信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignOut(@Suppress("UNUSED_PARAMETER") signOut: SignOut) {
        userViewModel.refreshUserInfo()
    }

    override fun onStart() {
        super.onStart()
        userViewModel.getUserInfo()
    }

    /**
     * 微信第三方登录，需要绑定手机号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatNeedBindPhone(thirdParty: ThirdParty) {
        LogUtils.log(tag, "onWechatNeedBindPhone $thirdParty")
        // The callback's data is ignored, and the activity finishes without calling setResult on
        // this path.
        WechatBindHelper.showBindPhone(this, thirdParty) { data ->
            finish()
        }
    }

}
