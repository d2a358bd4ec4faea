/*
 * Hosts three tab pages in a ViewPager2 kept in step with a radio group, and drives one shared
 * edit mode across them. Clicking a radio button moves the pager. Each page change checks the
 * matching button, logs a tab event and asks the shown page to reload. The AppBar's scroll offset
 * drives the MotionLayout progress and the header image alpha. Edit mode fans startEdit and
 * endEdit out to every page that implements IRoleEdit, and ending it posts ChatRoleDatChangeEvent
 * on the default EventBus.
 */
package com.bradevel.garvevex.fragment.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.SimpleFragmentViewpagerAdapter
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.databinding.ActivityMyKeyboardBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.event.ChatRoleDatChangeEvent
import com.bradevel.garvevex.utils.IJumpTop
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.utils.reduceDragSensitivity
import org.greenrobot.eventbus.EventBus

class MyKeyBoardFragment : BaseFragment<ActivityMyKeyboardBinding>(), IRoleEdit, IJumpTop {

    /**
     * Tab names indexed by pager position, used as the tabname value in the page-change event, so
     * their order must match the fragment list.
     */
    private val listData = arrayOf("帮你回", "超会说", "键盘设置")
    /**
     * Reuses any page of each type the child FragmentManager already holds, such as ones it
     * restored, and creates a new instance only when none is found, so no duplicate page is added.
     * The radio mapping and the page callback both rely on positions 0, 1 and 2 as set here.
     */
    private val fragments by lazy {
        listOf<Fragment>(
            childFragmentManager.fragments.firstOrNull { it is HelperReplyRoleFragment }
                ?: HelperReplyRoleFragment.newInstance(),
            childFragmentManager.fragments.firstOrNull { it is SuperWordingRoleFragment }
                ?: SuperWordingRoleFragment.newInstance(),
            childFragmentManager.fragments.firstOrNull { it is KeyboardSettingFragment }
                ?: KeyboardSettingFragment.newInstance()
        )
    }

    override fun onResume() {
        super.onResume()
        EventHelper.event("lk_mykeyboard_page")
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.finishTv.setOnClickListener { endEdit() }

        binding.viewPager2.reduceDragSensitivity()
        binding.viewPager2.adapter = SimpleFragmentViewpagerAdapter(
            childFragmentManager, lifecycle, fragments
        )
        // With the limit equal to the page count, each page keeps its view while off screen, so
        // the edit-mode calls reach pages that are not showing.
        binding.viewPager2.offscreenPageLimit = fragments.size

        // Checking a button moves the pager, and onPageSelected then checks the same button again.
        // RadioGroup.check does not notify again for an id that is already checked, so this does
        // not loop.
        binding.typeRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.helpReply -> binding.viewPager2.setCurrentItem(0)
                R.id.superWording -> binding.viewPager2.setCurrentItem(1)
                R.id.keyboardSetting -> binding.viewPager2.setCurrentItem(2)
            }
        }

        binding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Reverses the radio listener's mapping, so a swipe also updates the checked tab.
                val checkId = when (position) {
                    0 -> R.id.helpReply
                    1 -> R.id.superWording
                    2 -> R.id.keyboardSetting
                    else -> 0
                }
                EventHelper.event("lk_mykeyboard_tabqh", "tabname" to listData[position])
                binding.typeRadioGroup.check(checkId)
                // Reloads the page just selected. The cast-or-null chain skips refreshData when
                // the page is not of the named type.
                when (position) {
                    0 -> {
                        fragments[0].let { if (it is HelperReplyRoleFragment) it else null }
                            .let { it?.refreshData() }
                    }

                    1 -> {
                        fragments[1].let { if (it is SuperWordingRoleFragment) it else null }
                            .let { it?.refreshData() }
                    }

                    2 -> {
                        fragments[2].let { if (it is SuperWordingRoleFragment) it else null }
                            .let { it?.refreshData() }
                    }
                }
            }
        })
        coordinateMotion()
        binding.appBarLayout.apply {
            background = null
            elevation = 0f
            targetElevation = 0f
            isLiftOnScroll = false
            stateListAnimator = null
        }
    }

    /**
     * 根据AppBar的滑动偏移同步Motion进度和顶部背景透明度
     */
    private fun coordinateMotion() {
        val listener =
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val src = verticalOffset * -1
                val dst = binding.appBarLayout.totalScrollRange
                val progress = src.toFloat() / dst
                // Only the motion progress is clamped; the alpha on the next line uses the raw
                // progress.
                binding.motionLayout.progress = progress.coerceIn(0f, 1f)
                binding.ivTopBg.alpha = 1 - progress * 0.5F
            }
        binding.appBarLayout.addOnOffsetChangedListener(listener)
    }

    /**
     * When UserManager.isFormal is false, it opens the login route and returns without touching
     * any page, the finish button or the tips text.
     */
    override fun startEdit() {
        if (!UserManager.isFormal) {
            ARouter.getInstance().build("/app/huaweiLogin").navigation()
            return
        }
        // Only pages implementing IRoleEdit get the call; the others are skipped.
        fragments.forEach {
            it.let { if (it is IRoleEdit) it else null }?.startEdit()
        }
        binding.finishTv.visibility = View.VISIBLE
        binding.tipsTv.setTextColor(Color.parseColor("#FF5E75FA"))
    }

    /**
     * Unlike startEdit, it has no login check. It posts the change event on every call, even when
     * edit mode was never started.
     */
    override fun endEdit() {
        fragments.forEach {
            it.let { if (it is IRoleEdit) it else null }?.endEdit()
        }
        binding.finishTv.visibility = View.GONE
        binding.tipsTv.setTextColor(Color.parseColor("#FF9B9BAA"))
        EventBus.getDefault().post(ChatRoleDatChangeEvent)  // 通知角色数据已变化
    }

    override fun jumpToTop() {
        // Reloads the current page if it is one of the two role list types. runCatching discards
        // any exception thrown in this block, so none reaches the caller.
        kotlin.runCatching {
            fragments[binding.viewPager2.currentItem].let { if (it is HelperReplyRoleFragment) it else null }
                .let { it?.refreshData() }
            fragments[binding.viewPager2.currentItem].let { if (it is SuperWordingRoleFragment) it else null }
                .let { it?.refreshData() }
            // Per coordinateMotion, a progress above 0 means the AppBar is at least partly
            // collapsed. In that case it snaps back to expanded without animation.
            if (binding.motionLayout.progress > 0f) {
                binding.appBarLayout.setExpanded(true, false)
            }
        }
    }

    companion object {
        fun newInstance() =
            MyKeyBoardFragment().apply {
                // Attaches an empty arguments Bundle, so arguments is non-null on the new
                // fragment.
                arguments = Bundle().apply {
                }
            }
    }
}
