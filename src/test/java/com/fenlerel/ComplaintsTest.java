package com.fenlerel;

import static com.fenlerel.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.activities.ComplaintActivity;
import com.fenlerel.activities.ComplaintListActivity;
import com.fenlerel.activities.MainActivity;
import com.fenlerel.activities.SignInActivity;
import com.fenlerel.activities.SliderActivity;
import com.fenlerel.apiRequest.AppUser.SignInReq;
import com.fenlerel.apiRequest.AppUtils.NewComplaintReq;
import com.fenlerel.apiResponse.AppUser.AppToken;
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

/** Support from the app's start: the complaints list, a new complaint, the chat and new-message broadcasts. */
@RunWith(AppRunner.class)
public class ComplaintsTest {

    /** Signs in from the start and opens Customer Support from the dashboard's chat icon. */
    private static ComplaintListActivity support(Host host, String email) {
        host.waitFor(SliderActivity.class, 15000).findViewById(R.id.login_btn).performClick();
        SignInActivity signIn = host.waitFor(SignInActivity.class, 5000);
        type(signIn, R.id.email_address_et, email);
        type(signIn, R.id.password_et, "secret12");
        signIn.findViewById(R.id.sign_btn).performClick();
        MainActivity main = host.waitFor(MainActivity.class, 15000);
        assertTrue(host.waitUntil(() -> main.findViewById(R.id.chat_iv) != null, 10000));
        main.findViewById(R.id.chat_iv).performClick();
        return host.waitFor(ComplaintListActivity.class, 5000);
    }

    /** Raises "Remarks" complaints through the API as the user. */
    private static void complain(String email, String... bodies) throws Exception {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        SignInReq signIn = new SignInReq();
        signIn.setToken(Encryption.encodeEmail(Constants.APP_ID));
        signIn.setAppID(Constants.APP_ID);
        signIn.setEmail(email);
        signIn.setPassword("secret12");
        AppToken token = api.userAuthentication(signIn).execute().body().getData();
        int id = Integer.parseInt(token.getUser_id());
        for (String body : bodies) {
            NewComplaintReq complaint = new NewComplaintReq();
            complaint.setID(id);
            complaint.setAppID(Constants.APP_ID);
            complaint.setToken(Encryption.encodeAuthKey(token.getAuth_key() + id));
            complaint.setComplaintType("Remarks");
            complaint.setBody(body);
            assertEquals(0, api.createComplaint(complaint).execute().body().getResult().getCode());
        }
    }

    private static String row(RecyclerView list, int position, int id) {
        View row = list.getChildAt(position);
        return row == null || row.findViewById(id) == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ComplaintActivity openFirst(Host host, ComplaintListActivity support) {
        RecyclerView list = support.findViewById(R.id.complaint_recycler_view);
        assertTrue(host.waitUntil(() -> list.getChildCount() > 0, 10000));
        list.getChildAt(0).findViewById(R.id.list_item).performClick();
        return host.waitFor(ComplaintActivity.class, 5000);
    }

    @Test
    public void chatShowsTheComplaintFirstAndAReplyAfterReload() throws Exception {
        Accounts.create("Farid", "farid.chat@example.com", "secret12", true);
        complain("farid.chat@example.com", "The app shows the wrong rate");
        Host host = Host.launch();
        ComplaintActivity chat = openFirst(host, support(host, "farid.chat@example.com"));
        RecyclerView thread = chat.findViewById(R.id.chat_recycler_view);
        assertTrue(host.waitUntil(() -> thread.getChildCount() == 1, 10000));
        assertEquals("The app shows the wrong rate", row(thread, 0, R.id.right_tv));

        chat.findViewById(R.id.send_button).performClick();
        assertEquals("Type your message", ShadowToast.getTextOfLatestToast());
        type(chat, R.id.message_et, "It says 1 GBP = 15 BDT");
        chat.findViewById(R.id.send_button).performClick();
        assertTrue(host.waitUntil(() -> thread.getChildCount() == 2, 10000));
        assertEquals("It says 1 GBP = 15 BDT", row(thread, 1, R.id.right_tv));
        assertEquals("", ((TextView) chat.findViewById(R.id.message_et)).getText().toString());
    }

    @Test
    public void newMessageBroadcastReloadsAnOpenThread() throws Exception {
        Accounts.create("Rina", "rina.broadcast@example.com", "secret12", true);
        complain("rina.broadcast@example.com", "Where is my refund?");
        Host host = Host.launch();
        ComplaintActivity chat = openFirst(host, support(host, "rina.broadcast@example.com"));
        RecyclerView thread = chat.findViewById(R.id.chat_recycler_view);
        assertTrue(host.waitUntil(() -> thread.getChildCount() == 1, 10000));

        Backend.start().supportReplies(chat.getIntent().getIntExtra("complaint_id", 0), "Your refund is on its way");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.maxiipay.NEW_MESSAGE_INTENT"));
        assertTrue(host.waitUntil(() -> thread.getChildCount() == 2, 10000));
        assertEquals("Your refund is on its way", row(thread, 1, R.id.left_tv));
        assertTrue(row(thread, 1, R.id.date_and_time_tv).endsWith("(System Support)"));
    }

    @Test
    public void fiveOpenComplaintsBlockASixthOnTheListScreen() throws Exception {
        Accounts.create("Tariq", "tariq.limit@example.com", "secret12", true);
        complain("tariq.limit@example.com", "one", "two", "three", "four", "five");
        Host host = Host.launch();
        ComplaintListActivity support = support(host, "tariq.limit@example.com");
        RecyclerView list = support.findViewById(R.id.complaint_recycler_view);
        assertTrue(host.waitUntil(() -> list.getChildCount() > 0, 10000));
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("five", row(list, 0, R.id.complaint_details));
        assertEquals("Active", row(list, 0, R.id.status_tv));

        support.findViewById(R.id.add_new_complaint).performClick();
        host.step();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("You already have 5 active Queries"));
        assertSame(support, host.current());
    }
}
