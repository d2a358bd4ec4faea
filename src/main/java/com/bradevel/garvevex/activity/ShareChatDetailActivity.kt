/*
 * Loads one chat analysis record by id, shows it in a list, and on a share tap draws the same
 * messages from an offscreen layout onto one bitmap. The bitmap is saved as a JPEG in the cache
 * directory and handed to WxSdk for a friend or timeline share. initView creates the repository,
 * initialises the SDK and starts loading. detail stays null until loading succeeds, and
 * shareToWechat refuses to run before then. isSharing allows one render-and-share at a time and is
 * cleared after each attempt, whether it succeeded or failed.
 */
package com.bradevel.garvevex.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.ChatAnalysisMessageAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisDetail
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.databinding.ActivityShareChatDetailBinding
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.utils.ToastUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 分享专用详情页，使用独立布局渲染长图并分享到微信好友或朋友圈。 */
class ShareChatDetailActivity : BaseActivity<ActivityShareChatDetailBinding>() {
    companion object {
        private const val EXTRA_RECORD_ID = "record_id"
        // 长图 bitmap 的最大像素数，超过时 bitmap 宽高按比例缩小。
        private const val MAX_EXPORT_PIXELS = 16_000_000L
        // 分享图片文件的大小上限（20MB）。
        private const val MAX_SHARE_FILE_BYTES = 20L * 1024 * 1024

        /**
         * The record id travels as a Long extra, which loadDetail reads back with -1 as the
         * default.
         */
        fun newIntent(context: Context, recordId: Long): Intent {
            return Intent(context, ShareChatDetailActivity::class.java).putExtra(EXTRA_RECORD_ID, recordId)
        }
    }

    lateinit var repository: ChatAnalysisRepository
    private val messageAdapter = ChatAnalysisMessageAdapter()
    private var detail: ChatAnalysisDetail? = null
    /**
     * Set before the share coroutine starts and cleared at its end, so repeated taps during
     * rendering are ignored.
     */
    private var isSharing = false

    override fun initView(savedInstanceState: Bundle?) {
        repository = ChatAnalysisRepository(this)
        WxSdk.init(application)
        binding.messageRecyclerView.adapter = messageAdapter
        binding.messageRecyclerView.itemAnimator = null
        binding.backButton.setOnClickListener { finish() }
        binding.wechatButton.setOnClickListener { shareToWechat(false) }
        binding.timelineButton.setOnClickListener { shareToWechat(true) }
        setupInsets()
        loadDetail()
    }

