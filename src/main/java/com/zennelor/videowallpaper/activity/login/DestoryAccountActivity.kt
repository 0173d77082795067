/*
 * Lets a logged-in user delete their account after confirming in a popup. onResume shows the
 * destroy button only while UserSession reports a login. Pressing it opens a confirm dialog whose
 * confirm action sends the stored username to DestoryViewModel. On success the session is logged
 * out and the screen closes, and on failure the message is shown as a toast.
 */
package com.zennelor.videowallpaper.activity.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import com.zennelor.videowallpaper.R
import com.zennelor.videowallpaper.databinding.ActivityDestoryAccountBinding
import com.zennelor.videowallpaper.viewmodel.DestoryViewModel
import com.lxj.xpopup.XPopup
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.utils.ToastUtils
import com.zennelor.videowallpaper.util.UserSession
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_DestoryAccountActivity extending AGBaseActivity, and the view model is
 * injected through that generated parent.
 */
@AndroidEntryPoint(AGBaseActivity::class)
class DestoryAccountActivity : Hilt_DestoryAccountActivity() {

    private val tag = "DestoryAccountActivity"

    lateinit var binding: ActivityDestoryAccountBinding

    private val viewModel: DestoryViewModel by viewModels()

    /**
     * Visibility is checked on every resume, not only in onCreate, so a login change made
     * elsewhere shows when the user returns.
     */
    override fun onResume() {
        super.onResume()

        this.binding.btnDestroy.visibility = if (UserSession.isLoggedIn()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDestoryAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initExtras()
        bindClickListeners()
    }

    private fun initExtras() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun bindClickListeners() {
        binding.btnCancel.setOnClickListener { closeActivity(it) }
        binding.btnDestroy.setOnClickListener { showConfirmDialog(it) }
    }

    private fun closeActivity(it: View) {
        finish()
    }

    private fun showConfirmDialog(view: View) {

        val xPopup = XPopup.Builder(this).asConfirm(
            getString(R.string.q0),
            getString(R.string.b)
        ) {
            performDestroyAccount()
        }

        // Keeps the cancel button in the dialog so the user can back out, and the lambda above
        // runs only on confirm.
        xPopup.isHideCancel = false
        xPopup.show()

    }

    private fun performDestroyAccount() {
        val username = UserSession.getUsername()
        // A null or empty username stops here with no request and no message to the user.
        if(TextUtils.isEmpty(username)){
            return
        }

        viewModel.deleteAccount(
            username,
            {
                // On success the local session is ended before the screen closes.
                UserSession.logout()
                finish()
            },
            {
                // The failure message from the view model is shown unchanged.
                ToastUtils.show(it)
            },
        )


    }


}
