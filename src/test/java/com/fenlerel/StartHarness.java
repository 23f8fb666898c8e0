package com.fenlerel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as its host would (README: mvn -Pstart test), with the backend stand-in
 * running: launches SplashActivity, lets the app run its course, and prints each screen it
 * reaches, with a PNG of it in target/screens/. Not part of the test run.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHarness {

    @Test
    public void start() throws Exception {
        Host host = Host.launch();
        File screens = new File("target/screens");
        Object shown = null;
        int count = 0;
        // Runs until 15 s pass with no new screen; each new screen moves the end to 12 s after its
        // shot.
        long quietUntil = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < quietUntil) {
            host.step();
            if (host.current() != shown) {
                shown = host.current();
                // One second for the new screen to lay out before its PNG. Files are numbered in
                // order, as in 1-SplashActivity.
                host.waitUntil(() -> false, 1000);
                String name = ++count + "-" + shown.getClass().getSimpleName();
                System.out.println("Screen: " + shown.getClass().getSimpleName() + " -> " + host.screenshot(screens, name));
                quietUntil = System.currentTimeMillis() + 12000;
            }
            Thread.sleep(50);
        }
    }
}
