/*
 * Shows the keyboard's candidate bar, fed by three ImeEngine LiveData streams: candidates,
 * association words and the pre-input string. Each candidate or association update replaces the
 * RecyclerView data and sets isCandidate. That flag then decides the unfold icon's action, the
 * first item's colour, how a tapped position maps to an engine index, and whether the layout
 * manager offsets the first word. When super wording is off, association lists also get a
 * change-wording entry that opens the super-wording reply. Pre-input visibility changes the bar's
 * top margin and each item's height.
 */
package com.garvevex.ime.container.bar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.R
import com.garvevex.ime.bean.ChangeWordingBean
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.container.SuperWordingSource
import com.garvevex.ime.container.bindData
import com.garvevex.ime.databinding.ImeCandidateBarBinding
import com.garvevex.ime.databinding.ItemCandidateBarBinding
import com.garvevex.ime.databinding.ItemCandidateChangeWordingBinding
import com.garvevex.ime.engine.ImeEngine
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.VibrateHelper
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.dp
import com.garvevex.ime.utils.transAlpha
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import com.zl.recyclerviewext.customAdapter
import com.zl.recyclerviewext.divider
import com.zl.recyclerviewext.insertData
import com.zl.recyclerviewext.refreshData
import com.zl.recyclerviewext.registerItemLayout

class CandidateBarContainer(override val context: Context, val unfoldListener: () -> Unit) : BaseContainer<ImeCandidateBarBinding>() {

    override val layoutId: Int
        get() = R.layout.ime_candidate_bar

    override fun init() {
        setupCandidateRecyclerView()
        // Old observers are removed first, so calling init again does not register a second
        // observer on each stream.
        ImeEngine.candidateLiveData.removeObservers(this)
        ImeEngine.associateLiveData.removeObservers(this)
        ImeEngine.preInputStrLiveData.removeObservers(this)
        ImeEngine.candidateLiveData.observe(this) {
            mBinding.candidateRecyclerView.refreshData(it)
            // An empty candidate list still clears the adapter, but the mode, icon and tint keep
            // their previous state.
            if (it.isNotEmpty()) {
                mBinding.candidateRecyclerView.scrollToPosition(0)
                isCandidate = true
                mBinding.unfoldIv.setImageResource(R.drawable.ic_baseline_arrow_down)
                mBinding.unfoldIv.imageTintList = colorToStateList(transAlpha(ThemeManager.activeTheme.candFontColor, 0.7f))
            }
        }
        ImeEngine.associateLiveData.observe(this) {
            if (!it.isNullOrEmpty()) {
                mBinding.candidateRecyclerView.refreshData(it)
                if (!ImeManager.superWording) {
                    // With four or more associations the change-wording item sits at index 4,
                    // after the first four words; the click mapping on the string items relies on
                    // that index.
                    if (it.size >= 4) {
                        mBinding.candidateRecyclerView.insertData(listOf(ChangeWordingBean), 4)
                    } else {
                        mBinding.candidateRecyclerView.refreshData(listOf(ChangeWordingBean), true)
                    }
                }
                mBinding.candidateRecyclerView.scrollToPosition(0)
                isCandidate = false
                mBinding.unfoldIv.setImageResource(R.drawable.icon_candidates_close)
                mBinding.unfoldIv.imageTintList = colorToStateList(transAlpha(ThemeManager.activeTheme.candFontColor, 0.7f))
            }
        }

        ImeEngine.preInputStrLiveData.observe(this) {
            val prevShowPreInput = showPreInput

            // The pre-input text shows only when the current mode asks for it and the string is
            // non-empty.
            showPreInput = ImeModeSwitchHelper.needShowPreInputView() && !it.isNullOrEmpty()

            mBinding.preInputTv.text = if (showPreInput) it else ""
            // The scroll is posted so it runs after the new text is laid out; the large x offset
            // moves the view toward the end of the text so the newest characters stay visible.
            mBinding.preInputScrollView.post {
                mBinding.preInputScrollView.scrollTo(10000, 0)
            }

            // This runs only when visibility flips. The 12dp top margin makes room for the
            // pre-input row, and every item is rebound because item height depends on
            // showPreInput.
            if (prevShowPreInput != showPreInput) {
                mBinding.contentLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(leftMargin, if (showPreInput) 12.dp else 0, rightMargin, bottomMargin)
                }

                mBinding.candidateRecyclerView.adapter?.notifyDataSetChanged()
            }
        }

