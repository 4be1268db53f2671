// J64-J78: feedback, rate prompt, settings and workspace switch, privacy policy, biometric lock, device security,
// push notifications and token, deep links, offline banner, analytics identify, crash reporting.
package com.lanteria.excelsior;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.biometrics.BiometricManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.lanteria.excelsior.activities.*;
import com.lanteria.excelsior.services.notifications.FCMMessageHandler;
import com.lanteria.excelsior.testing.AppTest;
import com.lanteria.excelsior.viewmodels.SocialViewModel;
import com.lanteria.login.services.ConnectivityChangeService;
import com.lanteria.login.ui.activities.EmailLookupActivity;
import com.lanteria.stubserver.OrgServer;
import com.lanteria.stubserver.State;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

// Heap's SDK only starts in an app its Gradle plugin instrumented, so J77 looks at what reaches it through a shadow
@Config(instrumentedPackages = "com.heapanalytics.android")
public class AppServicesJobsTest extends AppTest {

    // ---- helpers ----

    private static final String SEATTLE = "Alice Adams - Seattle", PORTLAND = "Alice Adams - Portland";

    /**
     * As AppTest.openHome, returning the home screen's controller (to send the app to the background and back); the
     * screens that finished on the way are stopped and destroyed, as the system does, so only the home screen is left.
     */
    private ActivityController<Activity> openHomeScreen() {
        ActivityController<Activity> dispatcher = launchApp();
        ActivityController<Activity> welcome = start(nextStarted(WelcomeActivity.class));
        waitUntil("the welcome screen to close by itself", welcome.get()::isFinishing);
        returnTo(dispatcher, welcome.get());
        welcome.pause().stop().destroy();
        Intent[] next = new Intent[1];
        waitUntil("the home screen to be started", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(dispatcher.get().isFinishing());
        dispatcher.pause();
        ActivityController<Activity> home = start(next[0]);
        dispatcher.stop().destroy();
        return home;
    }

    /** Opens the settings from a screen's drawer. */
    private ActivityController<SettingsActivity> openSettingsFrom(Activity screen) {
        ((DrawerLayout) screen.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START);
        click(screen.findViewById(R.id.nvSettings));
        return start(nextStarted(SettingsActivity.class));
    }

    /** Alice on Seattle (group 101): home screen, then settings from its drawer. */
    private ActivityController<SettingsActivity> openSettings() {
        logIn("alice@lanteria.example", "111111", SEATTLE);
        return openSettingsFrom(openHome());
    }

    private FeedbackActivity openFeedback() {
        click(openSettings().get().findViewById(R.id.tvLeaveFeedback));
        return startNext(FeedbackActivity.class);
    }

    /** The app's FCM service as the system creates it for a message or a token. */
    private static FCMMessageHandler fcmService() {
        return Robolectric.buildService(FCMMessageHandler.class).create().get();
    }

    /** An FCM data message; the server's payload travels under the "data" key. */
    private static RemoteMessage push(String type, String alert) {
        return new RemoteMessage.Builder("push@fcm.googleapis.com").addData("data",
                "{\"messageType\":\"" + type + "\",\"organizationId\":1,\"groupId\":101,\"alert\":\"" + alert + "\"}").build();
    }

    /** Plays FCM issuing a token: it keeps the token in its instance-id store, then calls the app's onNewToken. */
    private void fcmIssuesToken(String token) throws Exception {
        String sender = FirebaseApp.getInstance().getOptions().getGcmSenderId();
        int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|" + sender + "|*",
                "{\"token\":\"" + token + "\",\"appVersion\":\"" + version + "\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        fcmService().onNewToken(token);
    }

    private int count(String method, String path) {
        return (int) server.requests.stream().filter(r -> r.method.equals(method) && r.path.startsWith(path)).count();
    }

    // ---- J64 feedback ----

    /** J64: typed feedback -> POST with the text, with device details when the box is ticked -> snackbar, field cleared. */
    @Test
    public void sendFeedback() {
        FeedbackActivity feedback = openFeedback();
        type(feedback.findViewById(R.id.et_feedback_message), "Love the action list");
        clickMenuItem(feedback, R.id.menu_send);
        assertEquals(app.getString(R.string.feedback_success), waitForSnackbarText(feedback));
        assertEquals("", textOf(feedback.findViewById(R.id.et_feedback_message)));
        JsonObject sent;
        synchronized (server) { sent = server.state.feedback.get(0); }
        assertEquals("Love the action list", sent.get("body").getAsString());
        assertEquals(1, sent.get("org").getAsInt());
        assertFalse(sent.has("model"));

        click(feedback.findViewById(R.id.cb_share_anonymously));
        type(feedback.findViewById(R.id.et_feedback_message), "Works on my phone");
        clickMenuItem(feedback, R.id.menu_send);
        waitUntil("the second feedback", () -> { synchronized (server) { return server.state.feedback.size() == 2; } });
        synchronized (server) { sent = server.state.feedback.get(1); }
        assertEquals("Works on my phone", sent.get("body").getAsString());
        assertEquals(android.os.Build.MODEL, sent.get("model").getAsString());
        assertEquals(android.os.Build.VERSION.SDK_INT, sent.get("sdk").getAsInt());
        assertTrue(sent.get("app_version").getAsString(), sent.get("app_version").getAsString().startsWith("1.0 (1) "));
    }

    /** J64 errors: blank text sends nothing; a server error shows the error snackbar and keeps the text. */
    @Test
    public void feedbackBlankOrRejected() {
        FeedbackActivity feedback = openFeedback();
        type(feedback.findViewById(R.id.et_feedback_message), "   ");
        clickMenuItem(feedback, R.id.menu_send);
        server.fail("POST", "/api/v1/org/1/feedback/android/", 500);
        type(feedback.findViewById(R.id.et_feedback_message), "Please add dark mode");
        clickMenuItem(feedback, R.id.menu_send);
        assertEquals(app.getString(R.string.feedback_error), waitForSnackbarText(feedback));
        assertEquals("Please add dark mode", textOf(feedback.findViewById(R.id.et_feedback_message)).trim());
        assertEquals(1, count("POST", "/api/v1/org/1/feedback/"));
        synchronized (server) { assertTrue(server.state.feedback.isEmpty()); }
    }

    // ---- J65 rate prompt ----

    /** Alice on Seattle with the action list off (Social is home), on a device where the app was installed 11 days ago and opened 10 times. */
    private Activity socialAfterTenLaunches() {
        app.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 11L * 24 * 3600 * 1000)
                .putInt("android_rate_launch_times", 10).commit();
        logIn("alice@lanteria.example", "111111", SEATTLE);
        synchronized (server) { server.state.group(101).actionListEnabled = false; }
        Activity social = openHome();
        assertTrue(social instanceof SocialActivity);
        assertEquals(app.getString(R.string.dialog_enjoying_excelsior_message), waitForDialogText().split("\n")[0]);
        return social;
    }

