/*
 * Deletes the user's account through the API and reports the outcome through two callbacks; on
 * success it clears the local login before calling onDeleteSuccess, and on failure it discards the
 * error code and message.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.interfacee.net.AccountAndSafeApi
import com.norbelia.total.utils.AccountManager
import com.norbelia.total.viewmodel.base.BaseNetViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class AccountAndSafeViewModel @Inject constructor(val mRepository: AccountAndSafeApi) :
    BaseNetViewModel() {
    fun deleteAccount(onDeleteSuccess: (() -> Unit), onDeleteFailed: (() -> Unit)) {
        launchNetRequest(
            {
                mRepository.deleteAccount()
            },
            {
                // Logging out first means onDeleteSuccess already sees a logged-out state.
                AccountManager.logout()
                onDeleteSuccess()
            },
            { _, _ ->
                onDeleteFailed()
            }
        )
    }
}
