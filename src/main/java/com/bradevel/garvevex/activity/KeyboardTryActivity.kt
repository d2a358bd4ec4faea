/*
 * A mock chat screen where the user tries the app's keyboard, with a six-step tutorial over an
 * in-page copy of the keyboard. Pressing Enter in etText echoes the text as a sent message and
 * adds a canned reply one second later. At start the view model's question set becomes the first
 * message (custom type 102). Then, unless MMKV says the guide was already shown, showGuide reveals
 * layoutKeyboard and startGuide runs a CurtainFlow. Each step's click simulates a keyboard action
 * (copy, pick a tone, type, send) and then pushes the next step. Closing or skipping the guide
 * records it as shown in MMKV; for non-VIP users it also opens the purchase page with request code
 * 10001, and onActivityResult refocuses the input when that page returns.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jiguang.imui.commons.models.IMessage
import cn.jiguang.imui.messages.CustomMsgConfig
import cn.jiguang.imui.messages.MsgListAdapter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.arc.fast.core.extensions.getDpToPx
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.garvevex.ime.R as ImeR
import com.garvevex.ime.utils.ReportHelper
import com.garvevex.ime.utils.ReportType
import com.garvevex.ime.utils.VibrateHelper
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.isFoldDevice
import com.garvevex.ime.view.CustomGridSpacingItemDecoration
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.CurtainFlow
import com.qw.curtain.lib.ViewGetter
import com.qw.curtain.lib.flow.CurtainFlowInterface
import com.qw.curtain.lib.shape.RoundShape
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.FloatToneGridAdapter
import com.bradevel.garvevex.adapter.chat.FirstMsgViewHolder
import com.bradevel.garvevex.adapter.chat.KeyboardTryMsgViewHolder
import com.bradevel.garvevex.adapter.chat.SuccessMsgViewHolder
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityKeyboardTryBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.MyMessage
import com.bradevel.garvevex.model.entity.ToneBean
import com.bradevel.garvevex.sdk.isFastClick
import com.bradevel.garvevex.utils.ClipboardUtil
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.MyChatImageLoader
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.KeyboardTryViewModel
import com.bradevel.garvevex.viewmodel.UserViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.utils.ScreenUtils
import razerdp.util.KeyboardUtils

@Route(path = RoutePath.KeyboardTry)
class KeyboardTryActivity : BaseActivity<ActivityKeyboardTryBinding>() {

    /**
     * Registered in initView and unregistered in onDestroy; it stays null until initView has run.
     */
    private var inputMethodChangeReceiver: BroadcastReceiver? = null

    /**
     * Picks the design width for AutoSize from the width/height ratio. A 1080x2400 phone gives
     * 0.45, below 0.8, so 390; a near-square unfolded screen such as 2200x2480 gives 0.89, so 844.
     */
    override fun getSizeInDp() = if (
        ScreenUtils.getScreenSize(this)[0].toFloat() / ScreenUtils.getScreenSize(this)[1].toFloat() < 0.8
    ) 390F else 844F

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Feeds the new screen size to AutoSize after rotation or folding, so the density
        // recomputation below uses current dimensions with getSizeInDp.
        AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(this)[0])
        AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(this)[1])
        AutoSize.autoConvertDensityOfCustomAdapt(this, this)
    }

    /**
     * Taken from the "from" extra. onBackPressed sends the user to the purchase page only when it
     * is 1. The guide's skip and close handlers reset it to 0 after already opening that page, so
     * a later back press does not open it a second time.
     */
    private var from = 0

    override fun initView(savedInstanceState: Bundle?) {
        from = intent.getIntExtra("from", 0)
        val ff = IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED)
        inputMethodChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                binding.etText.clearFocus()
                // After an input method switch the field is unfocused and refocused 500 ms later,
                // which gives the newly chosen keyboard time to bind before showSoftInput is
                // called.
                binding.etText.postDelayed({
                    binding.etText.requestFocus()
                    inputMethodManager.showSoftInput(binding.etText, 0)
                }, 500)
            }
        }
        registerReceiver(inputMethodChangeReceiver, ff)

        Log.e(TAG, "initView: ${lifecycleScope.isActive}")
        // prefix and prepareQuestions are stored for the text watcher and guide step 1. The
        // question message is added 300 ms later as type 102 with the question list serialized to
        // JSON, and showGuide only runs after that message is in the list.
        viewModel.getKeyboardQuestion { question ->
            prefix = question?.reply
            prepareQuestions = question?.questions
            binding.msgList.postDelayed({
                msgAdapter.addToStart(
                    MyMessage(
                        IMessage.MessageType.RECEIVE_TEXT,
                        Gson().toJson(question?.questions),
                        IMessage.MessageStatus.SEND_SUCCEED,
                        102
                    ), true
                )
                showGuide()
            }, 300)
        }

        var isDefault = false
        binding.etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isDefault = false
                // Non-empty text shows aiIv and widens the left padding to 20dp so the text clears
                // the icon; empty text hides it and goes back to 10dp.
                if (s != null && s.isNotEmpty()) {
                    binding.aiIv.visibility = View.VISIBLE
                    binding.etText.apply { setPadding(20.getDpToPx(), paddingTop, paddingRight, paddingBottom) }
                } else {
                    binding.aiIv.visibility = View.GONE
                    binding.etText.apply { setPadding(10.getDpToPx(), paddingTop, paddingRight, paddingBottom) }
                }

                // Strips the reply prefix that this app's own keyboard inserts, but only when the
                // change starts at index 0 and the system default IME id begins with this package
                // name. For example, with prefix "X", input "Xhi" becomes "hi". setText fires this
                // watcher again with start 0, so "XXhi" is reduced to "Xhi" and then to "hi".
                // Recursion stops once the text no longer starts with the prefix.
                if (start == 0 && !prefix.isNullOrEmpty()) {
                    //只检测是不是开头
                    val defaultImeId =
                        Settings.Secure.getString(contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
                    if (s.toString().startsWith(prefix!!) && defaultImeId.startsWith(packageName)) {
                        val newText = s.toString().replaceFirst(prefix!!, "")
                        binding.etText.setText(newText)
                        // setText puts the cursor at 0, so it is moved back to the end.
                        binding.etText.setSelection(binding.etText.text.length)
                        isDefault = true
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.msgList.adapter = msgAdapter
        // Only Enter on key-up with non-blank text is consumed (returns true). It posts the sent
        // message, schedules the canned success reply after 1000 ms, scrolls, and clears the
        // field. Guide step 3 reaches this same path with a synthetic Enter event.
        binding.etText.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (binding.etText.text.trim().isNotEmpty()) {
                    msgAdapter.addToStart(
                        MyMessage(
                            IMessage.MessageType.SEND_TEXT,
                            binding.etText.text.toString(),
                            IMessage.MessageStatus.SEND_SUCCEED
                        ), true
                    )
                    binding.msgList.postDelayed({
                        msgAdapter.addToStart(
                            MyMessage(
                                IMessage.MessageType.RECEIVE_TEXT,
                                getString(R.string.try_keyboard_success_tip),
                                IMessage.MessageStatus.RECEIVE_SUCCEED,
                                null,
                                HashMap(),
                            ), true
                        )
                    }, 1000)
                    scrollToBottom()
                    binding.etText.setText("")
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
        // Preloads the keyboard list and the default preset; the results are not read in this
        // activity.
        userViewModel.getKeyboardListWithSuperWording(false)
        userViewModel.getSuperWordingDefaultPreset()
    }

    private var prepareQuestions: List<String>? = null
    private var prefix: String? = null

    /**
     * Sent and received text share one holder class and differ only by layout.
     */
    private val holdersConfig: MsgListAdapter.HoldersConfig by lazy {
        MsgListAdapter.HoldersConfig().apply {
            setReceiverTxtMsg(
                KeyboardTryMsgViewHolder::class.java,
                R.layout.keyboard_try_receive_msg_view
            )
            setSenderTxtMsg(KeyboardTryMsgViewHolder::class.java, R.layout.keyboard_try_send_msg_view)
        }
    }

    private val inputMethodManager: InputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Registers custom message types 102 (first question message, used in initView) and 103
     * (success layout) with their own layouts and holders.
     */
    private val msgAdapter: MsgListAdapter<MyMessage> by lazy {
        MsgListAdapter<MyMessage>("0", holdersConfig, MyChatImageLoader()).apply {
            addCustomMsgType(
                102,
                CustomMsgConfig(
                    102,
                    R.layout.keyboard_try_receive_msg_first_view,
                    false,
                    FirstMsgViewHolder::class.java
                )
            )
            addCustomMsgType(
                103,
                CustomMsgConfig(
                    103,
                    R.layout.keyboard_try_receive_msg_success_view,
                    false,
                    SuccessMsgViewHolder::class.java
                )
            )
        }
    }

    /**
     * Prepares the in-page keyboard copy: it hides the loading layer, fixes the send button at
     * 46dp and fills the tone grid with a hard-coded list.
     */
    private fun initKeyboardView() {
        binding.layoutKeyboard.findViewById<ImageView>(ImeR.id.screenIv).apply {
            setImageResource(ImeR.drawable.ic_screen_open)
        }
        val rlvTone: RecyclerView = binding.layoutKeyboard.findViewById(ImeR.id.rlv_tone)
        val loadingLayout = binding.layoutKeyboard.findViewById<RelativeLayout>(ImeR.id.loading_layout)
        loadingLayout.visibility = View.GONE
        val tvSend = binding.layoutKeyboard.findViewById<RTextView>(ImeR.id.btn_send)
        tvSend.updateLayoutParams<ViewGroup.LayoutParams> { height = 46.getDp() }
        rlvTone.addItemDecoration(CustomGridSpacingItemDecoration(3, 5.getDp(), false))
        val data = arrayListOf(
            ToneBean(0, "情绪价值"),
            ToneBean(1, "幽默", 0, "😊"),
            ToneBean(2, "高情商", 0, "💡"),
            ToneBean(3, "暖男", 0, "🌞"),
            ToneBean(4, "热烈深情", 0, "🔥"),
            ToneBean(5, "成熟", 0, "👑"),
            ToneBean(6, "夸夸", 0, "👏"),
            ToneBean(7, "情场高手", 0, "🕶️"),
            ToneBean(8, "撩女生", 0, "😘")
        )
        // The adapter is built 200 ms later so tvSend.height has been measured before it is passed
        // in. startGuide waits another 100 ms so the tone items are laid out when getGuide2 looks
        // up item 1.
        tvSend.postDelayed({
            toneGridAdapter = FloatToneGridAdapter(data, tvSend.height, { _, _ ->
            })
            // Item animations are off so the highlighted tone cell does not move while a curtain
            // outlines it.
            toneGridAdapter?.animationEnable = false
            rlvTone.itemAnimator = null
            rlvTone.clearAnimation()
            rlvTone.adapter = toneGridAdapter
            tvSend.postDelayed({
                startGuide()
            }, 100)
        }, 200)
    }

    private fun vibrateForGuide() {
        VibrateHelper.vibrate(20, 3, true)
    }

    /**
     * Every Curtain is built here when the flow is created, so getGuide1 to getGuide6 resolve
     * their target views from the layout as it is at this moment.
     */
    private fun startGuide() {
        ReportHelper.report(ReportType.KEYBOARD_GUIDE)
        CurtainFlow.Builder()
            .with(1, getGuide1())
            .with(2, getGuide2())
            .with(3, getGuide3())
            .with(4, getGuide4())
            .with(5, getGuide5())
            .with(6, getGuide6())
            .create()
            .start(object : CurtainFlow.CallBack {
                override fun onProcess(id: Int, curtainFlow: CurtainFlowInterface?) {
                    // The skip button exists only in step layouts that include btn_skip. Skipping
                    // ends the flow, records the guide as shown, and sends non-VIP users to the
                    // purchase page with request code 10001.
                    curtainFlow?.findViewInCurrentCurtain(R.id.btn_skip)?.setOnClickListener {
                        if (isFastClick()) return@setOnClickListener
                        it.isEnabled = false
                        curtainFlow.finish()
                        MMKVUtil.setKeyboardGuideShow(true)
                        if (!UserManager.isVip()) {
                            //新手引导没有VIP用户
                            from = 0
                            ReportHelper.report(ReportType.LAUNCH_VIP)
                            ARouter.getInstance().build("/app/home_purchasing")
                                .withString("lastpage","新手引导")
                                .navigation(
                                    this@KeyboardTryActivity,
                                    10001
                                )
                        }
                    }
                    // Analytics label per step, such as "1复制" for step 1. Step 5 sends no event,
                    // and step 6 falls to "0去使用".
                    val eventParams = when (id) {
                        1 -> "${id}复制"
                        2 -> "${id}回复"
                        3 -> "${id}发送"
                        4 -> "${id}切换输入法"
                        5 -> null
                        else -> "0去使用"
                    }
                    eventParams?.let { EventHelper.event("lk_guidance_Action", "step" to it) }
                    when (id) {
                        // Step 1: a tap copies the first question shown in the chat, fills the
                        // keyboard copy's input box with it, and advances.
                        1 -> curtainFlow?.findViewInCurrentCurtain(R.id.root)?.setOnClickListener {
                            if (isFastClick()) return@setOnClickListener
                            it.isEnabled = false
                            val recyclerView = binding.msgList
                            val guideView = ViewGetter.getFromRecyclerView(recyclerView, 0)
                            val tvFirst = guideView?.findViewById<TextView>(R.id.tv_first_msg)
                            // The visible first-message text is preferred. Otherwise the first
                            // prepared question with its first "&" removed is used, and otherwise
                            // a fixed sentence.
                            val str = tvFirst?.takeIf { guideView != null && it.text != null }?.text?.toString()
                                ?: (prepareQuestions?.getOrNull(0)?.replaceFirst("&", "")
                                    ?: "真的吗？你长得好漂亮，为什么会没有男朋友")
                            ToastUtil.showKeyboardSuccess("复制成功")
                            ClipboardUtil.copyToClipboard(this@KeyboardTryActivity, str, false)
                            binding.layoutKeyboard.findViewById<RTextView>(R.id.tv_input).text = str
                            curtainFlow.push()
                        }
                        2 -> {
                            vibrateForGuide()
                            // Step 2: the tap hides the curtain and clicks tone item 1. After 500
                            // ms a fixed reply is typed into etText, then the curtain is restored
                            // and the flow advances.
                            curtainFlow?.findViewInCurrentCurtain(R.id.root)?.setOnClickListener {
                                if (isFastClick()) return@setOnClickListener
                                it.isEnabled = false
                                val rlvTone: RecyclerView =
                                    binding.layoutKeyboard.findViewById(ImeR.id.rlv_tone)
                                val view = ViewGetter.getFromRecyclerView(rlvTone, 1)
                                val root = curtainFlow?.findViewInCurrentCurtain(R.id.root)?.rootView
                                root?.visibility = View.INVISIBLE
                                binding.etText.postDelayed({
                                    binding.etText.setText("")
                                    lifecycleScope.launch {
                                        "如果我说我在等你的回复呢"
                                            .chunked(2).forEach { s ->
                                                binding.etText.setText("${binding.etText.text}${s}")
                                                val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
                                                vibrator.vibrate(20L)
                                                delay(100)
                                            }
                                        // Resets the adapter's shared static selection state and
                                        // redraws item 1, so the tone clicked above no longer
                                        // shows as selected.
                                        FloatToneGridAdapter.currentPos = -1
                                        FloatToneGridAdapter.isReceive = false
                                        toneGridAdapter?.notifyItemChanged(1)
                                        root?.isVisible = true
                                        curtainFlow.push()
                                    }
                                }, 500)
                                view?.performClick()
                                vibrateForGuide()
                            }
                        }
                        3 -> {
                            vibrateForGuide()
                            val tvSend = binding.layoutKeyboard.findViewById<View>(ImeR.id.btn_send)
                            val location = IntArray(2)
                            tvSend.getLocationOnScreen(location)
                            // Step 3: aligns the tip with the send button's screen y. The post
                            // makes the move happen after the curtain view is laid out.
                            curtainFlow?.findViewInCurrentCurtain(R.id.layout_view)?.apply {
                                post { y = location[1].toFloat() }
                            }
                            curtainFlow?.findViewInCurrentCurtain(R.id.root)?.setOnClickListener {
                                if (isFastClick()) return@setOnClickListener
                                it.isEnabled = false
                                // The synthetic Enter key-up goes through the key listener set in
                                // initView, so the typed reply is sent as a chat message.
                                val ev = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)
                                binding.etText.dispatchKeyEvent(ev)
                                curtainFlow.push()
                            }
                        }
                        4 -> {
                            vibrateForGuide()
                            val location = IntArray(2)
                            binding.layoutMenu.getLocationOnScreen(location)
                            curtainFlow?.findViewInCurrentCurtain(R.id.layout_view)?.apply {
                                // Step 4: places the tip 17dp above the menu bar's on-screen top.
                                y = location[1] - 17.getDp().toFloat()
                            }
                            curtainFlow?.findViewInCurrentCurtain(R.id.root)?.setOnClickListener {
                                if (isFastClick()) return@setOnClickListener
                                it.isEnabled = false
                                curtainFlow.push()
                            }
                        }
                        // Step 5 has no tap handler. It swaps the menu icon to the keyboard icon
                        // and advances by itself after 1000 ms; step 6 puts the normal icon back.
                        5 -> {
                            vibrateForGuide()
                            val menuIv = binding.menuIv
                            val location = IntArray(2)
                            binding.layoutMenu.getLocationOnScreen(location)
                            curtainFlow?.findViewInCurrentCurtain(R.id.iv_img)?.apply {
                                y = location[1] + 58.getDp().toFloat()
                            }
                            menuIv.setImageResource(ImeR.drawable.icon_menu_bar_keyboard)
                            binding.layoutKeyboard.postDelayed({
                                curtainFlow?.push()
                            }, 1000)
                        }
                        6 -> {
                            vibrateForGuide()
                            val menuIv = binding.menuIv
                            menuIv.setImageResource(ImeR.drawable.icon_menu_bar)
                            // The close button ends the guide the same way as the skip button in
                            // onProcess.
                            curtainFlow?.findViewInCurrentCurtain(R.id.btn_close)?.setOnClickListener {
                                if (isFastClick()) return@setOnClickListener
                                it.isEnabled = false
                                curtainFlow.finish()
                                MMKVUtil.setKeyboardGuideShow(true)
                                if (!UserManager.isVip()) {
                                    //新手引导没有VIP用户
                                    from = 0
                                    ReportHelper.report(ReportType.LAUNCH_VIP)
                                    ARouter.getInstance().build("/app/home_purchasing")
                                        .withString("lastpage","新手引导")
                                        .navigation(
                                            this@KeyboardTryActivity,
                                            10001
                                        )
                                }
                            }
                        }
                    }
                }

                // Hides the keyboard copy, refocuses the real input after 200 ms, and restores
                // normal window flags and a transparent status bar with dark icons.
                override fun onFinish() {
                    binding.layoutKeyboard.isGone = true
                    binding.etText.postDelayed({
                        binding.etText.requestFocus()
                        inputMethodManager.showSoftInput(binding.etText, 0)
                    }, 200)
                    window?.run {
                        clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                    }
                    ImmersionBar.with(this@KeyboardTryActivity, false).apply {
                        transparentBar()
                        statusBarDarkFont(true)
                        init()
                    }.init()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10001 is the request code used by the guide's purchase navigation; on return the input
        // is focused again.
        if (requestCode == 10001) {
            binding.etText.postDelayed({
                binding.etText.requestFocus()
                inputMethodManager.showSoftInput(binding.etText, 0)
            }, 500)
        }
    }

    /**
     * Runs at most once per install: after the guide is skipped or closed, the MMKV flag makes
     * this return at once.
     */
    private fun showGuide() {
        if (MMKVUtil.keyboardGuideShow()) {
            return
        }
        binding.etText.postDelayed({
            // Sets the keyboard copy to 218dp and the menu bar to 62dp, then builds the copy and
            // makes it visible, 300 ms after the first message was added.
            binding.layoutKeyboard.findViewById<LinearLayout>(ImeR.id.container_root).layoutParams.height =
                218.getDp()
            binding.layoutMenu.layoutParams.height = 62.getDp()
            initMenuView()
            initKeyboardView()
            binding.layoutKeyboard.isVisible = true
        }, 300)
        EventHelper.event("lk_guidance_page")
    }

    private fun getGuide6(): Curtain {
        return Curtain(this).with(binding.bottomLine).setCancelBackPressed(false)
            .setTopView(R.layout.layout_try_guide_top_view_6)
    }

    private fun getGuide5(): Curtain {
        return Curtain(this@KeyboardTryActivity).with(binding.layoutKeyboard)
            .setTopView(R.layout.layout_try_guide_top_view_5).setCancelBackPressed(false)
            .setCurtainColor(Color.TRANSPARENT)
    }

    private fun getGuide4(): Curtain {
        val guideView = binding.layoutMenu.getChildAt(0)
        return Curtain(this@KeyboardTryActivity).with(guideView)
            .setTopView(R.layout.layout_try_guide_top_view_4).setCancelBackPressed(false)
            .setCurtainColor(Color.TRANSPARENT)
    }

    private fun getGuide3(): Curtain {
        val guideView = binding.layoutKeyboard.findViewById<View>(ImeR.id.btn_send)
        return Curtain(this@KeyboardTryActivity).with(guideView)
            .setTopView(R.layout.layout_try_guide_top_view_3).setCancelBackPressed(false)
            .setCurtainColor(Color.TRANSPARENT)
    }

    private fun getGuide2(): Curtain {
        val rlvTone: RecyclerView = binding.layoutKeyboard.findViewById(ImeR.id.rlv_tone)
        // Falls back to the whole tone grid if item 1 is not laid out yet.
        val guideView = ViewGetter.getFromRecyclerView(rlvTone, 1) ?: rlvTone
        // Draws the cut-out as a rounded rectangle with a 12dp corner radius instead of the
        // default shape.
        return Curtain(this@KeyboardTryActivity).withShape(guideView) { canvas, paint, info ->
            val target = info.targetBound
            // Rounded highlight extending 8dp beyond the target on every side
            val bounds = RectF(
                target.left - 8f.getDpToPx(),
                target.top - 8f.getDpToPx(),
                target.right + 8f.getDpToPx(),
                target.bottom + 8f.getDpToPx()
            )
            canvas.drawRoundRect(
                bounds, 12f.getDpToPx(), 12f.getDpToPx(), paint
            )

        }.setCancelBackPressed(false).setTopView(R.layout.layout_try_guide_top_view_2)
    }

    private fun getGuide1(): Curtain {
        var guideView: View? = ViewGetter.getFromRecyclerView(binding.msgList, 0)
        val tvFirst = guideView?.findViewById<TextView>(R.id.tv_first_msg)
        // Highlights the first message's text view if present, otherwise the whole first row, and
        // otherwise the whole screen when the list is still empty.
        guideView = when {
            guideView != null && tvFirst != null -> tvFirst
            guideView != null -> guideView
            else -> binding.root
        }
        return Curtain(this@KeyboardTryActivity).withShape(
            guideView,
            RoundShape(12f.getDpToPx())
        ).setCancelBackPressed(false).setTopView(R.layout.layout_try_guide_top_view_1)
    }

    override fun onDestroy() {
        super.onDestroy()
        inputMethodChangeReceiver?.let { unregisterReceiver(it) }
    }

    /**
     * Every back press reports LAUNCH_VIP. With from == 1 the purchase page opens and this screen
     * finishes only in onArrival.
     */
    override fun onBackPressed() {
        val callback: NavigationCallback = object : NavigationCallback {
            override fun onFound(postcard: Postcard) {
                // Hides the soft keyboard as soon as the route is resolved, before the purchase or
                // main page appears.
                KeyboardUtils.close(this@KeyboardTryActivity)
            }

            override fun onLost(postcard: Postcard) {}
            override fun onArrival(postcard: Postcard) {
                finish()
            }

            override fun onInterrupt(postcard: Postcard) {}
        }
        ReportHelper.report(ReportType.LAUNCH_VIP)
        if (from == 1) {
            ARouter.getInstance().build("/app/home_purchasing")
                .withInt("from", from)
                .withString("lastpage","新手引导")
                .navigation(this, callback)
        } else {
            // If MainActivity is already in the stack this screen just finishes; otherwise main is
            // opened with homePurchasingIsShow set.
            val activityList = ActivityUtils.getActivityList()
            val isMainActivityExist = activityList.any { it is MainActivity }
            if(isMainActivityExist){
                //主页在 直接finish
                finish()
                return
            }
            ARouter.getInstance().build("/app/main")
                .withBoolean("homePurchasingIsShow",true)
                .navigation(this, callback)
        }
    }

    private fun initMenuView() {
    }

    private var toneGridAdapter: FloatToneGridAdapter? = null

    override fun onResume() {
        super.onResume()
        // Refreshes app config into MMKV, defaulting to 5 for the preset count, an empty status
        // list, and 1 for the super switch when fields are missing.
        userViewModel.getAppConfig{
            MMKVUtil.saveSuperWordingNum(it?.chsPreNum?:5)
            MMKVUtil.saveFunctionStatus(it?.cnStatus?: emptyList())
            MMKVUtil.saveSuperSwitch(it?.superSwitch?:1)
        }
        if (MMKVUtil.keyboardGuideShow()) {
            // Once the guide has been shown, the input is focused and the soft keyboard opened on
            // each resume. Fold devices wait 2000 ms instead of 500 ms.
            val delayMillis = if (isFoldDevice()) 2000L else 500L
            binding.etText.postDelayed({
                binding.etText.requestFocus()
                inputMethodManager.showSoftInput(binding.etText, 0)
            }, delayMillis)
            EventHelper.event("lk_trial_page")
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * addToStart puts the newest message at position 0. The list jumps there, and after layout the
     * offset is set to half that row's measured height.
     */
    private fun scrollToBottom() {
        val layoutManager = binding.msgList.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(0, 0)
        binding.msgList.post {
            val firstVisibleChild = layoutManager.findViewByPosition(0)
            firstVisibleChild?.run {
                layoutManager.scrollToPositionWithOffset(0, this.measuredHeight / 2)
            }
        }
    }

    /**
     * Both view models come from the shared BaseViewModelFactory and are created lazily on first
     * use.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(
            KeyboardTryViewModel::class.java
        )
    }

    private val userViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(
            UserViewModel::class.java
        )
    }
}
