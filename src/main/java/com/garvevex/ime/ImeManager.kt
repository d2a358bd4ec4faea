/*
 * Singleton behind the keyboard. setupContext must run before anything that touches mContext or
 * mBinding, since the context is lateinit and every container is built from it. startInput
 * classifies the editor and calls switch, which records the mode, puts the key container (or the
 * AI panel) into keyContainer and reruns updateActionBar. Engine LiveData observers and the voice,
 * clipboard and symbol-bar flags all feed that same choice. Panels share settingContainer, one at
 * a time, while pops and bubbles share popContainer. Text goes out through the IInput from
 * setupContext; before that, every pass-through does nothing.
 */
package com.garvevex.ime

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.graphics.PointF
import android.net.Uri
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.model.entity.RelationBean
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.container.ContainerCacheHelper
import com.garvevex.ime.container.OrientationCheck
import com.garvevex.ime.container.OrientationCheckImpl
import com.garvevex.ime.container.SuperWordingSource
import com.garvevex.ime.container.ai.AlbumContainer
import com.garvevex.ime.container.ai.AnalyzeContainer
import com.garvevex.ime.container.ai.AutoTypeContainer
import com.garvevex.ime.container.ai.HiContainer
import com.garvevex.ime.container.ai.LoginContainer
import com.garvevex.ime.container.ai.PurchasingContainer
import com.garvevex.ime.container.ai.ScreenTipsContainer
import com.garvevex.ime.container.ai.SettingsLkContainer
import com.garvevex.ime.container.ai.VipAdContainer
import com.garvevex.ime.container.bar.CandidateBarContainer
import com.garvevex.ime.container.bar.ClipboardBarContainer
import com.garvevex.ime.container.bar.MenuBarContainer
import com.garvevex.ime.container.bar.SuperWordingBarContainer
import com.garvevex.ime.container.bar.SymbolBarContainer
import com.garvevex.ime.container.bar.VoiceBarContainer
import com.garvevex.ime.container.handwrite.HandWriteContainer
import com.garvevex.ime.container.key.CandidateContainer
import com.garvevex.ime.container.key.Key26Container
import com.garvevex.ime.container.key.Key26NumberContainer
import com.garvevex.ime.container.key.Key9Container
import com.garvevex.ime.container.key.Key9NumberContainer
import com.garvevex.ime.container.key.Key9NumberWith26NumberContainer
import com.garvevex.ime.container.key.NumberOnlyContainer
import com.garvevex.ime.container.key.SelectRelationContainer
import com.garvevex.ime.container.key.SuperWordingReplyContainer
import com.garvevex.ime.container.key.SuperWordingReplyContainerV3
import com.garvevex.ime.container.key.SymbolContainer
import com.garvevex.ime.container.pop.IPop
import com.garvevex.ime.databinding.ImeRootLayoutBinding
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.isAI
import com.garvevex.ime.def.isEn
import com.garvevex.ime.def.isHandwrite
import com.garvevex.ime.def.isNumber
import com.garvevex.ime.def.isNumberOnly
import com.garvevex.ime.def.isPreSwitch
import com.garvevex.ime.def.isSymbol
import com.garvevex.ime.engine.ImeEngine
import com.garvevex.ime.input.IInput
import com.garvevex.ime.utils.ImePrefs
import com.garvevex.ime.utils.clipboardManager
import com.garvevex.ime.utils.dp
import com.garvevex.ime.utils.isMultiLine
import com.garvevex.ime.utils.safeAddView
import com.garvevex.ime.view.AnalyzeGuideView
import com.garvevex.ime.view.Key26PopupView
import com.garvevex.ime.view.Key26SymbolPopupView
import com.garvevex.ime.view.Key9PopupView
import com.garvevex.ime.view.SymbolPopupView
import com.garvevex.ime.voice.VoicePopView
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.ScreenUtils

private const val VOICE_INPUT_MAX_SECONDS = 60

/**
 * The keyboard hub: it holds the root view (ime_root_layout) and every container, decides which key
 * container and which action bar are shown for the current mode, and passes input on to the service.
 *
 * Root layout, top to bottom: the super-wording bar slot, then the action bar over the key area. The
 * panels (settings, Hi, login, purchase, album, analysis, relation picker), the super-wording reply
 * and the pops/bubbles are laid over the action bar and key area; their coordinates start at the
 * action bar's top, which is [locationY] (plus the super-wording bar while it shows) in the window.
 */
@SuppressLint("StaticFieldLeak")
object ImeManager {

    /**
     * Reading this before setupContext throws UninitializedPropertyAccessException, and so does
     * building any lazy container.
     */
    lateinit var mContext: Context
        private set

    private var iInput: IInput? = null

    /**
     * MainScope runs on the main dispatcher, so voice results, toasts and account work launched
     * here touch views and fields on the UI thread.
     */
    private val scope = MainScope()

    private var _binding: ImeRootLayoutBinding? = null

    /**
     * Size the root was inflated for; a new size inflates it again.
     */
    private val rootOrientation: OrientationCheck = OrientationCheckImpl()

    /**
     * Built on first read and rebuilt when rootOrientation reports a change; setupRoot clears
     * curKeyContainer, so after a rebuild the key area is empty until getRootView or switch fills
     * it.
     */
    val mBinding: ImeRootLayoutBinding
        get() {
            val current = _binding
            if (current != null && !rootOrientation.hasChangeOrientation()) return current
            (current?.root?.parent as? ViewGroup)?.removeView(current.root)
            rootOrientation.setupOrientation()
            val binding = ImeRootLayoutBinding.inflate(LayoutInflater.from(mContext), null, false)
            _binding = binding
            setupRoot(binding)
            return binding
        }

