/*
 * Shows a VIP theme package ad inside the keyboard and closes it through the caller's listener.
 * setup loads the background, wires the tap and close actions, and builds two timers. One timer
 * counts down to the package's end time and shows it as HH:MM:SS plus tenths of a second. The
 * other closes the ad after four seconds. The timers are only created in setup and only run while
 * the view is attached, so setup must come first.
 */
package com.garvevex.ime.container.ai

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import com.bumptech.glide.Glide
import com.garvevex.ime.R
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.databinding.ViewVipAdBinding
import com.bradevel.garvevex.activity.KeyboardVipThemePackageActivity
import com.bradevel.garvevex.model.entity.VipThemePackageBean
import com.bradevel.garvevex.utils.MMKVUtil

class VipAdContainer(private val mContext: Context): BaseContainer<ViewVipAdBinding>() {

    private var countDownTimer: CountDownTimer? = null
    private var closeDownTimer: CountDownTimer? = null

    private var closeListener: (() -> Unit)? = null

    override val layoutId: Int get() {
        return R.layout.view_vip_ad
    }

    override fun init() {

    }

    override val context: Context get() {
        return mContext
    }

    override fun onThemeChange() {

    }
    /**
     * Can be called again: existing timers are cancelled and replaced, and the listener may be
     * invoked by the close button, the end countdown or the auto-close timer.
     */
    fun setup(packageBean: VipThemePackageBean, listener: () -> Unit) {
        closeListener = listener
        Glide.with(context)
            .load(packageBean.bg3)
            .into(mBinding.ivBg)
        mBinding.root.setOnClickListener {
            val intent = Intent(context, KeyboardVipThemePackageActivity::class.java)
            // This context may not be an Activity, and starting an activity from a non-Activity
            // context on Android requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        mBinding.btnClose.setOnClickListener {
            MMKVUtil.setKeyboardAdViewShow()
            listener()
        }
        // Cancel and clear first, so a repeated setup without an end time leaves no old countdown
        // to start on attach.
        countDownTimer?.cancel()
        countDownTimer = null
        // endAt is in seconds; count down to it and close when it is reached
        if (packageBean.endAt != null && (packageBean.endAt ?: 0L) > 0L) {
            // Duration is the end time converted to milliseconds minus the current time, ticking
            // every 10 ms to refresh the tenths digit.
            countDownTimer = object : CountDownTimer(((packageBean.endAt ?: 0L) * 1000) - System.currentTimeMillis(), 10) {
                override fun onTick(millisUntilFinished: Long) {
                    // Example: 3,723,456 ms left gives hours 1, minutes 62 % 60 = 2, seconds 3723
                    // % 60 = 3 and milliseconds 456, which displays "01:02:03.4".
                    val hours = millisUntilFinished / (1000 * 60 * 60)
                    val minutes = (millisUntilFinished / (1000 * 60)) % 60
                    val seconds = (millisUntilFinished / 1000) % 60
                    val milliseconds = (millisUntilFinished ) % 1000

                    mBinding.tvTime.text ="${hours.toString().padStart(2, '0')}:${minutes.toString().padStart(2, '0')}:${seconds.toString()
                        .padStart(2, '0')}.${milliseconds.toString().padStart(3, '0').substring(0, 1)}"
                }

                override fun onFinish() {
                    listener()
                }
            }
        }
        closeDownTimer?.cancel()
        // closes the ad automatically after four seconds
        closeDownTimer = object : CountDownTimer(4000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                listener()
            }
        }
    }

    /**
     * start() runs each timer from the full duration fixed when setup built it.
     */
    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        countDownTimer?.start()
        closeDownTimer?.start()
    }

    /**
     * Cancel so that no ticks or close callbacks fire while the view is off screen.
     */
    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        countDownTimer?.cancel()
        closeDownTimer?.cancel()
    }
}
