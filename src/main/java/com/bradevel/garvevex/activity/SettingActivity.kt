/*
 * Shows the account settings screen and lets the user edit the nickname, sign out, copy the member
 * ID, and bind a phone number or bind and unbind WeChat. The screen reads
 * `UserManager.currentUser` and writes to it as shared state. `onResume` redraws the nickname,
 * member ID, phone and WeChat rows from that user. Binding WeChat is a two-step flow:
 * `WxSdk.doLogin` is called, and then a `WxLoginEvent` delivered to `handleWxLogin` supplies the
 * code for `loginViewModel.wechatBind`. Signing out clears the user and asks `SplashViewModel` for
 * a guest login, and the activity closes once that login data arrives.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.R
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivitySettingBinding
import com.bradevel.garvevex.dialog.SimpleTipDialog
import com.bradevel.garvevex.model.entity.WxLoginEvent
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.utils.ClipboardUtil
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.LoginViewModel
import com.bradevel.garvevex.viewmodel.SplashViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = RoutePath.Setting)
class SettingActivity : BaseActivity<ActivitySettingBinding>() {

    /**
     * Both view models are created lazily through the same factory, so neither exists until a
     * listener or observer first touches it.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this))
            .get(SplashViewModel::class.java)
    }

    private val loginViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this))
            .get(LoginViewModel::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.layoutNickname.setOnClickListener {
            ARouter.getInstance().build("/app/nickname_edit")
                .navigation()
        }
        binding.layoutLogOut.setOnClickListener {
            ARouter.getInstance().build("/app/logout")
                .navigation()
        }
        // Each value emitted here, such as the guest login started by sign-out, is stored as the
        // current user, and then the activity closes.
        viewModel.loginData.observe(this) {
            UserManager.login(it)
            finish()
        }
        binding.btnSignOut.setOnClickListener {
            // The user is cleared before the guest login is requested, so the observer above
            // installs the guest account in its place.
            UserManager.login(null)
            viewModel.guestLogin(true)
        }
        binding.tvMemberId.setOnClickListener {
            ClipboardUtil.copyToClipboard(
                this,
                binding.tvMemberId.text.toString()
            )
        }

        binding.layoutWechat.setOnClickListener {
            // A `wechatBound` value of false or null, or a missing user, takes the bind branch. A
            // bound account with no phone does nothing on click.
            if (UserManager.currentUser?.accountBean?.wechatBound == true) {
                if (!UserManager.currentUser?.accountBean?.phone.isNullOrBlank()) {
                    //手机绑定了,才能解绑微信
                    SimpleTipDialog(this)
                        .setTitle("解绑微信")
                        .setMsg("是否解绑当前微信?")
                        .setLeftBtnText("取消")
                        .setLeftBtnClickListener {

                        }
                        .setRightBtnClickListener {
                            loginViewModel.unBind {
                                // The flag is changed locally and persisted only after the unbind
                                // callback fires, so the label and colour are recomputed from it:
                                // "未绑定" (not bound) in dark grey.
                                UserManager.currentUser?.accountBean?.wechatBound = false
                                UserManager.updateLocalUser()
                                binding.tvWechat.text = if (UserManager.currentUser?.accountBean?.wechatBound == true) "已绑定" else "未绑定"
                                binding.tvWechat.setTextColor(
                                    Color.parseColor(
                                        if (UserManager.currentUser?.accountBean?.wechatBound == true) "#FFBFBFBF" else "#FF222222"
                                    )
                                )
                            }
                        }.show()


                }
            }else{
                //微信没有绑定

                if (!WxSdk.wxInstalled()) {
                    ToastUtil.show("当前手机未检测到微信")
                } else {
                    //绑定微信
                    WxSdk.doLogin()
                }
            }
        }
    }

    /**
     * This runs on the main thread because its callback updates views. The event's code is
     * exchanged through `wechatBind`, and only on success is the flag set to true and saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleWxLogin(event: WxLoginEvent) {
        loginViewModel.wechatBind(event.code) {
            UserManager.currentUser?.accountBean?.wechatBound = true
            UserManager.updateLocalUser()
            binding.tvWechat.text = if (UserManager.currentUser?.accountBean?.wechatBound ==true) "已绑定" else "未绑定"
            binding.tvWechat.setTextColor(
                Color.parseColor(
                    if (UserManager.currentUser?.accountBean?.wechatBound ==true) "#FFBFBFBF" else "#FF222222"
                )
            )
        }
    }

    /**
     * This refreshes on every resume, so changes made on the nickname or bind-phone screens show
     * up on return.
     */
    override fun onResume() {
        super.onResume()
        binding.tvNickname.text = UserManager.currentUser?.accountBean?.nickname
        binding.tvMemberId.text = UserManager.currentUser?.accountBean?.memberId?.toString()
        var dra: Drawable? = null
        val phone = UserManager.currentUser?.accountBean?.phone
        if (phone.isNullOrBlank()) {
            binding.tvPhoneNumber.text = "未绑定"
            binding.tvPhoneNumber.setTextColor(Color.parseColor("#FF222222"))
            // `setCompoundDrawables` uses the drawable's existing bounds, so they are set to its
            // intrinsic size. Otherwise the arrow would draw with zero size.
            dra = getDrawable(R.drawable.ic_mine_item_arrow)
            dra?.setBounds(0, 0, dra.intrinsicWidth, dra.intrinsicHeight)
            binding.layoutPhone.setOnClickListener {
                // `phone` is the value captured during this resume. A bind made elsewhere takes
                // effect only on the next `onResume`, which takes the other branch.
                if (phone.isNullOrBlank()) {
                    //手机号未绑定
                    ARouter.getInstance().build("/app/bind_phone").navigation()
                }
            }
        } else {
            binding.tvPhoneNumber.setTextColor(Color.parseColor("#FFBFBFBF"))
            // Characters 3 to 6 are masked. For example, "13812345678" becomes "138****5678".
            binding.tvPhoneNumber.text = phone.replaceRange(
                3,
                7,
                "****"
            ).toString()
            binding.layoutPhone.isEnabled = false
        }
        // `dra` stays null when a phone is bound, which removes the trailing arrow from the row.
        binding.tvPhoneNumber.setCompoundDrawables(null, null, dra, null)

        binding.tvWechat.text = if (UserManager.currentUser?.accountBean?.wechatBound ==true) "已绑定" else "未绑定"
        binding.tvWechat.setTextColor(
            Color.parseColor(
                if (UserManager.currentUser?.accountBean?.wechatBound ==true) "#FFBFBFBF" else "#FF222222"
            )
        )
    }
}
