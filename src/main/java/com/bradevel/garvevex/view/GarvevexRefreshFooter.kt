/*
 * Turns the inflated SmartHeaderFooterBinding root into a SmartRefreshLayout load-more footer that
 * shows an animated loading image. The layout calls onInitialized first, and that call loads
 * loading.webp into the image once. onStartAnimator and onFinish then start and stop the image's
 * drawable when it is Animatable. setNoMoreData swaps the loading image for the no-more-data text
 * and back, then passes the flag on to the wrapper.
 */
package com.bradevel.garvevex.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.SmartHeaderFooterBinding
import com.bradevel.garvevex.utils.playWebpAsset

class GarvevexRefreshFooter(context: Context) : RefreshFooterWrapper(
    SmartHeaderFooterBinding.inflate(LayoutInflater.from(context)).root
) {

    /**
     * Resolved lazily from the wrapper's view, so the lookup runs on first use and not during
     * construction.
     */
    private val loadingIv: ImageView by lazy { view.findViewById<ImageView>(R.id.loadingIv) }

    /**
     * Set by the first onInitialized, so later calls skip reloading the asset.
     */
    private var animLoaded = false

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        super.onInitialized(kernel, height, maxDragHeight)

        if (animLoaded) return
        animLoaded = true

        loadingIv.playWebpAsset("loading.webp", false)
    }

    override fun onStartAnimator(layout: RefreshLayout, height: Int, maxDragHeight: Int) {
        super.onStartAnimator(layout, height, maxDragHeight)
        (loadingIv.drawable as? Animatable)?.start()
    }

    /**
     * Stops the drawable before the superclass returns its result. The as? cast skips a drawable
     * that is not Animatable instead of throwing.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        (loadingIv.drawable as? Animatable)?.stop()
        return super.onFinish(refreshLayout, success)
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // The two views exclude each other: true hides the loading image and shows the tip, and
        // false does the reverse. The tip is looked up again on each call.
        loadingIv.visibility = if (noMoreData) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.noMoreDataTipsTv).visibility = if (noMoreData) View.VISIBLE else View.GONE

        return super.setNoMoreData(noMoreData)
    }

}
