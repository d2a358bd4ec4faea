/*
 * Runs the keyboard as an Android input method service and connects system editor callbacks to
 * ImeManager, ImeEngine and the IInput calls that the keyboard UI makes back into it. Lifecycle
 * callbacks set up the shared root view and start a 250 ms polling loop that mirrors the editor's
 * text into ImeManager.curEditContent. They also clear key state when input or the window ends.
 * Text goes out through currentInputConnection, which points at an in-app editor whenever the
 * superWording bar is attached. In English mode, curComposingText tracks the letters being typed,
 * and preInput and replaceAfter use its length to rewrite the text just before the cursor.
 */
package com.garvevex.ime

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.inputmethodservice.InputMethodService
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection

import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.isEn
import com.garvevex.ime.engine.ImeEngine
import com.garvevex.ime.input.IInput
import com.garvevex.ime.utils.AutoSizeDelegate
import com.garvevex.ime.utils.InternalInputConnectionWrapper
import com.garvevex.ime.utils.ReportHelper
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.utils.MMKVUtil

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.utils.ScreenUtils

class ImeService : InputMethodService(), IInput {

    /**
     * Set only at the end of onCreate, so getResources leaves density unchanged until the service
     * and ImeManager are set up; volatile because getResources may be called on other threads.
     */
    @Volatile
    private var autoSizeReady = false
    private var isReported = false
    private var leftCutout = 0

