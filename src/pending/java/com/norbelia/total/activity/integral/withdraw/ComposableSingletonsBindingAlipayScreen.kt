package com.norbelia.total.activity.integral.withdraw

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.norbelia.total.R
import com.norbelia.total.ui.compose.AGText66
import com.norbelia.total.ui.compose.AGTextWhite

/**
 * 支付宝账号
 */
internal val alipayAccountLabel: @Composable () -> Unit = { AGText66(R.string.alipay_account) }

/**
 * 支付宝姓名
 */
internal val alipayNameLabel: @Composable () -> Unit = { AGText66(R.string.alipay_name) }

/**
 * 绑定
 */
internal val bindButtonLabel: @Composable (RowScope.() -> Unit) = { AGTextWhite(R.string.bind) }
