/*
 * Runs the keyboard panel for analysing chat screenshots. It previews up to three chosen images
 * and plays a scanning animation. It then posts an image task id to a streaming endpoint and fills
 * a list with one insight row and several reply rows as the streamed JSON is parsed. startAnalyze
 * drives the flow: it resets the list, starts the scan and launches analyzeJob on the main scope.
 * When the response body arrives it shows the list and hands the byte stream to parseStream, whose
 * parser callbacks post adapter updates back to the main thread. A configuration change
 * re-inflates the layout and rebinds every view field, so a view read before that call is detached
 * afterwards.
 */
package com.garvevex.ime.container.ai

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.google.gson.JsonObject
import com.garvevex.ime.ImeManager
import com.garvevex.ime.R
import com.garvevex.ime.theme.ThemeManager
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import java.io.InputStream
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Builds its whole view tree in init. The close, VIP and retry handlers detach the container from
 * its parent themselves, so owners only need to add it.
 */
class AnalyzeContainer(context: Context) : RelativeLayout(context) {

    /**
     * The same adapter instance survives re-inflation, so list data outlives the views. Rows are
     * AnalyzeItem with itemType 0 for the insight row and 1 for reply rows, and one type 2 row is
     * appended when a stream finishes.
     */
    internal val adapter = AnalyzeAdapter()
    private var scanAnimator: ObjectAnimator? = null
    /**
     * True while the scan overlay is up and no list has been shown yet. The two-second fallback
     * reads it, and onConfigurationChanged saves it to decide whether to restart the animator.
     */
    private var isAnalyzing = false
    /**
     * Set once a response body arrives. It stops the fallback from replacing streamed rows, and in
     * startAnalyze it lets a new scan start even though the list is visible.
     */
    private var hasResult = false
    /**
     * The two-second fallback coroutine. While it is active, startScanAnimation returns without
     * doing anything.
     */
    private var scanJob: Job? = null
    
    /**
     * Set only when a stream ends with the error layout hidden, and cleared by clearData.
     * lastAnalysisTime holds System.currentTimeMillis at that moment.
     */
    internal var analysisComplete = false
    internal var lastAnalysisTime = 0L
    /**
     * MainScope runs on the main dispatcher, so every launch block here may touch views and the
     * adapter directly.
     */
    private val scope = MainScope()
    /**
     * The request-and-stream coroutine. cancelAnalyzeJob cancels it before a new request, on close
     * and on detach.
     */
    private var analyzeJob: Job? = null

    /**
     * These lateinit view fields are assigned again in onConfigurationChanged after re-inflation.
     */
    internal lateinit var rcyAnalyzeResult: RecyclerView
    internal lateinit var tvScreenSend: RTextView
    private lateinit var llLoading: View
    private lateinit var ivScanLine: View
    private lateinit var ivAnalyzeSlogan: ImageView
    private lateinit var ivScanBg: ImageView
    private lateinit var ivCard1: ImageView
    private lateinit var ivCard2: ImageView
    private lateinit var ivCard3: ImageView
    internal lateinit var llError: View
    private lateinit var tvErrorMsg: TextView
    private lateinit var tvRetry: View
    private lateinit var ivError: View
    private lateinit var vipText: View

