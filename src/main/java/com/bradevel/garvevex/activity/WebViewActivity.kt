/*
 * Shows a web page in an AgentWeb view placed inside layoutWeb. The URL arrives as the "url"
 * extra, usually through toThis. When a user is logged in, that user's access token is added as a
 * query parameter. The page's JavaScript gets a MyJsInterface object named "Android". Through it
 * the page can open the WX launcher screen, switch a MainActivity tab, close this page, or open
 * phone binding. The web view and chrome client subclasses add nothing, so AgentWeb's default
 * behaviour applies.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.databinding.ActivityWebviewBinding
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager

@Route(path = RoutePath.Web)
class WebViewActivity : BaseActivity<ActivityWebviewBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        try {
            // From API 28 a WebView may not share its data directory across processes. Any process
            // whose name differs from the package name therefore gets its own suffix.
            if (Build.VERSION.SDK_INT >= 28) {
                val processName = Application.getProcessName()
                if (packageName != processName) {//判断不等于默认进程名称
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var url = intent.getStringExtra("url")
        var user = UserManager.currentUser
        if (user != null)
            // The separator depends on whether a query already exists: "a?b=1" becomes
            // "a?b=1&token=T", and "a" becomes "a?token=T".
            url =
                "${url}${if (url!!.contains("?")) "&" else "?"}token=${user!!.accessToken}"
        val mAgentWeb =
            AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(
                    binding.layoutWeb,
                    FrameLayout.LayoutParams(-1, -1)
                ) //传入AgentWeb的父控件。
                .useDefaultIndicator() // 使用默认进度条
                .setWebViewClient(MyWebViewClient())
                .addJavascriptInterface("Android", MyJsInterface(this))
                .setWebChromeClient(MyWebChromeClient())
                .createAgentWeb()
                .ready()
                .go(url)
        mAgentWeb.webCreator.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)// 开启硬件加速
    }

    class MyWebChromeClient : WebChromeClient() {

    }

    /**
     * Holds the activity it is given so it can start screens from it and finish it.
     */
    inner class MyJsInterface(private val webActivity: WebViewActivity) {

        @JavascriptInterface
        fun postAction(strings: Array<String>) {
            // The first array element names the action. Names it does not know are ignored.
            when (strings[0]) {
                "toScreenshot"-> {
                    // Checks that the app is installed, then opens its launcher screen by explicit
                    // component in a new task. If the launch throws, the same not-installed toast
                    // is shown.
                    if (!WxSdk.wxInstalled()) {
                        ToastUtil.show("当前手机未安装微信")
                    } else {
                        try {
                            var intent = Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);

                            val cn =  ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cn);
                            webActivity.startActivity(intent);

                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtil.show("当前手机未安装微信")
                        }
                    }
                }
                "toChatAnalysis"-> MainActivity.openTab(webActivity, 1)
            }
        }

        @JavascriptInterface
        fun finishPage() {
            webActivity.finish()
        }


        @JavascriptInterface
        fun toBindPhone() {
            // The activity is passed as the navigation context.
            ARouter.getInstance()
                .build("/app/bind_phone").navigation(webActivity)
        }

    }

    class MyWebViewClient : WebViewClient() {
    }

    companion object {
        /**
         * Opens this screen through the "/app/web" route with the "url" extra that initView reads.
         * No context is needed from the caller.
         */
        fun toThis(url: String) {
            ARouter.getInstance()
                .build("/app/web").withString("url", url).navigation()
        }
    }
}
