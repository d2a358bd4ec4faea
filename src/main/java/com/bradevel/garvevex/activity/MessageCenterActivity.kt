/*
 * Shows the user's messages as a paged list fed by the user view model's message list. The first
 * page replaces the items and later pages, fetched on pull-up, are appended. Tapping an item marks
 * it read through the view model when it is unread, and opens the detail page with the record
 * passed as a Serializable extra. The unread-count label is requested again on every resume.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.MessageRecordAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityMessageCenterBinding
import com.bradevel.garvevex.view.GarvevexRefreshFooter
import com.bradevel.garvevex.viewmodel.UserViewModel

@Route(path = RoutePath.MessageCenter)
class MessageCenterActivity : BaseActivity<ActivityMessageCenterBinding>() {
    /**
     * ViewModelProvider scopes this to the activity, so the observers and calls below share one
     * instance across configuration changes.
     */
    val userViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this))[UserViewModel::class.java]
    }

    /**
     * This is the page last requested. It starts at 1 and is raised before each load-more request,
     * and the observer uses it to choose between replacing and appending.
     */
    private var currentPage = 1
    private var totalUnreadCount = 0
    private val adapter: MessageRecordAdapter by lazy {
        MessageRecordAdapter(mutableListOf())
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { finish() }

        // 1. 初始化列表
        binding.rlvList.layoutManager = LinearLayoutManager(this)
        binding.rlvList.adapter = adapter
        binding.refreshLayout.setRefreshFooter(GarvevexRefreshFooter(this)) // 设置加载更多视图
        binding.refreshLayout.setEnableRefresh(false)                      // 禁掉顶部刷新
        binding.refreshLayout.setEnableLoadMore(true)
        // Only pull-up paging is enabled, so page 1 is requested only by the initial load below.
        binding.refreshLayout.setOnLoadMoreListener {
            currentPage++
            userViewModel.getMessageList(currentPage) // 只刷新消息
        }
        adapter.setEmptyView(R.layout.empty_message)

        // 2. 点击逻辑：已读 + 跳详情
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]

            // The detail page opens at once, while the read flag and the row change only when the
            // read call's callback runs.
            if (item.isMessageUnread()) {
                userViewModel.readMessage(item.id) {
                    // 标记已读并刷新该项
                    item.readStatus = 1
                    // Notifying only this position rebinds the single row with its new read
                    // status.
                    adapter.notifyItemChanged(position)
                }
            }

            // 直接跳详情
            ARouter.getInstance()
                .build("/app/message_detail")
                .withSerializable("record", item)
                .navigation()
        }

        // 3. 消息列表监听
        userViewModel.messageList.observe(this) { msgData ->
            if (msgData != null) {
                if (currentPage == 1) {
                    // Page 1 replaces the adapter contents, so a fresh first page drops any old
                    // rows.
                    adapter.setNewInstance(msgData.data?.toMutableList())
                } else {
                    msgData.data?.let { adapter.addData(it.toMutableList()) }
                }

                // 判断是否还有更多数据
                if (!msgData.data.isNullOrEmpty() && adapter.data.size < msgData.total) {
                    // More data remains only when this page had items and fewer rows are shown
                    // than the server total. For example, a total of 25 with 25 rows loaded stops
                    // paging, and so does an empty page even when the total is higher.
                    binding.refreshLayout.finishLoadMore()
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        }
        // 4. 首次加载（只拉列表）
        userViewModel.getMessageList(currentPage)

        // 5. 监听未读数量
        userViewModel.unreadCountData.observe(this) { count ->
            if (count > 0) {
                binding.tvUnreadCount.text = "$count 未读"
                binding.tvUnreadCount.visibility = View.VISIBLE
            } else {
                binding.tvUnreadCount.visibility = View.GONE
            }
        }
    }

    // 页面显示时，刷新未读数
    override fun onResume() {
        super.onResume()
        // The count is fetched on each resume, so coming back from the detail page updates the
        // label. The observer hides the label when the count is zero or less.
        userViewModel.getUnreadCount()
    }
}
