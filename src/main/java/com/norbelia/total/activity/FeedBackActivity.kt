/*
 * Collects a feedback message and an optional contact string, checks their lengths, and sends them
 * through FeedbackRequests together with the app name, device model, system version and app
 * version. onCreate inflates the form and calls initInfo, which creates the CompositeDisposable
 * and writes version, model and system version into three buttons. feedback_click later reads
 * those button texts back as the metadata it submits. A successful send shows a confirm popup
 * whose only button finishes the activity. An error re-enables the submit view and shows the error
 * text. onDestroy disposes the subscriptions.
 */
package com.norbelia.total.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.norbelia.total.R
import com.norbelia.total.databinding.FormBinding
import com.norbelia.total.api.error.ErrorMessages
import com.norbelia.total.feedback.FeedbackRequests
import com.norbelia.total.utils.AnalyticsUtils
import com.norbelia.total.utils.DeviceInfo
import com.norbelia.total.utils.StatusBarUtils
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.view.MessageToast
import com.lxj.xpopup.XPopup
import io.reactivex.disposables.CompositeDisposable

class FeedBackActivity : AnGuoBaseActivity() {
    /**
     * Created in initInfo, so it exists only after onCreate has run; onDestroy disposes it, which
     * cancels any pending feedback request.
     */
    lateinit var mDisposable: CompositeDisposable
    private lateinit var binding: FormBinding

    /**
     * Success path: dismisses the loading dialog opened by feedback_click, then shows a popup that
     * neither back press nor an outside tap can close. The cancel button is hidden, so the confirm
     * button, which finishes the activity, is the only way out.
     */
    private fun showLeaveDialog(activity: FeedBackActivity, o: Any?) {
        dismissDialog()
        val confirmPopupView = XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asConfirm(
                activity.getString(R.string.m),
                activity.getString(R.string.n),
                "",
                activity.getString(R.string.r),
                { finishActivity(activity) }, null, true)
        confirmPopupView.isHideCancel = true
        confirmPopupView.show()
    }

    private fun finishActivity(activity: FeedBackActivity) {
        activity.finish()
    }

    /**
     * Error path: undoes the disabling done in feedback_click so the user can retry, and turns the
     * throwable into a readable message through ErrorMessages.
     */
    private fun onSubmitError(activity: FeedBackActivity, v: View, throwable: Throwable) {
        dismissDialog()
        v.isEnabled = true
        v.isClickable = true
        MessageToast.show(
            activity,
            ErrorMessages.getErrorMessage(throwable)
        )
    }

    private fun initInfo() {
        mDisposable = CompositeDisposable()
        try {
            // If the package can't be found, a string resource is shown in place of the version
            // name.
            binding.tertiaryButton.text = packageManager.getPackageInfo(
                packageName, 0
            ).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            binding.tertiaryButton.setText(R.string.H)
            e.printStackTrace()
        }
        // These button texts also serve as storage: feedback_click reads them back as the device
        // and system info it sends.
        binding.secondaryButton.text = DeviceInfo.Companion.getModel(this)
        binding.primaryButton.text = DeviceInfo.Companion.getSystemVersion()
    }

    /**
     * Checks run in order: content of 1000 or more characters, empty content, then contact of 100
     * or more characters. The first check that fails shows a toast and returns without sending.
     * Lengths are taken after trimming, so 999 trimmed characters pass, 1000 are rejected, and
     * whitespace-only content counts as empty.
     */
    fun feedback_click(view: View) {
        val content_et = findViewById<EditText>(R.id.g)!!
        val c = content_et.text.toString()
        val content = c.trim()
        val contact_et = findViewById<EditText>(R.id.f)!!
        val pc = contact_et.text.toString()
        val contact = pc.trim()
        if (content.length >= 1000) {
            ToastUtils.showRes(R.string.l)
            return
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showText(getString(R.string.k))
            return
        }
        if (contact.length >= 100) {
            ToastUtils.showText(getString(R.string.d))
            return
        }
        // Disabled to block duplicate submits while the request is pending; onSubmitError
        // re-enables it, while the success path leaves it off because the activity then finishes.
        view.isEnabled = false
        view.isClickable = false
        // An app_name extra from the caller takes priority; without one, the name comes from
        // AnalyticsUtils.
        var appName = intent.getStringExtra("app_name")
        if (TextUtils.isEmpty(appName)) {
            appName = AnalyticsUtils.getAppName(this)
        }
        val deviceInfo : String = binding.secondaryButton.text.toString().trim()
        val systemInfo : String = binding.primaryButton.text.toString().trim()
        val versionInfo : String = binding.tertiaryButton.text.toString().trim()
        showDialog()
        val feedbackRequests = FeedbackRequests()
        // Added to mDisposable so onDestroy can cancel it. The first lambda leads to the success
        // popup, the second to the error handler.
        mDisposable.add(
            feedbackRequests.sendFeedback(
                packageName, content, contact, appName!!, deviceInfo, versionInfo, systemInfo
            ).subscribe(
                { mResult -> showLeaveDialog(this, mResult) },
                { throwable -> onSubmitError(this, view, throwable) })
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtils.setStatusBar(this, false, R.color.a)
        ToolbarUtils.setupToolbar(R.string.j, binding.toolbar, this)
        binding.toolbar.setBackgroundColor(
            androidx.core.content.ContextCompat.getColor(
                this, R.color.a
            )
        )
        // Must run after binding is assigned, because it writes into the binding's buttons.
        initInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        mDisposable.dispose()
    }
}
