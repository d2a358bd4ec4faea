/*
 * Shows one contact's analysis records, loaded from the repository 20 at a time for the contact id
 * taken from the intent extras. A pull-to-refresh, or a resume while the list is empty, reloads
 * page 1 through loadPage. Scrolling to the bottom asks for the next page. The fields page,
 * hasMore and isLoading are shared by these paths and keep only one request running at a time.
 * Deletes go through deleteHelper, and tapping a row opens the detail screen as a history record.
 */
package com.bradevel.garvevex.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.adapter.ChatAnalysisRecordAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.chatanalysis.ChatAnalysisRecordDeleteHelper
import com.bradevel.garvevex.chatanalysis.ChatAnalysisSwipeDelete
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRecord
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.databinding.ActivityChatAnalysisRecordListBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.utils.RecyclerFlyIn
import com.bradevel.garvevex.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * "和ta的历史分析"页面：
 * 仅展示当前联系人的分析记录，支持刷新、分页加载和滑动删除。
 */
class ChatAnalysisContactHistoryActivity : BaseActivity<ActivityChatAnalysisRecordListBinding>() {
    /**
     * openDetail is passed as the row click callback when the activity is constructed.
     */
    private val adapter = ChatAnalysisRecordAdapter(this::openDetail)
    internal lateinit var repository: ChatAnalysisRepository
    private lateinit var swipeDelete: ChatAnalysisSwipeDelete
    private lateinit var deleteHelper: ChatAnalysisRecordDeleteHelper
    /**
     * Last page the server confirmed, 0 before any load, so an append is never sent until a reset
     * has loaded page 1.
     */
    private var page = 0
    private var hasMore = true
    private var isLoading = false
    /**
     * Stays -1 when the extra is missing, and refresh treats any value of 0 or below as having no
     * contact.
     */
    private var chatUserId: Long = -1
        private set
    private var chatUserName = ""
    /**
     * Makes sure the fly-in animation plays only once, on the first page that has any records.
     */
    private var playedEnterAnimation = false

    companion object {
        private const val EXTRA_CHAT_USER_ID = "chat_user_id"
        private const val EXTRA_CHAT_USER_NAME = "chat_user_name"

        fun newIntent(context: Context, chatUserId: Long, chatUserName: String): Intent {
            return Intent(context, ChatAnalysisContactHistoryActivity::class.java)
                .putExtra(EXTRA_CHAT_USER_ID, chatUserId)
                .putExtra(EXTRA_CHAT_USER_NAME, chatUserName)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        chatUserId = intent.getLongExtra(EXTRA_CHAT_USER_ID, -1)
        // A missing or blank name falls back to "TA" in the title.
        chatUserName = intent.getStringExtra(EXTRA_CHAT_USER_NAME).orEmpty().ifBlank { "TA" }
        repository = ChatAnalysisRepository(this)
        binding.titleText.text = "和" + chatUserName + "的历史分析"
        binding.recyclerView.adapter = adapter
        binding.backButton.setOnClickListener { finish() }
        applyWindowInsets()
        setupRefresh()
        setupLoadMore()
        // This must run after the repository is assigned above, because the delete helper receives
        // it.
        setupSwipeDelete()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only while the list is empty, so returning from the detail screen keeps the
        // pages already loaded.
        if (::repository.isInitialized && adapter.itemCount == 0) refresh()
    }

    private fun applyWindowInsets() {
        // The base paddings are read once, so repeated inset callbacks do not pile up. For
        // example, a base of 16 plus a 24 status bar always gives 40, never 64.
        val headerTop = binding.header.paddingTop
        val listBottom = binding.recyclerView.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.header.setPadding(
                binding.header.paddingLeft,
                headerTop + systemBars.top,
                binding.header.paddingRight,
                binding.header.paddingBottom
            )
            binding.recyclerView.setPadding(
                binding.recyclerView.paddingLeft,
                binding.recyclerView.paddingTop,
                binding.recyclerView.paddingRight,
                listBottom + systemBars.bottom
            )
            // Returning the insets unconsumed lets child views receive them too.
            insets
        }
    }

