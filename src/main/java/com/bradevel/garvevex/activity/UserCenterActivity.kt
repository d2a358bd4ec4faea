/*
 * Shows the user's own profile screen. Its click handlers open other screens through ARouter, and
 * it observes two LiveData streams from UserViewModel. Each user-info result is stored in
 * UserManager's current user and saved locally. The screen then reads that user back to draw the
 * VIP line and the nickname. onResume asks for user info again on every return to the foreground,
 * so the observer redraws the screen each time. On a fresh start with no logged-in user, the login
 * screen is opened once.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.R
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityUserCenterBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.utils.DeviceUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.UserViewModel

@Route(path = RoutePath.UserCenter)
class UserCenterActivity : BaseActivity<ActivityUserCenterBinding>() {
    /**
     * True when the activity was rebuilt from saved state, which stops the login screen from
     * opening again. onResume clears it.
     */
    private var isRecreate: Boolean = false
    /**
     * Built on first use inside initView. The provider needs the activity, so it can't be created
     * at field initialisation.
     */
    private val viewModel by lazy { ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(
        UserViewModel::class.java) }
    override fun initView(savedInstanceState: Bundle?) {
        // savedInstanceState is non-null only after a recreation, such as rotation or a process
        // restore.
        isRecreate = savedInstanceState != null
        binding.tvName.setOnClickListener {
            // 我的页面点击昵称导航到设置页
            ARouter.getInstance()
                    .build("/app/setting").navigation()
        }
        binding.ivMessageBox.setOnClickListener {
            ARouter.getInstance()
                    .build("/app/message_center").navigation()
        }
        binding.tvLanguage.text = DeviceUtil.getShowLanguage()
        binding.layoutVip.setOnClickListener {
            ARouter.getInstance()
                    .build("/app/purchasing").navigation()
            // The analytics event records which page the user came from.
            EventHelper.event("lk_vip_page",
                    Pair("lastpage", "个人中心"))
        }
        binding.layoutKeyboardBasePreset.setOnClickListener {
            ARouter.getInstance()
                .build("/app/keyboard_base_preset").navigation()
        }
        // Runs for each result of getUserInfo. The data goes into the formal-account slot or the
        // visitor slot, depending on the account type.
        viewModel.userInfoData.observe(this@UserCenterActivity, Observer {
            if (UserManager.isFormal()) {
                UserManager.currentUser?.accountBean = it
            } else {
                UserManager.currentUser?.visitor = it
            }
            // The user is saved before userInfo is read back from the same current user below.
            UserManager.updateLocalUser()
            val user = UserManager.currentUser
            val userInfo = user?.userInfo
            // The expiry line is shown only to VIP users. For others it is gone and its text is
            // left as it was.
            binding.tvVipTime.visibility = if (UserManager.isVip()) View.VISIBLE else View.GONE
            if (UserManager.isVip()) {
                // memberVip equal to 1 shows an expiry date. Only the part of vipExpiredAt before
                // the first space is kept, or the whole string if it has no space.
                binding.tvVipTime.text = if (userInfo != null && userInfo.memberVip != null && userInfo.memberVip == 1){
                    String.format(
                        getString(R.string.membership_expiry_date),
                        userInfo?.vipExpiredAt?.substringBefore(" ")
                    )
                } else {
                    // A VIP user whose memberVip is null or not 1 is shown as a permanent member.
                    getString(R.string.permanent_member)
                }
            }
            if (UserManager.isLogin()) {
                binding.tvName.text =
                    String.format(getString(R.string.mine_nickname_format), userInfo?.nickname)
            } else {
                binding.tvName.text =
                    String.format(getString(R.string.not_logged_in), "")
            }
        })
        // 弹出登录页面
        if (!UserManager.isLogin() && !isRecreate) {
            // Opened only on a fresh creation, so rotating the screen while logged out does not
            // push the login page a second time.
            ARouter.getInstance()
                    .build("/app/huaweiLogin").navigation()
        }

        binding.layoutUserAgreement.setOnClickListener {
            // WebViewActivity adds the current user's token to this URL when a user exists.
            WebViewActivity.toThis("https://www.app.example/agreement/user.html")
        }
        binding.layoutPrivacyAgreement.setOnClickListener {
            WebViewActivity.toThis("https://www.app.example/agreement/privacy.html")
        }
        binding.layoutContactusEmail.setOnClickListener {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
            startActivity(
                Intent.createChooser(
                    Intent(
                        Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", "contact@app.example", null)
                    ), "Send mail..."
                )
            )
        }
        viewModel.updateData.observe(this@UserCenterActivity, Observer {
            // A null version or description leaves the label's current text unchanged.
            it.currentVersionBean?.describe?.let {
                binding.tvVersionDesc.text = it
            }

        })
        // The result of this fixed version string arrives through the updateData observer above.
        viewModel.update("v1.9.2")
    }

    override fun onResume() {
        super.onResume()
        // Also runs on the first resume after initView, so the observer draws the screen's first
        // state.
        viewModel.getUserInfo()
        isRecreate = false
    }
}
