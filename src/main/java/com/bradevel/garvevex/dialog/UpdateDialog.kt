/*
 * Presents an app update prompt with a scrollable description. When forceUpgradable is set, the
 * close button is hidden and the dialog cannot be cancelled. Tapping update calls onUpdateClick
 * and swaps the button for a progress bar and text. The caller then reports progress through
 * setProgress, or brings the button back with showDownload.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.bradevel.garvevex.databinding.DialogUpdateBinding
import com.bradevel.garvevex.model.entity.UpdateBean

class UpdateDialog(context: Context, val updateBean: UpdateBean) :
    Dialog(context) {

    var onUpdateClick: (() -> Unit)? = null
    /**
     * Inflated at construction, so setProgress and showDownload work even before onCreate runs.
     */
    var binding = DialogUpdateBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        window?.setBackgroundDrawable(ColorDrawable())
        // Turning off clipping on the decor and the root lets content draw past the dialog's
        // bounds.
        window?.decorView?.let {
            (it as ViewGroup).clipChildren = false
            it.clipToPadding = false
        }
        super.onCreate(savedInstanceState)
        // Makes the window span the full width while its height follows the content.
        window?.attributes?.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes = it
        }
        binding.root.clipChildren = false
        binding.root.clipToPadding = false
        binding.tvDesc.movementMethod = ScrollingMovementMethod()
        binding.tvDesc.text = updateBean.versionBean?.describe
        binding.btnClose.visibility =
            if (updateBean.forceUpgradable) View.GONE else View.VISIBLE
        if (updateBean.forceUpgradable) {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        // The progress state appears even when no onUpdateClick handler is set.
        binding.btnUpdate.setOnClickListener {
            onUpdateClick?.invoke()
            binding.progressBar.visibility = View.VISIBLE
            binding.btnUpdate.visibility = View.GONE
            binding.progressTv.visibility = View.VISIBLE
        }


        setContentView(binding.root)
    }

    fun setProgress(progress: Int) {
        // The doubled percent sign prints a literal percent, so 42 ends the text with "42%".
        binding.progressTv.text = String.format("升级中%d%%", progress)
        binding.progressBar.progress = progress
    }

    /**
     * Reverses the switch made by the update tap.
     */
    fun showDownload() {
        binding.progressBar.visibility = View.GONE
        binding.btnUpdate.visibility = View.VISIBLE
        binding.progressTv.visibility = View.GONE
    }
}
