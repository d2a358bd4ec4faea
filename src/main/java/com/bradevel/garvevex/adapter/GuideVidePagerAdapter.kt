/*
 * Supplies the three onboarding pages to a ViewPager2 in a fixed order: gender, then birthday,
 * then tags. Each page is built fresh through newInstance whenever the pager asks for it.
 */
package com.bradevel.garvevex.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bradevel.garvevex.fragment.guide.GuideBirthdayFragment
import com.bradevel.garvevex.fragment.guide.GuideGenderFragment
import com.bradevel.garvevex.fragment.guide.GuideTagFragment

class GuideVidePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // Any position other than 0 or 1 falls through to the tag page, and with a count of 3
            // that is only position 2.
            0 -> GuideGenderFragment.newInstance()
            1 -> GuideBirthdayFragment.newInstance()
            else -> GuideTagFragment.newInstance()
        }
    }
}
