/*
 * Lets the user type one custom hobby, saves it through CustomChatRoleViewModel and hands it back
 * to the screen that opened this one. A text watcher keeps the add button enabled only while the
 * field holds non-blank text. A click submits the text. The view model's callback supplies an id,
 * which goes back with the text in a RESULT_OK intent before the screen closes.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityCustomHobbyBinding
import com.bradevel.garvevex.viewmodel.CustomChatRoleViewModel

@Route(path = RoutePath.CustomHobby)
class CustomHobbyActivity : BaseActivity<ActivityCustomHobbyBinding>() {
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModel.BaseViewModelFactory(this)
        )[CustomChatRoleViewModel::class.java]
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.etText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Whitespace-only input such as three spaces counts as blank, so it leaves the
                // button disabled.
                binding.btnAdd.isEnabled = binding.etText.text.toString().isNotBlank()
            }

        })
        binding.btnAdd.setOnClickListener {
            // The result intent is built only inside the callback, so the id passed to it is what
            // the caller receives as "id".
            viewModel.addCustomHobby(binding.etText.text.toString()) {
                val intent = Intent().apply {
                    putExtra("hobby",binding.etText.text.toString())
                    putExtra("id",it)
                }
                setResult(RESULT_OK,intent)
                finish()
            }
        }
        // The 300 ms delay gives the field time to be attached and laid out before focus and the
        // soft keyboard are requested.
        binding.etText.postDelayed({
            binding.etText.requestFocus()
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(binding.etText,InputMethodManager.SHOW_IMPLICIT)
        }, 300)
    }
}
