/*
 * Shows a full-screen, transparent promotional dialog for an AdBanner, rendered either as an image
 * or as an H5 page depending on alertType. Taps on the image, or tap-like touches on the WebView,
 * go to jumpBanner. jumpBanner logs an event, routes by jumpMode and dismisses the dialog.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bradevel.garvevex.activity.FullWebViewActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.databinding.DialogBannerBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.AdBanner
import kotlin.math.abs

class BannerDialog(context: Context, val adBanner: AdBanner) : Dialog(context) {
    /**
     * Inflated at construction, so the views exist before onCreate wires them.
     */
    private val binding = DialogBannerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置对话框内容视图
        setContentView(binding.root)

        // 设置对话框背景透明
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 设置对话框大小
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // 设置全屏
        window?.statusBarColor = Color.TRANSPARENT
        window?.navigationBarColor = Color.TRANSPARENT

        // 设置对话框可取消
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // Any alertType other than 1 or 2 loads nothing and changes neither view, leaving only the
        // close button active.
        when (adBanner.alertType) {
            // 图片类型
            1 -> {
                binding.ivBanner.visibility = View.VISIBLE
                binding.webView.visibility = View.GONE
                Glide.with(context)
                    .load(adBanner.imgUrl)
                    .into(binding.ivBanner)
                binding.ivBanner.setOnClickListener {
                    jumpBanner()
                }
            }
            // h5类型
            2 -> {
                binding.ivBanner.visibility = View.GONE
                binding.webView.visibility = View.VISIBLE
                setupWebView()
                val settings = binding.webView.settings
                settings.useWideViewPort = true
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.loadWithOverviewMode = true
                binding.webView.loadUrl(appendVersion(adBanner.presetShowUrl))
                setupWebViewClickListener()
            }
        }
    }


    private fun appendVersion(url: String?): String {
        url ?: return ""
        if (url.isNullOrBlank()) {
            return ""
        }
        val uri: Uri = Uri.parse(url)
        val newUri: Uri = uri.buildUpon()
            .appendQueryParameter("version", "1.9.2")
            .build()
        return newUri.toString()
    }

    private fun setupWebViewClickListener() {
        // The lambda keeps downX and downY between events. On ACTION_UP, movement within touchSlop
        // on both axes counts as a tap. With a slop of 8, a down at (100,200) and an up at
        // (105,203) give deltas of 5 and 3, so jumpBanner runs. An up at (100,220) gives a
        // vertical delta of 20 and counts as a scroll.
        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        var downX = 0f
        var downY = 0f

        binding.webView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                }

                MotionEvent.ACTION_UP -> {
                    val deltaX = abs(event.x - downX)
                    val deltaY = abs(event.y - downY)
                    if (deltaX <= touchSlop && deltaY <= touchSlop) {
                        // 这次点击事件的移动距离小于触摸阈值，认为是一次有效的点击
                        // 处理点击事件
                        // 如果返回true，那么WebView内部的点击事件将被消耗，不会继续传递下去；如果返回false，则会继续传递
                        jumpBanner()
                    }
                }
            }
            // Returning false leaves every event to the WebView, so scrolling and in-page links
            // keep working alongside this tap detection.
            false
        }
    }

    private fun jumpBanner() {
        EventHelper.event("lk_pmarket_pop")
        // Modes 4 and 8 treat linkUrl as an ARouter path and pass presetId as eventId, except the
        // ChatAnalysisFragment value, which opens tab 1 of MainActivity. Other modes open linkUrl
        // in FullWebViewActivity. With a null linkUrl nothing opens, but the event is still logged
        // and the dialog is still dismissed.
        when (adBanner.jumpMode) {
            4, 8 -> {
                adBanner.linkUrl?.let {
                    if (adBanner.linkUrl == "ChatAnalysisFragment") {
                        MainActivity.openTab(context, 1)
                    } else {
                        ARouter.getInstance().build(it).withInt("eventId", adBanner.presetId).navigation(context)
                    }
                }
            }

            else -> {
                adBanner.linkUrl?.let { FullWebViewActivity.toThis(it) }
            }
        }
        dismiss()
    }

    private fun setupWebView() {
        val webView: WebView = binding.webView
        webView.setBackgroundColor(0)
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        // Disables caching so each showing fetches the page again; the zero background color above
        // makes the WebView transparent.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
        }
    }
}
