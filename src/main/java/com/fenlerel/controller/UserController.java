/*
 * Wraps the app's user-account server calls (sign-in, sign-up, social login, one-time codes,
 * password recovery and change, profile, dashboard, referrals and photo upload). Each method
 * builds a request object from its arguments and from values cached in SharedPreferenceManager,
 * enqueues it asynchronously through the Retrofit ApiInterface, and reports the outcome on the
 * default EventBus instead of returning it. Most successes post the response body, or its data.
 * Most failures post a Throwable and show a toast. The sign-in paths store "authkey" and
 * "user_id", which the authenticated calls read back to build their tokens, so one of those paths
 * must have succeeded first. Result code 101 sends the user to token-expiry or login navigation.
 */
package com.fenlerel.controller;

import android.app.Activity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.fenlerel.apiRequest.AppUser.ChangePasswordReq;
import com.fenlerel.apiRequest.AppUser.GetUserProfileReq;
import com.fenlerel.apiRequest.AppUser.PassRecoveryReq;
import com.fenlerel.apiRequest.AppUser.ReferalBalanceReq;
import com.fenlerel.apiRequest.AppUser.ReferralLedgerReq;
import com.fenlerel.apiRequest.AppUser.RegisterUserReq;
import com.fenlerel.apiRequest.AppUser.SendOTPReq;
import com.fenlerel.apiRequest.AppUser.SignInReq;
import com.fenlerel.apiRequest.AppUser.SocialLoginReq;
import com.fenlerel.apiRequest.AppUser.UpdateUserReq;
import com.fenlerel.apiRequest.AppUser.UploadPhotoReq;
import com.fenlerel.apiRequest.AppUser.VerifyOTPReq;
import com.fenlerel.apiRequest.ReqWithAuth;
import com.fenlerel.apiRequest.UserPromoProfileReq;
import com.fenlerel.apiResponse.AppUser.ChangePasswordRes;
import com.fenlerel.apiResponse.AppUser.GetUserProfileRes;
import com.fenlerel.apiResponse.AppUser.PassRecoveryRes;
import com.fenlerel.apiResponse.AppUser.ReferralLedgerRes;
import com.fenlerel.apiResponse.AppUser.SendOTPRes;
import com.fenlerel.apiResponse.AppUser.SignInRes;
import com.fenlerel.apiResponse.AppUser.SignUpRes;
import com.fenlerel.apiResponse.AppUser.SocialLoginRes;
import com.fenlerel.apiResponse.AppUser.UpdateUserProfileRes;
import com.fenlerel.apiResponse.AppUser.UserDashboardRes;
import com.fenlerel.apiResponse.AppUser.VerifyOTPRes;
import com.fenlerel.apiResponse.ReferralBalanceRes;
import com.fenlerel.models.AppUser;
import com.fenlerel.models.CountryInfoRes;
import com.fenlerel.retrofit.ApiClient;
import com.fenlerel.retrofit.ApiInterface;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.Encryption;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserController {


    /**
     * Activity used for connectivity checks, toasts and navigation; every enqueued callback holds
     * a reference to it until the response or failure arrives.
     */
    Activity mContext;

    /**
     * Preference store shared by all methods: sign-in and profile responses write keys such as
     * "auth_token", "authkey" and "user_id" here, and the authenticated requests read them back.
     */
    SharedPreferenceManager app_user_sp;

    /**
     * Returns the controller cached in this object's mInstance field, creating one for the given
     * activity on the first call; later calls return that same object and ignore their context
     * argument.
     */
    public UserController getInstance(Activity context) {

        if (mInstance == null) {
            mInstance = new UserController(context);
        }
        return mInstance;
    }

    /**
     * Per-object cache read and filled only by getInstance; it is not static, so each controller
     * keeps its own.
     */
    private UserController mInstance;

    /**
     * Preferences are created once per controller; the activity is kept for toasts and
     * navigation in every callback.
     */
    public UserController(Activity context) {
        app_user_sp = new SharedPreferenceManager(context);
        mContext = context;

    }

    /**
     * Signs in with email and password. A successful answer stores the session keys that every
     * authenticated call in this class depends on, and the SignInRes is posted only after they are
     * stored.
     */
    public void getUserToken(String email, String password) {

        // With no network, no request is made; a bare Throwable is still posted so subscribers
        // waiting for a result get an ending event.
        if(!Utility.isNetworkAvailable(mContext))
        {
            Utility.toastLong(mContext, "Please check your internet connection");
            EventBus.getDefault().post(new Throwable());
            return;
        }


        SignInReq signInReq = new SignInReq();
        signInReq.setEmail(email);
        signInReq.setPassword(password);
        // The pre-login token is the app id turned into a string and passed through
        // Encryption.encodeEmail; sign-up, social login, OTP and recovery build theirs the same
        // way, because no user key exists yet at that point.
        signInReq.setToken(Encryption.encodeEmail(Constants.APP_ID + ""));
        signInReq.setAppID(Constants.APP_ID);
        // Device push registration token and device type are read at request time and sent with
        // the credentials.
        signInReq.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
        signInReq.setDeviceType("ANDROID");


        ApiClient.getClient().create(ApiInterface.class).userAuthentication(signInReq).enqueue(new Callback<SignInRes>() {
            @Override
            public void onResponse(Call<SignInRes> call, Response<SignInRes> response) {

                // Retrofit leaves body() null for non-2xx responses. Here that case is treated as
                // an expired session: listeners get a Throwable and tokenExpire navigation runs.
                if (response.body() == null) {
                    EventBus.getDefault().post(new Throwable());
                    Navigate.tokenExpire(mContext);
                    return;
                }


                // Only Constants.SUCCESS_CODE counts as success; any other result code falls to
                // the toast-and-Throwable branch and leaves the preferences unchanged.
                if (response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                    app_user_sp.putString("auth_token", response.body().getData().getAuth_token());
                    // user_id arrives as a string and is parsed. A non-numeric value throws
                    // NumberFormatException inside the callback, after auth_token is written but
                    // before authkey is stored and before anything is posted.
                    app_user_sp.putInt("user_id", Integer.parseInt(response.body().getData().getUser_id()));
                    app_user_sp.putString("authkey", response.body().getData().getAuth_key());
                    // Posted after the three keys are written, so a subscriber can immediately
                    // start calls that read "authkey" and "user_id".
                    EventBus.getDefault().post(response.body());
                } else {
                    Utility.toastLong(mContext, response.body().getResult().getMessage());
                    EventBus.getDefault().post(new Throwable());


                }


            }

            @Override
            public void onFailure(Call<SignInRes> call, Throwable t) {
                // A transport failure, meaning no HTTP response at all, forwards the original
                // Throwable so subscribers can inspect its cause.
                EventBus.getDefault().post(t);
                Utility.toastLong(mContext, t.getMessage());
            }
        });


    }

    /**
     * Alias for getUserToken: it has the same request, the same stored keys and the same events.
     */
    public void authenticateUser(String username, String password) {

        getUserToken(username, password);

    }

    /**
     * Registers a new account from the credentials and the AppUser fields. Unlike getUserToken, no
     * connectivity check runs before the request is enqueued.
     */
    public void signUpUser(String email, String password, AppUser user) {

        RegisterUserReq registerUserReq = new RegisterUserReq();

        registerUserReq.setEmail(email);
        registerUserReq.setToken(Encryption.encodeEmail(Constants.APP_ID + ""));
        registerUserReq.setPassword(password);
        registerUserReq.setAppID(Constants.APP_ID);

        registerUserReq.setCountryIsoCode(user.getCountryIsoCode());
        registerUserReq.setPhone(user.getPhone());
        registerUserReq.setFirstName(user.getFirstName());
        registerUserReq.setMiddleName(user.getMiddleName());
        registerUserReq.setLastName(user.getLastName());
        registerUserReq.setGender(user.getGender());
        registerUserReq.setPostalCode(user.getPostalCode());
        registerUserReq.setCity(user.getCity());
        registerUserReq.setHouseNo(user.getHouseNo());
        registerUserReq.setAddress(user.getAddress());

        // The referral code is sent only when it is non-null and non-empty; otherwise the request
        // keeps its default for that field.
        if(user.getReferralCode() != null && !user.getReferralCode().equals(""))
        {
            registerUserReq.setReferralCode(user.getReferralCode());
        }


        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<SignUpRes> call = apiInterface.signUpUser(registerUserReq);
        call.enqueue(new Callback<SignUpRes>() {
            @Override
            public void onResponse(Call<SignUpRes> call, Response<SignUpRes> response) {

                if(response.body() == null) {
                    EventBus.getDefault().post(new Throwable());
                    Navigate.tokenExpire(mContext);
                    return;
                }
                // Success needs both Rflag 1 and the success code. The whole profile from the
                // response is then cached. user_id comes from getID as an int, so no parsing is
                // needed. This path writes auth_token but not "authkey".
                if (response.body().getResult().getRflag()==1 && response.body().getResult().getCode()==Constants.SUCCESS_CODE) {
                    app_user_sp.putString("auth_token", response.body().getAuthToken());
                    app_user_sp.putString("full_name", response.body().getData().getFullName());
                    app_user_sp.putString("first_name", response.body().getData().getFirstName());
                    app_user_sp.putString("last_name", response.body().getData().getLastName());
                    app_user_sp.putString("phone_no", response.body().getData().getPhone());
                    app_user_sp.putInt("user_id", response.body().getData().getID());
                    app_user_sp.putString("user_email", response.body().getData().getEmail());
                    app_user_sp.putString("user_country_iso3", response.body().getData().getCountryIsoCode());
                    app_user_sp.putString("user_currency_code", response.body().getData().getCurrencyIsoCode());
                    app_user_sp.putString("user_dob", response.body().getData().getDOB());
                    app_user_sp.putInt("customer_id", response.body().getData().getCustomerID());
                    app_user_sp.putString("user_phone", response.body().getData().getPhone());
                    app_user_sp.putString("user_house", response.body().getData().getHouseNo());
                    app_user_sp.putString("user_street", response.body().getData().getAddress());
                    app_user_sp.putString("user_city", response.body().getData().getCity());
                    app_user_sp.putString("user_nationality", response.body().getData().getNationalityIsoCode());
                    app_user_sp.putString("user_postal_code", response.body().getData().getPostalCode());
                    app_user_sp.putString("user_birth_place", response.body().getData().getCountryOfBirthIsoCode());
                    app_user_sp.putString("user_occupation",response.body().getData().getOccupation());
                    app_user_sp.putString("promo_code",response.body().getData().getAgentPromoCode());
                    // Stored as an empty string so that later reads of this key find a value.
                    app_user_sp.putString("is_sign_up_promo_code","");

                    EventBus.getDefault().post(response.body());

                }
                else
                {
                    // Code 101 only navigates to token expiry and posts nothing, so a subscriber
                    // waiting for a sign-up result receives no event in this case.
                    if(response.body().getResult().getCode() == 101)
                    {
                        Navigate.tokenExpire(mContext);
                    }
                    else {
                        Utility.toastLong(mContext, response.body().getResult().getMessage());
                        // Other failures post the SignUpRes itself rather than a Throwable, so
                        // subscribers must check its result code to tell it apart from a success.
                        EventBus.getDefault().post(response.body());
                    }

                }


            }

            @Override
            public void onFailure(Call<SignUpRes> call, Throwable t) {
                EventBus.getDefault().post(t);
                Utility.toastLong(mContext, t.getMessage());
            }
        });


    }

    /**
     * Signs in with an identity from an external provider (id, token, provider name) plus email,
     * display name and country. On success it stores the same three session keys as getUserToken.
     */
    public void socialLoginUser(String email, String countryIsoCode, String displayName, String socialMediaId, String socialMediaToken, String socialMediaProvider) {

        SocialLoginReq socialLoginReq = new SocialLoginReq();
        socialLoginReq.setCountryIsoCode(countryIsoCode);
        socialLoginReq.setEmail(email);
        socialLoginReq.setName(displayName);
        socialLoginReq.setSocialMediaId(socialMediaId);
        socialLoginReq.setSocialMediaToken(socialMediaToken);
        socialLoginReq.setSocialMediaProvider(socialMediaProvider);

        socialLoginReq.setToken(Encryption.encodeEmail(Constants.APP_ID + ""));
        socialLoginReq.setAppID(Constants.APP_ID);



        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<SocialLoginRes> call = apiInterface.socialAuthentication(socialLoginReq);
        call.enqueue(new Callback<SocialLoginRes>() {
            @Override
            public void onResponse(Call<SocialLoginRes> call, Response<SocialLoginRes> response) {

                if(response.body() == null) {
                    EventBus.getDefault().post(new Throwable());
                    Navigate.tokenExpire(mContext);
                    return;
                }

                // Like sign-up, success requires both Rflag 1 and the success code; a success code
                // with any other Rflag is handled as a failure.
                if (response.body().getResult().getRflag() == 1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                    app_user_sp.putString("auth_token", response.body().getData().getAuth_token());
                    app_user_sp.putString("authkey", response.body().getData().getAuth_key());
                    // Same string-to-int parse as in getUserToken; a non-numeric id throws here,
                    // after auth_token and authkey are already stored.
                    app_user_sp.putInt("user_id", Integer.parseInt(response.body().getData().getUser_id()));
                    EventBus.getDefault().post(response.body());
                }
                else
                {
                    // Code 101 navigates to token expiry without posting; other failures toast the
                    // server message and post a Throwable.
                    if(response.body().getResult().getCode() == 101)
                    {
                        Navigate.tokenExpire(mContext);
                    }
                    else {
                        Utility.toastLong(mContext, response.body().getResult().getMessage());
                        EventBus.getDefault().post(new Throwable());
                    }

                }
            }

            @Override
            public void onFailure(Call<SocialLoginRes> call, Throwable t) {
                EventBus.getDefault().post(t);
                Utility.toastLong(mContext, t.getMessage());


            }
        });


    }

    /**
     * Asks the server to issue a one-time code for the given email and phone. OTPType is passed
     * through unchanged, and the matching verifyOTP call must use the same type. Nothing is
     * cached; subscribers get the SendOTPRes or a Throwable.
     */
    public void sendOTP(String email, int OTPType, String phoneNo) {

        SendOTPReq sendOTPReq = new SendOTPReq();

        sendOTPReq.setToken(Encryption.encodeEmail(Constants.APP_ID + ""));
        sendOTPReq.setAppID(Constants.APP_ID);
        sendOTPReq.setEmail(email);
        // The delivery type is the fixed value "E" whatever phoneNo holds; the phone number is
        // still sent alongside it.
        sendOTPReq.setDeliveryType("E");
        sendOTPReq.setPhoneNumber(phoneNo);
        sendOTPReq.setOTPType(OTPType);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<SendOTPRes> call = apiInterface.sendOTP(sendOTPReq);
        call.enqueue(new Callback<SendOTPRes>() {
            @Override
            public void onResponse(Call<SendOTPRes> call, Response<SendOTPRes> response) {

                // As in sign-in, a null body is handled as token expiry even though no user
                // session is involved.
                if(response.body() == null) {
                    EventBus.getDefault().post(new Throwable());
                    Navigate.tokenExpire(mContext);
                    return;
                }
                if (response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                    EventBus.getDefault().post(response.body());
                }
                else {
                    Utility.toastLong(mContext, response.body().getResult().getMessage());
                    EventBus.getDefault().post(new Throwable());

                }
            }

            @Override
            public void onFailure(Call<SendOTPRes> call, Throwable t) {
                EventBus.getDefault().post(t);
                Utility.toastLong(mContext, t.getMessage());
            }
        });


    }

    /**
     * Submits the one-time code together with a new password, the OTP type and the phone number. A
     * success posts VerifyOTPRes and stores nothing, so a caller that wants a session afterwards
     * must sign in again.
     */
    public void verifyOTP(String email, String otpCode, String password, int otpType, String phoneNo) {
        VerifyOTPReq verifyOTPReq = new VerifyOTPReq();

        verifyOTPReq.setToken(Encryption.encodeEmail(Constants.APP_ID + ""));
        verifyOTPReq.setAppID(Constants.APP_ID);
        verifyOTPReq.setEmail(email);
        verifyOTPReq.setOTP(otpCode);
        verifyOTPReq.setNewPassword(password);
        verifyOTPReq.setOTPType(otpType);
        verifyOTPReq.setPhoneNumber(phoneNo);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<VerifyOTPRes> call = apiInterface.verifyOTP(verifyOTPReq);
        call.enqueue(new Callback<VerifyOTPRes>() {
            @Override
            public void onResponse(Call<VerifyOTPRes> call, Response<VerifyOTPRes> response) {
                if(response.body() == null) {
                    EventBus.getDefault().post(new Throwable());
                    Navigate.tokenExpire(mContext);
                    return;
                }
                if (response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                    EventBus.getDefault().post(response.body());
                }
                else {
                    Utility.toastLong(mContext, response.body().getResult().getMessage());
                    EventBus.getDefault().post(new Throwable());

                }
            }

            @Override
            public void onFailure(Call<VerifyOTPRes> call, Throwable t) {
                EventBus.getDefault().post(t);
                Utility.toastLong(mContext, t.getMessage());
            }
        });


    }

    public void getCountryInfo() {
        // The address is given in full here rather than as a path relative to the client, and no
        // user token is sent.
        Call<CountryInfoRes> call = ApiClient.getClient().create(ApiInterface.class).getCountry("http://ip-api.com/json");

        call.enqueue(new Callback<CountryInfoRes>() {
            @Override
            public void onResponse(Call<CountryInfoRes> call, Response<CountryInfoRes> response) {

                // response.message() is the HTTP status reason text, which becomes the toast
                // before the Throwable is posted.
                if(response.body() == null)
                {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }

                // Success is decided by the status string, not by a result code. The null check
                // comes first so that a missing status counts as failure instead of throwing.
                if(response.body().getStatus() != null && response.body().getStatus().equals("success"))
                {
                    EventBus.getDefault().post(response.body());
                }else
                {
                    EventBus.getDefault().post(new Throwable());
                    // On failure the toast shows the status text itself, which can be any value
                    // other than "success".
                    Utility.toastLong(mContext,response.body().getStatus());
                }

            }

            @Override
            public void onFailure(Call<CountryInfoRes> call, Throwable t)
            {
                Utility.toastLong(mContext,t.getMessage());
                EventBus.getDefault().post(t);
            }
        });

    }

    /**
     * Starts password recovery for an email. This response exposes its result through getAceResult
     * rather than getResult.
     */
    public void recoverPassword(String email) {

        PassRecoveryReq passRecoveryReq = new PassRecoveryReq();
        passRecoveryReq.setEmail(email);
        passRecoveryReq.setToken(Encryption.encodeEmail(Constants.APP_ID + ""));
        passRecoveryReq.setAppID(Constants.APP_ID);


        Call<PassRecoveryRes> call = ApiClient.getClient().create(ApiInterface.class).recoverPassword(passRecoveryReq);

        call.enqueue(new Callback<PassRecoveryRes>() {
            @Override
            public void onResponse(Call<PassRecoveryRes> call, Response<PassRecoveryRes> response) {
                // Unlike the sign-in paths, a null body here only toasts the HTTP message and
                // posts a Throwable; no navigation happens.
                if(response.body() == null) {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }
                // Both branches post the same body, so subscribers decide success or failure from
                // its result code.
                if (response.body().getAceResult().getCode() == Constants.SUCCESS_CODE) {
                    EventBus.getDefault().post(response.body());
                } else {
                    EventBus.getDefault().post(response.body());

                }
            }

            @Override
            public void onFailure(Call<PassRecoveryRes> call, Throwable t) {
                Utility.toastShort(mContext, t.getMessage());
                // The transport error is replaced by a new, empty Throwable, so its cause does not
                // reach subscribers.
                EventBus.getDefault().post(new Throwable());
            }
        });
    }

    /**
     * Fetches the signed-in user's profile. The token is the stored authkey with user_id appended,
     * then passed through Encryption.encodeAuthKey: with authkey "k" and user_id 42, the string
     * "k42" is encoded.
     */
    public void getUserProfile() {

        GetUserProfileReq getUserProfileReq = new GetUserProfileReq();

        getUserProfileReq.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        getUserProfileReq.setID(app_user_sp.getInt("user_id"));
        getUserProfileReq.setAppID(Constants.APP_ID);


        Call<GetUserProfileRes> call = ApiClient.getClient().create(ApiInterface.class).getUserProfile(getUserProfileReq);
        call.enqueue(new Callback<GetUserProfileRes>() {
            @Override
            public void onResponse(Call<GetUserProfileRes> call, Response<GetUserProfileRes> response) {


                if (response.body() != null) {

                    if (response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                        // Posts getData() rather than the whole response, so subscribers must
                        // listen for the data type, not GetUserProfileRes.
                        EventBus.getDefault().post(response.body().getData());

                    } else if(response.body().getResult().getCode() == 101)
                    {
                        // On code 101 this method goes to the login screen rather than
                        // tokenExpire, and posts nothing.
                        Navigate.goToLoginActivity(mContext);
                    }
                    else {
                        // Other result codes only toast; no event is posted, so waiting
                        // subscribers get nothing.
                        Utility.toastLong(mContext, response.body().getResult().getMessage());
                    }



                } else {
                    Utility.toastLong(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());

                }

            }

            @Override
            public void onFailure(Call<GetUserProfileRes> call, Throwable t) {
                EventBus.getDefault().post(t);
                Utility.toastLong(mContext, t.getMessage());
            }
        });


    }

    /**
     * Looks up a profile by agent promo code, sending a fixed auth-key string and no user token.
     * Only a null body posts an event (a Throwable); code 104 shows the server message.
     */
    public void getUserPromoProfile(String agentPromoCode) {

        UserPromoProfileReq getUserProfileReq = new UserPromoProfileReq();

        getUserProfileReq.setAuthKey("AUTH_KEY_PLACEHOLDER");
        getUserProfileReq.setAgentPromoCode(agentPromoCode);


        Call<GetUserProfileRes> call = ApiClient.getClient().create(ApiInterface.class).getUserPromoProfile(getUserProfileReq);
        call.enqueue(new Callback<GetUserProfileRes>() {
            @Override
            public void onResponse(Call<GetUserProfileRes> call, Response<GetUserProfileRes> response) {

                if(response.body() == null) {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }
                if (response.body() != null) {

                    if (response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                    }
                    else if(response.body().getResult().getCode() == 104)
                    {
                        Utility.toastLong(mContext, response.body().getResult().getMessage());
                    }


                }

            }

            @Override
            public void onFailure(Call<GetUserProfileRes> call, Throwable t) {
                // A transport failure only toasts; no event is posted.
                Utility.toastLong(mContext, t.getMessage());
            }
        });


    }

    /**
     * Changes the password of the stored user. The token is encodeAuthKey of authkey plus user_id,
     * as in getUserProfile, and the auth key field is a fixed string.
     */
    public void changePassword(String oldPassword, String newPassword) {
        ChangePasswordReq changePasswordReq = new ChangePasswordReq();
        changePasswordReq.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        changePasswordReq.setAuthKey("AUTH_KEY_PLACEHOLDER");
        changePasswordReq.setID(app_user_sp.getInt("user_id"));
        changePasswordReq.setAppID(Constants.APP_ID);
        changePasswordReq.setOldPassword(oldPassword);
        changePasswordReq.setNewPassword(newPassword);


        Call<ChangePasswordRes> call = ApiClient.getClient().create(ApiInterface.class).changePassword(changePasswordReq);
        call.enqueue(new Callback<ChangePasswordRes>() {
            @Override
            public void onResponse(Call<ChangePasswordRes> call, Response<ChangePasswordRes> response) {

                if(response.body() == null) {
                     Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }
                if (response.body() != null) {

                    // Success requires Rflag 1 and the success code and posts the body. Code 101
                    // goes to token expiry without posting. Other failures toast and post the same
                    // body type, so subscribers must check its result.
                    if (response.body().getResult().getRflag()==1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {

                        EventBus.getDefault().post(response.body());

                    } else if(response.body().getResult().getCode() == 101)
                    {
                        Navigate.tokenExpire(mContext);
                    }
                    else {
                        Utility.toastLong(mContext, response.body().getResult().getMessage());
                        EventBus.getDefault().post(response.body());
                    }


                }

            }

            @Override
            public void onFailure(Call<ChangePasswordRes> call, Throwable t) {
                EventBus.getDefault().post(t);
                Utility.toastLong(mContext, t.getMessage());
            }
        });

    }

    /**
     * Sends the edited profile. Token and AuthKey both carry encodeAuthKey of authkey plus
     * user_id. First and last name are derived from getFullName rather than from the user's own
     * first and last name fields.
     */
    public  void updateUserProfile(AppUser user)
    {
        final UpdateUserReq updateUserReq = new UpdateUserReq();
        updateUserReq.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        updateUserReq.setID(app_user_sp.getInt("user_id"));
        updateUserReq.setAuthKey(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        updateUserReq.setAppID(Constants.APP_ID);

        updateUserReq.setAddress(user.getAddress());
        updateUserReq.setCity(user.getCity());
        updateUserReq.setCountryIsoCode(user.getCountryIsoCode());
        updateUserReq.setCountryOfBirthIsoCode(user.getCountryOfBirthIsoCode());
        updateUserReq.setBirthDay(user.getBirthDay());
        updateUserReq.setBirthMonth(user.getBirthMonth());
        updateUserReq.setBirthYear(user.getBirthYear());
        updateUserReq.setDOB(user.getDOB());
        updateUserReq.setEmail(user.getEmail());
        updateUserReq.setEmployer(user.getEmployer());
        updateUserReq.setGender(user.getGender());
        updateUserReq.setHouseNo(user.getHouseNo());
        updateUserReq.setNationalityIsoCode(user.getNationalityIsoCode());
        updateUserReq.setOccupation(user.getOccupation());
        updateUserReq.setPhone(user.getPhone());
        updateUserReq.setPostalCode(user.getPostalCode());

        String fName = "",lName = "";

        // Split the full name at the first space into first and last name
        if(user.getFullName() != null && user.getFullName().contains(" "))
        {
            // Example: "Ana Maria Silva" gives fName "Ana" and lName "Maria Silva"; only the first
            // space splits.
            fName = user.getFullName().substring(0, user.getFullName().indexOf(" "));
            lName = user.getFullName().substring(user.getFullName().indexOf(" ") + 1, user.getFullName().length());
        }
        else
        {
            // With no space, the whole name becomes the first name. A null full name also lands
            // here, leaving fName null and lName empty.
            fName = user.getFullName();
            lName = "";
        }

        updateUserReq.setFirstName(fName);
        updateUserReq.setLastName(lName);
        updateUserReq.setPostalCode(user.getPostalCode());
        updateUserReq.setID(app_user_sp.getInt("user_id"));

        updateUserReq.setGDPRContactByEmail(user.isGDPRContactByEmail());
        updateUserReq.setGDPRContactByPhone(user.isGDPRContactByPhone());
        updateUserReq.setGDPRContactByPost(user.isGDPRContactByPost());
        updateUserReq.setGDPRContactBySMS(user.isGDPRContactBySMS());


        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<UpdateUserProfileRes> call = apiInterface.updateUserProfile(updateUserReq);

        call.enqueue(new Callback<UpdateUserProfileRes>() {
            @Override
            public void onResponse(Call<UpdateUserProfileRes> call, Response<UpdateUserProfileRes> response) {



                if (response.body() == null) {
                     Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }

                // The body is posted before the cache writes below, so a subscriber that reads
                // these preferences while the event is delivered on this thread still sees the
                // earlier values.
                if (response.body().getResult().getRflag()==1 && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {

                    EventBus.getDefault().post(response.body());
                    // The cache is written from the local AppUser, not from server data. Fields
                    // are read when the response arrives, so changes made to that object after the
                    // call are what gets stored. first_name and last_name come from its own
                    // getters, not from the split above.
                    app_user_sp.putString("full_name", user.getFullName());
                    app_user_sp.putString("first_name", user.getFirstName());
                    app_user_sp.putString("last_name", user.getLastName());
                    app_user_sp.putString("phone_no", user.getPhone());
                    app_user_sp.putString("user_email", user.getEmail());
                    app_user_sp.putString("user_country_iso3", user.getCountryIsoCode());
                    app_user_sp.putString("user_currency_code", user.getCurrencyIsoCode());
                    app_user_sp.putString("user_dob", user.getDOB());
                    app_user_sp.putInt("customer_id", user.getCustomerID());
                    app_user_sp.putString("user_phone", user.getPhone());
                    app_user_sp.putString("user_house", user.getHouseNo());
                    app_user_sp.putString("user_street", user.getAddress());
                    app_user_sp.putString("user_city", user.getCity());
                    app_user_sp.putString("user_nationality", user.getNationalityIsoCode());
                    app_user_sp.putString("user_postal_code", user.getPostalCode());
                    app_user_sp.putString("user_birth_place", user.getCountryOfBirthIsoCode());
                    app_user_sp.putString("user_occupation",user.getOccupation());
                    app_user_sp.putString("promo_code",user.getAgentPromoCode());

                }
                else {
                    // Code 101 goes to the login screen without posting; other failures show a
                    // short toast and post a Throwable.
                    if(response.body().getResult().getCode() == 101)
                    {
                        Navigate.goToLoginActivity(mContext);
                    }
                    else {
                        Utility.toastShort(mContext, response.body().getResult().getMessage());
                        EventBus.getDefault().post(new Throwable());
                    }

                }
            }

            @Override
            public void onFailure(Call<UpdateUserProfileRes> call, Throwable t) {
                Utility.toastShort(mContext, t.getMessage());
                // A transport failure posts a new, empty Throwable, dropping the original cause.
                EventBus.getDefault().post(new Throwable());
            }
        });
    }

    /**
     * Refreshes the local cache from the server's dashboard data, using the same derived token as
     * the other authenticated calls. This is the only method here that stores "user_photo".
     */
    public void getDashboardData() {
        final ReqWithAuth getUserProfileReq = new ReqWithAuth();

        getUserProfileReq.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        getUserProfileReq.setID(app_user_sp.getInt("user_id"));
        getUserProfileReq.setAppID(Constants.APP_ID);


        Call<UserDashboardRes> call = ApiClient.getClient().create(ApiInterface.class).getDashboardData(getUserProfileReq);
        call.enqueue(new Callback<UserDashboardRes>() {
            @Override
            public void onResponse(Call<UserDashboardRes> call, Response<UserDashboardRes> response) {



                if (response.body() == null) {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }
                if (response.body().getResult().getCode() == Constants.SUCCESS_CODE) {


                    // The cache is written before the body is posted below, the reverse of
                    // updateUserProfile, so subscribers see the refreshed values. user_id is
                    // overwritten with the server's id.
                    app_user_sp.putString("full_name", response.body().getData().getFullName());
                    app_user_sp.putInt("user_id", response.body().getData().getID());
                    app_user_sp.putString("user_email", response.body().getData().getEmail());
                    app_user_sp.putString("first_name", response.body().getData().getFirstName());
                    app_user_sp.putString("last_name", response.body().getData().getLastName());
                    app_user_sp.putString("phone_no", response.body().getData().getPhone());
                    app_user_sp.putString("user_country_iso3", response.body().getData().getCountryIsoCode());
                    app_user_sp.putString("user_currency_code", response.body().getData().getCurrencyIsoCode());
                    app_user_sp.putString("user_dob", response.body().getData().getDOB());
                    app_user_sp.putInt("customer_id", response.body().getData().getCustomerID());
                    app_user_sp.putString("user_phone", response.body().getData().getPhone());
                    app_user_sp.putString("user_house", response.body().getData().getHouseNo());
                    app_user_sp.putString("user_street", response.body().getData().getAddress());
                    app_user_sp.putString("user_city", response.body().getData().getCity());
                    app_user_sp.putString("user_nationality", response.body().getData().getNationalityIsoCode());
                    app_user_sp.putString("user_postal_code", response.body().getData().getPostalCode());
                    app_user_sp.putString("user_birth_place", response.body().getData().getCountryOfBirthIsoCode());
                    app_user_sp.putString("user_occupation",response.body().getData().getOccupation());
                    app_user_sp.putString("promo_code",response.body().getData().getAgentPromoCode());
                    app_user_sp.putString("user_photo",response.body().getData().getPhoto());



                    EventBus.getDefault().post(response.body());

                } else {

                    // Code 101 triggers token expiry with no event; other codes toast and post a
                    // Throwable.
                    if(response.body().getResult().getCode() == 101)
                    {
                        Navigate.tokenExpire(mContext);
                    }
                    else {
                        Utility.toastShort(mContext, response.body().getResult().getMessage());
                        EventBus.getDefault().post(new Throwable());
                    }



                }

            }

            @Override
            public void onFailure(Call<UserDashboardRes> call, Throwable t) {
                Utility.toastShort(mContext, t.getMessage());
                EventBus.getDefault().post(t);
            }
        });


    }

    /**
     * Fetches the referral balance with the derived token and stores nothing. Subscribers get
     * ReferralBalanceRes on success or a Throwable; code 101 posts nothing and goes to token
     * expiry.
     */
    public void getReferralBalance() {
        final ReferalBalanceReq getUserProfileReq = new ReferalBalanceReq();

        getUserProfileReq.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        getUserProfileReq.setID(app_user_sp.getInt("user_id"));
        getUserProfileReq.setAppID(Constants.APP_ID);


        Call<ReferralBalanceRes> call = ApiClient.getClient().create(ApiInterface.class).getReferralBalance(getUserProfileReq);
        call.enqueue(new Callback<ReferralBalanceRes>() {
            @Override
            public void onResponse(Call<ReferralBalanceRes> call, Response<ReferralBalanceRes> response) {



                if (response.body() == null) {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }
                if (response.body().getResult().getCode() == Constants.SUCCESS_CODE) {

                    EventBus.getDefault().post(response.body());

                } else {

                    if(response.body().getResult().getCode() == 101)
                    {
                        Navigate.tokenExpire(mContext);
                    }
                    else {
                        Utility.toastShort(mContext, response.body().getResult().getMessage());
                        EventBus.getDefault().post(new Throwable());
                    }



                }

            }

            @Override
            public void onFailure(Call<ReferralBalanceRes> call, Throwable t) {
                Utility.toastShort(mContext, t.getMessage());
                EventBus.getDefault().post(t);
            }
        });


    }

    /**
     * Fetches the referral ledger with the same request pattern and the same event rules as
     * getReferralBalance; the ledger response is posted as-is.
     */
    public void getReferralLedger() {
        final ReferralLedgerReq getUserProfileReq = new ReferralLedgerReq();

        getUserProfileReq.setToken(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        getUserProfileReq.setID(app_user_sp.getInt("user_id"));
        getUserProfileReq.setAppID(Constants.APP_ID);


        Call<ReferralLedgerRes> call = ApiClient.getClient().create(ApiInterface.class).getReferralLedger(getUserProfileReq);
        call.enqueue(new Callback<ReferralLedgerRes>() {
            @Override
            public void onResponse(Call<ReferralLedgerRes> call, Response<ReferralLedgerRes> response) {



                if (response.body() == null) {
                    Utility.toastShort(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());
                    return;
                }
                if (response.body().getResult().getCode() == Constants.SUCCESS_CODE) {

                    EventBus.getDefault().post(response.body());

                } else {

                    if(response.body().getResult().getCode() == 101)
                    {
                        Navigate.tokenExpire(mContext);
                    }
                    else {
                        Utility.toastShort(mContext, response.body().getResult().getMessage());
                        EventBus.getDefault().post(new Throwable());
                    }



                }

            }

            @Override
            public void onFailure(Call<ReferralLedgerRes> call, Throwable t) {
                Utility.toastShort(mContext, t.getMessage());
                EventBus.getDefault().post(t);
            }
        });


    }

    /**
     * Uploads photoBody for the stored user. Here AuthKey carries the encoded authkey plus
     * user_id, while Token carries the raw "auth_token" saved by sign-in. In the other
     * authenticated calls, Token holds the encoded value. No app id is set on this request.
     */
    public void updateUserPhoto(String photoBody) {

        final UploadPhotoReq uploadPhotoReq = new UploadPhotoReq();

        uploadPhotoReq.setPhotoBody(photoBody);
        uploadPhotoReq.setAuthKey(Encryption.encodeAuthKey(app_user_sp.getString("authkey") + app_user_sp.getInt("user_id")));
        uploadPhotoReq.setID(app_user_sp.getInt("user_id"));
        uploadPhotoReq.setToken(app_user_sp.getString("auth_token"));


        Call<UpdateUserProfileRes> call = ApiClient.getClient().create(ApiInterface.class).updateUserPhoto(uploadPhotoReq);

        call.enqueue(new Callback<UpdateUserProfileRes>() {
            @Override
            public void onResponse(Call<UpdateUserProfileRes> call, Response<UpdateUserProfileRes> response) {

                if (response.body() != null) {

                    // Success posts the response but does not update "user_photo"; only
                    // getDashboardData writes that key.
                    if (response.body().getResult().getCode() == Constants.SUCCESS_CODE) {

                        EventBus.getDefault().post(response.body());

                    } else if(response.body().getResult().getCode() == 101)
                    {
                        // Code 101 goes to the login screen without posting an event.
                        Navigate.goToLoginActivity(mContext);
                    }
                    else {
                        // Other result codes only toast, so subscribers receive no event for them.
                        Utility.toastLong(mContext, response.body().getResult().getMessage());
                    }



                } else {
                    Utility.toastLong(mContext, response.message());
                    EventBus.getDefault().post(new Throwable());

                }

            }

            @Override
            public void onFailure(Call<UpdateUserProfileRes> call, Throwable t) {
                // The original transport error is forwarded to subscribers before the toast.
                EventBus.getDefault().post(t);
                Utility.toastLong(mContext, t.getMessage());
            }
        });

    }
}
