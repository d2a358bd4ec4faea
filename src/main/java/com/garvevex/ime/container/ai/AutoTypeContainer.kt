/*
 * Keyboard panel that turns pasted or clipboard text into generated replies typed straight into
 * the focused editor, in two modes selected by currentType. Construction inflates the layout and,
 * through delayed posts, builds the tone grid and loads the tone list from the API. A tone tap
 * runs onItemClickListener, which checks VIP, input and login before calling stream; the stream
 * callback types each chunk and keeps a short answer history. Clipboard changes and getClipText
 * copy text into both input boxes through vibrate, and the container drives its own
 * LifecycleRegistry from attach, detach and visibility so network results return on the main
 * thread. It also shows a once-per-image bubble for a recent screenshot, a one-time guide popup on
 * the paste button, and an animation on that button.
 */
package com.garvevex.ime.container.ai

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Vibrator
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.arc.fast.core.extensions.getDpToPx
import com.blankj.utilcode.util.ClipboardUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeSdkApplication
import com.garvevex.ime.R
import com.bradevel.garvevex.adapter.FloatToneGridAdapter
import com.garvevex.ime.container.FunctionKeyHelper
import com.garvevex.ime.container.OrientationCheck
import com.garvevex.ime.container.OrientationCheckImpl
import com.garvevex.ime.def.KeyIconDef
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.MediaStoreHelper
import com.garvevex.ime.utils.ReportHelper
import com.garvevex.ime.utils.ReportType
import com.garvevex.ime.utils.VibrateHelper
import com.garvevex.ime.utils.clipboardManager
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.throttle
import com.garvevex.ime.view.CustomGridSpacingItemDecoration
import com.garvevex.ime.view.FlipLayout
import com.ruffian.library.widget.RFrameLayout
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.activity.PrivacyAgreementActivity
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.ToneBean
import com.bradevel.garvevex.sdk.OneKeyLoginHelper
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as its own LifecycleOwner so lifecycle.coroutineScope can deliver results on the main
 * thread, and as a clipboard listener while registered; orientation checks are delegated to
 * OrientationCheckImpl.
 */
class AutoTypeContainer(context: Context) : RelativeLayout(context), LifecycleOwner, OrientationCheck by OrientationCheckImpl(), ClipboardManager.OnPrimaryClipChangedListener {
    private lateinit var retryBtn: RTextView
    private lateinit var loadingTv: TextView
    private lateinit var loadingView: View
    private lateinit var toneGridAdapter: FloatToneGridAdapter
    private var btnClose: ImageView? = null
    private lateinit var toneListView: RecyclerView

    /**
     * State moves only between CREATED and RESUMED in this class (attach, detach, visibility);
     * lifecycle.coroutineScope is cancelled only at DESTROYED, so coroutines launched in it keep
     * running while the panel is hidden.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Set by setType when the mode really changes and consumed by initModeTab, which flips
     * flipLayout once and clears it.
     */
    private var changed = false
    /**
     * Set when showScreenshotGuideIfNeeded runs before the panel is shown or before the paste
     * button is laid out; onWindowShow retries the guide while it is true.
     */
    private var pendingScreenshotGuide = false
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    private lateinit var mainLayout: LinearLayout
    private lateinit var loadingLayout: ViewGroup
    private lateinit var rightBtnLayout: ViewGroup
    private lateinit var sendBtn: RTextView
    private lateinit var cleanBtn: RTextView
    private lateinit var btnPaste: RFrameLayout
    private lateinit var btnPaste2: RTextView
    private lateinit var delBtn: RTextView

    private lateinit var flipLayout: FlipLayout
    private var currentType = 1// 1 帮你回，2超会说
    /**
     * Id of the tone last tapped; the send button adds it to its event as styleid and then clears
     * it, so it goes with one send event only.
     */
    private var lastSelectedModalId = ""
    /**
     * Answers produced for lastMsg, joined with '|' and capped at the last five; it is sent with
     * each request and reset whenever the input text changes.
     */
    private var history_contents = ""
    /**
     * Input text of the previous request; a different text resets history_contents.
     */
    private var lastMsg = ""
    /**
     * Tones for mode 1 (bh_sw == 1) and, on the next line, for mode 2 (chs_sw == 1); getData
     * refills both and appends one default ToneBean to each.
     */
    private val toneList by lazy { arrayListOf<ToneBean>() }
    private val replayToneList by lazy { arrayListOf<ToneBean>() }

    /**
     * Builds an image request for uri, adding resize options only when the view has both a
     * positive maxWidth and a positive maxHeight; otherwise no resize options are set.
     */
    fun getImageRequest(uri: Uri?, simpleDraweeView: SimpleDraweeView): ImageRequest {
        val maxWidth = simpleDraweeView.maxWidth
        val maxHeight = simpleDraweeView.maxHeight
        val builder = ImageRequestBuilder.newBuilderWithSource(uri)
        if (maxWidth > 0 && maxHeight > 0) {
            builder.setResizeOptions(ResizeOptions(maxWidth, maxHeight))
        }
        return builder.build()
    }

    /**
     * Bubble popup shown above the paste button for a recent screenshot, and the runnable that
     * dismisses it after its timeout.
     */
    private var screenshotBubblePopupWindow: PopupWindow? = null
    private var screenshotBubbleDismissRunnable: Runnable? = null
    /**
     * Current screenshot upload; each bubble tap cancels the previous job before starting another.
     */
    private var uploadJob: Job? = null

