/*
 * Screen for editing the nickname. It fills the field from the cached user, puts the cursor at the
 * end, and opens the soft keyboard after a delay. Saving rejects blank input and sends the text
 * through UserViewModel.updateUserInfo. Only that call's success callback copies the name into the
 * cached account, saves it locally and closes the screen.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import com.bradevel.garvevex.R
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityNicknameEditorBinding
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.UserViewModel

/**
 * 修改昵称
 */
@Route(path = RoutePath.NickNameEdit)
class NickNameEditActivity : BaseActivity<ActivityNicknameEditorBinding>() {

    private val viewModel: UserViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModel.BaseViewModelFactory(this)
        )[UserViewModel::class.java]
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.etNickname.setText(UserManager.currentUser?.accountBean?.nickname)
        // With no user or nickname, the length falls back to 0, which matches the empty text set
        // above.
        binding.etNickname.setSelection(UserManager.currentUser?.accountBean?.nickname?.length ?: 0)
        binding.etNickname.requestFocus()
        // The keyboard request is posted 500 ms later rather than made right after requestFocus.
        binding.etNickname.postDelayed({
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(binding.etNickname, InputMethodManager.SHOW_IMPLICIT)
        }, 500)

        binding.btnSave.setOnClickListener {
            // Whitespace-only input is rejected; otherwise the text is sent as typed, surrounding
            // spaces included.
            if (binding.etNickname.text.isNullOrBlank()) {
                ToastUtil.show(getString(R.string.please_enter_a_nickname))
                return@setOnClickListener
            }
            viewModel.updateUserInfo(binding.etNickname.text.toString()) {
                // The field is read again inside the callback, so the cached name is whatever the
                // field holds when the call succeeds.
                UserManager.currentUser?.accountBean?.nickname = binding.etNickname.text.toString()
                UserManager.updateLocalUser()
                finish()
            }
        }
    }
}
