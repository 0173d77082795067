/*
 * Compose state holds the chosen area code and whether the user is signed in. The screen sends the
 * code with getSms, drives its resend countdown with countDownCoroutines, and finishes with login,
 * which saves the token and sets mIsLogin. Only one countdown runs at a time, kept in a Job that
 * each new call cancels.
 */
package com.norbelia.total.viewmodel

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.country.Country
import com.norbelia.total.repository.AGUserRepository
import com.norbelia.total.utils.AccountManager
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Phone sign-in by SMS code: the area code (picked from the loaded country list), sending the
 * code, the resend countdown, and the login that stores the session token.
 */
@HiltViewModel
class AGLoginViewModel @Inject constructor(private val mRepository: AGUserRepository) : BaseNetViewModel() {

    /**
     * Starts as "86" and holds the code without a plus sign.
     */
    val areaCode: MutableState<String> = mutableStateOf("86")

    /**
     * Read once when the view model is created. Only login here changes it, and only to true.
     */
    val mIsLogin: MutableState<Boolean> = mutableStateOf(AccountManager.isLogin())

    private var countDown: Job? = null

    /** Lets the user pick the area code from the countries Country.load read. */
    fun checkoutAreaCode(activity: Activity) {
        val countries = Country.getAll()
        // With no countries, no dialog opens.
        if (countries.isEmpty()) return
        // Each row shows "+", the code and the translated name. The picked row's code is stored in
        // areaCode as text.
        AlertDialog.Builder(activity)
            .setItems(countries.map { "+${it.code} ${it.translate}" }.toTypedArray()) { _, which ->
                areaCode.value = countries[which].code.toString()
            }
            .show()
    }

    /** onSent runs once the server has sent the code; its refusal shows as a toast. */
    fun getSms(phone: String, packageName: String, appTag: String, areaCode: String, onSent: () -> Unit) {
        // The areaCode parameter hides the areaCode state, so the value sent is whatever the
        // caller passes in.
        launchNetRequest({ mRepository.sendSms(phone, packageName, appTag, areaCode) }, { onSent() })
    }

    /** Counts down from [seconds], one tick a second; onCancel when it ends or is restarted. */
    fun countDownCoroutines(seconds: Int, onTick: (Int) -> Unit, onCancel: () -> Unit) {
        // Cancelling the old job runs its finally block, so a restart also calls the old
        // countdown's onCancel.
        countDown?.cancel()
        countDown = viewModelScope.launch {
            try {
                // With seconds 3, the ticks are 3, 2 and 1, one second apart, and onCancel runs a
                // second after the last tick. With seconds 0, onCancel runs at once.
                for (remain in seconds downTo 1) {
                    onTick(remain)
                    delay(1000)
                }
            } finally {
                onCancel()
            }
        }
    }

    /** Signs in with the SMS code; the token is stored before onLoginSuccess runs. */
    fun login(phone: String, code: String, areaCode: String, onLoginSuccess: () -> Unit) {
        launchNetRequest({ mRepository.smsLogin(phone, code, areaCode) }, {
            TokenManager.setToken(it.data.token)
            mIsLogin.value = true
            onLoginSuccess()
        })
    }
}
