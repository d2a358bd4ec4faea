// Stand-in for AgentWeb (com.just.agentweb), written for this project: the WebChromeClient apps extend. Subclasses that
// keep super.onProgressChanged also move AgentWeb's default progress bar.
package com.just.agentweb;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebChromeClient extends android.webkit.WebChromeClient {
    private ProgressBar indicator;

    void setIndicator(ProgressBar indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
