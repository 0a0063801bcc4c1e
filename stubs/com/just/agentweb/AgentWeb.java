/*
 * Small working replacement for AgentWeb, a WebView wrapper that no registry serves: only the calls
 * goWInterface makes. createAgentWeb adds a real WebView, with JavaScript on and page navigation kept
 * inside it, to the given parent at the given index with the given layout params; go loads the url in it.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {
    private final Activity activity;
    private ViewGroup parent;
    private int index;
    private ViewGroup.LayoutParams layoutParams;
    private WebView webView;

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.index = index;
        this.layoutParams = layoutParams;
        return this;
    }

    /** The page's own progress bar is left out: the web view shows the page alone. */
    public AgentWeb useDefaultIndicator() {
        return this;
    }

    public AgentWeb createAgentWeb() {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        parent.addView(webView, index, layoutParams);
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }
}
