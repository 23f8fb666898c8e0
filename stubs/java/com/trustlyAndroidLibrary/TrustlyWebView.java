package com.trustlyAndroidLibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the Trustly Android library's TrustlyWebView, which is not served here (the
 * project carries the library's TrustlyWebChromeClient in src/main). A WebView for the
 * bank-payment page: runs its scripts, lets it open windows (handed to
 * TrustlyWebChromeClient, which sends them to a Custom Tab) and loads the given page.
 */
public class TrustlyWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public TrustlyWebView(Activity activity, String url) {
        super(activity);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new TrustlyWebChromeClient());
        loadUrl(url);
    }
}
