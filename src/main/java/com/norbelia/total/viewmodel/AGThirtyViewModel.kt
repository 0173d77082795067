/*
 * Drives third-party and one-key login for a Hilt-injected screen. It binds a third-party account,
 * exchanges WeChat, QQ or phone credentials for a token, and shows the U-Verify one-key login
 * page. initOneKeyLogin must run before showOneKeyLogin, because it builds the helper and attaches
 * it to the screen's lifecycle. isSupportOneKeyLogin is Compose state that starts from the
 * configuration flag and can only be turned off here. Network calls go through the base class's
 * launchNetRequest, which takes a success lambda and, in loginOrGetInfo, an error lambda.
 */
package com.norbelia.total.viewmodel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.bean.BindAndLoginBean
import com.norbelia.total.bean.LoginResult
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.bean.V2LoginData
import com.norbelia.total.repository.AGWechatRepository
import com.norbelia.total.utils.DeviceUtils
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.utils.UMVerifyUtils
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

@HiltViewModel
class AGThirtyViewModel @Inject constructor(
    val mRepository: AGWechatRepository,
) : BaseNetViewModel() {


    /**
     * Set only by initOneKeyLogin and cleared in onCleared; showOneKeyLogin treats null as "not
     * initialised".
     */
    private var umVerifyUtils: UMVerifyUtils? = null

    private val TAG = "AGThirtyViewModel"
    /**
     * Compose observes this flag; this class only ever sets it to false, either when U-Verify is
     * unconfigured or when the helper reports failure.
     */
    var isSupportOneKeyLogin: MutableState<Boolean> = mutableStateOf(UMVerifyUtils.isConfigured)

    fun bind(
        loginType: String,
        imageUrl: String,
        nickName: String,
        openid: String,
        unionid: String,
        onBindSuccess: (bean: V2LoginData) -> Unit
    ) {

        launchNetRequest(
            {
                // Its login type is overwritten with the requested one before the callback sees it.
                mRepository.bind(loginType, imageUrl, nickName, openid, unionid)
            }, {
                it.data.login.loginType = loginType
                onBindSuccess(it.data)
            }
        )
    }

    fun initOneKeyLogin(context: Context, lifecycleOwner: LifecycleOwner) {
        // On this early return no helper is built, so umVerifyUtils stays null and showOneKeyLogin
        // later shows its "not initialised" toast.
        if (!UMVerifyUtils.isConfigured) {
            LogUtils.i(
                TAG, "友盟U-Verify 一键登录尚未配置," +
                        "请去 https://ai.login.umeng.com/apps/list 进行配置"
            )
            isSupportOneKeyLogin.value = false
            return
        }
        umVerifyUtils = UMVerifyUtils
            .setContext(context)
            .onFailed { isSupportOneKeyLogin.value = false }
            .build()
        // Registering the helper as an observer lets it follow the owner's lifecycle; the
        // assertion relies on the assignment just above.
        lifecycleOwner.lifecycle.addObserver(umVerifyUtils!!)
    }

    fun loginOrGetInfo(
        activity: AGBaseActivity,
        loginType: String,
        weChatCode: String = "",
        qqOpenId: String = "",
        qqAccessToken: String = "",
        qqAppId: String = "",
        phoneToken: String = "",
        onLoginSuccess: (token: Any?) -> Unit,
    ) {
        // Both the success and error lambdas dismiss this loading indicator, so any new outcome
        // path must dismiss it as well.
        activity.showLoading()
        launchNetRequest(
            {
                mRepository.loginOrGetInfo(
                    loginType,
                    weChatCode,
                    qqOpenId,
                    qqAccessToken,
                    qqAppId,
                    phoneToken,
                    DeviceUtils.getUniqueDeviceId(activity)
                )
            }, {
                activity.dismissLoading()
                val bean = it.data
                LogUtils.d(TAG, "data:$bean")
                // A response may carry a token, a thirdParty payload, both or neither. The token
                // is stored in TokenManager before the callback runs, and with neither present
                // only the loading indicator is dismissed.
                if (bean.token != null) {
                    TokenManager.setToken(bean.token)
                    onLoginSuccess(bean.token)
                }
                if (bean.thirdParty != null) {
                    // Subscribers receive the thirdParty payload for any login type; for example,
                    // "qq" posts the payload but leaves the activity open.
                    EventBus.getDefault().post(bean.thirdParty)
                    // 只有微信回来才需要关闭
                    if (bean.thirdParty?.loginType == "wechat") {
                        activity.finish()
                    }
                }

            }, { _, msg ->
                activity.dismissLoading()
                // The error code is ignored; only the message reaches the user.
                ToastUtils.show(msg)
            }
        )
    }


    override fun onCleared() {
        super.onCleared()
        // With the reference cleared, a later showOneKeyLogin call falls into the toast branch.
        this.umVerifyUtils = null
    }

    fun showOneKeyLogin(
        activity: AGBaseActivity,
        onLoginSuccess: (result: Any?) -> Unit
    ) {
        if (umVerifyUtils != null) {
            // The caller receives only the token from LoginResult; a failure logs the message and
            // shows a string resource, and a user cancel only logs.
            umVerifyUtils?.showLoginPage(
                activity,
                onLoginSuccess = { result: LoginResult ->
                    onLoginSuccess(result.token)
                },
                onLoginFailed = { exception: UMVerifyUtils.UMVerifyException ->
                    LogUtils.d(TAG, "一键登录失败: [${exception.message}]")
                    ToastUtils.show(activity.getString(R.string.i3))
                },
                onUserCanceled = { LogUtils.i(TAG, "用户取消一键登录") })
        } else {
            ToastUtils.show("一键登录组件未初始化")
        }
    }

}
