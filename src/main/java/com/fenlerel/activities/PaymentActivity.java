/*
 * Runs the payment page for one payment in a WebView and decides what the back controls do when
 * the user leaves it. onViewReady takes "page_url" and "payment_id" from the intent and appends
 * "?id=" plus the id. If the last path segment names the Trustly page, it hosts a TrustlyWebView
 * inside webview; otherwise it loads the URL in webview directly. onClick and onBackPressed both
 * read the current page name from whichever view holds a URL and store the split URL in url or
 * url2. That choice decides which success page is checked and which status dialog leads back to
 * the dashboard.
 */
package com.fenlerel.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlerel.R;
import com.fenlerel.interfaces.DialogClick;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.Utility;
import com.trustlyAndroidLibrary.TrustlyWebView;

import org.greenrobot.eventbus.Subscribe;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    WebView webview;

    LinearLayout button_ll;

    Button crossBtn;

    LinearLayout take_screen_btn;

    Button close_btn;

    ProgressBar progressBar;

    TextView titleToolbar;

    ImageView back_btn_iv;

    /**
     * The intent extras in onViewReady are read from getIntent(), not from this field.
     */
    Intent i = new Intent();

    /**
     * Appended as the "id" query parameter. Bundle.getInt gives 0 when "payment_id" is absent, so
     * the page is then loaded with "?id=0".
     */
    int paymentId = 0;
    /**
     * Set by onClick from the current URL. It keeps its last value when a later click finds no URL
     * or hits the swallowed exception.
     */
    String pageName = "";

    TrustlyWebView trustlyView;

    /**
     * Holds only the last path segment of page_url. It stays "" when page_url has no "/", and then
     * the plain WebView branch is taken.
     */
    String trustlyUrl = "";
    String trustlyPageUrl = "app-trustly.php";
    String successPage = "app-success.php";
    String successPage2 = "trustly_successful.php";

    /**
     * Same object as this. Anonymous dialog callbacks and Utility calls use it as their Context.
     */
    PaymentActivity mContext;
    /**
     * Split of the WebView URL, set by onClick or onBackPressed. Once set it is never cleared, so
     * every later back decision uses the card-payment branch even if the Trustly view is also
     * present.
     */
    String[] url;
    /**
     * Split of the Trustly view's URL. It only affects the back decision while url is still null.
     */
    String[] url2;

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        mContext = this;
        // getExtras() must be non-null here, or this line throws before the view is built.
        paymentId = getIntent().getExtras().getInt("payment_id");


        String pageUrl = getIntent().getStringExtra("page_url");

        // Shown before initView and dismissed at the end of this method, so it only covers
        // synchronous setup.
        final ProgressDialog dialog = ProgressDialog.show(this, "", "Please wait...");


        // Must run before the toolbar title and WebView settings below, because it assigns every
        // view field they use.
        initView();

        titleToolbar.setText("Payment Details");



        webview.getSettings().setJavaScriptEnabled(true); //Allows JavaScript

        // Keeps the text after the last "/". For example, ".../pay/app-trustly.php" gives
        // "app-trustly.php". A null page_url throws here.
        if (pageUrl.contains("/")) {
            trustlyUrl = pageUrl.substring(pageUrl.lastIndexOf("/") + 1);
        }

        // contains rather than equals, so a segment with a query such as "app-trustly.php?x=1"
        // still selects Trustly.
        if (trustlyUrl.contains(trustlyPageUrl)) {
            // The page loads in this child view and webview itself loads nothing. That is why the
            // progress bar is hidden right away instead of by onPageFinished.
            trustlyView = new TrustlyWebView(this, pageUrl+"?id="+paymentId);
            webview.addView(trustlyView);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            webview.loadUrl(pageUrl+"?id="+paymentId);
        }

        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loads the new URL in this same view and returns false, so link navigation stays
                // inside the app's WebView.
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

                String webPage = "";
                // Same last-segment rule as trustlyUrl. A URL with no "/" leaves webPage empty,
                // which never matches.
                if (url.contains("/")) {
                    webPage = url.substring(url.lastIndexOf("/") + 1);
                }

                // contains matches even with a query. For example, "app-success.php?id=42" shows
                // take_screen_btn so the user can save the receipt.
                if (webPage.contains(successPage)) {
                    take_screen_btn.setVisibility(View.VISIBLE);
                }

            }
        });
        // loadUrl returns before the page arrives, so page loading is covered by progressBar from
        // here on.
        dialog.dismiss();

    }


    @Override
    public void onClick(View view) {
        // The WebView URL takes priority. The Trustly view is consulted only when webview has no
        // URL, which is the usual state in the Trustly branch.
        if (webview.getUrl()!=null && !webview.getUrl().equals("")){
            url = webview.getUrl().split("\\?");
            try {
                // A URL with a query is cut at its last "?"; the catch keeps pageName unchanged
                // when there is no "?" after the slash.
                if (webview.getUrl().contains("/") && webview.getUrl().contains("?")){
                    // For example, ".../app-success.php?id=42" gives pageName "app-success.php".
                    // The back handler below compares it with equals, so the query must be
                    // stripped.
                    pageName = webview.getUrl().substring(webview.getUrl().lastIndexOf("/") + 1,webview.getUrl().lastIndexOf("?"));
                } else if (webview.getUrl().contains("/")){
                    pageName = webview.getUrl().substring(webview.getUrl().lastIndexOf("/") + 1);
                }
            } catch (StringIndexOutOfBoundsException e){

            }
        } else if(trustlyView != null && trustlyView.getUrl() != null && !trustlyView.getUrl().equals("")){
            // url2 only records that a Trustly URL was seen. The page name is what the success
            // check reads.
            url2 = trustlyView.getUrl().split("\\?");
            try {
                // When this test fails, the else branch keeps everything after the last "/",
                // including any query. successPage2 is matched with contains below, so that still
                // works.
                if (trustlyView.getUrl().contains("/") && trustlyView.getUrl().contains(" ")){
                    pageName = trustlyView.getUrl().substring(trustlyView.getUrl().lastIndexOf("/") + 1,trustlyView.getUrl().lastIndexOf("?"));
                } else if (trustlyView.getUrl().contains("/")){
                    pageName = trustlyView.getUrl().substring(trustlyView.getUrl().lastIndexOf("/") + 1);
                }
            } catch (StringIndexOutOfBoundsException e){

            }
        }
        // The URL parsing above runs for every click, so each case sees a freshly computed
        // pageName.
        switch (view.getId()) {
            // Both the screenshot control and the close button save a capture of webview; neither
            // one leaves the screen.
            case R.id.take_screen_btn:
            case R.id.close_btn:
                // Without storage permission a dialog is shown instead. onRequestPermissionsResult
                // retries the capture once the grant arrives.
                if (Utility.checkExternalStoragePermission(mContext)) {
                    Utility.takeScreenshot(mContext, webview);
                } else {
                    Utility.cameraPermissionDialog(mContext);
                }
                break;

            case R.id.back_btn_iv:
                // If neither url nor url2 has ever been set, meaning no page URL was readable,
                // this click does nothing.
                if (url!=null){
                    // Exact match on the query-free name. Every other card page, including
                    // intermediate ones, gets the incomplete-status dialog (code 30).
                    if (pageName.equals(successPage)){
                        CustomDialog.statusDialog(31, "Your transaction has been successfully completed", mContext, new DialogClick() {
                            @Override
                            public void statusDialogButtonClick(boolean isClicked) {
                                Navigate.goToDashBoard(mContext,true);
                            }
                        });
                    }else {
                        CustomDialog.statusDialog(30, "Your transaction status is incomplete until you pay via Debit/Credit Cards", mContext, new DialogClick() {
                            @Override
                            public void statusDialogButtonClick(boolean isClicked) {
                                Navigate.goToDashBoard(mContext,true);
                            }
                        });
                    }
                } else if (url2!=null){
                    // Any Trustly page whose name contains successPage2 counts as completed. Both
                    // dialogs send the user to the dashboard when their button is pressed.
                    if (pageName.contains(successPage2)){
                        CustomDialog.statusDialog(31, "Your transaction has been successfully completed", mContext, new DialogClick() {
                            @Override
                            public void statusDialogButtonClick(boolean isClicked) {
                                Navigate.goToDashBoard(mContext,true);
                            }
                        });
                    }else {
                        CustomDialog.statusDialog(30, "Your transaction status is incomplete until you pay via Trustly", mContext, new DialogClick() {
                            @Override
                            public void statusDialogButtonClick(boolean isClicked) {
                                Navigate.goToDashBoard(mContext,true);
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        String webpage = "";
        // This local shadows the url field, which is why the fields are written through this.url
        // and this.url2.
        String url;
        if (webview.getUrl()!=null && !webview.getUrl().equals("")){
            url = webview.getUrl();
            this.url = url.split("\\?");
            try {
                if (webview.getUrl().contains("/") && webview.getUrl().contains("?")){
                    webpage = webview.getUrl().substring(webview.getUrl().lastIndexOf("/") + 1,webview.getUrl().lastIndexOf("?"));
                } else if (webview.getUrl().contains("/")){
                    // The two-argument substring to length() gives the same result as the
                    // one-argument form used in onClick.
                    webpage = webview.getUrl().substring(webview.getUrl().lastIndexOf("/") + 1,webview.getUrl().length());
                }
            } catch (StringIndexOutOfBoundsException e){

            }
        } else if(trustlyView != null && trustlyView.getUrl() != null && !trustlyView.getUrl().equals("")){
            url = trustlyView.getUrl();
            this.url2 = url.split("\\?");
            try {
                if (trustlyView.getUrl().contains("/") && trustlyView.getUrl().contains(" ")){
                    webpage = trustlyView.getUrl().substring(trustlyView.getUrl().lastIndexOf("/") + 1,trustlyView.getUrl().lastIndexOf("?"));
                } else if (trustlyView.getUrl().contains("/")){
                    webpage = trustlyView.getUrl().substring(trustlyView.getUrl().lastIndexOf("/") + 1);
                }
            } catch (StringIndexOutOfBoundsException e){

            }
        }

        if (this.url!=null){
            if (webpage.equals(successPage)){
                CustomDialog.statusDialog(31, "Your transaction has been successfully completed", mContext, new DialogClick() {
                    @Override
                    public void statusDialogButtonClick(boolean isClicked) {
                        Navigate.goToDashBoard(mContext,true);
                    }
                });
            } else if (webpage.equals("app-debit-choice-result.php")){
                if (webview.canGoBack()){
                    webview.goBack();
                }
            } else {
                CustomDialog.statusDialog(30, "Your transaction status is incomplete until you pay via Debit/Credit Cards", mContext, new DialogClick() {
                    @Override
                    public void statusDialogButtonClick(boolean isClicked) {
                        Navigate.goToDashBoard(mContext,true);
                    }
                });
            }
        } else if (this.url2!=null){
            if (webpage.contains(successPage2)){
                CustomDialog.statusDialog(31, "Your transaction has been successfully completed", mContext, new DialogClick() {
                    @Override
                    public void statusDialogButtonClick(boolean isClicked) {
                        Navigate.goToDashBoard(mContext,true);
                    }
                });
            }else {
                CustomDialog.statusDialog(30, "Your transaction status is incomplete until you pay via Trustly", mContext, new DialogClick() {
                    @Override
                    public void statusDialogButtonClick(boolean isClicked) {
                        Navigate.goToDashBoard(mContext,true);
                    }
                });
            }
        }
    }

    @Override
    protected void tooBarSetting() {

    }

    @Subscribe
    public void response(String s){

    }


    /**
     * Initialize the views
     */
    private void initView() {
        webview = findViewById(R.id.debit_credit_webview);
        button_ll = findViewById(R.id.button_ll);
        crossBtn = findViewById(R.id.crossBtn);
        take_screen_btn = findViewById(R.id.take_screen_btn);
        close_btn = findViewById(R.id.close_btn);
        progressBar = findViewById(R.id.progressBar);
        titleToolbar = findViewById(R.id.titleToolbar);
        back_btn_iv = findViewById(R.id.back_btn_iv);

        crossBtn.setOnClickListener(this);
        close_btn.setOnClickListener(this);
        back_btn_iv.setOnClickListener(this);

        take_screen_btn.setOnClickListener(this);
    }

    /**
     * Only request code 30 is handled. It repeats the capture that onClick could not take, and
     * only when the first permission in the result was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 30)
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Utility.takeScreenshot(mContext, webview);
            }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_payment;
    }
}
