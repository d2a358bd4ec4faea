/*
 * Shows a grid of relations fetched from the keyboard API, lets the user pick one, stores that
 * choice and passes it to the host through callbacks. The current selection lives in
 * currentRelation. It is read from storage at construction and again on attach, and each click
 * replaces it. The item renderer reads it to mark the selected cell. init wires the grid and
 * buttons, loadRelation fills the grid, and the listeners must be set before a click for the host
 * to hear of it.
 */
package com.garvevex.ime.container.key

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.graphics.toColorInt
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garvevex.ime.R
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.databinding.ImeSelectRelationBinding
import com.garvevex.ime.databinding.ItemRelationBinding
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.VibrateHelper
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.getDp
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.RelationBean
import com.bradevel.garvevex.utils.MMKVUtil
import com.zl.recyclerviewext.BaseRvMultipleDataBindingAdapter
import com.zl.recyclerviewext.divider
import com.zl.recyclerviewext.itemClickListener
import com.zl.recyclerviewext.refreshData
import com.zl.recyclerviewext.vertical
import kotlinx.coroutines.launch

class SelectRelationContainer constructor(override val context: Context) :
    BaseContainer<ImeSelectRelationBinding>() {
    /**
     * The renderer compares each item's id with this id, using 0 when it is null, so with nothing
     * stored an item whose id is 0 shows as selected.
     */
    private var currentRelation = MMKVUtil.lastSuperWordingRelation()
    override val layoutId = R.layout.ime_select_relation

    override fun onThemeChange() {
        val isDarkMode = ThemeManager.isDarkMode
        ThemeManager.activeTheme.loadBg(mBinding.root)
        // The color and icon changes are queued on the root view, so they run after this method
        // returns.
        mBinding.root.post {
            mBinding.relationTips.setTextColor(if (isDarkMode) "#FF5D6175".toColorInt() else "#FFA6A6A6".toColorInt())
            mBinding.foldIv.setImageResource(R.drawable.icon_fold_relation)
        }
        // A full rebind re-runs renderData, which reads the dark-mode flag again and recolors
        // every cell.
        val rv = mBinding.relationRecyclerView
        val fastRv = rv.adapter
        fastRv?.notifyDataSetChanged()

    }

    override fun init() {
        ThemeManager.activeTheme.loadBg(mBinding.root)
        setupRecyclerView()
        // Selecting an item triggers this same handler through performClick, so picking a relation
        // also closes the panel.
        mBinding.foldIv.clickDelay {
            VibrateHelper.vibrate()
            closeRelationListener?.invoke()
        }
        mBinding.btnRetry.clickDelay {
            VibrateHelper.vibrate()
            loadRelation()
        }
        // 拦截根布局点击，不做处理
        mBinding.root.clickDelay {

        }
        // A missing or empty desc falls back to the default label, and the same expression is
        // repeated after a click and on attach.
        mBinding.relationTips.text =
            currentRelation?.desc?.takeIf { it.isNotEmpty() } ?: "智能判断关系"
    }


    private fun setupRecyclerView() {
        val rv = mBinding.relationRecyclerView
        // Three columns in portrait and four otherwise, fixed when the grid is set up.
        val spanCount = if (isPortrait()) 3 else 4
        rv.vertical(spanCount)
        rv.divider(0, getDp(3))
        // Runs on every bind, so the selected state and colors follow currentRelation and the
        // theme at that moment rather than when the list was loaded.
        val renderData: (ItemRelationBinding, RelationBean, Int) -> Unit = { binding, item, position ->
            binding.contentTv.text = item.name
            binding.contentTv.isSelected = item.id == (currentRelation?.id ?: 0)
            val isDarkMode = ThemeManager.isDarkMode
            binding.contentTv.helper.setBackgroundColorNormal(if (isDarkMode)"#665D5E61".toColorInt() else "#CCFFFFFF".toColorInt())
            binding.contentTv.helper.setTextColorNormal(if (isDarkMode) Color.WHITE else "#333333".toColorInt())
            binding.contentTv.helper.setTextColorSelected(if (isDarkMode) "#FF6F83FA".toColorInt() else "#FF5E75FA".toColorInt())
            binding.contentTv.helper.setBorderColorSelected(if (isDarkMode) "#FF6F83FA".toColorInt() else "#FF5E75FA".toColorInt())
            binding.contentTv.helper.setBackgroundColorSelected(if (isDarkMode) "#145E75FA".toColorInt() else "#FFE0E5FF".toColorInt())
        }
        // 禁用Item动画
        (rv.itemAnimator as? SimpleItemAnimator)?.let { animator ->
            animator.supportsChangeAnimations = false // 禁用变化动画
            animator.changeDuration = 0 // 彻底关闭变化动画时长
        }
        // An adapter is created only if none exists, and any adapter of another type makes the
        // cast below fail and throw.
        if (rv.adapter == null) {
            rv.adapter = BaseRvMultipleDataBindingAdapter()
        }
        (rv.adapter as? BaseRvMultipleDataBindingAdapter)?.let { adapter ->
            adapter.registerItemLayout(rv.context, R.layout.item_relation, RelationBean::class.java, renderData)
        } ?: throw RuntimeException("使用的适配器不支持多样式布局")
        // Steps in order: update state and label, persist, redraw, close through the fold button,
        // notify the host, then log the event.
        rv.itemClickListener<RelationBean> { view, data, position ->
            VibrateHelper.vibrate()
            currentRelation = data
            mBinding.relationTips.text =
                currentRelation?.desc?.takeIf { it.isNotEmpty() } ?: "智能判断关系"
            MMKVUtil.saveSuperWordingRelation(data)
            // The whole list is rebound because the previously selected cell must also lose its
            // selected state.
            rv.adapter?.notifyDataSetChanged()
            mBinding.foldIv.performClick();
            selectRelationListener?.invoke(data)
            EventHelper.event("lk_keyboard_chs_xzgx","relastionship" to currentRelation?.desc!!)
        }
    }

    fun loadRelation() {
        // Clears the old list and shows the spinner and tip, with the retry button hidden, before
        // the request starts.
        mBinding.relationRecyclerView.refreshData(emptyList())
        mBinding.loadingLayout.visibility = View.VISIBLE
        mBinding.loading.visibility = View.VISIBLE
        mBinding.tvTip.visibility = View.VISIBLE
        mBinding.btnRetry.visibility = View.GONE
        // The request runs in a coroutine on the container's lifecycleScope.
        lifecycleScope.launch {
            val response = RetrofitUtil.apiService.keyboardBase()
            // On success the whole loading layout is hidden, and null relations load as an empty
            // list. On failure the layout stays visible with only the retry button, which calls
            // this method again.
            if (response.isSuccess) {
                mBinding.loadingLayout.visibility = View.GONE
                mBinding.relationRecyclerView.refreshData(response.data?.relations ?: emptyList())
            } else {
                mBinding.loadingLayout.visibility = View.VISIBLE
                mBinding.loading.visibility = View.GONE
                mBinding.tvTip.visibility = View.GONE
                mBinding.btnRetry.visibility = View.VISIBLE
            }
        }

    }

    fun setSelectRelationListener(selectRelationListener: (relation: RelationBean) -> Unit) {
        this.selectRelationListener = selectRelationListener
    }

    /**
     * Stays null until set, and the safe call then skips it.
     */
    private var selectRelationListener: ((relation: RelationBean) -> Unit)? = null

    fun setCloseRelationListener(closeRelationListener: () -> Unit) {
        this.closeRelationListener = closeRelationListener
    }

    private var closeRelationListener: (() -> Unit)? = null
    fun showCloseBtn(){
        mBinding.foldIv.visibility = View.VISIBLE
    }

    fun hideCloseBtn(){
        mBinding.foldIv.visibility = View.GONE
    }

    /**
     * The drawable is chosen from the dark-mode flag at call time.
     */
    fun showBg(){
        val isDarkMode = ThemeManager.isDarkMode
        mBinding.root.setBackgroundResource(if (isDarkMode) R.drawable.select_relation_bg_night else R.drawable.select_relation_bg)
    }

    fun hideBg(){
        mBinding.root.background = null
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // Re-reads the stored relation so the label reflects the latest stored choice, but the
        // list itself is not rebound here.
        currentRelation = MMKVUtil.lastSuperWordingRelation()
        mBinding.relationTips.text =
            currentRelation?.desc?.takeIf { it.isNotEmpty() } ?: "智能判断关系"
    }


}