    init {
        // Resources are forced to ImeManager's orientation and ThemeManager's night mode before
        // inflating, so layout and drawable qualifiers resolve to the keyboard's state rather than
        // the system's.
        updateConfigurationResources(context, ImeManager.isLandscape())
        LayoutInflater.from(context).inflate(R.layout.lk_container_analyze, this)

        rcyAnalyzeResult = findViewById(R.id.rcy_analyze_result)
        tvScreenSend = findViewById(R.id.tv_screen_send)
        llLoading = findViewById(R.id.ll_loading)
        ivScanLine = findViewById(R.id.iv_scan_line)
        ivAnalyzeSlogan = findViewById(R.id.tips_slogan)
        ivScanBg = findViewById(R.id.iv_scan_bg)
        ivCard1 = findViewById(R.id.iv_card1)
        ivCard2 = findViewById(R.id.iv_card2)
        ivCard3 = findViewById(R.id.iv_card3)
        llError = findViewById(R.id.ll_error)
        tvErrorMsg = findViewById(R.id.tv_error_msg)
        tvRetry = findViewById(R.id.tv_retry)
        ivError = findViewById(R.id.iv_error)
        vipText = findViewById(R.id.tv_analyze_vip)

        rcyAnalyzeResult.layoutManager = LinearLayoutManager(context)
        (rcyAnalyzeResult.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        rcyAnalyzeResult.adapter = adapter

        // Closing empties the list and cancels any running request before detaching, so no stream
        // callback writes into a removed panel.
        findViewById<View>(R.id.iv_close).setOnClickListener {
            clearData()
            cancelAnalyzeJob()
            (parent as? ViewGroup)?.removeView(this@AnalyzeContainer)
            ImeManager.restoreKeyboardHeight()
            ImeManager.cancelAlbumUploadJob()
            ImeManager.onAnalyzeClose()
        }
        vipText.setOnClickListener {
            (parent as? ViewGroup)?.removeView(this@AnalyzeContainer)
            ImeManager.restoreKeyboardHeight()
            ImeManager.showPurchasingLayout(26)
        }
        // Retry does not resend; it closes this panel and returns to the album picker.
        tvRetry.setOnClickListener {
            hideErrorLayout()
            (parent as? ViewGroup)?.removeView(this@AnalyzeContainer)
            ImeManager.showAlbumLayout()
        }

        // Rows without a reply, such as the insight row, unfilled placeholders and the end row,
        // return early. When the field has text, the cursor is moved to its length and the reply
        // is passed to replaceAfter at that offset; an empty field takes the reply through input.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            val reply = item.reply?.reply ?: return@setOnItemClickListener
            
            val editContent = ImeManager.curEditContent.value
            val currentLength = editContent?.length ?: 0
            if (currentLength > 0) {
                ImeManager.setSelection(currentLength)
                ImeManager.replaceAfter(currentLength, reply)
            } else {
                ImeManager.input(reply)
            }
            
            // The send button is enabled right away instead of waiting for contentObserver to see
            // the new text.
            tvScreenSend.helper.setBackgroundColorNormal("#FF5E75FA".toColorInt())
            tvScreenSend.isEnabled = true
            
            EventHelper.event("lk_keyboard_ltfx_sy")
        }

        tvScreenSend.setOnClickListener {
            if (tvScreenSend.isEnabled) {
                ImeManager.performEditorAction(EditorInfo.IME_ACTION_SEND)
                EventHelper.event("lk_keyboard_ltfx_fs")
            }
        }

        updateTheme()
        updateSendBtnState()
    }
    
    /**
     * Snapshots of orientation and dark mode. onAttachedToWindow compares them with the current
     * values to catch changes made while the panel was detached.
     */
    private var lastIsLandscape = ImeManager.isLandscape()
    private var lastIsNight = ThemeManager.isDarkMode()
    /**
     * lastUris is kept so re-inflation can reload the previews. loadedPreviewUris is what the
     * cards currently show and lets setImages skip repeat Glide loads.
     */
    private var lastUris: List<Uri>? = null
    private var loadedPreviewUris: List<Uri>? = null

    // A finished analysis expires after three minutes.
    fun isAnalysisComplete(): Boolean {
        // The expiry check also calls clearData, so asking about a stale result resets the list
        // and hides the send button. Example: with lastAnalysisTime at t, a call at t + 180,001 ms
        // returns false.
        if (analysisComplete && System.currentTimeMillis() - lastAnalysisTime > 180_000) {
            clearData()
            return false
        }
        return analysisComplete
    }

    /**
     * Resets the list to placeholders: one insight row and three empty reply rows. It does not
     * cancel analyzeJob.
     */
    fun clearData() {
        analysisComplete = false
        val newData = mutableListOf<AnalyzeItem>()
        newData.add(AnalyzeItem(0))
        newData.add(AnalyzeItem(1))
        newData.add(AnalyzeItem(1))
        newData.add(AnalyzeItem(1))
        adapter.setNewInstance(newData)
        // The refresh is posted, so it runs on a later main-loop turn after the current layout
        // work.
        rcyAnalyzeResult.post {
            adapter.notifyDataSetChanged()
            rcyAnalyzeResult.requestLayout()
        }
        tvScreenSend.visibility = GONE
    }

