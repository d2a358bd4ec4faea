/*
 * Shows the user-centre screen: profile name, membership state, language choice, message-box
 * badge, version text and links to settings, purchase, feedback, agreements and support.
 * Membership and name views are filled by the same rules from two places: the host activity's
 * user-info observer and onResume, which also asks that activity to reload user info. A recreate
 * flag, kept both in the field and as an intent extra, stops the login page from reopening after a
 * language change. The unread badge is refreshed on resume and on each RefreshWorkEvent while the
 * fragment is visible.
 */
package com.bradevel.garvevex.fragment.home

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import cn.jiguang.imui.utils.DisplayUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.chuckerteam.chucker.api.Chucker
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.AboutUsActivity
import com.bradevel.garvevex.activity.MineActivity
import com.bradevel.garvevex.activity.WebViewActivity
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityUserCenterBinding
import com.bradevel.garvevex.dialog.LanguagePickerDialog
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.sdk.SDKHelper
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.service.RefreshWorkEvent
import com.bradevel.garvevex.utils.DeviceUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.UserViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment<ActivityUserCenterBinding>() {

    // Set when the activity is recreated after a language change, so the login page is not opened again.
    private var isRecreate = false

    /**
     * Built lazily with this fragment as owner, so the same instance is kept across configuration
     * changes until the fragment is destroyed.
     */
    private val viewModel: UserViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(
            UserViewModel::class.java
        )
    }

    companion object {
        /**
         * Attaches an empty arguments bundle; no extras are read from it.
         */
        fun newInstance(): MineFragment {
            val args = Bundle()
            val fragment = MineFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Delivered on the main thread, so the view model call starts from the UI thread; when hidden,
     * onResume reloads the count instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageRefreshEvent(event: RefreshWorkEvent) {
        if (isVisible) {
            viewModel.getUnreadCount()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The settings route opens whether or not the user is logged in; only the logged analytics
        // event differs.
        binding.tvName.setOnClickListener {
            ARouter.getInstance().build("/app/setting").navigation()
            if (UserManager.isLogin) {
                EventHelper.event("lk_me_nc")
            } else {
                EventHelper.event("lk_me_login")
            }
        }
        // Overseas builds get the language row; otherwise the row is hidden and the keyboard
        // preset row's corners are set to 15dp converted to pixels.
        if (SDKHelper.isOverseas) {
            binding.layoutLanguage.visibility = View.VISIBLE
        } else {
            binding.layoutLanguage.visibility = View.GONE
            binding.layoutKeyboardBasePreset.helper.cornerRadius =
                DisplayUtil.dp2px(requireContext(), 15f).toFloat()
        }
        binding.btnBack.setOnClickListener { activity?.finish() }
        binding.tvLanguage.setText(DeviceUtil.getShowLanguage())
        binding.layoutLanguage.setOnClickListener {
            // On a pick, the field and the activity's intent extra are both set before recreate.
            // The new fragment starts with the field false, so the intent extra is what suppresses
            // the login redirect in initView.
            LanguagePickerDialog(requireActivity()) {
                binding.tvLanguage.setText(DeviceUtil.getShowLanguage())
                isRecreate = true
                requireActivity().intent.putExtra("isRecreate", true)
                ActivityCompat.recreate(requireActivity())
            }.show()
        }

        binding.ivMessageBox.setOnClickListener {
            ARouter.getInstance().build("/app/message_center").navigation()
        }

        binding.layoutVip.setOnClickListener {
            // Permanent members get no action; everyone else opens purchasing and logs two events.
            if (UserManager.isForeverVip) {
                return@setOnClickListener
            } else {
                ARouter.getInstance().build("/app/purchasing").navigation()
                EventHelper.event("lk_vip_page", "lastpage" to "个人中心")
                EventHelper.event("lk_me_vip")
            }
        }

        binding.layoutKeyboardBasePreset.setOnClickListener {
            ARouter.getInstance().build("/app/keyboard_base_preset").navigation()
            EventHelper.event("lk_me_jpjcys")
        }

        (requireActivity() as MineActivity).userViewModel.userInfoData.observe(this) { bean ->
            UserManager.getCurrentUser()?.accountBean = bean
            // The received account is attached to the current user (skipped by the safe call when
            // there is none) before the local copy is saved and the flags below are read.
            UserManager.updateLocalUser()
            binding.tvVipTime.visibility = if (UserManager.isVip) View.VISIBLE else View.GONE
            if (UserManager.isVip) {
                // memberVip == 1 shows the expiry text cut at its first space, so "A B" becomes
                // "A" and a value without a space is kept whole; any other VIP state shows the
                // permanent label.
                binding.tvVipTime.text =
                    if (UserManager.getCurrentUser()?.accountBean?.memberVip == 1) String.format(
                        getString(R.string.membership_expiry_date), UserManager.getCurrentUser()
                            ?.accountBean?.vipExpiredAt?.substringBefore(" ")
                    ) else getString(R.string.permanent_member)
            }
            // The same name and VIP rules run again in onResume, so a change here must be made
            // there too.
            if (UserManager.isLogin) {
                binding.tvName.text = String.format(
                    getString(R.string.mine_nickname_format),
                    UserManager.getCurrentUser()?.accountBean?.nickname
                )
            } else {
                // not_logged_in is formatted with an empty argument, so any placeholder in it
                // becomes blank.
                binding.tvName.text = String.format(getString(R.string.not_logged_in), "")
            }
            // Both the VIP card background and the "view now" text switch between the same two
            // colours, one for VIP and one for non-VIP.
            binding.layoutVip.helper.backgroundColorNormal =
                if (UserManager.isVip) Color.parseColor("#FFAE34") else Color.parseColor("#576FF9")

            binding.tvViewNow.helper.textColorNormal =
                if (UserManager.isVip) Color.parseColor("#FFAE34") else Color.parseColor("#576FF9")

            binding.tvViewNow.visibility = if (UserManager.isForeverVip) View.GONE else View.VISIBLE
            binding.foreverIv.visibility = if (UserManager.isForeverVip) View.VISIBLE else View.GONE
            binding.tvVipTitle.text =
                getString(if (UserManager.isVip) R.string.a_vip else R.string.become_a_vip)
            binding.tvVipDesc.text =
                getString(if (UserManager.isVip) R.string.unlocked_all_advanced_features else R.string.unlock_all_advanced_features)
        }
        // The login route opens only for a logged-out user and only when neither the field nor the
        // intent extra marks a language recreate.
        if (!UserManager.isLogin) {
            if (!isRecreate && activity?.intent?.getBooleanExtra("isRecreate", false) != true)
                ARouter.getInstance().build("/app/huaweiLogin").navigation()
        }
        binding.layoutUserAgreement.setOnClickListener {
            WebViewActivity.toThis("https://www.appmaker.example/agreement/user.html")
            EventHelper.event("lk_me_qtcz", "other" to "用户协议")
        }
        binding.layoutPrivacyAgreement.setOnClickListener {
            WebViewActivity.toThis("https://www.appmaker.example/agreement/privacy.html")
            EventHelper.event("lk_me_qtcz", "other" to "隐私政策")
        }
        // ACTION_SENDTO with a mailto URI limits the choices to mail apps, and the chooser lets
        // the user pick one.
        binding.layoutContactusEmail.setOnClickListener {
            val emailIntent = Intent(
                Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "support@appmaker.example", null)
            )
            startActivity(Intent.createChooser(emailIntent, "Send mail..."))
        }

        binding.layoutContactusWx.setOnClickListener {
            WxSdk.wxCustomerService()
            EventHelper.event("lk_me_qtcz", "other" to "在线客服")
        }

        // The email row and the domestic contact row are shown in opposite cases, so exactly one
        // of them is visible.
        binding.layoutContactusEmail.visibility =
            if (SDKHelper.isOverseas) View.VISIBLE else View.GONE
        binding.layoutContactusCn.visibility =
            if (SDKHelper.isOverseas) View.GONE else View.VISIBLE

        binding.layoutFeedback.setOnClickListener {
            ARouter.getInstance().build("/app/feedback").navigation()
        }

        binding.layoutNotify.setOnClickListener {
            ARouter.getInstance().build("/app/notify_setting").navigation(requireActivity())
            EventHelper.event("lk_me_qtcz", "other" to "消息提醒")
        }

        // The version description is set only when the update response has a current-version
        // describe; otherwise the old text stays.
        viewModel.updateData.observe(this) { bean ->
            bean.currentVersionBean?.describe?.apply {
                binding.tvVersionDesc.text = this
            }
        }
        binding.layoutAbout.setOnClickListener {
            startActivity(Intent(requireActivity(), AboutUsActivity::class.java))
        }
        // The inspector row is hidden, so its click handler only runs if the row is made visible
        // somewhere else.
        binding.layoutNetworkInspector.visibility = View.GONE
        binding.layoutNetworkInspector.setOnClickListener {
            startActivity(Chucker.getLaunchIntent(requireContext()))
        }
        // The same literal is shown and passed to update, so both must change together.
        binding.tvVersion.text = "v1.9.2"
        viewModel.update("v1.9.2")

        binding.sdkList.setOnClickListener {
            WebViewActivity.toThis("https://www.appmaker.example/agreement/third-party-sdk-list.html")
        }
        binding.infoCollectionList.setOnClickListener {
            WebViewActivity.toThis("https://www.appmaker.example/agreement/personal-info-collection-list.html")
        }
        // Bound to the view lifecycle, so it stops with the view; any count above zero shows the
        // dotted icon, and zero or less shows the plain one.
        viewModel.unreadCountData.observe(viewLifecycleOwner) {
            if (it > 0) {
                binding.ivMessageBox.setImageResource(R.drawable.ic_message_box_dot)
            } else {
                binding.ivMessageBox.setImageResource(R.drawable.ic_message_box)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as? MineActivity)?.userViewModel?.getUserInfo(false)
        // Both recreate markers are cleared once the screen is shown, so a later fresh initView
        // for a logged-out user opens login again.
        isRecreate = false
        activity?.intent?.removeExtra("isRecreate")
        // Repeats the observer's membership and name rules so the screen reflects the stored user
        // before the reload returns.
        binding.tvVipTime.visibility = if (UserManager.isVip) View.VISIBLE else View.GONE
        if (UserManager.isVip) {
            binding.tvVipTime.text =
                if (UserManager.getCurrentUser()?.accountBean?.memberVip == 1) String.format(
                    getString(R.string.membership_expiry_date), UserManager.getCurrentUser()
                        ?.accountBean?.vipExpiredAt?.substringBefore(" ")
                ) else getString(R.string.permanent_member)
        }
        if (UserManager.isLogin) {
            binding.tvName.text = String.format(
                getString(R.string.mine_nickname_format),
                UserManager.getCurrentUser()?.accountBean?.nickname
            )
        } else {
            binding.tvName.text = String.format(getString(R.string.not_logged_in), "")
        }
        binding.layoutVip.helper.backgroundColorNormal =
            if (UserManager.isVip) Color.parseColor("#FFAE34") else Color.parseColor("#576FF9")

        binding.tvViewNow.helper.textColorNormal =
            if (UserManager.isVip) Color.parseColor("#FFAE34") else Color.parseColor("#576FF9")
        binding.tvViewNow.visibility = if (UserManager.isForeverVip) View.GONE else View.VISIBLE
        binding.foreverIv.visibility = if (UserManager.isForeverVip) View.VISIBLE else View.GONE
        binding.tvVipTitle.text =
            getString(if (UserManager.isVip) R.string.a_vip else R.string.become_a_vip)
        binding.tvVipDesc.text =
            getString(if (UserManager.isVip) R.string.unlocked_all_advanced_features else R.string.unlock_all_advanced_features)

        EventHelper.event("lk_me_page")
        // Logged-out users get no unread request and the plain icon is forced, clearing any dot
        // left from an earlier session.
        if (UserManager.isLogin) {
            viewModel.getUnreadCount()
        } else {
            binding.ivMessageBox.setImageResource(R.drawable.ic_message_box)
        }
    }
}
