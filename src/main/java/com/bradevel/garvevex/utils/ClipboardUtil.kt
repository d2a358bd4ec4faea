/*
 * Reads the first clipboard item as trimmed text, and writes plain text to the clipboard followed
 * by an optional toast and a short vibration.
 */
package com.bradevel.garvevex.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Vibrator
import com.bradevel.garvevex.R

object ClipboardUtil {
    
    /**
     * 获取剪切板内容
     * @param context Context
     * @return 剪切板文本，如果为空或非文本则返回null
     */
    fun getClipboardText(context: Context): String? {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip
        if (clip != null && clip.itemCount > 0) {
            val item = clip.getItemAt(0)
            if (item != null && item.text != null) {
                // Whitespace-only text comes back as an empty string, not null.
                return item.text.toString().trim()
            }
        }
        return null
    }
    
    /**
     * 复制内容到剪切板
     * @param context Context
     * @param content 要复制的内容
     * @param showToast 是否显示Toast提示
     */
    fun copyToClipboard(context: Context, content: String, showToast: Boolean = true) {
        if (content.isEmpty()) return
        
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The content doubles as the clip label.
        val clip = ClipData.newPlainText(content, content)
        clipboard.setPrimaryClip(clip)
        // After setPrimaryClip, the same text is also set through the older text property.
        clipboard.text = content
        
        if (showToast) {
            ToastUtil.showSuccess(context.getString(R.string.copy_to_clipboard))
        }
        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(50)
    }
}
