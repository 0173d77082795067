/*
 * Shows a consent screen with the app name and a paragraph built from string resources. In that
 * paragraph, two bracketed titles are blue, non-underlined links that open the user policy and the
 * user agreement through PolicyUtils. Accepting stores initFirst as true in MMKV and opens the
 * activity class passed in the mainActivity extra; declining finishes the screen. onCreate passes
 * the launch intent through onNewIntent, so mainActivity is set before setupPolicyText wires the
 * accept handler. Back press is ignored.
 */
package com.norbelia.total.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.common.app.util.ActivityRouter
import com.norbelia.total.R
import com.norbelia.total.databinding.CardBinding
import com.norbelia.total.utils.AnalyticsUtils
import com.norbelia.total.utils.PolicyUtils
import com.tencent.mmkv.MMKV

class PolicyAgreementActivity : AnGuoBaseActivity() {
    //获取传递的activity
    lateinit var mainActivity: Class<Activity>

    private lateinit var binding: CardBinding

    /**
     * 设置同意政策
     */
    private fun setupPolicyText() {
        binding.textView3.text = AnalyticsUtils.getAppName(this)
        //显示用户协议和隐私政策
        val ssb = SpannableStringBuilder(
            resources.getString(R.string.y)
        )
        //带书名号的可点击文字
        val span1 = SpannableString(
            "《" + resources.getString(R.string.x) + "》"
        )
        // The clickable span and the color span both cover the whole bracketed title, from 0 to
        // its length. SPAN_EXCLUSIVE_EXCLUSIVE keeps them from spreading onto text appended next
        // to it. updateDrawState turns off the default link underline.
        span1.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PolicyUtils.INSTANCE.showUserPolicy(this@PolicyAgreementActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, span1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span1.setSpan(ForegroundColorSpan(Color.parseColor("#4A86E8")), 0, span1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Resulting order: intro text, first link, joining text, second link, closing text.
        ssb.append(span1)
        ssb.append(resources.getString(R.string.z))

        //带书名号的可点击文字
        val span2 = SpannableString(
            "《" + resources.getString(R.string.F) + "》"
        )
        // Same setup as the first link, but this one opens the user agreement.
        span2.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PolicyUtils.INSTANCE.showUserAgreement(this@PolicyAgreementActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, span2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span2.setSpan(ForegroundColorSpan(Color.parseColor("#4A86E8")), 0, span2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(span2)

        ssb.append(
            resources.getString(R.string.A)
        )
        // Without LinkMovementMethod the ClickableSpans would get no taps; the transparent
        // highlight color hides the background flash on tap.
        binding.textView1.movementMethod = LinkMovementMethod.getInstance()
        binding.textView1.text = ssb

        binding.textView1.highlightColor = androidx.core.content.ContextCompat.getColor(applicationContext, android.R.color.transparent)

        // Stores initFirst as true, then opens mainActivity; this handler does not call finish on
        // this screen.
        binding.roundLabel.setOnClickListener {
            MMKV.defaultMMKV()
                .encode("initFirst", true)
            ActivityRouter.open(this@PolicyAgreementActivity, mainActivity)
        }
        binding.textView2.setOnClickListener {
            finish()
        }
    }

    /**
     * Empty override: back press does nothing, so the two buttons are the only ways to leave.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Reuses onNewIntent to read the launch intent, so mainActivity is assigned before
        // setupPolicyText installs the handler that opens it.
        onNewIntent(intent)
        setupPolicyText()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The extra must be present: a missing extra yields null, and the cast to a non-null Class
        // then throws.
        mainActivity = intent.getSerializableExtra("mainActivity") as Class<Activity>
    }
}
