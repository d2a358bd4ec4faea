/*
 * Shows one message record, read from the "record" extra, as a title, package name, duration in
 * days, price and date, and offers a jump to the subscription page.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.databinding.ActivityMessageDetailBinding
import com.bradevel.garvevex.model.entity.MessageRecord

@Route(path = RoutePath.MessageDetail)
class MessageDetailActivity : BaseActivity<ActivityMessageDetailBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { finish() }

        // 立即跳转订阅
        binding.tvJumpSub.setOnClickListener {
            ARouter.getInstance().build("/app/subscription_manager").navigation()
        }

        // The listeners are set before this early return, so back and subscribe still work when
        // the extra is missing or is not a MessageRecord.
        val item = intent.getSerializableExtra("record") as? MessageRecord ?: return

        // 标题
        binding.tvTitle.text = item.title ?: ""

        // 核心内容：套餐名称 + 周期 + 金额 + 时间
        binding.tvPackageName.text = item.getPackage?.showName ?: ""
        binding.tvDuration.text = "${item.getPackage?.duration ?: 0}天"
        binding.tvPrice.text = "¥${item.getPackage?.subscribePrice ?: "0.00"}"
        // Keeps the text before the first space, or the whole string when it has no space.
        binding.tvDate.text = item.nextPostTime?.substringBefore(" ") ?: ""
    }
}
