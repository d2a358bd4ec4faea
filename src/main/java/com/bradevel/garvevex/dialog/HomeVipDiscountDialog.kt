/*
 * Shows a bottom-sheet offer for a discounted membership, built from a DiscountBean. onCreateView
 * fills in the texts, wires the buttons and starts a countdown to the offer's end time. When the
 * sheet appears, the show listener in onCreateDialog rolls the price from the original amount to
 * the discounted one. When that roll ends, the countdown and price tag appear and the pay button
 * starts pulsing. onDismiss tells the caller the sheet closed and cancels the timer.
 */
package com.bradevel.garvevex.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.DialogHomeVipDiscountBinding
import com.bradevel.garvevex.model.entity.DiscountBean
import com.yy.mobile.rollingtextview.strategy.CarryBitStrategy
import com.yy.mobile.rollingtextview.strategy.Direction
import com.yy.mobile.rollingtextview.strategy.NonZeroFirstStrategy
import java.text.SimpleDateFormat

/**
 * The pay tap runs payCallback and leaves the sheet open. dismissCallback comes from onDismiss,
 * and timeFinishCallback runs once the countdown reaches zero.
 */
class HomeVipDiscountDialog(
    context: Context,
    private var discountBean: DiscountBean,
    private val payCallback: () -> Unit,
    private val dismissCallback: () -> Unit,
    private val timeFinishCallback: () -> Unit,
) :
    BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView. The show listener and the timer both read it, so they rely on the
     * view having been created first.
     */
    lateinit var binding: DialogHomeVipDiscountBinding
    /**
     * Set only when the end time lies in the future; otherwise it stays null and onDismiss skips
     * the cancel.
     */
    private var unpaidOrderCountDownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogHomeVipDiscountBinding.inflate(layoutInflater)

        // Both stay hidden until the rolling-price animation ends.
        binding.tvTimeDown.visibility = View.INVISIBLE
        binding.tvPriceTag.visibility = View.INVISIBLE

        // Parsing as Int drops leading zeros, so "0199" becomes "199". A non-integer string such
        // as "19.9" throws NumberFormatException, and a null price shows empty text.
        binding.tvPrice.text =
            discountBean.originalPrice?.let { Integer.parseInt(it).toString() } ?: ""
        binding.tvTime.text = discountBean.userVipExpiredTips


        binding.btnPay.setOnClickListener {
            payCallback.invoke()
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        //倒计时时间
        val time =
            discountBean.activityEndAt?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(it) }
        // Milliseconds left until activityEndAt, which is parsed in the device's default time
        // zone. It is negative once the end has passed and null when there is no end date.
        val value = time?.time?.minus(System.currentTimeMillis())
        // A past or missing end time starts no timer, so tvTimeDown keeps its layout text when it
        // is later shown.
        if ((value ?: 0L) > 0) {
            unpaidOrderCountDownTimer = object : CountDownTimer(value ?: 0, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // For example, 90,061,000 ms splits into 1 day, 1 hour, 1 minute and 1 second.
                    val remainingDays = millisUntilFinished / (1000 * 60 * 60 * 24)
                    val remainingHours = (millisUntilFinished % (1000 * 60 * 60 * 24)) /
                            (1000 * 60 * 60)
                    val remainingMinutes = (millisUntilFinished % (1000 * 60 * 60)) /
                            (1000 * 60)
                    val remainingSeconds = (millisUntilFinished % (1000 * 60)) / 1000

                    // The day count is shown only while at least one whole day remains; below that
                    // only HH:mm:ss is shown.
                    binding.tvTimeDown.text = if (remainingDays > 0) {
                        String.format(
                            "优惠倒计时%d天 %02d:%02d:" + "%02d", remainingDays,
                            remainingHours,
                            remainingMinutes, remainingSeconds
                        )
                    } else {
                        String.format(
                            "优惠倒计时 %02d:%02d:" +
                                    "%02d", remainingHours,
                            remainingMinutes, remainingSeconds
                        )
                    }
                }

                // The sheet closes first, then the caller learns the offer has expired.
                override fun onFinish() {
                    dismiss()
                    timeFinishCallback.invoke()
                }
            }.apply {
                start()
            }
        }

        return binding.root
    }

    override fun getTheme(): Int = R.style.BottomDialogTheme

    @SuppressLint("Recycle")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A ColorDrawable with no color set is transparent, so only the layout's own background
        // shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable())
        dialog.setOnShowListener {

            // Scales the pay button between 100% and 90% around its centre, 500 ms each way,
            // repeating without end.
            val anim = ScaleAnimation(
                1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 500
                repeatCount = ValueAnimator.INFINITE
                repeatMode = Animation.REVERSE
            }
            // Fires when the rolling price text finishes, so the countdown and pulsing button
            // appear only after the price has settled.
            binding.tvPrice.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {

                }

                override fun onAnimationEnd(p0: Animator) {
                    binding.tvTimeDown.visibility = View.VISIBLE
                    binding.tvPriceTag.visibility = View.VISIBLE

                    binding.btnPay.apply {
                        startAnimation(anim)
                    }
                }

                override fun onAnimationCancel(p0: Animator) {

                }

                override fun onAnimationRepeat(p0: Animator) {

                }

            })

            // After 800 ms the text switches to the discounted price. Each digit rolls downward
            // through the added 0–9 order over 1500 ms.
            binding.tvPrice.postDelayed(
                {
                    binding.tvPrice.animationDuration = 1500L
                    binding.tvPrice.charStrategy = NonZeroFirstStrategy(CarryBitStrategy(Direction.SCROLL_DOWN))
                    binding.tvPrice.addCharOrder("0123456789")
                    binding.tvPrice.text =
                        discountBean.price?.let { Integer.parseInt(it).toString() } ?: ""
                }, 800
            )

        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Whatever closes the sheet, the caller is notified here and the countdown is stopped, so
     * onTick cannot run after dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback.invoke()
        unpaidOrderCountDownTimer?.cancel()
    }

    override fun onStart() {
        super.onStart()

    }
}
