/*
 * Shows a full-screen promotional dialog for a VIP package. It displays the saving and background
 * image from the package bean, counts down to the package's end time, and reports pay taps and
 * dismissal through the two callbacks. The binding is inflated at construction, so both onCreate
 * and show can use it. onCreate builds the timer and the listeners, and show starts the entrance
 * animations, the vibration, the timer and an analytics event. Closing by the close button, the
 * pay button or timer finish runs the dismiss listener, so a pay tap runs onPayClick and then
 * onDismissCallback.
 */
package com.bradevel.garvevex.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.bradevel.garvevex.databinding.DialogNewUserDiscountBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.VipThemePackageBean
import com.bradevel.garvevex.utils.DeviceUtil

class NewUserDiscountDialog(
    val activity: Activity,
    private val packageBean: VipThemePackageBean?,
    val onPayClick: () -> Unit,
    val onDismissCallback: () -> Unit,
) :
    Dialog(activity) {

    /**
     * Inflated at construction rather than in onCreate, so its views exist before the dialog is
     * first shown.
     */
    internal val binding: DialogNewUserDiscountBinding = DialogNewUserDiscountBinding.inflate(layoutInflater)
    /**
     * Stays null when the package has no positive endAt, which is why every use goes through a
     * safe call.
     */
    private var countDownTimer: CountDownTimer? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ImmersionBar.with(activity, this)
            .transparentStatusBar()
            .init()
        // A transparent background with MATCH_PARENT on both axes lets the layout draw its own
        // full-screen backdrop.
        window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params: WindowManager.LayoutParams = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.tvDiscount.text = "省¥" + packageBean?.vipBean?.diffPrice
        Glide.with(binding.ivBg).load(packageBean?.bg1).into(binding.ivBg)

        // endAt is treated as epoch seconds, hence the multiply by 1000 before subtracting
        // System.currentTimeMillis().
        val endTime = packageBean?.endAt
        if (endTime != null && endTime > 0) {
            val countdownMs = endTime * 1000 - System.currentTimeMillis()
            // Ticks every millisecond, although the text shows only tenths of a second.
            countDownTimer = object : CountDownTimer(countdownMs, 1) {
                override fun onTick(millisUntilFinished: Long) {
                    // Example: 3,723,456 ms left gives hours 1, minutes 62 % 60 = 2, seconds 3723
                    // % 60 = 3 and milliseconds "456", shown as 01:02:03.4. Hours are not wrapped
                    // at 24.
                    val hours = (millisUntilFinished / (1000 * 60 * 60))
                    val minutes = (millisUntilFinished / (1000 * 60)) % 60
                    val seconds = (millisUntilFinished / 1000) % 60
                    val milliseconds = (millisUntilFinished % 1000).toString().padStart(3, '0')
                    binding.tvTime.text = "${
                        hours.toString().padStart(2, '0')
                    }:${
                        minutes.toString().padStart(2, '0')
                    }:${
                        seconds.toString().padStart(2, '0')
                    }.${
                        milliseconds.toString().substring(
                            startIndex = 0,
                            endIndex = 1
                        )
                    }"
                }

                override fun onFinish() {
                    // Dismisses only while the dialog is showing and still has a window, and
                    // runCatching swallows any exception that dismiss throws.
                    if (isShowing && window != null) {
                        kotlin.runCatching { dismiss() }
                    }
                }
            }
        }

        // Cancelling here stops ticks from writing to the views after the dialog has closed,
        // whichever way it closed.
        setOnDismissListener {
            countDownTimer?.cancel()
            onDismissCallback()
        }

        // Stops the timer before handing off to the pay action; the dismiss listener notifies the dismiss callback.
        binding.btnPay.setOnClickListener {
            countDownTimer?.cancel()
            onPayClick()
            dismiss()
        }
    }

    override fun show() {
        // super.show() runs onCreate on the first show, so the timer already exists when it is
        // started below.
        super.show()
        // ivAnim 放大动画
        val zoomAnim = ScaleAnimation(
            1f, 5f,
            1f, 5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1000
            fillAfter = true
            interpolator = DecelerateInterpolator()
        }
        
        // 延迟 300ms 开始 ivAnim 动画
        binding.ivAnim.postDelayed({
            binding.ivAnim.startAnimation(zoomAnim)
        }, 300)

        // 摇摆动画完成后，在 btn_pay 按钮添加循环动画
        val bounceAnim = ScaleAnimation(
            1f, 0.9f,
            1f, 0.9f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }

        // 创建左右摇摆动画
        val shakeAnim = RotateAnimation(
            -5f, 5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 1f
        ).apply {
            repeatCount = 3 // 重复3次
            repeatMode = Animation.REVERSE
            duration = 60
            fillAfter = false
        }

        // The rotation pivots at bottom centre. repeatCount 3 with REVERSE gives four 60 ms
        // swings, about 240 ms, after which the pay-button pulse is queued 300 ms later.
        shakeAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding.btnPay.postDelayed({
                    binding.btnPay.startAnimation(bounceAnim)
                }, 300)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        binding.dialogRoot.startAnimation(shakeAnim)

        DeviceUtil.Vibrate(activity, 30)
        // Starting the timer here rather than in onCreate ties the countdown to the dialog
        // actually appearing.
        countDownTimer?.start()
        EventHelper.event("lk_home_tcth")
    }
}
