/*
 * Drives a new customer's identity documents end to end under Robolectric. Each test signs in and
 * opens My Documents from the settings tab. It fills the add screen through its type picker, date
 * pickers, country list and image sheet, then checks the list the server sends back. Images are
 * solid-colour PNGs returned as if from the gallery or the camera; camera photos are written
 * through the content Uri the app handed out. The bytes later fetched from the server's URLs must
 * match. The helpers keep no state of their own: each reads the latest dialog or the screen Host
 * reports, so they run in the order the screens appear.
 */
package com.fenlerel;

import static com.fenlerel.Host.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.activities.AddDocActivity;
import com.fenlerel.activities.DocListActivity;
import com.fenlerel.activities.DocTypeSelectionActivity;
import com.fenlerel.activities.MainActivity;
import com.fenlerel.activities.SelectionActivity;
import com.fenlerel.activities.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Identity documents from the app's start: add with images from the gallery and camera, view, edit. */
@RunWith(AppRunner.class)
public class DocumentsTest {

    /** Leaves no layout pass pending, so the next test's Host can end these screens. */
    @After
    public void settleTheLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in a new customer and opens My Documents from the settings tab. */
    private static Host myDocuments(String name, String email) throws Exception {
        // Every test passes its own email, so each one starts from a fresh account with no
        // documents.
        Accounts.create(name, email, "secret12", true);
        // Granted before launch, so the permission checks made by the camera and gallery choices
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host host = Host.launch();
        MainActivity main = Accounts.signIn(host, email);
        main.findViewById(R.id.settings_ll).performClick();
        // Lets the tab switch finish, so the documents row is laid out before it is clicked.
        host.step();
        main.findViewById(R.id.documents_list).performClick();
        // Returns only after the list screen is up and the dialog of its first load has closed.
        settled(host, host.waitFor(DocListActivity.class, 5000));
        return host;
    }