    /**
     * If orientation or dark mode changed since the last check, the whole layout is rebuilt;
     * otherwise only the theme is reapplied.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val isLandscape = ImeManager.isLandscape()
        val isNight = ThemeManager.isDarkMode()

        if (isLandscape != lastIsLandscape || isNight != lastIsNight) {
            lastIsLandscape = isLandscape
            lastIsNight = isNight
            onConfigurationChanged(null)
        } else {
            updateTheme()
        }
        
        // observeForever is tied to no lifecycle, so it is paired with removeObserver in
        // onDetachedFromWindow on every attach/detach cycle.
        ImeManager.curEditContent.observeForever(contentObserver)
        updateSendBtnState()
    }

    private fun cancelAnalyzeJob() {
        analyzeJob?.cancel()
        analyzeJob = null
    }

    /**
     * Detaching stops the scan and cancels the request, so a removed panel stops reading the
     * stream. The list rows are kept.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ImeManager.curEditContent.removeObserver(contentObserver)
        stopScanAnimation()
        cancelAnalyzeJob()
    }

     /**
      * The emitted text is ignored; the button state is read again through curEditIsEmpty.
      */
     private val contentObserver = Observer<String> { _ ->
         updateSendBtnState()
    }

    /**
     * Text in the field enables the button with the strong blue. An empty field disables it with a
     * pale tint, which the second call overrides with a darker tint in dark mode.
     */
    private fun updateSendBtnState() {
        if (!ImeManager.curEditIsEmpty()) {
            tvScreenSend.helper.setBackgroundColorNormal("#FF5E75FA".toColorInt())
            tvScreenSend.isEnabled = true
        } else {
            tvScreenSend.helper.setBackgroundColorNormal("#BFC8FD".toColorInt())
            if (ThemeManager.isDarkMode()) {
                tvScreenSend.helper.setBackgroundColorNormal("#2F3B7D".toColorInt())
            }
            tvScreenSend.isEnabled = false
        }
    }

    /**
     * taskId -1 only restarts the scan, without sending any request. Cancelling and nulling
     * scanJob first makes startScanAnimation's active-job guard let the restart through.
     */
    fun startAnalyze(taskId: Int) {
        vipText.isVisible = false
        if (taskId == -1) {
            scanJob?.cancel()
            scanJob = null
            scanAnimator?.cancel()
            startScanAnimation()
            return
        }

        clearData()
        
        // Starts the scan unless one is already showing. If the last result is on screen (list
        // visible, hasResult true), the scan restarts; if the fallback placeholder list is on
        // screen (hasResult false), it does not.
        if (!llLoading.isVisible && (!rcyAnalyzeResult.isVisible || hasResult)) {
            startScanAnimation()
        }

        val jsonObject = JsonObject().apply {
            addProperty("img_task_id", taskId)
        }

        // Sends the JSON body {"img_task_id": taskId}.
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaType())

