/*
 * Shows the signed-in user's account screen and lets them change their profile photo. On start it
 * shows a loading dialog and asks UserController for dashboard data. The reply arrives as an event
 * in the @Subscribe methods, which fill in the name, the customer ID and the unread-message badge.
 * A Throwable event only closes the dialog. Tapping the photo opens a chooser for gallery or
 * camera. The picked image is previewed, then uploaded as a multipart Retrofit request whose
 * progress drives a reusable progress dialog. A broadcast receiver for new-message intents reloads
 * the dashboard.
 */
package com.fenlerel.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenlerel.R;
import com.fenlerel.apiResponse.AppUser.UserDashboardRes;
import com.fenlerel.apiResponse.MyAppResult;
import com.fenlerel.controller.UserController;
import com.fenlerel.receiver.MessageReceiver;
import com.fenlerel.retrofit.ApiClient;
import com.fenlerel.retrofit.ApiInterface;
import com.fenlerel.utilities.AppAnimation;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.Encryption;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.ProgressRequestBody;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener, ProgressRequestBody.UploadCallbacks {

    TextView user_id_tv, user_name_tv,title_toolbar;
    RelativeLayout help_ll,upload_image_ll;
    LinearLayout dashboard_notification_badge_ll, profile_ll, change_pass_ll,privacy_policy_ll, contact_us_ll,logout_ll,about_us_ll;
    ImageView back_btn_iv;
    public static final int CODE = 1122;
    CircleImageView profile_image;
    Activity mContext;
    String url = "";

    SharedPreferenceManager app_user_sp;
    UserController userController;

    /**
     * Set when the camera is launched and read back when request 667 returns. It is saved in the
     * instance state because the activity can be recreated while the camera app is in front.
     */
    Uri imageUri = null;
    IntentFilter intentFilter;
    MessageReceiver messageReceiver;

    ImageLoader imageLoader;
    ProgressBar dialogProgressBar;
    TextView dialogProgressText;
    /**
     * Built lazily by showDialogWithProgress and then reused. The upload callbacks dismiss it, so
     * it must exist before uploadFileToServer is called.
     */
    AlertDialog mProgressProfileDialog = null;

    @Override
    @SuppressLint("SetTextI18n")
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {

        super.onViewReady(savedInstanceState, intent);

        mContext = this;
        // Restores the camera target saved in onSaveInstanceState, so a capture that finishes
        // after recreation still finds its file.
        if (savedInstanceState != null)
            imageUri = savedInstanceState.getParcelable("imageUri");
        userController = new UserController(this);
        app_user_sp = new SharedPreferenceManager(mContext);

        initViews();

        // The loading dialog is closed by either response or error, whichever event arrives for
        // this request.
        showDialog("");
        userController.getDashboardData();

        // Only builds the receiver and its filter. onResume registers them, so both must exist
        // before the first onResume.
        initMessageBroadcastReceiver();
    }

    /**
     * Any Throwable event closes the loading dialog and nothing else. The name and ID views keep
     * whatever they showed before.
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    public void error(Throwable t) {
        hideDialog();
    }

    private void initViews() {

        Typeface nameIdFont = Utility.getCustomFont(mContext,1);
        Typeface commFont = Utility.getCustomFont(mContext,3);

        user_id_tv = findViewById(R.id.user_id_tv);
        user_name_tv = findViewById(R.id.user_name_tv);
        user_name_tv.setTypeface(nameIdFont);
        user_id_tv.setTypeface(nameIdFont);

        dashboard_notification_badge_ll = findViewById(R.id.dashboard_notification_badge_ll);
        profile_ll = findViewById(R.id.profile_ll);
        change_pass_ll = findViewById(R.id.change_password_ll);

        privacy_policy_ll = findViewById(R.id.privacy_policy_ll);
        contact_us_ll = findViewById(R.id.contact_us_ll);
        about_us_ll = findViewById(R.id.about_us_ll);
        help_ll = findViewById(R.id.help_ll);

        logout_ll = findViewById(R.id.logout_ll);

        upload_image_ll = findViewById(R.id.upload_image_ll);
        profile_image = findViewById(R.id.profile_image);

        back_btn_iv = findViewById(R.id.back_btn_iv);

        title_toolbar = findViewById(R.id.titleToolbar);
        title_toolbar.setTypeface(commFont);
        title_toolbar.setText("My Profile");

        // The activity itself handles every click; onClick picks the action by view id.
        profile_ll.setOnClickListener(this);
        change_pass_ll.setOnClickListener(this);
        privacy_policy_ll.setOnClickListener(this);
        contact_us_ll.setOnClickListener(this);
        about_us_ll.setOnClickListener(this);
        help_ll.setOnClickListener(this);
        logout_ll.setOnClickListener(this);

        back_btn_iv.setOnClickListener(this);
        upload_image_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.profile_ll:

                // A completed profile opens the read-only profile screen; otherwise the editable
                // profile screen opens with a false flag.
                if (Utility.isUserProfileCompleted(mContext))
                    Navigate.goToProfileViewActivity(mContext);
                else
                    Navigate.goToProfileActivity(mContext,false);

                break;

            case R.id.change_password_ll:
                Navigate.goToChangePasswordActivity(mContext);
                break;

            case R.id.logout_ll:
                Navigate.goToSliderActivity(mContext);
                break;

            // The url field is overwritten on each tap and passed to the web view with the page
            // title.
            case R.id.privacy_policy_ll:
                url = "http://payhub-two.example/en/privacy-policy.php";
                Navigate.goToWebViewActivity(mContext, url, "Privacy Policy");
                break;

            case R.id.contact_us_ll:
                url = "http://payhub-two.example/en/contact-us.php";
                Navigate.goToWebViewActivity(mContext, url, "Contact Us");
                break;

            case R.id.about_us_ll:
                url = "https://remit-one.example/en/about.php";
                Navigate.goToWebViewActivity(mContext, url, "About Us");
                break;

            case R.id.help_ll:

                Navigate.goToComplaintActivity(mContext);
                break;

            case R.id.upload_image_ll:
                openDialog();
                break;

               // Goes through onBackPressed so the RESULT_OK set there also applies to the toolbar
               // back button.
               case R.id.back_btn_iv:
              MyAccountActivity.this.onBackPressed();
            break;
        }
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    public void response(UserDashboardRes userDashboardRes) {

        hideDialog();
        AppAnimation.slideInFromRight(user_name_tv,mContext);
        AppAnimation.slideInFromLeft(user_id_tv,mContext);
        // Only the fields inside getData() are used. For example, customer ID 1042 is shown as
        // "Customer ID # 1042".
        user_name_tv.setText(userDashboardRes.getData().getFullName());
        user_id_tv.setText("Customer ID # " + userDashboardRes.getData().getCustomerID());

        // Stores the dashboard's total document count under document_count in the shared
        // preferences.
        app_user_sp.putInt("document_count", userDashboardRes.getDashboard().getTotalIDoc());
        // The photo URL comes from the preferences, not from this response. If it is null or
        // empty, Picasso is skipped and the layout's default image stays.
        String userPictureUrl = app_user_sp.getString("user_photo");

        setNotificationCount(userDashboardRes.getDashboard().getTotalUnreadMessages());

        if (userPictureUrl != null && !(userPictureUrl.equals(""))) {
            Picasso.with(mContext)
                    .load(userPictureUrl)
                    .placeholder(R.drawable.user_image_icon)
                    .into(profile_image);
            // The white border, 4 pixels wide, is added only when a stored photo URL is loaded.
            profile_image.setBorderColor(mContext.getResources().getColor(R.color.app_white));
            profile_image.setBorderWidth(4);

        }
    }

    @Override
    public void onBackPressed() {
        // Must run before super, because super finishes the activity and the result has to be set
        // before that.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    /**
     * Builds the image-source chooser with cancel, gallery and camera actions; the PDF option is
     * hidden on this screen.
     */
    private void openDialog() {

        final Dialog openDialog = new Dialog(this);
        openDialog.setContentView(R.layout.custom_dialog_box);
        openDialog.setTitle(mContext.getResources().getString(R.string.select_image_from));

        // The window attributes are copied and widened to full width. They are applied only after
        // show(), below, once the dialog window is displayed.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(openDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Button cancelBtn = (Button) openDialog.findViewById(R.id.cancel);

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openDialog.dismiss();
            }
        });
        final View galleryLy1 = openDialog.findViewById(R.id.Gallery);
        galleryLy1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openDialog.dismiss();
                // Each option closes the chooser first. A missing permission shows a permission
                // dialog instead, and onRequestPermissionsResult resumes the same action once it
                // is granted.
                if (Utility.checkExternalStoragePermission(mContext))
                    Navigate.goToGalleryActivity(mContext);
                else
                    Utility.readExPermissionDialog(mContext);
            }
        });

        final View cameraLy1 = openDialog.findViewById(R.id.Camera);
        cameraLy1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openDialog.dismiss();
                if (Utility.checkCameraPermission(mContext))
                    imageUri= Navigate.goToCameraActivity(mContext);
                else
                    Utility.cameraPermissionDialog(mContext);
            }
        });

        final View pdfLy1 = openDialog.findViewById(R.id.pdfFile);
        pdfLy1.setVisibility(View.GONE);

        openDialog.show();
        openDialog.getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 667: camera capture, 665: gallery pick
        if (requestCode == 667 && resultCode == RESULT_OK) {

            // The compressed bitmap is used only for the preview. The file uploaded is the one at
            // imageUri's path.
            Bitmap bitmap = new Utility().compressImage(imageUri.toString(),mContext);
            profile_image.setImageBitmap(bitmap);

            File file = new File(imageUri.getPath());
            // The progress dialog is shown before the upload starts, because onProgressUpdate and
            // the upload callbacks use its views.
            showDialogWithProgress(this.mContext.getResources().getString(R.string.updating_information));
            uploadFileToServer(file);

        } else if (requestCode == 665 && resultCode == RESULT_OK) {
            try {

                new Utility();

                Uri selectedImage = data.getData();
                // Any exception here, such as null intent data or an unreadable image, shows the
                // canceled toast and skips the upload.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                profile_image.setImageBitmap(bitmap);

                File file;
                // Picks the helper that resolves the Uri to a file path by SDK level. For example,
                // SDK 19 takes the else branch and SDK 21 takes the API19 helper.
                if (Build.VERSION.SDK_INT > 19)
                    file = new File(Utility.getRealPathFromURI_API19(selectedImage,mContext));
                else
                    file = new File(Utility.getRealPathFromURI(selectedImage.toString(),mContext));

               showDialogWithProgress(this.mContext.getResources().getString(R.string.updating_information));
                uploadFileToServer(file);
            } catch (Exception e) {
                Utility.toastShort(mContext, mContext.getResources().getString(R.string.canceled));
            }
        } else if (resultCode == RESULT_OK) {

            // Any other request code that returns RESULT_OK reloads the dashboard, with no loading
            // dialog.
            userController.getDashboardData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 30: camera permission, 20: storage permission
        if(requestCode == 30 && grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED )
            imageUri = Navigate.goToCameraActivity(mContext);

        else if (requestCode == 20 && grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
            Navigate.goToGalleryActivity(mContext);
    }


    /**
     * Sends the file with the token, user id and app id as text parts. The reply's body is not
     * read; the callbacks only close the dialog and set the result.
     */
    private void uploadFileToServer(File file) {

        // token is the encoded auth key joined with the user id
        String authkey1 = app_user_sp.getString("authkey");
        int userID = app_user_sp.getInt("user_id");
        // The stored auth key and the numeric user id are joined as strings before encoding. For
        // example, key "k" and id 42 give "k42".
        String authKey = Encryption.encodeAuthKey(authkey1 + userID);

        // This body reports write progress to this activity's onProgressUpdate. It goes into the
        // PhotoBody part, while the map below also carries a plain PhotoBody body of the same
        // file.
        ProgressRequestBody fileBody = new ProgressRequestBody(file,"image/*",this);
        final MultipartBody.Part file2 = MultipartBody.Part.createFormData("PhotoBody", file.getName(),fileBody);
        RequestBody photo = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody Token = RequestBody.create(MediaType.parse("text/plain"), authKey);
        RequestBody ID = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(app_user_sp.getInt("user_id")));
        RequestBody AppID = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(Constants.APP_ID));

        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("Token", Token);
        map.put("ID",ID);
        map.put("PhotoBody",photo);
        map.put("AppID",AppID);

        // A new service is created on each upload. enqueue runs the call asynchronously, and
        // Retrofit delivers the callbacks on Android's main thread.
        ApiInterface getResponse = ApiClient.getClient().create(ApiInterface.class);
        Call<MyAppResult> call = getResponse.uploadPhoto(file2,map);
        call.enqueue(new Callback<MyAppResult>() {
            @Override
            public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                mProgressProfileDialog.dismiss();
                setResult(RESULT_OK);
            }
            @Override
            public void onFailure(Call<MyAppResult> call, Throwable t) {
                mProgressProfileDialog.dismiss();
            }
        });
    }

    /**
     * The first call builds and shows the dialog, and msg is applied only then. Later calls reshow
     * the same dialog if it is hidden, and only that branch adds the keep-screen-on flag.
     */
    protected void showDialogWithProgress(String msg) {
        if (mProgressProfileDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.custome_dialog_with_progress, null);
            dialogProgressText = view.findViewById(R.id.textView);
            dialogProgressBar = view.findViewById(R.id.dialogProgressBar);
            dialogProgressText.setText(msg);
            builder.setView(view);
            mProgressProfileDialog = builder.create();
            // The title feature has to be requested before the dialog is first shown.
            mProgressProfileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background means only the inflated layout's own drawing is
            // visible.
            mProgressProfileDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mProgressProfileDialog.show();
        }

        if (!mProgressProfileDialog.isShowing()) {
            mProgressProfileDialog.show();
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onProgressUpdate(int percentage) {
            dialogProgressBar.setProgress(percentage);
            dialogProgressText.setText("Uploading..." + percentage + "%");
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }

    private void initMessageBroadcastReceiver(){

        intentFilter = new IntentFilter();
        // Only this action wakes the receiver built below.
        intentFilter.addAction("com.maxiipay.NEW_MESSAGE_INTENT");

        messageReceiver = new MessageReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The base MessageReceiver handling runs first, then the dashboard is reloaded to
                // refresh the name and the unread badge.
                super.onReceive(context, intent);

                userController.getDashboardData();
            }
        };
    }

    @Override
    protected void tooBarSetting() {

    }

    @Override
    protected int getContentView() { return R.layout.activity_my_account;}

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the receiver and filter built in onViewReady; onDestroy unregisters it.
        this.registerReceiver(messageReceiver, intentFilter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera target so request 667 can still find it after the activity is
        // recreated.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(messageReceiver);
    }

    /**
     * The badge's first child must be a TextView. For example, 0 hides the badge, 7 shows "7" and
     * 150 shows "99+".
     */
    public void setNotificationCount(int count) {

        if (count > 0) {
            dashboard_notification_badge_ll.setVisibility(View.VISIBLE);

            if (count > 99)
                ((TextView) dashboard_notification_badge_ll.getChildAt(0)).setText("99+");
            else
                ((TextView) dashboard_notification_badge_ll.getChildAt(0)).setText(count + "");

        } else {
            dashboard_notification_badge_ll.setVisibility(View.GONE);
        }
    }
}