    private fun setupRefresh() {
        binding.refreshLayout.setOnRefreshListener { refresh(true) }
    }

    private fun setupLoadMore() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy <= 0) return
                // A next page is loaded only on a downward scroll after the list can no longer
                // scroll down.
                if (recyclerView.canScrollVertically(1)) return
                loadPage(false)
            }
        })
    }

    private fun setupSwipeDelete() {
        // The swipeDelete lambda delays reading the field, which is only assigned after this
        // helper exists, and reading it earlier would throw.
        deleteHelper = ChatAnalysisRecordDeleteHelper(
            this,
            repository,
            adapter,
            { swipeDelete },
            ::updateEmptyState
        )
        deleteHelper.register()
        swipeDelete = ChatAnalysisSwipeDelete(binding.recyclerView, adapter) { deleteHelper.confirm(it) }
    }

    private fun updateEmptyState() {
        val empty = adapter.itemCount == 0
        binding.emptyView.root.visibility = if (empty) View.VISIBLE else View.GONE
        // The count line stays visible even when the list is empty.
        binding.messageCount.visibility = View.VISIBLE
    }

    private fun refresh(close: Boolean = false) {
        // Without a valid contact there is no request: the count shows zero, the empty view
        // appears, and a pending pull-to-refresh ends as failed.
        if (chatUserId <= 0) {
            binding.messageCount.text = "共0条分析记录"
            updateEmptyState()
            if (close) binding.refreshLayout.finishRefresh(false)
            return
        }
        loadPage(true, close)
    }

    private fun submitFirstPage(records: List<ChatAnalysisRecord>) {
        if (!playedEnterAnimation && records.isNotEmpty()) {
            playedEnterAnimation = true
            RecyclerFlyIn.play(binding.recyclerView, records.size)
            adapter.submitList(records, true)
        } else {
            adapter.submitList(records)
        }
    }

    private fun loadPage(reset: Boolean, close: Boolean = false) {
        // A refresh that arrives while a load is running is closed as failed instead of being
        // queued.
        if (isLoading) {
            if (close) binding.refreshLayout.finishRefresh(false)
            return
        }
        // Appends stop once the server reports no more pages, but a reset always goes through.
        if (!reset && !hasMore) return
        isLoading = true
        if (!reset) {
            binding.loadMoreProgress.visibility = View.VISIBLE
        }
        // For example, after page 2 has loaded an append requests page 3, while a reset always
        // requests page 1.
        val requestPage = if (reset) 1 else page + 1
        lifecycleScope.launch {
            var success = false
            runCatching {
                withContext(Dispatchers.IO) {
                    repository.remoteRecords(requestPage, 20, chatUserId)
                }
            }.onSuccess { result ->
                success = true
                // A currentPage of 0 or below from the server falls back to the page that was
                // requested.
                page = result.currentPage.takeIf { it > 0 } ?: requestPage
                hasMore = result.hasMore
                binding.messageCount.text = "共${result.total}条分析记录"
                if (reset) {
                    submitFirstPage(result.records)
                    // Jumps back to the top, because a reset replaces the whole list.
                    binding.recyclerView.scrollToPosition(0)
                } else {
                    adapter.appendList(result.records)
                }
                updateEmptyState()
            }.onFailure { ToastUtil.showUnlessCancelled(it, "获取分析记录失败，请稍后重试") }
            // These steps run after both success and failure, so the spinner and the isLoading
            // lock are always released.
            binding.loadMoreProgress.visibility = View.GONE
            isLoading = false
            if (close) binding.refreshLayout.finishRefresh(success)
        }
    }

    private fun openDetail(record: ChatAnalysisRecord) {
        EventHelper.event("lk_relation_ls")
        startActivity(
            ChatAnalysisDetailActivity.newIntent(
                context = this,
                chatAnalysisId = record.id,
                chatUserId = record.chatUserId,
                chatUserImg = record.avatarUrl.orEmpty(),
                isHistoryRecord = true
            )
        )
    }
}
