/*
 * Starts the application without running its signature check by calling, through reflection, only
 * the setup steps that follow that check.
 */
package com.lornenix.android.application;

import java.lang.reflect.Method;

/**
 * The application that tests and tries run with (robolectric.properties). EntryApplication's
 * signature check stays in force and its native stand-in always refuses, so tests start behind it:
 * this runs the steps initComponents runs after the check, in the same order, and nothing else.
 */
public class TestEntryApplication extends EntryApplication {

    /**
     * Order matters: the names are invoked from first to last, matching initComponents, so a
     * renamed or reordered step must change here too.
     */
    private static final String[] STEPS_AFTER_CHECK = {"recordInstance", "initPlaceholder", "initPush",
            "initFresco", "initDataManager", "initChannel", "initVersionManager", "initToast",
            "initLogging", "initAnalytics"};

    @Override
    public void onCreate() {
        try {
            for (String step : STEPS_AFTER_CHECK) {
                // getDeclaredMethod on EntryApplication finds the private no-argument steps, which
                // setAccessible then opens for the call.
                Method method = EntryApplication.class.getDeclaredMethod(step);
                method.setAccessible(true);
                method.invoke(this);
            }
        } catch (ReflectiveOperationException e) {
            // A missing or failing step stops the application start, so a test cannot run against
            // a half-initialised app.
            throw new IllegalStateException(e);
        }
    }
}
