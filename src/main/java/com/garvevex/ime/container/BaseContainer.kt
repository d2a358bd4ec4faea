/*
 * Base for keyboard containers that lazily inflate a data-binding layout and rebuild it when the
 * screen size changes. mBinding is the entry point: on first access, or after a size change, it
 * detaches the old root, aligns resource orientation with isLandscape, records the size, inflates
 * layoutId and calls init. Key, symbol, pinyin and candidate input is routed to ImeEngine or to
 * function-key handling and then reported. The lifecycle comes from the inflated root view, so the
 * observers set up in startListener follow that view. Those observers feed refreshBtnState, which
 * derives enter and re-input button codes for subclasses to apply.
 */
package com.garvevex.ime.container

import android.content.Context
import android.content.res.Configuration
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.bean.IImeKey
import com.garvevex.ime.bean.availableEngine
import com.garvevex.ime.bean.isLanguage
import com.garvevex.ime.bean.isShift
import com.garvevex.ime.database.dao.UsedCharacterDao
import com.garvevex.ime.def.isCn
import com.garvevex.ime.def.isHandwrite
import com.garvevex.ime.def.isKeyMode
import com.garvevex.ime.def.isNumber
import com.garvevex.ime.def.isPreSwitch
import com.garvevex.ime.engine.ImeEngine
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.AutoSizeDelegate
import com.garvevex.ime.utils.ReportHelper
import com.garvevex.ime.utils.SymbolPairHelper
import com.garvevex.ime.view.asLifecycleOwner

/**
 * Orientation tracking is delegated to OrientationCheckImpl, which captures the screen size when
 * the container is constructed.
 */
abstract class BaseContainer<DB : ViewDataBinding> : LifecycleOwner, OrientationCheck by OrientationCheckImpl() {

    private var _binding: DB? = null
    private var voicePopShowing = false

    init {
        // Registers this container with ThemeManager at construction, before any layout has been
        // inflated.
        ThemeManager.registerChangeListener(this)
    }

