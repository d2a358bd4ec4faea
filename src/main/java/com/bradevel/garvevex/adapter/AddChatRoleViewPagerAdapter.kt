/*
 * Feeds a ViewPager2 the seven pages of the add-chat-role flow, creating a new fragment for each
 * position on request. Positions 1 to 3 reuse the guide's gender, birthday and job fragments, each
 * built with false.
 */
package com.bradevel.garvevex.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bradevel.garvevex.fragment.chatrole.ChatRoleHobbyFragment
import com.bradevel.garvevex.fragment.chatrole.ChatRoleKeywordFragment
import com.bradevel.garvevex.fragment.chatrole.ChatRoleNameFragment
import com.bradevel.garvevex.fragment.chatrole.ChatRoleNicknameFragment
import com.bradevel.garvevex.fragment.guide.GuideBirthdayFragment
import com.bradevel.garvevex.fragment.guide.GuideGenderFragment
import com.bradevel.garvevex.fragment.guide.GuideJobFragment

class AddChatRoleViewPagerAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {

    /**
     * This count must match the when branches below: positions 0 to 5 are listed, and position 6
     * falls through to else, so adding a page means changing both.
     */
    override fun getItemCount(): Int = 7

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> ChatRoleNicknameFragment.newInstance()
            1 -> GuideGenderFragment.newInstance(false)
            2 -> GuideBirthdayFragment.newInstance(false)
            3 -> GuideJobFragment.newInstance(false)
            4 -> ChatRoleHobbyFragment.newInstance()
            5 -> ChatRoleKeywordFragment.newInstance()
            else -> ChatRoleNameFragment.newInstance()
        }
    }
}
