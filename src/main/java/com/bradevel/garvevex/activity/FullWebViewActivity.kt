/*
 * Shows a full-screen H5 page in a WebView that is created lazily inside layoutWeb and loaded from
 * the "url" extra with token, version and isfull query parameters added. Page scripts call back
 * into the activity through MyJsInterface, exposed as window.Android, to navigate, close the page,
 * launch another app or start a share whose completion is reported back to the page through
 * evaluateJavascript. When a JS action sets needReloadOnResume, onResume reloads through
 * about:blank, and MyWebViewClient then loads the pending URL and clears history once it finishes.
 * File uploads run from MyWebChromeClient through startActivityForResult to onActivityResult, with
 * filePathCallback held in between.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.R
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.databinding.ActivityFullWebviewBinding
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager

@Route(path = RoutePath.FullWeb)
class FullWebViewActivity : BaseActivity<ActivityFullWebviewBinding>() {

    /**
     * Created on the first loadWebPage call and nulled in onDestroy, so every use goes through a
     * safe call.
     */
    private var webView: WebView? = null
    private var backBtn: ImageView? = null
    private var originUrl: String? = null
    /**
     * Set by the toMember and toLogin JS actions and consumed once in onResume to reload the page
     * with the token current at that moment.
     */
    private var needReloadOnResume = false
    /**
     * Armed only after the about:blank step, so that the next finished non-blank page clears
     * history.
     */
    private var needClearHistoryAfterLoad = false
    /**
     * URL to load once about:blank finishes; while it is null, a finished about:blank triggers
     * nothing.
     */
    private var pendingReloadUrlAfterBlank: String? = null
    /**
     * Held between onShowFileChooser and onActivityResult, and cleared after it receives a value.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun initView(savedInstanceState: Bundle?) {
        // 非主进程使用独立的WebView数据目录
        try {
            // setDataDirectorySuffix exists from API 28, and a WebView data directory cannot be
            // shared between processes, so any process other than the main one gets its own
            // suffix; it has to run before any WebView is created in the process, which is why it
            // comes before loadWebPage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = Application.getProcessName()
                if (processName != packageName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 获取H5链接
        originUrl = intent.getStringExtra("url")
        backBtn = findViewById(R.id.btn_back)

        // 拼接userinfo参数
        binding.layoutWeb.post {
            // Posted so the WebView is added once layoutWeb is attached; with no url extra,
            // buildUrlWithUserInfo returns an empty string and that is what gets loaded.
            loadWebPage(buildUrlWithUserInfo())
        }
    }

    private fun loadWebPage(url: String) {
        if (webView == null) {
            webView = WebView(this).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                webViewClient = MyWebViewClient()
                webChromeClient = MyWebChromeClient()
                // Exposed to page scripts as window.Android; its methods are called on a WebView
                // background thread, hence runOnUiThread for any view work.
                addJavascriptInterface(MyJsInterface(this@FullWebViewActivity), "Android")
            }
            binding.layoutWeb.addView(webView)
        }

        // Every call reuses the single WebView, so reloads keep the same JS interface and clients.
        webView?.loadUrl(url)
    }

    private fun reloadWebPageByBlank(url: String) {
        // about:blank is loaded first to empty the page; MyWebViewClient.onPageFinished then loads
        // the stored URL and arms the history clear.
        pendingReloadUrlAfterBlank = url
        webView?.loadUrl("about:blank")
    }

    private fun buildUrlWithUserInfo(): String {
        val url = originUrl.orEmpty()
        if (url.isBlank()) return ""

        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("token", UserManager.currentUser?.accessToken.orEmpty())
            .appendQueryParameter("version", "1.9.2")
            .appendQueryParameter("isfull", "1")
            .build()
            .toString()
    }

    override fun onResume() {
        super.onResume()

        webView?.onResume()

        // The flag is cleared before reloading, so one trip away causes one reload, for example
        // picking up a new token after login.
        if (needReloadOnResume) {
            needReloadOnResume = false
            reloadWebPageByBlank(buildUrlWithUserInfo())
        }
    }

    override fun onPause() {
        // The WebView is paused before the activity's own onPause and resumed after
        // super.onResume, mirroring the lifecycle order.
        webView?.onPause()

        super.onPause()
    }

    override fun onDestroy() {
        // Dropping shareCallback keeps WxSdk from calling into this finished activity; the WebView
        // is destroyed and nulled so later safe calls do nothing.
        WxSdk.shareCallback = null
        webView?.destroy()
        webView = null

        super.onDestroy()
    }

    override fun onBackPressed() {
        // 重写返回事件
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result for this request, including a cancel that yields null, goes to the pending
        // callback, which is then dropped so it is answered only once.
        if (requestCode == REQUEST_FILE_CHOOSER) {
            val results = if (resultCode == RESULT_OK) parseFileChooserResult(data) else null

            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Tries the platform parser first and treats an empty array as no result, then falls back to a
     * single data Uri, then to every clipData item, and returns null when none apply; RESULT_OK is
     * passed because the caller has already checked the result code.
     */
    private fun parseFileChooserResult(data: Intent?): Array<Uri>? {
        return WebChromeClient.FileChooserParams.parseResult(
            RESULT_OK,
            data
        )?.takeIf { it.isNotEmpty() }
            ?: data?.data?.let { arrayOf(it) }
            ?: data?.clipData?.let { clipData ->
                Array(clipData.itemCount) { index -> clipData.getItemAt(index).uri }
            }
    }

    /**
     * JS持有对象
     */
    inner class MyJsInterface (private val webActivity: FullWebViewActivity) {

        @JavascriptInterface
        fun toBindPhone() {
            ARouter.getInstance().build("/app/bind_phone").navigation(webActivity)
        }

        @JavascriptInterface
        fun finishPage() {
            webActivity.finish()
        }

        @JavascriptInterface
        fun postAction(items: Array<String>) {

            // items[0] names the action and the remaining items are its arguments; any unknown
            // action has no effect.
            when (items[0]) {
                // 监听JS返回
                "hideBack" -> { // 隐藏返回按钮
                    // JS bridge calls arrive off the UI thread, so the visibility change is posted
                    // to it.
                    webActivity.runOnUiThread {
                        backBtn?.visibility = View.GONE
                    }
                }
                "toMember" -> { // 跳转会员中心
                    // Set before navigating so that onResume reloads the page when the user comes
                    // back.
                    webActivity.needReloadOnResume = true
                    ARouter.getInstance().build("/app/purchasing")
                        .withInt("payFor", 27)
                        .navigation()
                }
                "toLogin" -> { // 跳转登录
                    // A user who is already logged in gets neither navigation nor a reload.
                    if (!UserManager.isLogin) {
                        webActivity.needReloadOnResume = true
                        ARouter.getInstance().build("/app/huaweiLogin").navigation()
                    }
                }
                "toScreenshot" -> { // 打开微信
                    if (!WxSdk.wxInstalled()) {
                        ToastUtil.show("当前手机未安装微信")
                        // This return leaves postAction, because the when is its whole body.
                        return
                    }

                    try {
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.addCategory(Intent.CATEGORY_LAUNCHER)
                        // NEW_TASK starts the other app's launcher activity in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")

                        intent.component = cmp
                        webActivity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtil.show("当前手机未安装微信")
                    }
                }
                "toChatAnalysis" -> { // 跳转AI分析
                    MainActivity.openTab(webActivity, 1)
                }
                "closePage" -> { // 关闭页面
                    webActivity.finish()
                }
                "shareActivity" -> { // 发送H5分享
                    // Five arguments must follow the action name; any shorter array is ignored.
                    if (items.size < 6) {
                        return
                    }

                    val topic = items[1]
                    val price = items[2]
                    val desc = items[3]
                    val path = items[4]
                    val shareImgUrl = items[5]

                    // Replaced on each share and cleared in onDestroy; it forwards to
                    // notifyShareActivityCallback.
                    WxSdk.shareCallback = {
                        webActivity.notifyShareActivityCallback()
                    }
                    WxSdk.shareWebpage(topic, price, desc, path, shareImgUrl)
                }
            }
        }
    }

    private fun notifyShareActivityCallback() {
        // Posted to the UI thread because evaluateJavascript must run there, while the share
        // callback may arrive elsewhere.
        runOnUiThread {
            // Calls window.shareActivityCallback only if the page defines it, and ignores the
            // result.
            webView?.evaluateJavascript("window.shareActivityCallback && window.shareActivityCallback()", null)
        }
    }

    /**
     * 重写WebViewClient
     */
    inner class MyWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            // This is the finish of the about:blank step: the pending URL is taken once and the
            // history clear is armed. A blank finish with nothing pending is left alone.
            if (url == "about:blank") {
                val pendingUrl = pendingReloadUrlAfterBlank ?: return
                pendingReloadUrlAfterBlank = null
                needClearHistoryAfterLoad = true
                view?.loadUrl(pendingUrl)
                return
            }

            // Clearing history on the next real finish keeps goBack from reaching about:blank or
            // the old page.
            if (needClearHistoryAfterLoad) {
                // 清除浏览器跳转记录
                needClearHistoryAfterLoad = false
                view?.clearHistory()
            }
        }
    }

    inner class MyWebChromeClient : WebChromeClient() {

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Any earlier unanswered callback is released with null before the new one is stored.
            this@FullWebViewActivity.filePathCallback?.onReceiveValue(null)
            this@FullWebViewActivity.filePathCallback = filePathCallback

            // createIntent may throw or give null; the fallback is a generic openable image
            // picker.
            val intent = runCatching { fileChooserParams?.createIntent() }.getOrNull()
                ?: Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "image/*"
                }

            // Returning true tells the WebView the callback will be answered later; if the launch
            // fails, the callback is answered with null and false is returned.
            return runCatching {
                startActivityForResult(intent, REQUEST_FILE_CHOOSER)
                true
            }.getOrElse {
                this@FullWebViewActivity.filePathCallback?.onReceiveValue(null)
                this@FullWebViewActivity.filePathCallback = null
                false
            }
        }
    }

    companion object {
        fun toThis(url: String) {
            // Puts url under the same extra key that initView reads.
            ARouter.getInstance()
                .build("/app/fullweb")
                .withString("url", url)
                .navigation()
        }

        private const val REQUEST_FILE_CHOOSER = 1001
    }
}
