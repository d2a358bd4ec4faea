/*
 * Lets the user pick a gender, stored as 1 for boy and 0 for girl, and shows the pressed image for
 * the active side. On Next it writes the value into the host BaseInfoSettingActivity and posts
 * GuideTurnEvent(1). The starting value comes from AddChatRoleActivity when that is the host, or
 * stays 1 otherwise. It is then replayed through performClick so the images and button match it.
 * On fold devices it makes the images shorter and, for wide unscaled screens, changes the margins.
 */
package com.bradevel.garvevex.fragment.guide

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.garvevex.ime.utils.AutoSizeDelegate
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.isFoldDevice
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.AddChatRoleActivity
import com.bradevel.garvevex.activity.BaseInfoSettingActivity
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.databinding.FragmentGuideGenderBinding
import com.bradevel.garvevex.model.event.GuideTurnEvent
import org.greenrobot.eventbus.EventBus

class GuideGenderFragment : BaseFragment<FragmentGuideGenderBinding>() {

    // 1 = boy, 0 = girl
    private var gender = 1

    companion object {
        /**
         * initView never reads the "isGuide" flag stored here.
         */
        fun newInstance(isGuide: Boolean = true): GuideGenderFragment {
            val args = Bundle()
            args.putBoolean("isGuide", isGuide)
            val fragment = GuideGenderFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) = with(binding) {
        // The safe cast gives null for any other host, so the default of 1 is kept.
        gender = (activity as? AddChatRoleActivity)?.getGender() ?: gender

        layoutBoy.setOnClickListener {
            ivBoy.setImageResource(R.drawable.ic_guide_gender_boy_p)
            ivGirl.setImageResource(R.drawable.ic_guide_gender_girl)
            gender = 1
            btnNext.isEnabled = true
        }
        layoutGirl.setOnClickListener {
            ivBoy.setImageResource(R.drawable.ic_guide_gender_boy)
            ivGirl.setImageResource(R.drawable.ic_guide_gender_girl_p)
            gender = 0
            btnNext.isEnabled = true
        }

        // Restore the current selection
        when (gender) {
            0 -> layoutGirl.performClick()
            1 -> layoutBoy.performClick()
        }

        // 适配折叠机
        if (isFoldDevice()) {
            ivBoy.layoutParams?.let { lp ->
                lp.height = 115.getDp()
                // Assigning the params back makes the view request a new layout with the 115dp
                // height.
                ivBoy.layoutParams = lp
            }
            ivGirl.layoutParams?.let { lp ->
                lp.height = 115.getDp()
                ivGirl.layoutParams = lp
            }
        }

        btnNext.setOnClickListener {
            (activity as BaseInfoSettingActivity<*>).setGender(gender)
            EventBus.getDefault().post(GuideTurnEvent(1))
        }
        val originalSize = AutoSizeDelegate.getOriginalSize(requireContext())
        // The ratio is the first element of the original size divided by the second. For example,
        // 1800/2200 ≈ 0.82 passes the 0.6 test below, while 1080/2400 = 0.45 does not.
        val originalScreenRatio = originalSize[0].toFloat() / originalSize[1]
        // Only fold devices whose ratio is above 0.6 get the 130dp bottom margin on Next and the
        // 10dp top margin on the title.
        if (isFoldDevice() && originalScreenRatio > 0.6) {
            btnNext.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(leftMargin, topMargin, rightMargin, 130.getDp())
            }

            titleGender.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(leftMargin, 10.getDp(), rightMargin, bottomMargin)
            }
        }
    }

}
