/*
 * Lists the user's subscription orders and lets them request a refund per row. initView registers
 * the subscribeOrderListData observer before calling getSubscribeOrderList, and each emission
 * either replaces the adapter's data or installs an empty layout. The adapter's row callback
 * passes the tapped index to applyRefundSubscribeOrder; success reloads the list and shows a
 * toast, while failure with code 10000 and data opens the refund reject reason route carrying that
 * data.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.arc.fast.core.extensions.dpToPx
import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.RefundRecordAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityRefundApplicationBinding
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.viewmodel.RefundApplicationViewModel

@Route(path = RoutePath.RefundApplication)
class RefundApplicationActivity : BaseActivity<ActivityRefundApplicationBinding>() {

    private val viewModel: RefundApplicationViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(
            RefundApplicationViewModel::class.java
        )
    }

    /**
     * The callback receives the tapped row index and hands it unchanged to the view model.
     */
    private val adapter: RefundRecordAdapter by lazy {
        RefundRecordAdapter(mutableListOf()) { index ->
            viewModel.applyRefundSubscribeOrder(index, {
                // Reloading the list lets the observer refresh the rows after a successful refund
                // request.
                viewModel.getSubscribeOrderList()
                ToastUtil.show("退款申请成功")

            }, { code, msg, data ->
                if (code == 10000 && data != null) {
                    ARouter.getInstance().build("/app/refund_reject_reason").withSerializable(
                        "data", data
                    ).navigation()
                } else {
                    ToastUtil.show("申请失败")
                }
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.rlvList.layoutManager = LinearLayoutManager(this)
        binding.rlvList.adapter = adapter
        viewModel.subscribeOrderListData.observe(this) {
            if (it.isNotEmpty()) {
                // A mutable copy is handed to the adapter, so it does not share the emitted list.
                adapter.setNewInstance(it.toMutableList())
            } else {
                adapter.setEmptyView(R.layout.empty_refund)
            }
        }
        // The first fetch follows observer registration, so its result reaches the adapter.
        viewModel.getSubscribeOrderList()

    }

    /**
     * Builds a vertical full-width container with 20/10/20/15 dp padding, converted to pixels by
     * dpToPx, holding one text card of refund rules.
     */
    private fun createHeaderView(): View {

        val root = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            setPadding(
                20f.dpToPx.toInt(),
                10f.dpToPx.toInt(),
                20f.dpToPx.toInt(),
                15f.dpToPx.toInt()
            )
        }
        root.addView(TextView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            text =
                "退款规则：官方APP内购买且在会员有效期内；账号未处于异常/风险状态；一年内从未产生过退款；未产生核心功能使用记录。满足以上条件支持发起退款申请。"
            setTextColor(Color.parseColor("#999999"))
            textSize = 12f
            // Adds 6 dp of extra line spacing with a 1.0 multiplier.
            setLineSpacing(6f.dpToPx, 1.0f)
            setBackgroundResource(R.drawable.corner_10)
            // Tints the rounded corner_10 background white behind the grey rule text.
            backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
            setPadding(15f.dpToPx.toInt(), 15f.dpToPx.toInt(), 15f.dpToPx.toInt(), 15f.dpToPx.toInt())

        })
        return root
    }
}
