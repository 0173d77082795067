/*
 * Shows the About screen in a BackScaffold. App data loads on creation, and LoadingIndicator stays
 * up until viewModel.appData holds a value. AdminPanel then receives that data, the user view
 * model and a callback that picks a store destination by distribution channel. EventBus handlers
 * on the main thread refresh user info after a login event or a sign-out event.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.norbelia.total.R
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.SignOut
import com.norbelia.total.utils.ClientInfo
import com.norbelia.total.utils.DialogHelper
import com.norbelia.total.utils.UrlHelper
import com.norbelia.total.viewmodel.AGUserViewModel
import com.norbelia.total.viewmodel.AGViewModel
import indicator.LoadingIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import scaffold.BackScaffold
import screens.AdminPanel
import widgets.BackButton

class AGAboutComposeActivity : Hilt_AGAboutComposeActivity() {

    val viewModel: AGViewModel by viewModels()
    val userViewModel: AGUserViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.loadData()

        setContent {
            BackScaffold(R.string.about, backIcon = {
                BackButton {
                    // The back icon goes through DialogHelper.goBack rather than finishing the
                    // activity directly.
                    DialogHelper.goBack(this@AGAboutComposeActivity)
                }
            }) {
                viewModel.appData.value?.let {
                    AdminPanel(it, userViewModel) {
                        // The checks run in order: the market channel fetches a URL and opens it,
                        // the four store-type channels open the vendor store, and every other
                        // channel opens the market app by package name.
                        if (ClientInfo.isMarketChannel()) {
                            viewModel.getMarketUrl {
                                UrlHelper.openUrl(this@AGAboutComposeActivity, it)
                            }
                        } else if (ClientInfo.isVendorStoreChannel() || ClientInfo.isSystemStoreChannel() || ClientInfo.isBuiltInStoreChannel() || ClientInfo.isPreinstalledStoreChannel()) {
                            DialogHelper.openVendorStore(this@AGAboutComposeActivity)
                        } else {
                            DialogHelper.openMarketApp(this@AGAboutComposeActivity, "com.norbelia.market",
                                viewModel)
                        }
                    }
                } ?: LoadingIndicator()
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(event: AGV2UserInfo) {
        userViewModel.refreshUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignOut(event: SignOut) {
        // Only a SignOut whose type is exactly "sign_out" triggers a refresh; any other type is
        // ignored.
        if (event.type == "sign_out") {
            userViewModel.refreshUserInfo()
        }
    }

}
