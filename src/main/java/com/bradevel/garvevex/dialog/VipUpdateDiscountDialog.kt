/*
 * Shows a full-screen offer dialog for a VIP package. It prints the package price, loads the
 * package's bg1 image with Glide and resizes the content to that image's aspect ratio, and counts
 * down to the package's endAt time. onCreate builds the views, the optional CountDownTimer and the
 * listeners, and show() runs the entrance animations and starts the timer. Closing, timer expiry
 * and paying all end in dismiss(), and onDismissCallback fires once on each of these paths.
 */
package com.bradevel.garvevex.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.bradevel.garvevex.databinding.DialogVipUpdateDiscountBinding
import com.bradevel.garvevex.model.entity.VipThemePackageBean
import com.bradevel.garvevex.utils.DeviceUtil

/**
 * 会员状态更新弹窗
 * 包含打开弹窗时的闪烁、旋转、放大效果和持续的缩放动画
 */
class VipUpdateDiscountDialog(
    val activity: Activity, private val packageBean: VipThemePackageBean?,
    val onPayClick: () -> Unit,
    val onDismissCallback: () -> Unit
) : Dialog(activity) {

    private val binding = DialogVipUpdateDiscountBinding.inflate(layoutInflater)
    /**
     * Created in onCreate only when packageBean has a positive endAt; otherwise it stays null and
     * every call on it is skipped.
     */
    private var countDownTimer: CountDownTimer? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ImmersionBar.with(activity, this).transparentStatusBar().init()
        window?.run {
            // A color value of 0 is fully transparent, so only the layout's own views show over
            // the full-screen window.
            window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0))
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }

        // 关闭按钮点击事件
        binding.btnClose.setOnClickListener { dismiss() }
        binding.tvDiscount.text = "仅需支付" + packageBean?.vipBean?.price + "元"
        Glide.with(activity).load(packageBean?.bg1)

            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable, transition: Transition<in Drawable>?
                ) {
                    // Width over height; for example, a 750×1000 image gives 0.75.
                    val aspectRatio = resource.intrinsicWidth.toFloat() / resource.intrinsicHeight
                    // The heights are computed 200 ms later from the root's measured width. With a
                    // width of 1080 and a ratio of 0.75, both the root and the background image
                    // become 1440 px tall.
                    binding.ivBg.postDelayed({
                        binding.dialogRoot.layoutParams.height =
                            (binding.dialogRoot.measuredWidth / aspectRatio).toInt()
                        binding.ivBg.layoutParams.height =
                            (binding.dialogRoot.measuredWidth / aspectRatio).toInt()
                        binding.ivBg.setImageDrawable(resource)
                    }, 200)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // On failure the background stays unset and no height is changed.
                    Log.e("TAG", "onLoadFailed: ")
                    super.onLoadFailed(errorDrawable)
                }
            })

        if (packageBean?.endAt != null && (packageBean?.endAt ?: 0) > 0) {
            // endAt is in seconds, so it is scaled to milliseconds before the current time is
            // subtracted.
            val diff = (packageBean?.endAt ?: 0) * 1000 - System.currentTimeMillis()
            // The 1 ms interval asks for the most frequent updates possible, but the text only
            // shows tenths of a second.
            countDownTimer = object : CountDownTimer(diff, 1) {
                @SuppressLint("DefaultLocale")
                override fun onTick(millisUntilFinished: Long) {
                    // Hours are not wrapped at 24. For example, 3,723,450 ms left gives 1 h, 2
                    // min, 3 s and 450 ms, shown as 01:02:03.4.
                    val hours = millisUntilFinished / (1000 * 60 * 60)
                    val minutes = (millisUntilFinished / (1000 * 60))
                        .rem(60)

                    val seconds = (millisUntilFinished / (1000))
                        .rem(60)
                    val milliseconde = (millisUntilFinished)
                        .rem(1000)
                    // Format the values with leading zeros
                    binding.tvTime.text = hours.toString().padStart(2, '0') + ":" +
                            minutes.toString().padStart(2, '0') + ":" +
                            seconds.toString().padStart(2, '0') + "." +
                            (milliseconde / 100).toString()
                }

                // Closing here runs the dismiss listener below.
                override fun onFinish() {
                    dismiss()
                }
            }
        }
        // Covers the close button, timer expiry and any other dismissal, and stops the timer so
        // onTick no longer writes to the views.
        setOnDismissListener {
            countDownTimer?.cancel()
            onDismissCallback()
        }
        // 支付按钮点击事件
        binding.btnPay.setOnClickListener {
            // The callback is called directly here, and the dismiss listener is removed before
            // dismiss(). This way onDismissCallback runs once, and before onPayClick.
            countDownTimer?.cancel()
            onDismissCallback()

            onPayClick()
            setOnDismissListener(null)
            dismiss()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun show() {
        // The first show() runs onCreate, so countDownTimer is already built when it is started at
        // the end of this method.
        super.show()
        // 放大闪烁动画效果
        val scaleAnimation = ScaleAnimation(
            1f, 5f,  // 初始到结束XY轴比例
            1f, 5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1000  // 动画时长
            fillAfter = true  // 动画结束后保持状态
            interpolator = DecelerateInterpolator()  // 减速效果
        }
        // The image starts growing 300 ms after the dialog appears and stays at five times its
        // size.
        binding.ivAnim.postDelayed({
            binding.ivAnim.startAnimation(scaleAnimation)
        }, 300)

        // 旋转动画效果
        val rotateAnimation = RotateAnimation(
            -5f, 5f,  // 旋转角度范围
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 1f
        ).apply {
            // Four 60 ms passes swinging between -5 and 5 degrees around the bottom center take
            // about 240 ms in total.
            repeatCount = 3  // 重复3次
            repeatMode = Animation.REVERSE  // 反向重复
            duration = 60
            fillAfter = false
        }
        // 按钮缩放动画
        val scaleAnimation2 = ScaleAnimation(
            1f, 0.9f,  // 初始到结束XY轴比例
            1f, 0.9f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        // 监听旋转动画结束
        rotateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // 不需要处理
            }

            // The pay button starts pulsing 300 ms after the shake ends, with one 500 ms shrink or
            // grow per pass and no end set.
            override fun onAnimationEnd(animation: Animation?) {
                // 旋转完成后开始应用缩放动画
                binding.btnPay.postDelayed({
                    binding.btnPay.startAnimation(scaleAnimation2)
                }, 300)
            }

            override fun onAnimationRepeat(animation: Animation?) {
                // 不需要处理
            }
        })
        binding.dialogRoot.startAnimation(rotateAnimation)
        DeviceUtil.Vibrate(activity, 30)
        countDownTimer?.start()
    }
}