    /** J65 yes: the library's own rate dialog follows. */
    @Test
    public void ratePromptYesShowsRateDialog() {
        socialAfterTenLaunches();
        android.app.Dialog prompt = dialog();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the rate dialog", () -> dialog() != null && dialog() != prompt);
        String text = textOf(dialog().getWindow().getDecorView());
        assertTrue(text, text.contains(app.getString(hotchemi.android.rate.R.string.rate_dialog_title)));
    }

    /** J65 no: the feedback dialog follows, the prompt is not shown again, and its yes opens the feedback screen. */
    @Test
    public void ratePromptNoOffersFeedback() {
        socialAfterTenLaunches();
        android.app.Dialog prompt = dialog();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        waitUntil("the feedback dialog", () -> dialog() != null && dialog() != prompt);
        String text = textOf(dialog().getWindow().getDecorView());
        assertTrue(text, text.contains(app.getString(R.string.dialog_send_us_feedback_message)));
        assertFalse(app.getSharedPreferences("android_rate_pref_file", 0).getBoolean("android_rate_is_agree_show_dialog", true));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        nextStarted(FeedbackActivity.class);
    }

    // ---- J66-J68 settings ----

    /** J66: settings show the workspace name and the organisation's photo. */
    @Test
    public void settingsShowWorkspaceAndPhoto() {
        SettingsActivity settings = openSettings().get();
        assertEquals(SEATTLE, textOf(settings.findViewById(R.id.workspaceName)).trim());
        waitForRequest("GET", "/img/org-1.png");
        waitUntil("the photo", () -> ((ImageView) settings.findViewById(R.id.ivPhoto)).getDrawable() != null);
    }

