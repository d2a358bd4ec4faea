/*
 * Shows the about screen with a version label and a link line that opens the same address in a
 * browser through ACTION_VIEW. It also has four maintenance buttons: three reset MMKV-stored
 * recommendation and banner display records through MMKVUtil, and one clears the system clipboard.
 * Each button confirms its action with a toast.
 */
package com.bradevel.garvevex.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.databinding.ActivityAboutUsBinding
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.ToastUtil
import com.tencent.mmkv.MMKV

class AboutUsActivity : BaseActivity<ActivityAboutUsBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        binding.tvVersion.text = "version 1.9.2"
        // The font tag colours only the address part of the label, but the click listener below
        // covers the whole TextView.
        binding.tvLink.text=Html.fromHtml("查询链接： <font color=\"#5E75FA\">https://beian.miit.gov.cn/</font>")
        binding.tvLink.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://beian.miit.gov.cn/")
            startActivity(intent)
        }
        binding.btnResetRoleRecommendTime.setOnClickListener {
            MMKVUtil.clearRoleRecommendShowTime()
            ToastUtil.show("已重置主页人设展示时间")
        }
        binding.btnResetRecommendRoleIds.setOnClickListener {
            MMKVUtil.clearRecommendRoleShowedIds()
            ToastUtil.show("已重置主页人设ID")
        }
        binding.btnClearPositionBannerTime.setOnClickListener {
            MMKVUtil.clearPositionBannerShowTime()
            ToastUtil.show("已清空人设市场广告时间")
        }
        binding.btnClearClipboard.setOnClickListener {
            clearClipboard()
        }
        // The buttons are hidden after their listeners are set, so the listeners stay attached but
        // cannot be tapped while the views are GONE.
        binding.btnResetRoleRecommendTime.visibility = View.GONE
        binding.btnResetRecommendRoleIds.visibility = View.GONE
        binding.btnClearPositionBannerTime.visibility = View.GONE
        binding.btnClearClipboard.visibility = View.GONE
    }

    // Long-click handler that wipes all MMKV storage; not attached to any view
    private fun clearAllStorage(view: View): Boolean {
        MMKV.defaultMMKV().clearAll()
        return true
    }

    private fun clearClipboard() {
        // The safe cast yields null, rather than throwing, when the service is absent or is not a
        // ClipboardManager.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        if (clipboard == null) {
            ToastUtil.show("清空剪贴板失败：没有剪贴板服务")
            return
        }
        // Any exception from the clipboard call becomes false, so the user sees a failure toast
        // instead of a crash.
        val cleared = runCatching {
            // clearPrimaryClip exists only from API 28; older releases overwrite the clip with an
            // empty plain-text clip instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                clipboard.clearPrimaryClip()
            } else {
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
            }
            true
        }.getOrElse { false }
        ToastUtil.show(if (cleared) "已清空剪贴板" else "清空剪贴板失败")
    }

}
