/*
 * Exercises the referral features through the app's own screens: a user's share code and the share
 * it sends, a friend's sign-up with that code crediting the referrer, the empty ledger, a pending
 * referral with the date filter, and an unknown code being refused. Accounts are created
 * beforehand with Accounts.create, and the app is started with Host.launch. Each check polls with
 * waitUntil or waitFor and a timeout in milliseconds, because results arrive asynchronously. The
 * helpers chain: settingsTab signs in and opens settings, rewards opens My Rewards on top of it,
 * and row and pickDate then work on that ledger.
 */
package com.fenlerel;

import static com.fenlerel.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.activities.MainActivity;
import com.fenlerel.activities.MyRewardsActivity;
import com.fenlerel.activities.OTPVerificationActivity;
import com.fenlerel.activities.ReferFriendActivity;
import com.fenlerel.activities.RegisterActivity;
import com.fenlerel.activities.SliderActivity;
import com.fenlerel.apiRequest.AppUser.RegisterUserReq;
import com.fenlerel.backend.Backend;
import com.fenlerel.retrofit.ApiClient;
import com.fenlerel.retrofit.ApiInterface;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.Encryption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Refer a friend and My Rewards from the settings tab, with referrals the stand-in records at sign-up. */
@RunWith(AppRunner.class)
public class RewardsTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Signs in from the app's start and opens the settings tab, once its Referral Credit has come. */
    private static MainActivity settingsTab(Host host, String email) {
        MainActivity main = Accounts.signIn(host, email);
        main.findViewById(R.id.settings_ll).performClick();
        // The settings tab counts as ready once the latest alert dialog is no longer showing;
        // assertTrue fails the test if that takes more than 10 seconds.
        assertTrue(host.waitUntil(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        return main;
    }

    /** Opens My Rewards and waits for its ledger (rows or the empty state) and available credits. */
    private static MyRewardsActivity rewards(Host host, MainActivity main, String available) {
        main.findViewById(R.id.rewards_ll).performClick();
        MyRewardsActivity rewards = host.waitFor(MyRewardsActivity.class, 5000);
        // Waits for both the available-credits figure (a bare number such as "5", with no pound
        // sign) and a rendered ledger, so that later reads of rows or of the empty state do not
        // race the load.
        assertTrue(host.waitUntil(() -> text(rewards, R.id.available_credits_tv).equals(available) && shown(rewards), 10000));
        return rewards;
    }

    /**
     * True once the ledger has laid out at least one row or the empty-state layout is visible;
     * either one means loading has finished.
     */
    private static boolean shown(MyRewardsActivity rewards) {
        return ((RecyclerView) rewards.findViewById(R.id.referral_ledger_rv)).getChildCount() > 0
                || rewards.findViewById(R.id.no_item_ll).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads a field of the first laid-out ledger row, so call it only after shown has seen a row;
     * with no rows, getChildAt(0) is null.
     */
    private static String row(MyRewardsActivity rewards, int id) {
        RecyclerView list = rewards.findViewById(R.id.referral_ledger_rv);
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    /**
     * Sets one filter date to the given number of days before today (daysAgo 1 gives yesterday),
     * then waits up to 2 seconds for the ledger to redraw.
     */
    private static void pickDate(Host host, MyRewardsActivity rewards, int field, int daysAgo) {
        rewards.findViewById(field).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        // The field is clicked first, and the date is then handed straight to the activity's date
        // listener with no picker view; Calendar.MONTH is zero-based, as that listener expects.
        rewards.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        host.waitUntil(() -> shown(rewards), 2000);
    }

    @Test
    public void referAFriendShowsTheUsersOwnCodeAndSharesIt() throws Exception {
        String code = Accounts.create("Farah", "farah.refer@example.com", "secret12", true);
        Host host = Host.launch();
        settingsTab(host, "farah.refer@example.com").findViewById(R.id.refer_friend_ll).performClick();
        ReferFriendActivity refer = host.waitFor(ReferFriendActivity.class, 5000);
        assertEquals(code, text(refer, R.id.share_code));

        refer.findViewById(R.id.btn_share).performClick();
        // Sharing goes out as a chooser that wraps an ACTION_SEND intent, and the wrapped intent
        // carries the plain-text message naming the sender and the code.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Farah has invited you"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("referral code " + code + " while signing up"));
    }

    @Test
    public void aFriendWhoSignsUpWithTheCodeEarnsTheReferrerTheReward() throws Exception {
        String code = Accounts.create("Tariq", "tariq.referrer@example.com", "secret12", true);
        String friend = "bilal.friend@example.com";
        Host host = Host.launch();
        host.waitFor(SliderActivity.class, 15000).findViewById(R.id.sign_btn).performClick();
        RegisterActivity register = host.waitFor(RegisterActivity.class, 5000);
        // The form is filled only after the country code field shows +44, so the phone number is
        // sent with that dialing code.
        assertTrue(host.waitUntil(() -> text(register, R.id.country_code_et).equals("+44"), 10000));
        type(register, R.id.first_name_et, "Bilal");
        type(register, R.id.last_name_et, "Khan");
        type(register, R.id.email_address_et, friend);
        type(register, R.id.password_et, "secret12");
        type(register, R.id.phone_et, "7700900124");
        type(register, R.id.referral_et, code);
        register.findViewById(R.id.btn_sign_up).performClick();
        OTPVerificationActivity otp = host.waitFor(OTPVerificationActivity.class, 15000);
        // The friend's e-mail is verified with the last code Backend recorded for that address,
        // which the assertions below expect to turn the referral into an available reward.
        type(otp, R.id._otp_code_et, Backend.start().lastCode(friend));
        otp.findViewById(R.id.verify_btn).performClick();
        assertTrue(host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        host.confirmDialog();

        Host again = Host.launch();
        MainActivity main = settingsTab(again, "tariq.referrer@example.com");
        // The settings tab shows the balance with a space after the pound sign, while the ledger
        // row below shows "£5" without one.
        assertEquals("£ 5", text(main, R.id.referral_bal_tv));
        MyRewardsActivity rewards = rewards(again, main, "5");
        assertEquals("0", text(rewards, R.id.pending_Credits_tv));
        assertEquals(1, ((RecyclerView) rewards.findViewById(R.id.referral_ledger_rv)).getAdapter().getItemCount());
        assertEquals("£5", row(rewards, R.id.credit_amount));
        assertEquals("Available", row(rewards, R.id.status_tv));
        assertEquals(text(rewards, R.id.to_date_et), row(rewards, R.id.referral_date));
    }

    @Test
    public void aUserWithNoReferralsSeesTheEmptyState() throws Exception {
        Accounts.create("Yusuf", "yusuf.none@example.com", "secret12", true);
        Host host = Host.launch();
        MainActivity main = settingsTab(host, "yusuf.none@example.com");
        assertEquals("£ 0", text(main, R.id.referral_bal_tv));
        MyRewardsActivity rewards = rewards(host, main, "0");
        assertEquals(View.VISIBLE, rewards.findViewById(R.id.no_item_ll).getVisibility());
        assertEquals(View.GONE, rewards.findViewById(R.id.recycler_view_ll).getVisibility());
    }

    /** A referral stays pending until the friend verifies the e-mail; the dates filter the ledger. */
    @Test
    public void anUnverifiedFriendsReferralIsPendingAndTheDatesFilterTheLedger() throws Exception {
        String code = Accounts.create("Leila", "leila.pending@example.com", "secret12", true);
        RegisterUserReq friend = new RegisterUserReq();
        // The friend is registered by calling the sign-up API directly, outside the app, so no
        // one-time code is ever entered and the e-mail stays unverified.
        friend.setToken(Encryption.encodeEmail(Constants.APP_ID));
        friend.setAppID(Constants.APP_ID);
        friend.setEmail("omid.unverified@example.com");
        friend.setPassword("secret12");
        friend.setFirstName("Omid");
        friend.setLastName("Tester");
        friend.setCountryIsoCode("GBR");
        // The code is sent in lower case, yet the assertions below still expect the referral to be
        // recorded against Leila.
        friend.setReferralCode(code.toLowerCase());
        ApiClient.getClient().create(ApiInterface.class).signUpUser(friend).execute();

        Host host = Host.launch();
        MainActivity main = settingsTab(host, "leila.pending@example.com");
        assertEquals("£ 0", text(main, R.id.referral_bal_tv));
        MyRewardsActivity rewards = rewards(host, main, "0");
        assertEquals("1", text(rewards, R.id.pending_Credits_tv));
        assertEquals("Pending", row(rewards, R.id.status_tv));

        // With both dates set to yesterday, today's referral falls outside the range, so the empty
        // state shows.
        pickDate(host, rewards, R.id.to_date_et, 1);
        pickDate(host, rewards, R.id.from_date_et, 1);
        assertEquals(View.VISIBLE, rewards.findViewById(R.id.no_item_ll).getVisibility());
        // Moving the to-date to today clears the from-date, as the next line checks, so the range
        // has to be set again; from yesterday to today, the pending row comes back.
        pickDate(host, rewards, R.id.to_date_et, 0);
        assertEquals("", text(rewards, R.id.from_date_et));
        pickDate(host, rewards, R.id.from_date_et, 1);
        assertEquals(View.VISIBLE, rewards.findViewById(R.id.recycler_view_ll).getVisibility());
        assertEquals("Pending", row(rewards, R.id.status_tv));
    }

    @Test
    public void anUnknownReferralCodeIsRefusedFromALinkAndAtSignUp() {
        Host host = Host.launch();
        SliderActivity slider = host.waitFor(SliderActivity.class, 15000);
        ShadowToast.reset();
        // Starting sign-up with a promo_code extra, as a link would, checks the code at once and
        // shows a toast when the code is unknown.
        slider.startActivity(new Intent(slider, RegisterActivity.class).putExtra("promo_code", "NOBODY1"));
        RegisterActivity register = host.waitFor(RegisterActivity.class, 5000);
        assertTrue(host.waitUntil(() -> "Invalid referral code".equals(ShadowToast.getTextOfLatestToast()), 10000));

        assertTrue(host.waitUntil(() -> text(register, R.id.country_code_et).equals("+44"), 10000));
        type(register, R.id.first_name_et, "Rana");
        type(register, R.id.last_name_et, "Tester");
        type(register, R.id.email_address_et, "rana.badcode@example.com");
        type(register, R.id.password_et, "secret12");
        type(register, R.id.phone_et, "7700900125");
        type(register, R.id.referral_et, "NOBODY1");
        register.findViewById(R.id.btn_sign_up).performClick();
        // Typed into the form, the same code is refused with a toast naming it, and the sign-up
        // screen stays current instead of moving on to verification.
        assertTrue(host.waitUntil(() -> "Unknown referral code NOBODY1".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertSame(register, host.current());
    }
}