    /** Height of every action bar: 40dp with 11dp above and below, or the 62dp candidate bar. */
    val ACTION_BAR_HEIGHT: Int
        get() = 62.dp

    /** Window y of the keyboard's visible top; the service lets touches through above it. */
    var locationY = 0

    /** Bottom navigation-bar inset; the keyboard is padded above it. */
    var navBarHeight = 0
        set(value) {
            // Skips the padding update when the inset is unchanged; with no root yet, setupRoot
            // applies the stored value when the root is built.
            if (field == value) return
            field = value
            _binding?.containerRoot?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, value) }
        }

    // ------------------------------------------------------------------ editor state

    @get:JvmName("curEditContentData")
    val curEditContent = MutableLiveData<String>()

    fun getCurEditContent(): LiveData<String> = curEditContent

    @get:JvmName("curEditorInfoData")
    val curEditorInfo = MutableLiveData<EditorInfo>()

    fun getCurEditorInfo(): LiveData<EditorInfo> = curEditorInfo

    /**
     * Recomputed from the EditorInfo on every startInput and read between fields; pwdInput keeps
     * the AI panel and the clipboard bar away.
     */
    private var pwdInput = false
    private var webInput = false
    private var wechat = false
    private var inApp = false
    private var multiLine = false

    @get:JvmName("isInAppValue")
    val isInApp: Boolean get() = inApp
    fun isInApp(): Boolean = inApp

    @get:JvmName("isWebInputValue")
    val isWebInput: Boolean get() = webInput
    fun isWebInput(): Boolean = webInput

    fun isPwdInput(): Boolean = pwdInput
    fun isWechat(): Boolean = wechat
    fun isMultiLine(): Boolean = multiLine

    /**
     * Landscape when width / height is 0.8 or more, the same test the containers use.
     */
    fun isLandscape(): Boolean {
        // Falls back to the display metrics when ScreenUtils throws or returns null. For 1080x2400
        // the ratio is 0.45 (portrait); for 1800x2000 it is 0.9, so a near-square screen counts as
        // landscape.
        val size = runCatching { ScreenUtils.getScreenSize(ImeSdkApplication.context) }.getOrNull()
            ?: ImeSdkApplication.context.resources.displayMetrics.let { intArrayOf(it.widthPixels, it.heightPixels) }
        // Guards against a short array and a zero height before dividing.
        if (size.size < 2 || size[1] <= 0) return false
        return size[0].toFloat() / size[1] >= 0.8
    }

    @get:JvmName("isLandscapeValue")
    val isLandscape: Boolean get() = isLandscape()

    fun isPortrait(): Boolean = !isLandscape()

    @get:JvmName("isPortraitValue")
    val isPortrait: Boolean get() = isPortrait()

    /**
     * A null value, seen before the first edit update, counts as empty.
     */
    fun curEditIsEmpty(): Boolean = curEditContent.value.isNullOrEmpty()

    fun currEditAndPreInputIsEmpty(): Boolean =
        curEditIsEmpty() && ImeEngine.preInputStrLiveData.value.isNullOrEmpty()

    /**
     * Drops the pending pinyin if there is one, otherwise clears the text before the cursor.
     */
    fun clearEditOrPreInput() {
        // Pending pinyin lives in the engine, so clearing it leaves the editor's text untouched.
        if (!ImeEngine.preInputStrLiveData.value.isNullOrEmpty()) {
            ImeEngine.clearKey()
        } else {
            clearInput()
        }
    }

    // ------------------------------------------------------------------ containers

    object BarContainer {
        /**
         * Each bar is built once on first use with the mContext of that moment and kept
         * afterwards.
         */
        val menu by lazy { MenuBarContainer(mContext) }
        val candidate by lazy { CandidateBarContainer(mContext) { showCandidateContainer() } }
        val symbol by lazy {
            SymbolBarContainer(mContext) {
                // The flag keeps the symbol bar away until the next switch, which resets it.
                symbolBarClosed = true
                updateActionBar()
            }
        }
        val voice by lazy { VoiceBarContainer(mContext) }
        val clipboard by lazy {
            ClipboardBarContainer(mContext).apply {
                // The bar is dismissed before typing so the action bar is recomputed without it.
                onInsertClick = {
                    dismissClipboardBar()
                    input(it)
                }
                // Replying moves to the AI panel and saves AI as the local mode, so the next
                // switch() without a mode also returns there.
                onReplyClick = {
                    dismissClipboardBar()
                    hideSuperWordingBar()
                    switch(ImeModeDef.AI)
                    ImePrefs.ImeMode.saveLocalImeMode(ImeModeDef.AI)
                    BarContainer.menu.refreshBg()
                    AIContainer.autoType.autoReplyWithFirstRole(it)
                }
                onCloseClick = { dismissClipboardBar() }
            }
        }
        val superWording by lazy { SuperWordingBarContainer(mContext) }
    }

    object KeyContainer {
        val key9 by lazy { Key9Container(mContext) }
        val key26 by lazy { Key26Container(mContext) }
        val handWrite by lazy { HandWriteContainer(mContext) }
        val symbol by lazy { SymbolContainer(mContext) }
        val key9Number by lazy { Key9NumberContainer(mContext) }
        val key9NumberWith26 by lazy { Key9NumberWith26NumberContainer(mContext) }
        val key26Number by lazy { Key26NumberContainer(mContext) }
        val numberOnly by lazy { NumberOnlyContainer(mContext) }
        /**
         * The candidate container is closed through this callback, which restores the current key
         * container.
         */
        val candidate by lazy { CandidateContainer(mContext) { hideCandidateContainer() } }
    }

    object AIContainer {
        /**
         * Fetched through ContainerCacheHelper on every read instead of being held here.
         */
        val autoType: AutoTypeContainer
            get() = ContainerCacheHelper.getOrCreate(AutoTypeContainer::class.java) { AutoTypeContainer(mContext) }
        val selectRelationContainer by lazy { SelectRelationContainer(mContext) }
        val superWordingReply by lazy { SuperWordingReplyContainer(mContext) }
        val superWordingReplyV3 by lazy { SuperWordingReplyContainerV3(mContext) }
    }

    /**
     * Null in AI mode and right after a root rebuild; callers that need a key container fall back
     * to key26.
     */
    private var curKeyContainer: BaseContainer<*>? = null
    private var symbolBarClosed = false
    /**
     * Non-null exactly while the clipboard bar should show; lastClipboardShown keeps the same clip
     * from being offered again on the next window show.
     */
    private var clipboardText: String? = null
    private var lastClipboardShown: String? = null

    private val settingsContainer: SettingsLkContainer
        get() = ContainerCacheHelper.getOrCreate(SettingsLkContainer::class.java) { SettingsLkContainer(mContext) }
    private val hiContainer: HiContainer
        get() = ContainerCacheHelper.getOrCreate(HiContainer::class.java) { HiContainer(mContext) }
    private val loginContainer: LoginContainer
        get() = ContainerCacheHelper.getOrCreate(LoginContainer::class.java) { LoginContainer(mContext) }
    /**
     * These panels are created on first show and kept for reuse, unlike the cached ones above.
     */
    private var purchasingContainer: PurchasingContainer? = null
    private var albumContainer: AlbumContainer? = null
    private var analyzeContainer: AnalyzeContainer? = null
    private var screenTipsContainer: ScreenTipsContainer? = null
    private var analyzeGuideView: AnalyzeGuideView? = null
    private var vipAdContainer: VipAdContainer? = null

    // ------------------------------------------------------------------ setup

    fun setupContext(context: Context, input: IInput) {
        mContext = context
        iInput = input
        if (listenersRegistered) return
        listenersRegistered = true
        ImeEngine.registerSelectCandidateListener(selectCandidateListener)
        ImeEngine.candidateLiveData.observeForever { updateActionBar() }
        ImeEngine.associateLiveData.observeForever { updateActionBar() }
        ImeEngine.preInputStrLiveData.observeForever {
            // A null pinyin value is forwarded as an empty string.
            iInput?.preInput(it ?: "")
            updateActionBar()
        }
    }

    private var listenersRegistered = false

    fun getRootView(): View {
        val root = mBinding.root
        // A freshly inflated root has an empty key area, so the current mode is applied again to
        // fill it.
        if (mBinding.keyContainer.childCount == 0) {
            switch(ImeModeSwitchHelper.curMode())
        }
        return root
    }

    private fun setupRoot(binding: ImeRootLayoutBinding) {
        binding.containerRoot.setPadding(0, 0, 0, navBarHeight)
        binding.toastTv.visibility = View.GONE
        com.garvevex.ime.theme.ThemeManager.activeTheme.loadBg(binding.layoutMain)
        // Records the root's window y after every layout pass; the array is reused so each pass
        // allocates nothing.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            private val location = IntArray(2)
            override fun onGlobalLayout() {
                binding.containerRoot.getLocationInWindow(location)
                locationY = location[1]
            }
        })
        // Containers were added to the old root; put them back into the new one.
        curKeyContainer = null
    }

    // ------------------------------------------------------------------ input life cycle

    private var shouldShowAutoTypeNext = false
    /**
     * Set while a permission page is open so finishInput leaves the analysis guide in place.
     */
    private var requestingPermission = false

    fun setShouldShowAutoTypeNext(show: Boolean) {
        shouldShowAutoTypeNext = show
    }

    fun setRequestingPermission(requesting: Boolean) {
        requestingPermission = requesting
    }

    fun startInput(info: EditorInfo) {
        // For TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD (0x81) the class is 0x1 and the
        // variation 0x80, so pwdInput is true; a web password field sets both pwdInput and
        // webInput.
        val inputClass = info.inputType and InputType.TYPE_MASK_CLASS
        val variation = info.inputType and InputType.TYPE_MASK_VARIATION
        pwdInput = (inputClass == InputType.TYPE_CLASS_TEXT && (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)) ||
                (inputClass == InputType.TYPE_CLASS_NUMBER && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        webInput = inputClass == InputType.TYPE_CLASS_TEXT && (variation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT ||
                variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
        wechat = info.packageName == "com.tencent.mm"
        // True when the editor belongs to this app's own package.
        inApp = info.packageName != null && info.packageName == mContext.packageName
        multiLine = info.isMultiLine()
        curEditorInfo.value = info

        // Number, phone and date fields always get the number-only keys, even when the AI panel
        // was requested.
        val numeric = inputClass == InputType.TYPE_CLASS_NUMBER || inputClass == InputType.TYPE_CLASS_PHONE ||
                inputClass == InputType.TYPE_CLASS_DATETIME
        val mode = when {
            numeric -> ImeModeDef.NumberOnly
            shouldShowAutoTypeNext -> ImeModeDef.AI
            else -> {
                val cur = ImeModeSwitchHelper.curMode()
                // A numeric field's keyboard is not kept for the next field.
                if (cur.isNumberOnly()) ImePrefs.ImeMode.getLocalImeMode() else cur
            }
        }
        // The AI request is consumed by this one field.
        shouldShowAutoTypeNext = false
        // The AI panel cannot type into a password field.
        switch(if (pwdInput && mode.isAI()) ImeModeSwitchHelper.lastKeyMode() else mode)
    }

    fun finishInput() {
        hidePop()
        hideBubble()
        // Only the voice pop is checked; the analysis guide is kept while a permission page is
        // open.
        if (voicePopView != null) hideVoicePop()
        dismissClipboardBar()
        // While the permission page is open the panels stay, so the album can load afterwards.
        if (!requestingPermission) {
            hideAnalyzeGuide()
        }
    }

    fun onWindowShow() {
        // the theme may have changed since the root was built (a skin picked in the app)
        com.garvevex.ime.theme.ThemeManager.activeTheme.loadBg(mBinding.layoutMain)
        BarContainer.menu.onWindowShow()
        val autoType = AIContainer.autoType
        // The clipboard listener is added and its text refreshed only when the AI panel is on
        // screen.
        if (autoType.isAttachedToWindow) {
            ImeSdkApplication.context.clipboardManager.addPrimaryClipChangedListener(autoType)
            autoType.setText()
        }
        val clip = readClipboardText()
        // A clip is offered only when it is non-empty, differs from the last one offered, and the
        // field is neither in AI mode nor a password field.
        if (clip.isNotEmpty() && clip != lastClipboardShown && !isAI(ImeModeSwitchHelper.curMode()) && !pwdInput) {
            lastClipboardShown = clip
            clipboardText = clip
            BarContainer.clipboard.setup(clip)
            updateActionBar()
        }
        if (MMKVUtil.privacyPolicyAgree() && MMKVUtil.keyboardAdViewShow()) {
            scope.launch { com.garvevex.ime.showVipAdView() }
        }
        // The flag is set before launching so a second window show does not start another sync.
        if (UserManager.isLogin && MMKVUtil.shouldSyncUserToVisitor() && !isSyncingUserToVisitor) {
            isSyncingUserToVisitor = true
            scope.launch { com.garvevex.ime.syncUserToVisitorIfNeeded() }
        }
    }

    /**
     * Text before the cursor changed: an English word being composed is dropped once the cursor
     * leaves it.
     */
    fun onCursorChange(textBeforeCursor: String) {
        val preInput = ImeEngine.preInputStrLiveData.value.orEmpty()
        // Example: with pending "hel", text "say hel" keeps it, while "say hello there" no longer
        // ends with it and the pending word is cleared.
        if (preInput.isNotEmpty() && isEn(ImeModeSwitchHelper.curMode()) && !textBeforeCursor.endsWith(preInput)) {
            ImeEngine.clearKey()
        }
    }

    /**
     * Commits what the engine chose. Handwriting already typed the first candidate as the strokes
     * went in, so a candidate pick replaces that character; English words replace the typed letters.
     */
    private val selectCandidateListener: (String, Boolean, Boolean) -> Unit = { text, committed, hadCandidates ->
        val mode = ImeModeSwitchHelper.curMode()
        when {
            // With candidates, the character handwriting had already typed is replaced by the pick
            // (one character back); otherwise the text is typed fresh.
            mode.isHandwrite() -> if (hadCandidates) replaceAfter(1, text) else input(text)
            // A committed English word goes through preInput and the composing text is then
            // cleared; uncommitted picks in this mode type nothing.
            mode.isEn() && !mode.isPreSwitch() -> if (committed) {
                iInput?.preInput(text)
                iInput?.setCurComposingText("")
            }
            else -> if (committed) input(text)
        }
    }

    // ------------------------------------------------------------------ input pass-through

    fun input(text: String) {
        iInput?.input(text)
    }

    fun inputChar(c: Char) {
        iInput?.inputChar(c)
    }

    fun inputDownEvent(code: Int) {
        iInput?.inputDownEvent(code)
    }

    fun performEditorAction(action: Int) {
        iInput?.performEditorAction(action)
    }

    fun clearInput() {
        iInput?.clearInput()
    }

    fun finishComposingText() {
        iInput?.finishComposingText()
    }

    fun replaceAfter(size: Int, text: String) {
        iInput?.replaceAfter(size, text)
    }

    fun setSelection(index: Int) {
        iInput?.setSelection(index)
    }

    fun getContent(): String = iInput?.getContent().orEmpty()

    fun isCursorAtEnd(): Boolean = iInput?.isCursorAtEnd() ?: false

    fun closeIme() {
        iInput?.closeIme()
    }

    fun setCurComposingText(text: String) {
        iInput?.setCurComposingText(text)
    }

    /**
     * A symbol typed from a bar or a pager: the same path as a symbol key of a key container
     * (commit the pending candidate, auto-pair, remember it, return to the key mode).
     */
    fun inputSymbol(symbol: String) {
        (curKeyContainer ?: KeyContainer.key26).inputSymbol(symbol)
    }

    // ------------------------------------------------------------------ modes

    /**
     * Re-applies the saved mode.
     */
    fun switch() {
        // Uses the locally saved mode, not the one last recorded by ImeModeSwitchHelper.
        switch(ImePrefs.ImeMode.getLocalImeMode())
    }

    fun switch(imeModeDef: ImeModeDef) {
        ImeModeSwitchHelper.record(imeModeDef)
        ImeEngine.switchMode(imeModeDef)
        // Every switch brings the symbol bar back for modes that show it.
        symbolBarClosed = false
        val keyContainer = mBinding.keyContainer
        // The AI panel has no key container, so curKeyContainer is cleared and inputSymbol falls
        // back to key26.
        if (imeModeDef is ImeModeDef.AI) {
            curKeyContainer = null
            keyContainer.safeAddView(AIContainer.autoType)
        } else {
            val container: BaseContainer<*> = when (imeModeDef) {
                ImeModeDef.Cn.T9 -> KeyContainer.key9
                is ImeModeDef.Cn.T26, is ImeModeDef.En.T26, is ImeModeDef.En.PreSwitch -> KeyContainer.key26
                ImeModeDef.Cn.HandWrite -> KeyContainer.handWrite
                // The symbol and shared number layouts are told the mode before showing, since one
                // instance serves both the Cn and En modes.
                ImeModeDef.Cn.Symbol, ImeModeDef.En.Symbol -> KeyContainer.symbol.also { it.setupImeMode() }
                ImeModeDef.Cn.Number.T9 -> KeyContainer.key9Number
                ImeModeDef.Cn.Number.T9With26, ImeModeDef.En.Number.T9With26 ->
                    KeyContainer.key9NumberWith26.also { it.setupImeMode() }
                ImeModeDef.Cn.Number.T26, ImeModeDef.En.Number.T26 -> KeyContainer.key26Number.also { it.setup() }
                ImeModeDef.NumberOnly -> KeyContainer.numberOnly
                else -> KeyContainer.key9
            }
            curKeyContainer = container
            keyContainer.safeAddView(container.rootView)
            container.updateContainer()
            // A voice pop already open keeps its effect on the newly shown container.
            if (voicePopView != null) container.onShowVoicePop()
        }
        updateActionBar()
        BarContainer.menu.refreshBg()
    }

    /**
     * Re-labels the keys of the current container (shift state, language key).
     */
    fun updateContainer() {
        curKeyContainer?.updateContainer()
    }

    private fun showCandidateContainer() {
        // Opening the full candidate view is skipped when the engine has nothing to list.
        if (!ImeEngine.hasCandidate()) return
        mBinding.keyContainer.safeAddView(KeyContainer.candidate.rootView)
    }

    private fun hideCandidateContainer() {
        val current = curKeyContainer ?: return
        // Only when the candidate view is attached is the current key container put back; in AI
        // mode there is none and nothing changes.
        if (KeyContainer.candidate.rootView.parent != null) {
            mBinding.keyContainer.safeAddView(current.rootView)
        }
    }

    /**
     * The voice bar while voice input runs; the candidate bar while there are candidates,
     * associations or pinyin; a new clipboard text; the used-symbol bar in number and symbol
     * layouts; otherwise the menu bar.
     */
    private fun updateActionBar() {
        // Engine observers can fire before any root exists; there is nothing to update then.
        if (_binding == null) return
        val mode = ImeModeSwitchHelper.curMode()
        // Checked in priority order: an open voice pop wins over candidates, candidates over the
        // clipboard bar, and so on down to the menu bar.
        val bar: View = when {
            voicePopView != null -> BarContainer.voice.rootView
            ImeEngine.hasCandidateOrAssociate() ||
                    (ImeModeSwitchHelper.needShowPreInputView() && !ImeEngine.preInputStrLiveData.value.isNullOrEmpty()) ->
                BarContainer.candidate.rootView
            clipboardText != null -> BarContainer.clipboard.rootView
            // NumberOnly is excluded, so numeric fields show the menu bar rather than the symbol
            // bar.
            !symbolBarClosed && ((mode.isNumber() && !mode.isNumberOnly()) || mode.isSymbol()) ->
                BarContainer.symbol.also { it.setupImeMode() }.rootView
            else -> BarContainer.menu.rootView
        }
        actionBarContainer.safeAddView(bar)
    }

    /**
     * Reading this goes through mBinding and can rebuild the root.
     */
    val actionBarContainer: ViewGroup
        get() = mBinding.actionBarContainer

    // ------------------------------------------------------------------ clipboard

    fun readClipboardText(): String {
        // Only the first clip item is read; an empty clip or any exception yields "".
        return runCatching {
            val clip = ImeSdkApplication.context.clipboardManager.primaryClip
            if (clip == null || clip.itemCount == 0) "" else clip.getItemAt(0).coerceToText(mContext)?.toString().orEmpty()
        }.getOrDefault("")
    }

    /**
     * Called while typing; does nothing when no clipboard bar is up.
     */
    fun dismissClipboardBarByInput() {
        if (clipboardText != null) dismissClipboardBar()
    }

    private fun dismissClipboardBar() {
        clipboardText = null
        updateActionBar()
    }

    // ------------------------------------------------------------------ panels

    private fun showPanel(view: View, keyboardHeight: Int = 0) {
        // Panels share one slot, so showing a panel removes whatever panel was there.
        val container = mBinding.settingContainer
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Raises the key area's minimum height for tall panels; the default 0 drops any earlier
        // raise, e.g. 420dp in portrait for the album.
        mBinding.keyContainer.minimumHeight = keyboardHeight
    }

    /**
     * Leaves the key area's minimum height as it is; callers that showed a tall panel call
     * restoreKeyboardHeight themselves.
     */
    private fun removePanel(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /** Album, analysis and the screenshot tips need more room than the keys. */
    private fun panelHeight(): Int = if (isPortrait()) 420.dp else 260.dp

    fun restoreKeyboardHeight() {
        mBinding.keyContainer.minimumHeight = 0
    }

    fun showSettingLayout() {
        val settings = settingsContainer
        // Settings always reopen on the main page; showInputModeLayout instead opens the
        // input-mode page after the panel is added.
        settings.resetToMainPage()
        settings.updateTheme()
        showPanel(settings)
        settings.startAnim()
    }

    fun showInputModeLayout() {
        val settings = settingsContainer
        settings.updateTheme()
        showPanel(settings)
        settings.openInputModeDirectly()
        settings.startAnim()
    }

    fun hiddenSettingsLayout() {
        removePanel(settingsContainer)
    }

    fun showHiLayout() {
        val hi = hiContainer
        hi.updateTheme()
        showPanel(hi)
        hi.startAnim()
    }

    fun hiddenHiLayout() {
        removePanel(hiContainer)
        BarContainer.menu.refreshBg()
    }

    fun showLoginLayout() {
        val login = loginContainer
        login.updateTheme()
        showPanel(login)
        login.startDelayAutoJump()
    }

    fun hiddenLoginLayout() {
        removePanel(loginContainer)
    }

    fun showPurchasingLayout(payFor: Int) {
        // Reused across shows; only what is being paid for changes.
        val purchasing = purchasingContainer ?: PurchasingContainer(mContext).also { purchasingContainer = it }
        purchasing.updatePayFor(payFor)
        purchasing.updateTheme()
        showPanel(purchasing)
    }

    fun hiddenPurchasingLayout() {
        removePanel(purchasingContainer)
    }

    fun hiddenVipAdView() {
        val container = ContainerCacheHelper.getOrCreate(VipAdContainer::class.java) { VipAdContainer(mContext) }
        val root = container.rootView
        // Nothing to animate when the ad is not attached.
        if (root.parent == null) return
        // Slides the ad 68dp down over 300ms; the listener receives the container for the end of
        // the animation.
        android.animation.ObjectAnimator.ofFloat(root, "translationY", root.translationY, 68.dp.toFloat()).apply {
            duration = 300
            addListener(VipAdHideAnimatorListener(container))
            start()
        }
    }

    fun showScreenTipsLayout() {
        val tips = screenTipsContainer ?: ScreenTipsContainer(mContext).also { screenTipsContainer = it }
        showPanel(tips, panelHeight())
    }

    fun showAlbumLayout() {
        val album = albumContainer ?: AlbumContainer(mContext).also { albumContainer = it }
        showPanel(album, panelHeight())
        album.loadImages()
    }

    @get:JvmName("isAlbumContainerShowingValue")
    val isAlbumContainerShowing: Boolean
        get() = albumContainer?.parent != null

    fun cancelAlbumUploadJob() {
        albumContainer?.cancelUploadJob()
    }

    fun showAnalyzeLayout(taskId: Int, uris: List<Uri>) {
        val analyze = analyzeContainer ?: AnalyzeContainer(mContext).also { analyzeContainer = it }
        // Added only once, so a second call while showing just swaps the images and starts a new
        // analysis.
        if (analyze.parent == null) {
            showPanel(analyze, panelHeight())
        }
        analyze.setImages(uris)
        analyze.startAnalyze(taskId)
    }

    fun hideAnalyzeLayout() {
        removePanel(analyzeContainer)
        restoreKeyboardHeight()
    }

    @get:JvmName("isAnalyzeContainerShowingValue")
    val isAnalyzeContainerShowing: Boolean
        get() = analyzeContainer?.parent != null

    fun onAnalyzeClose() {
        BarContainer.menu.onAnalyzeContainerClosed()
    }

    fun hideScreenshotContainers() {
        removePanel(screenTipsContainer)
        removePanel(albumContainer)
        removePanel(analyzeContainer)
        restoreKeyboardHeight()
    }

    fun showAnalyzeGuide(onConfirm: () -> Unit) {
        // Any guide already showing is stopped and removed first; a new view is created each time.
        hideAnalyzeGuide()
        val guide = AnalyzeGuideView(mContext, onConfirm, { hideAnalyzeGuide() })
        analyzeGuideView = guide
        showPanel(guide)
        guide.play()
        BarContainer.menu.refreshAnalyzeGuideHighlight()
    }

    fun hideAnalyzeGuide() {
        val guide = analyzeGuideView ?: return
        // The field is cleared before stopping, so a second call, such as from the guide's own
        // dismiss callback, returns at once.
        analyzeGuideView = null
        guide.stop()
        removePanel(guide)
        BarContainer.menu.refreshAnalyzeGuideHighlight()
    }

    @get:JvmName("isAnalyzeGuideShowingValue")
    val isAnalyzeGuideShowing: Boolean
        get() = analyzeGuideView?.parent != null

    // ------------------------------------------------------------------ super-wording

    /** True while the super-wording bar is shown. */
    var superWording = false
        private set

    private var superWordingSource: SuperWordingSource? = null

    fun superWordingBarHeight(): Int {
        // 0 while hidden; before the bar has been laid out its measured height is used instead.
        if (!superWording) return 0
        val root = BarContainer.superWording.rootView
        return if (root.height > 0) root.height else root.measuredHeight
    }

    fun showSuperWordingBar() {
        superWording = true
        mBinding.superWordingContainer.safeAddView(BarContainer.superWording.rootView)
        BarContainer.menu.refreshBg()
    }

    fun hideSuperWordingBar() {
        // The relation picker is closed with the bar, but only when it sits in this root's panel
        // slot.
        hideSelectRelation()
        if (superWording) {
            superWording = false
            mBinding.superWordingContainer.removeAllViews()
            BarContainer.menu.refreshBg()
        }
    }

    /**
     * Shows the rewrite cards over the keyboard. The bar is taken off first, so the card picked
     * goes into the app's editor, not into the bar's text box.
     */
    fun showSuperWordingReply(text: String, presetId: Int = 0, label: String = "", source: SuperWordingSource) {
        superWordingSource = source
        hideSelectRelation()
        // Only the bar's view is removed; superWording stays true so hideSuperWordingReply can
        // bring the bar back.
        mBinding.superWordingContainer.removeAllViews()
        val replyContainer = mBinding.superWordingReplyContainer
        // The stored V3 flag picks which reply container is shown; both get the same source and
        // data.
        if (MMKVUtil.superWordingV3()) {
            val reply = AIContainer.superWordingReplyV3
            reply.setSource(source)
            replyContainer.safeAddView(reply.rootView)
            reply.loadData(text, presetId, label)
        } else {
            val reply = AIContainer.superWordingReply
            reply.setSource(source)
            replyContainer.safeAddView(reply.rootView)
            reply.loadData(text, presetId, label)
        }
    }

    /**
     * [keep] with [fromBar]: back to the bar with its text, as before the cards opened.
     */
    fun hideSuperWordingReply(keep: Boolean = false, fromBar: Boolean = false) {
        mBinding.superWordingReplyContainer.removeAllViews()
        superWordingSource = null
        // Otherwise the bar is dropped for good: the flag is cleared, so superWordingBarHeight
        // reports 0.
        if (keep && fromBar && superWording) {
            mBinding.superWordingContainer.safeAddView(BarContainer.superWording.rootView)
            BarContainer.superWording.restore()
        } else if (superWording) {
            superWording = false
            mBinding.superWordingContainer.removeAllViews()
        }
        BarContainer.menu.refreshBg()
    }

    fun showSelectRelation(onSelect: (RelationBean) -> Unit, onClose: () -> Unit) {
        val picker = AIContainer.selectRelationContainer
        // The picker is one shared instance, so each call replaces its listeners; closing hides it
        // before calling onClose.
        picker.setCloseRelationListener {
            hideSelectRelation()
            onClose()
        }
        picker.setSelectRelationListener { onSelect(it) }
        showPanel(picker.rootView)
        picker.showCloseBtn()
        picker.showBg()
        picker.loadRelation()
    }

    fun hideSelectRelation() {
        val picker = AIContainer.selectRelationContainer
        val root = picker.rootView
        // Identity check against the current panel slot, so a picker attached elsewhere is left
        // alone.
        if (root.parent === _binding?.settingContainer) removePanel(root)
    }

    // ------------------------------------------------------------------ voice

    private var voicePopView: VoicePopView? = null
    private var voiceTimer: VoicePopCountDownTimer? = null
    private var voiceText = ""

    /** Called when the voice input reaches its time limit. */
    var voiceTimeoutListener: (() -> Unit)? = null

    fun showVoicePop(onAutoClose: () -> Unit): Boolean {
        // Returns false and changes nothing when a voice pop is already open.
        if (voicePopView != null) return false
        val pop = VoicePopView(mContext)
        voicePopView = pop
        voiceText = ""
        // The field's action decides whether the pop starts in send mode.
        val editorAction = (curEditorInfo.value?.imeOptions ?: 0) and EditorInfo.IME_MASK_ACTION
        pop.setup({ BarContainer.voice.setTips(it) }) { cancel, send ->
            pop.post {
                // Cancel removes everything voice typed in this session, voiceText.length
                // characters back; the work is posted to the pop's queue.
                if (cancel && voiceText.isNotEmpty()) {
                    replaceAfter(voiceText.length, "")
                } else if (send) {
                    performEditorAction(EditorInfo.IME_ACTION_SEND)
                }
                voiceText = ""
            }
        }
        BarContainer.voice.setTips("语音转文字中")
        showPopup(pop)
        pop.startAnim(editorAction == EditorInfo.IME_ACTION_SEND)
        curKeyContainer?.onShowVoicePop()
        updateActionBar()
        voiceTimeoutListener = onAutoClose
        voiceTimer?.cancel()
        // Any earlier timer is cancelled before a new one starts, and onAutoClose is both the
        // timeout listener and the timer's callback.
        voiceTimer = VoicePopCountDownTimer(onAutoClose).also { it.start() }
        return true
    }

    fun hideVoicePop() {
        val pop = voicePopView ?: return
        // The field is cleared first so updateActionBar below no longer picks the voice bar.
        voicePopView = null
        voiceTimer?.cancel()
        voiceTimer = null
        voiceTimeoutListener = null
        (pop.parent as? ViewGroup)?.removeView(pop)
        if (curPop === pop) curPop = null
        curKeyContainer?.onHideVoicePop()
        updateActionBar()
    }

    fun voiceMoveEvent(x: Int, y: Int): Int = voicePopView?.voiceMoveEvent(x, y) ?: 0

    /**
     * The recogniser reports the whole text of the session so far; the part typed earlier is
     * replaced by it.
     */
    fun onVoiceResultChange(text: String, isFinished: Boolean) {
        scope.launch {
            // Each result is the whole session text. Example: with "good" typed and "good morning"
            // arriving, the 4 typed characters are replaced by the new text.
            if (text == voiceText) return@launch
            if (voiceText.isEmpty()) input(text) else replaceAfter(voiceText.length, text)
            voiceText = text
        }
    }

    // ------------------------------------------------------------------ pops and bubbles

    private var curPop: IPop? = null
    private var bubble: View? = null

    /**
     * The view is detached from any earlier parent before being added; curPop then points at the
     * newest pop.
     */
    fun showPopup(pop: IPop) {
        val view = pop.getView()
        (view.parent as? ViewGroup)?.removeView(view)
        mBinding.popContainer.addView(view)
        curPop = pop
    }

    fun hidePop() {
        val pop = curPop ?: return
        curPop = null
        val view = pop.getView()
        (view.parent as? ViewGroup)?.removeView(view)
    }

    private fun addBubble(view: View) {
        // Only one bubble exists at a time; the previous one is removed first.
        hideBubble()
        bubble = view
        mBinding.popContainer.addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    fun showKey26Bubble(
        point: PointF, startMode: Key26PopupView.Mode, endMode: Key26PopupView.Mode, bgResId: Int,
        content: Array<String>, selectListener: (String) -> Unit
    ) {
        val view = Key26PopupView(mContext)
        view.setup(point, startMode, endMode, bgResId, content, selectListener)
        addBubble(view)
    }

    fun showKey26SymbolBubble(point: PointF, label: Char, vararg content: String, selectListener: (String) -> Unit) {
        val view = Key26SymbolPopupView(mContext)
        view.setup(point, label, arrayOf(*content), selectListener)
        addBubble(view)
    }

    fun showKey9Bubble(vararg content: String, view: View, selectListener: (String) -> Unit) {
        val pop = Key9PopupView(mContext)
        pop.setup(arrayOf(*content), view, selectListener)
        // Added with the container's default layout params, unlike the WRAP_CONTENT used by
        // addBubble.
        hideBubble()
        bubble = pop
        mBinding.popContainer.addView(pop)
    }

    fun showSymbolBubble(point: PointF, mode: SymbolPopupView.Mode, bgResId: Int, content: Char, stemWidth: Int) {
        val view = SymbolPopupView(mContext)
        view.setup(point, mode, bgResId, stemWidth.toFloat(), content)
        addBubble(view)
    }

    /**
     * Only the 26-key bubbles follow finger movement here; the 9-key bubble has
     * updateKey9BubbleSelect.
     */
    fun updateBubbleSelect(eventX: Float) {
        when (val view = bubble) {
            is Key26PopupView -> view.updateSelect(eventX)
            is Key26SymbolPopupView -> view.updateSelect(eventX)
        }
    }

    fun updateKey9BubbleSelect(eventX: Float) {
        (bubble as? Key9PopupView)?.updateSelect(eventX)
    }

    /**
     * True when the bubble has opened its choices, so the release picks one instead of the key.
     */
    fun processBubbleSelected(): Boolean {
        return when (val view = bubble) {
            is Key26PopupView -> view.isLongPressed()
            is Key26SymbolPopupView -> view.isLongPressed
            else -> false
        }
    }

    /**
     * Removing a bubble hands its selection to its listener.
     */
    fun hideBubble() {
        val view = bubble ?: return
        bubble = null
        (view.parent as? ViewGroup)?.removeView(view)
    }

    // ------------------------------------------------------------------ toast

    private var toastJob: Job? = null

    fun showToast(msg: String) {
        val toastTv = mBinding.toastTv
        toastTv.text = msg
        toastTv.visibility = View.VISIBLE
        // The previous toast job is cancelled before the next one is launched.
        toastJob?.cancel()
        toastJob = scope.launch { com.garvevex.ime.showToast() }
    }

    // ------------------------------------------------------------------ visitor refresh

    var pendingAutoTypeDataAction: (() -> Unit)? = null
    /**
     * Guards so only one visitor refresh runs at a time; while it runs, later callers only replace
     * the pending action.
     */
    var isRefreshingVisitorUser = false
    var isSyncingUserToVisitor = false

    /**
     * Runs [action] at once, unless the visitor account must be read again after a user-to-visitor
     * sync; then it runs once that refresh succeeded.
     */
    fun loadAutoTypeDataAfterVisitorRefreshIfNeeded(action: () -> Unit) {
        // Logged-in users and devices with no pending visitor refresh run the action right away.
        if (!MMKVUtil.shouldRefreshImeVisitorAfterSync() || UserManager.isLogin) {
            action()
            return
        }
        // Only the latest action is kept; an earlier pending one is replaced.
        pendingAutoTypeDataAction = action
        if (isRefreshingVisitorUser) return
        isRefreshingVisitorUser = true
        scope.launch { com.garvevex.ime.loadAutoTypeDataAfterVisitorRefreshIfNeeded() }
    }

    /**
     * Reads the visitor account (GET v2/device/get-visitor) into the stored user.
     */
    suspend fun refreshVisitorUserIfNeeded(): Boolean {
        // Nothing to refresh counts as success.
        if (!MMKVUtil.shouldRefreshImeVisitorAfterSync()) return true
        return try {
            val response = RetrofitUtil.apiService.getVisitorInfo()
            val visitor = response.data?.visitor
            // Success needs code 0 and a visitor; with no current user the refresh is still marked
            // done, though no user is updated.
            if (response.code == 0 && visitor != null) {
                UserManager.currentUser?.let {
                    it.accountBean = visitor
                    UserManager.updateLocalUser()
                }
                MMKVUtil.refreshImeVisitorAfterSyncDone()
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
