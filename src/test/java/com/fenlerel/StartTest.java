/*
 * Checks the app's start. Launched as its host launches it, the splash leads within 15 seconds to
 * the onboarding slider. The slider's pages turn by themselves on the main looper's clock, and its
 * track-transaction entry only opens a "Coming Soon" alert.
 */
package com.fenlerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenlerel.activities.SliderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The start: the splash, then with no stored sign-in the onboarding slider. */
@RunWith(AppRunner.class)
public class StartTest {

    @Test
    public void splashOpensSliderWhosePagesAdvanceAndTrackingIsComingSoon() {
        Host host = Host.launch();
        SliderActivity slider = host.waitFor(SliderActivity.class, 15000);

        ViewPager pager = slider.findViewById(R.id.pager);
        // Three onboarding pages, and the four entry labels read exactly as the user sees them.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Log in", ((TextView) slider.findViewById(R.id.login_tv)).getText().toString());
        assertEquals("Sign up", ((TextView) slider.findViewById(R.id.sign_up_tv)).getText().toString());
        assertEquals("Check rates", ((TextView) slider.findViewById(R.id.check_rates_tv)).getText().toString());
        assertEquals("Track transaction", ((TextView) slider.findViewById(R.id.track_transaction_tv)).getText().toString());

        int first = pager.getCurrentItem();
        // Moves the main looper's clock on by 9 seconds. Exactly one page turn in that span means
        // the slider's timer fired once, not twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(first + 1, pager.getCurrentItem());

        // Tracking is not offered: the tap only opens an alert whose message is checked below.
        slider.findViewById(R.id.track_trans_ll).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Coming Soon", shadowOf(dialog).getMessage().toString());
    }
}
