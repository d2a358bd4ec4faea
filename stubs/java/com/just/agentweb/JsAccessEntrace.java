// Stand-in for AgentWeb (com.just.agentweb), written for this project: runs JavaScript in the page.
package com.just.agentweb;

import android.webkit.WebView;

public class JsAccessEntrace {
    private final WebView webView;

    JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    public void callJs(String js) {
        String code = js.startsWith("javascript:") ? js.substring("javascript:".length()) : js;
        webView.post(() -> webView.evaluateJavascript(code, null));
    }
}