    /**
     * Inflates the layout into this container, finds the views and wires every button, then
     * schedules two delayed steps: at 100 ms the grid adapter is built and loading starts, at 500
     * ms the adapter gets the list for currentType and loads again.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView(context: Context) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(
            R.layout.view_auto_type_container,
            this,
        )
        flipLayout = view.findViewById(R.id.flip_layout)

        mainLayout = view.findViewById(R.id.main_layout)
        loadingLayout = view.findViewById(R.id.loading_layout)
        rightBtnLayout = view.findViewById(R.id.layout_right_btn)
        loadingTv = view.findViewById(R.id.tv_tip)

        loadingView = view.findViewById(R.id.loading)
        retryBtn = view.findViewById(R.id.btn_retry)
        toneListView = view.findViewById(R.id.rlv_tone)
        sendBtn = view.findViewById(R.id.btn_send)
        cleanBtn = view.findViewById(R.id.btn_clean)
        delBtn = view.findViewById(R.id.btn_del)

        sendBtn.postDelayed({
            // Columns: 3 in portrait; spanCountNew adds one in landscape, so the spacing
            // decoration is built for 4 there.
            val spanCount = if (ImeManager.isLandscape) 3 else 3
            val spacing = getDp(5)
            val spanCountNew = spanCount + if (ImeManager.isLandscape) 1 else 0
            toneListView.addItemDecoration(CustomGridSpacingItemDecoration(spanCountNew, spacing, false))
            // Read inside the post so the button has been laid out; during construction its height
            // is still 0. The value is passed to the adapter.
            val height = sendBtn.height
            toneGridAdapter = FloatToneGridAdapter(toneList, height, ::onItemClickListener)
            // Adapter animation, item animator and view animation are all switched off, so
            // notifyDataSetChanged and setNewInstance redraw the grid without change animations.
            toneGridAdapter.animationEnable = false
            toneListView.itemAnimator = null
            toneListView.clearAnimation()
            toneListView.adapter = toneGridAdapter
            showLoading()
            loadDataAfterVisitorRefreshIfNeeded()
        }, 100)

        sendBtn.setOnClickListener {
            VibrateHelper.vibrate()
            // While a stream is running, send taps still vibrate but fire no editor action and log
            // no event.
            if (replying) return@setOnClickListener
            ImeManager.performEditorAction(EditorInfo.IME_ACTION_SEND)
            if (lastSelectedModalId.isNotEmpty()) {
                EventHelper.event(
                    "lk_keyboard_reply_send",
                    "mode" to if (currentType == 1) "帮你回" else "超会说",
                    "styleid" to lastSelectedModalId
                )
                lastSelectedModalId = ""
            } else {
                EventHelper.event(
                    "lk_keyboard_reply_send",
                    "mode" to if (currentType == 1) "帮你回" else "超会说"
                )
            }
        }
        cleanBtn.setOnClickListener {
            VibrateHelper.vibrate()
            ImeManager.clearInput()

            EventHelper.event(
                "lk_keyboard_reply_clear",
                "mode" to if (currentType == 1) "帮你回" else "超会说"
            )
        }

        delBtn.setOnClickListener {
            VibrateHelper.vibrate()
            FunctionKeyHelper.processDel()

            EventHelper.event(
                "lk_keyboard_reply_delete",
                "mode" to if (currentType == 1) "帮你回" else "超会说"
            )
        }
        // Local flag captured by both the touch listener and the long-click listener below.
        var longClick = false
        // Returns false so the button still gets its normal click and long-click handling; this
        // listener only watches for the finger lifting or the gesture being cancelled.
        delBtn.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                longClick = false
            }
            false
        }
        delBtn.setOnLongClickListener {
            longClick = true
            // This deletes every 200 ms until the finger lifts. The loop ends when longClick is
            // set false on ACTION_UP or ACTION_CANCEL, or when the button is no longer shown.
            MainScope().launch(Dispatchers.IO) {
                while (longClick && delBtn.isShown) {
                    FunctionKeyHelper.processDel()
                    delay(200)
                }
            }
            true
        }

        retryBtn.setOnClickListener {
            VibrateHelper.vibrate()
            // Until the privacy policy is accepted, retry opens the agreement screen, passing the
            // orientation and in-app flags, instead of reloading.
            if (!MMKVUtil.privacyPolicyAgree()) {
                val it = Intent(context, PrivacyAgreementActivity::class.java)
                it.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                it.putExtra("REFRESH_AUTO_SIZE", ImeManager.isLandscape)
                it.putExtra("fromIme", true)
                it.putExtra("isInApp", ImeManager.isInApp)
                context.startActivity(it)
            } else {
                showLoading()
                loadDataAfterVisitorRefreshIfNeeded()
            }
        }

        // The container has no parent during construction, so rootView is the container itself and
        // this lookup searches the inflated layout.
        tvInput = rootView.findViewById(R.id.tv_input)

        // Logs the auto-paste event once at construction, with the event name chosen by the
        // current mode.
        EventHelper.event(
            if (currentType == 1) "lk_keyboard_reply_bpastebox" else "lk_keyboard_reply_cpastebox",
            "action" to "自动粘贴"
        )

        btnPaste = rootView.findViewById(R.id.btn_paste)
        val iv = rootView.findViewById<ImageView>(R.id.screenIv)
        iv.setImageResource(R.drawable.kb_upload_000)

        btnPaste.setOnClickListener {
            VibrateHelper.vibrate()
            if (!MMKVUtil.privacyPolicyAgree()) {
                val it = Intent(context, PrivacyAgreementActivity::class.java)
                it.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                it.putExtra("REFRESH_AUTO_SIZE", ImeManager.isLandscape)
                it.putExtra("fromIme", true)
                it.putExtra("isInApp", ImeManager.isInApp)
                context.startActivity(it)
            } else {
                // Any tap past the privacy gate counts as having seen the guide, and removes a
                // guide popup or its pending dismiss runnable that is still around.
                MMKVUtil.setGuideScreenshotShown(true)
                if (screenshotGuidePopupWindow?.isShowing == true) {
                    screenshotGuidePopupWindow?.dismiss()
                    screenshotGuidePopupWindow = null
                }
                if (screenshotGuideRunnable != null) {
                    btnPaste.removeCallbacks(screenshotGuideRunnable)
                    screenshotGuideRunnable = null
                }
                // When AI use needs login and the user is not logged in, login starts instead.
                // Otherwise the screenshot tips layout opens while login is required and tips are
                // still due; the album path calls saveNeedShowScreenShotTips.
                if (!UserManager.isLogin && MMKVUtil.aiNeedLogin()) {
                    OneKeyLoginHelper.tryLogin()
                } else {
                    EventHelper.event("lk_keyboard_ltfx_sc")
                    if (MMKVUtil.aiNeedLogin() && MMKVUtil.needShowScreenShotTips()) {
                        ImeManager.showScreenTipsLayout()
                    } else {
                        ImeManager.showAlbumLayout()
                        MMKVUtil.saveNeedShowScreenShotTips()
                    }
                }
            }
        }
        tvInput.setOnClickListener {
            // getClipText copies the clipboard into both input boxes as a side effect; the
            // returned text is checked only for emptiness, to show the mode's prompt.
            val text = getClipText()
            if (text.isEmpty()) {
                Toast.makeText(context, if (currentType == 1) "请粘贴TA的话" else "粘贴你想说的话", Toast.LENGTH_SHORT).show()
            }

            EventHelper.event(
                if (currentType == 1) "lk_keyboard_reply_bpastebox" else "lk_keyboard_reply_cpastebox",
                "action" to "手动粘贴"
            )
        }

        tvInput2 = rootView.findViewById(R.id.tv_input_say)
        // Both boxes start with the same text; vibrate keeps them in step afterwards.
        tvInput2.text = tvInput.text

        btnPaste2 = rootView.findViewById(R.id.btn_paste_say)
        // Same paste behaviour as tapping the input box, but logged as a paste-button event.
        btnPaste2.setOnClickListener {
            val text = getClipText()
            if (text.isEmpty()) {
                Toast.makeText(context, if (currentType == 1) "请粘贴TA的话" else "粘贴你想说的话", Toast.LENGTH_SHORT).show()
            }

            EventHelper.event(
                "lk_keyboard_reply_pastebutton",
                "mode" to if (currentType == 1) "帮你回" else "超会说"
            )
        }
        tvInput2.setOnClickListener {
            val text = getClipText()
            if (text.isEmpty()) {
                Toast.makeText(context, if (currentType == 1) "请粘贴TA的话" else "粘贴你想说的话", Toast.LENGTH_SHORT).show()
            }

            EventHelper.event(
                if (currentType == 1) "lk_keyboard_reply_bpastebox" else "lk_keyboard_reply_cpastebox",
                "action" to "手动粘贴"
            )
        }

        // Must run after the 100 ms post above, which initializes toneGridAdapter; the mode's list
        // is swapped in before loading again.
        tvInput.postDelayed({
            toneGridAdapter.setType(currentType)
            val data = if (currentType == 1) toneList else replayToneList
            toneGridAdapter.setNewInstance(data)
            loadDataAfterVisitorRefreshIfNeeded()
        }, 500)

        // The paste controls take the theme's key radius once here; updateTheme does not set their
        // radius.
        btnPaste.helper.cornerRadius = getDpToPx(ThemeManager.activeTheme.keyRadius)
        btnPaste2.helper.cornerRadius = getDpToPx(ThemeManager.activeTheme.keyRadius)

        // Runs before toneGridAdapter exists, which is why updateTheme checks isInitialized.
        updateTheme()
    }

    private lateinit var tvInput: RTextView
    private lateinit var tvInput2: RTextView
    /**
     * Copies colours from ThemeManager.activeTheme onto every control, then lets updateSendBtn
     * recolour the send button and redraws the grid if it exists. Later assignments win, so the
     * border colours set near the end replace those set for each control above.
     */
    fun updateTheme() {
        btnPaste.helper.borderColorNormal = ThemeManager.activeTheme.mainBtnBorderColor
        btnPaste.helper.backgroundColorNormal = ThemeManager.activeTheme.mainBtnColor

        btnPaste2.helper.borderColorNormal = ThemeManager.activeTheme.mainBtnBorderColor2
        btnPaste2.helper.textColorNormal = ThemeManager.activeTheme.keyChsCopyFontColor
        btnPaste2.helper.backgroundColorNormal = ThemeManager.activeTheme.mainBtnColor2
        btnPaste2.helper.borderColorNormal = ThemeManager.activeTheme.mainBtnBorderColor
        sendBtn.helper.cornerRadius = getDpToPx(ThemeManager.activeTheme.keyRadius)
        sendBtn.helper.borderColorNormal = ThemeManager.activeTheme.mainBtnBorderColor
        sendBtn.helper.textColorNormal = ThemeManager.activeTheme.accentKeyTextColor
        sendBtn.setTextColor(ThemeManager.activeTheme.returnBtnRegularFontColor)
        sendBtn.helper.backgroundColorPressed = ThemeManager.activeTheme.funcBtnPressBgColor

        delBtn.helper.backgroundColorNormal = ThemeManager.activeTheme.accentKeyBackgroundColor
        delBtn.helper.backgroundColorPressed = ThemeManager.activeTheme.funcBtnPressBgColor
        delBtn.setCompoundDrawableTintList(ColorStateList.valueOf(ThemeManager.activeTheme.accentKeyTextColor))
        delBtn.helper.cornerRadius = getDpToPx(ThemeManager.activeTheme.keyRadius)
        delBtn.helper.borderColorNormal = ThemeManager.activeTheme.accentKeyBorderColor
        delBtn.setTextColor(ThemeManager.activeTheme.keyTextColor)
        delBtn.helper.setIconPressedRight(KeyIconDef.getDelIconPressed())
        delBtn.helper.setIconNormalRight(KeyIconDef.getDelIconNormal())

        cleanBtn.helper.backgroundColorNormal = ThemeManager.activeTheme.accentKeyBackgroundColor
        cleanBtn.helper.backgroundColorPressed = ThemeManager.activeTheme.funcBtnPressFontColor
        cleanBtn.helper.textColorNormal = ThemeManager.activeTheme.accentKeyTextColor
        cleanBtn.helper.cornerRadius = getDpToPx(ThemeManager.activeTheme.keyRadius)
        cleanBtn.helper.borderColorNormal = ThemeManager.activeTheme.accentKeyBorderColor
        cleanBtn.setTextColor(ThemeManager.activeTheme.accentKeyTextColor)
        cleanBtn.helper.backgroundColorPressed = ThemeManager.activeTheme.funcBtnPressBgColor
        tvInput.helper.backgroundColorNormal = ThemeManager.activeTheme.autoTypeInputBgColor
        tvInput.helper.textColorNormal = ThemeManager.activeTheme.autoTypeInputTextColor
        tvInput.setTextColor(ThemeManager.activeTheme.autoTypeInputTextColor)
        tvInput.setHintTextColor(ThemeManager.activeTheme.autoTypeInputHintTextColor)
        tvInput.helper.borderColorNormal = ThemeManager.activeTheme.autoTypeInputBorderColor
        tvInput.helper.cornerRadius = getDpToPx(ThemeManager.activeTheme.keyRadius)
        tvInput.setTextColor(ThemeManager.activeTheme.autoTypeInputTextColor)

        tvInput2.helper.backgroundColorNormal = ThemeManager.activeTheme.autoTypeInputBgColor2
        tvInput2.helper.textColorNormal = ThemeManager.activeTheme.autoTypeInputTextColor2
        tvInput2.setHintTextColor(ThemeManager.activeTheme.autoTypeInputHintTextColor2)
        tvInput2.helper.borderColorNormal = ThemeManager.activeTheme.autoTypeInputBorderColor
        tvInput2.helper.cornerRadius = getDpToPx(ThemeManager.activeTheme.keyRadius)
        tvInput2.setTextColor(ThemeManager.activeTheme.autoTypeInputTextColor2)

        // Overrides the send button's normal text and background colours set above, according to
        // whether the editor is empty.
        updateSendBtn()
        // These replace earlier border colours: delete, clean, send, both paste controls and both
        // inputs end up with mainBtnBorderColor.
        delBtn.helper.borderColorNormal = ThemeManager.activeTheme.mainBtnBorderColor
        cleanBtn.helper.borderColorNormal = ThemeManager.activeTheme.mainBtnBorderColor
        sendBtn.helper.borderColorNormal = ThemeManager.activeTheme.mainBtnBorderColor
        btnPaste.helper.borderColorNormal = ThemeManager.activeTheme.mainBtnBorderColor
        tvInput2.helper.borderColorNormal = ThemeManager.activeTheme.mainBtnBorderColor
        tvInput.helper.borderColorNormal = ThemeManager.activeTheme.mainBtnBorderColor
        tvInput.setTextColor(ThemeManager.activeTheme.autoTypeInputTextColor)
        if (this::toneGridAdapter.isInitialized) {
            toneGridAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Handles a tone tap: position -1 opens the app's role tab; any other position logs, refuses
     * VIP-only keyboards for non-VIP users, remembers the tone id, and then requires non-blank
     * input and, where needed, login before streaming. Each refusal and each stream end set the
     * adapter-wide currentPos to -1 and isReceive to false and redraw the grid. Exceptions in the
     * first block are swallowed and the method goes on to the input check.
     */
    internal fun onItemClickListener(postion: Int, adapter: FloatToneGridAdapter) {
        VibrateHelper.vibrate()
        try {
            if (postion == -1) {
                val it = Intent(context, MainActivity::class.java)
                it.putExtra("targetPosition", MainActivity.TAB_ROLE)
                it.putExtra("helperRole", true)
                it.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                context.startActivity(it)
                return
            }

            EventHelper.event(
                "lk_keyboard_reply_xrs",
                "mode" to if (currentType == 1) "帮你回" else "超会说",
            )

            // A missing user or account makes the flag check false, so the tap goes on.
            if (!UserManager.isVip && UserManager.currentUser?.accountBean?.isVipKeyboard == true) {
                FloatToneGridAdapter.currentPos = -1
                FloatToneGridAdapter.isReceive = false
                adapter.notifyDataSetChanged()
                showPurchasingLayout()
                return
            }
            // Guarded so an out-of-range position leaves the previous id in place.
            if (postion in adapter.data.indices) {
                lastSelectedModalId = adapter.getItem(postion).id.toString()
            }
        } catch (_: Exception) {
        }

        // Blank or whitespace-only input shows the mode's paste prompt and clears the selection
        // instead of sending a request.
        if (tvInput.text.toString().trim().isEmpty()) {
            FloatToneGridAdapter.currentPos = -1
            FloatToneGridAdapter.isReceive = false
            adapter.notifyDataSetChanged()
            Toast.makeText(context, if (currentType == 1) "请粘贴TA的话" else "粘贴你想说的话", Toast.LENGTH_SHORT).show()
            return
        }

        if (MMKVUtil.aiNeedLogin() && !UserManager.isLogin) {
            showLoginLayout()
            FloatToneGridAdapter.currentPos = -1
            FloatToneGridAdapter.isReceive = false
            adapter.notifyDataSetChanged()
            return
        }

        // Example: tone id 12 with type 3 gives styleId "12_3"; currentType 1 or 2 becomes pcType
        // 0 or 1 in the call below.
        val msg = tvInput.text.toString()
        val tone = toneGridAdapter.getItem(postion)
        val toneId = tone.id.toString()
        val toneType = tone.type
        val styleId = "${toneId}_$toneType"

        var ans = ""
        // A new message starts a fresh history, so earlier answers are sent back only for the same
        // input text.
        if (msg != lastMsg) {
            history_contents = ""
            lastMsg = msg
        }
        // Callback as used here: diff > 0 is a chunk that is typed into the editor and collected
        // in ans; any other diff ends the reply, with code -1 ending quietly and other codes
        // carrying a message in data.
        stream(msg, styleId, currentType - 1, "", history_contents) { data, diff, code ->
            if (diff > 0) {
                val resp = data?.toString() ?: ""
                ImeManager.input(resp)
                ans += data ?: ""
            } else {
                // Only non-empty answers are added. Example: after six answers for the same text,
                // split gives six parts and takeLast(5) drops the oldest.
                if (ans.isNotEmpty()) {
                    history_contents = if (history_contents.isEmpty()) {
                        ans
                    } else {
                        "$history_contents|$ans"
                    }
                    val list = history_contents.split("|")
                    if (list.size > 5) {
                        history_contents = list.takeLast(5).joinToString("|")
                    }
                }
                FloatToneGridAdapter.currentPos = -1
                FloatToneGridAdapter.isReceive = false
                adapter.notifyDataSetChanged()

                when (code) {
                    -1 -> {
                        ans = ""
                    }

                    else -> {
                        // Any code other than -1 shows data as a toast before the specific
                        // handling below.
                        Toast.makeText(context, data, Toast.LENGTH_SHORT).show()
                        // 1200 需要登录，10001/10002 需要购买
                        when (code) {
                            1200 -> {
                                showLoginLayout()
                            }

                            10001, 10002 -> {
                                showPurchasingLayout()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showLoginLayout() {
        ImeManager.showLoginLayout()
    }

    private fun showPurchasingLayout() {
        ImeManager.showPurchasingLayout(1)
    }

    /**
     * Starts intent with the current orientation flag; if the privacy policy is not yet accepted,
     * the agreement screen opens instead and intent is not started.
     */
    private fun startAct(intent: Intent) {
        if (!MMKVUtil.privacyPolicyAgree()) {
            val it = Intent(context, PrivacyAgreementActivity::class.java)
            it.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
            it.putExtra("REFRESH_AUTO_SIZE", ImeManager.isLandscape)
            context.startActivity(it)
        } else {
            intent.putExtra("REFRESH_AUTO_SIZE", ImeManager.isLandscape)
            context.startActivity(intent)
        }
    }

    /**
     * Set by autoReplyWithFirstRole and cleared when the auto reply starts or when initModeTab
     * runs; while true, clipboard-driven updates in vibrate and setText leave the inputs
     * untouched.
     */
    private var pendingAutoReply = false
    /**
     * True from stream start until StreamHelper.stream returns; blocks send taps and the delayed
     * auto reply.
     */
    internal var replying = false

    // Outcomes of a reply stream (AutoTypeStreamTask), handed on to its callback.
    internal suspend fun onStreamEnd(onSuccess: (String, Int, Int) -> Unit) = StreamEmptyResult(onSuccess).invoke()

    internal suspend fun onStreamCode(str: String, onSuccess: (String, Int, Int) -> Unit) =
        StreamParseResult(str, onSuccess).invoke()

    internal suspend fun onStreamChunk(onSuccess: (String, Int, Int) -> Unit, str: String, read: Int) =
        StreamTrimmedResult(onSuccess, str, read).invoke()

    internal suspend fun onStreamError(onSuccess: (String, Int, Int) -> Unit) = StreamFailureResult(onSuccess).invoke()

    /**
     * Re-applies the current mode: flips flipLayout up for mode 1 and down otherwise if setType
     * changed it, cancels a pending auto reply, copies the clipboard into the inputs after 400 ms
     * and, after 500 ms, swaps the adapter to the mode's list, reloads and checks for the
     * screenshot bubble.
     */
    fun initModeTab() {
        pendingAutoReply = false
        if (changed) {
            if (currentType == 1) {
                flipLayout.toggleUp()
            } else {
                flipLayout.toggleDown()
            }
            changed = false
        }
        // Return value unused; the call matters for its delayed copy into the input boxes.
        getClipText(400)

        EventHelper.event(
            if (currentType == 1) "lk_keyboard_reply_bpastebox" else "lk_keyboard_reply_cpastebox",
            "action" to "自动粘贴"
        )
        showLoading()
        tvInput.postDelayed({
            showContent()
            toneGridAdapter.setType(currentType)
            val data = if (currentType == 1) toneList else replayToneList
            toneGridAdapter.setNewInstance(data)
            loadDataAfterVisitorRefreshIfNeeded()
            checkAndShowScreenshotBubble()
        }, 500)

    }

    /**
     * Public reload that shows the loading state first; getData's success or failure replaces it.
     */
    fun refreshData() {
        showLoading()
        loadDataAfterVisitorRefreshIfNeeded()
    }

    /**
     * getData runs from the callback passed to ImeManager, which decides whether a visitor refresh
     * comes first.
     */
    private fun loadDataAfterVisitorRefreshIfNeeded() {
        ImeManager.loadAutoTypeDataAfterVisitorRefreshIfNeeded {
            getData()
        }
    }

    /**
     * On success shows the content, rebuilds both mode lists from the same response and may start
     * a pending auto reply; a null list leaves the old lists as they were. On failure, code 1200
     * opens login, 10001 and 10002 open purchase, and any other code shows the error state with
     * retry.
     */
    private fun getData() {
        getToneList({

            showContent()
            if (it==null) return@getToneList
            toneList.clear()
            toneList.addAll(it.filter { bean ->bean.bh_sw == 1 })
            // Each list gets one extra default ToneBean at its end, so a list with no enabled
            // tones still has size 1; tryStartPendingAutoReply needs size 2 or more.
            toneList.add(ToneBean())
            replayToneList.clear()
            replayToneList.addAll(it.filter { bean ->bean.chs_sw == 1 })
            replayToneList.add(ToneBean())
            toneGridAdapter.notifyDataSetChanged()
            tryStartPendingAutoReply()
        }, { msg, code ->
            when (code) {
                1200 -> {
                    showLoginLayout()
                }

                10001, 10002 -> {
                    showPurchasingLayout()
                }

                else -> {
                    showError(msg)
                }
            }
        })
    }

    /**
     * Resolved on first use from the application context.
     */
    private val clipboardManager by lazy { ImeSdkApplication.context.clipboardManager }

    /**
     * Returns the first clip item's text when it is not blank, else an empty string. Longer text
     * is cut with subSequence(0, 4999), so a 6000-character clip keeps its first 4999 characters.
     * The text is also pushed to both input boxes through vibrate after delay ms.
     */
    private fun getClipText(delay: Long = 0, vibrate: Boolean = true): String {
        val item =
            clipboardManager.primaryClip?.getItemAt(0)?.takeIf { !it.text.isNullOrBlank() }
        if (item != null) {
            val text =
                item.text
                    .let { if (it.length > 5000) it.subSequence(0, 5000 - 1) else it }
                    .toString()
            vibrate(text, delay, vibrate)
            return text
        }
        return ""
    }

    /**
     * Last text written into the inputs or seen on the clipboard; onPrimaryClipChanged ignores
     * clips equal to it, so the same text does not shake the input twice.
     */
    private var lastClipboardStr = ""
    /**
     * Mainly fills both input boxes with data after delay ms; it also plays the shake animation on
     * the current mode's box and, when vibrate is true, a throttled 20 ms haptic pulse. Skipped
     * entirely while an auto reply is pending, so prefilled text is not replaced.
     */
    private fun vibrate(data: String, delay: Long = 0, vibrate: Boolean = true) {
        tvInput.postDelayed({
            if (pendingAutoReply) return@postDelayed
            if (currentType == 1 || currentType == 2) {
                if (vibrate) {
                    // The pulse is skipped when the current editor's inputType or imeOptions is
                    // TYPE_NULL.
                    val vibrateAction = {
                        if (ImeManager.curEditorInfo.value?.inputType != InputType.TYPE_NULL &&
                            ImeManager.curEditorInfo.value?.imeOptions != EditorInfo.TYPE_NULL
                        ) {
                            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                            vibrator.vibrate(20)
                        }
                    }
                    vibrateAction.throttle()
                }

                val shake: Animation = AnimationUtils.loadAnimation(
                    context,
                    R.anim.shake,
                )

                // 每次震动本质是晃动输入框
                if (currentType == 1) {
                    tvInput.startAnimation(shake)
                } else if (currentType == 2) {
                    tvInput2.startAnimation(shake)
                }

                tvInput2.text = data
                tvInput.text = data

                Log.e("aaaa", "length=" + data.length)
                lastClipboardStr = data
                tryStartPendingAutoReply()
            }
        }, delay)
    }

    /**
     * Requests the tone list on the IO dispatcher and hands the result to success or failed inside
     * lifecycle.coroutineScope, so both callbacks run on the main thread. A non-success code
     * passes the server message, empty if null, with its code; any exception becomes a fixed
     * network-error message with REQ_NETWORK_ERROR.
     */
    private fun getToneList(
        success: (ArrayList<ToneBean>?) -> Unit,
        failed: (String, Int) -> Unit
    ) {
        MainScope().async(Dispatchers.IO) {
            try {
                val resp = RetrofitUtil.apiService.getKeyboardList()
                if (resp.code == BaseResponse.ResponseCode.SUCCESS.code) {
                    lifecycleRegistry.coroutineScope.launch {
                        success(resp.data)
                    }
                } else {
                    lifecycleRegistry.coroutineScope.launch {
                        failed(resp.msg ?: "", resp.code)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                lifecycleRegistry.coroutineScope.launch {
                    failed("发生未知错误，请退出重试！", BaseResponse.ResponseCode.REQ_NETWORK_ERROR)
                }
            }
        }
    }

    private fun showContent() {
        mainLayout.visibility = View.VISIBLE
        loadingLayout.visibility = View.GONE
        toneListView.visibility = VISIBLE
        rightBtnLayout.visibility = VISIBLE
        updateSendBtn()
    }

    /**
     * Shows the retry button and a fixed failure text in the loading layout, hiding the content,
     * the tone grid and the right-hand buttons.
     */
    private fun showError(msg: String) {
        mainLayout.visibility = View.GONE
        loadingLayout.visibility = View.VISIBLE
        rightBtnLayout.visibility = GONE
        toneListView.visibility = INVISIBLE
        retryBtn.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        loadingTv.text = "加载失败，请检查网络或稍后重试"
    }

    private fun showLoading() {
        loadingLayout.visibility = View.VISIBLE
        retryBtn.visibility = View.GONE
        toneListView.visibility = INVISIBLE
        rightBtnLayout.visibility = GONE
        loadingView.visibility = View.VISIBLE
        loadingTv.text = "加载中..."
    }

    /**
     * Marks replying, runs StreamHelper.stream on the IO dispatcher inside the lifecycle scope,
     * passing that scope along with result, and clears replying once it returns. The send event
     * below is logged as soon as the request is launched, not when it finishes.
     */
    private fun stream(
        message: String,
        modelId: String,
        pcType: Int,
        intent: String,
        contents: String,
        result: (String?, Int, Int) -> Unit
    ) {

        // The first use is reported only once, because firstUsed runs right before the report.
        if (MMKVUtil.isFirstUse) {
            MMKVUtil.firstUsed()
            ReportHelper.report(ReportType.AI_FIRST_USE)
        }

        replying = true
        lifecycleRegistry.coroutineScope.async(Dispatchers.IO) {
            StreamHelper.stream(
                message,
                modelId,
                intent,
                pcType,
                contents,
                lifecycleRegistry.coroutineScope,
                result
            )
            replying = false
        }
        EventHelper.event(
            "lk_keyboard_bnh_sc",
            "styleid" to modelId,
        )
    }

    /**
     * Ignores the current mode; a new mode sets changed so initModeTab flips the layout once.
     */
    fun setType(type: Int) {
        if (currentType != type) {
            currentType = type
            changed = true
            initModeTab()
        }
    }

    /**
     * 预填输入内容后默认选用第一位回复风格发起生成。
     */
    fun autoReplyWithFirstRole(clipText: String) {
        // The flag is set before filling the inputs so vibrate and setText, which check it, do not
        // overwrite the prefilled text. An empty clipText keeps whatever the input already shows.
        pendingAutoReply = true
        if (clipText.isNotEmpty()) {
            tvInput.text = clipText
            if (this::tvInput2.isInitialized) {
                tvInput2.text = clipText
            }
            lastClipboardStr = clipText
        }
        tryStartPendingAutoReply()
    }

    /**
     * Starts the pending auto reply only when the adapter exists, holds at least one tone besides
     * the appended default, and the input is not blank. If any check fails, the flag stays set and
     * getData retries after loading. After 150 ms it selects position 0 and runs the normal
     * tone-tap path, unless a stream is already running; then the reply is dropped, since the flag
     * was cleared.
     */
    private fun tryStartPendingAutoReply() {
        if (!pendingAutoReply) return
        if (!this::toneGridAdapter.isInitialized) return
        if (toneGridAdapter.data.size < 2) return
        val input = tvInput.text
        if (input.isNullOrBlank()) return
        pendingAutoReply = false
        tvInput.postDelayed({
            if (replying) return@postDelayed
            // Re-checked because getData can refill the list during the 150 ms wait.
            if (toneGridAdapter.data.size >= 2) {
                FloatToneGridAdapter.isReceive = true
                FloatToneGridAdapter.currentPos = 0
                toneGridAdapter.notifyItemChanged(0)
                onItemClickListener(0, toneGridAdapter)
            }
        }, 150)
    }

    /**
     * Resumes the lifecycle, takes the current clipboard text as already seen so attaching does
     * not trigger a shake, registers the clipboard listener and checks for a screenshot bubble.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        initParentViewModelIfNeeded()
        updateSendBtn()
        lastClipboardStr = ClipboardUtils.getText().toString()
        clipboardManager.addPrimaryClipChangedListener(this)
        checkAndShowScreenshotBubble()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dismissScreenshotBubble()
        frameAnimationJob?.cancel()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // Registration happens here on attach and again in each onWindowShow, so removal is
        // repeated ten times to take off repeated registrations.
        repeat(10) {
            clipboardManager.removePrimaryClipChangedListener(this)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        } else {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }
        // Every visibility change also recolours the send button by the current editor state.
        updateSendBtn()
    }

    /**
     * Public hook that refreshes the inputs from the clipboard after 400 ms without the haptic
     * pulse; does nothing while an auto reply is pending or before the input views exist.
     */
    fun setText() {
        if (pendingAutoReply) return
        if (this::tvInput.isInitialized) {
            getClipText(400, false)
        }
    }

    /**
     * An empty editor gets the accent key colours, a non-empty one the main button colours;
     * skipped until sendBtn has been set.
     */
    fun updateSendBtn() {
        if (this::sendBtn.isInitialized) {
            val editIsEmpty = ImeManager.curEditIsEmpty()
            sendBtn.helper.textColorNormal =
                if (editIsEmpty) ThemeManager.activeTheme.accentKeyTextColor else ThemeManager.activeTheme.mainBtnTextColor
            sendBtn.helper.backgroundColorNormal =
                if (editIsEmpty) ThemeManager.activeTheme.accentKeyBackgroundColor else ThemeManager.activeTheme.mainBtnColor
        }
    }

    /**
     * Reacts only to new non-empty text: it is stored in lastClipboardStr first, then written to
     * the inputs after 20 ms. A null clip counts as zero items.
     */
    override fun onPrimaryClipChanged() {
        if (clipboardManager.primaryClip?.itemCount ?: 0 > 0) {
            val text = clipboardManager.primaryClip!!
                .getItemAt(0).text?.toString() ?: ""
            if (text != lastClipboardStr && text.isNotEmpty()) {
                lastClipboardStr = text
                vibrate(text, 20)
            }
        }
    }

    /**
     * Guide popup over the paste button and its 2 s dismiss runnable, then the pending 500 ms show
     * runnable of the screenshot bubble, whose presence marks a show as in progress.
     */
    private var screenshotGuidePopupWindow: PopupWindow? = null
    private var screenshotGuideRunnable: Runnable? = null
    private var screenshotBubbleShowRunnable: Runnable? = null

    /**
     * 每张截图最多展示一次截图分析气泡（按最新截图 id 记录），截图创建 ≤180 秒才会弹出。
     */
    private fun checkAndShowScreenshotBubble() {
        // 如果正在显示相册或分析布局，不显示新气泡
        if (ImeManager.isAnalyzeContainerShowing || ImeManager.isAlbumContainerShowing) {
            dismissScreenshotBubble()
            return
        }
        // A bubble already showing or already scheduled is left alone, so repeated checks from
        // attach, mode change and window show do not stack bubbles.
        if (screenshotBubblePopupWindow?.isShowing == true) return
        if (screenshotBubbleShowRunnable != null) return
        screenshotBubblePopupWindow?.dismiss()
        screenshotBubblePopupWindow = null

        // 检查相册读取权限（READ_MEDIA_IMAGES for API 33+, READ_EXTERNAL_STORAGE for older）
        val permission =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                android.Manifest.permission.READ_MEDIA_IMAGES
            } else {
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            }
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return

        // 获取最新截图
        val latestImage = MediaStoreHelper.getLatestImage(context) ?: return
        // 检查截图是否在 180 秒内创建
        val now = System.currentTimeMillis() / 1000
        // dateAdded is compared in seconds: with now at 1000, an image added at 850 is 150 s old
        // and passes; one added at 800 is 200 s old and is skipped.
        val isRecent = (now - latestImage.dateAdded) <= 180
        if (!isRecent) return
        // 检查是否已经上传并完成分析（MMKV 中保存的最后处理完成的 id）
        val lastAnalyzedId = MMKVUtil.getLastAnalyzedScreenshotId()
        Log.e("lastAnalyzedId", lastAnalyzedId.toString())
        if (latestImage.id == lastAnalyzedId) return

        // The shown id is saved only when the entrance animation finishes, so a bubble dismissed
        // earlier can appear again for the same image.
        val lastShownId = MMKVUtil.getLastShownScreenshotBubbleId()
        Log.e("lastShownBubbleId", lastShownId.toString())
        Log.e("latestImage", latestImage.id.toString())
        if (latestImage.id == lastShownId) return

        showScreenshotBubble(latestImage)
    }

    /**
     * Schedules the bubble 500 ms later; when the runnable fires it re-checks that no album or
     * analyze layout is showing and that the paste button is attached, then builds, positions and
     * animates the popup and arms a 15 s dismiss.
     */
    private fun showScreenshotBubble(latestImage: MediaStoreHelper.LatestImage) {
        screenshotBubbleShowRunnable?.let { btnPaste.removeCallbacks(it) }
        val runnable = Runnable {
            // Cleared first so a later check can schedule again even if this run returns early.
            screenshotBubbleShowRunnable = null
            if (ImeManager.isAnalyzeContainerShowing || ImeManager.isAlbumContainerShowing) return@Runnable
            if (!isAttachedToWindow || !btnPaste.isAttachedToWindow) return@Runnable

            val bubbleView =
                LayoutInflater.from(context).inflate(R.layout.screenshot_refresh_tips, null)
            val popup = PopupWindow(bubbleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 设置 PopupWindow 属性：点击外部可取消，同时允许点击事件传递到气泡视图
            popup.isOutsideTouchable = true
            popup.isTouchable = true
            popup.isFocusable = false // 不设置为 focusable，避免影响触摸事件
            popup.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
            // 取消系统弹窗动画，使用自定义动画
            popup.animationStyle = 0
            // Stays false until the 300 ms appear and 100 ms settle animations have ended, so taps
            // during the 400 ms entrance are ignored.
            var canClick = false
            bubbleView.setOnClickListener {
                // 出现动画结束前不响应点击
                if (!canClick) return@setOnClickListener

                dismissScreenshotBubble()
                // 点击后上传并分析
                uploadAndAnalyzeLatestScreenshot(latestImage)

                EventHelper.event("lk_keyboard_ltfx_kjfxpop")
            }
            screenshotBubblePopupWindow = popup

            // 显式测量一次视图大小
            bubbleView.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            // Measured with UNSPECIFIED specs because the popup is not laid out yet; these sizes
            // drive the offsets below.
            val measuredW = bubbleView.measuredWidth
            val measuredH = bubbleView.measuredHeight
            try {
                // 纵向偏移修正
                val offsetY = getDp(12)
                // x 偏移按内容宽度相对按钮居中
                // 横屏模式下再向左平移
                val horizontalShift = if (ImeManager.isLandscape) getDp(18) else 0
                // showAsDropDown places the popup below the anchor's bottom-left, so the offsets
                // pull it up and centre it. Example: button 100 px wide and 120 px tall, bubble
                // 300x80 px: baseXOff is -(300-100)/2 = -100, and yOff is -(120 + 80 + 2dp) +
                // 12dp, which puts the bubble's bottom 10dp below the button's top.
                val baseXOff = -(measuredW - btnPaste.width) / 2
                val xOff = baseXOff - horizontalShift
                val yOff = -(btnPaste.height + measuredH + getDp(2)) + offsetY

                // 设置动画 pivot 在底部
                bubbleView.pivotX = (measuredW + btnPaste.width) / 2f
                bubbleView.pivotY = measuredH.toFloat()

                // 初始状态：略小并向下偏移，准备弹出动画
                bubbleView.alpha = 0f
                bubbleView.scaleX = 0.92f
                bubbleView.scaleY = 0.92f
                bubbleView.translationY = getDp(12f).toFloat() // 初始位置稍微向下一点

                // 获取星标视图用于弹跳动画
                val starIv = bubbleView.findViewById<View>(R.id.iv_star)
                starIv?.scaleX = 0f
                starIv?.scaleY = 0f

                // Any exception while showing is printed, and the 15 s dismiss timer below is
                // still set.
                popup.showAsDropDown(btnPaste, xOff, yOff)
                // 在 popup 显示后执行动画
                bubbleView.post {
                    // 第一阶段：弹出动画（从底部向上展开，带回弹效果）
                    val appearAnimation =
                        bubbleView.animate()
                            .alpha(1f)
                            .scaleX(1f)
                            .scaleY(1f)
                            .translationY(-getDp(2f).toFloat()) // 稍微向上一点，产生回弹效果
                            .setDuration(300)

                    appearAnimation.withEndAction {
                        // 第二阶段：回到原位
                        bubbleView.animate()
                            .translationY(0f)
                            .setDuration(100)
                            .withEndAction {
                                // 标记为已显示
                                MMKVUtil.saveLastShownScreenshotBubbleId(latestImage.id)

                                // 气泡显示完全结束后，才允许点击
                                canClick = true

                                // 第三阶段：星标弹跳动画（弹跳一下）
                                starIv?.animate()
                                    ?.scaleX(1.2f)
                                    ?.scaleY(1.2f)
                                    ?.setDuration(200)
                                    ?.withEndAction {
                                        starIv.animate()
                                            ?.scaleX(1f)
                                            ?.scaleY(1f)
                                            ?.setDuration(200)
                                            ?.start()
                                    }
                                    ?.start()
                            }
                            .start()
                    }
                    appearAnimation.start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 15 秒后自动消失
            screenshotBubbleDismissRunnable?.let { removeCallbacks(it) }
            screenshotBubbleDismissRunnable = Runnable { dismissScreenshotBubble() }
            postDelayed(screenshotBubbleDismissRunnable!!, 15000)
        }
        screenshotBubbleShowRunnable = runnable
        removeCallbacks(runnable)
        // 延迟 500ms 显示气泡
        postDelayed(runnable, 500)
    }

    /**
     * Cancels every stage, the scheduled show, the 15 s timer and the visible popup, and clears
     * the fields so checkAndShowScreenshotBubble can schedule again.
     */
    private fun dismissScreenshotBubble() {
        removeCallbacks(screenshotBubbleShowRunnable)
        screenshotBubbleShowRunnable = null
        screenshotBubbleDismissRunnable?.let { removeCallbacks(it) }
        screenshotBubbleDismissRunnable = null
        screenshotBubblePopupWindow?.dismiss()
        screenshotBubblePopupWindow = null
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 按下时关闭截图气泡
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // The popup lives in its own window, so touches on the bubble itself do not pass
            // through here and can reach its click listener.
            dismissScreenshotBubble()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 上传并分析最新截图（按需上传：点击气泡后才压缩和上传）
     * @param latestImage 最新截图对象
     */
    private fun uploadAndAnalyzeLatestScreenshot(latestImage: MediaStoreHelper.LatestImage) {
        // 立即显示分析状态，使用 URI 显示预览
        val imageUri = latestImage.uri
        // The analyze layout opens with the image's uri as preview before any upload work starts.
        ImeManager.showAnalyzeLayout(-1, listOf(imageUri))

        // A previous upload job is cancelled so only the task from the latest tap runs; the job
        // uses MainScope and is cancelled only here.
        uploadJob?.cancel()
        uploadJob = MainScope().launch {
            runScreenshotAnalyzeTask(latestImage, this@AutoTypeContainer)
        }
    }


    /**
     * 压缩图片到指定尺寸和质量
     */
    internal fun compressImage(imageUri: Uri): String {
        // Decodes bounds first, halves resolution by powers of two until it fits 1080x1920, then
        // writes a JPEG at quality 90 to a uniquely named file in the cache dir and returns its
        // path. The path is returned even when decoding or writing threw, so the file can be
        // missing or empty.
        val outputFile = File(context.cacheDir, "compressed_${UUID.randomUUID()}.jpg")
        val contentResolver = context.contentResolver
        try {
            val options = android.graphics.BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            contentResolver.openInputStream(imageUri)?.use { inputStream ->
                android.graphics.BitmapFactory.decodeStream(inputStream, null, options)
            }

            val maxWidth = 1080
            val maxHeight = 1920

            var inSampleSize = 1
            // Example: a 3000x4000 image tries 1 (3000 > 1080), then 2 (1500 > 1080), then 4 gives
            // 750x1000, which fits. When the bounds decode fails, outWidth and outHeight are -1,
            // so the loop ends at once with 1.
            while (options.outWidth / inSampleSize > maxWidth || options.outHeight / inSampleSize > maxHeight) {
                inSampleSize *= 2
            }
            options.inJustDecodeBounds = false
            options.inSampleSize = inSampleSize

            val bitmap = contentResolver.openInputStream(imageUri)?.use { inputStream ->
                android.graphics.BitmapFactory.decodeStream(inputStream, null, options)
            }

            val outputStream = java.io.FileOutputStream(outputFile)
            bitmap?.compress(
                android.graphics.Bitmap.CompressFormat.JPEG,
                90,
                outputStream,
            )
            outputStream.flush()
            outputStream.close()
            bitmap?.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return outputFile.absolutePath
    }

    /**
     * 设置标记，在视图附加到窗口后显示引导
     */
    fun showScreenshotGuideIfNeeded() {
        // Skipped for good once shown, when not attached, or inside the app; only a hidden panel
        // or a paste button of height 0 sets pendingScreenshotGuide for onWindowShow to retry.
        if (MMKVUtil.isGuideScreenshotShown()) return
        if (!isAttachedToWindow) return
        if (!btnPaste.isAttachedToWindow || ImeManager.isInApp) return
        if (!isShown) {
            pendingScreenshotGuide = true
            return
        }
        if (btnPaste.height == 0) {
            pendingScreenshotGuide = true
            return
        }

        // Marked shown before display, so the guide appears at most once even if showing fails.
        MMKVUtil.setGuideScreenshotShown(true)
        pendingScreenshotGuide = false
        val view = LayoutInflater.from(context).inflate(R.layout.screenshot_guide_tips, null)
        val popupWindow =
            PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        popupWindow.isFocusable = false
        popupWindow.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))

        view.measure(0, 0)
        val popupHeight = view.measuredHeight

        screenshotGuidePopupWindow = popupWindow
        try {
            // Right-aligns the guide with the paste button and lifts it above, overlapping by 5dp.
            // Example: guide 400 px wide, button 100 px wide: xOff is -300, which puts both right
            // edges together.
            val xOff = -(view.measuredWidth - btnPaste.width)
            val yOff = -(btnPaste.height + popupHeight - getDp(5))
            popupWindow.showAsDropDown(btnPaste, xOff, yOff)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Dismisses after 2 s; a paste tap removes this runnable from btnPaste and dismisses the
        // guide earlier.
        screenshotGuideRunnable = Runnable {
            if (popupWindow.isShowing) popupWindow.dismiss()
            screenshotGuidePopupWindow = null
        }
        btnPaste.postDelayed(screenshotGuideRunnable, 2000)
    }

    private var frameAnimationJob: Job? = null
    /**
     * Plays the paste button animation in full at most once per 24 hours (86,400,000 ms), storing
     * the play time before starting; within that window the fallback runs instead. The previous
     * frameAnimationJob is cancelled before either starts.
     */
    private fun showWebp() {
        val screenIv = rootView.findViewById<ImageView>(R.id.screenIv)
        // 检查距离上次播放时间
        val lastPlayTime = MMKVUtil.getEventLastTime("play_output_webp")
        val currentTime = System.currentTimeMillis()
        val oneDayInMillis = 24 * 60 * 60 * 1000L // 24小时的毫秒数

        frameAnimationJob?.cancel()

        // 如果从未播放过或超过一天，播放1次后保存时间并停止
        if (lastPlayTime == 0L || (currentTime - lastPlayTime) >= oneDayInMillis) {
            MMKVUtil.saveEventLastTime("play_output_webp", currentTime)
            frameAnimationJob = MainScope().launch {
                showWebpLoop(screenIv, this@AutoTypeContainer)
            }
        } else {
            // 如果最近1天内已经播放过，停在最后一帧
            frameAnimationJob = MainScope().launch {
                showWebpFallback(screenIv, this@AutoTypeContainer)
            }
        }
    }

    /**
     * Called when the keyboard window appears: re-registers the clipboard listener, starts the
     * button animation after 500 ms when not inside the app, retries a deferred guide after 100 ms
     * and checks for a screenshot bubble.
     */
    fun onWindowShow() {
        clipboardManager.addPrimaryClipChangedListener(this)
        if (!ImeManager.isInApp) {
            rootView.postDelayed({
                showWebp()
            }, 500)
        }
        if (pendingScreenshotGuide) {
            postDelayed({
                showScreenshotGuideIfNeeded()
            }, 100)
        }
        // 检查相册权限后显示气泡
        checkAndShowScreenshotBubble()
    }

    /**
     * Counterpart of onWindowShow: stops the bubble and the animation and removes the clipboard
     * listener, repeated ten times as in onDetachedFromWindow.
     */
    fun onWindowHidden() {
        dismissScreenshotBubble()
        frameAnimationJob?.cancel()
        repeat(10) {
            clipboardManager.removePrimaryClipChangedListener(this)
        }
    }

    /**
     * Empty hook called on each attach.
     */
    open fun initParentViewModelIfNeeded() {
    }

    /**
     * Placed last so every property initializer above, such as lifecycleRegistry, toneList and the
     * popup fields, has run before initView uses them.
     */
    init {
        initView(context)
    }
}
