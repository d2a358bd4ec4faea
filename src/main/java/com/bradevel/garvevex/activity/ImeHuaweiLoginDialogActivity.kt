package com.bradevel.garvevex.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityLoginBinding
import com.bradevel.garvevex.event.RejectLoginEvent
import com.bradevel.garvevex.model.entity.WxLoginEvent
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.LoginViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The login page opened from the keyboard (outside the app, in its own task): the same login
 * as LoginActivity, shown over whatever app the keyboard is typing into. When it closes, its task
 * goes back so the user returns to that app. A phone bind it starts (request 8381, from the
 * "phone already used" dialog) reports back here and closes it.
 */
class ImeHuaweiLoginDialogActivity : BaseActivity<ActivityLoginBinding>() {

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, ImeHuaweiLoginDialogActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this))[LoginViewModel::class.java]
    }

    private val page by lazy { LoginPage(this, binding, loginViewModel) }

    override fun initView(savedInstanceState: Bundle?) {
        page.setUp(targetPath = null)
    }

    override fun onResume() {
        super.onResume()
        if (UserManager.isLogin()) page.finishWithSuccess()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxLogin(event: WxLoginEvent) {
        page.onWxCode(event.code)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8381 && resultCode == RESULT_OK) finish()
    }

    override fun onBackPressed() {
        EventBus.getDefault().post(RejectLoginEvent())
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
        moveTaskToBack(true)
    }
}
