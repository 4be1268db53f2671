// J34-J42: Mail from the nav drawer: the account state, connecting and verifying the email account, the email
// campaigns, a campaign's details and emails, and adding or removing its subscribers from business and device contacts.
package com.lanteria.excelsior;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.lanteria.excelsior.activities.AddSubscribersActivity;
import com.lanteria.excelsior.activities.CampaignDetailsActivity;
import com.lanteria.excelsior.activities.EmailPreviewActivity;
import com.lanteria.excelsior.activities.MailActivity;
import com.lanteria.excelsior.fragments.PreviousEmailsFragment;
import com.lanteria.excelsior.fragments.ScheduledEmailsFragment;
import com.lanteria.excelsior.testing.AppTest;
import com.lanteria.excelsior.testing.DeviceContacts;
import com.lanteria.stubserver.OrgServer;
import com.lanteria.stubserver.State;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Each test drives the Mail screens against the inherited stub server. Every read or change of
 * server.state happens inside synchronized (server), so it holds the same lock as any other code
 * that synchronizes on that object.
 */
public class MailJobsTest extends AppTest {
    /**
     * These are the v1 and v2 path prefixes of group 101 in org 1. Request checks append an
     * endpoint to one of them, for example G2 + "/email/1005/settings/signatures/".
     */
    private static final String G1 = "/api/v1/org/1/group/101", G2 = "/api/v2/org/1/group/101";

    /** Which of the four sections is showing; fails if more than one is. */
    private static String section(Activity a) {
        // found stays null until a shown section is met, and a second shown section fails the
        // assertNull. The result is the single visible section, or null when none shows, as on the
        // load error screen.
        String found = null;
        // ids and names are parallel arrays: ids[i] is reported as names[i], so both must keep the
        // same order and length.
        int[] ids = {R.id.layoutSetupMail, R.id.layoutVerifyEmail, R.id.layoutSignatureRequired, R.id.vpMail};
        String[] names = {"setup", "verify", "signature", "tabs"};
        for (int i = 0; i < ids.length; i++)
            if (a.findViewById(ids[i]).isShown()) {
                assertNull("two sections showing: " + found + " and " + names[i], found);
                found = names[i];
            }
        return found;
    }

    /** Buttons take one click per 500 ms (throttleFirst): the user's next tap comes after that. */
    private static void nextTap() {
        // The wait is measured with System.currentTimeMillis, so real time passes. 600 ms leaves
        // 100 ms beyond the 500 ms throttle window.
        long end = System.currentTimeMillis() + 600;
        waitUntil("the next tap", () -> System.currentTimeMillis() > end);
    }

    /**
     * This reads the error the TextInputLayout with id til currently shows. A null result means no
     * error is set, which the tests use to show that a field passed its check.
     */
    private static String error(Activity a, int til) {
        CharSequence e = ((TextInputLayout) a.findViewById(til)).getError();
        return e == null ? null : e.toString();
    }

    /** Waits for a snackbar showing this text (a later snackbar replaces an earlier one). */
    private static void waitForSnackbar(Activity a, String text) {
        // The whole decor view is searched on each poll, matching the snackbar's text view by id,
        // by visibility and by exact text. contentEquals compares the CharSequence directly
        // without converting it to a String.
        waitUntil("snackbar \"" + text + "\"", () -> find(a.getWindow().getDecorView(), v -> v.getId() == R.id.snackbar_text
                && v.isShown() && text.contentEquals(((TextView) v).getText())) != null);
    }

    /**
     * This is a depth-first, pre-order search. It returns the first view that satisfies p, testing
     * v before its children and children in index order, or null when no view matches.
     */
    private static View find(View v, java.util.function.Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        return null;
    }

    /** The list row showing this text, scrolling down the list (the way the user does) until it shows. */
    private static View row(RecyclerView rv, String text) {
        // A one-element array lets the lambda hand out the row it finds, because a lambda can only
        // capture effectively final locals.
        View[] r = new View[1];
        waitUntil("a row with \"" + text + "\"", () -> {
            for (int i = 0; i < rv.getChildCount(); i++)
                if (textOf(rv.getChildAt(i)).contains(text)) return (r[0] = rv.getChildAt(i)) != null;
            // If the text is not among the laid-out children, the list scrolls down by one row
            // height and the next poll tries again. An empty list does not scroll, so polling
            // continues until the adapter fills it.
            if (rv.getChildCount() > 0) rv.scrollBy(0, rv.getChildAt(0).getHeight());
            return false;
        });
        return r[0];
    }

