/*
 * Shows the user's point total and, when earning is allowed, a rewarded-video button. The total is
 * read from the view model's state in composition and refreshed in onResume. onResume also runs
 * right after onCreate, so the first load and every return (from the ad or the detail screen) go
 * through the same call. A finished video calls integralAdd with the fixed reward. Which ad
 * network plays the video is chosen on each tap.
 */
package com.norbelia.total.activity.integral

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.ads.GroMoreAds
import com.norbelia.total.ads.PangolinAds
import com.norbelia.total.ui.ActionButton
import com.norbelia.total.ui.BackScaffold
import com.norbelia.total.ui.compose.AGText33
import com.norbelia.total.ui.compose.AGText66
import com.norbelia.total.ui.compose.CardModify
import com.norbelia.total.ui.theme.AppTheme
import com.norbelia.total.utils.AnGuoParams
import com.norbelia.total.utils.IntegralUtils
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.viewmodel.AGIntegralViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * My points: the total the server holds (integral/getInfo, reloaded on each return to the screen)
 * and a way to earn more: a rewarded video adds [REWARD_VIDEO_INTEGRAL] points once its reward is
 * verified (shown only while points can be earned: IntegralUtils.canUseIntegral). Started where
 * points run short (new-gift suggestion, the not-enough dialog, the VIP tips) and from the hub.
 */
@AndroidEntryPoint(AGBaseActivity::class)
class IntegralActivity : Hilt_IntegralActivity() {
    val viewModel: AGIntegralViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme(darkTheme = false) {
                BackScaffold(R.string.integral_my_points) { IntegralContent() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.getIntegral()
    }

    @Composable
    private fun IntegralContent() {
        Column {
            CardModify {
                AGText66(R.string.integral_total_label, modifier = Modifier.padding(start = 16.dp, top = 16.dp))
                AGText33(
                    viewModel.mIntegralTotal.longValue.toString(),
                    style = TextStyle(fontSize = 36.sp, fontWeight = FontWeight.Bold),
                    modifier = Modifier.padding(16.dp)
                )
            }
            // canUseIntegral is read at composition, so the earning card appears or disappears
            // only when this content recomposes.
            if (IntegralUtils.canUseIntegral()) {
                CardModify {
                    AGText33(
                        stringResource(R.string.integral_earn_by_video).format(REWARD_VIDEO_INTEGRAL),
                        modifier = Modifier.padding(16.dp)
                    )
                    ActionButton(R.string.earn_integral, { watchRewardVideo() }, Modifier.fillMaxWidth().padding(16.dp))
                }
            }
            // The detail button shows whether or not earning is allowed.
            ActionButton(R.string.integral_detail, {
                startActivity(Intent(this@IntegralActivity, IntegralDetailActivity::class.java))
            }, Modifier.fillMaxWidth().padding(16.dp))
        }
    }

    private fun watchRewardVideo() {
        // Both result callbacks are empty, so this screen does nothing itself when the add
        // succeeds or fails.
        val onReward = {
            viewModel.integralAdd(REWARD_VIDEO_INTEGRAL, getString(R.string.integral_reward_video_subject), {}, {})
        }
        when {
            // GroMore wins when both networks are usable. Pangolin serves only when GroMore
            // cannot, and with neither the user gets the ad_not_initial toast and no points.
            AnGuoParams.canUseGroMore() -> GroMoreAds.rewardAd(this, onReward)
            AnGuoParams.canUsePangolin() -> PangolinAds.rewardAd(this, onReward)
            else -> ToastUtils.showToast(R.string.ad_not_initial)
        }
    }

    companion object {
        /** Points one verified rewarded video earns. */
        const val REWARD_VIDEO_INTEGRAL = 100L
    }
}
