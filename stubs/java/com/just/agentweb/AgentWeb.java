// Stand-in for AgentWeb (com.just.agentweb), written for this project: a thin wrapper over android.webkit.WebView.
// with(activity) starts a builder; setAgentWebParent gives the container the WebView is added to;
// useDefaultIndicator adds a thin progress bar over it; the clients and JavaScript interfaces are set on the
// WebView (JavaScript and DOM storage on); createAgentWeb().ready().go(url) builds it and loads the URL.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * createAgentWeb throws IllegalStateException unless setAgentWebParent was called, and without
 * layout params the frame fills the parent. The indicator is 2 dp tall, rounded to the nearest
 * pixel, so 6.5 gives 6 px at density 3.0. go calls ready itself, so calling ready() is optional,
 * and go skips loading a null or empty URL.
 */
public class AgentWeb {
    private final WebView webView;
    private final WebCreator webCreator;
    private final JsAccessEntrace jsAccessEntrace;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.webCreator = new WebCreator(webView);
        this.jsAccessEntrace = new JsAccessEntrace(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() { return webCreator; }

    public JsAccessEntrace getJsAccessEntrace() { return jsAccessEntrace; }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private android.webkit.WebViewClient webViewClient;
        private android.webkit.WebChromeClient webChromeClient;
        private final Map<String, Object> jsInterfaces = new LinkedHashMap<>();

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public AgentBuilder addJavascriptInterface(String name, Object object) {
            jsInterfaces.put(name, object);
            return this;
        }

        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        public PreAgentWeb createAgentWeb() {
            if (parent == null) throw new IllegalStateException("setAgentWebParent first");
            WebView webView = new WebView(activity);
            WebSettings s = webView.getSettings();
            s.setJavaScriptEnabled(true);
            s.setDomStorageEnabled(true);
            webView.setWebViewClient(webViewClient != null ? webViewClient : new WebViewClient());
            WebChromeClient chrome = webChromeClient instanceof WebChromeClient ? (WebChromeClient) webChromeClient : new WebChromeClient();
            webView.setWebChromeClient(chrome);
            for (Map.Entry<String, Object> e : jsInterfaces.entrySet()) webView.addJavascriptInterface(e.getValue(), e.getKey());
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            if (indicator) {
                ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                bar.setMax(100);
                int h = (int) (2 * activity.getResources().getDisplayMetrics().density + 0.5f);
                frame.addView(bar, new FrameLayout.LayoutParams(-1, h));
                chrome.setIndicator(bar);
            }
            parent.addView(frame, layoutParams != null ? layoutParams : new ViewGroup.LayoutParams(-1, -1));
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;
        private boolean ready;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            ready = true;
            return this;
        }

        public AgentWeb go(String url) {
            if (!ready) ready();
            if (url != null && !url.isEmpty()) agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
