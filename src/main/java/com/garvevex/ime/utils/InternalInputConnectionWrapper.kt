/*
 * Sends Enter and Delete key presses straight into the EditText's text instead of passing them to
 * the target connection. Only ACTION_DOWN events for these two keys are handled and consumed;
 * key-up events and all other keys go to the wrapped target.
 */
package com.garvevex.ime.utils

import android.text.Editable
import android.view.KeyEvent
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText

class InternalInputConnectionWrapper constructor(
    target: InputConnection?,
    private val editText: EditText
) :
    InputConnectionWrapper(target, true) {

    override fun sendKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    val text: Editable = editText.text
                    // Inserts at the selection start without removing selected text, so the
                    // newline lands before any selection.
                    text.insert(editText.selectionStart, "\n")
                    return true
                }

                KeyEvent.KEYCODE_DEL -> {
                    val startPos = editText.selectionStart
                    val endPos = editText.selectionEnd
                    // With no selection at position 0 nothing is deleted, but the key is still consumed.
                    if (startPos != endPos) {
                        editText.text.delete(minOf(startPos, endPos), maxOf(startPos, endPos))
                    } else if (startPos > 0) {
                        // Backspace with a caret: at position 5 the character in range 4..5 is
                        // removed.
                        editText.text.delete(startPos - 1, endPos)
                    }
                    return true
                }
            }
        }
        return super.sendKeyEvent(event)
    }
}
