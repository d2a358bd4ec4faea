/*
 * Turns presses on the keyboard's function keys and special keys into editor input, mode switches
 * and engine calls. processFunctionKey takes a tapped key, dispatches on its code to a private
 * handler, then reports the tap and dismisses the clipboard bar. The process*Press methods attach
 * touch and long-click listeners to key views for repeat delete, slide-up clear, and character
 * bubbles. All state lives in ImeManager, ImeEngine and ImeModeSwitchHelper. The exception is
 * lastTime, which processShift uses to detect quick double taps and which clearShiftTime resets.
 */
package com.garvevex.ime.container

import android.os.Handler
import android.os.Looper
import android.graphics.PointF
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.R
import com.garvevex.ime.bean.IImeKey
import com.garvevex.ime.bean.StateImeKey
import com.garvevex.ime.bean.isAt
import com.garvevex.ime.bean.isEnter
import com.garvevex.ime.bean.isLanguage
import com.garvevex.ime.bean.isSeparator
import com.garvevex.ime.container.pop.ClearPop
import com.garvevex.ime.def.ImeKeyDef
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.Key9CodeDef
import com.garvevex.ime.def.KeyCodeDef
import com.garvevex.ime.def.LanguageState
import com.garvevex.ime.def.ShiftState
import com.garvevex.ime.def.isCn
import com.garvevex.ime.def.isEn
import com.garvevex.ime.def.isHandwrite
import com.garvevex.ime.def.isKey26Number
import com.garvevex.ime.def.isLowerCase
import com.garvevex.ime.def.isT9
import com.garvevex.ime.engine.ImeEngine
import com.garvevex.ime.utils.ImePrefs
import com.garvevex.ime.utils.ReportHelper
import com.garvevex.ime.utils.VibrateHelper
import com.garvevex.ime.view.Key26PopupView
import com.garvevex.ime.view.SymbolPopupView
import kotlin.math.abs
import kotlin.math.max

object FunctionKeyHelper {

    /**
     * Time of the previous shift tap. It starts at object initialisation, so a shift tap within
     * 300 ms of that moment already counts as a double tap.
     */
    private var lastTime = System.currentTimeMillis()

    /**
     * Runs each tapped key through one handler chosen by code. After any handler it reports every
     * key except the language key, then dismisses the clipboard bar.
     */
    fun processFunctionKey(imeKey: IImeKey) {
        val key = KeyCodeDef.fromCode(imeKey.code)
        when (key) {
            KeyCodeDef.LANGUAGE -> {
                processLanguage(imeKey)
            }

            KeyCodeDef.SEPARATOR -> {
                processSeparator(imeKey)
            }

            KeyCodeDef.SYMBOL -> {
                processSymbol(imeKey)
            }

            KeyCodeDef.CLEAR -> {
                processClear(imeKey)
            }

            KeyCodeDef.LINE_BREAK -> {
                processLineBreak(imeKey)
            }

            KeyCodeDef.ABC -> {
                processAbc(imeKey)
            }

            KeyCodeDef.ENTER -> {
                processEnter(imeKey)
            }

            KeyCodeDef.BACK -> {
                processBack(imeKey)
            }

            KeyCodeDef.DEL -> {
                processDel(imeKey)
            }

            KeyCodeDef.SHIFT -> {
                processShift(imeKey)
            }

            KeyCodeDef.SPACE -> {
                processSpace(imeKey)
            }

            KeyCodeDef.NUMBER -> {
                processNumber(imeKey)
            }

            else -> {
                // For an ordinary key, a pending candidate is committed first, so the key's text
                // lands after the chosen word rather than inside the composition.
                val clear = ImeEngine.hasCandidate()
                if (clear) {
                    ImeEngine.selectCandidate(0)
                }

                // Letter case follows the current mode, not the shift key. For example, a key
                // labelled "A" in a lowercase mode outputs "a".
                val output = if (isLowerCase(ImeModeSwitchHelper.curMode())) {
                    imeKey.label.toString().lowercase()
                } else {
                    imeKey.label.toString().uppercase()
                }

                // An empty label gives a null first char, so it goes through inputSymbol.
                val firstChar = output.firstOrNull()
                if (firstChar != null && firstChar.isLetterOrDigit()) {
                    ImeManager.input(output)
                } else {
                    ImeManager.inputSymbol(output)
                }
            }
        }

        if (!isLanguage(imeKey)) {
            ReportHelper.report()
        }
        ImeManager.dismissClipboardBarByInput()
    }

