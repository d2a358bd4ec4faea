/*
 * Shows a paged list of chat analysis records fetched through the repository, with
 * pull-to-refresh, load-more when scrolled to the bottom, swipe-to-delete and tap-to-open detail.
 * initView wires the adapter, window insets and listeners, and onResume starts the first load
 * while the list is empty. loadPage is the single path for both refresh and append: the isLoading
 * and hasMore flags guard it, and it tracks the current page number. The delete helper and swipe
 * handler share the adapter and update the empty state after removals. The repository must be
 * created before setupSwipeDelete, which hands it to the delete helper.
 */
package com.bradevel.garvevex.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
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

class ChatAnalysisRecordListActivity : BaseActivity<ActivityChatAnalysisRecordListBinding>() {
    private val adapter = ChatAnalysisRecordAdapter { openDetail(it) }
    private lateinit var deleteHelper: ChatAnalysisRecordDeleteHelper
    private lateinit var swipeDelete: ChatAnalysisSwipeDelete
    /**
     * Assigned in initView; onResume checks isInitialized before using it.
     */
    lateinit var repository: ChatAnalysisRepository
    /**
     * Zero means no page has loaded yet; any reset load requests page 1.
     */
    private var page = 0
    private var hasMore = true
    private var isLoading = false
    private var playedEnterAnimation = false

    override fun initView(savedInstanceState: Bundle?) {
        repository = ChatAnalysisRepository(this)
        binding.recyclerView.adapter = adapter
        binding.backButton.setOnClickListener { finish() }
        applyWindowInsets()
        setupRefresh()
        setupLoadMore()
        setupSwipeDelete()
    }

    override fun onResume() {
        super.onResume()
        // Loads only while the list is empty, so returning from the detail screen keeps an already
        // filled list as it is.
        if (::repository.isInitialized && adapter.itemCount == 0) {
            refresh()
        }
    }

    private fun applyWindowInsets() {
        // Base paddings are captured once so each inset dispatch adds to the original values
        // rather than stacking, e.g. headerTop 16 plus a 24 bar stays 40 on every pass.
        val headerTop = binding.header.paddingTop
        val bottom = binding.recyclerView.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val saveBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.header.setPadding(
                binding.header.paddingLeft,
                headerTop + saveBars.top,
                binding.header.paddingRight,
                binding.header.paddingBottom
            )
            binding.recyclerView.setPadding(
                binding.recyclerView.paddingLeft,
                binding.recyclerView.paddingTop,
                binding.recyclerView.paddingRight,
                bottom + saveBars.bottom
            )
            // Insets are returned unconsumed so child views still receive them.
            insets
        }
    }

    private fun setupRefresh() {
        binding.refreshLayout.setOnRefreshListener { loadPage(reset = true, fromRefresh = true) }
    }

    private fun setupLoadMore() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a downward scroll that has reached the end of the list (no further downward
                // scroll possible) asks for the next page.
                if (dy <= 0 || recyclerView.canScrollVertically(1)) return
                loadPage(reset = false)
            }
        })
    }

    private fun setupSwipeDelete() {
        // swipeDelete is passed as a lambda because it is assigned only after this helper exists;
        // reading the lateinit field earlier would throw UninitializedPropertyAccessException.
        deleteHelper = ChatAnalysisRecordDeleteHelper(
            this,
            repository,
            adapter,
            { swipeDelete },
            { updateEmptyState() }
        )
        deleteHelper.register()

        swipeDelete = ChatAnalysisSwipeDelete(binding.recyclerView, adapter, deleteHelper::confirm)
    }

    private fun updateEmptyState() {
        val empty = adapter.itemCount == 0
        binding.emptyView.root.isVisible = empty
        binding.messageCount.isGone = empty
    }

    private fun refresh() {
        loadPage(reset = true)
    }

    private fun submitFirstPage(records: List<ChatAnalysisRecord>) {
        // The fly-in animation plays at most once per activity instance, on the first non-empty
        // reset page.
        if (!playedEnterAnimation && records.isNotEmpty()) {
            playedEnterAnimation = true
            RecyclerFlyIn.play(binding.recyclerView, records.size)
            adapter.submitList(records, true)
        } else {
            adapter.submitList(records)
        }
    }

    private fun loadPage(reset: Boolean, fromRefresh: Boolean = false) {
        // A load already in flight rejects the call, and a pull-to-refresh indicator is closed as
        // failed so it does not keep spinning.
        if (isLoading) {
            if (fromRefresh) binding.refreshLayout.finishRefresh(false)
            return
        }
        // Appends stop once the server reports no more pages; resets always proceed.
        if (!reset && !hasMore) return
        isLoading = true
        if (!reset) binding.loadMoreProgress.isVisible = true
        // E.g. with page 3 loaded, an append requests 4, while a reset requests 1.
        val targetPage = if (reset) 1 else page + 1
        lifecycleScope.launch {
            var success = false
            runCatching {
                withContext(Dispatchers.IO) {
                    repository.remoteRecords(targetPage, ChatAnalysisRepository.LIST_PAGE_SIZE)
                }
            }.onSuccess { recordsPage ->
                success = true
                // A positive server page is used as reported; otherwise the requested page is
                // kept, e.g. currentPage 0 with targetPage 4 gives page 4.
                page = recordsPage.currentPage.takeIf { it > 0 } ?: targetPage
                hasMore = recordsPage.hasMore
                binding.messageCount.text = "共" + recordsPage.total + "条分析记录"
                if (reset) {
                    submitFirstPage(recordsPage.records)
                    // A reset replaces the whole list, so the view returns to the top.
                    binding.recyclerView.scrollToPosition(0)
                } else {
                    adapter.appendList(recordsPage.records)
                }
                updateEmptyState()
            }.onFailure {
                ToastUtil.showUnlessCancelled(it, "获取分析记录失败，请稍后重试")
            }
            // runCatching catches failures, so these cleanup steps run after success and failure
            // alike and the isLoading flag is always cleared.
            binding.loadMoreProgress.isVisible = false
            isLoading = false
            if (fromRefresh) binding.refreshLayout.finishRefresh(success)
        }
    }

    private fun openDetail(record: ChatAnalysisRecord) {
        startActivity(
            ChatAnalysisDetailActivity.newIntent(
                context = this,
                chatAnalysisId = record.id,
                chatUserId = record.chatUserId,
                chatUserImg = record.avatarUrl.orEmpty()
            )
        )
        // The analytics event is sent after the detail screen has been started.
        EventHelper.event("lk_relation_ls")
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, ChatAnalysisRecordListActivity::class.java)
    }
}
