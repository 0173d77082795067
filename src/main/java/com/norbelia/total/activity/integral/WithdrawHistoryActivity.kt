/*
 * Lists the user's withdrawal requests from a paged source. The view model's historyList flow is
 * collected inside the Scaffold, and the list asks for each row by index. Those requests let the
 * paging library fetch further pages as the user nears the end. Each loaded row becomes a card
 * with the amount and points, the account, the time and a coloured status.
 */
package com.norbelia.total.activity.integral

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.norbelia.total.COLOR_333333
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.bean.WithdrawHistory
import com.norbelia.total.ui.AGEmpty
import com.norbelia.total.ui.compose.AGText33
import com.norbelia.total.ui.compose.AGText99
import com.norbelia.total.ui.compose.CardModify
import com.norbelia.total.ui.theme.AppTheme
import com.norbelia.total.utils.WithDrawUtils
import com.norbelia.total.viewmodel.AGWithdrawViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The user's withdrawal requests, page by page (withdraw/list): amount, points, account, status
 * and time. Title and back icon as ComposableSingletonsWithdrawHistoryActivityKt has them.
 */
@AndroidEntryPoint(AGBaseActivity::class)
class WithdrawHistoryActivity : Hilt_WithdrawHistoryActivity() {
    /**
     * The view model is scoped to the activity, so it and the paging flow it holds outlive
     * recomposition and configuration changes.
     */
    val viewModel: AGWithdrawViewModel by viewModels()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme(darkTheme = false) {
                Scaffold(topBar = {
                    TopAppBar(
                        title = {
                            Text(
                                stringResource(id = R.string.withdraw_hsitory),
                                color = COLOR_333333,
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 24.sp,
                            )
                        },
                        navigationIcon = {
                            IconButton(onClick = { finish() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                        }
                    )
                }) { padding ->
                    val items = viewModel.historyList.collectAsLazyPagingItems()
                    // The empty view needs both zero items and a finished refresh, so it stays
                    // hidden during the first load and after a failed refresh.
                    if (items.itemCount == 0 && items.loadState.refresh is LoadState.NotLoading) {
                        Column(Modifier.padding(padding)) { AGEmpty() }
                    }
                    LazyColumn(Modifier.padding(padding).fillMaxSize()) {
                        // Indexing items[index] is what triggers page loads; a row that is still
                        // null (a placeholder) draws nothing until its data arrives.
                        items(items.itemCount) { index -> items[index]?.let { HistoryItem(it) } }
                    }
                }
            }
        }
    }

    @Composable
    private fun HistoryItem(history: WithdrawHistory) {
        CardModify {
            Row(
                Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    // The amount and the points fill the withdraw_history_amount format in that
                    // order.
                    AGText33(stringResource(R.string.withdraw_history_amount).format(history.amount, history.integral))
                    AGText99(history.account)
                    // created_time is in seconds and Date wants milliseconds, hence the
                    // multiplication by 1000: a value of 90 becomes 90000 ms. The text uses the
                    // device's default locale.
                    AGText99(SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(history.created_time * 1000)))
                }
                // The status code picks both the label resource and its colour from WithDrawUtils,
                // so both are looked up from the same code.
                Text(
                    stringResource(WithDrawUtils.getStatusStr(history.status)),
                    color = WithDrawUtils.getStatusColor(history.status)
                )
            }
        }
    }
}
