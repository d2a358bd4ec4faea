/*
 * Shows the user's subscription records in a list and links to a refund page. `initView` wires the
 * back and refund buttons, attaches the adapter with an empty-state layout, registers an observer
 * on the view model's list, and only then asks the view model to fetch. Each emission toggles a
 * tips view and replaces the adapter contents with the records whose name is not blank.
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
import com.bradevel.garvevex.adapter.SubscriptionRecordAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivitySubscriptionManagerBinding
import com.bradevel.garvevex.viewmodel.SubscriptionManagerViewModel
import com.bradevel.garvevex.model.entity.SubscribeListResponse

@Route(path = RoutePath.SubscriptionManager)
class SubscriptionManagerActivity : BaseActivity<ActivitySubscriptionManagerBinding>() {
    /**
     * Created lazily on first use in `initView`, through a factory that is given this activity.
     */
    private val viewModel: SubscriptionManagerViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(SubscriptionManagerViewModel::class.java)
    }
    private val adapter: SubscriptionRecordAdapter by lazy { SubscriptionRecordAdapter(arrayListOf()) }
    override fun initView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { finish() }
        binding.tvRefund.setOnClickListener {
            ARouter.getInstance()
                    .build("/app/refund_application").navigation()
        }
        binding.rlvList.layoutManager = LinearLayoutManager(this)
        binding.rlvList.adapter = adapter
        adapter.setEmptyView(R.layout.empty_sub)
        viewModel.subscribeListData.observe(this) { it ->
            val data: ArrayList<SubscribeListResponse> = ArrayList()

            // Visibility is decided from the unfiltered list: if two records arrive, both with
            // blank names, the tips stay visible while the adapter falls back to the empty view.
            if (it.isNotEmpty()) {
                binding.subTips.visibility = View.VISIBLE
            } else {
                binding.subTips.visibility = View.INVISIBLE
            }
            // Only records with a name are shown
            it.forEach { i ->
                if (!i.name.isNullOrBlank()) {
                    data.add(i)
                }
            }
            // A new list is installed on every emission, so earlier records never accumulate; an
            // empty list shows `empty_sub`.
            adapter.setNewInstance(data)
        }

        viewModel.getSubscribeList()
    }
}
