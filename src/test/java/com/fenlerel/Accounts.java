/*
 * Prepares accounts for the UI tests by calling the app's own Retrofit client directly, so a test
 * starts with data already on the backend instead of tapping through registration. create signs up
 * and, when verified is true, requests an email code and submits the one the backend last recorded
 * for that address. completeProfile signs in and posts a full profile. signIn goes through the UI
 * from the slider. completeProfile and signIn both use the password secret12, so they work only
 * for accounts created with it.
 */
package com.fenlerel;

import static org.junit.Assert.assertEquals;

import com.fenlerel.activities.MainActivity;
import com.fenlerel.activities.SignInActivity;
import com.fenlerel.activities.SliderActivity;
import com.fenlerel.apiRequest.AppUser.RegisterUserReq;
import com.fenlerel.apiRequest.AppUser.SendOTPReq;
import com.fenlerel.apiRequest.AppUser.SignInReq;
import com.fenlerel.apiRequest.AppUser.UpdateUserReq;
import com.fenlerel.apiRequest.AppUser.VerifyOTPReq;
import com.fenlerel.apiResponse.AppUser.AppToken;
import com.fenlerel.backend.Backend;
import com.fenlerel.retrofit.ApiClient;
import com.fenlerel.retrofit.ApiInterface;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.Encryption;

/** Makes an account on the backend stand-in through its API, as a test's starting point. */
final class Accounts {

    /** Returns the new account's own promo code (AgentPromoCode). */
    static String create(String firstName, String email, String password, boolean verified) throws Exception {
        // The referral code is passed as null, so the account is created without a referrer.
        return create(firstName, email, password, verified, null);
    }

    /** The same, signing up with another account's referral code (null for none), as RegisterActivity sends it. */
    static String create(String firstName, String email, String password, boolean verified, String referralCode) throws Exception {
        // A new Retrofit proxy is built on each call.
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // The request token is derived from the app ID, not the user's email. completeProfile and
        // ComplaintsTest.as build their sign-in token the same way.
        String token = Encryption.encodeEmail(Constants.APP_ID);
        RegisterUserReq register = new RegisterUserReq();
        register.setToken(token);
        register.setAppID(Constants.APP_ID);
        register.setEmail(email);
        register.setPassword(password);
        register.setFirstName(firstName);
        // The last name Tester is what ComplaintsTest expects at the end of the sender label on a
        // chat row.
        register.setLastName("Tester");
        register.setCountryIsoCode("GBR");
        register.setPhone("+447700900123");
        register.setReferralCode(referralCode);
        // A refused sign-up gives a null body, and the chained getters then throw, so the test
        // fails during setup.
        String promoCode = api.signUpUser(register).execute().body().getData().getAgentPromoCode();
        // An unverified account stops here, which sends its first sign-in through the code screen
        // in AccountTest.
        if (!verified) {
            return promoCode;
        }
        SendOTPReq send = new SendOTPReq();
        send.setToken(token);
        send.setAppID(Constants.APP_ID);
        send.setEmail(email);
        send.setDeliveryType("E");
        send.setOTPType(3);
        api.sendOTP(send).execute();
        VerifyOTPReq verify = new VerifyOTPReq();
        verify.setToken(token);
        verify.setAppID(Constants.APP_ID);
        verify.setEmail(email);
        // The code can be read straight from the backend because AppRunner keeps the backend
        // package outside the Android sandbox, so the app and the test share one instance.
        verify.setOTP(Backend.start().lastCode(email));
        verify.setOTPType(3);
        api.verifyOTP(verify).execute();
        // The same promo code is returned whether or not the account was verified.
        return promoCode;
    }

    /** The customer's profile details, completed through the API (the profile screen's own job). */
    static void completeProfile(String firstName, String email) throws Exception {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        SignInReq signIn = new SignInReq();
        signIn.setToken(Encryption.encodeEmail(Constants.APP_ID));
        signIn.setAppID(Constants.APP_ID);
        signIn.setEmail(email);
        signIn.setPassword("secret12");
        // Signing in gives the session whose user id and auth key sign the profile update.
        AppToken session = api.userAuthentication(signIn).execute().body().getData();
        UpdateUserReq profile = new UpdateUserReq();
        profile.setAppID(Constants.APP_ID);
        // The user id arrives as a string and must parse as an int, or a NumberFormatException
        // ends the setup.
        profile.setID(Integer.parseInt(session.getUser_id()));
        // Unlike ComplaintsTest.as, which sends auth_token as it comes, this token is
        // encodeAuthKey over the auth key followed by the user id. The same value is also sent as
        // AuthKey.
        profile.setToken(Encryption.encodeAuthKey(session.getAuth_key() + session.getUser_id()));
        profile.setAuthKey(profile.getToken());
        profile.setFirstName(firstName);
        profile.setLastName("Tester");
        profile.setEmail(email);
        profile.setPhone("+447700900123");
        profile.setGender("Male");
        profile.setDOB("1985-04-12");
        profile.setCountryIsoCode("GBR");
        profile.setCountryOfBirthIsoCode("BGD");
        profile.setNationalityIsoCode("GBR");
        profile.setHouseNo("12");
        profile.setAddress("Brick Lane");
        profile.setCity("London");
        profile.setPostalCode("E1 6QL");
        profile.setOccupation("Engineer");
        // A result code of 0 is taken as success; anything else fails the test here.
        assertEquals(0, api.updateUserProfile(profile).execute().body().getResult().getCode());
    }

    /** Signs in from the app's start (the slider's log in) with the tests' password and waits for the dashboard. */
    static MainActivity signIn(Host host, String email) {
        host.waitFor(SliderActivity.class, 15000).findViewById(R.id.login_btn).performClick();
        SignInActivity screen = host.waitFor(SignInActivity.class, 5000);
        Host.type(screen, R.id.email_address_et, email);
        Host.type(screen, R.id.password_et, "secret12");
        screen.findViewById(R.id.sign_btn).performClick();
        return host.waitFor(MainActivity.class, 15000);
    }
}
