/*
 * Collects a chat role's name as one step of a multi-step flow hosted by AddChatRoleActivity. On
 * setup it prefills the field from the activity's name and enables Next only while the field has
 * text. Next writes the text back to the activity and posts GuideTurnEvent(0) on the default
 * EventBus for whichever subscriber moves the flow on. On each resume it focuses the field and
 * asks for the soft keyboard after a short delay.
 */
package com.bradevel.garvevex.fragment.chatrole

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import com.bradevel.garvevex.activity.AddChatRoleActivity
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.databinding.FragmentChatRoleNameBinding
import com.bradevel.garvevex.model.event.GuideTurnEvent
import org.greenrobot.eventbus.EventBus

class ChatRoleNameFragment : BaseFragment<FragmentChatRoleNameBinding>() {


    companion object {
        fun newInstance(): ChatRoleNameFragment {
            val args = Bundle()
            val fragment = ChatRoleNameFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.etNickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, including the setText below, because the watcher is added
                // first, so the button state also matches the prefilled value.
                binding.btnNext.isEnabled = binding.etNickname.text.toString().isNotEmpty()
            }
        })
        // If the host is not an AddChatRoleActivity or its name is null, the field starts empty
        // and Next starts disabled.
        val hint = (activity as? AddChatRoleActivity)?.name ?: ""
        binding.etNickname.setText(hint)
        // Puts the cursor after the prefilled text, so "Ann" leaves it at index 3.
        binding.etNickname.setSelection(binding.etNickname.text.length)
        binding.btnNext.setOnClickListener {
            (requireActivity() as AddChatRoleActivity).name = binding.etNickname.text.toString()
            EventBus.getDefault().post(GuideTurnEvent(0))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs 300 ms later on the view's queue; flag 1 is InputMethodManager.SHOW_IMPLICIT, and a
        // null context just skips the keyboard request.
        binding.etNickname.postDelayed({
            binding.etNickname.requestFocus()
            binding.etNickname.apply {
                val inputManager =
                    this@ChatRoleNameFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                inputManager?.showSoftInput(binding.etNickname, 1)
            }
        }, 300)
    }
}
