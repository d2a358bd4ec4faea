/*
 * Turns the same SmartHeaderFooterBinding layout into a SmartRefreshLayout pull-to-refresh header.
 * It matches the footer except that it has no no-more-data handling. onInitialized loads
 * loading.webp into the image once, guarded by a flag. onStartAnimator starts the image's drawable
 * when it is Animatable, and onFinish stops it before returning the wrapper's result.
 */
package com.bradevel.garvevex.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.widget.ImageView

import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.SmartHeaderFooterBinding
import com.bradevel.garvevex.utils.playWebpAsset

class GarvevexRefreshHeader(context: Context) : RefreshHeaderWrapper(
    SmartHeaderFooterBinding.inflate(LayoutInflater.from(context)).root
) {

    private val loadingIv: ImageView by lazy { view.findViewById<ImageView>(R.id.loadingIv) }

    /**
     * Set on the first onInitialized so repeated calls don't reload the asset.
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

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        (loadingIv.drawable as? Animatable)?.stop()
        return super.onFinish(refreshLayout, success)
    }

}
