/*
 * ARouter injector for RefundRejectReasonActivity: inject casts the target to that activity and
 * copies the launching intent's "data" parcelable extra into its data field.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.model.entity.ApplyRefundResponse

// ARouter finds this injector by the class name "<target>$$ARouter$$Autowired"
public class `RefundRejectReasonActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if inject is called with any other kind of object.
    val substitute = target as RefundRejectReasonActivity
    // The key "data" must match the extra name the caller used; a missing extra leaves data null.
    substitute.data = substitute.getIntent().getParcelableExtra<ApplyRefundResponse>("data")
  }
}
