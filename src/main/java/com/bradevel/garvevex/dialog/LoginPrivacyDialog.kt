/*
 * Full-width dialog that shows an agreement sentence in which three bracketed titles are tappable
 * links, each opening a page in WebViewActivity. Agreeing runs the click callback and closes the
 * dialog; declining only closes it.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import com.bradevel.garvevex.activity.WebViewActivity
import com.bradevel.garvevex.databinding.DialogLoginPrivacyBinding

class LoginPrivacyDialog(context: Context,val click:()->Unit) : Dialog(context) {
    /**
     * Inflated when the dialog object is constructed, before onCreate, and set as the content view
     * at the end of onCreate.
     */
    var binding =DialogLoginPrivacyBinding.inflate(layoutInflater)
    override fun onCreate(savedInstanceState: Bundle?) {
        // A no-argument ColorDrawable is transparent, so this replaces the default window
        // background with a transparent one.
        window?.setBackgroundDrawable(ColorDrawable())
        super.onCreate(savedInstanceState)
        // Width fills the screen and height follows the content; the attributes are assigned back
        // so the window applies them.
        val lp2 = window?.attributes
        if(lp2!=null){
            lp2.width = WindowManager.LayoutParams.MATCH_PARENT
            lp2.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes=lp2
        }
        val spanString = SpannableString("请充分阅读并理解《用户协议》、《隐私协议》和《号码认证服务隐私政策》，点击同意按钮代表您已知悉并同意签署协议。")
        // The three spans differ only in the page they open; each draws its text bold, in a fixed
        // colour and without underline.
        val nicknameSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.toThis("https://www.app.example/agreement/user.html")
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.color=Color.parseColor("#006bff")
            }
        }

        val nicknameSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.toThis("https://www.app.example/agreement/privacy.html")
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.color=Color.parseColor("#006bff")
            }
        }

        val nicknameSpan3: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.toThis("https://www.app.example/agreement/phone.html")
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.color=Color.parseColor("#006bff")
            }
        }
        // Each span covers the first occurrence of its bracketed title, brackets included: the
        // first title starts at index 8 and is 6 characters long, so it spans 8 to 14. A title
        // missing from the sentence would give -1, and setSpan would throw.
        spanString.setSpan(nicknameSpan1, spanString.indexOf("《用户协议》"), spanString.indexOf("《用户协议》") + "《用户协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(nicknameSpan2, spanString.indexOf("《隐私协议》"), spanString.indexOf("《隐私协议》") + "《隐私协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(nicknameSpan3, spanString.indexOf("《号码认证服务隐私政策》"), spanString.indexOf("《号码认证服务隐私政策》") + "《号码认证服务隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvMsg.text = spanString
        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
        binding.tvMsg.movementMethod = LinkMovementMethod.getInstance()
        // A zero colour is fully transparent, so a tapped link gets no highlight background.
        binding.tvMsg.highlightColor = 0
        // The callback runs before dismiss; the decline button below closes without calling it.
        binding.btnOk.setOnClickListener {
            click()
            dismiss()
        }
        binding.btnNo.setOnClickListener {
            dismiss()
        }
        setContentView(binding.root)
    }
}
