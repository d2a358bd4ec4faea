/*
 * Shows why a refund was rejected. The activity gets an ApplyRefundResponse through ARouter
 * injection and sets four check icons, one per check flag, to the ok drawable when the flag equals
 * 1 and to the reject drawable otherwise.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.R
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.databinding.ActivityRefundRejectReasonBinding
import com.bradevel.garvevex.model.entity.ApplyRefundResponse

@Route(path = RoutePath.RefundRejectReason)
class RefundRejectReasonActivity : BaseActivity<ActivityRefundRejectReasonBinding>() {

    @Autowired
    @JvmField
    var data: ApplyRefundResponse? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before data is read, because injection is what fills data from the intent; if
        // this call is skipped, data stays null and the block below sets no icon.
        ARouter.getInstance().inject(this)
        binding.btnBack.setOnClickListener { finish() }
        // Each flag is compared with 1 only, so 0 or any other number shows the reject icon; when
        // data is null, no icon is set here.
        data?.let { r ->
            binding.ivCheckUsedTime.setImageResource(if (r.check_used_time == 1) R.drawable.ic_refund_check_ok else R.drawable.ic_refund_check_reject)
            binding.ivCheckRefundOrder.setImageResource(if (r.check_refund_order == 1) R.drawable.ic_refund_check_ok else R.drawable.ic_refund_check_reject)
            binding.ivCheckRefundTime.setImageResource(if (r.check_refund_time == 1) R.drawable.ic_refund_check_ok else R.drawable.ic_refund_check_reject)
            binding.ivCheckAccount.setImageResource(if (r.check_account == 1) R.drawable.ic_refund_check_ok else R.drawable.ic_refund_check_reject)
        }
    }
}
