/*
 * Gates entry into the app on privacy-policy consent. If consent is already stored in MMKV,
 * initView forwards straight to SplashActivity; otherwise it shows the agreement text with two
 * clickable bold white phrases that open WebViewActivity pages. Accepting stores consent, runs the
 * SDK permission init and moves on to the splash screen through startDowntime and goMain, while
 * declining exits the application. A loginData observer and the permission callbacks for request
 * 1032 lead into the same goMain path.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.garvevex.ime.utils.isFoldDevice
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.R
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityPrivacyAgreementBinding
import com.bradevel.garvevex.sdk.SDKHelper
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.SplashViewModel

@Route(path = RoutePath.PrivacyAgreement)
class PrivacyAgreementActivity : BaseActivity<ActivityPrivacyAgreementBinding>() {
    /**
     * Built lazily through BaseViewModelFactory, so the view model only exists once initView
     * reaches the loginData observer, after the already-agreed early return.
     */
    private val viewModel: SplashViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModel.BaseViewModelFactory(this)
        ).get(SplashViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero animation resources turn off the enter transition for this screen.
        overridePendingTransition(0, 0)
    }

    /**
     * Delegates straight to goMain; the accept button and both permission callbacks all continue
     * through here.
     */
    private fun startDowntime() {
        goMain()
    }

    private fun goMain() {
        startActivity(Intent(this, SplashActivity::class.java))
        // Finishing removes this screen from the back stack, so leaving the splash screen does not
        // return to the agreement.
        finish()
    }


    override fun isBaseOnWidth() = false

    override fun initView(savedInstanceState: Bundle?) {
        // Returning here skips building the spans and registering the button listeners and the
        // loginData observer.
        if (MMKVUtil.privacyPolicyAgree()) {
            overridePendingTransition(0, 0)
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            return
        }
        val spannableString = SpannableString(getString(R.string.privacy_agreement_text))

        // indexOf gives -1 when the marker text is absent, so the span is only set when it occurs;
        // e.g. a marker of length 4 found at index 10 is covered from 10 up to, but not including,
        // 14.
        if (spannableString.indexOf(getString(R.string.user_agreement_index)) > -1) {
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.toThis("https://www.keyboard-app.example/agreement/user.html")
                    }

                    // Replaces the default link look with bold white text and no underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        ds.typeface = Typeface.DEFAULT_BOLD
                        ds.color = Color.parseColor("#FFFFFF")
                    }
                },
                spannableString.indexOf(getString(R.string.user_agreement_index)),
                spannableString.indexOf(getString(R.string.user_agreement_index)) + getString(R.string.user_agreement_index).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The privacy link span uses the same range rule, from the first occurrence of the marker
        // to that index plus the marker's length.
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.toThis("https://www.keyboard-app.example/agreement/privacy.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.typeface = Typeface.DEFAULT_BOLD
                    ds.color = Color.parseColor("#FFFFFF")
                }
            },
            spannableString.indexOf(getString(R.string.privacy_agreement_index)),
            spannableString.indexOf(getString(R.string.privacy_agreement_index)) + getString(R.string.privacy_agreement_index).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvPrivacy.text = spannableString
        // LinkMovementMethod is what delivers taps to the ClickableSpans; the transparent
        // highlight hides the tap background.
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPrivacy.highlightColor = 0x00000000
        binding.btnOk.setOnClickListener {
            // Consent is saved before leaving, so the next launch takes the early return in
            // initView.
            MMKVUtil.setPrivacyPolicyAgree(true)
            SDKHelper.permissionSdkInit(this@PrivacyAgreementActivity)
            startDowntime()
        }
        // Any loginData emission logs the user in through UserManager and then forwards to the
        // splash screen.
        viewModel.loginData.observe(this@PrivacyAgreementActivity) {
            UserManager.login(it)
            goMain()
        }

        binding.btnNo.setOnClickListener {
            MyApplication.application.exit()
        }
        // Margins here are raw pixel values, not dp; the safe casts skip a view whose layout
        // params are of another type.
        if (isFoldDevice()) {
            (binding.llMain.layoutParams as? FrameLayout.LayoutParams)?.apply {
                topMargin = 80
                binding.llMain.layoutParams = this
            }
            (binding.btnOk.layoutParams as? LinearLayout.LayoutParams)?.apply {
                topMargin = 70
                binding.btnOk.layoutParams = this
            }
        }
    }

    // Back is ignored: the user has to accept or decline the agreement.
    override fun onBackPressed() {

    }

    /**
     * Request 1032 is handled identically when granted and when denied, so the permission outcome
     * never holds the user on this screen.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        when (requestCode) {
            1032 -> {
                SDKHelper.permissionSdkInit(this)
                startDowntime()
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        super.onPermissionsDenied(requestCode, perms)
        Log.e(TAG, "onPermissionsDenied: ")
        when (requestCode) {
            1032 -> {
                SDKHelper.permissionSdkInit(this)
                startDowntime()
            }
        }
    }
}