    /** J67: picking another workspace changes the session's group, registers push for it, and later calls use it. */
    @Test
    public void switchWorkspace() throws Exception {
        fcmIssuesToken("fcm-token-1");
        ActivityController<SettingsActivity> settings = openSettings();
        waitForRequest("POST", "/api/v1/org/1/push/");
        int pushes = count("POST", "/api/v1/org/1/push/");
        click(settings.get().findViewById(R.id.cvWorkspace));
        GroupSelectionActivity picker = startNext(GroupSelectionActivity.class);
        assertEquals(SEATTLE + "\n" + PORTLAND + "\n", textOf(picker.findViewById(R.id.recyclerView)));
        clickText(picker, PORTLAND);
        assertTrue(picker.isFinishing());
        returnTo(settings, picker);
        assertEquals(PORTLAND, textOf(settings.get().findViewById(R.id.workspaceName)).trim());
        waitUntil("push registered again", () -> count("POST", "/api/v1/org/1/push/") == pushes + 1);
        synchronized (server) { assertEquals("fcm-token-1", server.state.push.get(0).installId); }

        NavigationView nav = settings.get().findViewById(R.id.navigationView);
        nav.getMenu().performIdentifierAction(R.id.nv_social_item, 0);
        startNext(SocialActivity.class);
        waitForRequest("GET", "/api/v1/org/1/group/102/");
    }

    /** J68: the privacy policy opens in a custom tab. */
    @Test
    public void privacyPolicyOpensInCustomTab() {
        SettingsActivity settings = openSettings().get();
        click(settings.findViewById(R.id.tvPrivacyPolicy));
        Intent tab = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://company.example/privacy-policy/", tab.getDataString());
        assertTrue(tab.hasExtra(androidx.browser.customtabs.CustomTabsIntent.EXTRA_SESSION));
    }

    // ---- J69 / J70 biometric lock and device security ----

    /** Alice on Portland (biometric, timeout shortened to 1 s) on a device with or without a fingerprint sensor / a secure lock. */
    private ActivityController<Activity> portlandHome(boolean fingerprint, boolean secureLock) {
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(fingerprint);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(secureLock);
        synchronized (server) { server.state.group(102).securityTimeout = 1; }
        logIn("alice@lanteria.example", "111111", PORTLAND);
        return openHomeScreen();
    }

    /** The user leaves the app (Home), waits past the timeout and comes back: the app asks to unlock. */
    private BiometricAuthActivity returnAfterTimeout(ActivityController<Activity> home) {
        home.pause().stop();
        long back = System.currentTimeMillis() + 2500;
        waitUntil("time to pass in the background", () -> System.currentTimeMillis() > back);
        home.restart().resume();
        BiometricAuthActivity lock = startNext(BiometricAuthActivity.class);
        shadowOf(lock).setIsTaskRoot(false); // it opened in the app's task, above the home screen
        return lock;
    }