        // In candidate mode the icon calls unfoldListener; in association mode it calls
        // ImeEngine.clearKey instead.
        mBinding.unfoldIv.clickDelay(0) {
            VibrateHelper.vibrate()
            if (isCandidate) {
                unfoldListener()
            } else {
                ImeEngine.clearKey()
            }
        }

        // The weight-based Typeface.create overload exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mBinding.preInputTv.typeface = Typeface.create(null, 500, false)
        }

        onThemeChange()
    }

    override fun onThemeChange() {
        mBinding.unfoldIv.imageTintList = colorToStateList(transAlpha(ThemeManager.activeTheme.candFontColor, 0.7f))
        mBinding.line.imageTintList = colorToStateList(transAlpha(ThemeManager.activeTheme.accentKeyTextColor, 0.1f))
        mBinding.preInputTv.setTextColor(ThemeManager.activeTheme.candFontColor)
    }

    private var showPreInput = false

    /**
     * True while engine candidates are shown, false while association words are shown. The layout
     * manager, the item binder and the click handlers all read it.
     */
    var isCandidate = true

    private val DP_16 = 16.dp

    /**
     * Only used to estimate the first candidate's on-screen width, with a 19dp bold text size.
     */
    private val tmpPaint = Paint().apply {
        textSize = 19.dp.toFloat()
        typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * 记录第一原始候选词长度
     */
    private fun calculateFirstDataWidth(): Int {
        val firstData = mBinding.candidateRecyclerView.customAdapter.data?.firstOrNull() as String?
        return if (firstData != null) {
            // For example, text measuring 200px with 16.dp equal to 48px gives a width of 248.
            tmpPaint.measureText(firstData).toInt() + DP_16
        } else {
            0
        }
    }

    private fun setupCandidateRecyclerView() {
        // The width is fixed once at setup from the orientation, so a later rotation does not
        // update it.
        val rvWidth = if (isPortrait()) 338.dp else 696.dp
        mBinding.candidateRecyclerView.apply {
            layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                    super.onLayoutChildren(recycler, state)
                    if (childCount > 0) {
                        if (isCandidate) {
                            val firstDataWidth = calculateFirstDataWidth()
                            // The offset is min(0, rvWidth - firstDataWidth). If the first word
                            // fits, it starts at 0. If it is too wide, say rvWidth 1014 and width
                            // 1100, the offset is -86, which puts the word's right end at the
                            // bar's right edge.
                            scrollToPositionWithOffset(0, 0.coerceAtMost(rvWidth - firstDataWidth))
                        }
                    }
                }
            }
            divider(0, 5.dp)
            registerItemLayout<String, ItemCandidateBarBinding>(R.layout.item_candidate_bar) { binding, data, position ->
                binding.bindData(data, position, isCandidate)
                // Pressed items use the selected colour. Otherwise only the first item in
                // candidate mode uses it; all other items use the normal candidate colour.
                binding.candidateTv.setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(ThemeManager.activeTheme.candSelectedFontColor, if (position == 0 && isCandidate) ThemeManager.activeTheme.candSelectedFontColor else ThemeManager.activeTheme.candFontColor)))
                binding.candidateTv.updateLayoutParams {
                    // Items shrink from 36dp to 30dp while the pre-input row takes its 12dp
                    // margin.
                    height = (if (showPreInput) 30 else 36).dp
                }

                binding.clickDelay(200) {
                    VibrateHelper.vibrate()
                    // Associate words have the change-wording item inserted at index 4
                    ImeEngine.selectCandidate(if (!ImeEngine.hasCandidate() && !ImeManager.superWording) if (position < 4) position else position - 1 else position)
                }
            }

            registerItemLayout<ChangeWordingBean, ItemCandidateChangeWordingBinding>(R.layout.item_candidate_change_wording) { binding, data, position ->
                binding.candidateTv.setTextColor(ThemeManager.activeTheme.candSelectedFontColor)
                binding.candidateTv.compoundDrawableTintList = colorToStateList(ThemeManager.activeTheme.candSelectedFontColor)
                binding.clickDelay(200) {
                    // When AI use requires login and the user is not logged in, the login layout
                    // is shown and nothing else happens.
                    if (MMKVUtil.aiNeedLogin() && !UserManager.isLogin()) {
                        ImeManager.showLoginLayout()
                    } else {
                        EventHelper.event("lk_keyboard_hgsf")
                        ImeModeSwitchHelper.recordLastSuperWordingMode()
                        // The current edit content is sent, or an empty string when it is null.
                        ImeManager.showSuperWordingReply(ImeManager.curEditContent.value.orEmpty(), source = SuperWordingSource.Shortcut)
                    }
                }
            }
        }
    }

}