    /**
     * This returns the first fragment in the activity's support fragment manager that is an
     * instance of cls, so subclasses also match. Child fragments are not searched, and no match
     * fails the test instead of returning null.
     */
    private static <F extends Fragment> F fragment(androidx.fragment.app.FragmentActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The id of the server's subscription to Market Monthly (campaign 501) for the contact with this address. */
    private long subscriptionOf(String email) {
        // The lock keeps the contact and subscription lists from changing while they are streamed.
        synchronized (server) {
            // findFirst().get() throws NoSuchElementException when no contact has this address,
            // which fails the test. If two contacts share the address, the first in list order
            // wins.
            long contact = server.state.contacts.stream().filter(c -> email.equals(c.email)).findFirst().get().id;
            // Filtering on campaign 501 means a contact subscribed to several campaigns still
            // yields only the Market Monthly subscription.
            return server.state.subscriptions.stream().filter(s -> s.campaign == 501 && s.contact == contact).findFirst().get().id;
        }
    }

    /** The Email tab of Mail, its campaign list loaded. */
    private static RecyclerView campaignList(MailActivity mail) {
        // The Email tab only exists once the state has loaded into the tabs section, so the method
        // waits for that before tapping the tab.
        waitUntil("the tabs", () -> "tabs".equals(section(mail)));
        clickText(mail, "Email");
        return mail.findViewById(R.id.rvEmailCampaigns);
    }

    // ---- J34 open Mail and load the account state ----

    /** J34: a verified account with an approved signature -> the Templates / Email tabs and nothing else. */
    @Test
    public void verifiedAccountShowsTabs() {
        MailActivity mail = openMail().get();
        // Waiting for the signatures request ensures the load has reached its signature step
        // before the section is checked.
        waitForRequest("GET", G2 + "/email/1005/settings/signatures/");
        waitUntil("the tabs", () -> "tabs".equals(section(mail)));
        // There must be exactly two tabs in this order; an extra tab or a different order changes
        // the joined text.
        assertEquals("Templates\nEmail\n", textOf(mail.findViewById(R.id.tab_layout_mail)));
    }

    /** J34: the workspace requires an approved signature and the account has none -> only the signature notice. */
    @Test
    public void missingApprovedSignatureShowsSignatureRequired() {
        // The state is changed before Mail opens, so the very first load already sees a required
        // signature and no approved one.
        synchronized (server) {
            server.state.group(101).signatureRequired = true;
            server.state.mailAccount(101).signatureId = null;
        }
        MailActivity mail = openMail().get();
        waitForRequest("GET", G2 + "/email/1005/settings/signatures/");
        waitUntil("the signature notice", () -> "signature".equals(section(mail)));
        // findViewById returns null here, so in this state the tab layout is absent from the
        // hierarchy, not merely hidden.
        assertNull(mail.findViewById(R.id.tab_layout_mail));
    }

    /** J34 error: the workspace's settings can't be loaded -> Try again, which loads the state again. */
    @Test
    public void loadErrorOffersTryAgain() {
        // The test logs in and opens home first, so the fault can be installed before Mail starts
        // its first load.
        logIn("alice@lanteria.example", "111111", "Alice Adams - Seattle");
        Activity home = openHome();
        // GET requests matching G1 answer 503 until clearFaults is called.
        server.fail("GET", G1, 503);
        MailActivity mail = openMail(home).get();
        waitUntil("the error", () -> mail.findViewById(R.id.btnTryAgain).isShown());
        // While the error shows, none of the four sections may show.
        assertNull(section(mail));
        // Faults are cleared before Try again is tapped, so the reload succeeds and reaches the
        // tabs.
        server.clearFaults();
        click(mail.findViewById(R.id.btnTryAgain));
        waitUntil("the tabs", () -> "tabs".equals(section(mail)));
        assertFalse(mail.findViewById(R.id.btnTryAgain).isShown());
    }

    /** J34 error: the account's signatures can't be loaded -> the error group, not a crash. */
    @Test
    public void signaturesLoadErrorShowsError() {
        logIn("alice@lanteria.example", "111111", "Alice Adams - Seattle");
        Activity home = openHome();
        // The path is a regular expression, so the signatures request fails whatever account id
        // the path holds.
        server.fail("GET", ".*/settings/signatures/", 503);
        MailActivity mail = openMail(home).get();
        waitUntil("the error", () -> mail.findViewById(R.id.btnTryAgain).isShown());
        assertNull(section(mail));
    }

    // ---- J35 connect the email account, J36 resend the verification email ----

    /** J35: no account -> set-up form (pre-filled); its checks; Start now -> POST -> the verify section. */
    @Test
    public void connectAccountThenVerifySection() {
        // Removing group 101's grail asset leaves the workspace with no account, and Mail then
        // shows the set-up form.
        synchronized (server) { server.state.assets.removeIf(a -> a.group == 101 && "grail".equals(a.network)); }
        MailActivity mail = openMail().get();
        waitUntil("the set-up form", () -> "setup".equals(section(mail)));
        TextView email = mail.findViewById(R.id.etEmailAddress), name = mail.findViewById(R.id.etDisplayName);
        assertEquals("alice@lanteria.example", email.getText().toString());
        assertEquals("Alice Adams", name.getText().toString());

        // A blank address (one space) and an empty name each count as missing and get the
        // "required" errors.
        type(email, " ");
        type(name, "");
        click(mail.findViewById(R.id.btnStartNow));
        assertEquals("Email address is required", error(mail, R.id.tilEmailAddress));
        assertEquals("Display name is required", error(mail, R.id.tilDisplayName));
        // Both fields are now filled, but an address with no domain ending fails the format check,
        // while the name passes.
        type(email, "alice.mail@lanteria");
        type(name, "Alice A.");
        // Without this pause, a second tap inside the 500 ms throttle window would be dropped.
        nextTap();
        click(mail.findViewById(R.id.btnStartNow));
        assertEquals("Please enter a valid email address", error(mail, R.id.tilEmailAddress));
        assertNull(error(mail, R.id.tilDisplayName));

        // the server refuses it (this workspace got an account meanwhile): its message, still on the form
        synchronized (server) { server.state.assets.add(account(101, "other@lanteria.example")); }
        // With the address corrected, the local checks pass and the tap reaches the server.
        type(email, "alice.mail@lanteria.example");
        nextTap();
        click(mail.findViewById(R.id.btnStartNow));
        waitForSnackbar(mail, "This workspace already has an email account");
        // After a refusal the form stays as it is; only the snackbar reports the server's message.
        assertEquals("setup", section(mail));

        // With the conflicting asset gone, the same form data succeeds on the next tap.
        synchronized (server) { server.state.assets.removeIf(a -> a.group == 101 && "grail".equals(a.network)); }
        nextTap();
        click(mail.findViewById(R.id.btnStartNow));
        waitUntil("the verify section", () -> "verify".equals(section(mail)));
        assertEquals("We sent a verification email to alice.mail@lanteria.example.", textOf(mail.findViewById(R.id.resendEmail)).trim());
        synchronized (server) {
            // The server stored the typed name rather than the pre-filled one, and the new account
            // is unverified. The last outbox entry shows that a mail went to the new address.
            State.Asset a = server.state.mailAccount(101);
            assertEquals("Alice A.", a.name);
            assertFalse(a.verified);
            assertEquals("alice.mail@lanteria.example", server.state.outbox.get(server.state.outbox.size() - 1).to);
        }
    }

    /**
     * This builds a grail asset for the given group with a fixed id of 1099 and the name "Other".
     * Only id, group, network, name and email are set here.
     */
    private static State.Asset account(int group, String email) {
        State.Asset a = new State.Asset();
        a.id = 1099;
        a.group = group;
        a.network = "grail";
        a.name = "Other";
        a.email = email;
        return a;
    }

    /** J36: an unverified account -> verify section; Resend -> POST -> snackbar; a failed resend -> its snackbar. */
    @Test
    public void resendVerificationEmail() {
        // Marking the seeded account unverified before opening sends Mail to the verify section.
        synchronized (server) { server.state.mailAccount(101).verified = false; }
        MailActivity mail = openMail().get();
        waitUntil("the verify section", () -> "verify".equals(section(mail)));
        assertEquals("We sent a verification email to alice@lanteria.example.", textOf(mail.findViewById(R.id.resendEmail)).trim());

        click(mail.findViewById(R.id.btnResendVerification));
        // The resend goes to the v1 path, and its JSON body carries only the account id.
        OrgServer.Request r = waitForRequest("POST", G1 + "/email/resend-verify/");
        assertEquals("{\"id\":1005}", r.body);
        waitForSnackbar(mail, "Verification email sent again");
        // outbox records the mails the server sent; the kind of its last entry shows that another
        // verification mail went out.
        synchronized (server) { assertEquals("verification", server.state.outbox.get(server.state.outbox.size() - 1).kind); }

        // the network fails on the way (an answer with an error status counts as sent)
        server.fail("POST", G1 + "/email/resend-verify/", 0);
        nextTap();
        click(mail.findViewById(R.id.btnResendVerification));
        waitForSnackbar(mail, "The verification email could not be sent");
    }

    // ---- J37 campaigns, J38 details, J39 preview ----

    /** J37: the Email tab lists the campaigns page by page (10 a page on the server) with their subscriber counts. */
    @Test
    public void campaignsListedPageByPage() {
        // This adds nine campaigns for group 101 with ids 591 to 599. Together with the three
        // seeded ones there are 12, and at 10 a page the list needs page 1 (10) and page 2 (2).
        synchronized (server) {
            for (int i = 1; i <= 9; i++) {
                State.Campaign c = new State.Campaign();
                c.id = 590 + i;
                c.group = 101;
                c.name = "Campaign " + i;
                c.description = "More news " + i;
                c.state = "active";
                server.state.campaigns.add(c);
            }
        }
        RecyclerView rv = campaignList(openMail().get());
        // Each row shows the name, the subscriber count, the description and two buttons, one text
        // per line.
        assertEquals("Market Monthly\n2 subscribers\nA monthly look at the markets.\nView details\nAdd subscribers\n",
                textOf(row(rv, "Market Monthly")));
        waitForRequest("GET", G1 + "/email/campaigns/?page=1");
        waitForRequest("GET", G1 + "/email/campaigns/?page=2");
        // The test waits until both pages are in the adapter: 10 + 2 = 12 items.
        waitUntil("all 12 campaigns", () -> rv.getAdapter().getItemCount() == 12);
        // The new campaigns have no subscriptions, so they show 0 subscribers. startsWith skips
        // the buttons that end each row.
        assertTrue(textOf(row(rv, "Campaign 9")).startsWith("Campaign 9\n0 subscribers\nMore news 9\n"));
    }

    /** J38 + J39: View details -> the campaign with its scheduled and previous emails; tapping an email previews it. */
    @Test
    public void campaignDetailsWithScheduledAndPreviousEmails() {
        RecyclerView rv = campaignList(openMail().get());
        click(row(rv, "Market Monthly").findViewById(R.id.btnViewDetails));
        CampaignDetailsActivity details = startNext(CampaignDetailsActivity.class);
        // The campaign name is the title of the collapsing toolbar, not a TextView, so it is read
        // with getTitle.
        assertEquals("Market Monthly", String.valueOf(((com.google.android.material.appbar.CollapsingToolbarLayout)
                details.findViewById(R.id.collapsingToolbar)).getTitle()));
        assertEquals("A monthly look at the markets.", textOf(details.findViewById(R.id.tvCampaignDescription)).trim());
        assertEquals("2 subscribers", textOf(details.findViewById(R.id.tvSubscribersCount)).trim());
        assertEquals("Scheduled\nPrevious\n", textOf(details.findViewById(R.id.tabLayout)));

        // Both tabs' lists share the id rvCampaignDetails, so each list is reached through its
        // fragment, looked up by class.
        RecyclerView scheduled = fragment(details, ScheduledEmailsFragment.class).requireView().findViewById(R.id.rvCampaignDetails);
        // The Scheduled tab asks with status=0 and the Previous tab with status=2, each starting
        // at page 1.
        waitForRequest("GET", G1 + "/email/campaigns/501/campaign-mail/?status=0&page=1");
        assertTrue(textOf(row(scheduled, "May markets")).contains("May is coming."));
        // Scheduled rows begin with the word "Scheduled", and previous rows begin with "Sent".
        assertTrue(textOf(row(scheduled, "June markets")).startsWith("Scheduled "));

        // The Previous list is read only after switching tabs, and its request is awaited before
        // its rows are searched.
        clickText(details, "Previous");
        RecyclerView previous = fragment(details, PreviousEmailsFragment.class).requireView().findViewById(R.id.rvCampaignDetails);
        waitForRequest("GET", G1 + "/email/campaigns/501/campaign-mail/?status=2&page=1");
        assertTrue(textOf(row(previous, "March markets")).startsWith("Sent "));
        View april = row(previous, "April markets");
        assertEquals("What we expect next quarter.", textOf(april.findViewById(R.id.tvLinkTitle)).trim());

        // J39
        click(april);
        EmailPreviewActivity preview = startNext(EmailPreviewActivity.class);
        assertEquals("April markets", textOf(preview.findViewById(R.id.tv_title)).trim());
        assertEquals("A quiet April.", textOf(preview.findViewById(R.id.tv_content)).trim());
        assertEquals("What we expect next quarter.", textOf(preview.findViewById(R.id.tvLinkTitle)).trim());
        assertEquals("http://localhost:8089/pages/market-outlook", textOf(preview.findViewById(R.id.tvLinkUrl)).trim());
    }

    // ---- J40 business subscribers, J41 device subscribers, J42 search ----

    /** J40: Add subscribers from the details: subscribe (POST), unsubscribe (confirm, DELETE); back, the counts reload. */
    @Test
    public void addAndRemoveBusinessSubscribers() {
        // The controllers of the Mail screen and the details screen are kept because returnTo
        // needs them to bring each screen back after the one above it finishes.
        ActivityController<MailActivity> mailScreen = openMail();
        RecyclerView campaigns = campaignList(mailScreen.get());
        click(row(campaigns, "Market Monthly").findViewById(R.id.btnViewDetails));
        // start(nextStarted(...)) is used instead of startNext so that this controller is kept for
        // returnTo.
        ActivityController<CampaignDetailsActivity> detailsScreen = start(nextStarted(CampaignDetailsActivity.class));
        CampaignDetailsActivity details = detailsScreen.get();
        click(details.findViewById(R.id.btnAddSubscribers));
        AddSubscribersActivity sub = startNext(AddSubscribersActivity.class);
        assertEquals("Market Monthly", String.valueOf(sub.getSupportActionBar().getTitle()));
        RecyclerView rv = sub.getBusinessSubscribersFragment().requireView().findViewById(R.id.rvSubscribers);
        waitForRequest("GET", G2 + "/email/campaigns/501/subscriptions/?fields=contact_email");
        // the rows are bound before the subscriptions arrive: wait for their rebinding
        waitUntil("the subscriptions on the rows", () -> textOf(row(rv, "Abigail Turner")).endsWith("\nUnsubscribe\n"));
        // A row shows Unsubscribe for a subscribed contact, Subscribe for one who is not
        // subscribed and Opted out for one who opted out. David Kim does not appear in the list at
        // all.
        assertEquals("Abigail Turner\nabigail.turner@mail.example\nUnsubscribe\n", textOf(row(rv, "Abigail Turner")));
        assertEquals("Chloe Martin\nchloe.martin@mail.example\nSubscribe\n", textOf(row(rv, "Chloe Martin")));
        assertEquals("Emma Stone\nemma.stone@mail.example\nOpted out\n", textOf(row(rv, "Emma Stone")));
        assertFalse(textOf(rv).contains("David Kim"));

        click(row(rv, "Chloe Martin").findViewById(R.id.btnSubscribe));
        OrgServer.Request post = waitForRequest("POST", G2 + "/email/campaigns/501/subscriptions/");
        // A business contact is sent by its id in contact_ids, with new_contacts left empty.
        assertEquals("{\"contact_ids\":[4003],\"new_contacts\":[]}", post.body);
        // The button flips as soon as it is tapped, without waiting for the server's answer.
        assertEquals("Unsubscribe", textOf(row(rv, "Chloe Martin").findViewById(R.id.btnSubscribe)).trim());
        // the row just subscribed unsubscribes its new subscriber once the add's answer is in
        waitUntil("the add's answer", () -> shadowOf(sub).getResultCode() == Activity.RESULT_OK);
        long chloe = subscriptionOf("chloe.martin@mail.example");
        click(row(rv, "Chloe Martin").findViewById(R.id.btnSubscribe));
        // Unsubscribing asks for confirmation in a dialog naming the contact. The DELETE then
        // carries the subscription id, not the contact id.
        assertTrue(waitForDialogText().contains("Chloe Martin"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitForRequest("DELETE", G2 + "/email/campaigns/501/subscriptions/" + chloe);
        assertEquals("Subscribe", textOf(row(rv, "Chloe Martin").findViewById(R.id.btnSubscribe)).trim());

        click(row(rv, "Brian Lee").findViewById(R.id.btnSubscribe));
        assertTrue(waitForDialogText().contains("Brian Lee"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Brian Lee's seeded subscription is deleted by its id.
        waitForRequest("DELETE", G2 + "/email/campaigns/501/subscriptions/6002");
        assertEquals("Subscribe", textOf(row(rv, "Brian Lee").findViewById(R.id.btnSubscribe)).trim());
        synchronized (server) {
            // Campaign 501 started with 2 subscriptions, one was added and then removed, and one
            // seeded one was removed: 2 + 1 - 1 - 1 = 1.
            assertEquals(1, server.state.subscriptions.stream().filter(s -> s.campaign == 501).count());
        }

        // back on the campaign, then on the list: both show the new count
        sub.onBackPressed();
        returnTo(detailsScreen, sub);
        waitForRequest("GET", G1 + "/email/campaigns/501/");
        // The count text is built the same way for one subscriber, giving "1 subscribers".
        waitUntil("the new count", () -> textOf(details.findViewById(R.id.tvSubscribersCount)).equals("1 subscribers\n"));
        details.onBackPressed();
        returnTo(mailScreen, details);
        waitUntil("the list's new count", () -> textOf(row(campaigns, "Market Monthly")).contains("1 subscribers"));
    }

    /** J41: device contacts: no access -> Allow access; granted -> the device's email addresses; subscribe adds a new contact. */
    @Test
    public void addAndRemoveDeviceSubscribers() {
        // The test's DeviceContacts provider is registered under the contacts authority, so the
        // app's contact queries read the rows added here.
        DeviceContacts device = Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        device.add("Olivia Park", "Olivia", "Park", "olivia@home.example", null);
        // Abigail is also a business contact already subscribed to the campaign, so her device row
        // shows Unsubscribe.
        device.add("Abigail Turner", "Abigail", "Turner", "abigail.turner@mail.example", null);
        RecyclerView campaigns = campaignList(openMail().get());
        click(row(campaigns, "Market Monthly").findViewById(R.id.btnAddSubscribers));
        AddSubscribersActivity sub = startNext(AddSubscribersActivity.class);
        clickText(sub, "On your phone");
        View local = sub.getLocalSubscribersFragment().requireView();
        // No contacts permission has been granted yet, so the tab offers Allow access.
        waitUntil("the no-access message", () -> local.findViewById(R.id.btnAllowAccess).isShown());
        click(local.findViewById(R.id.btnAllowAccess));
        // Robolectric records the permission request without showing a dialog. Granting in the
        // shadow app and then calling onRequestPermissionsResult by hand plays the user's answer,
        // so any permission check made in the callback finds both permissions granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(sub).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, asked.requestedPermissions);
        // the system's permission dialog: both granted
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        sub.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        RecyclerView rv = local.findViewById(R.id.rvSubscribers);
        assertEquals("Olivia Park\nolivia@home.example\nSubscribe\n", textOf(row(rv, "Olivia Park")));
        assertEquals("Abigail Turner\nabigail.turner@mail.example\nUnsubscribe\n", textOf(row(rv, "Abigail Turner")));
        assertFalse(local.findViewById(R.id.btnAllowAccess).isShown());

        click(row(rv, "Olivia Park").findViewById(R.id.o));
        OrgServer.Request post = waitForRequest("POST", G2 + "/email/campaigns/501/subscriptions/");
        // A device contact with no business match is sent in new_contacts with its email and
        // names, and contact_ids stays empty.
        assertEquals("{\"contact_ids\":[],\"new_contacts\":[{\"email\":\"olivia@home.example\",\"first_name\":\"Olivia\",\"last_name\":\"Park\"}]}", post.body);
        // the row just subscribed unsubscribes its new subscriber once the add's answer is in
        waitUntil("the add's answer", () -> shadowOf(sub).getResultCode() == Activity.RESULT_OK);
        // The server created a new contact for Olivia, so her subscription is found by her email
        // address.
        long oliviaSubscription = subscriptionOf("olivia@home.example");
        click(row(rv, "Olivia Park").findViewById(R.id.o));
        assertTrue(waitForDialogText().contains("Olivia Park"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitForRequest("DELETE", G2 + "/email/campaigns/501/subscriptions/" + oliviaSubscription);
        click(row(rv, "Abigail Turner").findViewById(R.id.o));
        assertTrue(waitForDialogText().contains("Abigail Turner"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Abigail's seeded subscription is deleted by its id.
        waitForRequest("DELETE", G2 + "/email/campaigns/501/subscriptions/6001");
        synchronized (server) {
            assertFalse(server.state.subscriptions.stream().anyMatch(s -> s.id == oliviaSubscription || s.id == 6001));
        }
        // The activity's result is still RESULT_OK after the removals.
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
    }

    /** J42: the search box filters both tabs (business on the server, the device's contacts) and counts them on the tabs. */
    @Test
    public void searchSubscribersInBothTabs() {
        DeviceContacts device = Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        device.add("Olivia Park", "Olivia", "Park", "olivia@home.example", null);
        device.add("Chad Miller", "Chad", "Miller", "chad@home.example", null);
        // Both permissions are granted before the screen opens, so the local tab loads the
        // contacts without the Allow access step.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        RecyclerView campaigns = campaignList(openMail().get());
        click(row(campaigns, "Market Monthly").findViewById(R.id.btnAddSubscribers));
        AddSubscribersActivity sub = startNext(AddSubscribersActivity.class);
        RecyclerView business = sub.getBusinessSubscribersFragment().requireView().findViewById(R.id.rvSubscribers);
        RecyclerView local = sub.getLocalSubscribersFragment().requireView().findViewById(R.id.rvSubscribers);
        // Waiting for one row in each list makes sure both lists have loaded before the search
        // filters them.
        row(business, "Abigail Turner");
        row(local, "Olivia Park");

        click(sub.findViewById(R.id.search_button));
        // For "ch", business contacts are searched on the server by addresses containing it. The
        // device contacts are filtered as well, so Chad matches and Olivia does not.
        type(sub.findViewById(R.id.search_src_text), "ch");
        waitForRequest("GET", G2 + "/contact/search/?verbose=true&contains=email&search=ch");
        // The tab titles carry the match counts: one business match (Chloe) and one device match
        // (Chad).
        waitUntil("the counts on the tabs", () -> textOf(sub.findViewById(R.id.H1)).equals("Business (1)\nLocal (1)\n"));
        waitUntil("the business match", () -> textOf(business).equals("Chloe Martin\nchloe.martin@mail.example\nSubscribe\n"));
        waitUntil("the device match", () -> textOf(local).equals("Chad Miller\nchad@home.example\nSubscribe\n"));

        // "zz" matches nobody in either list, so both counts drop to 0 and the business tab shows
        // its no-results text.
        type(sub.findViewById(R.id.search_src_text), "zz");
        waitUntil("no results", () -> textOf(sub.findViewById(R.id.H1)).equals("Business (0)\nLocal (0)\n"));
        assertTrue(sub.getBusinessSubscribersFragment().requireView().findViewById(R.id.tvNoResults).isShown());
    }
}
