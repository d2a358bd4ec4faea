/*
 * Runs a first-launch guide as a ViewPager2 of GuideVidePagerAdapter pages that cannot be swiped;
 * pages move through GuideTurnEvent received by handleTurnEvent and back through btnBack. The
 * overridden setGender, setJob and setBirthday, along with setTag, collect answers into one
 * CustomRoleBean. An event index of 0 ends the guide: the bean goes to the role-generating route,
 * the activity finishes and the guide flag is stored as false.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.os.Bundle
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.adapter.GuideVidePagerAdapter
import com.bradevel.garvevex.databinding.ActivityGuideBinding
import com.bradevel.garvevex.model.entity.CustomRoleBean
import com.bradevel.garvevex.model.entity.PresetBaseBean
import com.bradevel.garvevex.model.event.GuideTurnEvent
import com.bradevel.garvevex.utils.MMKVUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首次引导页面
 */
@Route(path = RoutePath.Guide)
class GuideActivity : BaseInfoSettingActivity<ActivityGuideBinding>() {

    private var customRoleBean = CustomRoleBean()

    override fun initView(savedInstanceState: Bundle?) {
        // Swipes are disabled, so pages change only through events and the back button.
        binding.viewPager.isUserInputEnabled = false
        val fragmentAdapter = GuideVidePagerAdapter(this@GuideActivity)
        binding.viewPager.adapter = fragmentAdapter
        binding.dotsIndicator.attachTo(binding.viewPager)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Back is hidden on the first page, so the button never asks for an index below 0.
                binding.btnBack.visibility = if (position == 0) View.GONE else View.VISIBLE
            }
        })
        binding.btnBack.setOnClickListener {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleTurnEvent(event: GuideTurnEvent) {
        // 引导结束跳转至生成页
        if (event.index == 0) {
            val role = customRoleBean
            ARouter.getInstance()
                .build("/app/chat_role_generating")
                .withParcelable("role", role)
                .navigation()
            finish()
            // finish only schedules teardown, so this line still runs after it.
            MMKVUtil.setGuid(false)
        } else {
            // Any other index is a relative step: from page 2, index 1 goes to 3 and index -1 goes
            // to 1.
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + event.index, true)
        }
    }

    /**
     * 设置性别
     */
    override fun setGender(gender: Int) {
        customRoleBean.gender = gender
    }

    override fun setJob(job: String) {
        customRoleBean.job = job
    }

    override fun setBirthday(birthday: String) {
        customRoleBean.birthday = birthday
    }

    /**
     * 获取性别
     */
    val gender get() = customRoleBean.gender ?: 1

    fun setTag(filter: List<PresetBaseBean>) {
        // Example: ids 3 and 7 give "3,7"; an empty list gives an empty string, and a null bean or
        // id is written as the text null.
        customRoleBean.pid = filter.map { it?.id?.toString() }.joinToString(",")
    }
}
