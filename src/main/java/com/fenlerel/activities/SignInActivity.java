/*
 * Runs the sign-in screen: email and password, Facebook, Google through Firebase, or a fingerprint
 * scan that replays stored credentials. Each path starts a request on UserController and continues
 * in the @Subscribe handlers. A SignInRes success asks for the user profile. The AppUser handler
 * then either opens the dashboard or, for an unverified email, sends an OTP, and the SendOTPRes
 * handler opens OTP verification. Shared preferences hold the stored email and password, the
 * remember_me and is_login_with_touch_id flags and a fallback Facebook email, read at start-up and
 * by the fingerprint handler. The disabled sign-in button and the progress dialog act as a busy
 * state that the handlers reset.
 */
package com.fenlerel.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.fenlerel.R;
import com.fenlerel.apiResponse.AppUser.SendOTPRes;
import com.fenlerel.apiResponse.AppUser.SignInRes;
import com.fenlerel.apiResponse.AppUser.SocialLoginRes;
import com.fenlerel.apiResponse.AppUtils.CountriesRes;
import com.fenlerel.controller.TransController;
import com.fenlerel.controller.UserController;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.customViews.MyTextView;
import com.fenlerel.interfaces.DialogClick;
import com.fenlerel.models.AppUser;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.FingerprintHandler;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Keystore alias for the fingerprint key; generateKey and cipherInit repeat the same text as a
     * literal, so a rename here has to be made there as well.
     */
    private static final String KEY_NAME = "androidFingerPrint";
    /**
     * Request code for the Google sign-in intent and for the consent intent started by
     * RetrieveTokenTask; onActivityResult reads a Google account only when a result carries this
     * code.
     */
    private static final int RC_SIGN_IN = 234;
    SharedPreferenceManager app_user_sp;
    ImageView back_btn_iv;
    private Cipher cipher;
    TextInputEditText email_address_et;
    TextInputLayout email_address_till;
    ImageView facebook_iv;
    MyTextView forgot_password_tv;
    ImageView google_iv;
    private KeyStore keyStore;
    FirebaseAuth mAuth;
    CallbackManager mCallbackManager;
    Activity mContext;
    GoogleSignInClient mGoogleSignInClient;
    TextInputEditText password_et;
    TextInputLayout password_till;
    MyTextView register_tv;
    Button sign_btn;
    TextView titleToolbar;
    LinearLayout touch_id_ll;
    TransController transController;
    TextView tv_login;
    UserController userController;
    UtilsController utilsController;
    TextView welcome_tv;
    /**
     * Profile email kept when the email field is empty, so the SendOTPRes handler can pass the
     * same address to OTP verification.
     */
    String dash_email = "";
    /**
     * Phone number from the loaded profile, saved in response(AppUser) and read when OTP
     * verification is opened.
     */
    String phoneNo = "";
    /**
     * Facebook profile values shared by the Graph callback and the manual email dialog, so either
     * one can finish the social login with the same data.
     */
    String fb_user_name = "";
    String fb_user_id = "";
    String fb_token = "";
    String fb_email_add = "";
    String googleUsername = "";
    /**
     * Filled by RetrieveTokenTask.onPostExecute, and null when the token request failed.
     */
    String googleAccessToken = "";
    int count = 0;
    private long mLastClickTime = 0;

    /**
     * initView must run before the text watchers are attached, because it assigns the edit texts
     * and layouts the watchers use.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        this.mContext = this;
        this.userController = new UserController(this);
        this.utilsController = new UtilsController(this.mContext);
        this.transController = new TransController(this.mContext);
        this.app_user_sp = new SharedPreferenceManager(this.mContext);
        this.mAuth = FirebaseAuth.getInstance();
        this.mAuth = FirebaseAuth.getInstance();
        // The callback manager must exist before any Facebook login, since onActivityResult passes
        // every result to it.
        this.mCallbackManager = CallbackManager.Factory.create();
        initView();
        // Requesting an ID token lets firebaseAuthWithGoogle build a Firebase credential from the
        // returned account; the client id comes from the string resources.
        this.mGoogleSignInClient = GoogleSignIn.getClient(this.mContext, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.client_id)).requestEmail().build());
        this.email_address_et.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clears a validation error as soon as the user starts editing, so a message set
                // by validateFields goes away on the first keystroke.
                if (SignInActivity.this.email_address_till.isErrorEnabled()) {
                    SignInActivity.this.email_address_till.setErrorEnabled(false);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.password_et.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The same rule for the password field.
                if (SignInActivity.this.password_till.isErrorEnabled()) {
                    SignInActivity.this.password_till.setErrorEnabled(false);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Binds views, fonts and click listeners, then pre-fills stored credentials and decides
     * whether the fingerprint row stays on screen.
     */
    private void initView() {
        Utility.getCustomFont(this.mContext, 2);
        Typeface regularFace = Utility.getCustomFont(this.mContext, 1);
        this.mContext.getResources().getConfiguration().locale.getISO3Country();
        this.password_et = (TextInputEditText) findViewById(R.id.password_et);
        this.email_address_et = (TextInputEditText) findViewById(R.id.email_address_et);
        this.email_address_et.setTypeface(regularFace);
        this.password_et.setTypeface(regularFace);
        this.sign_btn = (Button) findViewById(R.id.sign_btn);
        this.tv_login = (TextView) findViewById(R.id.login_tv);
        this.register_tv = (MyTextView) findViewById(R.id.register_btn);
        this.touch_id_ll = (LinearLayout) findViewById(R.id.touch_id_ll);
        this.back_btn_iv = (ImageView) findViewById(R.id.back_btn_iv);
        this.sign_btn.setTypeface(regularFace);
        this.tv_login.setTypeface(regularFace);
        this.facebook_iv = (ImageView) findViewById(R.id.facebook_iv);
        this.google_iv = (ImageView) findViewById(R.id.google_iv);
        this.forgot_password_tv = (MyTextView) findViewById(R.id.forgot_password_tv);
        this.welcome_tv = (TextView) findViewById(R.id.welcome_tv);
        this.welcome_tv.setTypeface(Utility.getCustomFont(this.mContext, 2));
        this.email_address_till = (TextInputLayout) findViewById(R.id.email_till);
        this.password_till = (TextInputLayout) findViewById(R.id.password_till);
        this.forgot_password_tv.setOnClickListener(this);
        this.sign_btn.setOnClickListener(this);
        this.register_tv.setOnClickListener(this);
        this.touch_id_ll.setOnClickListener(this);
        this.back_btn_iv.setOnClickListener(this);
        String id = this.app_user_sp.getString("user_pass");
        String uid = this.app_user_sp.getString("user_email");
        // Fills both fields only when a stored password and a stored email both exist; if either
        // one is empty, nothing is filled here.
        if (!(id.equals("") || uid.equals(""))) {
            this.email_address_et.setText(uid);
            this.password_et.setText(id);
        }
        // 0 is View.VISIBLE; checkFingerPrints runs next and may switch the row to INVISIBLE when
        // the device cannot use fingerprints.
        this.touch_id_ll.setVisibility(0);
        checkFingerPrints();
        // With remember_me set, the stored values are written even when one of them is empty,
        // replacing whatever the earlier block left in the fields.
        if (this.app_user_sp.getBoolean("remember_me")) {
            this.email_address_et.setText(uid);
            this.password_et.setText(id);
        }
        this.sign_btn.setEnabled(true);
    }

    /**
     * Any Throwable received as an event ends the busy state: the sign-in button becomes clickable
     * again and the progress dialog closes.
     */
    @Subscribe
    public void error(Throwable throwable) {
        this.sign_btn.setEnabled(true);
        hideDialog();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn_iv:
                onBackPressed();
                return;
            case R.id.facebook_iv:
                loginFacebook();
                return;
            case R.id.forgot_password_tv:
                Navigate.goToForgetPasswordActivity(this.mContext);
                return;
            case R.id.google_iv:
                // The progress dialog opens before the Google intent starts. It closes in
                // onActivityResult on ApiException or in the failure branch of
                // firebaseAuthWithGoogle.
                showDialog("");
                googleSignIn();
                return;
            case R.id.register_btn:
                Navigate.goToRegisterActivity(this.mContext);
                return;
            case R.id.sign_btn:
                // The button is disabled before the request so repeated taps cannot send the
                // credentials twice. The error handler, signInResponse's failure codes and
                // validateFields turn it back on.
                if (validateFields()) {
                    this.sign_btn.setEnabled(false);
                    Utility.hideKeyboard(this.mContext);
                    showDialog("");
                    Utility.avoidDoubleClicks(this.sign_btn);
                    // Both values are trimmed before they are sent; the reply is handled in
                    // signInResponse as a SignInRes.
                    this.userController.authenticateUser(this.email_address_et.getText().toString().trim(), this.password_et.getText().toString().trim());
                    return;
                }
                return;
            case R.id.touch_id_ll:
                String str = "";
                // The message depends only on the stored touch-ID flag. This tap starts no scan,
                // because listening is started in checkFingerPrints.
                if (this.app_user_sp.getBoolean("is_login_with_touch_id")) {
                    str = "Please place your finger on fingerprint sensor";
                } else if (!this.app_user_sp.getBoolean("is_login_with_touch_id")) {
                    str = "First you need to login with username and password to use fingerprint";
                }
                CustomDialog.statusDialog(30, str, this.mContext, null);
                return;
            default:
                return;
        }
    }

    /**
     * Checks both fields without stopping at the first failure, so both errors can appear
     * together. For each field, an empty value gets the required message instead of the format
     * message. For example, an empty email and an empty password give two "This field is required"
     * errors and return false. On any failure the progress dialog is closed and the button
     * re-enabled before returning.
     */
    private boolean validateFields() {
        boolean isReadyForRegister = true;
        if (this.email_address_et.getText().toString().trim().equals("")) {
            isReadyForRegister = false;
            this.email_address_till.setError("This field is required");
            this.email_address_till.setErrorEnabled(true);
        } else if (!Utility.isEmailValid(this.email_address_et.getText().toString().trim())) {
            isReadyForRegister = false;
            this.email_address_till.setError("Please provide a valid email address");
            this.email_address_till.setErrorEnabled(true);
        }
        if (this.password_et.getText().toString().trim().equals("")) {
            isReadyForRegister = false;
            this.password_till.setError("This field is required");
            this.password_till.setErrorEnabled(true);
        } else if (!Utility.hasOneDigitAndOneCharacter(this.password_et.getText().toString().trim())) {
            isReadyForRegister = false;
            this.password_till.setError("At least 6 character containing a letter and number.");
            this.password_till.setErrorEnabled(true);
        }
        if (!isReadyForRegister) {
            hideDialog();
            this.sign_btn.setEnabled(true);
        }
        return isReadyForRegister;
    }

    /**
     * Logs out any earlier Facebook session first, so the user goes through a fresh login. The
     * result comes back through mCallbackManager, which onActivityResult feeds, and a success
     * continues in useLoginInformation.
     */
    private void loginFacebook() {
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(this.mContext, Arrays.asList(new String[]{"email", "public_profile", "user_friends"}));
        LoginManager.getInstance().registerCallback(this.mCallbackManager, new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult loginResult) {
                SignInActivity.this.useLoginInformation(loginResult.getAccessToken());
            }

            // Cancel and error only close the progress dialog; the Facebook fields keep whatever
            // they held.
            public void onCancel() {
                SignInActivity.this.hideDialog();
            }

            public void onError(FacebookException exception) {
                Utility.toastShort(SignInActivity.this.mContext, exception.getMessage());
                SignInActivity.this.hideDialog();
            }
        });
    }

    /**
     * Asks the Graph API for the logged-in user's id, name and email and sends them to
     * socialLoginUser as a facebook login.
     */
    private void useLoginInformation(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    // getString throws JSONException for a missing key. The keys are read in the
                    // order name, id, email, so a profile without an email reaches the catch block
                    // with name, id and token already stored.
                    SignInActivity.this.fb_user_name = object.getString("name");
                    SignInActivity.this.fb_user_id = object.getString("id");
                    SignInActivity.this.fb_token = accessToken.getToken();
                    SignInActivity.this.fb_email_add = object.getString("email");
                    SignInActivity.this.showDialog("");
                    SignInActivity.this.userController.socialLoginUser(SignInActivity.this.fb_email_add, "GBR", SignInActivity.this.fb_user_name, SignInActivity.this.fb_user_id, SignInActivity.this.fb_token, "facebook");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // No email from Facebook: fall back to a stored one or ask the user
                    if (SignInActivity.this.fb_email_add == null || SignInActivity.this.fb_email_add.equals("")) {
                        // An email typed earlier in showEmailDialog is stored under fb_email and
                        // reused here. The dialog asks for an address only when nothing is stored.
                        if (SignInActivity.this.app_user_sp.getString("fb_email").equals("")) {
                            SignInActivity.this.showEmailDialog();
                            return;
                        }
                        SignInActivity.this.fb_email_add = SignInActivity.this.app_user_sp.getString("fb_email");
                        SignInActivity.this.showDialog("");
                        SignInActivity.this.userController.socialLoginUser(SignInActivity.this.fb_email_add, "GBR", SignInActivity.this.fb_user_name, SignInActivity.this.fb_user_id, SignInActivity.this.fb_token, "facebook");
                    }
                }
            }
        });
        // The fields parameter limits the Graph response to id, name and email, the three keys the
        // callback reads.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Asks for an email when Facebook returned none. Because the dialog is not cancelable, back
     * presses and outside taps do not close it; only its two buttons do.
     */
    private void showEmailDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.fb_email_dialog, (ViewGroup) findViewById(android.R.id.content), false);
        final EditText user_email = (EditText) dialogView.findViewById(R.id.email_address_et);
        Button ok_btn = (Button) dialogView.findViewById(R.id.submit_btn);
        final Button cancel_btn = (Button) dialogView.findViewById(R.id.cancel_btn);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        ok_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A valid address is saved under fb_email, so the next Facebook login without an
                // email uses it directly and skips this dialog. An invalid one leaves the dialog
                // open and shows a toast.
                if (Utility.isEmailValid(user_email.getText().toString().trim())) {
                    SignInActivity.this.fb_email_add = user_email.getText().toString();
                    SignInActivity.this.app_user_sp.putString("fb_email", SignInActivity.this.fb_email_add);
                    alertDialog.dismiss();
                    SignInActivity.this.showDialog("");
                    SignInActivity.this.userController.socialLoginUser(SignInActivity.this.fb_email_add, "GBR", SignInActivity.this.fb_user_name, SignInActivity.this.fb_user_id, SignInActivity.this.fb_token, "facebook");
                    return;
                }
                Utility.toastShort(SignInActivity.this.mContext, "Enter valid email");
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Every result goes to the Facebook callback manager first, which is how loginFacebook's
     * callback is reached. Only results carrying RC_SIGN_IN are then read as a Google sign-in.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            try {
                // getResult throws ApiException when the Google sign-in failed or was cancelled,
                // which closes the progress dialog and shows the message.
                GoogleSignInAccount account = ((GoogleSignInAccount) GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class));
                firebaseAuthWithGoogle(account.getIdToken(), account.getId(), account.getEmail());
            } catch (ApiException e) {
                hideDialog();
                Utility.toastShort(this.mContext, e.getMessage());
            }
        }
    }

    private void googleSignIn() {
        startActivityForResult(this.mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * Exchanges the Google ID token for a Firebase sign-in. On success it sends the Google email,
     * the Firebase display name, the Google account id and the ID token to socialLoginUser as a
     * google login, and the SocialLoginRes reply is handled in socialLogInResponse.
     */
    private void firebaseAuthWithGoogle(final String idToken, final String user_id, final String user_email) {
        // The second argument of getCredential is the access token, passed as null because only
        // the ID token is used. Passing this activity ties the listener to the activity's
        // lifecycle.
        this.mAuth.signInWithCredential(GoogleAuthProvider.getCredential(idToken, null)).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    FirebaseUser user = SignInActivity.this.mAuth.getCurrentUser();
                    if (user != null) {
                        SignInActivity.this.googleUsername = user.getDisplayName();
                        SignInActivity.this.userController.socialLoginUser(user_email, "GBR", SignInActivity.this.googleUsername, user_id, idToken, "google");
                        return;
                    }
                    return;
                }
                SignInActivity.this.hideDialog();
                Utility.toastShort(SignInActivity.this.mContext, "Task failed");
            }
        });
    }

    /**
     * On success it closes the dialog and opens the dashboard; any other code only shows the
     * server message.
     */
    @Subscribe
    public void socialLogInResponse(SocialLoginRes response) {
        if (response.getResult().getCode() == Constants.SUCCESS_CODE) {
            hideDialog();
            Navigate.goToDashBoard(this.mContext);
            return;
        }
        Utility.toastShort(this.mContext, response.getResult().getMessage());
    }

    /**
     * Success loads the user profile, which continues in response(AppUser). Codes 202, 203 and 204
     * re-enable the button and show a status dialog with the wrong-email, wrong-password or
     * invalid-email text.
     */
    @Subscribe
    public void signInResponse(SignInRes response) {
        if (response.getResult().getCode() == Constants.SUCCESS_CODE) {
            this.userController.getUserProfile();
        } else if (response.getResult().getCode() == 202) {
            this.sign_btn.setEnabled(true);
            CustomDialog.statusDialog(32, "Wrong Email entered,\n Please retry", this.mContext, null);
        } else if (response.getResult().getCode() == 203) {
            this.sign_btn.setEnabled(true);
            CustomDialog.statusDialog(32, "Wrong password entered,\n Please retry or use the forget password facility", this.mContext, null);
        } else if (response.getResult().getCode() == 204) {
            this.sign_btn.setEnabled(true);
            CustomDialog.statusDialog(34, "Invalid Email Entered \n Please check or get in touch with Support below ", this.mContext, null);
        }
    }

    /**
     * Runs after the profile loads. A verified email saves the typed password under user_pass, the
     * key touchResponse reads, and opens the dashboard. An unverified email sends an OTP instead.
     */
    @Subscribe
    public void response(AppUser user) {
        hideDialog();
        if (user != null) {
            if (user.isEmailVerified()) {
                if (!this.password_et.getText().toString().equals("")) {
                    this.app_user_sp.putString("user_pass", this.password_et.getText().toString());
                }
                Navigate.goToDashBoard(this.mContext);
            } else {
                showDialog("Please wait...");
                Utility.hideKeyboard(this.mContext);
                // With the email field empty, the profile's own email is used and kept in
                // dash_email, so the SendOTPRes handler can pass that same address on.
                if (this.email_address_et.getText().toString().trim().equals("")) {
                    this.dash_email = user.getEmail();
                    this.userController.sendOTP(user.getEmail(), 3, user.getPhone());
                } else {
                    this.userController.sendOTP(this.email_address_et.getText().toString().trim(), 3, user.getPhone());
                }
                this.phoneNo = user.getPhone();
            }
        }
    }

    /**
     * On success it opens OTP verification with the email chosen the same way as in
     * response(AppUser), the saved phone and the typed password. On failure it shows the server
     * message.
     */
    @Subscribe
    public void response(SendOTPRes response) {
        hideDialog();
        if (response.getResult().getCode() == Constants.SUCCESS_CODE) {
            if (this.email_address_et.getText().toString().equals("")) {
                Navigate.goToOTPVerificationActivity(this.mContext, this.dash_email, 3, this.phoneNo, this.password_et.getText().toString());
            } else {
                Navigate.goToOTPVerificationActivity(this.mContext, this.email_address_et.getText().toString().trim(), 3, this.phoneNo, this.password_et.getText().toString());
            }
        } else {
            Utility.toastShort(this.mContext, response.getResult().getMessage());
        }
    }

    /**
     * A true value repeats the email and password sign-in with the stored credentials, so the
     * result goes through signInResponse like a form login. If either stored value is empty, the
     * user is told to log in with a password first.
     */
    @Subscribe
    public void touchResponse(Boolean isLoggedIn) {
        if (isLoggedIn.booleanValue()) {
            String id = this.app_user_sp.getString("user_pass");
            String uid = this.app_user_sp.getString("user_email");
            if (id.equals("") || uid.equals("")) {
                CustomDialog.statusDialog(30, "First you need to login with username and password to use fingerprint", this.mContext, new DialogClick() {
                    public void statusDialogButtonClick(boolean isOkPressed) {
                    }
                });
                return;
            } else {
                showDialog("Please wait...");
                this.userController.authenticateUser(uid, id);
                return;
            }
        }
        AnimationUtils.loadAnimation(this.mContext, R.anim.shake_animation);
    }

    /**
     * Closes the dialog and, when the password field is not empty, stores its text under
     * user_pass.
     */
    @Subscribe
    public void countryResponse(CountriesRes response) {
        hideDialog();
        if (!this.password_et.getText().toString().equals("")) {
            this.app_user_sp.putString("user_pass", this.password_et.getText().toString());
        }
    }

    protected int getContentView() {
        return R.layout.activity_sign_in;
    }

    protected void tooBarSetting() {
    }

    /**
     * Keeps the fingerprint row only on API 23 or later with fingerprint hardware and at least one
     * enrolled finger; 4 is View.INVISIBLE, which hides the row but keeps its space. Scanning
     * starts only when the lock screen is also secure.
     */
    @TargetApi(23)
    private void checkFingerPrints() {
        if (Build.VERSION.SDK_INT >= 23) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService("keyguard");
            FingerprintManager fingerprintManager = (FingerprintManager) this.mContext.getSystemService("fingerprint");
            if (fingerprintManager == null) {
                this.touch_id_ll.setVisibility(4);
            } else if (!fingerprintManager.isHardwareDetected()) {
                this.touch_id_ll.setVisibility(4);
            } else if (fingerprintManager.hasEnrolledFingerprints()) {
                this.touch_id_ll.setVisibility(0);
                if (keyguardManager.isKeyguardSecure()) {
                    // generateKey must run before cipherInit, because cipherInit uses the keyStore
                    // field that generateKey assigns. On success the cipher is wrapped in a
                    // CryptoObject and handed to FingerprintHandler.
                    generateKey();
                    if (cipherInit()) {
                        FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(this.cipher);
                        new FingerprintHandler(this).startAuth(fingerprintManager, cryptoObject);
                    }
                }
            } else {
                this.touch_id_ll.setVisibility(4);
            }
        } else {
            this.touch_id_ll.setVisibility(4);
        }
    }

    /**
     * Creates an AES key in the Android keystore under the fingerprint alias. Each call generates
     * a new key under the same alias.
     */
    @TargetApi(23)
    protected void generateKey() {
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            try {
                // load(null) initialises the AndroidKeyStore instance, which takes no input
                // stream.
                this.keyStore.load(null);
                // Purpose 3 is encrypt plus decrypt (1 | 2). CBC with PKCS7 padding matches the
                // AES/CBC/PKCS7Padding transformation in cipherInit, and requiring user
                // authentication makes the key usable only after the user authenticates.
                keyGenerator.init(new KeyGenParameterSpec.Builder("androidFingerPrint", 3).setBlockModes(new String[]{"CBC"}).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[]{"PKCS7Padding"}).build());
                keyGenerator.generateKey();
            } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException exc) {
                // Checked keystore and key errors are rethrown unchecked, so a failure here ends
                // in an exception and does not just hide the fingerprint row.
                throw new RuntimeException(exc);
            }
        } catch (NoSuchAlgorithmException | NoSuchProviderException exc22) {
            throw new RuntimeException("Failed to get KeyGenerator instance", exc22);
        }
    }

    // Returns false when the fingerprint key was invalidated (e.g. new enrolment)
    @TargetApi(23)
    public boolean cipherInit() {
        // Builds the AES/CBC/PKCS7Padding cipher and initialises it with the stored key;
        // checkFingerPrints starts scanning only when this returns true.
        try {
            this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException exc22) {
            throw new RuntimeException("Failed to get Cipher", exc22);
        }
        try {
            this.keyStore.load(null);
            // Mode 1 is Cipher.ENCRYPT_MODE. The key is read with a null password, since keys in
            // the Android keystore are not password protected.
            this.cipher.init(1, (SecretKey) this.keyStore.getKey("androidFingerPrint", null));
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e2) {
            throw new RuntimeException("Failed to init Cipher", e2);
        }
    }

    /**
     * Fetches an OAuth access token with the profile and email scopes, off the main thread, for
     * the account name given as the first argument.
     */
    private class RetrieveTokenTask extends AsyncTask<String, Void, String> {
        private RetrieveTokenTask() {
        }

        protected String doInBackground(String... params) {
            String accountName = params[0];
            try {
                return GoogleAuthUtil.getToken(SignInActivity.this.getApplicationContext(), accountName, "oauth2:profile email");
            } catch (IOException e) {
                Utility.toastShort(SignInActivity.this.mContext, e.getMessage());
                return null;
            } catch (UserRecoverableAuthException userRecoverableException) {
                // When the token needs the user's consent, the consent intent is launched with
                // RC_SIGN_IN, so its result comes back through the Google branch of
                // onActivityResult. Every failure path returns null.
                SignInActivity.this.startActivityForResult(userRecoverableException.getIntent(), SignInActivity.RC_SIGN_IN);
                return null;
            } catch (GoogleAuthException e2) {
                Utility.toastShort(SignInActivity.this.mContext, e2.getMessage());
                return null;
            }
        }

        /**
         * Stores the token, which is null after any failure, then simulates a tap on the Google
         * icon. That tap goes through onClick, shows the dialog and starts the Google sign-in
         * intent again.
         */
        protected void onPostExecute(String accessToken) {
            super.onPostExecute(accessToken);
            SignInActivity.this.googleAccessToken = accessToken;
            SignInActivity.this.google_iv.performClick();
        }
    }
}
