/*
 * Offers five mutually exclusive emotional-state choices and records the picked one as 1–5 in
 * emoState, with -1 meaning nothing has been chosen yet. Each check listener unchecks the other
 * four by hand, so the buttons behave as one group without relying on a shared container. Any
 * selection enables Next. Next posts GuideTurnEvent(1) on the default EventBus and leaves emoState
 * on the fragment.
 */
package com.bradevel.garvevex.fragment.guide

import android.os.Bundle
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.databinding.FragmentGuideEmostateBinding
import com.bradevel.garvevex.model.event.GuideTurnEvent
import org.greenrobot.eventbus.EventBus

class GuideEmoStateFragment : BaseFragment<FragmentGuideEmostateBinding>() {

    /**
     * Starts at -1. Only the five listeners below change it, to 1, 2, 3, 4 or 5, so the Next guard
     * is true after the first selection.
     */
    var emoState = -1

    companion object {
        /**
         * The Bundle is empty, but the fragment still gets an arguments object.
         */
        fun newInstance(): GuideEmoStateFragment {
            val args = Bundle()
            val fragment = GuideEmoStateFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) = with(binding) {
        // Only the checked=true branch acts. Unchecking rb2–rb5 here fires their listeners with
        // false, and those return without touching emoState or re-unchecking, so the calls stop
        // after one step.
        rb1.setOnCheckedChangeListener { _, b ->
            if (b) {
                emoState = 1
                rb2.isChecked = false
                rb3.isChecked = false
                rb4.isChecked = false
                rb5.isChecked = false
                binding.btnNext.isEnabled = emoState != -1
            }
        }
        rb2.setOnCheckedChangeListener { _, b ->
            if (b) {
                emoState = 2
                rb1.isChecked = false
                rb3.isChecked = false
                rb4.isChecked = false
                rb5.isChecked = false
                binding.btnNext.isEnabled = emoState != -1
            }
        }
        rb3.setOnCheckedChangeListener { _, b ->
            if (b) {
                emoState = 3
                rb1.isChecked = false
                rb2.isChecked = false
                rb4.isChecked = false
                rb5.isChecked = false
                binding.btnNext.isEnabled = emoState != -1
            }
        }
        rb4.setOnCheckedChangeListener { _, b ->
            if (b) {
                emoState = 4
                rb1.isChecked = false
                rb3.isChecked = false
                rb2.isChecked = false
                rb5.isChecked = false
                binding.btnNext.isEnabled = emoState != -1
            }
        }
        rb5.setOnCheckedChangeListener { _, b ->
            if (b) {
                emoState = 5
                rb1.isChecked = false
                rb3.isChecked = false
                rb4.isChecked = false
                rb2.isChecked = false
                binding.btnNext.isEnabled = emoState != -1
            }
        }
        // The event carries 1 and not the chosen value.
        btnNext.setOnClickListener {
            EventBus.getDefault().post(GuideTurnEvent(1))
        }
    }
}
