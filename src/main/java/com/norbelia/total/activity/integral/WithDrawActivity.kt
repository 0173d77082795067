/*
 * Compose screen for withdrawing points. onCreate hosts WithdrawScreen with the Hilt-provided
 * AGWithdrawViewModel and the handlers of a LoginCallback, then loads data through
 * viewModel.refresh. A successful login reported through that callback runs the same refresh, so
 * the data reloads after logging in.
 */
package com.norbelia.total.activity.integral

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.activity.integral.withdraw.WithdrawScreen
import com.norbelia.total.R
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.utils.LoginHelper
import com.norbelia.total.utils.SystemBarHelper
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.viewmodel.AGWithdrawViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * 积分提现页 - Compose 版本
 * 使用 AGWithdrawViewModel + WithdrawScreen
 */
@AndroidEntryPoint(AGBaseActivity::class)
class WithDrawActivity : Hilt_WithDrawActivity() {

    /**
     * Obtained lazily through viewModels(), so the same instance survives configuration changes
     * while onCreate, and its refresh, runs again.
     */
    val viewModel: AGWithdrawViewModel by viewModels()

    private val loginCallback: LoginCallback = LoginHelper.createCallback(
        activity = this,
        onSuccess = { refreshData() },
        onFailure = { ToastUtils.showToast(R.string.F2) }
    )

    private fun refreshData() {
        viewModel.refresh(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarHelper.applyEdgeToEdge(this)

        setContent {
            WithdrawScreen(
                this@WithDrawActivity,
                viewModel = viewModel,
                onSuccess = remember(loginCallback) { loginCallback::onSuccess },
                onFailure = remember(loginCallback) { loginCallback::onFailure }
            )
        }
        // Initial load, which runs again whenever the activity is recreated.
        refreshData()
    }
}
