/*
 * Drives Robolectric activities by hand. start and back hand an intent to launch, and follow keeps
 * polling the shadow application for newly requested activities, launching each one and pausing
 * the others. All waiting goes through settle, which sleeps real time for background threads and
 * then advances the paused main looper. frames, waitFor, await, reported and backOut are loops of
 * settle, each capped by a step count. The screen helpers lay the decor out at 1080 by 1920 before
 * reading texts, finding a tap target or drawing.
 */
package com.lornenix.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lornenix.android.ui.entry.EntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Plays the host for the start command and the tests: starts the app as a user does (the launcher
 * activity, or a link), behind the signature check (TestEntryApplication), against the API server
 * stand-in; starts each activity the app asks for, pausing the one below, and lets background work
 * and the main thread's posts run.
 */
public class AppHost {

    /**
     * The phone size used for every measure, layout and frame bitmap.
     */
    public static final int WIDTH = 1080, HEIGHT = 1920;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller in launch order, finished ones included. current and backOut read it from
     * the end.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public AppHost() {
        // frames (endless loading animations) come only as the clock is stepped
        ShadowChoreographer.setPaused(true);
        // a phone's user touches the screen: no view holds key focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        TestServer.get();
    }

    /** Starts the app from the launcher (link null or empty) or from a link, and follows it. */
    public Activity start(String link) {
        // A null or empty link means a launcher start. Either intent is pointed at EntryActivity
        // explicitly.
        Intent intent = link == null || link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setClassName(app, EntryActivity.class.getName());
        launch(intent);
        return follow(4000);
    }

    /** Starts what the app asked for, until it has asked for nothing new for the given time. */
    public Activity follow(long quietMillis) {
        // quiet goes back to 0 after each launch and the loop adds 100 before testing.
        // follow(4000) therefore returns after 40 steps with no request, or 39 after a launch.
        for (long quiet = 0; quiet < quietMillis; quiet += 100) {
            settle(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
                quiet = 0;
            } else if (next != null) {
                System.out.println("started outside the app: " + next);
            }
        }
        return current();
    }

    public Activity current() {
        // The last launched activity, even if it is finishing. It throws if nothing has been
        // started yet.
        return started.get(started.size() - 1).get();
    }

    /** The back key on the current screen, as a user presses it (the screens handle it in onKeyDown). */
    public Activity back() {
        Activity activity = current();
        // Both the down and the up are dispatched, so screens that act on either one see a
        // complete key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return follow(1000);
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        // Every earlier activity still alive is paused and stopped. Those already finishing are
        // destroyed as well, much as the system would do.
        for (ActivityController<? extends Activity> controller : started) {
            Activity activity = controller.get();
            if (!activity.isDestroyed()) {
                if (activity.isFinishing()) {
                    controller.pause().stop().destroy();
                } else {
                    controller.pause().stop();
                }
            }
        }
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("-> " + type.getSimpleName() + (intent.getData() != null ? " " + intent.getData() : ""));
            // setup runs the new activity through create, start and resume to visible before it
            // becomes current.
            started.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets background work finish and delivers what it posts to the main thread. */
    public void settle(long millis) {
        try {
            // Real sleep is half the span, giving io threads time. The main looper then runs
            // everything due within the full span of virtual time.
            Thread.sleep(millis / 2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lays the screen out at a phone's size, so what is on screen can be told from what is not. */
    public static View layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, WIDTH, HEIGHT);
        return decor;
    }

    /** The texts on screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only views actually on screen count: shown, with a non-empty visible rectangle. This
        // requires layout to have run first.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first and parent before children, so the order follows the view tree.
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    public static void savePng(View view, File file) throws IOException {
        // The view must already have a size, because the bitmap is built from its width and
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * How many events of the given id the API server has kept, waiting (up to 5 s) until there are
     * at least the given number: the app reports each event in the background.
     */
    public long reported(String eventId, long atLeast) {
        long count = 0;
        // Up to 50 checks 100 ms apart, about 5 s. The last count is returned even if it is below
        // atLeast, so the caller has to compare.
        for (int i = 0; i < 50; i++) {
            count = TestServer.get().reports().stream()
                    .filter(event -> eventId.equals(event.get("eventId").getAsString())).count();
            if (count >= atLeast) {
                break;
            }
            settle(100);
        }
        return count;
    }

    /** Taps the text on screen (the view showing it, or its nearest clickable parent), as a user does. */
    public static void tap(View root, String text) {
        // Lays the tree out itself, because find only matches views with a visible area.
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        View view = find(root, text);
        // Climbs from the matching text to the first clickable ancestor. Reaching the top with
        // none makes view null.
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap shows " + text + " in " + texts(root));
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the middle of a laid-out view as a finger does: through its window, so what lies on top gets it. */
    public void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates. A view 200 wide at x 100 is tapped at 200.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sent to the root view, so whatever covers that point receives the touch. The up comes 50
        // ms after the down by event time.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(100);
    }

    /** Lets things happen until the condition holds (15 s at most), and fails if it never does. */
    public void waitFor(BooleanSupplier condition) {
        // 150 steps of 100 ms is 15 s. The condition is checked again afterwards, so a late true
        // still passes.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            settle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets things happen until the text is on screen (5 s at most); returns the texts then. */
    public List<String> await(Activity activity, String text) {
        // Returns the texts whether or not the wanted one appeared, leaving the check to the
        // caller.
        for (int i = 0; i < 50 && !texts(layout(activity)).contains(text); i++) {
            settle(100);
        }
        return texts(layout(activity));
    }

    /** Lets time pass frame by frame, drawing the screen, so that scrollers and swipes run on. */
    public void frames(Activity activity, long millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888));
        // One frame every 50 ms, so frames(activity, 600) draws 12 frames.
        for (long t = 0; t < millis; t += 50) {
            settle(50);
            layout(activity).draw(canvas);
        }
    }

    /** A slow finger drag over the view, dy pixels down (negative: up, towards a list's end). */
    public void drag(Activity activity, View view, int dy) {
        int[] at = new int[2];
        layout(activity);
        view.getLocationInWindow(at);
        // A downward drag starts 50 px below the view's top, and an upward one 50 px above its
        // bottom, so the whole move stays over the view.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + (dy > 0 ? 50 : view.getHeight() - 50);
        View decor = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 21; i++) {
            // Event 0 is the down and event 21 the up. Events 1 to 20 move by dy/20 each, so dy =
            // -400 moves 20 px per step.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + dy * Math.min(i, 20) / 20f, 0));
            // A 20 ms pause between moves, and 300 ms after the last move before the finger lifts.
            settle(i == 20 ? 300 : 20);
        }
    }

    /**
     * back() on a screen that slides itself out (swipe-back): its frames run until it has gone.
     * Returns the screen the user sees then.
     */
    public Activity backOut() {
        Activity activity = current();
        back();
        // Runs up to 20 rounds of 50 ms frames, about 1 s, while the screen is not yet finishing.
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            frames(activity, 50);
        }
        // Returns the most recent screen that is not finishing, or null if every screen is
        // finishing.
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isFinishing()) {
                return started.get(i).get();
            }
        }
        return null;
    }
}