    /**
     * Guards onWindowShown so its events and reports fire once per show; onWindowHidden resets it.
     */
    private var windowShow = false
    private val handler = Handler(Looper.getMainLooper())
    private val checkInterval = 250L
    /**
     * The text this service believes is still being typed before the cursor; its length decides
     * how many characters preInput replaces, and finishComposingText, clearInput and the back key
     * reset it.
     */
    private var curComposingText = ""
    /**
     * Polling loop started in onStartInputView and stopped in onFinishInput and onDestroy.
     */
    private val textCheckRunnable = object : Runnable {
        override fun run() {
            // Clearing every pending post first keeps a single loop scheduled, even when the
            // runnable is posted again while a delayed run is pending.
            handler.removeCallbacksAndMessages(null)
            checkContent()
            handler.postDelayed(this, checkInterval)
        }
    }
    /**
     * Discards every exception from the coroutines launched with it, so a failed report cannot
     * crash the service.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    private val wm by lazy {
        ImeSdkApplication.context.getSystemService(WindowManager::class.java)
    }

    override fun onCreate() {
        // Only this one IllegalStateException message is tolerated; any other state error still
        // propagates.
        try {
            super.onCreate()
        } catch (e: java.lang.IllegalStateException) {
            if (e.message?.contains("IInputMethodPrivilegedOperations must be set at most once") == true) {
                Log.w("ImeService", "Caught IInputMethodPrivilegedOperations exception during onCreate", e)
            } else {
                throw e
            }
        }
        AutoSizeDelegate.attachImeContext(this)
        // Lets the keyboard window draw under a transparent navigation bar; API 30+ uses
        // setDecorFitsSystemWindows, and older releases use layout flags instead.
        window?.window?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                setDecorFitsSystemWindows(false)
            } else {
                decorView.systemUiVisibility = decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            navigationBarColor = Color.TRANSPARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isNavigationBarContrastEnforced = false
            }
        }
        ImeManager.setupContext(this, this)
        refreshCutout()
        // Set last so getResources starts converting density only after everything above has run.
        autoSizeReady = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // An intent carrying "granted" reports a permission request result; requesting state is
        // cleared on either outcome.
        intent?.let {
            if (it.hasExtra("granted")) {
                val granted = it.getBooleanExtra("granted", false)
                ImeManager.setRequestingPermission(false)
                if (granted) {
                    val permissionType = it.getStringExtra("permission_type")
                    // Only image-read permissions open the album; any other granted type does
                    // nothing more here.
                    if (permissionType == android.Manifest.permission.READ_MEDIA_IMAGES || permissionType == android.Manifest.permission.READ_EXTERNAL_STORAGE) {
                        ImeManager.showAlbumLayout()
                    }
                } else {
                    // A denial closes the screenshot UI and falls back to AI mode.
                    ImeManager.hideScreenshotContainers()
                    ImeManager.setShouldShowAutoTypeNext(true)
                    ImeManager.switch(ImeModeDef.AI)
                }
            }
        }
        // If the framework call throws, the service still reports START_STICKY rather than
        // failing.
        return try {
            super.onStartCommand(intent, flags, startId)
        } catch (e: Exception) {
            Log.w("ImeService", "Caught exception during onStartCommand", e)
            android.app.Service.START_STICKY
        }
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        // Returns unconverted resources before setup and on any thread other than main.
        if (!autoSizeReady || Looper.myLooper() != Looper.getMainLooper()) {
            return res
        }
        runCatching {
            // Portrait uses a 390-wide design width. Landscape uses 844, widened when the screen
            // width equals the raw width: raw 2400 with a 100 bar gives reWidth 2300 and
            // 2400*844/2300 ≈ 880.7.
            if (isPortrait()) {
                AutoSizeCompat.autoConvertDensity(res, 390f, true)
            } else {
                val screenHeight = screenSizeSafely()[0]
                val navHeight: Float = AutoSizeDelegate.statusBarHeight.toFloat()
                val rawWidth = AutoSizeDelegate.getRawSize(this)[0]
                val reWidth = rawWidth - navHeight
                AutoSizeCompat.autoConvertDensity(
                    res,
                    if ((screenHeight == rawWidth) && reWidth > 0) rawWidth * 844 / reWidth else 844f,
                    true
                )
            }
        }.onFailure {
            Log.w("ImeService", "Unable to apply AutoSize to service resources", it)
        }
        return res
    }

    override fun onCreateInputView(): View? {
        val userManager = getSystemService(android.os.UserManager::class.java)
        // Returning null while the user is still locked leaves the service with no input view.
        if (userManager != null && !userManager.isUserUnlocked) {
            Log.d("ImeService", "Device is locked (Direct Boot mode), falling back to system keyboard")
            return null
        }
        Log.d("ImeService", "onCreateInputView:${isPortrait()}")
        val keyboardView = ImeManager.getRootView()
        
        (keyboardView.parent as? android.view.ViewGroup)?.removeView(keyboardView)
        // Records the bottom navigation-bar inset for ImeManager and passes the insets on
        // unchanged.
        keyboardView.setOnApplyWindowInsetsListener { _, insets ->
            ImeManager.navBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsets.Type.navigationBars()).bottom
            } else {
                insets.systemWindowInsetBottom
            }
            insets
        }
        return keyboardView
    }

    override fun onStartInput(attribute: EditorInfo?, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
        refreshCutout()
    }

    override fun onStartInputView(info: EditorInfo, restarting: Boolean) {
        Log.d("ImeService", "onStartInputView->inputType:${info.inputType},imeOptions:${info.imeOptions}")
        // A restart of the same input skips this setup, so the poll loop is posted once per fresh
        // input.
        if (!restarting) {
            checkContent()
            ImeManager.startInput(info)
            handler.post(textCheckRunnable)
        }
        ImeEngine.clearKey()
    }

    override fun onFinishInput() {
        Log.d("ImeService", "onFinishInput")
        super.onFinishInput()
        handler.removeCallbacks(textCheckRunnable)
        finishComposingText()
        ImeEngine.clearKey()
    }

    override fun onFinishCandidatesView(finishingInput: Boolean) {
        super.onFinishCandidatesView(finishingInput)
        Log.d("ImeService", "onFinishCandidatesView")
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        super.onFinishInputView(finishingInput)
    }

    override fun onFinishStylusHandwriting() {
        super.onFinishStylusHandwriting()
        Log.d("ImeService", "onFinishStylusHandwriting")
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(textCheckRunnable)
        ImeEngine.clearKey()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val screenSize = screenSizeSafely()
        AutoSizeConfig.getInstance().screenWidth = screenSize[0]
        AutoSizeConfig.getInstance().screenHeight = screenSize[1]
        runCatching { refreshCutout() }
        Log.d("ImeService", "onConfigurationChanged:${isPortrait()}")
        // When the keyboard is visible on a configuration change, it is hidden rather than resized
        // in place; a failure is only logged.
        if (isInputViewShown()) runCatching { requestHideSelf(0) }
            .onFailure {
                Log.w("ImeService", "requestHideSelf on config change failed", it)
            }
        
    }

    override fun onUpdateSelection(
        oldSelStart: Int,
        oldSelEnd: Int,
        newSelStart: Int,
        newSelEnd: Int,
        candidatesStart: Int,
        candidatesEnd: Int
    ) {
        super.onUpdateSelection(
            oldSelStart,
            oldSelEnd,
            newSelStart,
            newSelEnd,
            candidatesStart,
            candidatesEnd
        )
        // Pure text changes that leave the selection where it was skip the work below.
        if (oldSelStart == newSelStart && oldSelEnd == newSelEnd)
            return
        val curEditContent = (currentInputConnection?.getTextBeforeCursor(1000, 0) ?: "").toString()
        val preInputStr = ImeEngine.preInputStrLiveData.value.toString()
        var str = curEditContent
        // The trailing run of Latin letters before the cursor
        var curComposingText = str
        for (i in str.indices.reversed()) {
            if (!(str[i] in 'a'..'z' || str[i] in 'A'..'Z')) {
                str = str.substring(i + 1)
                curComposingText = str
                break
            }
        }
        // In English mode, trailing letters become the composing text unless the editor already
        // ends with the engine's pre-input string; no trailing letters clears it; otherwise it is
        // kept.
        if (isEn(ImeModeSwitchHelper.curMode()) && !curEditContent.endsWith(
                preInputStr
            ) && curComposingText.isNotEmpty()
        ) {
            this.curComposingText = curComposingText
        } else if (isEn(ImeModeSwitchHelper.curMode()) && curComposingText.isEmpty()) {
            this.curComposingText = ""
        }
        ImeManager.onCursorChange(curEditContent)
        checkContent()
    }

    override fun setInputView(view: View) {
        Log.d("ImeService", "setInputView")
        runCatching { super.setInputView(view) }
        val lp = view.layoutParams
        // Forces the input view to fill its container height; a failure in the framework call is
        // ignored.
        if (lp != null && lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = lp
        }
    }

    override fun onWindowShown() {
        if (windowShow) return
        EventHelper.event("lk_keyboard")
        super.onWindowShown()
        com.bradevel.garvevex.utils.UserManager.reloadUser()
        
        ImeEngine.clearKey()
        windowShow = true
        ImeManager.onWindowShow()
        // Reports are sent only after the privacy policy is accepted; the launch report runs in a
        // background coroutine whose errors are swallowed.
        if (MMKVUtil.privacyPolicyAgree()) {
            GlobalScope.launch(exceptionHandler) {
                ReportHelper.reportLaunchWithKeyboard()
            }
            ReportHelper.reportActive()
        }
    }

    override fun onWindowHidden() {
        // Cleared first so the next onWindowShown runs in full.
        windowShow = false
        super.onWindowHidden()
        finishComposingText()
        ImeManager.finishInput()
        ImeEngine.clearKey()
    }

    /**
     * Joins up to 1000 characters on each side of the cursor and publishes them only when they
     * differ. LiveData needs setValue on the main thread, so other threads use postValue.
     */
    fun checkContent() {
        currentInputConnection?.apply {
            val sb = StringBuilder()
            val bfStr = getTextBeforeCursor(1000, 0) ?: ""
            val afStr = getTextAfterCursor(1000, 0) ?: ""
            val content = sb.append(bfStr).append(afStr).toString()
            if (ImeManager.curEditContent.value != content) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ImeManager.curEditContent.value = content
                } else {
                    ImeManager.curEditContent.postValue(content)
                }
            }
        }
    }

    override fun preInput(str: String) {
        // Does nothing when both the new and the old composing text are empty, or when the
        // pre-input view handles the display.
        if (str.isNotEmpty() || curComposingText.isNotEmpty()) {
            if (ImeModeSwitchHelper.needShowPreInputView()) {
                return
            }
            if (isEn(ImeModeSwitchHelper.curMode())) {
                if (ImeManager.isWebInput) {
                    replaceAfter(curComposingText.length, str)
                } else {
                    // If the new text extends what is already typed, only the new suffix is
                    // committed: "hel" then "hell" commits "l". Otherwise the last
                    // curComposingText.length characters are replaced.
                    if (str.startsWith(curComposingText)) {
                        val s = str.substring(curComposingText.length)
                        input(s)
                    } else {
                        replaceAfter(curComposingText.length, str)

                    }
                }
            } else {
                // Outside English mode, the text is shown as a platform composing region instead.
                currentInputConnection?.setComposingText(str, 1)
            }
            curComposingText = str
        }
    }


    override fun input(str: String) {
        currentInputConnection?.commitText(str, 1)
    }

    override fun inputChar(c: Char) {
        sendKeyChar(c)
        ReportHelper.report()
    }

    override fun inputDownEvent(code: Int) {
        sendDownUpKeyEvents(code)
    }

    /**
     * Every use of currentInputConnection in this class goes to the superWording bar's input view
     * while that bar is attached to a window.
     */
    override fun getCurrentInputConnection(): InputConnection? {
        return if (ImeManager.BarContainer.superWording.rootView.isAttachedToWindow) {
            customConnection
        } else {
            super.getCurrentInputConnection()
        }
    }

    /**
     * Each read builds a new connection from the bar's input view and wraps it.
     */
    val customConnection: InputConnection
        get() {
            val inputConnection =
                ImeManager.BarContainer.superWording.getInputView().onCreateInputConnection(EditorInfo())
            return InternalInputConnectionWrapper(inputConnection, ImeManager.BarContainer.superWording.getInputView())
        }

    override fun onComputeInsets(outInsets: Insets?) {
        super.onComputeInsets(outInsets)
        // Treats everything above ImeManager.locationY as app content and accepts touches only in
        // the keyboard content area.
        outInsets?.contentTopInsets = ImeManager.locationY
        outInsets?.visibleTopInsets = ImeManager.locationY
        outInsets?.touchableInsets = Insets.TOUCHABLE_INSETS_CONTENT
    }

    override fun clearInput() {
        curComposingText = ""
        currentInputConnection?.setComposingText("", 1)
        // Deletes at most 1000 characters before the cursor; text after the cursor is left in
        // place.
        val length = currentInputConnection?.getTextBeforeCursor(1000, 0)
        if (length != null && length.isNotEmpty()) {
            currentInputConnection?.deleteSurroundingText(length.length, 0)
        }
        checkContent()
    }

    override fun performEditorAction(actionCode: Int) {
        currentInputConnection?.performEditorAction(actionCode)
        checkContent()
    }


    override fun finishComposingText() {
        curComposingText = ""
        currentInputConnection?.finishComposingText()
    }

    override fun replaceAfter(length: Int, text: String) {
        runCatching {
            val connection = currentInputConnection
            // Text for the in-app editor is passed to the bar directly, and the return leaves
            // replaceAfter.
            if (connection == customConnection) {
                ImeManager.BarContainer.superWording.inputStr(length, text)
                return
            }
            /**
             * 获取当前光标的位置，
             * 使用 setSelection 和 commitText 撤销length个字符
             * 以达到修改前面文本的目的
             * */
            val cur = currentInputConnection?.getExtractedText(ExtractedTextRequest(), 0)
                ?.let { it.startOffset + it.selectionEnd } ?: getLengthBefore()
            // Selects the last length characters before the absolute cursor, clamped at 0, and
            // commits over them. Cursor 10 with length 3 replaces offsets 7 to 10. The batch edit
            // applies both steps as one change.
            val end = (cur - length).coerceAtLeast(0)
            currentInputConnection?.beginBatchEdit()
            currentInputConnection?.setSelection(end, cur)
            currentInputConnection?.commitText(text, 1)
            currentInputConnection?.endBatchEdit()
        }
    }

    override fun closeIme() = requestHideSelf(0)

    override fun isCursorAtEnd(): Boolean {
        // False when there is no connection or no extracted text.
        return currentInputConnection?.getExtractedText(ExtractedTextRequest(), 0)?.let {
            it.selectionEnd == (it.text?.length ?: 0)
        } ?: false
    }

    override fun setSelection(index: Int) {
        currentInputConnection?.setSelection(index, index)
    }

    override fun getContent(): String {
        val bfStr = currentInputConnection?.getTextBeforeCursor(1000, 0) ?: ""
        val afStr = currentInputConnection?.getTextAfterCursor(1000, 0) ?: ""
        return bfStr.toString() + afStr.toString()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // processKey is consulted on key-down only while the input view is hidden and the key is
        // repeating; key-up uses it only while the view is shown.
        val res = if(!isInputViewShown && event.repeatCount != 0) {
            processKey(event) || super.onKeyDown(keyCode, event)
        } else super.onKeyDown(keyCode, event)
        checkContent()
        return res
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val res = if(isInputViewShown) {
            processKey(event) || super.onKeyUp(keyCode, event)
        } else super.onKeyUp(keyCode, event)
        checkContent()
        return res
    }

    private fun processKey(event: KeyEvent): Boolean {
        return when (event.keyCode) {
            // Back is always consumed, but it clears composing text and hides the keyboard only
            // while the input view is shown.
            KeyEvent.KEYCODE_BACK -> {
                if (isInputViewShown) {
                    curComposingText = ""
                    currentInputConnection?.setComposingText("", 1)
                    requestHideSelf(0)
                }
                true
            }
            else -> false
        }
    }

    private fun getLengthBefore(): Int {
        // Fallback cursor position for replaceAfter, limited to the 1000 characters the connection
        // returns.
        return currentInputConnection?.getTextBeforeCursor(1000, 0)?.length ?: 0
    }

    fun isLandscape(): Boolean {
        val screenSize = screenSizeSafely()
        // Width-to-height ratio of at least 0.8 counts as landscape: 1080x2400 gives 0.45,
        // portrait, while 1800x2000 gives 0.9, landscape.
        return screenSize[0].toFloat() / screenSize[1].toFloat() >= 0.8
    }

    fun isPortrait() = !isLandscape()

    private fun screenSizeSafely(): IntArray {
        // Uses display metrics from super.getResources, bypassing this class's AutoSize override.
        // Each dimension is at least 1, so isLandscape never divides by zero.
        val safeSize = runCatching { ScreenUtils.getScreenSize(this) }.getOrNull()
            ?: super.getResources().displayMetrics.let {
                intArrayOf(
                    it.widthPixels,
                    it.heightPixels
                )
            }
        if (safeSize.size < 2 || safeSize[0] <= 0 || safeSize[1] <= 0) {
            return super.getResources().displayMetrics.let {
                intArrayOf(
                    it.widthPixels.coerceAtLeast(1),
                    it.heightPixels.coerceAtLeast(1)
                )
            }
        }
        return safeSize
    }

    override fun setCurComposingText(str: String) {
        curComposingText = str
    }

    override fun onEvaluateFullscreenMode(): Boolean = false

    private fun refreshCutout() {
        // On API 30 and later, this reads the left display-cutout inset; earlier releases use the
        // status bar height instead.
        leftCutout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            wm.currentWindowMetrics.windowInsets.getInsets(WindowInsets.Type.displayCutout()).left
        } else {
            AutoSizeDelegate.statusBarHeight
        }
    }

}
