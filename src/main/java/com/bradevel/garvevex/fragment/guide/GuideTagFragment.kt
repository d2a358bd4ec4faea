/*
 * Shows a horizontally scrolling staggered grid of preset tags that the user picks from during a
 * guide flow, while the list drifts sideways on its own. Each onResume asks the view model for
 * presets for the activity's gender. The observer then replaces the list and starts
 * AutoScrollRunnable once per view. A scroll listener pauses the drift while the user drags, and
 * onDestroyView stops and drops the runnable. Pressing next hands the checked items to
 * GuideActivity and posts a GuideTurnEvent.
 */
package com.bradevel.garvevex.fragment.guide

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.garvevex.ime.utils.isFoldDevice
import com.bradevel.garvevex.activity.GuideActivity
import com.bradevel.garvevex.adapter.GuideTagAdapter
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.FragmentGuideTagBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.PresetBaseBean
import com.bradevel.garvevex.model.event.GuideTurnEvent
import com.bradevel.garvevex.viewmodel.GuideViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import org.greenrobot.eventbus.EventBus

class GuideTagFragment : BaseFragment<FragmentGuideTagBinding>() {

    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModel.BaseViewModelFactory(this)
        )[GuideViewModel::class.java]
    }
    var autoScrollRunnable: AutoScrollRunnable? = null
    private var scenesListIsStart = false

    /**
     * Moves the list 3 px per tick and re-posts itself every 15 ms, about 200 px per second;
     * canScroll pauses movement while the loop keeps ticking, and isRunning ends the loop.
     */
    class AutoScrollRunnable(val recyclerView: RecyclerView) : Runnable {
        var canScroll = true
        var isRunning = true
        override fun run() {
            if (!isRunning) return
            if (recyclerView.isAttachedToWindow && canScroll) {
                recyclerView.scrollBy(3, 0) // 可根据需求调整速度
            }
            // isRunning is checked again here, so clearing it between ticks stops further
            // re-posting.
            if (isRunning) {
                recyclerView.postDelayed(this, 15) // 控制滚动速度
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val listData = ArrayList<PresetBaseBean>()
        // Runs when checks change; next stays enabled only while at least one item is checked.
        var adapter = GuideTagAdapter(listData) {
            binding.btnNext.isEnabled = listData.any { it.isCheck }
        }
        adapter.setOnItemClickListener { _, _, _ ->

        }
        // Fold devices get a 50 px bottom margin on next, a grid scaled to 0.8, and three rows
        // instead of four.
        if (isFoldDevice()) {
            binding.btnNext.layoutParams = (binding.btnNext.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(this.leftMargin, topMargin, rightMargin, 50)
            }
            binding.rlvTag.scaleX = 0.8f
            binding.rlvTag.scaleY = 0.8f
        }
        var rlvManager = object :
            StaggeredGridLayoutManager(if (isFoldDevice()) 3 else 4, RecyclerView.HORIZONTAL) {
            // Forced true so the list can always scroll horizontally.
            override fun canScrollHorizontally(): Boolean {
                return true;
            }
        }

        binding.rlvTag.layoutManager = rlvManager
        binding.rlvTag.adapter = adapter
        binding.rlvTag.isNestedScrollingEnabled = false
        // Pause auto scrolling while the user drags, resume shortly after it settles
        binding.rlvTag.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        autoScrollRunnable?.canScroll = false

                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // A resume is scheduled only when a drag paused scrolling; after 500 ms
                        // idle it resumes, and the ?. makes a late resume after onDestroyView do
                        // nothing.
                        if (autoScrollRunnable != null && !autoScrollRunnable!!.canScroll) {
                            MainScope().launch {
                                delay(500)
                                autoScrollRunnable?.canScroll = true
                            }

                        }

                    }


                }
            }
        })
        autoScrollRunnable = AutoScrollRunnable(binding.rlvTag)
        autoScrollRunnable?.canScroll = true
        binding.rlvTag.layoutManager?.scrollToPosition(0)
        binding.rlvTag.adapter?.notifyDataSetChanged()
        // Passes only checked items to the activity, then reports how many were chosen.
        binding.btnNext.setOnClickListener {
            (activity as GuideActivity).setTag(listData.filter { it.isCheck })
            EventBus.getDefault().post(GuideTurnEvent(0))
            EventHelper.event("lk_addpersona_scjp", "number" to listData.count { it.isCheck })
        }
        // Fills the same list object the adapter holds, so notifyDataSetChanged sees the new
        // items. Because onResume requests again each time, scenesListIsStart keeps the auto
        // scroll from being posted more than once.
        viewModel.presetBaseData.observe(viewLifecycleOwner) {
            listData.clear()
            listData.addAll(it)
            adapter.notifyDataSetChanged()
            binding.rlvTag.postDelayed({
                if (!scenesListIsStart) {
                    binding.rlvTag.postDelayed(autoScrollRunnable, 100)
                    scenesListIsStart = true
                }
            }, 10)
        }
        EventHelper.event("lk_addpersona_page")

    }

    override fun onResume() {
        super.onResume()
        viewModel.requestPresetBase("preset", (activity as GuideActivity).gender)
    }

    companion object {
        fun newInstance(): GuideTagFragment {
            val args = Bundle()
            val fragment = GuideTagFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both removing callbacks and clearing isRunning are needed: a tick already running would
        // otherwise post itself again. The flag is reset so a recreated view starts scrolling
        // anew.
        binding.rlvTag.removeCallbacks(autoScrollRunnable)
        autoScrollRunnable?.isRunning = false
        autoScrollRunnable?.canScroll = false
        autoScrollRunnable = null
        scenesListIsStart = false
    }


}
