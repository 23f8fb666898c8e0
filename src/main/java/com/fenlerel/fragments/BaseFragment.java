/*
 * Serves as the parent of the app's fragments. Subclasses build their view in myFragmentView,
 * which onCreateView returns. They also get a shared progress dialog through showDialog and
 * hideDialog. Each fragment is registered with the default EventBus from onStart to onStop, so its
 * @Subscribe methods receive events only while it is started. The dialog is created on the first
 * showDialog call and reused afterwards.
 */
package com.fenlerel.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenlerel.R;
import com.fenlerel.activities.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * Null until the first showDialog call, then kept and reused for the fragment's lifetime.
     */
    AlertDialog mProgressDialog;
    private BaseActivity mActivity;

    public abstract View myFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return myFragmentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * message must not be null, and an empty string hides the text view. The text is applied only
     * when the dialog is first built, so later calls show it with the first message.
     */
    protected void showDialog(String message) {
        if (mProgressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View dialogView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
            TextView textView = dialogView.findViewById(R.id.textView);
            if (!message.equals("")) {
                textView.setText(message);
            } else {
                textView.setVisibility(View.GONE);
            }


            builder.setView(dialogView);

            mProgressDialog = builder.create();
            // No title and a transparent window background leave only the custom_dialog layout
            // visible.
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mProgressDialog.show();
        }

        // Runs on every call, reshowing a dismissed dialog and keeping the screen on while it is
        // up.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    protected void hideDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                // Exceptions from clearing the flag are caught and ignored, for example when
                // getActivity() returns null after the fragment is detached.
                try{
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                }catch (Exception e){

                }

            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Subclasses need at least one @Subscribe method, since EventBus rejects registering a
        // subscriber that has none.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop() stops event delivery as soon as the fragment stops.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }
}
