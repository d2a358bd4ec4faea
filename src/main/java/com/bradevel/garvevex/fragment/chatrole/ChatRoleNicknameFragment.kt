/*
 * Collects a chat role's nickname in the same way the name step does, reading and writing
 * AddChatRoleActivity's nickname. Next posts GuideTurnEvent(1) on the default EventBus. The
 * keyboard request is kept as a field so it can be scheduled in onResume and cancelled in onPause.
 */
package com.bradevel.garvevex.fragment.chatrole

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import com.bradevel.garvevex.activity.AddChatRoleActivity
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.databinding.FragmentChatRoleNicknameBinding
import com.bradevel.garvevex.model.event.GuideTurnEvent
import org.greenrobot.eventbus.EventBus

class ChatRoleNicknameFragment : BaseFragment<FragmentChatRoleNicknameBinding>() {


    companion object {
        fun newInstance(): ChatRoleNicknameFragment {
            val args = Bundle()
            val fragment = ChatRoleNicknameFragment()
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
                // Fires on every edit and on the setText below, so Next is enabled exactly when
                // the field is non-empty.
                binding.btnNext.isEnabled = binding.etNickname.text.toString().isNotEmpty()
            }
        })
        // Falls back to an empty field when the host is not an AddChatRoleActivity or has no
        // nickname yet.
        val hint = (activity as? AddChatRoleActivity)?.nickname ?: ""
        binding.etNickname.setText(hint)
        binding.etNickname.setSelection(binding.etNickname.text.length)
        binding.btnNext.setOnClickListener {
            (requireActivity() as AddChatRoleActivity).nickname = binding.etNickname.text.toString()
            // Index 1 here, versus 0 in the name step, tells the subscriber which step finished.
            EventBus.getDefault().post(GuideTurnEvent(1))
        }
    }

    /**
     * Held as one instance so the exact Runnable posted in onResume can be passed to
     * removeCallbacks in onPause; flag 1 below is SHOW_IMPLICIT.
     */
    private val showKeyboardTask = Runnable {
        binding.etNickname.requestFocus()
        binding.etNickname.apply {
            val inputManager =
                this@ChatRoleNicknameFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputManager?.showSoftInput(binding.etNickname, 1)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.etNickname.postDelayed(showKeyboardTask, 300)
    }

    override fun onPause() {
        // Cancels a still-pending keyboard request, for example when the user leaves within 300 ms
        // of resuming.
        binding.etNickname.removeCallbacks(showKeyboardTask)
        super.onPause()
    }
}
