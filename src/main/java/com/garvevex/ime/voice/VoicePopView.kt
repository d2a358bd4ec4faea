/*
 * Shows the voice-input popup, runs a speech-recognition session while it is attached, and turns
 * finger drags into a choice between the recall (cancel) and send buttons. setup is meant to run
 * before the view is attached, because it sets the layout and stores the listeners that the
 * session callbacks use; startAnim sets isSendAction, which controls whether send can be chosen.
 * voiceMoveEvent turns touch coordinates into selectIndex, and onDetachedFromWindow reads
 * selectIndex to either finish at once or stop after a 1200 ms delay. The companion flag
 * isDelayCanceling is shared by all instances, and asrGeneration lets a delayed stop tell whether
 * a newer session has started.
 */
package com.garvevex.ime.voice

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.R
import com.garvevex.ime.asr.AsrHelper
import com.garvevex.ime.container.pop.IPop
import com.garvevex.ime.databinding.PopupVoiceBinding
import com.garvevex.ime.def.isHandwrite
import com.garvevex.ime.def.isT9
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.toColor
import com.garvevex.ime.utils.transAlpha
import com.garvevex.ime.utils.transAlphaOverlay
import com.garvevex.ime.utils.vibrate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max

/**
 * Implements IPop; getView returns the view itself so a popup container can host it.
 */
class VoicePopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), IPop {

    /**
     * Goes up by one on each accepted attach. A delayed stop captures this value and acts only if
     * it is unchanged.
     */
    private var asrGeneration = 0L
    /**
     * Holds the delayed-stop coroutine started by a detach with no button selected.
     */
    private var cancelJob: Job? = null
    /**
     * Holds the coroutine that calls AsrHelper.start; it is cancelled when the session finishes.
     */
    private var asrJob: Job? = null

    companion object{
        /**
         * Belongs to the companion, so one value covers every instance. It is true from a detach
         * with no selection until that detach's delayed job ends, and while it is true any new
         * attach is refused.
         */
        private var isDelayCanceling:Boolean = false

        @JvmStatic
        fun isDelayCanceling(): Boolean {
            return isDelayCanceling
        }
    }

    /**
     * Holds the last coordinates processed. A move within 30 px on both axes is ignored, and both
     * are reset to 0 on attach.
     */
    private var lastX = 0
    private var lastY = 0
    /**
     * 0 means nothing is selected, 1 means recall (cancel) and 2 means send; onDetachedFromWindow
     * reads this value.
     */
    private var selectIndex = 0
    var selectRecall = false
    var selectSend = false

    /**
     * Called as (cancel, send) when a session finishes.
     */
    private var finishedListener: ((Boolean, Boolean) -> Unit)? = null

    private val mBinding = PopupVoiceBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Guards the recognition callbacks. It is cleared before AsrHelper.stop, so later callbacks
     * are dropped.
     */
    private var isAttached = false

    /**
     * When false, send can never be selected and its button is drawn at alpha 0.6.
     */
    private var isSendAction = false

    /**
     * Marks an attach that was refused, so the matching detach skips all session handling.
     */
    private var attachRejected = false