        // Only one stream may write to the shared adapter, so any earlier job is cancelled first.
        cancelAnalyzeJob()
        analyzeJob = scope.launch {
            try {
                // Only the call runs on IO here. The body is read later, chunk by chunk, in
                // parseStream.
                val response = withContext(Dispatchers.IO) {
                    RetrofitUtil.streamApiService.imgAnalysis(requestBody)
                }

                // hasResult is set before showAnalysisResult, which puts the placeholder rows
                // back; parseStream then fills them in.
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        hasResult = true
                        isAnalyzing = false
                        showAnalysisResult()
                        parseStream(responseBody.byteStream())
                    }
                } else {
                    stopScanAnimation()
                    // The error body is searched for the substring "10002". On a match the
                    // purchase layout replaces this panel, and it returns before the generic error
                    // layout.
                    val errorBody = response.errorBody()?.string() ?: ""
                    if (errorBody.contains("10002")) {
                        ToastUtil.show("聊天分析试用次数已用完")
                        (parent as? ViewGroup)?.removeView(this@AnalyzeContainer)
                        ImeManager.restoreKeyboardHeight()
                        ImeManager.showPurchasingLayout(26)
                        return@launch
                    }
                    showErrorLayout("分析失败")
                }
            } catch (e: CancellationException) {
                // Cancelled by the user or a new request; nothing to show.
            } catch (e: Exception) {
                // Any other failure stops the scan and shows a toast, but not the error layout.
                stopScanAnimation()
                e.printStackTrace()
                ToastUtil.show("分析请求异常")
            }
        }
    }

    /**
     * Only the first three URIs are previewed. List equality compares element by element, so
     * passing the same URIs again does nothing.
     */
    fun setImages(uris: List<Uri>) {
        lastUris = uris
        val targetUris = uris.take(3)
        
        if (loadedPreviewUris == targetUris) return

        val ivList = listOf(ivCard1, ivCard2, ivCard3)
        
        // The first card stays visible even for an empty list. Example: two URIs load cards 1 and
        // 2, then card 3 is hidden and its Glide request cleared.
        ivCard1.isVisible = true
        targetUris.forEachIndexed { index, uri ->
            ivList.getOrNull(index)?.apply {
                isVisible = true
                Glide.with(this@AnalyzeContainer)
                    .load(uri)
                    .dontAnimate()
                    .transform(TopCropTransformation())
                    .into(this)
            }
        }

        // Starting at index 1 or more keeps card 1 out of the clearing loop, even when targetUris
        // is empty.
        for (i in maxOf(1, targetUris.size) until ivList.size) {
            ivList[i]?.apply {
                isVisible = false
                Glide.with(this@AnalyzeContainer).clear(this)
            }
        }

        loadedPreviewUris = targetUris
    }

    /**
     * Shows the scan overlay, hides the list and send button, and marks the panel as analysing
     * with no result.
     */
    private fun startScanAnimation() {
        if (scanJob?.isActive == true) return

        llLoading.isVisible = true
        // The empty click listener makes the overlay swallow taps, so views underneath it get
        // none. The same pattern is used for the error layout and the root.
        llLoading.setOnClickListener {  }
        rcyAnalyzeResult.isVisible = false
        ivScanLine.isVisible = true
        ivScanBg.isVisible = true
        findViewById<ImageView>(R.id.tips_title).isVisible = false
        tvScreenSend.isVisible = false
        isAnalyzing = true
        hasResult = false
        
        hideErrorLayout()

        // The scan line moves 280 px in landscape and 400 px in portrait, 1000 ms each way,
        // reversing forever until cancelled.
        val height = if (ImeManager.isLandscape()) 280f else 400f
        
        scanAnimator = ObjectAnimator.ofFloat(ivScanLine, "translationY", 0f, height).apply {
            duration = 1000 
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }

        // If no response has arrived after two seconds, show the placeholder result list.
        scanJob = scope.launch {
            delay(2000)
            if (isAnalyzing && !hasResult) {
                isAnalyzing = false
                showAnalysisResult()
            }
        }
    }

    /**
     * Stops both the animator and the fallback timer, hides the overlay and shows the title image
     * again. isAnalyzing is left as it is.
     */
    private fun stopScanAnimation() {
        scanAnimator?.cancel()
        scanJob?.cancel()
        llLoading.isVisible = false
        ivScanBg.isVisible = false
        findViewById<ImageView>(R.id.tips_title).isVisible = true
    }

    /**
     * Shows the VIP label only for non-VIP users and resets the list to placeholders. The send
     * button stays hidden until parseStream finishes.
     */
    private fun showAnalysisResult() {
        stopScanAnimation()
        
        vipText.visibility = if (UserManager.isVip()) View.GONE else View.VISIBLE
        llError.isVisible = false
        rcyAnalyzeResult.isVisible = true
        tvScreenSend.isVisible = false

        val initialData = ArrayList<AnalyzeItem>()
        initialData.add(AnalyzeItem(0))
        initialData.add(AnalyzeItem(1))
        initialData.add(AnalyzeItem(1))
        initialData.add(AnalyzeItem(1))
        adapter.setNewInstance(initialData)
        rcyAnalyzeResult.requestLayout()
        rcyAnalyzeResult.post {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The error layout's visibility is what parseStream's final step checks to decide whether the
     * stream succeeded.
     */
    internal fun showErrorLayout(errorMsg: String) {
        vipText.isVisible = false
        stopScanAnimation()
        rcyAnalyzeResult.isVisible = false
        llLoading.isVisible = false
        llError.isVisible = true
        llError.setOnClickListener {  }
        tvErrorMsg.text = errorMsg
        tvErrorMsg.isVisible = true
        ivError.isVisible = true
        tvScreenSend.isVisible = false
    }

    private fun hideErrorLayout() {
        llError.isVisible = false
        tvErrorMsg.isVisible = false
        ivError.isVisible = false
    }

    /**
     * Runs inside analyzeJob. The parser callbacks fire on the IO thread from parser.append, and
     * each relaunches on scope with streamContext. That context carries analyzeJob's Job and the
     * main dispatcher, so updates run on the UI thread and are cancelled along with the job.
     */
    private suspend fun parseStream(inputStream: InputStream) {
        val parser = JSONStreamParser()
        // Touched only inside main-thread launches, so the success event fires at most once per
        // stream.
        var hasReportedSuccess = false
        val streamContext = coroutineContext
        
        // Code 0 is ignored. Codes 2001 to 2005 each map to their own message and any other code
        // to the generic one. The event is logged with that message, then 10002 hands over to the
        // purchase layout and everything else shows the error layout.
        parser.onErrorParsed = { code ->
            if (code != 0) {
                scope.launch(streamContext) {
                    val msg = when (code) {
                        2001 -> "图片识别失败，换一张~"
                        2002 -> "存在敏感内容，换一张~"
                        2003 -> "未检测到聊天内容，换一张~"
                        2004 -> "聊天内容太少，换一张~"
                        2005 -> "对方无任何发言，换一张~"
                        else -> "分析失败"
                    }
                    EventHelper.event("lk_keyboard_ltfx_scyc", "message" to msg)
                    
                    if (code == 10002) {
                        ToastUtil.show("聊天分析试用次数已用完")
                        (parent as? ViewGroup)?.removeView(this@AnalyzeContainer)
                        ImeManager.restoreKeyboardHeight()
                        ImeManager.showPurchasingLayout(26)
                    } else {
                        showErrorLayout(msg)
                    }
                }
            }
        }
        
        parser.onInsightParsed = { insight ->
            scope.launch(streamContext) {
                if (!hasReportedSuccess) {
                    hasReportedSuccess = true
                    EventHelper.event("lk_keyboard_ltfx_sccg")
                }
                // The insight goes into the first type 0 row. Position 0 is notified because every
                // placeholder list starts with that row.
                adapter.data.find { it.itemType == 0 }?.let {
                    it.insight = insight
                    adapter.notifyItemChanged(0)
                }
            }
        }

        parser.onGuidanceHintParsed = { hint ->
            scope.launch(streamContext) {
                adapter.data.find { it.itemType == 0 }?.let {
                    it.guidanceHint = hint
                    adapter.notifyItemChanged(0)
                }
            }
        }

        parser.onStrategyReplyParsed = { reply, index ->
            scope.launch(streamContext) {
                // Position 0 holds the insight item, replies follow it.
                val realIndex = index + 1
                // Grows the list until the target position exists. Example: index 4 gives
                // realIndex 5; a list of four rows gets two more type 1 rows, reaching size 6.
                while (adapter.data.size <= realIndex) {
                    adapter.addData(AnalyzeItem(1))
                }
                adapter.data[realIndex].reply = reply
                adapter.notifyItemChanged(realIndex)
            }
        }

        // Reads the UTF-8 stream in chunks of up to 1024 chars. The isActive check lets
        // cancellation stop it between chunks, and read errors are printed and swallowed. The
        // finally block always closes the stream.
        withContext(Dispatchers.IO) {
            try {
                val reader = inputStream.reader(Charsets.UTF_8)
                val buffer = CharArray(1024)
                var charsRead: Int
                while (reader.read(buffer).also { charsRead = it } != -1) {
                    if (!isActive) break
                    val chunk = String(buffer, 0, charsRead)
                    parser.append(chunk)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                inputStream.close()
            }
        }

        // Skipped when analyzeJob has been cancelled, since the launch inherits its Job. Earlier
        // callback launches are queued on the main thread first, so any error launch posted while
        // reading runs before this check.
        scope.launch(streamContext) {
            if (llError.visibility != VISIBLE) {
                analysisComplete = true
                lastAnalysisTime = System.currentTimeMillis()
                val iterator = adapter.data.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    // Removes reply placeholders the stream never filled. Example: with three
                    // reply slots and two replies received, position 3 is dropped.
                    if (item.itemType == 1 && item.reply == null) {
                        iterator.remove()
                    }
                }
                adapter.data.forEach { it.isStreamFinished = true }
                // Any existing end row is removed first, so exactly one type 2 row ends the list.
                val endIndex = adapter.data.indexOfFirst { it.itemType == 2 }
                if (endIndex != -1) {
                    adapter.removeAt(endIndex)
                }
                adapter.addData(AnalyzeItem(2))
                adapter.notifyDataSetChanged()
                tvScreenSend.isVisible = true
            }
        }
    }

    /**
     * Picks drawables and colours by dark mode, and title art by orientation too.
     * notifyDataSetChanged rebinds every row under the current mode.
     */
    private fun updateTheme() {
        val isDark = ThemeManager.isDarkMode()
        val isLandscape = ImeManager.isLandscape()

        findViewById<ConstraintLayout>(R.id.analyze_root).setOnClickListener {  }

        if (isDark) {
            
            vipText.setBackgroundResource(R.drawable.bg_screen_shot_vip_night)
 
            findViewById<ConstraintLayout>(R.id.analyze_root).setBackgroundResource(R.drawable.analyze_gradient_bg_night)
            ivAnalyzeSlogan.setImageResource(R.drawable.analyze_slogan_night)
            ivScanBg.setImageResource(R.drawable.scan_bg_night)
            val titleRes = if (isLandscape) R.drawable.bg_analyze_top_land_night else R.drawable.bg_analyze_top_night
            
            findViewById<ImageView>(R.id.tips_title).setImageResource(titleRes)
            findViewById<TextView>(R.id.tv_scanning).setTextColor("#FF999AA3".toColorInt())
            findViewById<TextView>(R.id.iv_dont_switch).backgroundTintList = ColorStateList.valueOf("#1AFFFFFF".toColorInt())
        } else {

            vipText.setBackgroundResource(R.drawable.bg_screen_shot_vip)
            ivScanBg.setImageResource(R.drawable.scan_bg)
            ivAnalyzeSlogan.setImageResource(R.drawable.analyze_slogan)
            findViewById<ConstraintLayout>(R.id.analyze_root).setBackgroundResource(R.drawable.analyze_gradient_bg)
            val titleRes = if (isLandscape) R.drawable.bg_analyze_top_land else R.drawable.bg_analyze_top
            findViewById<ImageView>(R.id.tips_title).setImageResource(titleRes)
            findViewById<TextView>(R.id.tv_scanning).setTextColor("#FFA2A4AB".toColorInt())
            findViewById<TextView>(R.id.iv_dont_switch).backgroundTintList = ColorStateList.valueOf("#99FFFFFF".toColorInt())
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Called by the framework with a configuration, or directly with null from onAttachedToWindow.
     * It saves visibilities, state and error text, re-inflates, rebinds views and handlers, then
     * restores them.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val isLandscape = ImeManager.isLandscape()
        lastIsLandscape = isLandscape
        
        updateConfigurationResources(context, isLandscape)
        
        val savedIsAnalyzing = isAnalyzing
        val savedLlLoadingVisibility = llLoading.visibility
        val savedRcyVisibility = rcyAnalyzeResult.visibility
        val savedLlErrorVisibility = llError.visibility
        val savedSendBtnVisibility = tvScreenSend.visibility
        val savedErrorMsg = tvErrorMsg.text

        // Removes the old views; the adapter is kept, so the list rows carry over to the new
        // RecyclerView.
        removeAllViews()
        LayoutInflater.from(context).inflate(R.layout.lk_container_analyze, this)

        rcyAnalyzeResult = findViewById(R.id.rcy_analyze_result)
        tvScreenSend = findViewById(R.id.tv_screen_send)
        llLoading = findViewById(R.id.ll_loading)
        ivScanLine = findViewById(R.id.iv_scan_line)
        ivScanBg = findViewById(R.id.iv_scan_bg)
        ivAnalyzeSlogan = findViewById(R.id.tips_slogan)
        ivCard1 = findViewById(R.id.iv_card1)
        ivCard2 = findViewById(R.id.iv_card2)
        ivCard3 = findViewById(R.id.iv_card3)
        vipText = findViewById(R.id.tv_analyze_vip)
        llError = findViewById(R.id.ll_error)
        tvErrorMsg = findViewById(R.id.tv_error_msg)
        tvRetry = findViewById(R.id.tv_retry)
        ivError = findViewById(R.id.iv_error)
        vipText = findViewById(R.id.tv_analyze_vip)
        ivAnalyzeSlogan = findViewById(R.id.tips_slogan)
        ivScanBg = findViewById(R.id.iv_scan_bg)
        ivCard1 = findViewById(R.id.iv_card1)
        ivCard2 = findViewById(R.id.iv_card2)
        ivCard3 = findViewById(R.id.iv_card3)

        rcyAnalyzeResult.layoutManager = LinearLayoutManager(context)
        (rcyAnalyzeResult.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        rcyAnalyzeResult.adapter = adapter

        // Unlike the handler set in init, this close handler also hides the error layout and stops
        // the scan before clearing.
        findViewById<View>(R.id.iv_close).setOnClickListener {
            hideErrorLayout()
            stopScanAnimation()
            clearData()
            cancelAnalyzeJob()
            (parent as? ViewGroup)?.removeView(this@AnalyzeContainer)
            ImeManager.restoreKeyboardHeight()
            ImeManager.cancelAlbumUploadJob()
            ImeManager.onAnalyzeClose()
        }
        vipText.setOnClickListener {
            (parent as? ViewGroup)?.removeView(this@AnalyzeContainer)
            ImeManager.restoreKeyboardHeight()
            ImeManager.showPurchasingLayout(26)
        }
        tvRetry.setOnClickListener {
            hideErrorLayout()
            (parent as? ViewGroup)?.removeView(this@AnalyzeContainer)
            ImeManager.showAlbumLayout()
        }

        tvScreenSend.setOnClickListener {
            if (tvScreenSend.isEnabled) {
                ImeManager.performEditorAction(EditorInfo.IME_ACTION_SEND)
                EventHelper.event("lk_keyboard_ltfx_fs")
            }
        }

        // The new card views are empty, so the last preview is cleared to make setImages reload
        // instead of skipping.
        loadedPreviewUris = null
        lastUris?.let { setImages(it) }
        llLoading.visibility = savedLlLoadingVisibility
        rcyAnalyzeResult.visibility = savedRcyVisibility
        llError.visibility = savedLlErrorVisibility
        tvScreenSend.visibility = savedSendBtnVisibility
        tvErrorMsg.text = savedErrorMsg

        // The old animator targets the removed scan line, so a new one is started on the fresh
        // view if a scan was in progress.
        if (savedIsAnalyzing) {
            scanAnimator?.cancel()
            scanAnimator = ObjectAnimator.ofFloat(ivScanLine, "translationY", 0f, 300f).apply {
                duration = 1000
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
        
        updateTheme()
        updateSendBtnState()
    }

    private fun forceLoadLandscapeResources(context: Context) {
        updateConfigurationResources(context, true)
    }

    /**
     * Applies a copy of the current configuration with the orientation and night bits forced to
     * the keyboard's state, and writes it to the context's Resources object. On failure it prints
     * the error and leaves resources unchanged.
     */
    private fun updateConfigurationResources(context: Context, isLandscape: Boolean) {
        try {
            val res = context.resources
            val config = Configuration(res.configuration)
            config.orientation = if (isLandscape) {
                Configuration.ORIENTATION_LANDSCAPE
            } else {
                Configuration.ORIENTATION_PORTRAIT
            }
            
            val isNight = ThemeManager.isDarkMode()
            val nightMode = if (isNight) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
            // Clears only the night bits with the mask and then ORs in the chosen mode, keeping
            // the UI-mode type bits unchanged.
            config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or nightMode
            
            res.updateConfiguration(config, res.displayMetrics)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Center-crops horizontally but keeps the top edge of the image.
    private class TopCropTransformation : BitmapTransformation() {
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val inWidth = toTransform.width
            val inHeight = toTransform.height
            
            // Uses the larger ratio so the image covers both sides of the output. Example: a
            // 1000x2000 input into 300x300 gives scale 0.3, a 300x600 image and dx 0, so the
            // bottom 300 px are cut.
            val scale = maxOf(outWidth.toFloat() / inWidth, outHeight.toFloat() / inHeight)
            val scaledWidth = inWidth * scale

            // Any extra width is split evenly to centre the image. Example: 2000x1000 into 300x300
            // scales to 600x300, and dx = -150.
            val dx = (outWidth - scaledWidth) / 2
            val dy = 0f

            val matrix = Matrix().apply {
                setScale(scale, scale)
                postTranslate(dx, dy)
            }

            val result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
            canvas.drawBitmap(toTransform, matrix, paint)
            return result
        }

        /**
         * The fixed key bytes identify this crop in Glide's disk cache. They need to change
         * whenever the crop math changes, or old cached results will be reused.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update("top_crop_v1".toByteArray())
        }
    }
}
