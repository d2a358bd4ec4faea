/*
 * Shows a keyboard panel that fetches a list of ToneBean entries, shows them as a grid, and
 * streams server-generated text into the current editor when one is tapped. Construction inflates
 * the layout, wires the buttons and calls loadData. loadData fetches the list on an IO coroutine,
 * splits it into pages, then builds the RecyclerView on the main thread. A tap sets curToneBean,
 * which marks that item as busy and blocks further taps. getOpenWhiteContent then streams chunks
 * back through a callback until an end, error or failure result clears curToneBean. While a stream
 * runs, replying makes the send button ignore taps.
 */
package com.garvevex.ime.container.ai

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.ScaleAnimation
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.arc.fast.core.extensions.getDpToPx
import com.google.gson.Gson
import com.garvevex.ime.ImeManager
import com.garvevex.ime.R
import com.garvevex.ime.container.IEnterAnim
import com.garvevex.ime.container.OrientationCheck
import com.garvevex.ime.container.OrientationCheckImpl
import com.garvevex.ime.databinding.ItemKeyboardHiGridBinding
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.ReportHelper
import com.garvevex.ime.utils.ReportType
import com.garvevex.ime.utils.VibrateHelper
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.getDp
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.activity.PrivacyAgreementActivity
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.ToneBean
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.zl.recyclerviewext.BaseRvMultipleDataBindingAdapter
import com.zl.recyclerviewext.divider
import com.zl.recyclerviewext.itemClickListener
import com.zl.recyclerviewext.refreshData
import com.zl.recyclerviewext.refreshItem
import com.zl.recyclerviewext.vertical
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.math.min