    /**
     * Binds delete behaviour to a view. A short tap calls clickHandler once, on release. Holding
     * the key repeats clickHandler. Holding 500 ms, or sliding above the key, opens a clear popup,
     * and releasing on it clears everything.
     */
    fun processDelPress(
        view: View,
        imeKey: IImeKey,
        clickHandler: ((imeKey: IImeKey) -> Unit)? = null
    ) {
        (view.getTag(R.id.del_handler) as? Handler)?.removeCallbacksAndMessages(null)
        // The lazy delegate builds the popup only when first read, which is at the latest on the
        // first MOVE or on release.
        val clearTop: ClearPop by lazy { ClearPop.newInstance(view.context, view) }
        // The handler is stored in the view's tag, so a later call on the same view can first
        // cancel this binding's pending repeats (see the line above).
        val handler = Handler(Looper.getMainLooper())
        // Repeats every 80 ms once started. For a hold released at 400 ms, it runs at 300 and 380
        // ms, and then the release adds one more call, so there are three deletes in total.
        val clickRunnable = object : Runnable {
            override fun run() {
                // The attachment checks stop repeats, and the rescheduling, once the keyboard view
                // is gone.
                if (!view.isAttachedToWindow) {
                    return
                }
                if (ImeManager.curEditContent.value?.isNotEmpty() == true) {
                    VibrateHelper.vibrate()
                }
                clickHandler?.invoke(imeKey)

                if (view.isAttachedToWindow) {
                    handler.postDelayed(this, 80)
                }
            }
        }
        view.setTag(R.id.del_handler, handler)
        view.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    ReportHelper.report()
                    view.isPressed = true
                    VibrateHelper.vibrate()
                    // The repeat starts at 300 ms. The clear popup is posted for 500 ms and only
                    // shows if there is something to clear.
                    handler.postDelayed(clickRunnable, 300)
                    handler.postDelayed({
                        if (view.isAttachedToWindow && !ImeManager.currEditAndPreInputIsEmpty()) {
                            ImeManager.showPopup(clearTop)
                        }
                    }, 500)

                }

