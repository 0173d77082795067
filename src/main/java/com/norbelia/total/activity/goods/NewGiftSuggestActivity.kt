/*
 * Shows a Compose screen for suggesting a new gift, gated by points. It compares the view model's
 * limitFraction with totalIntegral. While the limit is higher, it shows the shortfall and a button
 * to IntegralActivity; otherwise it shows a button that opens a dialog. integralRank is called on
 * each resume, so coming back from the points page runs it again before the comparison is read.
 */
package com.norbelia.total.activity.goods

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.activity.integral.IntegralActivity
import com.norbelia.total.utils.DialogHelper
import com.norbelia.total.viewmodel.AGNetGiftViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.norbelia.total.ui.ActionButton
import com.norbelia.total.ui.BackScaffold
import com.norbelia.total.ui.PlainText
import com.norbelia.total.ui.ResourceText

@AndroidEntryPoint(AGBaseActivity::class)
class NewGiftSuggestActivity : Hilt_NewGiftSuggestActivity() {

    /**
     * Created through the activity's ViewModelProvider, so the same instance survives
     * configuration changes and is shared by the composition and onResume.
     */
    private val viewModel: AGNetGiftViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Captured during composition because the click lambdas run later, outside
            // composition, where LocalContext cannot be read.
            val context = LocalContext.current
            BackScaffold(titleId = R.string.new_gift_suggestion, content = { Column {

                ResourceText(
                    text = R.string.new_gift_suggestion_tip,
                    modifier = Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 8.dp
                    )
                )

                // Not enough points yet: show the shortfall and a way to earn more
                if (viewModel.limitFraction > viewModel.totalIntegral.longValue) {
                    // The total goes into the format first and the limit second. With total 30 and
                    // limit 100, both are passed as strings. With total 100 and limit 100, the
                    // strict comparison fails and the suggestion button is shown instead.
                    val string = String.format(
                        stringResource(id = R.string.integral_not_enough_format),
                        viewModel.totalIntegral.longValue.toString(),
                        viewModel.limitFraction.toString()
                    )

                    PlainText(
                        string,
                        modifier = Modifier.padding(
                            horizontal = 16.dp,
                            vertical = 8.dp
                        )
                    )

                    ActionButton(
                        R.string.earn_integral,
                        onClick = { openIntegralPage(context) }
                    )

                } else {
                    ActionButton(R.string.new_gift_suggestion, onClick = {
                        showInfoDialog(context)
                    })
                }

            } })
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.integralRank()
    }

    private fun openIntegralPage(context: Context) {
        val intent = Intent(context, IntegralActivity::class.java)
        context.startActivity(intent)
    }

    private fun showInfoDialog(context: Context) {

        // The strings are read with context.getString because this runs from a click handler,
        // where stringResource is not available. The fifth argument passed below is a fixed tag
        // literal.
        val title = context.getString(R.string.new_gift_suggestion)
        val content = context.getString(R.string.suggestion_dialog_text)
        val ok = context.getString(R.string.ui_ok)

        // With cancelAble false the dialog can only be closed through its buttons.
        // (context, title, msg, okText, tag, cancelAble)
        DialogHelper.showDialog(
            context,
            title,
            content,
            ok,
            "新增礼品建议",
            false
        )
    }


}
