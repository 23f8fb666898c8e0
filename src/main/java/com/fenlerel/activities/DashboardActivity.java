/*
 * Shows the signed-in user's dashboard and a navigation drawer. It also lets the user replace
 * their profile photo by taking a picture or choosing one from the gallery, then uploads it.
 * UserController fetches the dashboard data, and the result arrives in the @Subscribe methods,
 * which fill in names, the customer ID, the unread-message badges and the avatars. The header's
 * RecyclerView menu, the tiles and the drawer all route through this activity's listener methods
 * to Navigate helpers. The photo flow goes through openDialog, then permission or activity
 * results, then uploadFileToServer, and shares imageUri and a reusable progress dialog along the
 * way.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.fenlerel.R;
import com.fenlerel.adapters.MenuListAdapter;
import com.fenlerel.apiResponse.AppUser.UserDashboardRes;
import com.fenlerel.apiResponse.MyAppResult;
import com.fenlerel.controller.UserController;
import com.fenlerel.interfaces.RecyclerViewClickListener;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for tile clicks, drawer items, menu rows, switch toggles and
 * upload progress, so every callback runs on this one instance and reads its view fields.
 */
public class DashboardActivity extends BaseActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, RecyclerViewClickListener, CompoundButton.OnCheckedChangeListener, ProgressRequestBody.UploadCallbacks {
    /**
     * These fields are set in onViewReady from the drawer header and in initView from the main
     * layout. Until then they are null, so any callback that touches them assumes setup has
     * already run.
     */
    LinearLayout support_button, image_upload_ll, create_transaction_ll, ex_button_ll, profile_ll, documents_ll,
            notification_badge_ll, transaction_list_ll, recipient_ll, dashboard_notification_badge_ll;
    Switch auto_security_sw,touch_id_sw;
    CircleImageView user_image, user_image_db;
    ImageView support_image, menu_icon;
    TextView version_no_tv, user_id_tv, user_name_tv, agent_name_tv, agent_email_tv;
    UserController userController;
    private BottomSheetDialog dialog;
    /**
     * Holds the Uri returned when the camera is launched. It is saved in instance state so the
     * capture result can still find the file after the activity is recreated.
     */
    Uri imageUri = null;
    /**
     * Built lazily by showDialogWithProgress and reused for later uploads. The upload callbacks
     * dismiss it.
     */
    AlertDialog mProgressProfileDialog = null;
    TextView dialogProgressText;
    ProgressBar dialogProgressBar;
    SharedPreferenceManager app_sp;
    Activity mContext;
    RecyclerView nav_menu_list_view;
    /**
     * itemClick switches on the row position, so the order here fixes the actions: index 0 is
     * Profile and index 6 is Logout. Reorder the labels and the switch together.
     */
    List<String> menuList = new ArrayList<>();
    /**
     * Built in initMessageBroadcastReceiver, registered in onResume and unregistered in onDestroy.
     */
    MessageReceiver messageReceiver;
    IntentFilter intentFilter;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        // Restores the camera Uri written in onSaveInstanceState, so a capture that finishes after
        // recreation still has a file to read.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        app_sp = new SharedPreferenceManager(this);
        userController = new UserController(mContext);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar is installed as the action bar so the drawer toggle can attach to it, but it
        // stays hidden. The drawer is opened through menu_icon instead.
        getSupportActionBar().hide();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        menuList.add("Profile");
        menuList.add("Support");
        menuList.add("Change Password");
        menuList.add("Privacy Policy");
        menuList.add("About Us");
        menuList.add("Contact Us");
        menuList.add("Logout");

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Header index 0 holds the name, email, switches, badge, menu list and avatar. They are
        // looked up on the header because they live inside the NavigationView, not in the activity
        // layout.
        View header = navigationView.getHeaderView(0);
        header.findViewById(R.id.agent_email_tv).setOnClickListener(this);
        header.findViewById(R.id.agent_name_tv).setOnClickListener(this);
        auto_security_sw= header.findViewById(R.id.auto_security_sw);
        touch_id_sw=header.findViewById(R.id.touch_id_sw);
        notification_badge_ll= header.findViewById(R.id.notification_badge_ll);
        nav_menu_list_view = header.findViewById(R.id.nav_menu_list_view);
        agent_name_tv = header.findViewById(R.id.agent_name_tv);
        agent_email_tv = header.findViewById(R.id.agent_email_tv);
        user_image = header.findViewById(R.id.user_image);
        image_upload_ll = header.findViewById(R.id.image_upload_ll);
        // Must run after the header lookups above, because initView wires image_upload_ll and
        // nav_menu_list_view, which are still null before that point.
        initView();
        // The fetch is asynchronous. Its outcome comes back through response(UserDashboardRes) or
        // error(Throwable).
        userController.getDashboardData();
        titleToolbar.setText(mContext.getResources().getString(R.string.welcome_to_message));
        titleToolbar.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Segoe UI.ttf"));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Restores the stored switch state before any listener is attached, so this setChecked
        // call does not trigger onCheckedChanged and rewrite the preference.
        auto_security_sw.setChecked(app_sp.getBoolean("is_auto_login"));
        touch_id_sw.setOnCheckedChangeListener(this);
        auto_security_sw.setOnCheckedChangeListener(this);
        // Only builds the receiver and filter. Registration happens in onResume, which runs after
        // this method.
        initMessageBroadcastReceiver();

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. The default back handling runs only when the drawer is
        // already closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        Display display = getWindowManager().getDefaultDisplay();
        Point real = new Point();
        display.getRealSize(real);
        int realScreenWidth = real.x;
        float deviceFontScale = getResources().getConfiguration().fontScale;

