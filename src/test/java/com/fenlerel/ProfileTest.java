/*
 * Drives a signed-in customer's own screens under Robolectric. It covers the profile form and its
 * missing-field check, the post-code finder as a dialog and as a screen, the profile photo from
 * gallery and camera, and contact preferences. It also covers the settings tab's rows and
 * fingerprint switch, and the account, drawer and setting screens. Each test creates its own
 * account, launches and signs in, then reaches a screen by clicks or by starting it with an
 * Intent. Results are read from fields, toasts, alert dialogs, stored preferences and loaded
 * web-view URLs, with waits wherever the server answers. Native graphics mode gives real Bitmap
 * drawing and compression, which the photo size checks need.
 */
package com.fenlerel;

import static com.fenlerel.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.activities.ChangePasswordActivity;
import com.fenlerel.activities.ComplaintListActivity;
import com.fenlerel.activities.ContactPreferencesActivity;
import com.fenlerel.activities.DashboardActivity;
import com.fenlerel.activities.MainActivity;
import com.fenlerel.activities.MyAccountActivity;
import com.fenlerel.activities.PostCodeFinderActivity;
import com.fenlerel.activities.ProfileActivity;
import com.fenlerel.activities.ProfileViewActivity;
import com.fenlerel.activities.ReferFriendActivity;
import com.fenlerel.activities.SelectionActivity;
import com.fenlerel.activities.SettingActivity;
import com.fenlerel.activities.SignInActivity;
import com.fenlerel.activities.SliderActivity;
import com.fenlerel.activities.SupportActivity;
import com.fenlerel.activities.TodayRateActivity;
import com.fenlerel.activities.UpdateProfileReqActivity;
import com.fenlerel.activities.WebViewActivity;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** The profile, its photo, the address finder, contact preferences and the settings and account screens. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static MainActivity signedIn(Host host, String email) {
        MainActivity main = Accounts.signIn(host, email);
        // A non-empty name means the home screen has the customer's details, so the screens opened
        // next start from loaded data.
        assertTrue(host.waitUntil(() -> !text(main, R.id.user_name_tv).isEmpty(), 10000));
        return main;
    }

    private static MainActivity settingsTab(Host host, String email) {
        MainActivity main = signedIn(host, email);
        main.findViewById(R.id.settings_ll).performClick();
        // Lets the tab switch finish, so the tab's rows can be clicked.
        host.step();
        return main;
    }

    private static ProfileActivity myProfile(Host host, MainActivity main) {
        main.findViewById(R.id.profile_ll).performClick();
        ProfileActivity profile = host.waitFor(ProfileActivity.class, 5000);
        // The email field stays empty until the profile arrives, so filling it marks the form as
        // loaded.
        assertTrue(host.waitUntil(() -> !text(profile, R.id.et_email_add).isEmpty(), 10000));
        return profile;
    }

    /** Picks the country of that name in the selection list, as a customer searching for it does. */
    private static void pick(Host host, String name) {
        SelectionActivity list = host.waitFor(SelectionActivity.class, 5000);
        RecyclerView rows = list.findViewById(R.id.country_rv);
        assertTrue(host.waitUntil(Host::answered, 20000)); // both of its answers, or a late one undoes the search
        // Waits for an adapter, so the typed text filters a list that is already there.
        assertTrue(host.waitUntil(() -> rows.getAdapter() != null, 10000));
        type(list, R.id.country_search_tv, name);
        // Both counts must be one: one match in the adapter and one row laid out, so child 0 is
        // that match. Example: typing Irish leaves only the Irish entry.
        assertTrue(host.waitUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1, 10000));
        rows.getChildAt(0).findViewById(R.id.list_item).performClick();
        // Lets the choice return to the calling screen and fill its field.
        host.step();
    }

    private static String dialogText() {
        // Reads the dialog's own dialog_text view, not the message that AlertDialog keeps.
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_text)).getText().toString();
    }

    private static String lastUrl(Host host, String title) {
        WebViewActivity web = host.waitFor(WebViewActivity.class, 5000);
        // The toolbar title is checked as well as the URL, so a page that opens under the wrong
        // title also fails.
        assertEquals(title, text(web, R.id.titleToolbar));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // Going back returns to the screen that opened the page before the next row is clicked.
        web.findViewById(R.id.back_btn_iv).performClick();
        host.step();
        return url;
    }

    @Test
    public void myProfileShowsTheServersDetailsRefusesAnEmptyFieldAndSavesTheChanges() throws Exception {
        Accounts.create("Hana", "hana.profile@example.com", "secret12", true);
        Host host = Host.launch();
        MainActivity main = settingsTab(host, "hana.profile@example.com");
        ProfileActivity profile = myProfile(host, main);
        // The form starts from the server's stored details for the new account.
        assertEquals("Hana", text(profile, R.id.et_first_name));
        assertEquals("7700900123", text(profile, R.id.et_contactNo));
        assertEquals("British", text(profile, R.id.spinnerNationality));

        // Only the house number is typed, so the first save is refused with the other empty fields
        // listed.
        type(profile, R.id.et_House_No, "12");
        profile.findViewById(R.id.btn_update_profile).performClick();
        assertTrue(dialogText().startsWith("Please update the missing information."));
        // Nationality already holds British and the house number holds 12, so neither is listed,
        // while occupation, postal code and street are.
        assertTrue(dialogText().contains("Occupation.") && dialogText().contains("Postal code") && !dialogText().contains("Nationality"));
        assertTrue(dialogText().contains("Street") && !dialogText().contains("House No."));
        // Dismissing the refusal leaves the form as it was typed.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.submit_btn).performClick();

        type(profile, R.id.et_contactNo, "7700900456");
        type(profile, R.id.et_address, "Commercial Street");
        type(profile, R.id.et_city, "London");
        type(profile, R.id.et_postal_code, "E1 6AN");
        type(profile, R.id.et_occupation, "Nurse");
        profile.findViewById(R.id.r_btn_female).performClick();
        profile.findViewById(R.id.spinnerNationality).performClick();
        // Nationality and birthplace open the same selection screen, and each is picked by typing
        // its name.
        pick(host, "Irish");
        profile.findViewById(R.id.et_BirthPlace).performClick();
        pick(host, "Kenya");
        profile.findViewById(R.id.et_date_of_birth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 5 counted from zero is June, so the field shows 15-06-1990.
        picker.updateDate(1990, 5, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        assertEquals("Irish", text(profile, R.id.spinnerNationality));
        assertEquals("15-06-1990", text(profile, R.id.et_date_of_birth));
        profile.findViewById(R.id.btn_update_profile).performClick();
        assertTrue(host.waitUntil(() -> "You have successfully updated your profile".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), 10000));
        // Confirming the success dialog leaves the profile for the main screen, which the next
        // line waits for.
        host.confirmDialog();

        // Reopening loads the profile from the server again, so each field is checked against what
        // was saved.
        ProfileActivity again = myProfile(host, host.waitFor(MainActivity.class, 5000));
        assertEquals("7700900456", text(again, R.id.et_contactNo));
        assertEquals("12", text(again, R.id.et_House_No));
        assertEquals("Commercial Street", text(again, R.id.et_address));
        assertEquals("Irish", text(again, R.id.spinnerNationality));
        assertEquals("Kenya", text(again, R.id.et_BirthPlace));
        assertEquals("15-06-1990", text(again, R.id.et_date_of_birth));
        assertTrue(((CompoundButton) again.findViewById(R.id.r_btn_female)).isChecked());
    }

    @Test
    public void findAddressFillsTheFormWithTheChosenMatchAndAnswersAnUnknownCodeWithNone() throws Exception {
        Accounts.create("Yusuf", "yusuf.address@example.com", "secret12", true);
        Host host = Host.launch();
        ProfileActivity profile = myProfile(host, settingsTab(host, "yusuf.address@example.com"));
        type(profile, R.id.et_postal_code, "E1");
        profile.findViewById(R.id.find_add_btn).performClick();
        // A two-character code is refused at once with a toast, with no wait needed for the
        // server.
        assertEquals("Enter valid post code", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.et_postal_code, "zz99zz");
        profile.findViewById(R.id.find_add_btn).performClick();
        // A code of valid form that the lookup does not know gets No address found only after the
        // server answers, hence the wait.
        assertTrue(host.waitUntil(() -> "No address found".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // Lower case with no space is accepted; the chosen match writes the code back as E1 6AN.
        type(profile, R.id.et_postal_code, "e16an");
        profile.findViewById(R.id.find_add_btn).performClick();
        assertTrue(host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.country_list) != null, 10000));
        ListView matches = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.country_list);
        // Three matches are offered in a dialog list; the second, at index 1, is house number 14.
        assertEquals(3, matches.getAdapter().getCount());
        shadowOf(matches).performItemClick(1);
        assertEquals("E1 6AN", text(profile, R.id.et_postal_code));
        assertEquals("14", text(profile, R.id.et_House_No));
        assertEquals("Commercial Street", text(profile, R.id.et_address));
        assertEquals("London", text(profile, R.id.et_city));

        // The finder screen, started by its intent for the result ProfileActivity handles.
        ShadowToast.reset(); // its own "No address found" is awaited, not the form's above
        // Started from the profile so the result comes back to ProfileActivity under the finder's
        // ACTIVITY_CODE; the finder looks up the code it is given when it opens.
        profile.startActivityForResult(new Intent(profile, PostCodeFinderActivity.class).putExtra("post_code", "ZZ9 9ZZ"),
                PostCodeFinderActivity.ACTIVITY_CODE);
        PostCodeFinderActivity finder = host.waitFor(PostCodeFinderActivity.class, 5000);
        assertTrue(host.waitUntil(() -> "No address found".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Waiting for every answer ensures no second lookup is still pending when the toast count
        // is read.
        assertTrue(host.waitUntil(Host::answered, 20000));
        assertEquals(1, ShadowToast.shownToastCount()); // it asks once
        type(finder, R.id.country_search_tv, "m11ae");
        // A new code typed into the finder's own search field is looked up with its Find button.
        finder.findViewById(R.id.find_btn).performClick();
        RecyclerView rows = finder.findViewById(R.id.country_rv);
        assertTrue(host.waitUntil(() -> rows.getChildCount() == 2, 10000));
        // The second of the two rows is picked, and its house number, street and city fill the
        // profile form on return.
        rows.getChildAt(1).findViewById(R.id.list_item).performClick();
        host.waitFor(ProfileActivity.class, 5000);
        assertEquals("M1 1AE", text(profile, R.id.et_postal_code));
        assertEquals("5", text(profile, R.id.et_House_No));
        assertEquals("Piccadilly", text(profile, R.id.et_address));
        assertEquals("Manchester", text(profile, R.id.et_city));
    }

    @Test
    public void aPickedPhotoIsUploadedAndShownFromTheServersUrlOnTheSettingsTabAndDashboard() throws Exception {
        Accounts.create("Leila", "leila.photo@example.com", "secret12", true);
        Host host = Host.launch();
        MainActivity main = settingsTab(host, "leila.photo@example.com");
        // Storage permissions are granted after sign-in, before the gallery choice needs them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.upload_image_ll).performClick();
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.Gallery).performClick();
        host.step();

        // A 37 by 23 magenta picture; its width of 37 is what showsPicture looks for on screen.
        Bitmap picture = Bitmap.createBitmap(37, 23, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        File file = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker returns the file's Uri as the result data, as a gallery app does.
        host.outsideReturns(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(host.waitUntil(() -> "Profile picture updated".equals(ShadowToast.getTextOfLatestToast()), 10000));

        main.findViewById(R.id.home_ll).performClick();
        // The home tab must now hold a stored photo URL that points into the server's files.
        assertTrue(host.waitUntil(() -> new SharedPreferenceManager(main).getString("user_photo").startsWith("https://api.transferhub.example/files/"), 10000));
        assertTrue(host.waitUntil(() -> showsPicture(main), 10000));
        main.findViewById(R.id.settings_ll).performClick();
        // The settings tab shows the same picture once it is selected again.
        assertTrue(host.waitUntil(() -> showsPicture(main), 10000));

        // Camera permission is granted only now, so the gallery path above ran without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.upload_image_ll).performClick();
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.Camera).performClick();
        host.step();
        Uri output = host.outsideShown().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme()); // the camera app gets no file:// address
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) { // the camera app saves its photo there
            // JPEG this time, so a stored URL ending in .jpg tells this upload apart from the
            // earlier PNG.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        host.outsideReturns(Activity.RESULT_OK);
        assertTrue(host.waitUntil(Host::answered, 20000)); // the upload's answer needs the tab still shown
        main.findViewById(R.id.home_ll).performClick();
        assertTrue(host.waitUntil(() -> new SharedPreferenceManager(main).getString("user_photo").endsWith(".jpg"), 10000));
    }

    private static boolean showsPicture(Activity screen) {
        ImageView image = screen.findViewById(R.id.profile_image);
        // Only the test's picture is 37 pixels wide, so a placeholder or default drawable does not
        // count.
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 37;
    }

    @Test
    public void contactPreferencesTickedAndSavedAreReadBackOnReopening() throws Exception {
        Accounts.create("Omid", "omid.contact@example.com", "secret12", true);
        Host host = Host.launch();
        MainActivity main = signedIn(host, "omid.contact@example.com");
        // Started directly by Intent rather than through a menu row.
        main.startActivity(new Intent(main, ContactPreferencesActivity.class));
        ContactPreferencesActivity prefs = host.waitFor(ContactPreferencesActivity.class, 5000);
        // The loading dialog must close first, so the boxes are ticked after the saved choices
        // have loaded.
        assertTrue(host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        ((CheckBox) prefs.findViewById(R.id.contact_email_cb)).setChecked(true);
        ((CheckBox) prefs.findViewById(R.id.contact_sms_cb)).setChecked(true);
        // Close saves the ticked choices and answers with a success dialog.
        prefs.findViewById(R.id.close_btn).performClick();
        assertTrue(host.waitUntil(() -> "Your profile has been updated".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), 10000));
        host.confirmDialog();

        host.waitFor(MainActivity.class, 5000).startActivity(new Intent(main, ContactPreferencesActivity.class));
        ContactPreferencesActivity again = host.waitFor(ContactPreferencesActivity.class, 5000);
        // Waiting on the email box covers the reload from the server; phone and post stay unticked
        // because they were never chosen.
        assertTrue(host.waitUntil(() -> ((CheckBox) again.findViewById(R.id.contact_email_cb)).isChecked(), 10000));
        assertTrue(((CheckBox) again.findViewById(R.id.contact_sms_cb)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.contact_phone_cb)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.contact_post_cb)).isChecked());
    }

    @Test
    public void settingsTabRowsOpenTheirScreensAndTheTouchIdSwitchIsWhatSignInReads() throws Exception {
        Accounts.create("Samir", "samir.settings@example.com", "secret12", true);
        Host host = Host.launch();
        MainActivity main = settingsTab(host, "samir.settings@example.com");
        main.findViewById(R.id.privacy_policy_ll).performClick();
        // Each legal row opens the web view on a fixed page with its title; lastUrl comes back to
        // the tab between rows.
        assertEquals("https://lender.example/en/privacy_policy.php", lastUrl(host, "Privacy Policy"));
        main.findViewById(R.id.about_us_ll).performClick();
        assertEquals("https://lender.example/en/aboutus.php", lastUrl(host, "About Us"));
        main.findViewById(R.id.terms_and_conditions_ll).performClick();
        assertEquals("https://lender.example/en/terms.php", lastUrl(host, "Terms & Conditions"));
        main.findViewById(R.id.customer_support_ll).performClick();
        // The FAQ is reached through the support screen, which is then left with its back button.
        host.waitFor(SupportActivity.class, 5000).findViewById(R.id.faq_btn).performClick();
        assertEquals("https://www.sendfunds.example/en/faqs.php", lastUrl(host, "FAQ's"));
        host.waitFor(SupportActivity.class, 5000).findViewById(R.id.back_btn_iv).performClick();

        CompoundButton touchId = host.waitFor(MainActivity.class, 5000).findViewById(R.id.touch_id_sw);
        // Turning the switch on and then off asks for confirmation; the negative button cancels
        // the turn-off, so the switch stays on.
        touchId.setChecked(true);
        touchId.setChecked(false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(touchId.isChecked());
        // Logging out leads to the onboarding screen, whose login button opens sign-in.
        main.findViewById(R.id.logout_ll).performClick();
        host.waitFor(SliderActivity.class, 5000).findViewById(R.id.login_btn).performClick();
        host.waitFor(SignInActivity.class, 5000).findViewById(R.id.touch_id_ll).performClick();
        // The fingerprint prompt on sign-in shows that the switch's on state survived sign-out.
        assertEquals("Please place your finger on fingerprint sensor", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void accountMenuDrawerDashboardAndSettingScreenStartedByIntentOpenWhatTheirRowsName() throws Exception {
        Accounts.create("Zara", "zara.account@example.com", "secret12", true);
        // A completed profile gives the account screens a full name, address and phone to show.
        Accounts.completeProfile("Zara", "zara.account@example.com");
        Host host = Host.launch();
        MainActivity main = signedIn(host, "zara.account@example.com");
        main.startActivity(new Intent(main, MyAccountActivity.class));
        MyAccountActivity account = host.waitFor(MyAccountActivity.class, 5000);
        assertTrue(host.waitUntil(() -> text(account, R.id.user_id_tv).startsWith("Customer ID # 1"), 10000));
        account.findViewById(R.id.contact_us_ll).performClick();
        // The contact row opens a fixed page titled Contact Us.
        assertEquals("http://payhub-two.example/en/contact-us.php", lastUrl(host, "Contact Us"));
        account.findViewById(R.id.back_btn_iv).performClick();

        host.waitFor(MainActivity.class, 5000).startActivity(new Intent(main, DashboardActivity.class));
        DashboardActivity drawer = host.waitFor(DashboardActivity.class, 5000);
        assertTrue(host.waitUntil(() -> text(drawer, R.id.user_name_tv).equals("Zara Tester"), 10000));
        RecyclerView menu = drawer.findViewById(R.id.nav_menu_list_view);
        // The fifth drawer row, at index 4, opens an About Us page that differs from the one on
        // the settings tab.
        menu.getChildAt(4).findViewById(R.id.list_item).performClick();
        assertEquals("http://remitco.example/about/", lastUrl(host, "About Us"));
        drawer.findViewById(R.id.profile_ll).performClick();
        ProfileViewActivity view = host.waitFor(ProfileViewActivity.class, 5000);
        // The address joins house number, street and city with single spaces, and the phone shows
        // with a country prefix.
        assertTrue(host.waitUntil(() -> text(view, R.id.address_tv).equals("12 Brick Lane London"), 10000));
        assertEquals("+447700900123", text(view, R.id.phone_tv));
        assertEquals("United Kingdom", text(view, R.id.user_country));
        view.findViewById(R.id.back_btn_iv).performClick();
        // The drawer screen is finished directly to get back to the main screen.
        host.waitFor(DashboardActivity.class, 5000).finish();

        host.waitFor(MainActivity.class, 5000).startActivity(new Intent(main, SettingActivity.class));
        SettingActivity setting = host.waitFor(SettingActivity.class, 5000);
        assertEquals("Zara Tester", text(setting, R.id.user_name_tv));
        assertEquals("Email: zara.account@example.com", text(setting, R.id.user_email_tv));
        // The initials are the first letters of the first and last name, separated by a space.
        assertEquals("Z T", text(setting, R.id.character_tv));
        setting.findViewById(R.id.profile_ll).performClick();
        host.waitFor(ProfileViewActivity.class, 5000).findViewById(R.id.back_btn_iv).performClick();
        // Each row opens its screen, and Back returns to the setting screen, where the next row is
        // pressed.
        host.waitFor(SettingActivity.class, 5000).findViewById(R.id.change_password_ll).performClick();
        host.waitFor(ChangePasswordActivity.class, 5000).onBackPressed();
        host.waitFor(SettingActivity.class, 5000).findViewById(R.id.exchange_rate_ll).performClick();
        host.waitFor(TodayRateActivity.class, 5000).onBackPressed();
        host.waitFor(SettingActivity.class, 5000).findViewById(R.id.invite_friend_ll).performClick();
        host.waitFor(ReferFriendActivity.class, 5000).onBackPressed();
        host.waitFor(SettingActivity.class, 5000).findViewById(R.id.logout_ll).performClick();
        // Logging out from this screen also ends on the onboarding screen.
        host.waitFor(SliderActivity.class, 5000);
    }

    @Test
    public void requestForUpdateIsSentAsAComplaintAndShowsTheServersAnswer() throws Exception {
        Accounts.create("Idris", "idris.request@example.com", "secret12", true);
        Accounts.completeProfile("Idris", "idris.request@example.com");
        Host host = Host.launch();
        MainActivity main = signedIn(host, "idris.request@example.com");
        main.startActivity(new Intent(main, MyAccountActivity.class));
        MyAccountActivity account = host.waitFor(MyAccountActivity.class, 5000);
        assertTrue(host.waitUntil(() -> !text(account, R.id.user_id_tv).isEmpty(), 10000));
        account.findViewById(R.id.profile_ll).performClick();
        // Request for update on the profile view opens the request form already filled with the
        // profile's details.
        host.waitFor(ProfileViewActivity.class, 5000).findViewById(R.id.request_for_update).performClick();
        UpdateProfileReqActivity request = host.waitFor(UpdateProfileReqActivity.class, 5000);
        assertEquals("Idris", text(request, R.id.first_name_et));
        type(request, R.id.description_et, "My surname is now Okafor");
        // Submitting files the request as a complaint, confirmed by the server's message.
        request.findViewById(R.id.submit_btn).performClick();
        assertTrue(host.waitUntil(() -> "Your complaint has been created and we will get back to you shortly!".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), 10000));
        host.confirmDialog();
        // After confirming, the flow is back on the profile view, then returns to the account
        // screen.
        host.waitFor(ProfileViewActivity.class, 5000).findViewById(R.id.back_btn_iv).performClick();

        host.waitFor(MyAccountActivity.class, 5000).findViewById(R.id.help_ll).performClick();
        RecyclerView list = host.waitFor(ComplaintListActivity.class, 5000).findViewById(R.id.complaint_recycler_view);
        // The help row lists complaints, and the request is the only one for this account.
        assertTrue(host.waitUntil(() -> list.getChildCount() == 1, 10000));
        // The details are a fixed heading, a blank line and then the typed description.
        assertEquals("Information change to :\n\nMy surname is now Okafor",
                ((TextView) list.getChildAt(0).findViewById(R.id.complaint_details)).getText().toString());
    }
}
