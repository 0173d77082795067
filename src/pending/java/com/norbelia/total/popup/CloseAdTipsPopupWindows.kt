/*
 * Builds a Compose card inside a popup view that offers up to two paid actions and always ends
 * with a close link. Three flags are read as the content is built: the reward config, whether ads
 * are enabled, and whether the user is VIP. The reward section shows a title, optional privileges
 * text from the admin params, and a button that calls onOpenVipClick. The ad section shows a
 * heading, body text and a button that calls onOpenVipAndLookAdClick. Each button calls its
 * listener first and then dismisses the popup. onCreate must run before composeView is read.
 */
package com.norbelia.total.popup

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ad.AdManager
import ad.VipUtils
import com.norbelia.total.R
import com.norbelia.total.interfacee.CloseAdTipsDialogListener
import com.norbelia.total.utils.AdminUtils
import com.lxj.xpopup.core.BasePopupView
import config.ConfigUtils
import theme.AppColors

class CloseAdTipsPopupWindows(context: Context, val listener: CloseAdTipsDialogListener) :
    BasePopupView(context) {
    private val listenerName = "CloseAdTipsDialogListener"

    lateinit var composeView: ComposeView

    override fun B(): Int {
        return R.layout.C
    }

    override fun onCreate() {
        super.onCreate()
        // composeView is lateinit and is assigned only here, so reading it before onCreate throws
        // UninitializedPropertyAccessException; the lookup must also succeed before initCompose
        // calls setContent on it.
        composeView = findViewById(R.id.k0)
        initCompose(composeView)
    }

    private fun initCompose(composeView: ComposeView) {
        composeView.setContent {
            // clip comes before background so the card fill follows the 20dp rounded corners, and
            // padding comes after background so the fill also covers the padding.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(AppColors.cardBackground())
                    .padding(20.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The reward section depends only on the reward flag, so a VIP user or one with
                // ads disabled still sees it.
                if (ConfigUtils.isRewardEnabled()) {
                    Text(
                        text = stringResource(R.string.c7),
                        color = AppColors.textPrimary(),
                        fontSize = 18.sp
                    )
                    // A null admin params object, a null privileges field or an empty string all
                    // skip this block, so no extra spacer is added.
                    AdminUtils.getAdminParams()?.vip_membership_privileges?.run {
                        if (this.isNotEmpty()) {
                            Spacer(modifier = Modifier.height(5.dp))
                            Text(
                                text = this,
                                color = AppColors.textPrimary(),
                                fontSize = 14.sp,
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    // The listener callback runs before dismiss, so the caller acts while the
                    // popup is still attached.
                    Text(
                        modifier = Modifier
                            .clip(RoundedCornerShape(7.dp))
                            .background(AppColors.accent())
                            .padding(horizontal = 10.dp, vertical = 5.dp)
                            .clickable(onClick = {
                                listener.onOpenVipClick()
                                dismiss()
                            }),
                        text = stringResource(R.string.d3),
                        color = AppColors.cardBackground(),
                        fontSize = 18.sp
                    )
                }

                // The divider appears only when both sections are shown: with rewards on, ads on
                // and a non-VIP user it is drawn, but with rewards off it is left out.
                if (AdManager.isAdEnabled() && !VipUtils.isVip() && ConfigUtils.isRewardEnabled()) {
                    Spacer(modifier = Modifier.height(15.dp))
                    // padding comes before background here, so the 1dp line is drawn inset 10dp
                    // from each side rather than across the full width.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .padding(horizontal = 10.dp)
                            .background(AppColors.textSecondary())
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                }

                // This section ignores the reward flag, so a VIP user with rewards off sees only
                // the close link.
                if (AdManager.isAdEnabled() && !VipUtils.isVip()) {
                    Text(
                        text = stringResource(R.string.V2),
                        color = AppColors.heading(),
                        fontSize = 18.sp
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        text = stringResource(R.string.e3),
                        color = AppColors.textPrimary(),
                        fontSize = 14.sp,
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        modifier = Modifier
                            .clip(RoundedCornerShape(7.dp))
                            .background(AppColors.accent())
                            .padding(horizontal = 10.dp, vertical = 5.dp)
                            .clickable(onClick = {
                                listener.onOpenVipAndLookAdClick()
                                dismiss()
                            }),
                        text = stringResource(R.string.U2),
                        color = AppColors.cardBackground(),
                        fontSize = 18.sp
                    )
                }

                // 在底部放置 关闭按钮
                Spacer(modifier = Modifier.height(15.dp))
                // The close link only dismisses and never calls the listener.
                Text(
                    modifier = Modifier.clickable {
                        dismiss()
                    },
                    text = stringResource(R.string.I6),
                    color = AppColors.textSecondary(),
                    fontSize = 12.sp
                )
            }
        }
    }

}
