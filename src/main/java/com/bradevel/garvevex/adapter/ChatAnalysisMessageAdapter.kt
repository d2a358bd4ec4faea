/*
 * Shows chat messages from two speaker roles in a RecyclerView, either all at once or revealed one
 * row at a time on a main-thread timer. The full list lives in allItems, and getItemCount exposes
 * only the first visibleCount rows, so each reveal step raises that count and inserts one row.
 * Rows from the non-"me" speaker are gated until they carry an emotion or intent; the gate lifts
 * when the stream ends or after a timeout. A revealed non-"me" row first renders without its
 * interpretation and fades it in after a short delay. The same binding code builds standalone
 * export views that use preloaded avatar bitmaps and their own time labels.
 */
package com.bradevel.garvevex.adapter

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bradevel.garvevex.chatanalysis.WxEmojiConverter
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisMessage
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisTimeLabel
import com.bradevel.garvevex.data.chatanalysis.SummaryMessageInsight
import com.bradevel.garvevex.databinding.ItemChatAnalysisMessageMeBinding
import com.bradevel.garvevex.databinding.ItemChatAnalysisMessageOtherBinding
import com.bradevel.garvevex.utils.DefaultAvatar
import com.bradevel.garvevex.utils.initialChar
import kotlin.math.roundToInt

class ChatAnalysisMessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View types come only from speakerRole: exactly "me" maps to TYPE_ME, and every other
         * value, including null, maps to TYPE_OTHER.
         */
        private const val TYPE_OTHER = 0
        private const val TYPE_ME = 1
        /**
         * Partial-bind payload: when present, only the avatar views are rebound, and the text,
         * labels and interpretation are left untouched.
         */
        private const val PAYLOAD_AVATAR = "payload_avatar"
        /**
         * Scaled by screen density in isNearBottom; at density 3 the threshold is 360 px of
         * unscrolled content below the viewport.
         */
        private const val NEAR_BOTTOM_DP = 120f
        private const val ROLE_ME = "me"
        /**
         * The wait before the next row depends on who spoke the previously revealed row: 600 ms
         * after a "me" row and 1000 ms after any other row.
         */
        private const val INTERVAL_ME_MS = 600L
        private const val INTERVAL_OTHER_MS = 1000L
        private const val ANALYSIS_DELAY_MS = 300L
        /**
         * Once a gated row has blocked for this long, gateDisabled is set and stays set for the
         * rest of the current reveal.
         */
        private const val GATE_TIMEOUT_MS = 12_000L
        private const val ANALYSIS_FADE_DURATION_MS = 220L
        /** 新出现行的整体进场动效 */
        private const val ENTRANCE_DURATION_MS = 280L
        private const val ENTRANCE_TRANSLATION_DP = 10f
        private const val ENTRANCE_SCALE = 0.97f
        /** 头像圆角 */
        private const val AVATAR_CORNER_RADIUS_DP = 4f
        private val EASE_OUT = DecelerateInterpolator(1.5f)
    }

    /**
     * Holds the full message list; rows at or beyond visibleCount exist here but are not yet
     * shown.
     */
    private var allItems: MutableList<ChatAnalysisMessage> = mutableListOf()
    /**
     * Returned by getItemCount, so only positions 0 until visibleCount are ever bound.
     */
    private var visibleCount = 0
    private var isRevealing = false
    /**
     * When true, non-"me" rows no longer wait for their analysis.
     */
    private var streamFinished = false
    private var gateDisabled = false
    /**
     * Uptime of the last reveal; 0 means none yet, and the next reveal then runs with no delay.
     */
    private var lastRevealAt = 0L
    /**
     * Tracks the one pending reveal step so a reschedule can replace it rather than add a second.
     */
    private var revealRunnable: Runnable? = null
    /** 本批次动画中应播放整体进场效果的行 */
    private val appearingRows = mutableSetOf<Int>()
    /** 已显现、待延迟后展开解读的行 */
    private val pendingAnalysisRows = mutableSetOf<Int>()

    /**
     * Fired at once by showAll, or after the entrance duration when a timed reveal finishes.
     */
    var onAllRevealed: (() -> Unit)? = null
    /** 逐行显现时请外部跟随到该下标 */
    var onStickToLatest: ((Int) -> Unit)? = null

    /**
     * Every timer in this adapter posts here, so clearScheduledWork can drop all of them at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val gateTimeoutRunnable = Runnable {
        gateTimeoutPosted = false
        gateDisabled = true
        scheduleNextReveal()
    }
    /**
     * Guards against posting the timeout twice, so the wait counts from the first block rather
     * than restarting on each retry.
     */
    private var gateTimeoutPosted = false
    private var recyclerView: RecyclerView? = null
    private var otherAvatarText: String = "聊"
    private var myAvatarUrl: String = ""
    private var otherAvatarUrl: String = ""
    /** 当前默认头像资源 */
    private var myDefaultAvatarRes: Int = 0
    private var displayTimeLabels: List<String> = emptyList()
    /**
     * Same as displayTimeLabels, except the first non-blank label is blanked; used only by
     * createExportView.
     */
    private var exportTimeLabels: List<String> = emptyList()
    /**
     * Keyed by trimmed avatar URL, plus one fixed key for the default "me" avatar.
     */
    private var exportAvatars: Map<String, Bitmap> = emptyMap()
    private var refineTimeLabels: Boolean = false

    /**
     * The map is only stored; it takes effect the next time a row or export view is bound.
     */
    fun setExportAvatars(avatars: Map<String, Bitmap>) {
        exportAvatars = avatars
    }

    /**
     * Avatar fields and the refine flag are set before branching because rebuildTimeLabels and the
     * binders read them. Replay restarts from row 0, a call during a running reveal keeps its
     * progress, and any other call shows everything.
     */
    fun submitMessages(
        messages: List<ChatAnalysisMessage>,
        otherName: String,
        myAvatarUrl: String = "",
        otherAvatarUrl: String = "",
        replay: Boolean = false,
        streamRunning: Boolean = false,
        refineTimeLabels: Boolean = false
    ) {
        otherAvatarText = otherName.initialChar()
        this.myAvatarUrl = myAvatarUrl.trim()
        this.otherAvatarUrl = otherAvatarUrl.trim()
        myDefaultAvatarRes = DefaultAvatar.current()
        this.refineTimeLabels = refineTimeLabels
        when {
            replay -> startReveal(messages, streamRunning)
            isRevealing -> updateWhileRevealing(messages)
            else -> showAll(messages)
        }
    }

    /**
     * With an empty list isRevealing stays false, nothing is scheduled and onAllRevealed is not
     * fired from here.
     */
    private fun startReveal(messages: List<ChatAnalysisMessage>, streamRunning: Boolean) {
        clearScheduledWork()
        appearingRows.clear()
        pendingAnalysisRows.clear()
        gateDisabled = false
        lastRevealAt = 0L
        // A reveal started while the stream is still running keeps the analysis gate active until
        // onStreamEnded.
        streamFinished = !streamRunning
        // A private copy, so updateInsights can replace entries without touching the caller's
        // list.
        allItems = messages.toMutableList()
        rebuildTimeLabels()
        visibleCount = 0
        isRevealing = allItems.isNotEmpty()
        notifyDataSetChanged()
        if (isRevealing) {
            scheduleNextReveal()
        }
    }

    /**
     * Keeps reveal progress across new data. Example: 5 rows visible and a 3-message list arrive →
     * visibleCount becomes 3 and the whole list is refreshed. Otherwise the visible rows are
     * rebound in place. Scheduling the next step is left to onStreamContentUpdated.
     */
    private fun updateWhileRevealing(messages: List<ChatAnalysisMessage>) {
        val previousVisible = visibleCount
        allItems = messages.toMutableList()
        rebuildTimeLabels()
        visibleCount = visibleCount.coerceAtMost(allItems.size)
        if (visibleCount < previousVisible) {
            notifyDataSetChanged()
        } else if (visibleCount > 0) {
            notifyItemRangeChanged(0, visibleCount)
        }
    }

    private fun showAll(messages: List<ChatAnalysisMessage>) {
        clearScheduledWork()
        appearingRows.clear()
        pendingAnalysisRows.clear()
        isRevealing = false
        gateDisabled = false
        lastRevealAt = 0L
        allItems = messages.toMutableList()
        rebuildTimeLabels()
        visibleCount = allItems.size
        notifyDataSetChanged()
        onAllRevealed?.invoke()
    }

    /**
     * Example: the last revealed row was "me" and was revealed 250 ms ago → delay is 600 − 250 =
     * 350 ms. If 800 ms have passed → delay is 0.
     */
    private fun scheduleNextReveal() {
        if (!isRevealing) return
        if (visibleCount >= allItems.size) {
            finishReveal()
            return
        }
        // A gated row stops the chain here; it resumes only through onStreamContentUpdated,
        // onStreamEnded or the gate timeout.
        if (!canReveal(visibleCount)) {
            startGateTimeoutIfNeeded()
            return
        }
        cancelGateTimeout()
        val now = SystemClock.uptimeMillis()
        val delay = if (visibleCount == 0 || lastRevealAt <= 0L) {
            0L
        } else {
            val interval = if (allItems[visibleCount - 1].speakerRole == ROLE_ME) {
                INTERVAL_ME_MS
            } else {
                INTERVAL_OTHER_MS
            }
            (interval - (now - lastRevealAt)).coerceAtLeast(0L)
        }
        // Replaces any earlier pending step so two reveal chains never run at once.
        revealRunnable?.let(handler::removeCallbacks)
        val runnable = Runnable { revealNext() }
        revealRunnable = runnable
        handler.postDelayed(runnable, delay)
    }

    /**
     * Conditions are checked again because the list, the stream state or the gate may have changed
     * during the delay.
     */
    private fun revealNext() {
        revealRunnable = null
        if (!isRevealing) return
        if (visibleCount >= allItems.size) {
            finishReveal()
            return
        }
        val index = visibleCount
        if (!canReveal(index)) {
            startGateTimeoutIfNeeded()
            return
        }
        val message = allItems[index]
        // Measured before the insert so it reflects where the user was scrolled, not the grown
        // content.
        val stickToBottom = isNearBottom()
        appearingRows.add(index)
        // Non-"me" rows are inserted with their interpretation hidden, then revealAnalysis runs
        // 300 ms later.
        if (message.speakerRole != ROLE_ME) {
            pendingAnalysisRows.add(index)
            handler.postDelayed({ revealAnalysis(index) }, ANALYSIS_DELAY_MS)
        }
        visibleCount = index + 1
        lastRevealAt = SystemClock.uptimeMillis()
        // index equals the old count, so this appends exactly one row at the end.
        notifyItemInserted(index)
        if (stickToBottom) {
            followLatest()
        }
        // Chains the next step; the loop ends in finishReveal once every row is visible.
        scheduleNextReveal()
    }

    /**
     * The callback, when set, fully replaces the adapter's own scroll; scrollToPosition runs only
     * when it is null.
     */
    private fun followLatest() {
        val last = visibleCount - 1
        if (last < 0) return
        onStickToLatest?.invoke(last) ?: recyclerView?.scrollToPosition(last)
    }

    /**
     * Out-of-range index → false; "me" rows always pass; other rows pass once the gate is off or
     * the stream has ended, or else only when emotion or intent is non-blank.
     */
    private fun canReveal(index: Int): Boolean {
        val message = allItems.getOrNull(index) ?: return false
        if (message.speakerRole == ROLE_ME) return true
        if (gateDisabled || streamFinished) return true
        return hasVisibleAnalysis(message)
    }

    private fun startGateTimeoutIfNeeded() {
        if (gateDisabled || gateTimeoutPosted) return
        gateTimeoutPosted = true
        handler.postDelayed(gateTimeoutRunnable, GATE_TIMEOUT_MS)
    }

    private fun cancelGateTimeout() {
        if (!gateTimeoutPosted) return
        handler.removeCallbacks(gateTimeoutRunnable)
        gateTimeoutPosted = false
    }

    /**
     * isRevealing drops at once, while appearingRows and onAllRevealed wait one entrance duration
     * so the last row's animation can finish first.
     */
    private fun finishReveal() {
        isRevealing = false
        handler.postDelayed({
            appearingRows.clear()
            onAllRevealed?.invoke()
        }, ENTRANCE_DURATION_MS)
    }

    /**
     * A false remove means the row was already handled or cleared by a reset, so nothing happens.
     * The row also leaves pendingAnalysisRows when its holder is off-screen or the analysis is
     * still blank, so a later bind or updateInsights shows it without the fade.
     */
    private fun revealAnalysis(index: Int) {
        if (!pendingAnalysisRows.remove(index)) return
        if (index >= visibleCount) return
        val message = allItems.getOrNull(index) ?: return
        if (!hasVisibleAnalysis(message)) return
        val holder = recyclerView?.findViewHolderForAdapterPosition(index) as? OtherHolder ?: return
        val stickToBottom = isNearBottom()
        holder.revealInterpretation(message)
        if (stickToBottom) {
            followLatest()
        }
    }

    /**
     * Lets a row held by the gate be checked again after its message gained analysis.
     */
    fun onStreamContentUpdated() {
        if (!isRevealing) return
        scheduleNextReveal()
    }

    /**
     * Marks the stream ended even when no reveal is running, so later gate checks always pass.
     */
    fun onStreamEnded() {
        streamFinished = true
        cancelGateTimeout()
        if (isRevealing) {
            scheduleNextReveal()
        }
    }

    /**
     * Keeps allItems and the time labels, hides every row and re-arms the gate, because
     * streamFinished returns to false.
     */
    fun resetForReplay() {
        clearScheduledWork()
        appearingRows.clear()
        pendingAnalysisRows.clear()
        gateDisabled = false
        lastRevealAt = 0L
        streamFinished = false
        visibleCount = 0
        isRevealing = allItems.isNotEmpty()
        notifyDataSetChanged()
    }

    /**
     * Does not fire onAllRevealed.
     */
    fun clearMessages() {
        clearScheduledWork()
        appearingRows.clear()
        pendingAnalysisRows.clear()
        allItems = mutableListOf()
        displayTimeLabels = emptyList()
        exportTimeLabels = emptyList()
        visibleCount = 0
        isRevealing = false
        gateDisabled = false
        streamFinished = false
        lastRevealAt = 0L
        notifyDataSetChanged()
    }

    /**
     * The final call drops every callback on this handler, including pending revealAnalysis and
     * finishReveal posts; pendingAnalysisRows is left for the caller to clear.
     */
    private fun clearScheduledWork() {
        revealRunnable?.let(handler::removeCallbacks)
        revealRunnable = null
        handler.removeCallbacks(gateTimeoutRunnable)
        gateTimeoutPosted = false
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * No attached RecyclerView counts as near the bottom. Example: range 5000, extent 1800, offset
     * 2900 → 300 px remain, which is within 360 px at density 3.
     */
    private fun isNearBottom(): Boolean {
        val rv = recyclerView ?: return true
        val threshold = NEAR_BOTTOM_DP * rv.resources.displayMetrics.density
        val remaining = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent() - rv.computeVerticalScrollOffset()
        return remaining <= threshold
    }

    /**
     * Returns early when the URLs and the default resource are all unchanged; otherwise only the
     * visible rows get an avatar-only rebind.
     */
    fun updateAvatars(myAvatarUrl: String, otherAvatarUrl: String) {
        val normalizedMy = myAvatarUrl.trim()
        val normalizedOther = otherAvatarUrl.trim()
        val defaultRes = DefaultAvatar.current()
        if (normalizedMy == this.myAvatarUrl &&
            normalizedOther == this.otherAvatarUrl &&
            defaultRes == myDefaultAvatarRes
        ) return
        this.myAvatarUrl = normalizedMy
        this.otherAvatarUrl = normalizedOther
        myDefaultAvatarRes = defaultRes
        if (visibleCount > 0) {
            notifyItemRangeChanged(0, visibleCount, PAYLOAD_AVATAR)
        }
    }

    fun updateOtherName(otherName: String) {
        val updated = otherName.initialChar()
        if (updated == otherAvatarText) return
        otherAvatarText = updated
        if (visibleCount > 0) {
            notifyItemRangeChanged(0, visibleCount, PAYLOAD_AVATAR)
        }
    }

    /**
     * Without refining, only row 0 shows its raw sentAt. With refining, a parsed label shows for
     * row 0, after an unparseable gap, or when the gap to the previous parsed message reaches
     * GROUP_GAP_MS.
     */
    private fun rebuildTimeLabels() {
        if (allItems.isEmpty()) {
            displayTimeLabels = emptyList()
            exportTimeLabels = emptyList()
            return
        }
        if (!refineTimeLabels) {
            displayTimeLabels = allItems.mapIndexed { index, item ->
                if (index == 0) (item.sentAt ?: "").trim() else ""
            }
            exportTimeLabels = dropFirstTimeLabel(displayTimeLabels)
            return
        }
        // One clock reading is shared by every label in this pass.
        val now = System.currentTimeMillis()
        var lastKeptMillis: Long? = null
        displayTimeLabels = allItems.mapIndexed { index, item ->
            val fallback = (item.sentAt ?: "").trim()
            val millis = ChatAnalysisTimeLabel.parse(fallback)
                ?: return@mapIndexed if (index == 0) fallback else ""
            val previous = lastKeptMillis
            // 与上一条间隔不足 5 分钟时不重复显示时间
            val label = if (
                index == 0 ||
                previous == null ||
                millis - previous >= ChatAnalysisTimeLabel.GROUP_GAP_MS
            ) {
                ChatAnalysisTimeLabel.format(millis, now)
            } else {
                ""
            }
            // Updated even when the label is hidden, so each gap is measured to the previous
            // parsed message, not to the last label shown.
            lastKeptMillis = millis
            label
        }
        exportTimeLabels = dropFirstTimeLabel(displayTimeLabels)
    }

    /**
     * Blanks only the first non-blank label. Example: ["", "Mon", "", "Tue"] → ["", "", "",
     * "Tue"].
     */
    private fun dropFirstTimeLabel(labels: List<String>): List<String> {
        var firstLabelDropped = false
        return labels.map { label ->
            if (!firstLabelDropped && label.isNotBlank()) {
                firstLabelDropped = true
                ""
            } else {
                label
            }
        }
    }

    /**
     * Reads allItems directly, so rows not yet revealed can be exported too. Analysis is never
     * suppressed, no entrance animation runs, and the view is inflated but not attached to parent.
     */
    fun createExportView(parent: ViewGroup, position: Int): View {
        val inflater = LayoutInflater.from(parent.context)
        val item = allItems[position]
        val exportTimeLabel = exportTimeLabels.getOrElse(position) { "" }
        return if (getItemViewType(position) == TYPE_ME) {
            ItemChatAnalysisMessageMeBinding.inflate(inflater, parent, false).also {
                bindMe(it, item, exportTimeLabel)
                it.root.alpha = 1f
                it.root.translationX = 0f
            }.root
        } else {
            ItemChatAnalysisMessageOtherBinding.inflate(inflater, parent, false).also {
                bindOther(it, item, suppressAnalysis = false, timeLabel = exportTimeLabel)
                it.root.alpha = 1f
                it.root.translationX = 0f
            }.root
        }
    }

    /**
     * Blank message ids are skipped, and for duplicate ids the last insight wins. Blank emotion or
     * intent clears the field to null.
     */
    fun updateInsights(insights: List<SummaryMessageInsight>) {
        if (insights.isEmpty()) return
        val byMessageId = insights
            .filter { it.messageId.isNotBlank() }
            .associateBy { it.messageId }
        if (byMessageId.isEmpty()) return

        allItems.forEachIndexed { index, item ->
            val insight = byMessageId[item.messageId] ?: return@forEachIndexed
            val nextEmotion = insight.emotion.ifBlank { null }
            val nextIntent = insight.intent.ifBlank { null }
            if (item.emotion == nextEmotion && item.intent == nextIntent) return@forEachIndexed
            allItems[index] = item.copy(emotion = nextEmotion, intent = nextIntent)
            // Rows still pending their analysis reveal are not rebound here; revealAnalysis reads
            // the updated allItems entry when it runs.
            if (index < visibleCount && index !in pendingAnalysisRows) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * A copy, so callers cannot change allItems through it.
     */
    fun snapshot(): List<ChatAnalysisMessage> = allItems.toList()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * All timers are cancelled, so a running reveal stops advancing while detached.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        clearScheduledWork()
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemViewType(position: Int): Int {
        return if (allItems[position].speakerRole == ROLE_ME) TYPE_ME else TYPE_OTHER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_ME) {
            val binding = ItemChatAnalysisMessageMeBinding.inflate(inflater, parent, false)
            MeHolder(binding)
        } else {
            val binding = ItemChatAnalysisMessageOtherBinding.inflate(inflater, parent, false)
            OtherHolder(binding)
        }
    }

    /**
     * Only revealed rows are exposed, so positions below visibleCount are always valid allItems
     * indexes.
     */
    override fun getItemCount(): Int = visibleCount

    /**
     * Rows waiting in pendingAnalysisRows render with their interpretation hidden even when data
     * exists.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = allItems[position]
        val timeLabel = displayTimeLabels.getOrElse(position) { "" }
        when (holder) {
            is MeHolder -> holder.bind(item, timeLabel)
            is OtherHolder -> holder.bind(
                item = item,
                timeLabel = timeLabel,
                suppressAnalysis = position in pendingAnalysisRows
            )
        }
        applyEntrance(holder.itemView, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any avatar payload in the batch means an avatar-only bind; an empty list or other
        // payloads fall through to a full bind.
        if (payloads.contains(PAYLOAD_AVATAR)) {
            when (holder) {
                is MeHolder -> holder.bindAvatar()
                is OtherHolder -> holder.bindAvatar()
            }
            return
        }
        onBindViewHolder(holder, position)
    }

    /**
     * Stops any running entrance or fade so a reused view does not start half-transparent or
     * offset.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate().cancel()
        resetTransform(holder.itemView)
        super.onViewRecycled(holder)
    }

    /** 仅新出现的行播放整体进场；其余 bind 直接复位变换 */
    private fun applyEntrance(view: View, position: Int) {
        view.animate().cancel()
        // remove makes the entrance play once per position; a later rebind of the same row resets
        // instead.
        if (appearingRows.remove(position)) {
            // Example: 10 dp at density 2.75 → 27.5 px starting offset below the final position.
            val translation = ENTRANCE_TRANSLATION_DP * view.resources.displayMetrics.density
            view.alpha = 0f
            view.translationY = translation
            view.scaleX = ENTRANCE_SCALE
            view.scaleY = ENTRANCE_SCALE
            view.animate()
                .alpha(1f)
                .translationY(0f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(ENTRANCE_DURATION_MS)
                .setInterpolator(EASE_OUT)
                .start()
        } else {
            resetTransform(view)
        }
    }

    private fun resetTransform(view: View) {
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        view.scaleX = 1f
        view.scaleY = 1f
    }

    private inner class MeHolder(private val binding: ItemChatAnalysisMessageMeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChatAnalysisMessage, timeLabel: String) {
            bindMe(binding, item, timeLabel)
        }

        fun bindAvatar() {
            renderAvatar(binding.myAvatarImage, binding.myAvatarText, myAvatarUrl, myDefaultAvatarRes)
        }
    }

    /**
     * Export views call this directly with their own label; adapter rows get theirs from
     * displayTimeLabels.
     */
    private fun bindMe(binding: ItemChatAnalysisMessageMeBinding, item: ChatAnalysisMessage, timeLabel: String = "") {
        bindTimeLabel(binding.timeLabelText, timeLabel)
        binding.messageText.text = WxEmojiConverter.replace(item.content)
        renderAvatar(binding.myAvatarImage, binding.myAvatarText, myAvatarUrl, myDefaultAvatarRes)
    }

    /**
     * A blank label hides the view entirely rather than leaving an empty line.
     */
    private fun bindTimeLabel(view: TextView, text: String) {
        if (text.isBlank()) {
            view.visibility = View.GONE
        } else {
            view.text = text
            view.visibility = View.VISIBLE
        }
    }

    private inner class OtherHolder(private val binding: ItemChatAnalysisMessageOtherBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Cached so revealInterpretation can rebind with the same label the adapter last supplied.
         */
        private var timeLabel: String = ""

        /**
         * @param suppressAnalysis true 时即便已有解读也按"未揭晓"渲染，
         * 用于"已显现但解读未揭晓"的状态。
         */
        fun bind(item: ChatAnalysisMessage, timeLabel: String, suppressAnalysis: Boolean = false) {
            this.timeLabel = timeLabel
            bindOther(binding, item, suppressAnalysis = suppressAnalysis, timeLabel = timeLabel)
        }

        fun bindAvatar() {
            binding.otherAvatarText.text = otherAvatarText
            renderAvatar(binding.otherAvatarImage, binding.otherAvatarText, otherAvatarUrl)
        }

        /**
         * Rebinds with analysis allowed, then fades the container from 0 only if the bind made it
         * visible.
         */
        fun revealInterpretation(item: ChatAnalysisMessage) {
            bind(item, timeLabel = timeLabel, suppressAnalysis = false)
            val container = binding.interpretationContainer
            if (container.visibility != View.VISIBLE) return
            container.alpha = 0f
            container.animate()
                .alpha(1f)
                .setDuration(ANALYSIS_FADE_DURATION_MS)
                .setInterpolator(EASE_OUT)
                .start()
        }
    }

    /**
     * Emotion and intent come first; when blank, interpretationTitle or interpretationDescription
     * are used with a fixed prefix symbol. The gate and revealAnalysis look only at emotion and
     * intent, not at these fallbacks.
     */
    private fun bindOther(
        binding: ItemChatAnalysisMessageOtherBinding,
        item: ChatAnalysisMessage,
        suppressAnalysis: Boolean = false,
        timeLabel: String = ""
    ) {
        bindTimeLabel(binding.timeLabelText, timeLabel)
        binding.messageText.text = WxEmojiConverter.replace(item.content)
        binding.otherAvatarText.text = otherAvatarText
        renderAvatar(binding.otherAvatarImage, binding.otherAvatarText, otherAvatarUrl)

        val emotionTitle = item.emotion.orEmpty().ifBlank {
            item.interpretationTitle.orEmpty().takeIf { it.isNotBlank() }?.let { "\uD83D\uDE0A $it" }.orEmpty()
        }
        val intentTitle = item.intent.orEmpty().ifBlank {
            item.interpretationDescription.orEmpty().takeIf { it.isNotBlank() }?.let { "◎ $it" }.orEmpty()
        }
        // Example: emotion null and interpretationTitle "tired" give a non-blank emotionTitle, so
        // the container shows unless suppressed.
        val hasAnalysis = !suppressAnalysis && (emotionTitle.isNotBlank() || intentTitle.isNotBlank())

        binding.interpretationContainer.visibility = if (hasAnalysis) View.VISIBLE else View.GONE
        // Reset because an interrupted fade or a recycled view may have left the alpha below 1.
        binding.interpretationContainer.alpha = 1f

        binding.emotionTitle.text = emotionTitle
        binding.emotionTitle.visibility = if (emotionTitle.isBlank()) View.GONE else View.VISIBLE
        binding.intentTitle.text = intentTitle
        binding.intentTitle.visibility = if (intentTitle.isBlank()) View.GONE else View.VISIBLE
    }

    /**
     * 加载头像，带轻微圆角。
     *
     * 优先级：
     * 1) 预导出的 Bitmap
     * 2) URL → Glide 加载
     * 3) 空白 + 默认头像资源 → Glide 加载默认图
     * 4) 否则文字占位
     */
    private fun renderAvatar(image: ImageView, fallbackText: TextView, url: String, defaultRes: Int = 0) {
        val clean = url.trim()
        // The fixed default key is used only for a blank URL with a nonzero default resource.
        val cached = if (clean.isEmpty()) {
            if (defaultRes != 0) exportAvatars["__default_my_avatar__"] else null
        } else {
            exportAvatars[clean]
        }
        // Recycled bitmaps are skipped, falling through to a Glide load or the text placeholder.
        if (cached != null && !cached.isRecycled) {
            fallbackText.visibility = View.GONE
            image.visibility = View.VISIBLE
            // Cancels any earlier load into this view so a late result can't overwrite this bitmap.
            Glide.with(image).clear(image)
            val drawable = RoundedBitmapDrawableFactory.create(image.resources, cached).apply {
                setAntiAlias(true)
                cornerRadius = avatarCornerRadiusPx(image).toFloat()
            }
            image.setImageDrawable(drawable)
            return
        }
        val useDefaultDrawable = clean.isBlank() && defaultRes != 0
        // Blank URL and no default resource → text placeholder, and the clear cancels any load
        // still targeting the image.
        if (clean.isBlank() && !useDefaultDrawable) {
            fallbackText.visibility = View.VISIBLE
            image.visibility = View.GONE
            Glide.with(image).clear(image)
            return
        }
        fallbackText.visibility = View.GONE
        image.visibility = View.VISIBLE
        // The same dp radius is used as for the cached bitmap path, so both paths give matching
        // corners.
        val corners = RoundedCorners(avatarCornerRadiusPx(image))
        val request = Glide.with(image)
        if (useDefaultDrawable) {
            request
                .load(defaultRes)
                .transform(CenterCrop(), corners)
                .into(image)
        } else {
            request
                .load(clean)
                .transform(CenterCrop(), corners)
                .into(image)
        }
    }

    /**
     * Example: 4 dp at density 2.625 → 10.5 → rounds to 11 px.
     */
    private fun avatarCornerRadiusPx(image: View): Int =
        (AVATAR_CORNER_RADIUS_DP * image.resources.displayMetrics.density).roundToInt()

    /**
     * Only emotion and intent count here, unlike the fallback titles used by bindOther.
     */
    private fun hasVisibleAnalysis(item: ChatAnalysisMessage): Boolean {
        return !item.emotion.isNullOrBlank() || !item.intent.isNullOrBlank()
    }
}
