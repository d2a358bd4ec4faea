// Stand-in for AgentWeb (com.just.agentweb), written for this project: the WebViewClient apps extend (a plain android.webkit one).
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