    val mBinding: DB
        get() {
            // A size change discards the current binding so the layout is inflated again for the
            // new orientation; errors while removing the old root are ignored.
            if (hasChangeOrientation()) {
                try {
                    (_binding?.root?.parent as? ViewGroup)?.removeView(_binding!!.root)
                } catch (_: Throwable) { }
                _binding = null
            }
            if (_binding == null) {
                val context = this.context
                // Resources are switched before inflation so the layout picks up
                // orientation-specific values; setupOrientation then records the size so the next
                // access does not inflate again.
                syncResourcesOrientation(context, isLandscape())
                setupOrientation()
                _binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    layoutId,
                    null,
                    false
                )
                _binding?.root?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) = this@BaseContainer.onViewAttachedToWindow()
                    override fun onViewDetachedFromWindow(v: View) = this@BaseContainer.onViewDetachedFromWindow()
                })
                // init runs after _binding is assigned and the size is recorded, so subclasses can
                // read mBinding inside it without triggering another inflation.
                init()
            }
            return _binding!!
        }

    /**
     * 强制以横屏方向同步全局资源。
     */
    fun forceLoadLandscapeResources(context: Context) {
        syncResourcesOrientation(context, true)
    }

    /**
     * Copies the current configuration so only the orientation field changes, and calls
     * updateConfiguration only when it differs; failures are printed and swallowed.
     */
    fun syncResourcesOrientation(context: Context, landscape: Boolean) {
        try {
            val resources = context.resources
            val targetOrientation = if (landscape) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT
            if (resources.configuration.orientation != targetOrientation) {
                val config = Configuration(resources.configuration)
                config.orientation = targetOrientation
                resources.updateConfiguration(config, resources.displayMetrics)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun onViewAttachedToWindow() {
    }

    open fun onViewDetachedFromWindow() {
    }

    val rootView: View get() {
        return mBinding.root
    }

    abstract val context: Context

    abstract val layoutId: Int

    abstract fun init()

    /**
     * In password fields the engine is used only in Chinese mode. Other keys are handled as
     * function keys and reported, except language keys.
     */
    fun inputKey(imeKey: IImeKey) {
        if (!imeKey.isShift()) {
            FunctionKeyHelper.clearShiftTime()
        }
        if (imeKey.availableEngine() && (!ImeManager.isPwdInput() || isCn(ImeModeSwitchHelper.curMode()))) {
            ImeEngine.inputKey(imeKey)
        } else {
            FunctionKeyHelper.processFunctionKey(imeKey)
            if (!imeKey.isLanguage()) {
                ReportHelper.report()
            }
        }
    }

    /**
     * Empty symbols are ignored. A pending candidate is committed first so the symbol follows the
     * composed text.
     */
    fun inputSymbol(symbol: String) {
        if (symbol.isEmpty()) return
        if (ImeEngine.hasCandidate()) {
            ImeEngine.selectCandidate(0)
        }
        // 输入标点符号
        ImeManager.input(symbol)
        if (ImeManager.isCursorAtEnd()) {
            // 自动补全成对符号的另一半，并把光标移到两者之间
            val symbolBorderRight = SymbolPairHelper.getPair(symbol)
            if (symbolBorderRight != null) {
                ImeManager.inputChar(symbolBorderRight)
                // With a right half returned, content "ab" becomes four characters, so the
                // selection goes to 3, between the pair.
                ImeManager.setSelection(ImeManager.getContent().length - 1)
            }
        }
        // 非数字、非字母的符号记入最近使用，非按键模式下切回上次的按键模式
        if (!symbol.first().isDigit() && !symbol.first().isLetter()) {
            // In number mode "." counts as part of the number: it is not recorded, causes no mode
            // switch and is not reported.
            if (isNumber(ImeModeSwitchHelper.curMode()) && symbol == ".") return
            UsedCharacterDao.insertUsedCharacter(symbol, System.currentTimeMillis())
            if (!isKeyMode(ImeModeSwitchHelper.curMode())) {
                ImeManager.switch(ImeModeSwitchHelper.lastKeyMode())
            }
            ReportHelper.report()
        }
    }

    /**
     * Both selection paths delegate to ImeEngine and then report.
     */
    fun selectPinyin(index: Int) {
        ImeEngine.selectPinyin(index)
        ReportHelper.report()
    }

    fun selectCandidate(index: Int) {
        ImeEngine.selectCandidate(index)
        ReportHelper.report()
    }

    /**
     * Reading the lifecycle goes through mBinding, so it inflates the layout if needed.
     */
    override val lifecycle: Lifecycle
        get() = rootView.asLifecycleOwner().lifecycle

    abstract fun onThemeChange()

    open fun onPinyinListChange(pinyinList: List<String>) {
    }

    open fun updateContainer() {
    }

    open fun onShowVoicePop() {
        voicePopShowing = true
    }

    open fun onHideVoicePop() {
        voicePopShowing = false
    }

    protected fun voiceIsShowing(): Boolean {
        return voicePopShowing
    }

    /**
     * Call only once the view exists. All three observers rebuild the button state from the
     * current editor info and content, and do nothing until editor info has been set.
     */
    protected fun startListener() {
        // 候选词、编辑内容、编辑框信息变化时都刷新按钮状态
        val candidateListObserver = Observer<List<String>> {
            val editorInfo = ImeManager.getCurEditorInfo().value ?: return@Observer
            val content = ImeManager.getCurEditContent().value.orEmpty()
            refreshBtnState(editorInfo, content, ImeEngine.hasCandidate())
        }
        ImeEngine.candidateLiveData.observe(this, candidateListObserver)

        val editContentObserver = Observer<String> {
            val editorInfo = ImeManager.getCurEditorInfo().value ?: return@Observer
            val content = ImeManager.getCurEditContent().value.orEmpty()
            refreshBtnState(editorInfo, content, ImeEngine.hasCandidate())
        }
        ImeManager.getCurEditContent().observe(this, editContentObserver)

        val editorInfoObserver = Observer<EditorInfo> {
            val editorInfo = ImeManager.getCurEditorInfo().value ?: return@Observer
            val content = ImeManager.getCurEditContent().value.orEmpty()
            refreshBtnState(editorInfo, content, ImeEngine.hasCandidate())
        }
        ImeManager.getCurEditorInfo().observe(this, editorInfoObserver)
    }

    open fun refreshEnterBtnState(state: Int, editIsEmpty: Boolean) {

    }

    open fun refreshReInputBtnState(state: Int) {

    }

    private fun refreshBtnState(editorInfo: EditorInfo, editContent: String, hasCandidate: Boolean) {
        // Keeps the action bits plus the no-enter-action flag; when that flag is set the value
        // matches no action case and falls through to 0.
        val actionNoneOrUnspecified = editorInfo.imeOptions and (EditorInfo.IME_FLAG_NO_ENTER_ACTION or EditorInfo.IME_MASK_ACTION)
        // In Chinese or pre-switch key modes, candidates outside handwriting give select state 6;
        // otherwise both branches map the editor action to the same codes.
        var btnState = if (isCn(ImeModeSwitchHelper.lastKeyMode()) || isPreSwitch(ImeModeSwitchHelper.lastKeyMode())) {
            if (hasCandidate && !isHandwrite(ImeModeSwitchHelper.curMode())) {
                // 有候选词时回车用于选择
                6 // 选择状态
            } else {
                when (actionNoneOrUnspecified) {
                    EditorInfo.IME_ACTION_GO -> 5 // 前往
                    EditorInfo.IME_ACTION_SEARCH -> 1 // 搜索
                    EditorInfo.IME_ACTION_SEND -> 2 // 发送
                    // Example: IME_ACTION_NEXT on a single-line field gives 3, while on a
                    // multi-line field it gives 0.
                    EditorInfo.IME_ACTION_NEXT -> {
                        // 下一个
                        if ((editorInfo.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0) {
                            3
                        } else {
                            0 // 多行编辑
                        }
                    }
                    EditorInfo.IME_ACTION_DONE -> 4 // 完成
                    else -> 0
                }
            }
        } else {
            when (actionNoneOrUnspecified) {
                EditorInfo.IME_ACTION_GO -> 5 // 前往
                EditorInfo.IME_ACTION_SEARCH -> 1 // 搜索
                EditorInfo.IME_ACTION_SEND -> 2 // 发送
                EditorInfo.IME_ACTION_NEXT -> {
                    // 下一个
                    if ((editorInfo.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0) {
                        3
                    } else {
                        0 // 多行编辑
                    }
                }
                EditorInfo.IME_ACTION_DONE -> 4 // 完成
                else -> 0
            }
        }
        refreshEnterBtnState(btnState, editContent.isEmpty())

        // Re-input state is 1 only with no candidates and a non-zero enter state; state 6 implies
        // candidates, so it always yields 0.
        btnState = if (hasCandidate || btnState == 0) {
            0
        } else {
            1 // 重新输入
        }
        refreshReInputBtnState(btnState)
    }

    fun isLandscape(): Boolean {
        // A width/height ratio of at least 0.8 counts as landscape. Example: 1080x2400 gives 0.45
        // (portrait), while 2400x1080 gives 2.2.
        return AutoSizeDelegate.screenWidth.toFloat() / AutoSizeDelegate.screenHeight >= 0.8
    }
}