    /** Waits until the screen's loading dialog is gone. */
    private static <T extends Activity> T settled(Host host, T screen) {
        // A null latest dialog also counts as settled, for a screen that never showed one; only
        // the most recent dialog is looked at.
        assertTrue(host.waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), 10000));
        return screen;
    }

    /** The list's row whose view with that id shows the text, or null. */
    private static View row(RecyclerView list, int id, String text) {
        // Only rows currently attached to the RecyclerView are searched, so a row scrolled out of
        // view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // Rows with no TextView of that id, such as section headers when a child id is sought,
            // are skipped; the match is exact, with no trimming or case folding.
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Picks the type on the sectioned type screen; the customer with no documents yet sees photo identities only. */
    private static AddDocActivity chooseType(Host host, AddDocActivity add, String type, boolean allClassifications) {
        add.findViewById(R.id.et_doc_type).performClick();
        RecyclerView list = host.waitFor(DocTypeSelectionActivity.class, 5000).findViewById(R.id.doc_list_rv);
        // Waiting for the last expected entry shows the list has finished loading: Utility bill
        // when every classification is expected, otherwise the chosen type itself.
        String last = allClassifications ? "Utility bill" : type;
        assertTrue(host.waitUntil(() -> row(list, R.id.child, last) != null, 10000));
        // Example: the first test's passport pick expects no Proof of address section, but its
        // later Utility bill pick, made after a passport exists, expects the section.
        assertEquals(allClassifications, row(list, R.id.section, "Proof of address") != null);
        // Clicking the row closes the picker and returns the choice to the add screen.
        row(list, R.id.child, type).performClick();
        return host.waitFor(AddDocActivity.class, 5000);
    }

    private static void pickDate(Host host, Activity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so (2020, 0, 15) is 15 January 2020, which the
        // list later shows as 15-01-2020.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the chosen date land in its field before the next step reads or submits the form.
        host.step();
    }

    private static void pickCountry(Host host, AddDocActivity add, String country) {
        add.findViewById(R.id.country_ll).performClick();
        RecyclerView list = host.waitFor(SelectionActivity.class, 5000).findViewById(R.id.country_rv);
        assertTrue(host.waitUntil(Host::answered, 20000)); // both of its answers, or a late one reaches the form
        assertTrue(host.waitUntil(() -> row(list, R.id.company, country) != null, 10000));
        // The click goes to the row's list_item view, not to the row itself.
        row(list, R.id.company, country).findViewById(R.id.list_item).performClick();
        host.waitFor(AddDocActivity.class, 5000);
    }

    /** Taps an image box and the gallery or camera in its sheet; the other app returns the image. */
    private static File attach(Host host, AddDocActivity add, int box, boolean camera) throws Exception {
        add.findViewById(box).performClick();
        // The image sheet is the latest dialog; its Camera or Gallery entry starts the other app
        // for a result.
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.Camera : R.id.Gallery).performClick();
        host.step();
        File image;
        if (camera) {
            // Reads the Uri that the app put into the camera Intent it started.
            Uri output = host.outsideShown().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content", output.getScheme()); // the camera app gets no file:// address
            File shot = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "back.png"), Color.BLUE);
            // Writing through the app's ContentResolver uses the FileProvider mapping, so the
            // bytes land in the file that the app made the Uri for.
            try (OutputStream out = add.getContentResolver().openOutputStream(output)) { // the camera app saves its photo there
                Files.copy(shot.toPath(), out);
            }
            // The Uri's last segment is the file name inside the pictures folder, which gives the
            // File whose bytes are later compared with the server's copy.
            image = new File(add.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
            // The camera answers RESULT_OK with no data Intent; the app has to find the photo at
            // the Uri it handed out.
            host.outsideReturns(Activity.RESULT_OK);
        } else {
            image = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.png"), Color.RED);
            // The gallery answers with the picked image as the result's data Uri.
            host.outsideReturns(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        }
        return image;
    }

    private static File png(File file, int color) throws Exception {
        // A 64 by 40 image of one colour; fronts are red and camera backs blue, so two uploads in
        // one document differ in their bytes.
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Makes sure the cache folder exists before the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the saved bytes are exactly
            // what the later comparison reads.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] fetch(String url) throws Exception {
        // A blocking GET on the test thread, returning the response body's bytes for an exact
        // comparison with the uploaded file.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /** Saves the form and waits for the list to show the document with that number. */
    private static RecyclerView saved(Host host, AddDocActivity add, String number) {
        add.findViewById(R.id.btn_continue).performClick();
        RecyclerView list = host.waitFor(DocListActivity.class, 15000).findViewById(R.id.doc_list_rv);
        // The list screen can appear before the server's list arrives, hence the second wait for
        // the row with that number.
        assertTrue(host.waitUntil(() -> row(list, R.id.doc_no_tv, number) != null, 10000));
        return list;
    }

    /** Passport: type, agree, number, dates, country and a front image from the gallery. */
    private static byte[] addPassport(Host host, String number) throws Exception {
        host.current().findViewById(R.id.add_doc_ll).performClick();
        AddDocActivity add = chooseType(host, settled(host, host.waitFor(AddDocActivity.class, 5000)), "Passport", false);
        // Continue is pressed once here, before the fields are filled, and again by saved to
        // submit the filled form.
        add.findViewById(R.id.btn_continue).performClick();
        type(add, R.id.et_Docnumber, number);
        pickDate(host, add, R.id.et_issuedate, 2020, 0, 15);
        pickDate(host, add, R.id.et_expirydate, 2034, 0, 14);
        pickCountry(host, add, "United Kingdom");
        // Only the front box is filled, so this passport has no back image.
        byte[] front = Files.readAllBytes(attach(host, add, R.id.show_image_ll, false).toPath());
        saved(host, add, number);
        return front;
    }

    @Test
    public void passportWithAGalleryImageIsUploadedAndListedFromTheServer() throws Exception {
        Host host = myDocuments("Amira", "amira.docs@example.com");
        // The empty-state panel shows while the customer has no documents.
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.no_item_ll).getVisibility());
        addPassport(host, "P1234567");

        View row = row(host.current().findViewById(R.id.doc_list_rv), R.id.doc_no_tv, "P1234567");
        assertEquals("Passport", text(row, R.id.doc_type_name));
        assertEquals("15-01-2020", text(row, R.id.issue_value));
        assertEquals("14-01-2034", text(row, R.id.expiry_value));
        // A new document waits for approval, and with no back image its second view button stays
        // hidden.
        assertEquals("Waiting for approval", text(row, R.id.expire_btn));
        assertEquals(View.GONE, row.findViewById(R.id.doc_view_btn2).getVisibility());
        row.findViewById(R.id.detail_iv).performClick(); // folds the row's view buttons away
        assertEquals(View.GONE, row.findViewById(R.id.detail_ll).getVisibility());

        host.current().findViewById(R.id.add_doc_ll).performClick();
        // Now that one document exists, the type screen offers every classification, ending with
        // Utility bill.
        chooseType(host, settled(host, host.waitFor(AddDocActivity.class, 5000)), "Utility bill", true);
    }

    @Test
    public void identityCardKeepsItsFrontFromTheGalleryAndBackFromTheCameraAndOpensEachAtItsUrl() throws Exception {
        Host host = myDocuments("Bilal", "bilal.docs@example.com");
        host.current().findViewById(R.id.add_doc_ll).performClick();
        AddDocActivity add = chooseType(host, settled(host, host.waitFor(AddDocActivity.class, 5000)), "National identity card", false);
        add.findViewById(R.id.btn_continue).performClick();
        type(add, R.id.et_Docnumber, "ID998877");
        // With months from zero, (2021, 5, 1) is 1 June 2021 and (2031, 4, 31) is 31 May 2031.
        pickDate(host, add, R.id.et_issuedate, 2021, 5, 1);
        pickDate(host, add, R.id.et_expirydate, 2031, 4, 31);
        pickCountry(host, add, "United Kingdom");
        byte[] front = Files.readAllBytes(attach(host, add, R.id.show_image_ll, false).toPath());
        // The back comes from the camera, so one document covers both attach paths.
        byte[] back = Files.readAllBytes(attach(host, add, R.id.show_image_ll2, true).toPath());
        View row = row(saved(host, add, "ID998877"), R.id.doc_no_tv, "ID998877");

        // Each view button opens the web view on the URL of that image.
        row.findViewById(R.id.doc_view_btn).performClick();
        String frontUrl = shadowOf((WebView) host.waitFor(WebViewActivity.class, 5000).findViewById(R.id.web_view)).getLastLoadedUrl();
        // Finishing the web view returns to the list, so the second button can be pressed.
        host.current().finish();
        host.waitFor(DocListActivity.class, 5000);
        row.findViewById(R.id.doc_view_btn2).performClick();
        String backUrl = shadowOf((WebView) host.waitFor(WebViewActivity.class, 5000).findViewById(R.id.web_view)).getLastLoadedUrl();

        assertTrue(frontUrl, frontUrl.startsWith("https://api.transferhub.example/files/") && frontUrl.endsWith(".png"));
        // The server must hand back exactly the uploaded bytes for both images.
        assertArrayEquals(front, fetch(frontUrl));
        assertArrayEquals(back, fetch(backUrl));
    }

    @Test
    public void editedNumberAndExpiryShowInTheList() throws Exception {
        Host host = myDocuments("Chen", "chen.docs@example.com");
        addPassport(host, "P5550001");
        // Clicking an existing row opens the add screen in edit mode, where the button reads
        // Update.
        row(host.current().findViewById(R.id.doc_list_rv), R.id.doc_no_tv, "P5550001").performClick();
        AddDocActivity edit = settled(host, host.waitFor(AddDocActivity.class, 5000));
        assertEquals("Update", ((TextView) edit.findViewById(R.id.btn_continue)).getText().toString());
        type(edit, R.id.et_Docnumber, "P5550002");
        // (2036, 2, 1) is 1 March 2036, which the list shows as 01-03-2036.
        pickDate(host, edit, R.id.et_expirydate, 2036, 2, 1);
        edit.findViewById(R.id.btn_continue).performClick();

        RecyclerView list = host.waitFor(DocListActivity.class, 15000).findViewById(R.id.doc_list_rv);
        assertTrue(host.waitUntil(() -> row(list, R.id.doc_no_tv, "P5550002") != null, 10000));
        assertEquals("01-03-2036", text(row(list, R.id.doc_no_tv, "P5550002"), R.id.expiry_value));
        // A single item after saving means the edit replaced the document rather than adding a
        // second one.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void missingNumberAndDatesAreRefusedWithTheScreensMessage() throws Exception {
        Host host = myDocuments("Dana", "dana.docs@example.com");
        host.current().findViewById(R.id.add_doc_ll).performClick();
        AddDocActivity add = chooseType(host, settled(host, host.waitFor(AddDocActivity.class, 5000)), "Driving licence", false);
        add.findViewById(R.id.btn_continue).performClick();
        // Country and both images are given, leaving only the number and the two dates empty.
        pickCountry(host, add, "United Kingdom");
        attach(host, add, R.id.show_image_ll, false);
        attach(host, add, R.id.show_image_ll2, false);
        add.findViewById(R.id.btn_continue).performClick();
        host.step();

        Dialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        // The message lists the missing fields in this order, each on its own bullet line after a
        // blank spacer line.
        assertEquals("Please update the missing information.\n \n \u2022 Document number\n \u2022 Expiry date\n \u2022 Issue date",
                ((TextView) refusal.findViewById(R.id.dialog_text)).getText().toString());
        // Dismissing the refusal keeps the same form open, with nothing submitted.
        refusal.findViewById(R.id.submit_btn).performClick();
        host.step();
        assertSame(add, host.current());
        assertFalse(refusal.isShowing());
    }
}
