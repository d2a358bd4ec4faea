/*
 * An edit field whose draw, pre-draw and focused-rect callbacks swallow any exception and return a
 * default. On each cursor move, it takes the run of ASCII letters just before the cursor and, in
 * English mode, turns that run into the IME's composing text when it differs from the current
 * composing input. Every selection change then passes the text before the cursor to
 * ImeManager.onCursorChange.
 */
package com.garvevex.ime.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.def.isEn
import com.garvevex.ime.engine.ImeEngine

class MyEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Any exception thrown while drawing is dropped, and this frame draws nothing more.
     */
    override fun onDraw(canvas: Canvas) = runCatching { super.onDraw(canvas) }.getOrDefault(Unit)

    override fun onPreDraw(): Boolean = runCatching { super.onPreDraw() }.getOrDefault(true)

    override fun getFocusedRect(r: Rect) = runCatching { super.getFocusedRect(r) }.getOrDefault(Unit)

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        text?.subSequence(0, selStart)?.toString()?.let { newPreInput ->

            // 取光标前连续的英文字母
            @Suppress("KotlinConstantConditions")
            if (newPreInput.isNotEmpty()) {
                val curInput = ImeEngine.preInputStrLiveData.value.toString()
                var startIndex = newPreInput.lastIndex
                // Scans backwards to the first non-letter; reaching -1 means the whole prefix is
                // letters. For "hi wor", it stops at the space (index 2), so realNewInput is
                // "wor".
                for (index in startIndex downTo -1) {
                    if (index == -1 || (newPreInput[index] !in 'a'..'z' && newPreInput[index] !in 'A'..'Z')) {
                        startIndex = index
                        break
                    }
                }
                val realNewInput = newPreInput.substring(startIndex + 1)

                // 英文模式并且输入条时，需要这样处理
                if (isEn(ImeModeSwitchHelper.curMode()) && (curInput.isEmpty() || !newPreInput.endsWith(curInput)) && realNewInput.isNotEmpty()) {
                    // 激活组合输入
                    ImeManager.setCurComposingText(realNewInput)
                }

            }

            // 通知内部控件
            ImeManager.onCursorChange(newPreInput)
        }
    }


}