    private fun setupInsets() {
        // The base heights are read once, outside the listener, so each inset dispatch adds the
        // insets to the original height instead of to an already enlarged one.
        val toolbarBaseHeight = binding.toolbar.layoutParams.height
        val actionBaseHeight = binding.shareActions.layoutParams.height
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolbar.updateLayoutParams {
                height = toolbarBaseHeight + systemBars.top
            }
            binding.toolbar.updatePadding(top = systemBars.top)
            binding.shareActions.updateLayoutParams {
                height = actionBaseHeight + systemBars.bottom
            }
            binding.shareActions.updatePadding(bottom = systemBars.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun loadDetail() {
        lifecycleScope.launch {
            // A missing extra yields -1, which is passed to the repository unchanged.
            val recordId = intent.getLongExtra(EXTRA_RECORD_ID, -1L)
            val currentDetail = withContext(Dispatchers.IO) {
                repository.detailOrRemote(recordId)
            }
            // Without a record the page cannot render or share anything, so it closes after the
            // toast.
            if (currentDetail == null) {
                ToastUtil.show("本机未找到该分析材料")
                finish()
                return@launch
            }
            detail = currentDetail
            binding.chatUserNameText.text = currentDetail.chatUserName
            binding.chatTimeText.text = currentDetail.analyzedAt.ifBlank { "聊天记录" }
            messageAdapter.submitMessages(
                messages = currentDetail.messages,
                otherName = currentDetail.chatUserName
            )
        }
    }

    private fun shareToWechat(timeline: Boolean) {
        val currentDetail = detail ?: run {
            ToastUtil.show("聊天详情正在加载")
            return
        }
        if (isSharing) return
        if (!WxSdk.wxInstalled()) {
            ToastUtil.show("当前手机未安装微信App")
            return
        }
        // Set synchronously before the launch, so a second tap while the image is being built
        // returns at the isSharing check.
        isSharing = true
        showLoading("正在生成长图")
        lifecycleScope.launch {
            runCatching {
                // Inflating, measuring and drawing stay on the lifecycleScope main dispatcher.
                // Only the file compression is moved to IO.
                val shareBitmap = renderFullShareBitmap(currentDetail)
                val shareFile = withContext(Dispatchers.IO) {
                    saveShareBitmap(shareBitmap)
                }
                // bitmap 已写入文件，立即回收以释放约 2×宽×高 字节的内存。
                shareBitmap.recycle()
                WxSdk.shareImage(shareFile.absolutePath, timeline)
            }.onFailure {
                ToastUtil.show("长图生成失败，请重试")
            }
            hideLoading()
            isSharing = false
        }
    }

    /**
     * 把当前详情内容渲染成一张完整长图。
     *
     * RGB_565 比 ARGB_8888 内存减半，总像素超过 [MAX_EXPORT_PIXELS] 时按比例缩小。
     */
    private fun renderFullShareBitmap(currentDetail: ChatAnalysisDetail): Bitmap {
        val root = LayoutInflater.from(this).inflate(R.layout.layout_share_chat_image, binding.root, false)
        root.findViewById<TextView>(R.id.shareImageUserName).text = currentDetail.chatUserName
        root.findViewById<TextView>(R.id.shareImageTime).text = currentDetail.analyzedAt.ifBlank { "聊天记录" }
        val messageContainer = root.findViewById<LinearLayout>(R.id.shareImageMessageContainer)
        // Each message index gets its export view from the adapter, which holds the list submitted
        // in loadDetail.
        currentDetail.messages.indices.forEach { messageContainer.addView(messageAdapter.createExportView(messageContainer, it)) }
        // With 1080 px width at density 3, 1080−120=960 lies between 840 and 1140, so the width is
        // 960. With 720 px at density 2 it is 640.
        val width = (resources.displayMetrics.widthPixels - dp(40)).coerceAtMost(dp(380)).coerceAtLeast(dp(280))
        root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // An UNSPECIFIED height lets the layout grow to its full content. The floor of 1 keeps
        // createBitmap from getting a zero size.
        val height = root.measuredHeight.coerceAtLeast(1)
        root.layout(0, 0, width, height)

        // 按像素阈值计算实际导出比例。
        val totalPixels = width.toLong() * height.toLong()
        val scale = if (totalPixels <= MAX_EXPORT_PIXELS) {
            1f
        } else {
            // Scaling both sides by the square root keeps the aspect ratio. For 1000×32000 (32M
            // pixels), the scale is √0.5≈0.707, giving 707×22627.
            kotlin.math.sqrt(MAX_EXPORT_PIXELS.toDouble() / totalPixels.toDouble()).toFloat()
        }
        val exportWidth = (width * scale).toInt().coerceAtLeast(1)
        val exportHeight = (height * scale).toInt().coerceAtLeast(1)

        return Bitmap.createBitmap(exportWidth, exportHeight, Bitmap.Config.RGB_565).apply {
            val canvas = Canvas(this)
            // RGB_565 has no alpha, so the background is filled first. canvas.scale then lets the
            // view, laid out at full width, draw into the smaller bitmap.
            canvas.drawColor(Color.rgb(238, 240, 255))
            canvas.scale(scale, scale)
            root.draw(canvas)
        }
    }

    /**
     * 以 JPEG 保存长图。
     * 初始质量 92，文件超过 [MAX_SHARE_FILE_BYTES] 时每次降低 8 重新压缩，最低到 60。
     */
    fun saveShareBitmap(bitmap: Bitmap): File {
        val dir = File(cacheDir, "chat_analysis_share").apply { mkdirs() }
        val file = File(dir, "chat_analysis_${System.currentTimeMillis()}.jpg")
        var quality = 92
        do {
            // Each pass overwrites the same file with a fresh compression.
            file.outputStream().use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
            }
            if (file.length() <= MAX_SHARE_FILE_BYTES) break
            quality -= 8
        } while (quality >= 60)
        return file
    }

    /**
     * Truncates toward zero. For example, 40 dp at density 2.75 gives 110 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
