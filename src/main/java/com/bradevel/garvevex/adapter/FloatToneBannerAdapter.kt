/*
 * Feeds a banner with one page per inner list of tones. Each page is a RecyclerView built in code
 * and laid out as a vertical three-column grid. currentPos and isReceive sit in the companion
 * object, so every instance shares them.
 */
package com.bradevel.garvevex.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvevex.ime.utils.dp
import com.bradevel.garvevex.model.entity.ToneBean
import com.bradevel.garvevex.view.GridSpacingItemDecoration
import com.youth.banner.adapter.BannerAdapter

class FloatToneBannerAdapter(
    private val dataList: List<List<ToneBean>>,
    private val onItemClickListener: (Int,FloatToneGridAdapter) -> Unit,
    val count: Int = 6
) : BannerAdapter<List<ToneBean>, FloatToneBannerAdapter.BannerViewHolder>(
    dataList
) {

    companion object{
        var currentPos:Int = -1
        var isReceive = false
    }

    class BannerViewHolder(val view: RecyclerView) : RecyclerView.ViewHolder(view)

    override fun onBindView(holder: BannerViewHolder, data: List<ToneBean>, position: Int, size: Int) {

    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // The page is a RecyclerView created in code that fills its parent in both directions,
        // since it makes up the whole banner page.
        val recyclerView = RecyclerView(parent.context)
        recyclerView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
        // The span count of 3 here must match the grid layout manager's 3 columns below for the 6
        // dp gaps to line up.
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                6.dp,
                false
            )
        )
        // 创建一个 GridLayoutManager 对象，指定每行显示 3 列
        val layoutManager = GridLayoutManager(parent.context,
            3, GridLayoutManager.VERTICAL, false)

        recyclerView.layoutManager = layoutManager
        return BannerViewHolder(recyclerView)
    }
}
