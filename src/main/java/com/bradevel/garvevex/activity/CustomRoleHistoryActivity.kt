/*
 * Shows the user's custom roles page by page and lets each one be previewed or added to the
 * keyboard. The page counter is shared by the load-more listener, the list observer and the
 * failure handler. Load-more advances it, the observer treats page 1 as a fresh list, and a failed
 * later page rolls it back. listData is the same list the adapter renders, so rows are changed in
 * place and then reported to the adapter.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.CustomRoleHistoryAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityCustomRoleHistoryBinding
import com.bradevel.garvevex.model.entity.CustomRoleBean
import com.bradevel.garvevex.viewmodel.CustomChatRoleViewModel

@Route(path = RoutePath.CustomRoleHistory)
class CustomRoleHistoryActivity : BaseActivity<ActivityCustomRoleHistoryBinding>() {
    private val viewmodel by lazy {
        ViewModelProvider(
            this,
            BaseViewModel.BaseViewModelFactory(this)
        )[CustomChatRoleViewModel::class.java]
    }
    private var page = 1
    private var pageSize = 20
    private val listData = arrayListOf<CustomRoleBean>()
    private val adapter = CustomRoleHistoryAdapter(listData)

    override fun initView(savedInstanceState: Bundle?) {
        binding.refreshLayout.setOnLoadMoreListener {
            page++
            viewmodel.getHistory(page, pageSize)
        }
        adapter.addChildClickViewIds(R.id.tv_state)
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_state) {
                // Only status 1 reacts to a tap. After addToKeyboard succeeds, the row is marked 2
                // locally, so a second tap does nothing.
                when (listData[position].status) {
                    1 -> {
                        viewmodel.addToKeyboard(
                            listData[position].id!!
                        ) {
                            listData[position].status = 2
                            adapter.notifyItemChanged(position)
                        }

                    }
                }
            }
        }
        binding.rlvHistory.adapter = adapter
        // Request code 3333 and the pos extra let onActivityResult find the row to replace when
        // the preview returns.
        adapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/app/role_preview")
                .withInt("id", listData[position].id!!)
                .withInt("pos", position)
                .navigation(this, 3333)
        }
        viewmodel.historyListData.observe(this) {
            // The first page replaces the list instead of appending, and only an empty first page
            // shows the empty layout.
            if (page == 1) {
                listData.clear()
                if (it.isNullOrEmpty()) {
                    binding.layoutEmpty.visibility = View.VISIBLE
                }
            }
            binding.refreshLayout.finishLoadMore(true)
            // A short page ends paging: with pageSize 20, a reply of 12 items turns off further
            // load-more, while exactly 20 leaves it on.
            binding.refreshLayout.setNoMoreData(it.size < pageSize)
            listData.addAll(it)
            adapter.notifyDataSetChanged()
        }
        // The first request uses page 1. Later pages come only from the load-more listener.
        viewmodel.getHistory(page, pageSize)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A returned role overwrites the row at the position that was sent to the preview. A
        // missing role or a pos of -1 leaves the list unchanged.
        if (requestCode == 3333 && resultCode == RESULT_OK && data != null) {
            val pos = data.getIntExtra("pos", -1)
            val role = data.getParcelableExtra<CustomRoleBean>("role")
            if (pos >= 0 && role != null) {
                listData[pos] = role
                adapter.notifyItemChanged(pos)
            }
        }
    }
    override fun onRequestFailed(code: Int, msg: String?) {
        super.onRequestFailed(code, msg)
        // Undoing the increment makes the next load-more ask for the same page again. A failed
        // first page leaves the counter at 1.
        if (page > 1) {
            binding.refreshLayout.finishLoadMore(false)
            page--
        }
    }
}
