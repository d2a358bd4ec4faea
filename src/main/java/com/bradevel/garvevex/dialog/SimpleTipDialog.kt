/*
 * A plain Dialog that shows a tip with an optional title, a message and two buttons, set up
 * through chained setters that each return the dialog. The binding is inflated when the object is
 * built, so the setters can be called before show. onCreate then sizes the window to full width
 * and applies the cancelable flag to both back press and outside touches.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bradevel.garvevex.databinding.DialogSimpleTipBinding

class SimpleTipDialog(context: Context, private val cancelable: Boolean = true) : Dialog(context) {

    var binding = DialogSimpleTipBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        // A ColorDrawable with no color is transparent and replaces the theme's window background
        // before the content is set.
        window?.setBackgroundDrawable(ColorDrawable())
        super.onCreate(savedInstanceState)
        val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = attributes
        setContentView(binding.root)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
    }


    fun setTitle(title: String): SimpleTipDialog {
        binding.tvTitle.text = title
        binding.tvTitle.visibility = View.VISIBLE
        return this
    }

    fun setLeftBtnText(string: String): SimpleTipDialog {
        binding.btnLeft.text = string
        return this
    }

    fun setRightBtnText(string: String): SimpleTipDialog {
        binding.btnRight.text = string
        return this
    }

    fun setLeftBtnClickListener(onClickListener: View.OnClickListener): SimpleTipDialog {
        binding.btnLeft.also {
            it.visibility = View.VISIBLE
            // Setting both buttons to zero width and weight 1 splits the row evenly once the left
            // button is shown.
            it.layoutParams = (it.layoutParams as LinearLayout.LayoutParams).apply {
                width = 0
                weight = 1f
            }
            binding.btnRight.layoutParams = (binding.btnRight.layoutParams as LinearLayout.LayoutParams).apply {
                width = 0
                weight = 1f
            }
            it.setOnClickListener {
                // If the button text equals this exact literal, the dialog stays open; any other
                // text dismisses it before the callback runs.
                if (binding.btnLeft.text != "联系客服") {
                    dismiss()
                }
                onClickListener.onClick(it)
            }
        }
        return this
    }

    fun setRightBtnClickListener(onClickListener: View.OnClickListener): SimpleTipDialog {
        binding.btnRight.setOnClickListener {
            // Same rule as the left button: only this exact label keeps the dialog open.
            if (binding.btnRight.text != "联系客服") {
                dismiss()
            }
            onClickListener.onClick(it)
        }
        return this
    }

    fun setMsg(msg: String): SimpleTipDialog {
        binding.tvMsg.text = msg
        return this
    }

    fun setHtmlMsg(msg: String): SimpleTipDialog {
        // The message is parsed as HTML, so any markup in msg is rendered rather than shown as
        // text.
        binding.tvMsg.text = Html.fromHtml(msg)
        return this
    }
}
