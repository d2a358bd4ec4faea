/*
 * Entry screen for custom roles. It shows two avatar strips built from fixed drawables, an
 * underlined history link and a start button. Each button opens its own route and logs its own
 * analytics event, and opening the page logs a further event.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.graphics.Paint
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.CustomRoleHomeListAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.databinding.ActivityCustomRoleHomeBinding
import com.bradevel.garvevex.event.EventHelper

//自定义扮演首页
@Route(path = RoutePath.CustomRoleHome)
class CustomRoleHomeActivity : BaseActivity<ActivityCustomRoleHomeBinding>() {

    override fun isBaseOnWidth() = false

    override fun initView(savedInstanceState: Bundle?) {
        binding.rlvAvatar1.adapter = CustomRoleHomeListAdapter(arrayListOf(R.drawable.ic_custom_role_home_avatar_1,R.drawable.ic_custom_role_home_avatar_2,R.drawable.ic_custom_role_home_avatar_3))
        // The second strip gets the extra true argument, unlike the first strip.
        val adapter = CustomRoleHomeListAdapter(arrayListOf(R.drawable.ic_custom_role_home_avatar_4,R.drawable.ic_custom_role_home_avatar_5,R.drawable.ic_custom_role_home_avatar_6),true)
        binding.rlvAvatar2.adapter = adapter
        // With three avatars, itemCount - 1 is 2, so the second strip starts scrolled to its last
        // item.
        binding.rlvAvatar2.layoutManager?.scrollToPosition(adapter.itemCount - 1)
        binding.btnHistory.paintFlags = binding.btnHistory.paintFlags + Paint.UNDERLINE_TEXT_FLAG
        binding.btnHistory.setOnClickListener {
            // Each tap logs a distinct event name before navigating, so history and start taps can
            // be told apart.
            EventHelper.event("lk_customp_ckls")
            ARouter.getInstance().build("/app/custom_role_history").navigation()
        }
        binding.btnStart.setOnClickListener {
            EventHelper.event("lk_customp_djks")
            ARouter.getInstance().build("/app/add_chat_role").navigation()
        }
        // The page-view event fires each time initView runs, after both click listeners are in
        // place.
        EventHelper.event("lk_customp_page")
    }
}
