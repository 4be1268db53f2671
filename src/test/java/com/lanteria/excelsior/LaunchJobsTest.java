// J1 launch and route (DispatcherActivity), J2 first-run tour, J3 welcome screen.
package com.lanteria.excelsior;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.lanteria.excelsior.activities.ActionListActivity;
import com.lanteria.excelsior.activities.DispatcherActivity;
import com.lanteria.excelsior.activities.GettingStartedSplashActivity;
import com.lanteria.excelsior.activities.SocialActivity;
import com.lanteria.excelsior.activities.WelcomeActivity;
import com.lanteria.excelsior.testing.AppTest;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.pubsub.events.UserUnauthorizedEvent;
import com.lanteria.login.ui.activities.EmailLookupActivity;
import com.lanteria.stubserver.OrgServer;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class LaunchJobsTest extends AppTest {

    /** J1 first run + J2: the tour shows once (two pages, Skip then Got it); without a session the login opens. */
    @Test
    public void firstRunShowsTourThenLogin() {
        ActivityController<Activity> launcher = launchApp();
        assertTrue(launcher.get() instanceof DispatcherActivity);
        GettingStartedSplashActivity tour = startNext(GettingStartedSplashActivity.class);

        ViewPager pager = tour.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, tour.findViewById(R.id.tvSkip).getVisibility());
        assertEquals(View.INVISIBLE, tour.findViewById(R.id.btnGotIt).getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, tour.findViewById(R.id.tvSkip).getVisibility());
        click(tour.findViewById(R.id.btnGotIt));
        assertTrue(tour.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tour).getResultCode());

        returnTo(launcher, tour);
        nextStarted(EmailLookupActivity.class);
        // a later launch goes straight to the login: the tour is not shown again
        launchApp();
        nextStarted(EmailLookupActivity.class);
    }

    /** J1 with a session + J3: welcome with the first name, closing by itself; then settings and setup decide the home screen. */
    @Test
    public void sessionRoutesThroughWelcomeToActionListOrSocial() {
        logIn("alice@lanteria.example", "111111", "Alice Adams - Seattle");
        ActivityController<Activity> dispatcher = launchApp();
        WelcomeActivity welcome = startNext(WelcomeActivity.class);
        assertEquals("Welcome, Alice!", textOf(welcome.findViewById(R.id.tvWelcome)).trim());
        waitUntil("the welcome screen to close by itself", welcome::isFinishing);
        returnTo(dispatcher, welcome);
        nextStarted(ActionListActivity.class);
        assertTrue(dispatcher.get().isFinishing());
        waitForRequest("GET", "/api/v1/org/1/group/101/settings/");
        waitForRequest("GET", "/api/v1/org/1/group/101");

        // next launch: no welcome; with the action list turned off for the group, Social is home
        synchronized (server) { server.state.group(101).actionListEnabled = false; }
        launchApp();
        Intent social = nextStarted(SocialActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, social.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    /** J1 error: the user can't be loaded -> snackbar "Error" with "Try again", which reruns the whole dispatch. */
    @Test
    public void userLoadErrorOffersTryAgain() {
        logIn("alice@lanteria.example", "111111", "Alice Adams - Seattle");
        server.fail("GET", "/api/v1/me/", 503);
        ActivityController<Activity> dispatcher = launchApp();
        assertEquals("Error", waitForSnackbarText(dispatcher.get()));
        assertEquals("Try again", textOf(dispatcher.get().findViewById(R.id.snackbar_action)).trim());
        assertNull(shadowOf(app).getNextStartedActivity());

        server.clearFaults();
        clickSnackbarAction(dispatcher.get());
        nextStarted(WelcomeActivity.class);
    }

    /** J1 error: a user without any workspace gets a dialog, then is logged out (token deleted) and back at the login. */
    @Test
    public void noWorkspaceShowsDialogAndLogsOut() {
        logIn("frank@northwind.example", "666666");
        launchApp();
        assertTrue(waitForDialogText().contains("You do not have access to any workspace."));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitForRequest("DELETE", "/api/v1/org/");
        startNext(DispatcherActivity.class);
        nextStarted(EmailLookupActivity.class);
    }

    /** J1 setup error: the group's terms must be accepted elsewhere (451, code 101) -> dialog, then logout. */
    @Test
    public void termsRequiredElsewhereShowsDialogAndLogsOut() {
        logIn("erin@lanteria.example", "555555");
        ActivityController<Activity> dispatcher = launchApp();
        WelcomeActivity welcome = startNext(WelcomeActivity.class);
        waitUntil("the welcome screen to close by itself", welcome::isFinishing);
        returnTo(dispatcher, welcome);
        assertTrue(waitForDialogText().contains("The terms of service could not be accepted."));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitForRequest("DELETE", "/api/v1/org/1/mobile_login/token/");
        waitForRequest("DELETE", "/api/v1/org/1/push/");
        startNext(DispatcherActivity.class);
        nextStarted(EmailLookupActivity.class);
    }

    /** J1: the server no longer accepts the session (401) -> logout that keeps the push registration, back to login. */
    @Test
    public void rejectedSessionLogsOutKeepingPush() {
        logIn("alice@lanteria.example", "111111", "Alice Adams - Seattle");
        synchronized (server) {
            server.state.tokens.clear();
            // the dispatcher subscribes to the 401 event on an IO thread: the server answers its /me once it listens
            DispatcherActivity launched = (DispatcherActivity) launchApp().get();
            waitUntil("the dispatcher to listen for a rejected session", () -> listening(launched.getEventBus()));
        }
        startNext(DispatcherActivity.class);
        nextStarted(EmailLookupActivity.class);
        waitForRequest("DELETE", "/api/v1/org/1/mobile_login/token/");
        for (OrgServer.Request r : server.requests) assertFalse(r.toString(), r.path.endsWith("/push/"));
    }

    private static boolean listening(EventBus bus) {
        try {
            java.lang.reflect.Field subjects = EventBus.class.getDeclaredField("subjects");
            subjects.setAccessible(true);
            return ((java.util.Map<?, io.reactivex.subjects.Subject<?>>) subjects.get(bus)).get(UserUnauthorizedEvent.class).hasObservers();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
