/*
 * Displays the URL passed in the intent extra "url" in a WebView, with the toolbar title taken
 * from "title" or a fixed fallback. A URL ending in a "pdf" extension is loaded through the Google
 * Docs viewer prefix, and any other URL is loaded directly with zoom and wide-viewport settings.
 * The WebViewClient keeps links inside this WebView and shows the progress bar while a page loads.
 * When loading ends, the client hides the bar and stops the swipe-refresh spinner that onRefresh
 * starts.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlerel.R;

import org.greenrobot.eventbus.Subscribe;

public class WebViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    Activity mContext;

    WebView web_view;

    SwipeRefreshLayout swipeContainer;

    TextView titleToolbar;

    ImageView back_btn_iv;

    ProgressBar progressBar;

    /*to open pdf in google docs*/
    final String googleDocView = "http://docs.google.com/gview?embedded=true&url=";

    @Override
    protected int getContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void tooBarSetting() {

    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        web_view = findViewById(R.id.web_view);
        titleToolbar = findViewById(R.id.titleToolbar);
        back_btn_iv = findViewById(R.id.back_btn_iv);
        progressBar = findViewById(R.id.progressBar);
        swipeContainer = findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(this);

        back_btn_iv.setOnClickListener(this);

        // When extras exist, "url" must be present, because substring is called on it without a
        // null check.
        if (getIntent().getExtras() != null) {
            String url = getIntent().getStringExtra("url");
            String title = getIntent().getStringExtra("title");
            web_view.getSettings().setJavaScriptEnabled(true);

            // Takes the text after the last dot, e.g. ".../file.PDF" gives "PDF". A URL without a
            // dot gives the whole URL, because lastIndexOf returns -1.
            String extension = url.substring(url.lastIndexOf(".") + 1);

            if (extension.equalsIgnoreCase("pdf")) {
                // The PDF address is appended to the viewer query as it is, without encoding.
                web_view.loadUrl(googleDocView + url);
            } else {
                web_view.getSettings().setBuiltInZoomControls(true);
                web_view.getSettings().setLoadWithOverviewMode(true);
                web_view.getSettings().setUseWideViewPort(true);
                web_view.loadUrl(url);
            }

            web_view.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links the page opens are loaded in this same WebView instead of being handed
                    // to another app.
                    view.loadUrl(url);
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // Also ends the spinner started by a swipe, because reload in onRefresh leads
                    // back here when the page finishes.
                    swipeContainer.setRefreshing(false);
                }
            });
            if (title!=null)
                titleToolbar.setText(title);
            else
                titleToolbar.setText("Attachment View ");
        }
    }

    @Override
    public void onRefresh() {
            // The spinner stays visible until onPageFinished clears it.
            web_view.reload();
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener, so every click here means go back.
        onBackPressed();
    }

    @Subscribe
    public void error(Throwable error) {

    }
}