        support_button = findViewById(R.id.support_button);
        support_image = findViewById(R.id.support_image);
        menu_icon = findViewById(R.id.menu_icon);
        user_image_db = findViewById(R.id.user_image_db);
        version_no_tv = findViewById(R.id.version_no_tv);
        // Shows whatever Utility.getPackageName returns, after the "Version: " prefix.
        version_no_tv.setText("Version: " + Utility.getPackageName(mContext));
        user_name_tv = findViewById(R.id.user_name_tv);
        user_id_tv = findViewById(R.id.user_id_tv);
        documents_ll = findViewById(R.id.documents_ll);
        profile_ll = findViewById(R.id.profile_ll);
        create_transaction_ll = findViewById(R.id.create_transaction_ll);
        transaction_list_ll = findViewById(R.id.transaction_list_ll);
        recipient_ll = findViewById(R.id.recipient_ll);
        dashboard_notification_badge_ll = findViewById(R.id.dashboard_notification_badge_ll);
        titleToolbar.setTextSize(14.5f);
        create_transaction_ll.setOnClickListener(this);
        documents_ll.setOnClickListener(this);
        profile_ll.setOnClickListener(this);
        transaction_list_ll.setOnClickListener(this);
        recipient_ll.setOnClickListener(this);
        user_image_db.setOnClickListener(this);
        support_image.setOnClickListener(this);
        support_button.setOnClickListener(this);
        menu_icon.setOnClickListener(this);
        image_upload_ll.setOnClickListener(this);
        // The adapter reports row taps to itemClick through setClickListener(this).
        MenuListAdapter menuListAdapter = new MenuListAdapter(mContext, menuList);
        nav_menu_list_view.setLayoutManager(new LinearLayoutManager(mContext));
        menuListAdapter.setClickListener(this);
        nav_menu_list_view.setAdapter(menuListAdapter);


    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Items from the NavigationView menu only close the drawer. Real menu actions come from
        // the header RecyclerView through itemClick.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id. support_image and support_button share one target, and
        // profile_ll and user_image_db share one branch.
        switch (view.getId()) {
            case R.id.create_transaction_ll:
                // The transaction screen opens only when Utility.calculateUserProfile returns
                // true. Otherwise the tap does nothing here.
                if (Utility.calculateUserProfile(mContext)) {
                    Navigate.goToCreateTransActivity(mContext);
                }
                break;
            case R.id.support_image:
            case R.id.support_button:
                Navigate.goToComplaintActivity(mContext);
                break;
            case R.id.image_upload_ll:
                openDialog();
                break;

            case R.id.profile_ll:
            case R.id.user_image_db:
                // A completed profile opens the read-only view. Otherwise the edit screen opens
                // with a false flag.
                if (Utility.isUserProfileCompleted(mContext)) {
                    Navigate.goToProfileViewActivity(mContext);
                } else {
                    Navigate.goToProfileActivity(mContext, false);
                }
                break;
            case R.id.documents_ll:
                Navigate.goToDocumentListActivity(mContext);
                break;
            case R.id.ex_button_ll:
                Navigate.goToTodayRateActivity(mContext, true);
                break;
            case R.id.transaction_list_ll:
                Navigate.goToTransactionListActivity(mContext);
                break;
            case R.id.recipient_ll:
                Navigate.goToRecipientListActivity(mContext);
                break;
            case R.id.menu_icon:
                // menu_icon toggles the drawer: it opens if closed and closes if open.
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                } else {
                    drawer.closeDrawer(GravityCompat.START);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void error(Throwable e) {
        hideDialog();
    }

    @Subscribe
    public void response(UserDashboardRes result) {
        AppAnimation.slideInFromRight(user_name_tv, mContext);
        AppAnimation.slideInFromLeft(user_id_tv, mContext);
        user_name_tv.setText(result.getData().getFullName());
        agent_name_tv.setText(result.getData().getFullName());
        agent_email_tv.setText(result.getData().getEmail());
        user_id_tv.setText("Customer ID # " + result.getData().getCustomerID());
        app_sp.putInt("document_count", result.getDashboard().getTotalIDoc());

        // The photo URL comes from stored preferences, not from the response. A null or empty
        // value skips Picasso, so the avatars keep whatever they already show, such as a bitmap
        // set after a fresh pick.
        String profilePicUrl = app_sp.getString("user_photo");
        setNotificationCount(result.getDashboard().getTotalUnreadMessages());
        if (profilePicUrl != null && !profilePicUrl.equals("")) {
            Picasso.with(mContext).load(profilePicUrl).placeholder(R.drawable.user_image_white).into(user_image);
            Picasso.with(mContext).load(profilePicUrl).placeholder(R.drawable.user_image_white).into(user_image_db);
        }
    }

    @Override
    public void itemClick(View view, int position) {

        switch (position) {
            case 0:

                if (Utility.isUserProfileCompleted(mContext)) {
                    Navigate.goToProfileViewActivity(mContext);
                } else {
                    Navigate.goToProfileActivity(mContext, false);
                }
                break;
            case 1:
                Navigate.goToComplaintActivity(mContext);
                break;

            case 2:
                Navigate.goToChangePasswordActivity(mContext);
                break;
            case 3:
                Navigate.goToWebViewActivity(mContext, "http://remitco.example/terms-conditions/", "Privacy Policy");
                break;
            case 4:
                Navigate.goToWebViewActivity(mContext, "http://remitco.example/about/", "About Us");
                break;
            case 5:
                Navigate.goToWebViewActivity(mContext, "http://remitco.example/contact/", "Contact Us");
                break;
            case 6:
                Navigate.goToSliderActivity(mContext);
                break;
            default:
                break;

        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // touch_id_sw also reports here, but only auto_security_sw has a case, so only the
        // auto-login choice is written to preferences.
        switch (buttonView.getId()) {
            case R.id.auto_security_sw:
                if (isChecked) {
                    app_sp.putBoolean("is_auto_login", true);
                } else {
                    app_sp.putBoolean("is_auto_login", false);
                }
                break;
                default:
                    break;
        }


    }


    private void initMessageBroadcastReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.maxiipay.NEW_MESSAGE_INTENT");
        // On each broadcast with this action, MessageReceiver's own handling runs first, then the
        // dashboard is refetched so the names and unread badges update.
        messageReceiver = new MessageReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                userController.getDashboardData();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From the first resume onward, the receiver delivers new-message broadcasts that trigger
        // the refresh.
        registerReceiver(messageReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(messageReceiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves imageUri, which may be null, so it survives recreation while the camera app is in
        // front.
        outState.putParcelable("imageUri", imageUri);
    }


    /**
     * A count above 99 shows "99+" and any positive count up to 99 shows the number: 150 gives
     * "99+" and 7 gives "7". Zero or a negative count hides both badges. Only the dashboard badge
     * gets text, and its first child is cast to TextView. The header badge only changes
     * visibility.
     */
    public void setNotificationCount(int amount) {
        if (amount > 0) {
            notification_badge_ll.setVisibility(View.VISIBLE);
            dashboard_notification_badge_ll.setVisibility(View.VISIBLE);
            if (amount > 99) {
                TextView textView = (TextView) dashboard_notification_badge_ll.getChildAt(0);
                textView.setText("99+");
            } else {
                TextView textView = (TextView) dashboard_notification_badge_ll.getChildAt(0);
                textView.setText("" + amount);
            }
        } else {
            notification_badge_ll.setVisibility(View.GONE);
            dashboard_notification_badge_ll.setVisibility(View.GONE);
        }
    }

    private void openDialog() {
        // A bottom sheet offers back, Gallery and Camera. Each choice dismisses the sheet first.
        // Without the needed permission, a helper dialog is shown, and onRequestPermissionsResult
        // continues the launch once permission is granted.
        View sheetView = getLayoutInflater().inflate(R.layout.gallery_dialog, null);
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(sheetView);
        ImageView back_btn = dialog.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.Gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Utility.checkExternalStoragePermission(mContext)) {
                    Navigate.goToGalleryActivity(mContext);

                } else {
                    Utility.readExPermissionDialog(mContext);
                }

            }
        });
        dialog.findViewById(R.id.Camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Utility.checkCameraPermission(mContext)) {
                    // Keeps the Uri returned by the camera launch. The capture branch of
                    // onActivityResult reads it back.
                    imageUri = Navigate.goToCameraActivity(mContext);
                } else {
                    Utility.cameraPermissionDialog(mContext);

                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 667: camera capture, 665: gallery pick
        if (requestCode == 667 && resultCode == RESULT_OK) {
            Utility utility = new Utility();
            Bitmap bitmap = utility.compressImage(imageUri.toString(), mContext);
            user_image.setImageBitmap(bitmap);
            user_image_db.setImageBitmap(bitmap);
            File imgFile = new File(imageUri.getPath());
            showDialogWithProgress(mContext.getResources().getString(R.string.updating_information));
            uploadFileToServer(imgFile);
        } else if (requestCode == 665 && resultCode == RESULT_OK) {
            try {
                Utility utility = new Utility();
                Uri uri = data.getData();
                // The bitmap is loaded through the content resolver, while the upload needs a
                // filesystem path, which the helpers below resolve from the Uri.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                user_image.setImageBitmap(bitmap);
                user_image_db.setImageBitmap(bitmap);
                File imgFile;
                // Picks the path helper by SDK level. For example, SDK 21 uses the API19 helper
                // and SDK 19 uses the legacy one.
                if (Build.VERSION.SDK_INT > 19) {
                    imgFile = new File(Utility.getRealPathFromURI_API19(uri, mContext));
                } else {
                    imgFile = new File(Utility.getRealPathFromURI(uri.toString(), mContext));
                }
                showDialogWithProgress(mContext.getResources().getString(R.string.updating_information));
                uploadFileToServer(imgFile);
            } catch (Exception e) {
                Utility.toastShort(mContext, mContext.getResources().getString(R.string.canceled));

            }
        } else if (resultCode == RESULT_OK) {
            userController.getDashboardData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 30: camera permission, 20: external storage read permission
        if (requestCode == 30 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            imageUri = Navigate.goToCameraActivity(mContext);
        } else if (requestCode == 20 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Navigate.goToGalleryActivity(mContext);
        }
    }

    private void uploadFileToServer(File file) {
        // The token encodes the stored authkey concatenated with the numeric user id. For example,
        // authkey "k" and id 42 become "k42" before encoding.
        String authKey = Encryption.encodeAuthKey(app_sp.getString("authkey") + app_sp.getInt("user_id"));
        // Wrapping the file in ProgressRequestBody makes writes of this part report percentages to
        // onProgressUpdate.
        ProgressRequestBody fileBodyProg = new ProgressRequestBody(file, "image/*", this);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("PhotoBody", file.getName(), fileBodyProg);
        RequestBody photoFile = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), authKey);
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(app_sp.getInt("user_id")));
        RequestBody appId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(Constants.APP_ID));

        // The map keys become the form field names sent to uploadPhoto alongside the file part.
        HashMap<String, RequestBody> apiRequestData = new HashMap<>();
        apiRequestData.put("Token", token);
        apiRequestData.put("ID", id);
        apiRequestData.put("PhotoBody", photoFile);
        apiRequestData.put("AppID", appId);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<MyAppResult> result = apiInterface.uploadPhoto(fileToUpload, apiRequestData);
        // Both outcomes only dismiss the progress dialog. The response body is not read and the
        // dashboard is not reloaded here.
        result.enqueue(new Callback<MyAppResult>() {
            @Override
            public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {

                mProgressProfileDialog.dismiss();
            }

            @Override
            public void onFailure(Call<MyAppResult> call, Throwable t) {
                mProgressProfileDialog.dismiss();
            }
        });
    }

    /**
     * The first call builds, titles and shows the dialog with the message. Later calls reuse it
     * and only show it again if it is hidden, without changing the text. The keep-screen-on flag
     * is added only on that re-show path.
     */
    protected void showDialogWithProgress(String message) {
        if (mProgressProfileDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = this.getLayoutInflater().inflate(R.layout.custome_dialog_with_progress, null);
            dialogProgressText = view.findViewById(R.id.textView);
            dialogProgressBar = view.findViewById(R.id.dialogProgressBar);
            dialogProgressText.setText(message);
            builder.setView(view);

            mProgressProfileDialog = builder.create();
            mProgressProfileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressProfileDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mProgressProfileDialog.show();
        }
        if (!mProgressProfileDialog.isShowing()) {
            mProgressProfileDialog.show();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onProgressUpdate(int percentage) {
        // The percentage drives both the bar and the text, so 40 gives "Uploading...40%". This
        // relies on the dialog views set by showDialogWithProgress, which both upload branches
        // call before uploadFileToServer.
        dialogProgressBar.setProgress(percentage);
        dialogProgressText.setText("Uploading..." + percentage + "%");
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }
}
