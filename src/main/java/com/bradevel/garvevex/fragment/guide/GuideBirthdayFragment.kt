/*
 * Birthday picker step, used by onboarding and by AddChatRoleActivity. A label shows the age, the
 * yearsold string and the zodiac sign, all computed by DateUtil from the picker's date string. The
 * label is refreshed on every selection change and filled once at startup. Next passes the date to
 * BaseInfoSettingActivity.setBirthday and posts GuideTurnEvent(1). The layout is then tuned to the
 * screen's width/height ratio: ratios above 0.6 swap in btnNextNew, tighten the margins, and scale
 * the picker on fold devices.
 */
package com.bradevel.garvevex.fragment.guide

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.garvevex.ime.utils.AutoSizeDelegate
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.isFoldDevice
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.AddChatRoleActivity
import com.bradevel.garvevex.activity.BaseInfoSettingActivity
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.databinding.FragmentGuideBirthdayBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.event.GuideTurnEvent
import com.bradevel.garvevex.utils.DateUtil
import com.bigkoo.pickerview.listener.ISelectTimeCallback
import org.greenrobot.eventbus.EventBus

class GuideBirthdayFragment : BaseFragment<FragmentGuideBirthdayBinding>() {

    companion object {
        /**
         * isGuide only decides whether the "lk_age_page" event is logged.
         */
        fun newInstance(isGuide: Boolean = true): GuideBirthdayFragment {
            val args = Bundle()
            args.putBoolean("isGuide",isGuide)
            val fragment = GuideBirthdayFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Rebuilds the label from the current date string each time, formatted as age, the
        // yearsold text, two spaces, then the zodiac.
        binding?.birthdayView?.mSelectChangeCallback = ISelectTimeCallback {
            binding?.tvAge?.text =
                "${DateUtil.getAgeByDate(binding.birthdayView.getDateString())}${getString(R.string.yearsold)}  ${
                    DateUtil.getZodiacsByDate(
                        binding.birthdayView.getDateString(),requireContext())
                }"
        }
        // Only AddChatRoleActivity supplies a stored birthday; with other hosts, or an empty
        // value, the picker keeps its own date.
        val hint = (activity as? AddChatRoleActivity)?.getBirthday()?:""
        if (hint.isNotEmpty()){
            binding.birthdayView.setDateString(hint)
        }
            // Fills the label from the current date without waiting for a selection change.
            binding?.tvAge?.text =
                "${DateUtil.getAgeByDate(binding.birthdayView.getDateString())}${getString(R.string.yearsold)}  ${
                    DateUtil.getZodiacsByDate(
                        binding.birthdayView.getDateString(),requireContext())
                }"
        // Comparing with "!= false" makes a missing arguments bundle count as a guide page too.
        if (arguments?.getBoolean("isGuide",true) != false) EventHelper.event("lk_age_page")
        // The host must be a BaseInfoSettingActivity, otherwise this cast throws
        // ClassCastException.
        binding.btnNext.setOnClickListener {
            (activity as BaseInfoSettingActivity<*>).setBirthday(
                binding.birthdayView.getDateString())
            EventBus.getDefault().post(GuideTurnEvent(1))
        }
        binding.btnNextNew.setOnClickListener {
            // Delegating keeps a single save-and-advance path for both buttons.
            binding.btnNext.performClick()
        }

        val originalSize = AutoSizeDelegate.getOriginalSize(requireContext())
        // toFloat avoids integer division; for example, 1080x2400 gives 0.45 (compact) and
        // 1800x2200 gives about 0.82 (wide branch).
        val aspectRatio = originalSize[0].toFloat() / originalSize[1] // 计算宽高比
        if (aspectRatio > 0.6) {
            binding.bottomSpace.visibility = View.VISIBLE
            binding.btnNext.layoutParams =
                (binding.btnNext.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(leftMargin, topMargin, rightMargin, 0)
                }
            if (isFoldDevice()){
                binding.birthdayView.layoutParams?.let {
                    binding.birthdayView.apply {
                        // The fixed 145dp height plus 0.8 scaling shrinks the picker further on
                        // fold devices.
                        it.height = getDp(145)
                        layoutParams = it
                        scaleX = 0.8f
                        scaleY = 0.8f
                    }
                }

            }
            binding.birthdayView.layoutParams =
                (binding.birthdayView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // setMargins takes raw pixels, so -20 here and -45 below pull the views up by
                    // pixels, not dp.
                    setMargins(leftMargin,-20, rightMargin, bottomMargin)
                }
            binding.tvBirthday.textSize = 18f
            binding.vSp.visibility = View.GONE
            binding.tvAge.layoutParams =
                (binding.tvAge.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(leftMargin, -45, rightMargin, bottomMargin)

            }
            binding.logoView.layoutParams =
                (binding.logoView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(leftMargin, 0, rightMargin, bottomMargin)
                }


        }

        // Exactly one of the two Next buttons is visible, using the same 0.6 threshold as the
        // branch above.
        binding.btnNext.visibility = if (aspectRatio <= 0.6) View.VISIBLE else View.GONE
        binding.btnNextNew.visibility = if (aspectRatio > 0.6) View.VISIBLE else View.GONE


    }
}
