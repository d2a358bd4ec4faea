/*
 * Collects a job title in a text field and enables Next only when the trimmed text is non-empty.
 * The field is prefilled from AddChatRoleActivity when that is the host. Next stores the text in
 * the host BaseInfoSettingActivity, hides the keyboard and posts GuideTurnEvent(1). Each resume
 * schedules focus and the soft keyboard 300 ms later, and pause cancels that pending runnable.
 */
package com.bradevel.garvevex.fragment.guide

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import com.bradevel.garvevex.activity.AddChatRoleActivity
import com.bradevel.garvevex.activity.BaseInfoSettingActivity
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.databinding.FragmentGuideJobBinding
import com.bradevel.garvevex.model.event.GuideTurnEvent
import org.greenrobot.eventbus.EventBus

class GuideJobFragment : BaseFragment<FragmentGuideJobBinding>() {

    companion object {
        fun newInstance(isGuide: Boolean = true): GuideJobFragment {
            val args = Bundle()
            args.putBoolean("isGuide", isGuide)
            val fragment = GuideJobFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) = with(binding) {
        etJob.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Uses the trimmed text, so "   " counts as empty and keeps Next disabled.
                binding.btnNext.isEnabled = binding.etJob.text.trim().isNotEmpty()
            }
        })
        // The watcher is already attached, so this setText runs afterTextChanged and sets Next
        // from the prefilled value, including when it is "".
        etJob.setText((activity as? AddChatRoleActivity)?.getJob() ?: "")
        // Puts the cursor after the prefilled text.
        etJob.setSelection(etJob.text.length)
        arguments?.getBoolean("isGuide", true)
        btnNext.setOnClickListener {
            (activity as BaseInfoSettingActivity<*>).setJob(binding.etJob.text.toString())
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.etJob.windowToken, 0)
            EventBus.getDefault().post(GuideTurnEvent(1))
        }
    }

    /**
     * Kept in a field so the same instance can be both posted in onResume and removed in onPause.
     */
    private val focusJob = Runnable {
        binding.etJob.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.etJob, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onResume() {
        super.onResume()
        // Runs focusJob after 300 ms; a pause before then cancels it.
        binding.etJob.postDelayed(focusJob, 300)
    }

    override fun onPause() {
        binding.etJob.removeCallbacks(focusJob)
        super.onPause()
    }

}