class HiContainer @JvmOverloads constructor(
    context: Context,
) :
    RelativeLayout(context), BaseLkContainer, OrientationCheck by OrientationCheckImpl(),
    IEnterAnim {

    /**
     * Holds openWhiteList split into pages of 15 (landscape) or 9 (portrait) items. Each page is a
     * subList view over openWhiteList, and loadData appends pages after each successful fetch.
     */
    private val openWhiteDataList: ArrayList<List<ToneBean>> = ArrayList()
    private var openWhiteList: ArrayList<ToneBean>? = null
    private lateinit var hiRecyclerView: RecyclerView
    private lateinit var loadingLayout: RelativeLayout
    private lateinit var hiLayout: RelativeLayout
    private lateinit var loadingView: ProgressBar
    private lateinit var tvTip: TextView
    private lateinit var btnRetry: RTextView
    private lateinit var btnClean: RTextView
    private lateinit var btnSend: RTextView
    private lateinit var tvTitle: TextView
    /**
     * The item whose reply is in progress, compared by equality in the binding lambda. While it is
     * non-null, the grid's click listener ignores every tap, so only one request runs at a time.
     */
    private var curToneBean: ToneBean? = null
    /**
     * Set true when getOpenWhiteContent starts and reset in its IO coroutine's finally block. The
     * send button returns early while it is true.
     */
    var replying = false

    /**
     * Pulses the active item's progress view between full and half size around its center. It
     * reverses every 500 ms without end until the binding lambda clears it for an idle item.
     */
    val scaleAnimation = ScaleAnimation(
        1F, 0.5F, 1F, 0.5F,
        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        repeatCount = ScaleAnimation.INFINITE
        repeatMode = ScaleAnimation.REVERSE
        duration = 500
    }

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflates with this view as the parent, so the layout's views become children of the
        // container and findViewById below can reach them.
        LayoutInflater.from(this.context).inflate(R.layout.lk_container_hi, this)
        findViewById<RelativeLayout>(R.id.root).apply {
            // Giving the container itself a click listener makes it clickable, so taps that no
            // child handles stop here.
            this@HiContainer.setOnClickListener { }
        }
        findViewById<ImageView>(R.id.btn_back).apply {
            imageTintList = ThemeManager.activeTheme.menuBtnImage.colorToStateList()
            backgroundTintList = ThemeManager.activeTheme.autoTypeRootBg.colorToStateList()
        }
        hiLayout = findViewById(R.id.hi_layout)
        loadingLayout = findViewById(R.id.loading_layout)
        tvTip = findViewById(R.id.tv_tip)
        btnRetry = findViewById(R.id.btn_retry)
        loadingView = findViewById(R.id.loading)
        tvTitle = findViewById(R.id.tv_title)
        hiRecyclerView = findViewById(R.id.hiRecyclerView)
        btnClean = findViewById(R.id.btn_clean)
        btnClean.setOnClickListener {
            VibrateHelper.vibrate()
            ImeManager.clearInput()
            // Clearing the input empties the editor, so the send button must switch to its
            // empty-editor colors.
            updateSendBtn()
            EventHelper.event("lk_keyboard_opening_clear")
        }
        btnSend = findViewById(R.id.btn_send)
        btnSend.setOnClickListener {
            VibrateHelper.vibrate()
            if (replying) {
                return@setOnClickListener
            }
            // Sends the editor's send action. The replying check above prevents this while a reply
            // is still being typed into the field.
            ImeManager.performEditorAction(EditorInfo.IME_ACTION_SEND)
            updateSendBtn()
            EventHelper.event("lk_keyboard_opening_send")
        }
        updateTheme()
        btnRetry.setOnClickListener {
            VibrateHelper.vibrate()
            // Without privacy consent, no request is made. The agreement screen opens instead,
            // carrying the orientation and in-app flags. It needs FLAG_ACTIVITY_NEW_TASK because
            // it is started from a non-activity context.
            if (!MMKVUtil.privacyPolicyAgree()) {
                val intent = Intent(context, PrivacyAgreementActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("REFRESH_AUTO_SIZE", ImeManager.isLandscape())
                    putExtra("fromIme", true)
                    putExtra("isInApp", ImeManager.isInApp())
                }
                context.startActivity(intent)
                return@setOnClickListener
            }
            loadData()
        }
        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            VibrateHelper.vibrate()
            ImeManager.hiddenHiLayout()
        }
        // The list request starts as soon as the view is constructed.
        loadData()
    }

    /**
     * Runs the access checks in order, login first and then VIP, before requesting content. Each
     * rejection resets curToneBean and rebinds the tapped item so its progress indicator
     * disappears.
     */
    private val itemClick: (Int, ToneBean, RecyclerView.Adapter<*>) -> Unit =
        itemClick@{ pos, bean, adapter ->
            EventHelper.event("lk_keyboard_opening_kcb")
            VibrateHelper.vibrate()
            try {
                curToneBean = bean
                // When the AI feature requires login and the user is not logged in, the login
                // panel opens instead of a request.
                if (MMKVUtil.aiNeedLogin() && !UserManager.isLogin()) {
                    val tempCur = curToneBean
                    curToneBean = null
                    tempCur?.let {
                        hiRecyclerView.refreshItem(it)
                    }
                    ImeManager.showLoginLayout()
                    return@itemClick
                }
                // A non-VIP user whose account is flagged by isVipKeyboard is sent to the purchase
                // panel with argument 1.
                if (!UserManager.isVip()
                    && UserManager.getCurrentUser()?.accountBean?.isVipKeyboard() == true
                ) {
                    val tempCur = curToneBean
                    curToneBean = null
                    tempCur?.let {
                        hiRecyclerView.refreshItem(it)
                    }
                    ImeManager.showPurchasingLayout(1)
                    return@itemClick
                }
                getOpenWhiteContent(id = bean.id) { content, status, code ->
                    if (status > 0) {
                        ImeManager.input(content ?: "")
                    } else {
                        // Status zero or below covers three results: normal end ("", -1, -1),
                        // server error (message, -1, code) and failure (-2, -2). Each ends the
                        // busy state of the item.
                        val tempCur = curToneBean
                        curToneBean = null
                        tempCur?.let {
                            hiRecyclerView.refreshItem(it)
                        }
                        // Code -1 means the stream ended normally, so no toast appears. Code 1200
                        // opens login, 10001 or 10002 opens purchase, and any other code only
                        // shows the message.
                        if (code != -1) {
                            ToastUtil.show(content)
                            when (code) {
                                1200 -> {
                                    ImeManager.showLoginLayout()
                                }

                                10001,
                                10002 -> {
                                    ImeManager.showPurchasingLayout(1)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                val tempCur = curToneBean
                curToneBean = null
                tempCur?.let {
                    hiRecyclerView.refreshItem(it)
                }
                // After an exception, every row is rebound as well as the tapped item.
                adapter.notifyDataSetChanged()
            }
        }

    /**
     * 配置玩法RecyclerView
     */
    private fun setupHiRecyclerView(datas: List<ToneBean>) {
        val size = datas.size
        hiRecyclerView.run {
            // Uses four columns in landscape and three in portrait.
            vertical(spanCount = if (ImeManager.isLandscape()) 4 else 3)
            divider(0, 3.getDp())

            val mRegistryBinding: (ItemKeyboardHiGridBinding, ToneBean, Int) -> Unit =
                { binding, data, pos ->
                    binding.root.apply {
                        helper.setBackgroundColorNormal(ThemeManager.activeTheme.keyBackgroundColor)
                            .setBackgroundColorPressed(ThemeManager.activeTheme.keyPressHighlightColor)
                            .setBorderColorNormal(ThemeManager.activeTheme.mainBtnBorderColor)
                            .setCornerRadius(ThemeManager.activeTheme.keyRadius.getDpToPx().toFloat())
                    }
                    binding.tvTitle.setTextColor(ThemeManager.activeTheme.keyTextColor)
                    binding.subRoot.helper.setCornerRadius(ThemeManager.activeTheme.keyRadius.getDpToPx().toFloat())
                    if (curToneBean == data) {
                        // The busy item shows only its label, hidden behind the pulsing progress
                        // view. Idle items show any emoticons prefix followed by the label.
                        binding.tvTitle.text = data.label
                        binding.progress.visibility = View.VISIBLE
                        binding.aiTips?.visibility = View.VISIBLE
                        binding.tvTitle.visibility = View.GONE
                        binding.progress.startAnimation(scaleAnimation)
                    } else {
                        binding.progress.visibility = View.GONE
                        binding.aiTips?.visibility = View.GONE
                        binding.tvTitle.visibility = View.VISIBLE
                        binding.progress.clearAnimation()
                        binding.tvTitle.text = (data.emoticons ?: "") + data.label
                    }
                }
            // Change animations are switched off so that the frequent refreshItem rebinds swap the
            // busy and idle views at once, without a crossfade.
            val itemAnimator = this.itemAnimator
            (itemAnimator as? SimpleItemAnimator)?.run {
                supportsChangeAnimations = false
                changeDuration = 0
            }
            // The adapter is created only once and reused on later loads. The item layout is
            // registered again on every setup call.
            if (this.adapter == null) {
                this.adapter = BaseRvMultipleDataBindingAdapter()
            }
            if(this.adapter is BaseRvMultipleDataBindingAdapter){
                (this.adapter as BaseRvMultipleDataBindingAdapter).registerItemLayout(
                    context,
                    R.layout.item_keyboard_hi_grid,
                    ToneBean::class.java,
                    mRegistryBinding
                )
            }else{
                //更改适配器时记得修改适配器
                throw RuntimeException("使用的适配器不支持多样式布局")
            }
            // After itemClick, refreshItem rebinds the tapped item. If a gate already cleared
            // curToneBean, it redraws as idle; otherwise it shows the progress animation.
            this.itemClickListener<ToneBean> { view, bean, pos ->
                VibrateHelper.vibrate()
                if (curToneBean != null) {
                    return@itemClickListener
                }
                itemClick(pos * size + pos, bean, this.adapter!!)
                this.refreshItem(bean)
            }
            // The grid receives the full list, not the pages.
            this.refreshData(datas)
        }
    }

    private fun loadData() {
        //输入法横屏每页展示15个数据,竖屏每页展示9个数据
        val perPageCount = if (ImeManager.isLandscape()) 15 else 9
        showLoading()
        getOpenWhiteList({
            openWhiteList = it ?: ArrayList()
            // Ceiling division gives the page count. For example, 20 items in portrait give 20 / 9
            // = 2 plus 1 for the remainder 2, which is three pages: 0–9, 9–18 and 18–20. An empty
            // list gives zero pages.
            val pageNum = openWhiteList!!.size / perPageCount + if (openWhiteList!!.size % perPageCount > 0) 1 else 0
            // 按页分割数据
            for (i in 0 until pageNum) {
                // min clips the last page to the list size, so a short final page never reads past
                // the end.
                val list = openWhiteList!!.subList(i * perPageCount, min((i + 1) * perPageCount, openWhiteList!!.size))
                openWhiteDataList.add(list)
            }
            showContent()
            // A null result from the server is shown as an empty grid, not an error.
            setupHiRecyclerView(it ?: emptyList())
        }, { it, _ ->
            ToastUtil.show(it)
            // A failed fetch shows the server message or the fallback text, then switches to the
            // error state with a retry button.
            showError()
        })
    }

    /**
     * Hides the grid and shows the spinner and tip text. showError and showContent switch between
     * the other two states.
     */
    private fun showLoading() {
        hiLayout.visibility = GONE
        loadingLayout.visibility = VISIBLE
        tvTip.text = "加载中..."
        btnRetry.visibility = GONE
        loadingView.visibility = VISIBLE
    }

    /**
     * Keeps the tip visible but swaps the spinner for the retry button.
     */
    private fun showError() {
        hiLayout.visibility = GONE
        loadingView.visibility = GONE
        loadingLayout.visibility = VISIBLE
        tvTip.text = "加载失败，请检查网络连接或重试"
        btnRetry.visibility = VISIBLE
    }

    /**
     * Also refreshes the send button, since its colors depend on whether the editor is empty.
     */
    private fun showContent() {
        hiLayout.visibility = VISIBLE
        loadingLayout.visibility = GONE
        updateSendBtn()
    }

    /**
     * Every result reaches the callback through MainScope().launch, which runs on the main
     * dispatcher. Results are (chunk, length, 0) for each piece, ("", -1, -1) at end of stream,
     * (message, -1, code) for an error body, and ("回答失败,请重试", -2, -2) for a null body or an
     * exception.
     */
    private fun getOpenWhiteContent(id: Int, callback: (content: String?, status: Int, errorCode: Int) -> Unit) {
        replying = true
        MainScope().async(Dispatchers.IO) {
            try {
                // The first-use report is sent only once, because firstUsed clears the flag
                // checked here.
                if (MMKVUtil.isFirstUse()) {
                    MMKVUtil.firstUsed()
                    ReportHelper.report(ReportType.AI_FIRST_USE)
                }
                val post = RetrofitUtil.streamApiService.getOpenWhiteContent(id = id)
                var lastTime = 0L
                // A null body skips the loop entirely and reports a failure through the callback.
                val body = post.body()
                if (body == null) {
                    MainScope().launch {
                        callback.invoke("回答失败,请重试", -2, -2)
                    }
                }
                body?.use {
                    while (true) {
                        // Busy-waits until 100 ms have passed since the last read, so reads happen
                        // at most about ten times a second. Each read may deliver a larger chunk.
                        if (System.currentTimeMillis() - lastTime < 100) {
                            continue
                        }
                        lastTime = System.currentTimeMillis()
                        // Each read fills at most 9999 characters and may return fewer. len tells
                        // how many are valid.
                        val buffer = CharArray(9999)
                        val len = it.charStream().read(buffer)
                        if (len == -1) {
                            MainScope().launch {
                                callback.invoke("", -1, -1)
                            }
                            break
                        } else {
                            // Only the first len characters hold data from this read. The rest of
                            // the buffer is unused.
                            val bufferList = buffer.toList().subList(0, len)
                            val str = bufferList.joinToString(separator = "")
                            // A JSON object chunk containing "code" is treated as an error body. It is
                            // parsed as BaseResponse and ends the stream. A parse failure is
                            // reported as -2.
                            if (str.trimStart().startsWith("{") && str.contains("\"code\"")) {
                                MainScope().launch {
                                    try {
                                        val baseResponse = Gson().fromJson(str, BaseResponse::class.java)
                                        callback.invoke(baseResponse.message, -1, baseResponse.code)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        callback.invoke("回答失败,请重试", -2, -2)
                                    }
                                }
                                break
                            }
                            MainScope().launch {
                                // Each chunk is trimmed before it is passed on. For instance, "
                                // hello " arrives as "hello" with status 7, the untrimmed length.
                                callback.invoke(str.trim(), len, 0)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                MainScope().launch {
                    callback.invoke("回答失败,请重试", -2, -2)
                }
            } finally {
                // Runs on the IO thread whether the stream ended, errored or threw, so the send
                // button works again after any outcome.
                replying = false
            }
        }
    }

    /**
     * Applies the active theme to the background, buttons and title. The final
     * notifyDataSetChanged rebinds every item so the binding lambda picks up the new key colors.
     */
    override fun updateTheme(): Unit = with(ThemeManager.activeTheme) {
        loadBg(this@HiContainer)
        btnRetry.helper.setCornerRadius(keyRadius.getDpToPx().toFloat())
            .setBorderColorNormal(mainBtnBorderColor)
        btnRetry.helper.setTextColorNormal(mainBtnTextColor)
            .setBackgroundColorNormal(mainBtnColor)
        btnSend.helper.setCornerRadius(keyRadius.getDpToPx().toFloat())
            .setBorderColorNormal(mainBtnBorderColor)
        btnClean.helper.setBackgroundColorNormal(accentKeyBackgroundColor)
        btnClean.helper.setTextColorNormal(accentKeyTextColor).setCornerRadius(
            keyRadius.getDpToPx().toFloat()
        ).setBorderColorNormal(mainBtnBorderColor)
        tvTitle.setTextColor(pageTitleColor)
        updateSendBtn()
        findViewById<ImageView>(R.id.btn_back).apply {
            imageTintList = ThemeManager.activeTheme.menuBtnImage.colorToStateList()
            backgroundTintList = ThemeManager.activeTheme.autoTypeRootBg.colorToStateList()
        }
        hiRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * 获取对外授权列表
     */
    private fun getOpenWhiteList(onSuccess: (ArrayList<ToneBean>?) -> Unit, onFailed: (msg: String, code: Int) -> Unit, id: Int? = null) {
        // The request runs on Dispatchers.IO, and both callbacks are moved to Dispatchers.Main.
        // The id is an optional category filter; loadData passes none, so it is null.
        MainScope().async(Dispatchers.IO) {
            try {
                val mData = RetrofitUtil.apiService.getOpenWhiteList(categoryId = id)
                // Only the SUCCESS code counts as success. Its data may still be null, which
                // loadData treats as an empty list.
                if (mData.code == BaseResponse.ResponseCode.SUCCESS.code) {
                    //强制切换回主线程
                    MainScope().launch(Dispatchers.Main) {
                        onSuccess.invoke(mData.data)
                    }
                } else {
                    MainScope().launch(Dispatchers.Main) {
                        onFailed.invoke(
                            mData.message ?: "网络异常，获取列表失败，请重试",
                            mData.code
                        )
                    }
                }
            } catch (e: Exception) {
                // Exceptions such as network errors reach onFailed with code -1 and the fallback
                // message.
                e.printStackTrace()
                MainScope().launch(Dispatchers.Main) {
                    onFailed.invoke("网络异常，获取列表失败，请重试", -1);
                }
            }
        }
    }

    /**
     * 更新发送按钮的信息
     */
    fun updateSendBtn() {
        // updateSendBtn is public and can be called before initView assigns btnSend, so this check
        // prevents an uninitialized lateinit access.
        if (!this::btnSend.isInitialized) {
            return
        }
        // An empty editor gives the button accent-key colors, and any text gives the main-button
        // colors.
        val isEmpty = ImeManager.curEditIsEmpty()
        btnSend.helper
            .setTextColorNormal(if (isEmpty) ThemeManager.activeTheme.accentKeyTextColor else ThemeManager.activeTheme.mainBtnTextColor)
            .setBackgroundColorNormal(if (isEmpty) ThemeManager.activeTheme.accentKeyBackgroundColor else ThemeManager.activeTheme.mainBtnColor)
    }

    override fun startAnim() {
        // 透明度渐显动画
        val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        // Fades the container from transparent to opaque over 100 ms.
        alphaAnimator.duration = 100
        alphaAnimator.start()
    }

}
