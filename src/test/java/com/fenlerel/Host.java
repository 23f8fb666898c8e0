package com.fenlerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fenlerel.activities.SplashActivity;
import com.fenlerel.retrofit.ApiClient;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the app under Robolectric: launches the launcher activity as Android
 * does, starts each activity the app asks for, finishes and resumes as the app's back stack goes,
 * and runs the main looper while the app works.
 */
public final class Host {
    /**
     * Open screens, top first; the top one is the screen shown. Start pushes onto it; finishing or
     * FLAG_ACTIVITY_CLEAR_TASK pops from it.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Intents for screens of other apps, in the order shown. outsideReturns and outsideShown both
     * use the last one.
     */
    private final Deque<Intent> outside = new ArrayDeque<>();
    /** Every start the app made, with its request code, until its screen is shown or answers. */
    private final List<ShadowActivity.IntentForResult> starts = new ArrayList<>();
    /**
     * Maps the instance built for a start to that start, so the start's result goes back to the
     * caller once the instance finishes.
     */
    private final Map<Activity, ShadowActivity.IntentForResult> startedBy = new HashMap<>();

    /**
     * The host of the previous launch. It is closed before the next one so its screens stop
     * hearing this test's events.
     */
    private static Host last;

    /**
     * The order matters: close the old host, clear Picasso, limit requests, then start the
     * launcher. The host returned already shows the splash screen, fully set up.
     */
    public static Host launch() {
        if (last != null) {
            last.close();
        }
        // A start is a new process: Picasso's singleton, kept in a static, must not outlive the
        // previous test's application (its disk cache lies in that application's deleted cache dir).
        try {
            // This reaches a private field by name. If the field is absent, launch throws
            // IllegalStateException.
            java.lang.reflect.Field picasso = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The stand-in answers one request at a time, in the order they reach it. The app's calls
        // go out one at a time too, so two calls racing for connections reach it in the order asked.
        calls().setMaxRequests(1);
        Host host = last = new Host();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        host.start(intent);
        return host;
    }

    /** Ends the screens still open, as leaving the app does, so they stop listening for events. */
    private void close() {
        // Only the top screen is still resumed, and a finishing one is skipped. The screens below
        // were paused and stopped when they were covered.
        if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
            stack.peek().pause().stop();
        }
        while (!stack.isEmpty()) {
            try {
                stack.pop().destroy();
            } catch (IllegalArgumentException | IllegalStateException e) {
                // a receiver or a pending layout of an earlier test, whose state Robolectric has reset
            }
        }
    }

    /**
     * Throws NullPointerException when no screen is open. waitUntil and waitFor check the stack
     * before calling this.
     */
    public Activity current() {
        return stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        Class<? extends Activity> target;
        try {
            // The component must name a class on the test classpath. The cast is unchecked, and
            // step passes only intents that ofThisApp accepted.
            target = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.pop().pause().stop().destroy();
            }
        } else if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
            stack.peek().pause().stop();
        }
        // The instance is keyed in startedBy before setup runs its lifecycle.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(target, intent);
        for (ShadowActivity.IntentForResult started : starts) {
            // filterEquals ignores extras, so the first start with the same action, data, type,
            // class and categories is taken.
            if (started.intent.filterEquals(intent)) {
                startedBy.put(controller.get(), started);
                // Removing inside the for-each is safe only because the loop breaks at once.
                starts.remove(started);
                break;
            }
        }
        stack.push(controller.setup());
    }

    /**
     * True only when the component names a loadable Activity class. Intents with no component go
     * to outside.
     */
    private static boolean ofThisApp(Intent intent) {
        try {
            return intent.getComponent() != null && Activity.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The other app's screen opened last returns to the app, with its own intent as the data. */
    public void outsideReturns(int resultCode) {
        outsideReturns(resultCode, null);
    }

    /**
     * The other app's screen opened last returns to the app with the given data (a gallery's
     * picked image, say), or with its own intent when data is null.
     */
    public void outsideReturns(int resultCode, Intent data) {
        // Throws NoSuchElementException when no other app's screen is open.
        Intent shown = outside.removeLast();
        ShadowActivity.IntentForResult started;
        // Starts made before the shown one are dropped unanswered. If nothing matches, remove(0)
        // throws IndexOutOfBoundsException.
        do {
            started = starts.remove(0);
        } while (!started.intent.filterEquals(shown));
        shadowOf(current()).receiveResult(started.intent, resultCode, data != null ? data : started.intent);
        step();
    }

    /** Runs the app one step: the main looper, then any screen it started or finished. */
    public void step() {
        // Runs the work posted by clicks first, so their startActivity calls are recorded before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult started;
            // The top screen's for-result starts are collected before start pushes a new screen,
            // which would change current().
            while (!stack.isEmpty() && (started = shadowOf(current()).getNextStartedActivityForResult()) != null) {
                starts.add(started);
            }
            if (!ofThisApp(next)) {
                outside.add(next); // another app's screen (sign-in service, browser, camera)
                continue;
            }
            start(next);
            // Runs the new screen's posted work now; any starts it makes are read on the next
            // turn.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Several screens may finish at once. Each pop restarts the one below, hands it its
        // result, then resumes it.
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            Activity done = stack.pop().pause().stop().destroy().get();
            ShadowActivity.IntentForResult started = startedBy.remove(done);
            if (!stack.isEmpty()) {
                stack.peek().restart();
                // A plain startActivity carries request code -1 and gets no result.
                if (started != null && started.requestCode >= 0) { // the caller hears the result, as Android tells it
                    shadowOf(current()).receiveResult(started.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                stack.peek().resume();
            }
        }
    }

    /** True once every request sent through the app's Retrofit client is answered and the main looper has run its answer. */
    public static boolean answered() {
        // an answer is on the looper before its call counts as done
        return calls().runningCallsCount() + calls().queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** The dispatcher of the app's Retrofit client, which sends and counts its calls. */
    private static Dispatcher calls() {
        // The cast holds only while the client's call factory is an OkHttpClient.
        return ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
    }

    /** Steps the app until the condition holds, for at most the given real time. */
    public boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        // Real time, since the client's calls run on OkHttp threads outside the looper.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            step();
            // The condition is tested only while a screen is open, so it may call current().
            if (!stack.isEmpty() && condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and gives up, as a timeout does.
                Thread.currentThread().interrupt();
                return false;
            }
            // the app's clock moves as the real one did: work that waits on it (Picasso's batched
            // deliveries) runs as it would on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitFor(Class<T> screen, long timeoutMs) {
        if (!waitUntil(() -> screen.isInstance(current()), timeoutMs)) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but the app shows "
                    + (stack.isEmpty() ? "nothing" : current().getClass().getSimpleName()));
        }
        return (T) current();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The other app's screen opened last and not yet returned (a camera's, with its EXTRA_OUTPUT). */
    public Intent outsideShown() {
        // Null when no other app's screen is open.
        return outside.peekLast();
    }

    /** Presses the positive button of the dialog shown last. */
    public void confirmDialog() {
        // Throws NullPointerException when no alert dialog has been shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step();
    }

    /** Writes a PNG of the current screen. */
    public File screenshot(File dir, String name) throws Exception {
        View decor = current().getWindow().getDecorView();
        // The decor view must be laid out: a width or height of zero makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
