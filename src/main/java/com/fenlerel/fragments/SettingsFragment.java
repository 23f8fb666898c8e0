/*
 * Fragment for the account screen: it shows the user's name, customer ID, referral balance,
 * unread-message badge and profile photo, and links to the other account screens. On creation it
 * asks UserController for dashboard and referral data behind a loading dialog. The @Subscribe
 * methods receive the replies, fill the views and hide the dialog. The two switches write login
 * flags to shared preferences. A new profile photo is chosen from a bottom sheet, comes back
 * through onActivityResult and is uploaded with Retrofit while a progress dialog shows the
 * percentage. A broadcast receiver, registered in onResume and unregistered in onStop, reloads the
 * dashboard when a new-message broadcast arrives.
 */
package com.fenlerel.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenlerel.R;
import com.fenlerel.activities.ProfileViewActivity;
import com.fenlerel.apiResponse.AppUser.UserDashboardRes;
import com.fenlerel.apiResponse.MyAppResult;
import com.fenlerel.apiResponse.ReferralBalanceRes;
import com.fenlerel.controller.UserController;
import com.fenlerel.interfaces.DialogClick;
import com.fenlerel.receiver.MessageReceiver;
import com.fenlerel.retrofit.ApiClient;
import com.fenlerel.retrofit.ApiInterface;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Encryption;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.ProgressRequestBody;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.security.KeyStore;
import java.util.HashMap;

