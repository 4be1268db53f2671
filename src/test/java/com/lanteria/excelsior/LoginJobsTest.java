// J4-J14 logging in and out, J79 moving between areas through the nav drawer.
package com.lanteria.excelsior;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.preference.PreferenceManager;
import com.google.android.material.navigation.NavigationView;
import com.lanteria.excelsior.activities.ActionListActivity;
import com.lanteria.excelsior.activities.ContactsActivity;
import com.lanteria.excelsior.activities.DispatcherActivity;
import com.lanteria.excelsior.activities.GettingStartedSplashActivity;
import com.lanteria.excelsior.activities.MailActivity;
import com.lanteria.excelsior.activities.SettingsActivity;
import com.lanteria.excelsior.activities.SocialActivity;
import com.lanteria.excelsior.activities.WelcomeActivity;
import com.lanteria.excelsior.testing.AppTest;
import com.lanteria.login.ui.activities.AcceptTosActivity;
import com.lanteria.login.ui.activities.BootstrapActivity;
import com.lanteria.login.ui.activities.EmailLookupActivity;
import com.lanteria.login.ui.activities.LoginProviderSelectionActivity;
import com.lanteria.login.ui.activities.LoginWorkspaceSelectionActivity;
import com.lanteria.login.ui.activities.OrgSelectionActivity;
import com.lanteria.stubserver.OrgServer;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class LoginJobsTest extends AppTest {
    private static final String BASE = "http://localhost:8089/";

    /** The app's task, bottom to top, as the user opened its screens. */
    private final List<ActivityController<? extends Activity>> task = new ArrayList<>();

    // ---- J4 log in end to end ----

    /** J4: email -> provider selection -> access code -> token -> /me -> workspace -> the login ends back in the app, at home. */
    @Test
    public void logInEndToEndLandsOnHome() {
        LoginProviderSelectionActivity select = lookUpTo(LoginProviderSelectionActivity.class, "alice@lanteria.example");
        assertTrue(waitForRequest("GET", "/email_lookup/").path.contains("alice"));
        waitForRequest("GET", "/api/v1/org/1/mobile_login/info/");
        View connect = waitForShown(select, R.id.mobileAccessLogin);
        assertTrue(select.findViewById(R.id.companyCredsLogin).isShown());
        assertFalse(select.findViewById(R.id.facebookLogin).isShown());
        click(connect);
        type(select.findViewById(R.id.h), "111111");
        clickMenuItem(select, R.id.q);
        clickText(next(LoginWorkspaceSelectionActivity.class), "Alice Adams - Seattle");
        BootstrapActivity bootstrap = next(BootstrapActivity.class);
        waitUntil("the login screens to finish", bootstrap::isFinishing);

        OrgServer.Request me = waitForRequest("GET", "/api/v1/me/");
        String token = me.header("X-Hearsay-Mobile-Login");
        synchronized (server) { assertEquals(1, server.state.tokens.get(token).user); }
        // finishAffinity closes the login screens; the dispatcher under them comes back and goes on
        ActivityController<? extends Activity> dispatcher = finishAffinity();
        assertTrue(dispatcher.get() instanceof DispatcherActivity);
        Activity welcome = next(WelcomeActivity.class);
        waitUntil("the welcome screen to close by itself", welcome::isFinishing);
        returnTo(dispatcher, welcome);
        nextStarted(ActionListActivity.class);
        assertEquals(token, waitForRequest("GET", "/api/v1/org/1/group/101/settings/").header("X-Hearsay-Mobile-Login"));
    }

    /** J4 errors: a malformed email -> snackbar (no lookup); unknown -> invalid-email dialog; an org with an error -> access restricted. */
    @Test
    public void emailLookupErrors() {
        EmailLookupActivity lookup = openLogin();
        lookUp(lookup, "alice@lanteria");
        assertEquals(app.getString(R.string.email_format_error), waitForSnackbarText(lookup));
        for (OrgServer.Request r : server.requests) assertFalse(r.path.startsWith("/email_lookup/"));

        waitAMoment();
        lookUp(lookup, "nobody@unknown.example");
        String invalid = waitForDialogText();
        assertTrue(invalid, invalid.contains("Invalid email") && invalid.contains("Go to website"));
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);

        waitAMoment();
        lookUp(lookup, "someone@closed.example");
        String restricted = waitForDialogText();
        assertTrue(restricted, restricted.contains("Access restricted") && restricted.contains(app.getString(R.string.email_lookup_unknown_error)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- J5 remember my email ----

    /** J5: with the switch on, the next visit of the login has the email filled in and the switch on; turned off, it is forgotten. */
    @Test
    public void rememberedEmailIsFilledOnNextVisit() {
        EmailLookupActivity lookup = openLogin();
        CompoundButton remember = lookup.findViewById(R.id.swRememberEmail);
        assertFalse(remember.isChecked());
        click(remember);
        lookUp(lookup, "carol@shared.example");
        nextStarted(OrgSelectionActivity.class);

        launchApp();
        EmailLookupActivity again = next(EmailLookupActivity.class);
        assertEquals("carol@shared.example", textOf(again.findViewById(R.id.etEmailAddress)).trim());
        assertTrue(((CompoundButton) again.findViewById(R.id.swRememberEmail)).isChecked());
        click(again.findViewById(R.id.swRememberEmail));
        click(again.findViewById(R.id.btnContinue));
        nextStarted(OrgSelectionActivity.class);

        launchApp();
        EmailLookupActivity third = next(EmailLookupActivity.class);
        assertEquals("", ((TextView) third.findViewById(R.id.etEmailAddress)).getText().toString());
        assertFalse(((CompoundButton) third.findViewById(R.id.swRememberEmail)).isChecked());
    }

    // ---- J6 pick an organisation ----

    /** J6: an email in two orgs lists both; the picked one becomes the server the login talks to. */
    @Test
    public void emailInSeveralOrgsOpensOrgPicker() {
        OrgSelectionActivity orgs = lookUpTo(OrgSelectionActivity.class, "carol@shared.example");
        waitUntil("the orgs", () -> textOf(orgs.findViewById(R.id.rvOrgSelection)).equals("Northwind Advisors\nHarbor Partners\n"));
        clickText(orgs, "Harbor Partners");
        LoginProviderSelectionActivity select = next(LoginProviderSelectionActivity.class);
        waitForRequest("GET", "/api/v1/org/3/mobile_login/info/");
        assertEquals(BASE, PreferenceManager.getDefaultSharedPreferences(app).getString("appBaseLink", null));
        waitForShown(select, R.id.linkedInLogin);
        assertTrue(select.findViewById(R.id.facebookLogin).isShown());
        assertTrue(select.findViewById(R.id.companyCredsLogin).isShown());
        assertFalse("org 3 has no access codes", select.findViewById(R.id.mobileAccessLogin).isShown());
    }

    // ---- J7 / J8 web login ----

    /** J7: a provider's web page signs the user in (its session cookie); the app turns that into a token and logs in. */
    @Test
    public void webLoginWithProviderLogsIn() throws IOException {
        LoginProviderSelectionActivity select = lookUpTo(LoginProviderSelectionActivity.class, "dan@harbor.example");
        click(waitForShown(select, R.id.linkedInLogin));
        WebView web = waitForWebView(select);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(BASE + "sso/32/?organization_id=3", url);

        // the provider's page (the WebView's part): the user signs in there, it sets the session cookie and moves on
        HttpURLConnection page = open(url + "&email=dan@harbor.example", null);
        assertEquals(200, page.getResponseCode());
        CookieManager.getInstance().setCookie(BASE, page.getHeaderField("Set-Cookie"));
        shadowOf(web).getWebViewClient().onPageStarted(web, BASE, null);

        OrgServer.Request token = waitForRequest("POST", "/api/v1/org/3/mobile_login/token/");
        assertFalse(token.body, token.body.contains("auth_code"));
        next(BootstrapActivity.class);
        synchronized (server) { assertEquals(7, server.state.tokens.values().iterator().next().user); }
        String cookies = CookieManager.getInstance().getCookie(BASE);
        assertTrue("the web session is dropped for the token: " + cookies, cookies == null || !cookies.contains("hss_usr"));
    }

    /** J8: the provider asks for HTTP credentials: the app's dialog takes them and hands them to the WebView's handler. */
    @Test
    public void httpAuthCredentialsDialogSignsIn() throws IOException {
        LoginProviderSelectionActivity select = lookUpTo(LoginProviderSelectionActivity.class, "alice@lanteria.example");
        click(waitForShown(select, R.id.companyCredsLogin));
        WebView web = waitForWebView(select);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(BASE + "sso/11/?organization_id=1", url);
        HttpURLConnection first = open(url, null);
        assertEquals(401, first.getResponseCode());
        assertEquals("Basic realm=\"Lanteria Wealth\"", first.getHeaderField("WWW-Authenticate"));

        // the WebView asks the app; on proceed it loads the page again with the credentials (its part)
        String[] given = new String[2];
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                given[0] = username;
                given[1] = password;
            }
        };
        shadowOf(web).getWebViewClient().onReceivedHttpAuthRequest(web, handler, "localhost", "Lanteria Wealth");
        String dialog = waitForDialogText();
        assertTrue(dialog, dialog.contains("Sign in") && dialog.contains("Cancel"));
        type(dialog().findViewById(R.id.etoSSOUsername), "alice@lanteria.example");
        type(dialog().findViewById(R.id.etSSOPassword), "alice-pass");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new String[] {"alice@lanteria.example", "alice-pass"}, given);

        HttpURLConnection signedIn = open(url, Base64.getEncoder().encodeToString((given[0] + ":" + given[1]).getBytes()));
        assertEquals(200, signedIn.getResponseCode());
        CookieManager.getInstance().setCookie(BASE, signedIn.getHeaderField("Set-Cookie"));
        shadowOf(web).getWebViewClient().onPageStarted(web, BASE, null);
        waitForRequest("POST", "/api/v1/org/1/mobile_login/token/");
        next(LoginWorkspaceSelectionActivity.class);
    }

    // ---- J9 access code ----

    /** J9: an org without providers asks for the access code at once; empty -> snackbar; wrong -> dialog; right -> logged in. */
    @Test
    public void accessCodeLogin() {
        OrgSelectionActivity orgs = lookUpTo(OrgSelectionActivity.class, "carol@shared.example");
        clickText(orgs, "Northwind Advisors");
        LoginProviderSelectionActivity select = next(LoginProviderSelectionActivity.class);
        View info = waitForShown(select, R.id.y);
        assertTrue(textOf(info), textOf(info).contains("localhost:8089/2/mobile"));

        clickMenuItem(select, R.id.q);
        assertEquals(app.getString(R.string.h), waitForSnackbarText(select));
        assertTrue(submit(select).isEnabled());

        type(select.findViewById(R.id.h), "999999");
        clickMenuItem(select, R.id.q);
        assertTrue(waitForDialogText().contains(app.getString(R.string.g)));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue("submit is enabled again", submit(select).isEnabled());
        synchronized (server) { assertTrue(server.state.tokens.isEmpty()); }

        type(select.findViewById(R.id.h), "333333");
        clickMenuItem(select, R.id.q);
        next(BootstrapActivity.class);
        assertTrue(waitForRequest("POST", "/api/v1/org/2/mobile_login/token/").body.contains("\"auth_code\":\"333333\""));
        synchronized (server) { assertEquals(4, server.state.tokens.values().iterator().next().user); }
    }

    // ---- J10 workspace ----

    /** J10: a user with several local workspaces picks one (the active local ones are listed); the app then works in it. */
    @Test
    public void severalWorkspacesPickOne() {
        LoginProviderSelectionActivity select = lookUpTo(LoginProviderSelectionActivity.class, "alice@lanteria.example");
        click(waitForShown(select, R.id.mobileAccessLogin));
        type(select.findViewById(R.id.h), "111111");
        clickMenuItem(select, R.id.q);
        LoginWorkspaceSelectionActivity pick = next(LoginWorkspaceSelectionActivity.class);
        View rows = pick.findViewById(R.id.rvGroups);
        waitUntil("the workspaces", () -> textOf(rows).equals("Alice Adams - Seattle\nAlice Adams - Portland\n"));
        clickText(pick, "Alice Adams - Portland");
        next(BootstrapActivity.class);

        finishAffinity();
        Activity welcome = next(WelcomeActivity.class);
        waitUntil("the welcome screen to close by itself", welcome::isFinishing);
        returnTo(task.get(0), welcome);
        waitForRequest("GET", "/api/v1/org/1/group/102/settings/");
    }

    // ---- J11 terms of service ----

    /** J11: the server wants the terms accepted (451) -> the terms screen; tick, Continue -> accepted; back in the app, home opens. */
    @Test
    public void termsOfServiceAccepted() {
        logIn("bob@lanteria.example", "222222");
        ActivityController<Activity> dispatcher = launchApp();
        Activity welcome = startNext(WelcomeActivity.class);
        waitUntil("the welcome screen to close by itself", welcome::isFinishing);
        returnTo(dispatcher, welcome);

        AcceptTosActivity tos = next(AcceptTosActivity.class);
        WebView text = tos.findViewById(R.id.webView);
        waitUntil("the terms", () -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
        synchronized (server) { assertEquals(String.join(" ", server.state.org(1).tos), shadowOf(text).getLastLoadDataWithBaseURL().data); }
        View accept = tos.findViewById(R.id.btnContinue);
        assertFalse(accept.isEnabled());
        click(tos.findViewById(R.id.checkBoxAccept));
        click(accept);
        waitForRequest("POST", "/api/v1/org/1/tos/");
        waitUntil("the terms screen to close", tos::isFinishing);
        synchronized (server) { assertTrue(server.state.tosAccepted.contains(2)); }

        returnTo(dispatcher, tos);
        nextStarted(ActionListActivity.class);
    }

    // ---- J12 / J13 / J14 logging out ----

    /** J12: Sign out in the drawer -> confirm -> push unregistered and token deleted on the server -> back at the login. */
    @Test
    public void signOutFromDrawer() {
        logIn("alice@lanteria.example", "111111", "Alice Adams - Seattle");
        Activity home = openHome();
        openDrawer(home);
        click(home.findViewById(R.id.nvSignOut));
        String confirm = waitForDialogText();
        assertTrue(confirm, confirm.contains("Are you sure you want to log out?") && confirm.contains("Log Out"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        waitForRequest("DELETE", "/api/v1/org/1/push/");
        waitForRequest("DELETE", "/api/v1/org/1/mobile_login/token/");
        synchronized (server) { assertTrue(server.state.tokens.isEmpty()); }
        assertTrue(home.isFinishing());
        startNext(DispatcherActivity.class);
        nextStarted(EmailLookupActivity.class);
    }

    /** J13: the server drops the session; the next call on a screen gets 401 -> logged out (push kept) -> back at the login. */
    @Test
    public void rejectedSessionOnAScreenLogsOut() {
        logIn("alice@lanteria.example", "111111", "Alice Adams - Seattle");
        Activity home = openHome();
        synchronized (server) { server.state.tokens.clear(); }
        openDrawerItem(home, R.id.nv_contacts_item);
        startNext(ContactsActivity.class);

        waitForRequest("DELETE", "/api/v1/org/1/mobile_login/token/");
        startNext(DispatcherActivity.class);
        nextStarted(EmailLookupActivity.class);
        for (OrgServer.Request r : server.requests) assertFalse(r.toString(), r.path.endsWith("/push/"));
    }

    /** J14: the device management turns mdmEnabled on -> notice -> OK logs out; the login then shows the MDM note. */
    @Test
    public void mdmRestrictionLogsOutAndLoginShowsNote() {
        logIn("alice@lanteria.example", "111111", "Alice Adams - Seattle");
        Activity home = openHome();
        Bundle restrictions = new Bundle();
        restrictions.putBoolean("mdmEnabled", true);
        shadowOf(app.getSystemService(RestrictionsManager.class)).setApplicationRestrictions(restrictions);
        // the system's part: it hands the change to the receivers registered for it, each with the context that
        // registered it (the screen in front); Robolectric would pass its base context, which can't host a dialog
        Intent changed = new Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED);
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(changed);
        assertEquals(1, receivers.size());
        receivers.get(0).onReceive(home, changed);

        String notice = waitForDialogText();
        assertTrue(notice, notice.contains(app.getString(R.string.mdm_required_title)) && notice.contains(app.getString(R.string.mdm_required)));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitForRequest("DELETE", "/api/v1/org/1/mobile_login/token/");

        launchApp();
        EmailLookupActivity lookup = next(EmailLookupActivity.class);
        assertTrue(lookup.findViewById(R.id.tvMdmEnabled).isShown());
    }

    // ---- J79 nav drawer ----

    /** J79: the drawer moves between the areas, each marking its own item; items follow the group settings. */
    @Test
    public void navDrawerMovesBetweenAreas() {
        logIn("alice@lanteria.example", "111111", "Alice Adams - Seattle");
        Activity home = openHome();
        assertEquals(R.id.nv_action_list_item, checkedItem(home));
        openDrawerItem(home, R.id.nv_grail_item);
        Activity mail = startNext(MailActivity.class);
        assertEquals(R.id.nv_grail_item, checkedItem(mail));
        openDrawerItem(mail, R.id.nv_social_item);
        Activity social = startNext(SocialActivity.class);
        assertEquals(R.id.nv_social_item, checkedItem(social));
        openDrawerItem(social, R.id.nv_contacts_item);
        Activity contacts = startNext(ContactsActivity.class);
        assertEquals(R.id.nv_contacts_item, checkedItem(contacts));
        openDrawerItem(contacts, R.id.nv_action_list_item);
        Intent back = nextStarted(ActionListActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        openDrawer(contacts);
        click(contacts.findViewById(R.id.nvSettings));
        startNext(SettingsActivity.class);

        // a workspace without the action list and mail: those items are hidden
        synchronized (server) {
            server.state.group(101).actionListEnabled = false;
            server.state.group(101).grailEnabledMobile = false;
        }
        launchApp();
        Activity socialHome = startNext(SocialActivity.class);
        NavigationView nav = socialHome.findViewById(R.id.navigationView);
        assertFalse(nav.getMenu().findItem(R.id.nv_action_list_item).isVisible());
        assertFalse(nav.getMenu().findItem(R.id.nv_grail_item).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.nv_social_item).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.nv_contacts_item).isVisible());
    }

    // ---- helpers ----

    /** Launcher -> tour (Skip) -> the email lookup screen. */
    private EmailLookupActivity openLogin() {
        ActivityController<Activity> dispatcher = launchApp();
        task.add(dispatcher);
        Activity tour = startNext(GettingStartedSplashActivity.class);
        click(tour.findViewById(R.id.tvSkip));
        returnTo(dispatcher, tour);
        return next(EmailLookupActivity.class);
    }

    private static void lookUp(EmailLookupActivity lookup, String email) {
        type(lookup.findViewById(R.id.etEmailAddress), email);
        click(lookup.findViewById(R.id.btnContinue));
    }

    private <T extends Activity> T lookUpTo(Class<T> screen, String email) {
        lookUp(openLogin(), email);
        return next(screen);
    }

    /** Starts the next started activity on top of the task (the one under it pauses and stops). */
    private <T extends Activity> T next(Class<T> expected) {
        Intent intent = nextStarted(expected);
        if (!task.isEmpty()) task.get(task.size() - 1).pause().stop();
        ActivityController<T> c = start(intent);
        task.add(c);
        return c.get();
    }

    /**
     * What the system does when the top screen calls finishAffinity: the screens from the top down that share its
     * task affinity (as the manifest declares it) are finished; the one under them comes back to the front.
     */
    private ActivityController<? extends Activity> finishAffinity() {
        String affinity = affinity(task.get(task.size() - 1).get());
        while (!task.isEmpty() && affinity.equals(affinity(task.get(task.size() - 1).get())))
            task.remove(task.size() - 1).destroy();
        assertFalse("finishAffinity closed the whole app", task.isEmpty());
        ActivityController<? extends Activity> below = task.get(task.size() - 1);
        below.restart().start().resume();
        waitUntil("the screen below to resume", () -> true);
        return below;
    }

    private String affinity(Activity a) {
        try {
            return app.getPackageManager().getActivityInfo(a.getComponentName(), 0).taskAffinity;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static View waitForShown(Activity a, int id) {
        waitUntil("view " + a.getResources().getResourceEntryName(id) + " to show", () -> a.findViewById(id) != null && a.findViewById(id).isShown());
        return a.findViewById(id);
    }

    private static WebView waitForWebView(Activity a) {
        WebView web = (WebView) waitForShown(a, R.id.webView);
        waitUntil("the web login to load its page", () -> shadowOf(web).getLastLoadedUrl() != null);
        return web;
    }

    private static MenuItem submit(Activity a) {
        Toolbar bar = a.findViewById(R.id.x);
        MenuItem item = bar.getMenu().findItem(R.id.q);
        return item != null ? item : shadowOf(a).getOptionsMenu().findItem(R.id.q);
    }

    private static void openDrawerItem(Activity a, int item) {
        openDrawer(a);
        NavigationView nav = a.findViewById(R.id.navigationView);
        assertTrue(nav.getMenu().findItem(item).isVisible());
        nav.getMenu().performIdentifierAction(item, 0);
        waitUntil("the drawer item to act", () -> true);
    }

    private static void openDrawer(Activity a) {
        // (without the slide: Robolectric draws no frames, so a drawer animation never settles)
        ((DrawerLayout) a.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        assertTrue(((DrawerLayout) a.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START));
    }

    private static int checkedItem(Activity a) {
        MenuItem checked = ((NavigationView) a.findViewById(R.id.navigationView)).getCheckedItem();
        return checked == null ? 0 : checked.getItemId();
    }

    /** The user pausing a moment (clicks closer than 500 ms are dropped by the app's throttle). */
    private static void waitAMoment() {
        long until = System.currentTimeMillis() + 600;
        waitUntil("a moment", () -> System.currentTimeMillis() > until);
    }

    /** A request the WebView makes (the host's part of a web login). */
    private static HttpURLConnection open(String url, String basic) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (basic != null) c.setRequestProperty("Authorization", "Basic " + basic);
        c.setInstanceFollowRedirects(false);
        c.getResponseCode();
        return c;
    }
}
