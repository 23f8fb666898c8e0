package com.fenlerel;

import com.fenlerel.backend.Backend;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric as the app's host, with the backend stand-in running beside it: the stand-in is
 * started once, outside the Android sandbox, so every test and the harness share its state.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Spinners select as on a device: a listener hears only a changed selection, after layout
        // (Robolectric's default calls it at once on every setSelection, even of the same item).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Runs before any test of the class, so the backend is already up when the first screen
        // makes a request.
        Backend.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // This package is loaded outside Robolectric's per-test class loader, so its static state
        // outlives each test's sandbox.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.fenlerel.backend")
                .build();
    }
}