import javax.crypto.Cipher;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every menu row, the progress listener for the photo upload body,
 * and the change listener for both switches, so each callback dispatches on the view id.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener, ProgressRequestBody.UploadCallbacks, CompoundButton.OnCheckedChangeListener{
    ImageView back_btn_iv, chat_iv;
    View view;
    LinearLayout profile_ll, settings_ll, documents_list, customer_support_ll,
            about_us_ll, terms_and_conditions_ll, privacy_policy_ll, refer_friend_ll, rewards_ll;
    /**
     * Tapping this area or profile_image opens the same photo source sheet.
     */
    RelativeLayout upload_image_ll;
    Button logout_ll;
    TextView titleToolbar, user_name_tv, user_id_tv, credit_cap, referral_bal_tv;
    UserController userController;
    SharedPreferenceManager app_user_sp;
    CircleImageView profile_image;
    Switch touch_id_sw, auto_security_sw;
    LinearLayout touch_id_ll, notification_badge_ll;
    private static final String KEY_NAME = "androidFingerPrint";

    private KeyStore keyStore;
    private Cipher cipher;
    /**
     * Built on first use by showDialogWithProgress and reused after that; the upload callbacks
     * dismiss it.
     */
    AlertDialog mProgressProfileDialog = null;
    SharedPreferenceManager app_sp;
    TextView dialogProgressText;
    ProgressBar dialogProgressBar;
    /**
     * Camera output URI, set when the camera is launched and read back in onActivityResult, so it
     * must survive until the camera returns.
     */
    Uri imageUri = null;

    MessageReceiver messageReceiver;
    IntentFilter intentFilter;

    /**
     * Photo source bottom sheet; a new one is built on each openDialog call.
     */
    private BottomSheetDialog dialog;

    @Override
    public View myFragmentView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        view = layoutInflater.inflate(R.layout.activity_settings_fragment, container, false);
        // Must be set before initViews, which reads the saved switch states from it.
        app_user_sp = new SharedPreferenceManager(getActivity());
        initViews();
        // Only builds the receiver; userController is assigned on the next line, and the receiver
        // is registered later in onResume, so it exists before any broadcast can use it.
        initMessageBroadcastReceiver();
        userController = new UserController(getActivity());
        app_sp = new SharedPreferenceManager(getActivity());
        // The referral balance reply or an error event hides this dialog; the dashboard reply does
        // not.
        showDialog("");
        userController.getDashboardData();
        userController.getReferralBalance();
        return view;
    }

    private void initViews() {
        Typeface typefaceSemiBold = Utility.getCustomFont(getActivity(), 1);
        Typeface typefaceBold = Utility.getCustomFont(getActivity(), 2);
        Typeface typefaceRegular = Utility.getCustomFont(getActivity(), 3);

        referral_bal_tv = view.findViewById(R.id.referral_bal_tv);
        credit_cap = view.findViewById(R.id.credit_cap);
        credit_cap.setTypeface(typefaceBold);

        profile_ll = view.findViewById(R.id.profile_ll);
        back_btn_iv = view.findViewById(R.id.back_btn_iv);
        chat_iv = view.findViewById(R.id.chat_iv);
        back_btn_iv.setVisibility(View.GONE);
        touch_id_sw = view.findViewById(R.id.touch_id_sw);
        touch_id_ll = view.findViewById(R.id.touch_id_ll);

        auto_security_sw = view.findViewById(R.id.auto_security_sw);

        settings_ll = view.findViewById(R.id.settings_ll);
        customer_support_ll = view.findViewById(R.id.customer_support_ll);
        privacy_policy_ll = view.findViewById(R.id.privacy_policy_ll);
        about_us_ll = view.findViewById(R.id.about_us_ll);
        terms_and_conditions_ll = view.findViewById(R.id.terms_and_conditions_ll);
        notification_badge_ll = view.findViewById(R.id.dashboard_notification_badge_ll);
        logout_ll = view.findViewById(R.id.logout_ll);
        documents_list = view.findViewById(R.id.documents_list);
        refer_friend_ll = view.findViewById(R.id.refer_friend_ll);
        rewards_ll = view.findViewById(R.id.rewards_ll);
        titleToolbar = view.findViewById(R.id.titleToolbar);
        titleToolbar.setText("My Prime");
        titleToolbar.setTypeface(typefaceBold);
        user_name_tv = view.findViewById(R.id.user_name_tv);
        user_id_tv = view.findViewById(R.id.user_id_tv);
        user_name_tv.setTypeface(typefaceBold);
        user_id_tv.setTypeface(typefaceSemiBold);
        upload_image_ll = view.findViewById(R.id.upload_image_ll);
        profile_image = view.findViewById(R.id.profile_image);
        about_us_ll.setOnClickListener(this);
        profile_image.setOnClickListener(this);
        terms_and_conditions_ll.setOnClickListener(this);
        upload_image_ll.setOnClickListener(this);
        settings_ll.setOnClickListener(this);
        logout_ll.setOnClickListener(this);
        customer_support_ll.setOnClickListener(this);
        privacy_policy_ll.setOnClickListener(this);
        documents_list.setOnClickListener(this);
        profile_ll.setOnClickListener(this);
        refer_friend_ll.setOnClickListener(this);
        rewards_ll.setOnClickListener(this);
        chat_iv.setOnClickListener(this);
        // Both switches get their saved state before their listeners are attached below, so
        // restoring the state never writes preferences or opens the touch ID confirmation.
        auto_security_sw.setChecked(app_user_sp.getBoolean("is_auto_login"));

        if (app_user_sp.getBoolean("is_login_with_touch_id")){
            touch_id_sw.setChecked(true);
        }
        else {
            touch_id_sw.setChecked(false);
        }

        touch_id_sw.setOnCheckedChangeListener(this);
        auto_security_sw.setOnCheckedChangeListener(this);
    }

    /**
     * Reloads only the dashboard and shows no loading dialog; the reply arrives in
     * response(UserDashboardRes).
     */
    public void refreshActivity() {
        userController.getDashboardData();
    }

    /**
     * Event-bus handler for the dashboard reply. It updates the views only when data is present
     * and the result code equals Constants.SUCCESS_CODE.
     */
    @Subscribe
    public void response(UserDashboardRes userDashboardRes) {
        if (userDashboardRes.getData() != null && userDashboardRes.getResult().getCode() == Constants.SUCCESS_CODE) {
            user_name_tv.setText(userDashboardRes.getData().getFullName());
            user_name_tv.setAllCaps(true);
            user_id_tv.setText("Customer ID # " + userDashboardRes.getData().getCustomerID());
            // Saves the document count to shared preferences so other screens can read it without
            // a new request.
            app_user_sp.putInt("document_count", userDashboardRes.getDashboard().getTotalIDoc());
            String photo = app_user_sp.getString("user_photo");
            setNotificationCount(userDashboardRes.getDashboard().getTotalUnreadMessages());
            // The photo comes from the stored "user_photo" preference, not from this reply.
            // Picasso shows the avatar placeholder while the image loads.
            if (photo != null && !photo.equals("")) {
                Picasso.with(getActivity()).load(photo)
                        .placeholder(R.drawable.user_image_avatar)
                        .into(profile_image);
            }
        }
    }

    /**
     * Event-bus handler for the referral balance. It hides the loading dialog before checking the
     * code, so a failed reply also clears the dialog.
     */
    @Subscribe
    public void response(ReferralBalanceRes referralBalanceRes) {
        hideDialog();
        if (referralBalanceRes.getResult().getCode() == Constants.SUCCESS_CODE){
            referral_bal_tv.setText("£ " + referralBalanceRes.getData().getReferralBalance());
        }
    }

    /**
     * Shows the unread count on the first child of the badge layout, which is cast to TextView.
     * For example, 150 shows "99+", 5 shows "5", and 0 or any negative count hides the badge with
     * INVISIBLE, so it keeps its layout space.
     */
    public void setNotificationCount(int count) {
        if (count > 0) {
            notification_badge_ll.setVisibility(View.VISIBLE);
            if (count > 99) {
                ((TextView) notification_badge_ll.getChildAt(0)).setText(99 + "+");
            } else
                ((TextView) notification_badge_ll.getChildAt(0)).setText("" + count);
        } else {
            notification_badge_ll.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Event-bus handler for any posted Throwable. It only hides the loading dialog and leaves the
     * current values on screen.
     */
    @Subscribe
    public void error(Throwable error) {
        hideDialog();
    }

    /**
     * Compares ids in an if-else chain; ids with no matching branch are ignored. The logout row
     * only opens the slider screen, and this method clears no preferences.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.upload_image_ll) {
            openDialog();
        } else if (view.getId() == R.id.chat_iv) {
            Navigate.goToComplaintActivity(getActivity());
        } else if (view.getId() == R.id.refer_friend_ll) {
            Navigate.goToReferFriendActivity(getActivity());
        } else if (view.getId() == R.id.rewards_ll) {
            Navigate.goToRewardsActivity(getActivity());
        } else if (view.getId() == R.id.profile_ll) {
            Navigate.goToProfileActivity(getActivity(), false);
        } else if (view.getId() == R.id.profile_image) {
            openDialog();
        } else if (view.getId() == R.id.settings_ll) {
            Navigate.goToSettingsActivity(getActivity());
        } else if (view.getId() == R.id.add_doc_ll) {
            Navigate.goToAddDocumentActivity(getActivity());
        } else if (view.getId() == R.id.documents_list) {
            Navigate.goToDocumentListActivity(getActivity());
        } else if (view.getId() == R.id.customer_support_ll) {
            Navigate.goToSupportActivity(getActivity());
        } else if (view.getId() == R.id.logout_ll) {
            Navigate.goToSliderActivity(getActivity());
        } else if (view.getId() == R.id.about_us_ll) {
            // The three information rows open the same web view screen with a fixed page address
            // and title.
            Navigate.goToWebViewActivity(getActivity(), "https://lender.example/en/aboutus.php", "About Us");
        } else if (view.getId() == R.id.privacy_policy_ll) {
            Navigate.goToWebViewActivity(getActivity(), "https://lender.example/en/privacy_policy.php", "Privacy Policy");
        } else if (view.getId() == R.id.terms_and_conditions_ll) {
            Navigate.goToWebViewActivity(getActivity(), "https://lender.example/en/terms.php", "Terms & Conditions");
        }
    }

    /**
     * Switches on the id of the switch that changed.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.touch_id_sw:
                if (isChecked) {
                    app_user_sp.putBoolean("is_login_with_touch_id", true);
                } else {
                    // Turning touch ID off asks for confirmation first. If the user confirms, the
                    // flag becomes false. If the user declines, the switch is set back on. That
                    // fires this listener again with isChecked true, which stores true as well.
                    CustomDialog.statusDialog(33, "Are you sure you want to disable touch ID?", getActivity(), new DialogClick() {
                        @Override
                        public void statusDialogButtonClick(boolean action) {
                            if (action){
                                app_user_sp.putBoolean("is_login_with_touch_id", false);
                            }
                            else {
                                touch_id_sw.setChecked(true);
                                app_user_sp.putBoolean("is_login_with_touch_id", true);
                            }
                        }
                    });
                }
                break;
            // The auto-login flag always follows the switch, with no confirmation.
            case R.id.auto_security_sw:
                if (isChecked){
                    app_user_sp.putBoolean("is_auto_login", true);
                }
                else {
                    app_user_sp.putBoolean("is_auto_login", false);
                }
                break;
        }
    }

    /**
     * Builds the photo source sheet. Each option dismisses the sheet first. Gallery checks storage
     * permission through Utility. Camera needs all three permissions from checkPermission, and it
     * stores the returned URI in imageUri for onActivityResult.
     */
    private void openDialog() {
        View layout = getLayoutInflater().inflate(R.layout.gallery_dialog, null);
        dialog = new BottomSheetDialog(getActivity());

        dialog.setContentView(layout);
        ImageView back_btn = dialog.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.Gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Utility.checkExternalStoragePermission(getActivity())) {
                    Navigate.goToGalleryActivity(getActivity());
                } else {
                    Utility.readExPermissionDialog(getActivity());
                }
            }
        });
        dialog.findViewById(R.id.Camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (checkPermission()){
                    imageUri = Navigate.goToCameraActivity(getActivity());
                }
                else {
                    Utility.cameraPermissionDialog(getActivity());
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // 667: photo taken with the camera, 665: picture picked from the gallery
        if (requestCode == 667 && resultCode == Activity.RESULT_OK) {
            Utility utility = new Utility();
            // The compressed bitmap is only displayed; the file uploaded is the one at imageUri's
            // path.
            Bitmap photo = utility.compressImage(imageUri.toString(), getActivity());

            profile_image.setImageBitmap(photo);
            File file;
            file = new File(imageUri.getPath());
            // The progress dialog must exist before uploadFileToServer runs, because its callbacks
            // and onProgressUpdate use it.
            showDialogWithProgress(getActivity().getResources().getString(R.string.updating_information));
            uploadFileToServer(file);
        }
        else if (requestCode == 665 && resultCode == Activity.RESULT_OK) {

            // Any exception here, such as a null result intent or a path that cannot be resolved,
            // ends with the "canceled" toast and no upload.
            try {
                Utility utility = new Utility();
                Uri uri = resultData.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                profile_image.setImageBitmap(bitmap);
                File file;
                // Picks the Utility path helper by platform level: above 19 it uses the API 19
                // helper, otherwise the older string-based helper.
                if (Build.VERSION.SDK_INT > 19) {
                    file = new File(Utility.getRealPathFromURI_API19(uri, getActivity()));
                } else {
                    file = new File(Utility.getRealPathFromURI(uri.toString(), getActivity()));
                }
                showDialogWithProgress(getActivity().getResources().getString(R.string.updating_information));
                uploadFileToServer(file);
            }
            catch (Exception e){
                Utility.toastShort(getActivity(), getActivity().getResources().getString(R.string.canceled));
            }
        }
        else if (requestCode == ProfileViewActivity.CODE){
            userController.getDashboardData();
        }
    }

    /**
     * Returns true only when read storage, camera and write storage are all granted; any one
     * missing sends the caller to the permission dialog.
     */
    private boolean checkPermission() {
        int locationPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (locationPermission == PackageManager.PERMISSION_GRANTED) && (cameraPermission == PackageManager.PERMISSION_GRANTED)
                && (storagePermission == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. Code 30 launches the camera and code 20 the
        // gallery, matching the two actions in openDialog.
        if (requestCode == 30 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            imageUri = Navigate.goToCameraActivity(getActivity());
        }
        else if (requestCode == 20 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Navigate.goToGalleryActivity(getActivity());
        }
    }

    /**
     * Uploads the photo as multipart form data. The auth token is built by joining the stored
     * "authkey" string with the user id and passing the result to Encryption.encodeAuthKey. For
     * example, a key "abc" with id 12 is encoded from "abc12".
     */
    private void uploadFileToServer(File file) {
        String authKey = Encryption.encodeAuthKey(app_user_sp.getString("authkey")
                + app_user_sp.getInt("user_id"));

        // This part reports progress to onProgressUpdate as its bytes are written.
        ProgressRequestBody fileBody = new ProgressRequestBody(file, "image/*", this);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("PhotoBody", file.getName(), fileBody);
        // The same file is also added to the map as a plain part under "PhotoBody". This part has
        // no progress reporting.
        RequestBody fileUpload = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody myAuthKey = RequestBody.create(MediaType.parse("text/plain"), authKey);
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(app_user_sp.getInt("user_id")));
        RequestBody app_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(Constants.APP_ID));

        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("Token", myAuthKey);
        map.put("ID", user_id);
        map.put("PhotoBody", fileUpload);
        map.put("AppID", app_id);

        ApiInterface getResponse = ApiClient.getClient().create(ApiInterface.class);
        Call<MyAppResult> call = getResponse.uploadPhoto(filePart, map);

        // Both callbacks dismiss the dialog. onResponse shows the success toast only for a
        // successful HTTP response with a zero result code.
        call.enqueue(new Callback<MyAppResult>() {
            @Override
            public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                // mProgressProfileDialog is already set here, because both onActivityResult paths
                // call showDialogWithProgress before uploading.
                mProgressProfileDialog.dismiss();
                if (response.isSuccessful() && response.body() != null && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                    Utility.toastShort(getActivity(), "Profile picture updated");
                }
            }

            @Override
            public void onFailure(Call<MyAppResult> call, Throwable t) {
                mProgressProfileDialog.dismiss();
            }
        });
    }

    /**
     * Creates the dialog only on the first call, so the message is applied only then; later calls
     * just show it again if it is hidden, and onProgressUpdate replaces the text during an upload.
     */
    protected void showDialogWithProgress(String message) {
        if (mProgressProfileDialog == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.custome_dialog_with_progress, null);
            dialogProgressText = (TextView) dialogView.findViewById(R.id.textView);
            dialogProgressBar = (ProgressBar) dialogView.findViewById(R.id.dialogProgressBar);
            dialogProgressText.setText(message);
            dialogBuilder.setView(dialogView);
            mProgressProfileDialog = dialogBuilder.create();
            mProgressProfileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressProfileDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mProgressProfileDialog.show();
        }
        if (!mProgressProfileDialog.isShowing()) {
            mProgressProfileDialog.show();
            // Keeps the screen on when the dialog is shown again; nothing in this fragment clears
            // this flag.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Receives the upload percentage from ProgressRequestBody. For example, 42 sets the bar to 42
     * and the text to "Uploading...42%". It relies on showDialogWithProgress having created these
     * views first.
     */
    @Override
    public void onProgressUpdate(int percentage) {
        dialogProgressBar.setProgress(percentage);
        dialogProgressText.setText("Uploading..." + percentage + "%");
    }

    /**
     * Upload end and failure show only through the Retrofit callbacks in uploadFileToServer, which
     * dismiss the progress dialog.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }

    /**
     * The filter matches a single custom action. The receiver keeps MessageReceiver's own handling
     * by calling super first, then reloads the dashboard so the unread badge updates.
     */
    private void initMessageBroadcastReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.maxiipay.NEW_MESSAGE_INTENT");
        messageReceiver = new MessageReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                userController.getDashboardData();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Any exception from registering is caught and ignored, so a failed registration does
            // not stop the fragment from resuming.
            getActivity().registerReceiver(messageReceiver, intentFilter);
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // Unregistering a receiver that is not registered throws; the exception is caught, so
            // stopping never crashes here.
            getActivity().unregisterReceiver(messageReceiver);
        } catch (Exception e) {

        }
    }


}
