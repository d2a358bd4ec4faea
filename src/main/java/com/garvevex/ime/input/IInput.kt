/*
 * Declares the text-entry operations a keyboard calls: committing key codes, characters and
 * strings, showing composing text, moving the selection and closing the input method; implementers
 * decide how each reaches the editor.
 */
package com.garvevex.ime.input

/**
 *输入逻辑接口
 */
interface IInput {

    /**
     * 输入按键码
     */
    fun inputDownEvent(codePoint: Int)

    /**
     * 输入字符
     */
    fun inputChar(ch: Char)

    /**
     * 输入字符串
     */
    fun input(text: String)

    /**
     * 预输入
     */
    fun preInput(text: String)

    /**
     * 回车等按键
     */
    fun performEditorAction(keyCode: Int)

    /**
     * 清空候选
     */
    fun clearInput()
    fun isCursorAtEnd(): Boolean

   fun getContent():String
   fun closeIme()
  fun finishComposingText()
   fun replaceAfter(size:Int,str:String)

    fun setCurComposingText(text: String)

    fun setSelection(index:Int)
}
