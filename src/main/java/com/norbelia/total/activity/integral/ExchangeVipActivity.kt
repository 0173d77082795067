/*
 * Lets the user trade points for VIP terms. onCreate sets a Compose tree that reads the view
 * model's points total and goods list as state, then starts both loads. The screen draws whatever
 * those states hold and redraws as each answer lands. A tap on a card or on its price goes through
 * exchange. That method checks the local total, asks for confirmation and then for sign-in, and
 * only after that calls the server.
 */
package com.norbelia.total.activity.integral

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norbelia.total.COLOR_333333
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.bean.VipExchangeGoods
import com.norbelia.total.dialog.AGDialogUtils
import com.norbelia.total.ui.compose.AGText33
import com.norbelia.total.ui.compose.AGTextLink
import com.norbelia.total.ui.compose.CardModify
import com.norbelia.total.ui.theme.AppTheme
import com.norbelia.total.utils.LoginHelper
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.viewmodel.AGIntegralViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Points for VIP: the user's points and the VIP terms points can buy (integral/vipGoods). A term
 * dearer than the points asks to earn more (IntegralActivity); otherwise, once confirmed, the
 * server takes the points and grants the VIP (integral/exchangeVip). Title and back icon as
 * ComposableSingletonsExchangeVipActivityKt has them.
 */
@AndroidEntryPoint(AGBaseActivity::class)
class ExchangeVipActivity : Hilt_ExchangeVipActivity() {
    /**
     * The view model is scoped to this activity by viewModels(), so the loaded total and goods
     * survive configuration changes.
     */
    val viewModel: AGIntegralViewModel by viewModels()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // darkTheme = false keeps this page light whatever the system setting.
            AppTheme(darkTheme = false) {
                Scaffold(topBar = {
                    TopAppBar(
                        title = {
                            Text(
                                text = stringResource(id = R.string.integral_exchange_member),
                                color = COLOR_333333,
                                fontWeight = FontWeight.Bold
                            )
                        },
                        navigationIcon = {
                            IconButton(onClick = { finish() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                        }
                    )
                }) { padding ->
                    LazyColumn(Modifier.padding(padding).fillMaxSize()) {
                        item {
                            AGText33(
                                stringResource(R.string.integral_current).format(viewModel.mIntegralTotal.longValue),
                                modifier = Modifier.padding(16.dp)
                            )
                        }
                        // Each goods item gets its own card; the card and the price link both call
                        // exchange, so either tap starts the same flow.
                        items(viewModel.vipGoods.value) { goods ->
                            CardModify(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).clickable { exchange(goods) }) {
                                Row(
                                    Modifier.fillMaxWidth().padding(16.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    AGText33(goods.name)
                                    AGTextLink(stringResource(R.string.exchange_vip_price).format(goods.integral), onClick = { exchange(goods) })
                                }
                            }
                        }
                    }
                }
            }
        }
        // Both loads start on every onCreate, including after a rotation, and refresh the values
        // the retained view model already holds.
        viewModel.getIntegral()
        viewModel.getVipGoods()
    }

    private fun exchange(goods: VipExchangeGoods) {
        // The check uses the total as last loaded, and only a smaller total blocks the exchange.
        // With 80 points, a 100-point term opens the not-enough dialog; with exactly 100 points
        // the user reaches the confirmation.
        if (viewModel.mIntegralTotal.longValue < goods.integral) {
            AGDialogUtils.showIntegralNotEnoughDialog(this, goods.integral)
            return
        }
        // The confirmation callback runs only when the user says yes. Sign-in is checked after
        // that, and a failed sign-in shows the F2 toast without calling the server.
        AGDialogUtils.showIntegralExchangeVip(this, goods.integral, goods.name) {
            LoginHelper.checkLogin(this, {
                // A refusal's message (40000) is already shown by the request itself.
                viewModel.exchangeVip(goods, { ToastUtils.showToast(R.string.exchange_vip_success) }, {})
            }, { ToastUtils.showToast(R.string.F2) })
        }
    }
}
