/*
 * Shows a dialog for an order awaiting payment, with its price, discount and item text, and a live
 * countdown to 24 hours after the order's creation time. onCreate inflates the layout and wires
 * the two buttons. show() starts a pulsing animation on the pay button and restarts the countdown
 * from the current order. dismiss() stops the countdown before closing. setOrder swaps the order
 * and refreshes the text. The countdown itself only picks up the new order on the next show().
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.bradevel.garvevex.databinding.DialogUnpaidOrderBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.UnpaidOrder
import com.bradevel.garvevex.sdk.SDKHelper
import com.bradevel.garvevex.utils.DeviceUtil
import java.text.SimpleDateFormat
import java.util.Locale

class UnpaidOrderDialog(
    context: Context,
    private var order: UnpaidOrder,
    val onPayClick: (order: UnpaidOrder) -> Unit,
    val onCancelCallback: () -> Unit
) :
    Dialog(context) {

    /**
     * Assigned in onCreate, so calling setOrder before the first show() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogUnpaidOrderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUnpaidOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable())
        // The dialog can close only through its buttons or when the countdown ends, not through
        // back or an outside tap.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.btnCancel.setOnClickListener {
            dismiss()
            onCancelCallback()
        }
        // Overseas builds show the percentage off. Other builds show the saving in yuan, rounded
        // to a whole number: originalPrice 68 and price 38 give "¥30". A missing price counts as
        // 0.0.
        binding.tvDiscount.text = if (SDKHelper.isOverseas()) "${order.vip?.reducePercent}%"
        else "¥${String.format("%.0f", (order.vip?.originalPrice?.toDouble() ?: 0.0) - (order.vip?.price?.toDouble() ?: 0.0))}"
        binding.tvPrice.text = "¥${order.vip?.price}"
        binding.tvGoodsName.text = "${order.vip?.showName}"
        binding.tvGoodsDesc.text = "${order.vip?.recText}"
        binding.btnPay.setOnClickListener {
            onPayClick(order)
            dismiss()
        }
        // Any language other than "en" gets the Chinese label variants.
        binding.expireTvEn.visibility = if (DeviceUtil.getLanguage() == "en") View.VISIBLE else View.GONE
        binding.expireTvZh.visibility = if (DeviceUtil.getLanguage() == "en") View.GONE else View.VISIBLE
        binding.tvSaveEn.visibility = if (DeviceUtil.getLanguage() == "en") View.VISIBLE else View.GONE
        binding.tvSaveZh.visibility = if (DeviceUtil.getLanguage() == "en") View.GONE else View.VISIBLE
    }

    override fun show() {
        // super.show() runs onCreate on the first show, so binding exists before the lines below
        // use it.
        super.show()
        // Scales between 90% and 100% around the centre, reversing every 500 ms with no end.
        val logoAnimation = ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
        logoAnimation.repeatMode = Animation.REVERSE
        logoAnimation.repeatCount = Animation.INFINITE
        logoAnimation.duration = 500
        binding.btnPay.startAnimation(logoAnimation)

        // parse throws ParseException if createAt does not start with this pattern.
        val unpaidOrderDate =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(order.createAt)

        // Drops any earlier timer so that repeated show() calls never leave two timers writing the
        // same fields.
        unpaidOrderCountDownTimer?.cancel()
        unpaidOrderCountDownTimer = null

        unpaidOrderDate?.run {
            // The order expires 24 hours after it was created
            val end = time + 1000 * 60 * 60 * 24
            // An order that has already expired starts no timer, and the time fields keep whatever
            // text they already had.
            if (end - System.currentTimeMillis() > 0) {
                unpaidOrderCountDownTimer = object : CountDownTimer(end - System.currentTimeMillis(), 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // For example, 3,723,000 ms gives 1 hour, 2 minutes and 3 seconds, shown
                        // as "01", "02" and "03".
                        val hours = millisUntilFinished / (1000 * 60 * 60)
                        val minutes = millisUntilFinished % (1000 * 60 * 60) / (1000 * 60)
                        val seconds = millisUntilFinished % (1000 * 60) / 1000
                        binding.tvHours.text = String.format("%02d", hours)
                        binding.tvMinute.text = String.format("%02d", minutes)
                        binding.tvSecond.text = String.format("%02d", seconds)
                    }

                    override fun onFinish() {
                        this@UnpaidOrderDialog.dismiss()
                    }
                }
                unpaidOrderCountDownTimer?.start()
            }
        }
        // Refreshes the text from the current order, which setOrder may have replaced.
        binding.tvPrice.text = "¥${order.vip?.price}"
        binding.tvGoodsName.text = order.vip?.showName.toString()
        binding.tvGoodsDesc.text = order.vip?.recText.toString()
        // Logged on every show() call, not only the first.
        EventHelper.event("lk_home_tcdzf")
    }

    /**
     * The timer is cancelled even when the dialog isn't showing. runCatching swallows any
     * exception from the real dismiss.
     */
    override fun dismiss() {
        unpaidOrderCountDownTimer?.cancel()
        if (isShowing && window != null) {
            runCatching {
                super.dismiss()
            }
        }
    }

    fun setOrder(order: UnpaidOrder) {
        this.order = order
        order.let {
            binding.tvGoodsName.text = it.vip?.showName.toString()
            binding.tvGoodsDesc.text = it.vip?.recText.toString()
            binding.tvDiscount.text = if (SDKHelper.isOverseas()) "${it.vip?.reducePercent}%"
            else "¥${String.format("%.0f", (it.vip?.originalPrice?.toDouble() ?: 0.0) - (it.vip?.price?.toDouble() ?: 0.0))}"
            // Unlike onCreate, this leaves off the yen sign for overseas builds.
            binding.tvPrice.text = if (SDKHelper.isOverseas()) "${it.vip?.price}" else "¥${it.vip?.price}"
        }
    }

    /**
     * Null until show() finds an order that has not yet expired.
     */
    private var unpaidOrderCountDownTimer: CountDownTimer? = null
}
