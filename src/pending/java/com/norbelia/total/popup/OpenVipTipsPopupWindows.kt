/*
 * Shows a popup, drawn with Compose inside a ComposeView, that offers a feature to either a VIP
 * user or one who spends points. onCreate finds the ComposeView and hands it to initView, which
 * fetches the point total, refreshes user and point info, and builds the tabbed content. When the
 * user spends, a cost above the current total opens IntegralActivity instead, and a successful
 * reduction tells the listener and closes the popup. The point total is fetched again whenever the
 * popup becomes visible.
 */
package com.norbelia.total.popup

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.norbelia.total.R
import com.norbelia.total.activity.integral.IntegralActivity
import com.norbelia.total.bean.UnLockFunctionMode
import com.norbelia.total.interfacee.OpenVipTipsDialogListener
import com.norbelia.total.net.JustOneNet
import com.norbelia.total.utils.VipUtils
import com.norbelia.total.viewmodel.AGIntegralViewModel
import com.norbelia.total.viewmodel.AGLoginViewModel
import com.norbelia.total.viewmodel.AGVipTipsPopupWindowViewModel
import com.lxj.xpopup.core.BasePopupView

import compose.OpenVipTipsContent

import ef.v_2

import qa.p_2

import theme.AppTheme

@SuppressLint("ViewConstructor")
class OpenVipTipsPopupWindows(
    val fragmentActivity: FragmentActivity,
    val listener: OpenVipTipsDialogListener,
    val launcherAndLoginSuccess: v_2,
    val costIntegralSubject: String
) : BasePopupView(fragmentActivity) {

    /**
     * All three view models are scoped to the host activity, so they are shared with anything else
     * using the same activity. Each is created lazily on first access.
     */
    val mModel : AGVipTipsPopupWindowViewModel by lazy {
        ViewModelProvider(fragmentActivity)[AGVipTipsPopupWindowViewModel::class.java]
    }

    val mLoginModel: AGLoginViewModel by lazy {
        ViewModelProvider(fragmentActivity)[AGLoginViewModel::class.java]
    }

    val mIntegralModel by lazy {
        ViewModelProvider(fragmentActivity)[AGIntegralViewModel::class.java]
    }

    /**
     * Assigned in onCreate before initView runs. Reading it earlier throws.
     */
    lateinit var composeView: ComposeView

    private fun initView(view: ComposeView) {
        mModel.getIntegral()
        JustOneNet.initUserInfo {
            // A VIP user with everything unlocked needs no tips: close at once
            if (listener.costIntegralMode() == UnLockFunctionMode.All && VipUtils.isVip()) {
                listener.onIsVip()
                dismiss()
            }
        }
        JustOneNet.initIntegralInfo(context)
        view.setContent {
            val context = LocalContext.current

            // Selected tab starts at 0 and survives recomposition, but not recreation of the
            // popup.
            var currentTab by remember { mutableIntStateOf(0) }

            // Sits in the composable body, so it runs again on each recomposition of this scope,
            // including after a tab change.
            mModel.initTabTitles(listener.costIntegral(), listener.costIntegralMode(), context)

            AppTheme {
                OpenVipTipsContent(
                    mModel.tabTitles,
                    currentTab,
                    {
                        currentTab = it
                    },
                    listener,
                    this@OpenVipTipsPopupWindows,
                    mModel.mIntegralTotal,
                    mLoginModel.mIsLogin,
                    { integral ->

                        val mIntegraTotal = mModel.mIntegralTotal.value
                        // Strict comparison: a cost of 50 against a total of 30 redirects, while a
                        // cost equal to the total goes ahead.
                        if(integral>mIntegraTotal){
                            p_2.i(R.string.D2)
                            val intent = Intent(fragmentActivity, IntegralActivity::class.java)
                            fragmentActivity.startActivity(intent)
                            return@OpenVipTipsContent
                        }

                        mIntegralModel.integralReduce(
                            integral.toLong(), costIntegralSubject,
                            {
                                // The listener is told first, then the popup closes. Failures only
                                // show the error and leave the popup open.
                                listener.onDoSomething()
                                dismiss()
                            },
                            {
                                p_2.j(it)
                            }
                        )

                    },
                    launcherAndLoginSuccess
                )
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.C


    override fun onCreate() {
        super.onCreate()
        composeView = findViewById(R.id.k0)
        initView(composeView)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if(visibility == View.VISIBLE){

            // Refreshes the total so it reflects any change made while the popup was hidden.
            mModel.getIntegral()
        }
    }

}
