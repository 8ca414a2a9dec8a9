package jp.co.zennolor.panasonicavc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.zennolor.panasonicavc.view.activity.HomeActivity;

/**
 * Plays the part of the Android system for the tests and the start command: starts the activities
 * the app asks for, runs the main looper and its clock beside the app's background threads, and
 * reads what is on screen.
 */
public class AppDriver {
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Class<?>> started = new ArrayList<>();
    /** The intents the app sent to other apps (browser, viewers, ...), oldest first. */
    public final List<Intent> external = new ArrayList<>();
    /** The permission requests the user has answered. */
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    public AppDriver() {
        // as on a device, the public Download folder lies in the external storage directory
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
    }

    public Activity launchFromLauncher() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /**
     * A first launch from the launcher up to Home against the catalog server at {@code baseUrl}:
     * allows or denies analytics, accepts or declines push, and waits for the catalog to load.
     */
    public HomeActivity firstLaunch(String baseUrl, boolean allow) {
        useCatalogServer(baseUrl);
        launchFromLauncher();
        runUntil(() -> screenText().contains(app.getString(R.string.text_confirm_analytics)), 20000);
        click(app.getString(allow ? R.string.action_grant : R.string.action_deny));
        runUntil(() -> screenText().contains(app.getString(R.string.push_permit)), 20000);
        click(app.getString(allow ? R.string.push_yes : R.string.push_no));
        return runUntilShown(HomeActivity.class, 30000);
    }

    /** Points the app's catalog API and product detail pages at the catalog server at {@code baseUrl}. */
    public static void useCatalogServer(String baseUrl) {
        System.setProperty("catalog.api.url", baseUrl);
        System.setProperty("catalog.detail.url", baseUrl + "webview/detail/");
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            for (ActivityController<? extends Activity> below : stack) {
                if (!below.get().isFinishing()) below.pause().stop();
            }
            started.add(cls);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            stack.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How many times an activity of {@code cls} has been started. */
    public int startedCount(Class<?> cls) {
        int n = 0;
        for (Class<?> c : started) if (c == cls) n++;
        return n;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the app for {@code millis} of its clock, starting and finishing activities as it asks. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += 50) step();
    }

    /** Runs the app until {@code done} holds; fails after {@code millis} of its clock. */
    public void runUntil(BooleanSupplier done, long millis) {
        for (long t = 0; !done.getAsBoolean(); t += 50) {
            if (t > millis) throw new AssertionError("timed out on " + current() + "\n" + screenText());
            step();
        }
    }

    public <T extends Activity> T runUntilShown(Class<T> cls, long millis) {
        runUntil(() -> cls.isInstance(current()), millis);
        return cls.cast(current());
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
            } else {
                external.add(next);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                controller.pause().stop().destroy();
                if (i == stack.size() && !stack.isEmpty()) stack.get(i - 1).restart().resume();
            }
        }
    }

    /** Destroys every activity, as the system does when the app's process ends. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.remove(i);
            controller.pause().stop().destroy();
        }
    }

    public List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) shown.add(dialog);
        }
        return shown;
    }

    /** The texts on screen: the current activity's, then each dialog's, then the system's permission prompt. */
    public String screenText() {
        StringBuilder sb = new StringBuilder();
        if (current() != null) texts(current().getWindow().getDecorView(), sb);
        for (Dialog dialog : dialogs()) {
            sb.append("[dialog]\n");
            texts(dialog.getWindow().getDecorView(), sb);
        }
        ShadowActivity.PermissionsRequest asked = askedPermission();
        if (asked != null) sb.append("[permission] ").append(asked.requestedPermissions[0]).append("\nAllow\nDon't allow\n");
        return sb.toString();
    }

    /** The permission request of the current activity that the user has not answered yet, or null. */
    private ShadowActivity.PermissionsRequest askedPermission() {
        ShadowActivity.PermissionsRequest request = current() == null ? null : shadowOf(current()).getLastRequestedPermission();
        for (ShadowActivity.PermissionsRequest done : answered) if (done == request) return null;
        return request;
    }

    private static void texts(View view, StringBuilder sb) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    /**
     * Clicks the shown view whose text is {@code text}, in the dialogs first, then in the activity; one
     * that is not clickable is tapped at its centre, as a finger does.
     */
    public void click(String text) {
        ShadowActivity.PermissionsRequest asked = askedPermission();
        if (asked != null && text.matches("(?i)Allow|Don't allow")) {
            answer(current(), asked, text.equalsIgnoreCase("Allow"));
            step();
            return;
        }
        View view = shown(text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on screen:\n" + screenText());
        if (view.isClickable()) view.performClick();
        else tap(view);
        step();
    }

    /** A finger held on the shown view whose text is {@code text}, at its centre, until a long press is taken, then lifted. */
    public void longPress(String text) {
        View view = shown(text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on screen:\n" + screenText());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        run(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        step();
    }

    /** Whether {@code text} is on screen, in any case: a text, the word on an image button, or a permission prompt's answer. */
    public boolean shows(String text) {
        return askedPermission() != null && text.matches("(?i)Allow|Don't allow") || shown(text) != null;
    }

    private View shown(String text) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs()) roots.add(dialog.getWindow().getDecorView());
        roots.add(current().getWindow().getDecorView());
        for (View root : roots) {
            View view = find(root, text, true);
            if (view != null) return view;
        }
        return null;
    }

    /** ACTION_DOWN then ACTION_UP at the centre of {@code view}, dispatched to the window it is in. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The {@code cellClass} list cell of the current activity that shows exactly {@code text}, case and all. */
    public <T extends View> T listCell(String text, Class<T> cellClass) {
        View found = find(current().getWindow().getDecorView(), text, false);
        if (found == null) throw new AssertionError("no \"" + text + "\" on screen:\n" + screenText());
        while (!cellClass.isInstance(found)) found = (View) found.getParent();
        return cellClass.cast(found);
    }

    /**
     * The first shown view under {@code view} whose text is {@code text}, in any case if {@code ignoreCase};
     * an image button's text is the word it shows, its content description.
     */
    private static View find(View view, String text, boolean ignoreCase) {
        if (!view.isShown()) return null;
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof ImageButton ? view.getContentDescription() : null;
        if (shown != null && (ignoreCase ? text.equalsIgnoreCase(shown.toString()) : text.contentEquals(shown))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, ignoreCase);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps {@code view} and returns the intent it sends, without starting it. */
    public Intent tapAndTakeIntent(View view) {
        view.performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        run(100);
        return sent;
    }

    /** As the system does when the user allows {@code permission}, which {@code activity} asked for last. */
    public void grantAskedPermission(Activity activity, String permission) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        answer(activity, request, true);
    }

    private void answer(Activity activity, ShadowActivity.PermissionsRequest request, boolean allow) {
        answered.add(request);
        if (allow) shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /** Draws the current activity, and each dialog centred over it, into a PNG file. */
    public void screenshot(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog dialog : dialogs()) {
            View view = dialog.getWindow().getDecorView();
            canvas.drawColor(0x88000000);
            canvas.save();
            canvas.translate((decor.getWidth() - view.getWidth()) / 2f, (decor.getHeight() - view.getHeight()) / 2f);
            canvas.clipRect(0, 0, view.getWidth(), view.getHeight());
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
