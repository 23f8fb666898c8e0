/*
 * Template for the app's screens. onCreate inflates the subclass's layout and looks up the toolbar
 * title view. It then calls tooBarSetting and onViewReady in that order, so both hooks can already
 * use titleToolbar. Between onStart and onStop the activity is registered with the default
 * EventBus. showDialog and hideDialog share one lazily built progress dialog and keep the screen
 * on while it shows.
 */
package com.fenlerel.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlerel.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for the app's screens: sets the layout the subclass names, finds the toolbar title, lets
 * the subclass set up its views, receives EventBus events while started and shares one progress
 * dialog, as BaseFragment does for fragments.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Built on the first showDialog call and reused after that, so its text is fixed by that first
     * call's message; later messages are ignored.
     */
    AlertDialog mProgressDialog;
    /**
     * findViewById gives null when the layout has no view with this id, so hooks that touch the
     * title need a layout that contains it.
     */
    TextView titleToolbar;

    protected abstract int getContentView();

    protected void tooBarSetting() {
    }

    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        titleToolbar = findViewById(R.id.titleToolbar);
        // Runs before onViewReady, so view setup sees the toolbar already configured.
        tooBarSetting();
        onViewReady(savedInstanceState, getIntent());
    }

    protected void showDialog(String message) {
        if (mProgressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
            TextView textView = dialogView.findViewById(R.id.textView);
            // message must not be null, because equals would throw. An empty message hides the
            // text view and leaves only the rest of the custom layout.
            if (!message.equals("")) {
                textView.setText(message);
            } else {
                textView.setVisibility(View.GONE);
            }
            builder.setView(dialogView);
            mProgressDialog = builder.create();
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Stops a second show while the dialog is open. The keep-screen-on flag is added only
        // together with a real show, so hideDialog clears it in step.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    protected void hideDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered after super.onStart and unregistered before super.onStop, pairing each start
        // with one stop. EventBus throws on register when the subscriber class has no @Subscribe
        // method, so every subclass needs at least one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