    /** J69: back after the timeout -> biometric prompt -> success -> back in the app. */
    @Test
    public void biometricUnlockAfterTimeout() {
        ActivityController<Activity> home = portlandHome(true, true);
        assertTrue(home.get() instanceof SocialActivity);
        BiometricAuthActivity lock = returnAfterTimeout(home);
        waitUntil("the biometric prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        assertEquals(app.getString(R.string.unlock_hearsay_social), ShadowBiometricPrompt.getCurrentPrompt().getTitle());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitUntil("the lock screen to close", lock::isFinishing);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** J69: the prompt's "login with email" button logs out. */
    @Test
    public void biometricNegativeButtonLogsOut() {
        returnAfterTimeout(portlandHome(true, true));
        waitUntil("the biometric prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        android.hardware.biometrics.BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
        assertEquals(app.getString(R.string.login_with_email), prompt.getNegativeButtonText());
        // the system's prompt UI: the user taps its negative button
        Object button = ReflectionHelpers.getField(prompt, "mNegativeButtonInfo");
        java.util.concurrent.Executor executor = ReflectionHelpers.getField(button, "executor");
        DialogInterface.OnClickListener listener = ReflectionHelpers.getField(button, "listener");
        executor.execute(() -> listener.onClick(null, DialogInterface.BUTTON_NEGATIVE));
        waitForRequest("DELETE", "/api/v1/org/1/mobile_login/token/");
        startNext(DispatcherActivity.class);
        nextStarted(EmailLookupActivity.class);
    }

    /** J69: no fingerprint sensor but a secure lock -> the device credential screen; its OK unlocks. */
    @Test
    public void deviceCredentialUnlocksWithoutBiometrics() {
        BiometricAuthActivity lock = returnAfterTimeout(portlandHome(false, true));
        ShadowActivity.IntentForResult credential = shadowOf(lock).getNextStartedActivityForResult();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, credential.intent.getAction());
        shadowOf(lock).receiveResult(credential.intent, Activity.RESULT_OK, null);
        waitUntil("the lock screen to close", lock::isFinishing);
    }

    /** J70: a biometric workspace on a device without any secure lock -> block screen -> security settings -> re-checked on return. */
    @Test
    public void deviceWithoutSecureLockIsBlocked() {
        ActivityController<Activity> block = portlandHome(false, false);
        assertTrue(block.get() instanceof BiometricRequiredActivity);
        click(block.get().findViewById(R.id.i));
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        block.pause().stop().restart().resume();
        assertFalse(block.get().isFinishing());
        // the user set a screen lock in the settings, then came back
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        block.pause().stop().restart().resume();
        assertTrue(block.get().isFinishing());
        nextStarted(DispatcherActivity.class);
    }

    // ---- J71-J73 push ----

    /** J71: a push with data shows a notification titled with its alert; tapping opens the app; one without data shows nothing. */
    @Test
    public void pushShowsNotificationThatOpensTheApp() throws Exception {
        logIn("alice@lanteria.example", "111111", SEATTLE);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        fcmService().onMessageReceived(new RemoteMessage.Builder("push@fcm.googleapis.com").addData("alert", "x").build());
        assertEquals(0, shadowOf(notifications).size());
        fcmService().onMessageReceived(push("3103", "Chloe Martin is a new lead"));
        Notification n = shadowOf(notifications).getNotification(3103);
        assertEquals("Chloe Martin is a new lead", n.extras.getString(Notification.EXTRA_TITLE));
        n.contentIntent.send();
        startNext(DispatcherActivity.class);
        nextStarted(WelcomeActivity.class);
    }

    /** J72: a 3700 push fetches the group settings and applies them, silently. */
    @Test
    public void reloadConfigPushAppliesGroupSettings() {
        logIn("alice@lanteria.example", "111111", SEATTLE);
        Activity home = openHome();
        NavigationView nav = home.findViewById(R.id.navigationView);
        assertTrue(nav.getMenu().findItem(R.id.nv_grail_item).isVisible());
        synchronized (server) { server.state.group(101).grailEnabledMobile = false; }
        int fetches = count("GET", "/api/v1/org/1/group/101/settings/");
        FCMMessageHandler fcm = fcmService();
        fcm.onMessageReceived(push("3700", ""));
        waitUntil("the settings to be applied", () -> !fcm.getGroupSettings().getGrailEnabledMobile());
        assertEquals(fetches + 1, count("GET", "/api/v1/org/1/group/101/settings/"));
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        NavigationView settingsNav = openSettingsFrom(home).get().findViewById(R.id.navigationView);
        assertFalse(settingsNav.getMenu().findItem(R.id.nv_grail_item).isVisible());
    }

    /** J73: a new FCM token while logged in is registered with the server. */
    @Test
    public void newPushTokenIsRegistered() throws Exception {
        logIn("alice@lanteria.example", "111111", SEATTLE);
        fcmIssuesToken("fcm-token-2");
        OrgServer.Request r = waitForRequest("POST", "/api/v1/org/1/push/");
        assertTrue(r.body, r.body.contains("\"install_id\":\"fcm-token-2\""));
        synchronized (server) {
            State.Push p = server.state.push.get(0);
            assertEquals("android", p.platform);
            assertEquals(Integer.valueOf(1), p.user);
        }
    }

    // ---- J74 / J75 deep links ----

    /** The user taps a link in another app: the system resolves it to the app's filter and starts that activity. */
    private void openLink(String url) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull("no activity for " + url, target);
        Activity a = start(link.setClassName(target.activityInfo.packageName, target.activityInfo.name)).get();
        assertTrue(a instanceof DeepLinkActivity);
        assertTrue(a.isFinishing());
    }

    /** J74: a suggested-post link opens the app on Social, which opens the publisher with that post. */
    @Test
    public void deepLinkOpensSuggestedPost() {
        logIn("alice@lanteria.example", "111111", SEATTLE);
        openHome();
        openLink("https://app.example/1/group/101/content/oc/9101/");
        startNext(DispatcherActivity.class);
        Intent social = nextStarted(SocialActivity.class);
        assertEquals(9101, social.getIntExtra("suggestedContentId", 0));
        // the publisher settings load from onCreate and the post from onResume; the post opens the publisher once both are in
        ActivityController<SocialActivity> opening = Robolectric.buildActivity(SocialActivity.class, social).create().start();
        waitUntil("the publisher settings", () -> new ViewModelProvider(opening.get()).get(SocialViewModel.class)
                .getPublisherConfigStateLiveData().getValue() != null);
        opening.postCreate(null).resume().visible();
        waitForRequest("GET", "/api/v1/org/1/group/101/suggested/9101/");
        PublisherActivity publisher = startNext(PublisherActivity.class);
        String message;
        synchronized (server) { message = server.state.content(9101).message; }
        assertTrue(textOf(publisher.getWindow().getDecorView()).contains(message));
    }

    /** J75: the launch link with a token opens the app's home (Social for this workspace). */
    @Test
    public void deepLinkLaunchesApp() {
        logIn("alice@lanteria.example", "111111", SEATTLE);
        openHome();
        synchronized (server) { server.state.group(101).actionListEnabled = false; }
        openLink("https://app.example/mobile/launch_app/social/?token=ghost-1");
        Intent dispatcher = nextStarted(DispatcherActivity.class);
        assertTrue(dispatcher.getBooleanExtra("is_deep_link_flag", false));
        start(dispatcher);
        assertEquals(0, nextStarted(SocialActivity.class).getIntExtra("suggestedContentId", 0));
    }

    // ---- J76 offline banner ----

    /** The OS: the network changes, the connectivity broadcast goes out, and the job the receiver queued runs. */
    private void networkBecomes(boolean connected) throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        app.sendBroadcast(change);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.job.JobScheduler jobs = app.getSystemService(android.app.job.JobScheduler.class);
        assertNotNull("no connectivity job queued", jobs.getPendingJob(2000));
        // the scheduler runs the queued work in the service, then forgets the job and stops the service
        ServiceController<ConnectivityChangeService> service = Robolectric.buildService(ConnectivityChangeService.class).create();
        java.lang.reflect.Method work = androidx.core.app.JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service.get(), change);
        jobs.cancel(2000);
        service.destroy();
    }

    /** J76: going offline shows the banner on the open screen; back online hides it. */
    @Test
    public void offlineBanner() throws Exception {
        logIn("alice@lanteria.example", "111111", SEATTLE);
        Activity home = openHome();
        View banner = home.findViewById(R.id.g);
        assertEquals(View.GONE, banner.getVisibility());
        networkBecomes(false);
        waitUntil("the offline banner", () -> banner.getVisibility() == View.VISIBLE);
        networkBecomes(true);
        waitUntil("the banner to hide", () -> banner.getVisibility() == View.GONE);
    }

    // ---- J77 analytics ----

    /** Records what reaches Heap's public API (its SDK can't start without its build plugin). */
    @Implements(com.heapanalytics.android.Heap.class)
    public static class HeapRecorder {
        static String identity;
        static final Map<String, String> userProperties = new HashMap<>();

        @Implementation
        protected static void identify(String id) { identity = id; }

        @Implementation
        protected static void addUserProperties(Map<String, String> properties) { userProperties.putAll(properties); }
    }

    /** J77: when the user loads, the analytics identity is the user id with the org and workspace as properties. */
    @Test
    @Config(shadows = HeapRecorder.class)
    public void analyticsIdentifiesUser() {
        HeapRecorder.identity = null;
        HeapRecorder.userProperties.clear();
        logIn("alice@lanteria.example", "111111", SEATTLE);
        launchApp();
        nextStarted(WelcomeActivity.class);
        assertEquals("1", HeapRecorder.identity);
        Map<String, String> expected = new HashMap<>();
        expected.put("orgName", "Lanteria Wealth");
        expected.put("orgId", "1");
        expected.put("workspaceId", "101");
        assertEquals(expected, HeapRecorder.userProperties);
    }

    // ---- J78 crash and error reporting ----

    /** J78: an error the app records (the feedback POST failing) reaches Crashlytics, with the id of the failed request. */
    @Test
    public void errorsAreRecordedToCrashlytics() {
        FeedbackActivity feedback = openFeedback();
        server.fail("POST", "/api/v1/org/1/feedback/android/", 500);
        type(feedback.findViewById(R.id.et_feedback_message), "Crash me");
        clickMenuItem(feedback, R.id.menu_send);
        waitForSnackbarText(feedback);
        OrgServer.Request failed = waitForRequest("POST", "/api/v1/org/1/feedback/android/");
        JsonObject[] event = new JsonObject[1];
        waitUntil("the error in Crashlytics", () -> (event[0] = crashlyticsEvent("retrofit2.adapter.rxjava2.HttpException")) != null);
        JsonObject app = event[0].getAsJsonObject("app");
        assertEquals("HTTP 500 Internal Server Error", app.getAsJsonObject("execution").getAsJsonObject("exception").get("reason").getAsString());
        // the session id key stays unset: no login leaves a "sessionid" cookie (the web login's cookies go with the token)
        assertTrue(app.get("customAttributes").toString(),
                app.get("customAttributes").toString().contains("{\"key\":\"requestid\",\"value\":\"" + failed.requestId + "\"}"));
    }

    /** The non-fatal event Crashlytics keeps for upload (files of its open session) whose exception has this type. */
    private JsonObject crashlyticsEvent(String exceptionType) {
        File sessions = new File(app.getFilesDir(), ".com.google.firebase.crashlytics.files.v2:" + app.getPackageName() + "/open-sessions");
        File[] dirs = sessions.listFiles();
        for (File dir : dirs == null ? new File[0] : dirs)
            for (File f : dir.listFiles((d, name) -> name.startsWith("event")))
                try {
                    JsonObject e = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(f.toPath()))).getAsJsonObject();
                    if (exceptionType.equals(e.getAsJsonObject("app").getAsJsonObject("execution").getAsJsonObject("exception").get("type").getAsString()))
                        return e;
                } catch (Exception incomplete) {
                    // being written
                }
        return null;
    }
}