    private var selectListener: ((String) -> Unit)? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun setup(selectListener: (String) -> Unit, finishedListener: (Boolean, Boolean) -> Unit) {
        if (ImeManager.isLandscape()){ //针对横屏
            if (isT9(ImeModeSwitchHelper.curMode())) {
                layoutParams.width = 444.getDp()
                layoutParams.height = 122.getDp()
                // Assigning layoutParams back after changing dimensionRatio requests a new layout,
                // so the ratio takes effect.
                mBinding.bgView.layoutParams = mBinding.bgView.layoutParams.also {
                    (it as LayoutParams).dimensionRatio = "444:92"
                }
                mBinding.bgView.setImageResource(R.drawable.voice_bg_land_t9)
            }else{
                layoutParams.width = LayoutParams.MATCH_PARENT
                layoutParams.height = LayoutParams.MATCH_PARENT
                mBinding.bgView.layoutParams = mBinding.bgView.layoutParams.also {
                    (it as LayoutParams).dimensionRatio = "844:85"
                }
                mBinding.bgView.setImageResource(R.drawable.voice_bg_land)
            }
        }else{
            layoutParams.width = LayoutParams.MATCH_PARENT
            layoutParams.height = LayoutParams.MATCH_PARENT
            mBinding.bgView.layoutParams = mBinding.bgView.layoutParams.also {
                (it as LayoutParams).dimensionRatio = "1560:512"
            }
            mBinding.bgView.setImageResource(R.drawable.voice_bg)
        }

        // Gives the buttons the same idle look as unSelect; keep the two in step.
        mBinding.recallIv.imageTintList = transAlpha(ThemeManager.activeTheme.keyTextColor, 0.5f).colorToStateList()
        mBinding.recallIv.backgroundTintList =
            transAlphaOverlay(ThemeManager.activeTheme.keyBackgroundColor, 0.8f).colorToStateList()
        mBinding.sendIv.imageTintList = transAlpha(ThemeManager.activeTheme.keyTextColor, 0.5f).colorToStateList()
        mBinding.sendIv.backgroundTintList =
            transAlphaOverlay(ThemeManager.activeTheme.keyBackgroundColor, 0.8f).colorToStateList()

        mBinding.voiceWave.setup(ThemeManager.activeTheme.returnBtnHlBgColor)
        mBinding.voiceWave.startAnimation()

        this.selectListener = selectListener
        this.finishedListener = finishedListener

        // In landscape, the margin changes below are skipped and the layout's own margins stay.
        if (ImeManager.isLandscape()){
            return
        }

        // Handwriting mode raises both buttons by 70 dp and the wave by 134 dp; other portrait
        // modes use 0 dp and 56 dp.
        if (isHandwrite(ImeModeSwitchHelper.curMode())) {
            (mBinding.recallIv.layoutParams as MarginLayoutParams).apply {
                setMargins(leftMargin, topMargin, rightMargin, 70.getDp())
                mBinding.recallIv.layoutParams = this
            }
            (mBinding.sendIv.layoutParams as MarginLayoutParams).apply {
                setMargins(leftMargin, topMargin, rightMargin, 70.getDp())
                mBinding.sendIv.layoutParams = this
            }
            (mBinding.voiceWave.layoutParams as MarginLayoutParams).apply {
                setMargins(leftMargin, topMargin, rightMargin, 134.getDp())
                mBinding.voiceWave.layoutParams = this
            }
        } else {
            (mBinding.recallIv.layoutParams as MarginLayoutParams).apply {
                setMargins(leftMargin, topMargin, rightMargin, 0.getDp())
                mBinding.recallIv.layoutParams = this
            }
            (mBinding.sendIv.layoutParams as MarginLayoutParams).apply {
                setMargins(leftMargin, topMargin, rightMargin, 0.getDp())
                mBinding.sendIv.layoutParams = this
            }
            (mBinding.voiceWave.layoutParams as MarginLayoutParams).apply {
                setMargins(leftMargin, topMargin, rightMargin, 56.getDp())
                mBinding.voiceWave.layoutParams = this
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A delayed stop from the last session is still pending. The view shows a toast, marks the
        // attach as refused and removes itself; the removal is posted so it runs after attach has
        // finished.
        if (isDelayCanceling){
            ToastUtils.showShort("语音识别中")
            attachRejected = true
            post {
                ImeManager.hideVoicePop()
            }
            return
        }
        asrGeneration++ // 标记新会话
        lastX = 0
        lastY = 0
        // Retints the background only if the last session ended with a selection.
        if (selectIndex != 0) mBinding.bgView.imageTintList = ThemeManager.activeTheme.mainBtnColor.colorToStateList()
        selectIndex = 0
        if (selectRecall) unSelect(mBinding.recallIv)
        if (selectSend) unSelect(mBinding.sendIv)
        selectRecall = false
        selectSend = false
        cancelJob?.cancel() // 取消旧的延迟任务
        cancelJob = null
        isAttached = true
        mBinding.voiceWave.startAnimation()
        // Recognition runs on the IO dispatcher. The level callback drives the wave, results go to
        // ImeManager, and errors reach selectListener as status text; each callback checks
        // isAttached first.
        asrJob = GlobalScope.launch(Dispatchers.IO){
            AsrHelper.start({ level ->
                if (this@VoicePopView.isAttached){
                    mBinding.voiceWave.changeHeightLevel(level)
                }
            },{ result, isFinished ->
                if (this@VoicePopView.isAttached){
                    ImeManager.onVoiceResultChange(result, isFinished)
                }
            },{
                if (this@VoicePopView.isAttached){
                    selectListener?.invoke("识别失败: $it")
                }
            })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mBinding.voiceWave.stopAnimation()
        // A refused attach only stops the wave here, and the flag is cleared for the next attach.
        if (attachRejected) {
            attachRejected = false
            return
        }
        // Captured before the delayed job starts, so the job can detect a newer session.
        val currentGeneration = asrGeneration
        val shouldCancel = selectIndex == 1
        val shouldSend = selectIndex == 2
        // With a button selected, the session finishes at once. Example: release over recall gives
        // selectIndex 1, so finishedListener(true, false) runs and then AsrHelper.stop(true).
        if (shouldSend || shouldCancel){
            this.isAttached = false
            asrJob?.cancel()
            asrJob = null
            finishedListener?.invoke(shouldCancel, shouldSend)
            AsrHelper.stop(shouldCancel)
        }else{
            // With no selection, recognition keeps running for 1200 ms so late results can arrive,
            // then it stops with (false, false). The flag is cleared after the delay even if the
            // generation has changed.
            isDelayCanceling = true
            cancelJob = GlobalScope.launch(Dispatchers.Main) {
                delay(1200)
                if (asrGeneration == currentGeneration) {
                    this@VoicePopView.isAttached = false
                    asrJob?.cancel()
                    asrJob = null
                    finishedListener?.invoke(shouldCancel, shouldSend)
                    AsrHelper.stop(shouldCancel)
                }
                isDelayCanceling = false
            }
        }
    }

    /**
     * Records whether send is allowed, dims the send button if not, and plays the entry
     * animations.
     */
    fun startAnim(isSendAction: Boolean){
        this.isSendAction = isSendAction
        mBinding.sendIv.alpha = if (isSendAction) 1f else 0.6f
        mBinding.bgView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.voice_bg))
        mBinding.recallIv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.voice_btn))
        mBinding.sendIv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.voice_btn))
        mBinding.voiceWave.startAnimation(AnimationUtils.loadAnimation(context, R.anim.voice_wave))
    }

    override fun getView(): View {
        return this
    }

    /**
     * These buffers are reused on every move event.
     */
    val array = intArrayOf(0, 0)
    val location = Rect()
    /**
     * Takes screen coordinates, since it compares them with getLocationOnScreen, and returns the
     * new selectIndex.
     */
    fun voiceMoveEvent(x: Int, y: Int): Int {
        // Example: last point (100,200), new point (120,225) gives max(20,25)=25, which is ≤30, so
        // the old index is returned and lastX/lastY keep their old values.
        if (max(
                abs(x - lastX),
                abs(y - lastY)
            ) <= 30
        ) return selectIndex
        lastX = x
        lastY = y
        val oriSelectRecall = selectRecall
        val oriSelectSend = selectSend
        mBinding.recallIv.getLocationOnScreen(array)
        location.set(array[0], array[1], array[0] + mBinding.recallIv.width, array[1] + mBinding.recallIv.height)
        // Hit-tests against a screen rectangle built from the button's on-screen position and its
        // layout size.
        selectRecall = location.contains(x, y)
        mBinding.sendIv.getLocationOnScreen(array)
        location.set(array[0], array[1], array[0] + mBinding.sendIv.width, array[1] + mBinding.sendIv.height)
        selectSend = location.contains(x, y) && isSendAction
        // Vibrates only when a button becomes selected, not when it is left.
        if (!oriSelectRecall && selectRecall) {
            vibrate(mBinding.recallIv)
        }
        if (!oriSelectSend && selectSend) {
            vibrate(mBinding.sendIv)
        }
        if (oriSelectRecall != selectRecall) {
            if (selectRecall) {
                select(mBinding.recallIv)
            } else {
                unSelect(mBinding.recallIv)
            }
        }
        if (oriSelectSend != selectSend) {
            if (selectSend) {
                select(mBinding.sendIv, true)
            } else {
                unSelect(mBinding.sendIv)
            }
        }
        // Status text is sent only when a selection changes: "cancel recognition", "send text", or
        // "converting speech to text" when neither button is selected.
        if (oriSelectRecall != selectRecall || oriSelectSend != selectSend) {
            selectListener?.invoke(if (selectRecall) "取消识别" else if (selectSend) "发送文字" else "语音转文字中")
        }
        // If both buttons are hit, recall wins.
        val newSelectIndex = if (selectRecall) 1 else if (selectSend) 2 else 0
        if (selectIndex != newSelectIndex) {
            selectIndex = newSelectIndex
            // Recall turns the background red; otherwise it takes the theme's main button color.
            val bgColor = if (selectIndex == 1) "#FF5252".toColor() else ThemeManager.activeTheme.mainBtnColor
            mBinding.bgView.imageTintList = bgColor.colorToStateList()
        }
        return selectIndex
    }

    /**
     * Shows the selected look: 1.3× scale, a white icon, and a theme-colored background for send
     * or a red one for recall.
     */
    private fun select(view: ImageView, isSend: Boolean = false) {
        view.scaleX = 1.3f
        view.scaleY = 1.3f
        if (isSend) {
            view.backgroundTintList = ThemeManager.activeTheme.mainBtnColor.colorToStateList()
        } else {
            view.backgroundTintList = "#FFFF5252".toColor().colorToStateList()
        }
        view.imageTintList = Color.WHITE.colorToStateList()
    }

    /**
     * Restores the idle scale and the same tints that setup applies.
     */
    private fun unSelect(view: ImageView) {
        view.scaleX = 1f
        view.scaleY = 1f
        view.backgroundTintList =
            transAlphaOverlay(ThemeManager.activeTheme.keyBackgroundColor, 0.8f).colorToStateList()
        view.imageTintList = transAlpha(ThemeManager.activeTheme.keyTextColor, 0.5f).colorToStateList()
    }
}
