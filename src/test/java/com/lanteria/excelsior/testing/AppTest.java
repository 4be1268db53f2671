// Shared base of the job tests: the app from the manifest under Robolectric, the server replacement reset before each
// test, and the few helpers every test needs (wait for background work, follow started activities, read dialogs and
// snackbars, type and click).
package com.lanteria.excelsior.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.lanteria.excelsior.R;
import com.lanteria.excelsior.activities.MailActivity;
import com.lanteria.excelsior.activities.SocialActivity;
import com.lanteria.excelsior.app.HearsayEngageApp;
import com.lanteria.stubserver.OrgServer;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Long enough for a few round trips to the server on a loaded machine. */
    public static final long TIMEOUT_MS = 30_000;

    /** On failure, prints the app's warnings and errors (android.util.Log) and the requests the server got. */
    @Rule
    public final TestWatcher logOnFailure = new TestWatcher() {
        @Override
        protected void failed(Throwable e, Description d) {
            for (ShadowLog.LogItem l : ShadowLog.getLogs())
                if (l.type >= android.util.Log.WARN)
                    System.err.println("LOG " + l.tag + ": " + l.msg + (l.throwable == null ? "" : "\n  " + android.util.Log.getStackTraceString(l.throwable)));
            if (server != null) System.err.println("REQUESTS " + server.requests);
        }
    };

    protected OrgServer server;
    protected HearsayEngageApp app;

    @Before
    public void startServerAndApp() {
        // the app plants no Timber tree; one here makes ErrorReportingService.recordError's Timber.e show in the log
        timber.log.Timber.uprootAll();
        timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        server = OrgServer.get();
        server.reset();
        STARTED_FOR_RESULT.clear();
        // A new process shows no snackbar, but material's SnackbarManager is a static singleton here: it would still
        // hold the last test's snackbar (whose timeout went with that test's looper queue) and queue new ones behind it.
        try {
            java.lang.reflect.Field f = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Robolectric gives each test a fresh app (new onCreate, empty SharedPreferences, vault and cookies).
        app = (HearsayEngageApp) RuntimeEnvironment.getApplication();
    }

    // ---- waiting: background threads reach the server while the main looper is paused ----

    /** Runs the main looper's due tasks until cond holds; fails after TIMEOUT_MS. */
    public static void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // the looper's clock moves with the wall clock, so animations, frames and delayed posts run as on a device
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                if (cond.getAsBoolean()) return;
            } catch (NullPointerException notThereYet) {
                // a view the condition reads is not created yet (e.g. a pager's fragment): keep waiting
                if (System.currentTimeMillis() > end) throw notThereYet;
            }
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the server has received a request "METHOD path-prefix" and returns it. */
    public OrgServer.Request waitForRequest(String method, String pathPrefix) {
        OrgServer.Request[] found = new OrgServer.Request[1];
        waitUntil("request " + method + " " + pathPrefix, () -> {
            for (OrgServer.Request r : server.requests)
                if (r.method.equals(method) && r.path.startsWith(pathPrefix)) found[0] = r;
            return found[0] != null;
        });
        return found[0];
    }

    // ---- activities ----

    /** Starts the app the way the launcher does (MAIN/LAUNCHER intent from the manifest). */
    public ActivityController<Activity> launchApp() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launcher);
        return start(launcher);
    }

    /** Creates, starts and resumes the activity an intent names (as the system does for a started intent). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity the app starts, checks its class and returns its intent (not started). */
    public Intent nextStarted(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        waitUntil("an activity to be started (expected " + expected.getSimpleName() + ")",
                () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits for the next started activity of that class and starts it. */
    public <T extends Activity> T startNext(Class<T> expected) {
        return AppTest.<T>start(nextStarted(expected)).get();
    }

    /** Activities started for a result (with their request codes) whose result has not been delivered yet. */
    private static final java.util.Map<Intent.FilterComparison, Integer> STARTED_FOR_RESULT = new java.util.HashMap<>();

    /**
     * The caller comes back to the front after the activity it started finished: it was paused and stopped when that
     * one opened, now it restarts, gets the result (onActivityResult) and resumes, in the platform's order.
     */
    public static void returnTo(ActivityController<? extends Activity> caller, Activity finished) {
        assertEquals("the started activity must have finished", true, finished.isFinishing());
        // Robolectric's restart() is the platform's performRestart, which starts the activity too (no second start())
        caller.pause().stop().restart();
        // only a start with a request code >= 0 gets a result back; the starts are kept so that a screen further
        // down (started before this one) still gets its result when the user comes back to it
        for (ShadowActivity.IntentForResult r; (r = shadowOf(caller.get()).getNextStartedActivityForResult()) != null; )
            STARTED_FOR_RESULT.put(new Intent.FilterComparison(r.intent), r.requestCode);
        Integer requestCode = STARTED_FOR_RESULT.remove(new Intent.FilterComparison(finished.getIntent()));
        if (requestCode != null && requestCode >= 0)
            shadowOf(caller.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        caller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- what the user sees ----

    /** Text of every visible TextView under root, in layout order, joined by "\n". */
    public static String textOf(View root) {
        StringBuilder sb = new StringBuilder();
        collectText(root, sb);
        return sb.toString();
    }

    private static void collectText(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectText(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The latest dialog still showing (framework or AppCompat), or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Waits for a showing dialog and returns all its text (title, message, buttons). */
    public static String waitForDialogText() {
        waitUntil("a dialog", () -> dialog() != null);
        return textOf(dialog().getWindow().getDecorView());
    }

    /** Clicks a dialog button (DialogInterface.BUTTON_POSITIVE / NEGATIVE / NEUTRAL). */
    public static void clickDialogButton(int which) {
        Dialog d = dialog();
        assertNotNull("no dialog showing", d);
        View b = d instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
        click(b);
    }

    /** Waits for a snackbar in the activity and returns its text. */
    public static String waitForSnackbarText(Activity a) {
        TextView[] t = new TextView[1];
        waitUntil("a snackbar", () -> (t[0] = a.findViewById(com.google.android.material.R.id.snackbar_text)) != null);
        return t[0].getText().toString();
    }

    /** Clicks the action of the snackbar showing in the activity. */
    public static void clickSnackbarAction(Activity a) {
        click(a.findViewById(com.google.android.material.R.id.snackbar_action));
    }

    // ---- logging in (through the app's own login screens, with the seeded users' access codes) ----

    /**
     * Logs in from a fresh app the way a user does with an access code: launcher, tour (Skip), email, then on each
     * screen that asks: the org / workspace named in picks, "connect device", the code. Returns once the login
     * flow has handed back to the dispatcher (BootstrapActivity finished), with the session stored by the app.
     */
    public void logIn(String email, String code, String... picks) {
        java.util.List<ActivityController<Activity>> screens = new java.util.ArrayList<>();
        ActivityController<Activity> dispatcher = launchApp();
        screens.add(dispatcher);
        ActivityController<Activity> tour = start(nextStarted(com.lanteria.excelsior.activities.GettingStartedSplashActivity.class));
        click(tour.get().findViewById(com.lanteria.excelsior.R.id.tvSkip));
        returnTo(dispatcher, tour.get());
        tour.pause().stop().destroy();
        ActivityController<Activity> lookupScreen = start(nextStarted(com.lanteria.login.ui.activities.EmailLookupActivity.class));
        screens.add(lookupScreen);
        Activity lookup = lookupScreen.get();
        type(lookup.findViewById(com.lanteria.excelsior.R.id.etEmailAddress), email);
        click(lookup.findViewById(com.lanteria.excelsior.R.id.btnContinue));
        java.util.List<String> toPick = new java.util.ArrayList<>(java.util.Arrays.asList(picks));
        while (true) {
            Intent[] next = new Intent[1];
            waitUntil("the next login screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
            ActivityController<Activity> c = start(next[0]);
            screens.add(c);
            Activity a = c.get();
            if (a instanceof com.lanteria.login.ui.activities.BootstrapActivity) {
                waitUntil("the login to finish", a::isFinishing);
                // BootstrapActivity ends with ActivityCompat.finishAffinity: the login screens go (own task affinity); the
                // dispatcher under them would route on: here it goes too, and openHome() launches the app anew
                for (ActivityController<Activity> done : screens) done.pause().stop().destroy();
                return;
            } else if (a instanceof com.lanteria.login.ui.activities.LoginProviderSelectionActivity) {
                View field = a.findViewById(com.lanteria.excelsior.R.id.h);
                waitUntil("the access code field or provider buttons", () -> field.isShown()
                        || a.findViewById(com.lanteria.excelsior.R.id.mobileAccessLogin) != null);
                if (!field.isShown()) click(a.findViewById(com.lanteria.excelsior.R.id.mobileAccessLogin));
                type(field, code);
                clickMenuItem(a, com.lanteria.excelsior.R.id.q);
            } else {
                // org or workspace picker
                assertEquals("nothing left to pick on " + a.getClass().getSimpleName(), false, toPick.isEmpty());
                clickText(a, toPick.remove(0));
            }
        }
    }

    /**
     * After logIn: launches the app as a returning user and follows the dispatcher (welcome screen, which closes by
     * itself, then group settings and setup) to the home screen it starts, which is started and returned.
     */
    public Activity openHome() {
        ActivityController<Activity> dispatcher = launchApp();
        Activity welcome = startNext(com.lanteria.excelsior.activities.WelcomeActivity.class);
        waitUntil("the welcome screen to close by itself", welcome::isFinishing);
        returnTo(dispatcher, welcome);
        Intent[] next = new Intent[1];
        waitUntil("the home screen to be started", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return start(next[0]).get();
    }

    /** Alice's Seattle workspace with the action list turned off: the dispatcher lands on Social, whose post library is shown. */
    public SocialActivity openSocial() {
        logIn("alice@lanteria.example", "111111", "Alice Adams - Seattle");
        synchronized (server) { server.state.group(101).actionListEnabled = false; }
        SocialActivity social = (SocialActivity) openHome();
        RecyclerView list = social.findViewById(R.id.postLibraryRecyclerView);
        waitUntil("the post library", () -> list.getChildCount() > 0);
        return social;
    }

    /** Alice's Seattle workspace (group 101: verified email account with a signature): Mail picked in the nav drawer. */
    public ActivityController<MailActivity> openMail() {
        logIn("alice@lanteria.example", "111111", "Alice Adams - Seattle");
        return openMail(openHome());
    }

    /** Picks Mail in the home screen's nav drawer. */
    public ActivityController<MailActivity> openMail(Activity home) {
        ((DrawerLayout) home.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        clickText(home, "Mail");
        return start(nextStarted(MailActivity.class));
    }

    // ---- acting ----

    /** Clicks the view showing exactly this text (or its nearest clickable parent, e.g. a list row). */
    public static void clickText(Activity a, String text) {
        View[] v = new View[1];
        waitUntil("a view showing \"" + text + "\"", () -> (v[0] = findText(a.getWindow().getDecorView(), text)) != null);
        View target = v[0];
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        click(target);
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Clicks an options-menu item (in the toolbar or the action bar); a disabled item does nothing, as on a device. */
    public static void clickMenuItem(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        android.view.Menu menu = shadowOf(a).getOptionsMenu();
        androidx.appcompat.widget.Toolbar bar = findToolbar(a.getWindow().getDecorView());
        if (bar != null && bar.getMenu().findItem(id) != null) menu = bar.getMenu();
        assertNotNull("no options menu", menu);
        assertNotNull("no menu item " + id, menu.findItem(id));
        menu.performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static androidx.appcompat.widget.Toolbar findToolbar(View v) {
        if (v instanceof androidx.appcompat.widget.Toolbar) return (androidx.appcompat.widget.Toolbar) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                androidx.appcompat.widget.Toolbar t = findToolbar(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        return null;
    }

    public static void click(View v) {
        assertNotNull("view to click is missing", v);
        assertEquals("view is not enabled", true, v.isEnabled());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(View v, String text) {
        ((TextView) v).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