                MotionEvent.ACTION_MOVE -> {
                    // A negative y means the finger is above the key's top edge. The popup then
                    // opens at once, and the pending repeat and delayed popup are cancelled.
                    if (event.y < 0) {
                        if (!clearTop.getView().isAttachedToWindow && !ImeManager.currEditAndPreInputIsEmpty()) {
                            handler.removeCallbacksAndMessages(null)
                            ImeManager.showPopup(clearTop)
                        }
                    }
                    // The popup's selected state tracks whether the finger is above the key.
                    // Release reads that state to choose between clearing and a single delete.
                    clearTop.changeState(event.y < 0)
                }

                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    view.isPressed = false
                    // Removing callbacks here stops both the repeat runnable and a popup not yet
                    // shown.
                    handler.removeCallbacksAndMessages(null)
                    if (clearTop.isSelected()) {
                        ImeManager.clearEditOrPreInput()
                    } else {
                        clickHandler?.invoke(imeKey)
                    }
                    clearTop.changeState(false)
                    ImeManager.hidePop()
                }
            }

            // Always consumes the event, so the view's own click and long-click handling never
            // runs for the delete key.
            true
        }

        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            // On detach, pending work is dropped and the listener unregisters itself, so it fires
            // once per binding.
            override fun onViewDetachedFromWindow(v: View) {
                handler.removeCallbacksAndMessages(null)
                view.removeOnAttachStateChangeListener(this)
            }
        })

    }

    /**
     * Shows a press bubble above a 26-key key and commits what the finger slides to. The listener
     * only acts for keys whose label is a letter, digit, symbol or punctuation. Otherwise it
     * returns false and leaves the event to the view.
     */
    fun processKey26OtherPress(view: View, imeKey: IImeKey) {
        var lastX = 0f
        var lastY = 0f
        view.setOnTouchListener { view, event ->
            if (imeKey.label.isLetterOrDigit() || imeKey.label.isSymbol() || imeKey.label.isPunctuation()) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        ReportHelper.report()
                        lastX = event.x
                        lastY = event.y
                        val location = IntArray(2) { 0 }
                        view.getLocationInWindow(location)
                        // The anchor is the key's left edge in window coordinates. Its y is the
                        // key's bottom inside the parent, plus the action bar height. The parent
                        // must be a View, because !! throws otherwise.
                        val outPoint = PointF(
                            location[0].toFloat(), view.y + (view.parent as? View)?.y!! + view.height +
                                    ImeManager.ACTION_BAR_HEIGHT
                        )
                        // Edge keys q and p align the bubble to the left or right edge so it stays
                        // on screen. Other keys are centred.
                        val leftAndRight = when (imeKey.name.lowercase()) {
                            "q" -> Key26PopupView.Mode.LEFT_ALIGN
                            "p" -> Key26PopupView.Mode.RIGHT_ALIGN
                            else -> Key26PopupView.Mode.CENTER
                        }
                        val bottom = when (imeKey.name.lowercase()) {
                            "l", "o" -> Key26PopupView.Mode.LEFT
                            "," -> Key26PopupView.Mode.CENTER
                            "." -> Key26PopupView.Mode.CENTER
                            "，" -> Key26PopupView.Mode.CENTER
                            "q" -> Key26PopupView.Mode.LEFT_ALIGN
                            "p" -> Key26PopupView.Mode.RIGHT_ALIGN
                            else -> Key26PopupView.Mode.RIGHT
                        }
                        // Keys holding "." or the full-width comma open a wider punctuation list.
                        // The full-width comma picks the full-width marks.
                        if (imeKey.name.contains(".") || imeKey.name.contains("，")) {
                            // 更多标点
                            val symbolList = if (imeKey.name.contains("，")) {
                                listOf("换行", "。", "？", "！", "@", "…")
                            } else {
                                listOf("换行", ",", "?", "!", "@")
                            }
                            ImeManager.showKey26SymbolBubble(
                                outPoint, label = imeKey.label,
                                *symbolList.toTypedArray()
                            ) {
                                // The list's first entry is a word, and its first char counts as a
                                // letter, so it takes this branch. In a Cn mode with no candidate
                                // it is input whole; otherwise only its first char reaches the
                                // engine.
                                if (it.first().isLetter()) {
                                    if (isCn(ImeModeSwitchHelper.curMode()) && !ImeEngine.hasCandidate()) {
                                        ImeManager.input(it)
                                    } else {
                                        ImeEngine.inputKey(it.first())
                                    }
                                } else if (it.first().isDigit()) {
                                    ImeManager.input(it)
                                } else {
                                    ImeManager.inputSymbol(it)
                                }
                            }
                        } else {
                            // For other keys, the bubble offers the key name in upper and lower
                            // case, for example "Q" and "q" for key q.
                            ImeManager.showKey26Bubble(
                                outPoint, leftAndRight, bottom, bgResId = -1,
                                arrayOf(
                                    imeKey.name.uppercase(), imeKey.name.lowercase()
                                )
                            ) {
                                if (it.first().isLetter()) {
                                    if (isCn(ImeModeSwitchHelper.curMode()) && !ImeEngine.hasCandidate()) {
                                        // Password fields bypass the engine, so letters are
                                        // committed directly instead of composed.
                                        ImeManager.input(it)
                                    } else if (ImeManager.isPwdInput()) {
                                        ImeManager.input(it)
                                    } else {
                                        ImeEngine.inputKey(it.first())
                                    }
                                } else if (it.first().isDigit()) {
                                    ImeManager.input(it)
                                } else {
                                    ImeManager.inputSymbol(it)
                                }
                            }
                        }

                    }

                    MotionEvent.ACTION_MOVE -> {
                        // The selection moves only after the finger travels more than 20 px on
                        // either axis since the last update. For example, from (100,50) to
                        // (115,72) gives max(15,22)=22, so the selection updates and (115,72)
                        // becomes the new reference.
                        if (max(abs(event.x - lastX), abs(event.y - lastY)) > 20) {
                            lastX = event.x
                            lastY = event.y
                            ImeManager.updateBubbleSelect(event.rawX)
                        }
                    }

                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_UP -> {
                        // The event is consumed only when the bubble committed something. When
                        // nothing was selected, the view still gets UP and handles a normal click.
                        val consume = ImeManager.processBubbleSelected()
                        if (consume) {
                            view.isPressed = false
                        }
                        ImeManager.hideBubble()
                        return@setOnTouchListener consume
                    }
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Shows a bubble for symbol c while the key is pressed. farLeft wins over farRight if both are
     * set. Returning false always lets the view's own click handling commit the symbol.
     */
    fun processSymbolPress(view: View, c: Char, farLeft: Boolean = false, farRight: Boolean = false) {
        view.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    ReportHelper.report()
                    val location = IntArray(2) { 0 }
                    view.getLocationInWindow(location)
                    val outPoint = PointF(
                        location[0].toFloat(), view.y + (view.parent as? View)?.y!! + view.height +
                                ImeManager.ACTION_BAR_HEIGHT
                    )
                    ImeManager.showSymbolBubble(
                        outPoint,
                        if (farLeft) {
                            SymbolPopupView.Mode.LEFT_ALIGN
                        } else if (farRight) {
                            SymbolPopupView.Mode.RIGHT_ALIGN
                        } else {
                            SymbolPopupView.Mode.CENTER
                        },
                        bgResId = -1,
                        c, view.width
                    )
                }

                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    ImeManager.hideBubble()
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Binds 9-key keys, and the at key, to a long-press bubble of alternatives. Other keys return
     * without any listener.
     */
    fun processKey9OtherPress(view: View, imeKey: IImeKey) {
        if (!Key9CodeDef.isKey9Code(imeKey.code) && !isAt(imeKey)) {
            return
        }

        view.setOnLongClickListener {
            if (isSeparator(imeKey)) {
                // Returning false leaves a long press on the separator unconsumed.
                return@setOnLongClickListener false
            }

            // The at key offers the six characters of "/-_@#.". Other keys offer the name's
            // letters lowercase then uppercase, so name "abc" gives a, b, c, A, B, C.
            val input: List<String> = if (isAt(imeKey)) {
                (("/-_@#.").map { it.toString() })
            } else {
                (imeKey.name.lowercase() + imeKey.name.uppercase()).map { it.toString() }
            }
            ImeManager.showKey9Bubble(
                *(input).toTypedArray(), view = view
            ) {
                // A pending candidate is committed before the chosen character, so it isn't merged
                // into the composition.
                if (ImeEngine.hasCandidate()) {
                    ImeEngine.selectCandidate(0)
                }

                if (it.first().isLetter() || it.first().isDigit()) {
                    ImeManager.input(it)
                } else {
                    ImeManager.inputSymbol(it)
                }
            }
            return@setOnLongClickListener true
        }

        var lastX = 0f
        var lastY = 0f
        // The touch listener returns false, so the view's default handling still runs and can
        // detect the long press above. MOVE then steers the bubble's selection, using the same 20
        // px threshold as the 26-key bubble.
        view.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    ReportHelper.report()
                    lastX = event.x
                    lastY = event.y
                }

                MotionEvent.ACTION_MOVE -> {
                    if (max(abs(event.x - lastX), abs(event.y - lastY)) > 20) {
                        lastX = event.x
                        lastY = event.y
                        ImeManager.updateKey9BubbleSelect(event.rawX)
                    }
                }

                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    view.isPressed = false
                    ImeManager.hideBubble()
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Despite its name, targetMode holds the current mode. toggleMode starts at the stored local
     * mode and is replaced according to where the keyboard is now.
     */
    private fun processLanguage(iImeKey: IImeKey) {
        val targetMode = ImeModeSwitchHelper.curMode()
        val localImeMode = ImePrefs.ImeMode.getLocalImeMode()
        var toggleMode: ImeModeDef? = localImeMode
        when (targetMode) {
            is ImeModeDef.En -> {
                // From an En mode, the toggle returns to the stored local mode, for example
                // handwriting if that is what is stored.
                toggleMode = localImeMode
            }

            is ImeModeDef.Cn.HandWrite -> {
                // This branch is placed before the general Cn branch because when takes the first
                // match.
                toggleMode = ImeModeDef.Cn.T26()
            }

            is ImeModeDef.Cn -> {
                // From Cn, the target is En 26-key unless a candidate is pending and the stored
                // mode is handwriting. In that case the stored handwriting mode is kept.
                if (!ImeEngine.hasCandidate() || !isHandwrite(localImeMode)) {
                    toggleMode = ImeModeDef.En.T26()
                }
            }

            else -> {
                // Modes that are neither Cn nor En ignore the language key.
                toggleMode = null
            }
        }
        if (toggleMode == null) {
            return
        }
        // Every language switch resets shift to lowercase, both on the shared shift key and on the
        // new 26-key mode.
        ImeKeyDef.PresetDef.KEY_SHIFT.changeState(ShiftState.Lower.state)
        (toggleMode as? ImeModeDef.Cn.T26)?.shiftState = ShiftState.Lower
        (toggleMode as? ImeModeDef.En.T26)?.shiftState = ShiftState.Lower
        updateLanguageState(toggleMode)
        ImeManager.switch(toggleMode)
    }

    /**
     * Cycles shift Lower→Upper→Lower, and UpperLock→Lower. Then it copies the result into the
     * current 26-key or pre-switch mode and redraws the container.
     */
    private fun processShift(iImeKey: IImeKey) {
        val shiftKey = iImeKey as? StateImeKey ?: return
        when (ShiftState.fromState(shiftKey.curState)) {
            ShiftState.Lower -> shiftKey.changeState(ShiftState.Upper.state)
            ShiftState.Upper -> {
                // a second tap within 300 ms locks upper case
                shiftKey.changeState(
                    if (System.currentTimeMillis() - lastTime < 300L) {
                        ShiftState.UpperLock
                    } else {
                        ShiftState.Lower
                    }.state
                )
            }

            ShiftState.UpperLock -> {
                shiftKey.changeState(ShiftState.Lower.state)
            }
        }
        // Any tap within 300 ms of the previous one ends in UpperLock, whatever the branch above
        // chose. For example, Lower tapped twice 200 ms apart gives Upper and then UpperLock.
        if (System.currentTimeMillis() - lastTime < 300L) {
            shiftKey.changeState(ShiftState.UpperLock.state)
        }
        lastTime = System.currentTimeMillis()

        val cur = ImeModeSwitchHelper.curMode()
        if (cur is ImeModeDef.Cn.T26) {
            cur.shiftState = ShiftState.fromState(shiftKey.curState)
        } else if (cur is ImeModeDef.En.T26) {
            cur.shiftState = ShiftState.fromState(shiftKey.curState)
        } else if (cur is ImeModeDef.En.PreSwitch) {
            cur.shiftState = ShiftState.fromState(shiftKey.curState)
        }

        ImeManager.updateContainer()
    }

    /**
     * With lastTime at 0, the next shift tap can never count as a quick second tap.
     */
    fun clearShiftTime() {
        lastTime = 0
    }

    private fun processSymbol(imeKey: IImeKey) {
        if (isCn(ImeModeSwitchHelper.curMode())) {
            ImeManager.switch(ImeModeDef.Cn.Symbol)
        } else {
            ImeManager.switch(ImeModeDef.En.Symbol)
        }
    }

    /**
     * The key argument is ignored. The default of null lets callers clear without a key.
     */
    fun processClear(imeKey: IImeKey? = null) {
        ImeEngine.clearKey()
    }

    /**
     * Commits any pending candidate, then breaks the line. Multi-line fields get an Enter key
     * event. Single-line fields get a carriage return or a space, depending on ImeManager's host
     * check.
     */
    private fun processLineBreak(imeKey: IImeKey) {
        val clear = ImeEngine.hasCandidate()
        if (clear) {
            ImeEngine.selectCandidate(0)
        }
        if (ImeManager.isMultiLine()) {
            ImeManager.inputDownEvent(KeyEvent.KEYCODE_ENTER)
        } else {
            if (ImeManager.isWechat()) {
                ImeManager.inputChar('\r')
            } else {
                ImeManager.inputChar(' ')
            }
        }
    }

    private fun processAbc(imeKey: IImeKey) {
        val toMode = ImeModeDef.En.T26()
        ImeManager.switch(toMode)
    }

    private fun processEnter(imeKey: IImeKey) {
        val enter = isEnter(imeKey)
        // For the enter key in state 6, Enter only commits the composition and clears the engine,
        // with no action or newline.
        if (enter && (imeKey as? StateImeKey)?.curState == 6) {
            ImeManager.finishComposingText()
            ImeEngine.clearKey()
            return
        }
        ImeManager.finishComposingText()
        ImeEngine.clearKey()
        val editorInfo = ImeManager.curEditorInfo.value ?: return
        Log.d("ImeService", "processEnter:${editorInfo.inputType},imeOptions:${editorInfo.imeOptions}")
        // The editor action is used only when the field has an input class and does not set
        // IME_FLAG_NO_ENTER_ACTION. Otherwise Enter falls back to the line-break behaviour below.
        if ((editorInfo.inputType and InputType.TYPE_MASK_CLASS) != InputType.TYPE_NULL
            && (editorInfo.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION) != EditorInfo.IME_FLAG_NO_ENTER_ACTION
        ) {
            // A custom action label with a non-zero id takes priority over the action in
            // imeOptions.
            if (editorInfo.actionLabel?.isNotEmpty() == true && editorInfo.actionId != 0) {
                ImeManager.performEditorAction(editorInfo.actionId)
            } else {
                // Masking keeps only the action bits. For example, IME_ACTION_SEARCH (3) with
                // extra flags still gives 3 and calls performEditorAction(3).
                val imeOptionsData = editorInfo.imeOptions and EditorInfo.IME_MASK_ACTION
                when (imeOptionsData) {
                    EditorInfo.IME_ACTION_NONE,
                    EditorInfo.IME_ACTION_UNSPECIFIED -> {
                        if (ImeManager.isMultiLine()) {
                            ImeManager.inputDownEvent(KeyEvent.KEYCODE_ENTER)
                        } else {
                            if (ImeManager.isWechat()) {
                                ImeManager.inputChar('\r')
                            } else {
                                ImeManager.inputChar(' ')
                            }
                        }
                    }

                    else -> {
                        ImeManager.performEditorAction(imeOptionsData)
                    }
                }
            }
        } else {
            if (ImeManager.isMultiLine()) {
                ImeManager.inputDownEvent(KeyEvent.KEYCODE_ENTER)
            } else {
                if (ImeManager.isWechat()) {
                    ImeManager.inputChar('\r')
                } else {
                    ImeManager.inputChar(' ')
                }
            }
        }
    }

    /**
     * Returns to the last letter-key mode recorded by ImeModeSwitchHelper. The key argument is
     * unused.
     */
    fun processBack(imeKey: IImeKey? = null) {
        ImeManager.switch(ImeModeSwitchHelper.lastKeyMode())
    }

    /**
     * Deletes in the engine while composing, and otherwise sends a DEL key event to the editor.
     */
    fun processDel(imeKey: IImeKey? = null) {
        ImeEngine.clearAssociate()
        if (isHandwrite(ImeModeSwitchHelper.lastKeyMode())) {
            ImeEngine.clearKey()
        }

        // In an En mode on web input, DEL always goes straight to the editor, even if the engine
        // holds pre-input.
        if (isEn(ImeModeSwitchHelper.lastKeyMode()) && ImeManager.isWebInput()) {
            ImeManager.inputDownEvent(KeyEvent.KEYCODE_DEL)
            return
        }

        val preInput = ImeEngine.preInputStrLiveData.value
        if (preInput.isNullOrEmpty()) {
            ImeManager.inputDownEvent(KeyEvent.KEYCODE_DEL)
        } else {
            // engine-side delete key code
            ImeEngine.inputKey(134)
        }
    }

    private fun processSeparator(imeKey: IImeKey) {
    }

    /**
     * Space commits the first candidate when one exists. Only otherwise does it insert a space.
     */
    private fun processSpace(imeKey: IImeKey) {
        if (ImeEngine.hasCandidate()) {
            ImeEngine.selectCandidate(0)
        } else {
            ImeManager.input(" ")
        }
    }

    private fun processNumber(imeKey: IImeKey) {
        // From a 26-key number mode, the key switches to the matching T9With26 layout, or to the
        // Cn T9 number pad for other 26-key number modes. From letter modes, the last key mode
        // picks the pad: T9 or handwriting gives the T9 pad, Cn gives Cn 26-key numbers, and
        // anything else gives En 26-key numbers.
        val toMode = when {
            ImeModeSwitchHelper.curMode() == ImeModeDef.Cn.Number.T26 -> {
                ImeModeDef.Cn.Number.T9With26
            }

            ImeModeSwitchHelper.curMode() == ImeModeDef.En.Number.T26 -> {
                ImeModeDef.En.Number.T9With26
            }

            isKey26Number(ImeModeSwitchHelper.curMode()) -> {
                ImeModeDef.Cn.Number.T9
            }

            else -> {
                val lastKeyMode = ImeModeSwitchHelper.lastKeyMode()
                if (isT9(lastKeyMode) || isHandwrite(lastKeyMode)) {
                    ImeModeDef.Cn.Number.T9
                } else if (isCn(lastKeyMode)) {
                    ImeModeDef.Cn.Number.T26
                } else {
                    ImeModeDef.En.Number.T26
                }
            }
        }
        ImeManager.switch(toMode)
    }

    // 判断更新当前状态
    fun updateLanguageState(targetMode: ImeModeDef) {
        // Chooses the language key's state for the mode being switched to. With stored
        // handwriting, En maps to EnToHandWrite, matching processLanguage returning from En to the
        // stored mode. Without it, Cn and En map to CnToEn and EnToCn.
        val languageState = if (isHandwrite(ImePrefs.ImeMode.getLocalImeMode())) {
            if (targetMode == ImeModeDef.Cn.HandWrite) {
                LanguageState.CnEnHandWrite.HandWriteToCn
            } else if (targetMode is ImeModeDef.Cn) {
                LanguageState.CnEnHandWrite.CnToEn
            } else if (targetMode is ImeModeDef.En) {
                LanguageState.CnEnHandWrite.EnToHandWrite
            } else {
                LanguageState.CnEnHandWrite.HandWriteToCn
            }
        } else {
            if (targetMode is ImeModeDef.Cn) {
                LanguageState.CnEn.CnToEn
            } else if (targetMode is ImeModeDef.En) {
                LanguageState.CnEn.EnToCn
            } else {
                LanguageState.CnEn.CnToEn
            }
        }
        ImeKeyDef.PresetDef.KEY_LANGUAGE.changeState(languageState.state)
    }
}
