/*
 * Supplies a new WebView whenever a page asks to open a window, and sends each navigation in that
 * window to a Custom Tab instead of rendering it in the app.
 */
package com.trustlyAndroidLibrary;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.browser.customtabs.CustomTabsIntent;

import java.lang.ref.WeakReference;

class TrustlyWebChromeClient extends WebChromeClient {

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

		WebView newWebView = new WebView(view.getContext());
		WeakReference<WebView> weakNewWebView = new WeakReference<>(newWebView);

		newWebView = weakNewWebView.get();

		if(newWebView != null){

			//intercepts redirect for provider page and opens custom tabs instead of default web view
			newWebView.setWebViewClient(new Client());

			// Hand the new view to the requesting window
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			// The message carries a WebViewTransport, so setting the view and sending the message
			// hands the child to the opener; returning true confirms that a window was created.
			transport.setWebView(newWebView);
			resultMsg.sendToTarget();

			return true;
		}else{
			return false;
		}
	}

	private static class Client extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading (WebView view, WebResourceRequest request) {

			// Returning true stops this WebView from loading the URL itself.
			new CustomTabsIntent.Builder().build().launchUrl(view.getContext(), request.getUrl());

			return true;
		}
	}
}
