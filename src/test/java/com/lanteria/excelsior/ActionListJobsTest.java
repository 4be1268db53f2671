// J15-J27: the action list (ActionListActivity) after login, against the server replacement's cards of every type.
package com.lanteria.excelsior;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.lanteria.excelsior.activities.ActionListActivity;
import com.lanteria.excelsior.activities.FollowUpActivity;
import com.lanteria.excelsior.activities.MailActivity;
import com.lanteria.excelsior.activities.PreviewPostActivity;
import com.lanteria.excelsior.activities.WebContactActivity;
import com.lanteria.excelsior.activities.WelcomeActivity;
import com.lanteria.excelsior.testing.AppTest;
import com.lanteria.stubserver.OrgServer;
import com.lanteria.stubserver.State;
import java.text.ParsePosition;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class ActionListJobsTest extends AppTest {
    private static final String ACTIONABLE = "/api/v1/org/1/group/101/actionable/";
    private static final String POST_9101 = "Markets closed higher today. Call me to talk about your plan.";

    private ActivityController<Activity> listScreen;
    private Activity list;

    /** Alice logs in to Seattle (group 101) and opens the app: the dispatcher starts the action list as home. */
    private void openActionList() {
        logIn("alice@lanteria.example", "111111", "Alice Adams - Seattle");
        ActivityController<Activity> dispatcher = launchApp();
        Activity welcome = startNext(WelcomeActivity.class);
        waitUntil("the welcome screen to close by itself", welcome::isFinishing);
        returnTo(dispatcher, welcome);
        listScreen = start(nextStarted(ActionListActivity.class));
        list = listScreen.get();
    }

    private void waitForCards() {
        waitUntil("the cards", () -> list.findViewById(R.id.svActionLists).isShown());
    }

    /** The card of a list (action_urgent_actions_list / action_actions_list) showing this text. */
    private View card(int listId, String text) {
        return row(list.findViewById(listId), text);
    }

    /** The row of a RecyclerView showing this text. */
    private static View row(RecyclerView rv, String text) {
        View[] row = new View[1];
        waitUntil("a card showing " + text, () -> {
            for (int i = 0; i < rv.getChildCount(); i++)
                if (textOf(rv.getChildAt(i)).contains(text)) row[0] = rv.getChildAt(i);
            return row[0] != null;
        });
        return row[0];
    }

    private String urgent() { return textOf(list.findViewById(R.id.action_urgent_actions_list)); }

    private String weekly() { return textOf(list.findViewById(R.id.action_actions_list)); }

    private String label(int id) { return textOf(list.findViewById(id)).trim(); }

    private long count(String method, String path) {
        return server.requests.stream().filter(r -> r.method.equals(method) && r.path.equals(path)).count();
    }

    /** The last request "METHOD path" the server answered. */
    private OrgServer.Request last(String method, String path) {
        return server.requests.stream().filter(r -> r.method.equals(method) && r.path.equals(path)).reduce((a, b) -> b).get();
    }

    /** Requests that change something (anything but GET; images and the config may still be loading). */
    private long changes() {
        return server.requests.stream().filter(r -> !r.method.equals("GET")).count();
    }

    /** The next intent the app started for another app (no component: ACTION_VIEW, custom tab). */
    private Intent nextViewIntent() {
        Intent[] next = new Intent[1];
        waitUntil("an intent for another app", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, next[0].getAction());
        assertNull(next[0].getComponent());
        return next[0];
    }

    /** A second tap on the same card control only counts after the app's 500 ms click throttle. */
    private static void afterThrottle() {
        long end = System.currentTimeMillis() + 600;
        waitUntil("the click throttle", () -> System.currentTimeMillis() > end);
    }

    private State.Card serverCard(int id) {
        synchronized (server) {
            return server.state.cards.stream().filter(c -> c.id == id).findFirst().get();
        }
    }

    // ---------------------------------------------------------------- J15 view the action list

    /** J15: urgent cards and this week's cards from the server, each under its counted header; video posts are dropped. */
    @Test
    public void actionListShowsUrgentAndWeeklyCardsUnderCountedHeaders() {
        synchronized (server) { server.state.assets.removeIf(a -> a.id == 1005); }  // no email account: connect-mail card
        openActionList();
        waitForCards();
        assertEquals("4 urgent actions", label(R.id.tvUrgentActionsLabel));
        String urgent = urgent();
        assertTrue(urgent, urgent.contains("New lead from your website\n") && urgent.contains("Chloe Martin\nView details\nFollow up"));
        assertTrue(urgent, urgent.contains("Suggested campaign\nNEWYear-end planning\n"));
        assertTrue(urgent, urgent.contains("Complete your annual compliance training.\nStart training"));
        assertTrue(urgent, urgent.contains("Connect your email account to send email campaigns.\nStart now"));

        assertEquals("2 actions for this week", label(R.id.tvActionForWeekLabel));
        String weekly = weekly();
        assertTrue(weekly, weekly.startsWith("Schedule your posts\n"));
        assertTrue(weekly, weekly.contains(POST_9101) && weekly.contains("Five ways to plan for retirement."));
        assertFalse(weekly, weekly.contains("Watch our market minute."));  // the reminder's video post
        assertTrue(weekly, weekly.endsWith("Allow access to your contacts to find people on this device.\nAllow access\n"));
        assertFalse(list.findViewById(R.id.groupEmptyActions).isShown());
        assertEquals(1, count("GET", ACTIONABLE));
    }

    /**
     * J15 empty: nothing open on the server but the connect-mail card, which the app drops while email is off for
     * the group, and contacts access granted -> the empty state, no headers.
     */
    @Test
    public void actionListWithNothingToDoShowsEmptyState() {
        synchronized (server) {
            server.state.assets.removeIf(a -> a.id == 1005);
            server.state.group(101).grailEnabledMobile = false;
            server.state.cards.stream().filter(c -> c.group == 101 && c.id != 8005).forEach(c -> c.status = "done");
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        openActionList();
        waitUntil("the empty state", () -> list.findViewById(R.id.groupEmptyActions).isShown());
        waitForRequest("GET", ACTIONABLE);
        assertTrue(list.findViewById(R.id.ivNoActions).isShown());
        assertFalse(list.findViewById(R.id.svActionLists).isShown());
        assertFalse(list.findViewById(R.id.groupError).isShown());
    }

    /** J15 error: the list can't be loaded -> error group; Try again loads it again and shows the cards. */
    @Test
    public void actionListLoadErrorThenTryAgainShowsCards() {
        server.fail("GET", ".*/actionable/", 503);
        openActionList();
        waitUntil("the error group", () -> list.findViewById(R.id.btnTryAgain).isShown());
        assertFalse(list.findViewById(R.id.svActionLists).isShown());

        server.clearFaults();
        click(list.findViewById(R.id.btnTryAgain));
        waitForCards();
        assertFalse(list.findViewById(R.id.btnTryAgain).isShown());
        assertEquals("3 urgent actions", label(R.id.tvUrgentActionsLabel));
        assertEquals(2, count("GET", ACTIONABLE));
    }

    // ---------------------------------------------------------------- J16, J17 new lead

    /** J16: View details shows the lead (no request); its menu's follow-up sent from there closes it, back on the list. */
    @Test
    public void newLeadDetailsThenFollowUpFromThem() {
        openActionList();
        click(card(R.id.action_urgent_actions_list, "Chloe Martin").findViewById(R.id.btnViewDetails));
        long before = changes();
        ActivityController<Activity> details = start(nextStarted(WebContactActivity.class));
        assertEquals("Chloe Martin", textOf(details.get().findViewById(R.id.tv_name)).trim());
        assertEquals("Architect", textOf(details.get().findViewById(R.id.tv_job_title)).trim());
        assertEquals(before, changes());

        clickMenuItem(details.get(), R.id.nfc_menu_create_lead);
        FollowUpActivity followUp = startNext(FollowUpActivity.class);
        clickMenuItem(followUp, R.id.menu_send);
        waitUntil("the follow-up to be sent", followUp::isFinishing);
        returnTo(details, followUp);
        assertTrue(details.get().isFinishing());
        returnTo(listScreen, details.get());
        assertEquals("New lead added", waitForSnackbarText(list));
    }

    /**
     * J17: Follow up shows the prepared email; Send posts it (a failure leaves the screen open, sending again works);
     * back on the list: snackbar, and the reloaded list no longer has the lead.
     */
    @Test
    public void followUpSendsEmailToNewLead() {
        openActionList();
        click(card(R.id.action_urgent_actions_list, "Chloe Martin").findViewById(R.id.btnFollowUp));
        FollowUpActivity followUp = startNext(FollowUpActivity.class);
        assertEquals("Chloe Martin", textOf(followUp.findViewById(R.id.tv_contact_name)).trim());
        assertEquals("Great to hear from you", textOf(followUp.findViewById(R.id.tv_title)).trim());
        assertEquals("Hi Chloe, thank you for reaching out. When would be a good time to talk?",
                textOf(followUp.findViewById(R.id.tv_content)).trim());

        server.fail("POST", ".*/actionable/new_lead/mail/", 500);
        clickMenuItem(followUp, R.id.menu_send);
        waitForRequest("POST", ACTIONABLE + "new_lead/mail/");
        waitUntil("the progress to end", () -> !followUp.findViewById(R.id.pbLoading).isShown());
        assertFalse(followUp.isFinishing());

        server.clearFaults();
        clickMenuItem(followUp, R.id.menu_send);
        waitUntil("the follow-up to be sent", followUp::isFinishing);
        OrgServer.Request post = last("POST", ACTIONABLE + "new_lead/mail/");
        JsonObject body = JsonParser.parseString(post.body).getAsJsonObject();
        assertEquals("lead-8001", body.get("referent_id").getAsString());
        assertEquals(4003, body.getAsJsonArray("contacts").get(0).getAsJsonObject().get("contact_id").getAsInt());
        synchronized (server) {
            assertEquals("follow_up", server.state.outbox.get(0).kind);
            assertEquals("chloe.martin@mail.example", server.state.outbox.get(0).to);
        }
        returnTo(listScreen, followUp);
        assertEquals("New lead added", waitForSnackbarText(list));
        waitUntil("the reloaded list without the lead", () -> count("GET", ACTIONABLE) == 2 && !urgent().contains("Chloe Martin"));
    }

    // ---------------------------------------------------------------- J18 dismiss

    /**
     * J18: the dismiss confirmation; Cancel sends nothing; a failed dismissal shows the error group; Dismiss deletes
     * the card: snackbar, and the list reloads without it.
     */
    @Test
    public void dismissCardAfterConfirmation() {
        openActionList();
        waitForCards();
        View lead = card(R.id.action_urgent_actions_list, "Chloe Martin");
        click(lead.findViewById(R.id.ivDismiss));
        assertEquals("Dismiss this action?\nThis action will be removed from your list.\nCancel\nDismiss\n", waitForDialogText());
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertNull(dialog());
        afterThrottle();
        for (OrgServer.Request r : server.requests) assertNotEquals(r.toString(), "DELETE", r.method);

        server.fail("DELETE", ".*/actionable/8001/", 500);
        click(lead.findViewById(R.id.ivDismiss));
        waitForDialogText();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the error group", () -> list.findViewById(R.id.btnTryAgain).isShown());
        assertEquals("open", serverCard(8001).status);

        server.clearFaults();
        afterThrottle();
        click(lead.findViewById(R.id.ivDismiss));
        waitForDialogText();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Action dismissed", waitForSnackbarText(list));
        assertEquals("dismissed", serverCard(8001).status);
        waitUntil("the reloaded list without the lead", () -> count("GET", ACTIONABLE) == 2
                && label(R.id.tvUrgentActionsLabel).equals("2 urgent actions") && !urgent().contains("Chloe Martin"));
        assertFalse(list.findViewById(R.id.btnTryAgain).isShown());
    }

    // ---------------------------------------------------------------- J19 connect mail

    /** J19: the connect-mail card's Start now opens Mail, which offers the account setup. */
    @Test
    public void connectMailCardOpensMailSetup() {
        synchronized (server) { server.state.assets.removeIf(a -> a.id == 1005); }
        openActionList();
        click(card(R.id.action_urgent_actions_list, "Connect your email account").findViewById(R.id.btnStartNow));
        MailActivity mail = startNext(MailActivity.class);
        waitUntil("the email setup", () -> mail.findViewById(R.id.layoutSetupMail).isShown());
    }

    // ---------------------------------------------------------------- J20, J21 campaign card

    /**
     * J20: Subscribe posts the campaign's accounts; a server error gives an error snackbar and the card back with
     * its button; the next Subscribe works: snackbar, card gone, header counts down.
     */
    @Test
    public void subscribeToSuggestedCampaign() {
        openActionList();
        waitForCards();
        View campaign = card(R.id.action_urgent_actions_list, "Year-end planning");
        assertTrue(textOf(campaign).contains("Scheduled for "));

        server.fail("POST", ".*/subscriptions/", 500);
        click(campaign.findViewById(R.id.btnSubscribe));
        assertEquals("Something went wrong", waitForSnackbarText(list));
        waitUntil("the card back with its button", () -> {
            View back = card(R.id.action_urgent_actions_list, "Year-end planning");
            return back.findViewById(R.id.btnSubscribe).isShown() && !back.findViewById(R.id.listProgressbar).isShown();
        });
        synchronized (server) { assertTrue(server.state.campaignOptIns.isEmpty()); }

        server.clearFaults();
        afterThrottle();
        click(card(R.id.action_urgent_actions_list, "Year-end planning").findViewById(R.id.btnSubscribe));
        waitUntil("the card to go", () -> !urgent().contains("Year-end planning"));
        assertEquals("Change completed", waitForSnackbarText(list));
        assertEquals("2 urgent actions", label(R.id.tvUrgentActionsLabel));
        OrgServer.Request post = waitForRequest("POST", ACTIONABLE + "campaign/8501/subscriptions/");
        assertEquals("{\"asset_ids\":[1001,1002]}", post.body);
        synchronized (server) { assertEquals(1, server.state.campaignOptIns.size()); }
        assertEquals("done", serverCard(8003).status);
    }

    /** J20 + J15 empty: subscribing to the only open card leaves nothing to do -> the empty state. */
    @Test
    public void subscribingToLastCardShowsEmptyState() {
        synchronized (server) {
            server.state.assets.removeIf(a -> a.id == 1005);
            server.state.group(101).grailEnabledMobile = false;
            server.state.cards.stream().filter(c -> c.group == 101 && c.id != 8003 && c.id != 8005).forEach(c -> c.status = "done");
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        openActionList();
        waitForCards();
        click(card(R.id.action_urgent_actions_list, "Year-end planning").findViewById(R.id.btnSubscribe));
        waitUntil("the empty state", () -> list.findViewById(R.id.groupEmptyActions).isShown());
        assertFalse(list.findViewById(R.id.svActionLists).isShown());
    }

    /**
     * J21: the campaign card's link image opens the next content's link in a custom tab. Once that card view is
     * bound to picture content, as when the list recycles it, its image opens nothing.
     */
    @Test
    public void campaignNextContentLinkOpensCustomTab() {
        openActionList();
        View campaign = card(R.id.action_urgent_actions_list, "Year-end planning");
        click(campaign.findViewById(R.id.listCampaignImageView));
        Intent tab = nextViewIntent();
        assertEquals("http://localhost:8089/pages/retirement-guide", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        synchronized (server) { serverCard(8003).campaign.nextContent = 9103; }
        listScreen.pause().resume();
        RecyclerView rv = list.findViewById(R.id.action_urgent_actions_list);
        RecyclerView.ViewHolder recycled = rv.getChildViewHolder(campaign);
        int position = recycled.getAdapterPosition();
        waitUntil("the card bound to the picture content", () -> {
            rv.getAdapter().bindViewHolder(recycled, position);
            return textOf(recycled.itemView).contains("Our Seattle team");
        });
        afterThrottle();
        click(recycled.itemView.findViewById(R.id.listCampaignImageView));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- J22 corporate URL

    /** J22: the URL card's button opens its URL and marks the card done on the server; the card goes. */
    @Test
    public void corporateUrlCardOpensUrlAndIsDone() {
        openActionList();
        waitForCards();
        click(card(R.id.action_urgent_actions_list, "Complete your annual compliance training.").findViewById(R.id.btnUrlAction));
        assertEquals("http://localhost:8089/pages/compliance-training", nextViewIntent().getDataString());
        OrgServer.Request patch = waitForRequest("PATCH", ACTIONABLE + "8004/");
        assertEquals("{\"status\":\"done\"}", patch.body);
        assertEquals("done", serverCard(8004).status);
        waitUntil("the card to go", () -> !urgent().contains("compliance training"));
        assertEquals("2 urgent actions", label(R.id.tvUrgentActionsLabel));
    }

    // ---------------------------------------------------------------- J23-J26 publish reminder

    /**
     * J23: Schedule posts one entry per post, each on local midnight of the day shown on it (tomorrow, the day
     * after); a server error gives an error snackbar and the card back; then snackbar, card gone, posts scheduled.
     */
    @Test
    public void scheduleWeeksPublishReminders() {
        openActionList();
        waitForCards();
        server.fail("POST", ".*/actionable/publish_reminder/", 500);
        click(card(R.id.action_actions_list, "Schedule your posts").findViewById(R.id.btnSchedule));
        assertEquals("Something went wrong", waitForSnackbarText(list));
        waitUntil("the card back", () -> card(R.id.action_actions_list, "Schedule your posts").findViewById(R.id.btnSchedule).isShown());

        server.clearFaults();
        afterThrottle();
        click(card(R.id.action_actions_list, "Schedule your posts").findViewById(R.id.btnSchedule));
        waitUntil("the card to go", () -> !weekly().contains("Schedule your posts"));
        assertEquals("Reminder scheduled", waitForSnackbarText(list));
        assertEquals("1 action for this week", label(R.id.tvActionForWeekLabel));

        OrgServer.Request post = last("POST", ACTIONABLE + "publish_reminder/");
        JsonArray body = JsonParser.parseString(post.body).getAsJsonArray();
        assertEquals(2, body.size());
        for (int i = 0; i < 2; i++) {
            JsonObject entry = body.get(i).getAsJsonObject();
            assertEquals(i == 0 ? 9101 : 9102, entry.get("organization_content_id").getAsInt());
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, i + 1);
            day.set(Calendar.HOUR_OF_DAY, 0); day.set(Calendar.MINUTE, 0); day.set(Calendar.SECOND, 0); day.set(Calendar.MILLISECOND, 0);
            try {
                assertEquals(day.getTime(), ISO8601Utils.parse(entry.get("publish_on_date").getAsString(), new ParsePosition(0)));
            } catch (java.text.ParseException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals("done", serverCard(8002).status);
        synchronized (server) { assertEquals(2, server.state.posts.stream().filter(p -> "scheduled".equals(p.status)).count()); }
    }

    /** J24: dropping a post is local; dropping the last one asks to dismiss the whole card, which deletes it. */
    @Test
    public void dropPostsFromReminderThenDismissIt() {
        openActionList();
        waitForCards();
        long before = changes();
        RecyclerView posts = card(R.id.action_actions_list, "Schedule your posts").findViewById(R.id.rvPosts);
        click(row(posts, POST_9101).findViewById(R.id.ivDismiss));
        waitUntil("the post to go", () -> !weekly().contains(POST_9101));
        assertTrue(weekly().contains("Five ways to plan for retirement."));
        assertEquals(before, changes());

        click(row(posts, "Five ways to plan for retirement.").findViewById(R.id.ivDismiss));
        assertEquals("Dismiss this action?\nThis action will be removed from this week's list.\nCancel\nDismiss\n", waitForDialogText());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitForRequest("DELETE", ACTIONABLE + "8002/");
        assertEquals("Action dismissed", waitForSnackbarText(list));
        waitUntil("the reloaded list without the reminder", () -> count("GET", ACTIONABLE) == 2 && !weekly().contains("Schedule your posts"));
    }

    /** J25: tapping a reminder post previews it with the icons of the config's accounts on the post's networks. */
    @Test
    public void previewReminderPostShowsItsNetworks() {
        openActionList();
        waitForCards();
        // the publisher config the preview needs: the dispatcher loaded it once, the action list loads its own
        waitUntil("the action list's publisher config", () -> count("GET", "/api/v1/org/1/group/101") == 2);
        afterThrottle();
        clickText(list, POST_9101);
        PreviewPostActivity preview = startNext(PreviewPostActivity.class);
        assertEquals(POST_9101, textOf(preview.findViewById(R.id.tvPostMessage)).trim());
        assertFalse(textOf(preview.findViewById(R.id.tvPostDate)).trim().isEmpty());
        // accounts: facebook, linkedin, twitter, instagram, google_my_business; the post: facebook, linkedin, twitter
        assertTrue(preview.findViewById(R.id.ivFacebook).isShown());
        assertTrue(preview.findViewById(R.id.ivLinkedIn).isShown());
        assertTrue(preview.findViewById(R.id.ivTwitter).isShown());
        assertFalse(preview.findViewById(R.id.ivInstagram).isShown());
        assertFalse(preview.findViewById(R.id.ivGoogleMyBusiness).isShown());
        assertFalse(preview.findViewById(R.id.ivSites).isShown());
    }

    /** J26: a reminder post's link preview opens the link in a custom tab. */
    @Test
    public void reminderPostLinkOpensCustomTab() {
        openActionList();
        RecyclerView posts = card(R.id.action_actions_list, "Schedule your posts").findViewById(R.id.rvPosts);
        click(row(posts, "Five ways to plan for retirement.").findViewById(R.id.cvLinkPreview));
        Intent tab = nextViewIntent();
        assertEquals("http://localhost:8089/pages/retirement-guide", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    // ---------------------------------------------------------------- J27 contacts card

    /** J27 allow: the card asks for contacts access; once granted, the next load (back from the request) has no card. */
    @Test
    public void allowContactsAccessRemovesCard() {
        openActionList();
        waitForCards();
        click(card(R.id.action_actions_list, "Allow access").findViewById(R.id.btnAllow));
        ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, request.requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        listScreen.pause().resume();  // the system's permission dialog covered the screen
        waitUntil("the reloaded list without the card", () -> count("GET", ACTIONABLE) == 2 && !weekly().contains("Allow access"));
        assertEquals("1 action for this week", label(R.id.tvActionForWeekLabel));
    }

    /** J27 hide: the card's close hides it and the list reloads without it; it stays hidden on later loads. */
    @Test
    public void hideContactsCardStaysHidden() {
        openActionList();
        waitForCards();
        click(card(R.id.action_actions_list, "Allow access").findViewById(R.id.ivDismissContactAccess));
        waitUntil("the reloaded list without the card", () -> count("GET", ACTIONABLE) == 2 && !weekly().contains("Allow access"));
        assertNull(shadowOf(list).getLastRequestedPermission());

        listScreen.pause().stop().restart().start().resume();  // the user leaves and comes back
        waitUntil("another load", () -> count("GET", ACTIONABLE) == 3 && label(R.id.tvActionForWeekLabel).equals("1 action for this week"));
        assertFalse(weekly().contains("Allow access"));
    }
}
