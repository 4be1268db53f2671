// J28 business contacts (pages, search, empty, errors), J29 device contacts, J30 contact details, J31 add and J32 edit
// a business contact: ContactsActivity reached from the home screen's nav drawer.
package com.lanteria.excelsior;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.provider.ContactsContract;
import android.view.View;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.lanteria.excelsior.activities.ContactDetailsActivity;
import com.lanteria.excelsior.activities.ContactsActivity;
import com.lanteria.excelsior.activities.EditContactActivity;
import com.lanteria.excelsior.testing.AppTest;
import com.lanteria.excelsior.testing.DeviceContacts;
import com.lanteria.stubserver.OrgServer;
import com.lanteria.stubserver.State;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Every edit to server.state in these tests is made inside synchronized (server), both seeding and
 * reading back. Keep that lock when adding new seeding so the changes are made under the same
 * monitor as the rest.
 */
public class ContactsJobsTest extends AppTest {
    /**
     * Base URL of group 101's contact search. The tests append sort_by, an optional search and
     * cursor in that order. For example, SEARCH + "&sort_by=name&cursor=25" is the request for the
     * second page.
     */
    private static final String SEARCH = "/api/v2/org/1/group/101/contact/search/?verbose=true";

    /** Logs alice in to Seattle (group 101), opens home and picks Contacts in its nav drawer. */
    private ActivityController<ContactsActivity> openContacts() {
        logIn("alice@lanteria.example", "111111", "Alice Adams - Seattle");
        Activity home = openHome();
        ((DrawerLayout) home.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        clickText(home, "Contacts");
        // nextStarted picks up the ContactsActivity intent that home fired, and start builds the
        // activity from it. The controller is returned so callers can later pause, resume or hand
        // results back to the list.
        return start(nextStarted(ContactsActivity.class));
    }

    /** Adds contacts "Zoe Test01".."Zoe TestNN" to group 101 on the server (sorted after the seeded ones). */
    private void addServerContacts(int n) {
        synchronized (server) {
            for (int i = 1; i <= n; i++) {
                State.Contact c = new State.Contact();
                // Ids run from 90001 to 90000+n. addBusinessContactErrors reuses 90001 for its
                // duplicate, but it never calls this method and empties group 101 first, so the
                // two ids never meet.
                c.id = 90000 + i;
                c.group = 101;
                c.firstName = "Zoe";
                // %02d zero-pads the number so names sort numerically: Test01 < Test10 < Test24.
                // Without the padding, "Test10" would sort before "Test2".
                c.lastName = String.format("Test%02d", i);
                // The modified time is in seconds since the epoch, not milliseconds.
                c.modified = System.currentTimeMillis() / 1000;
                server.state.contacts.add(c);
            }
        }
    }

    /** Scrolls a list to its end, the way the user flings down. */
    private static void scrollToEnd(RecyclerView rv) {
        // This scrolls to the last index, count - 1; with 30 rows that is position 29. Idling the
        // main looper afterwards lets layout and any work posted by reaching the end run before
        // the caller checks. On an empty adapter the index would be -1.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the toolbar's search icon (once) and types the query into the SearchView. */
    private static void search(Activity a, String query) {
        View icon = a.findViewById(R.id.search_button);
        // The click happens only when the icon is shown, so a second call on an already expanded
        // SearchView just retypes the query in the same text field.
        if (icon.isShown()) click(icon);
        type(a.findViewById(R.id.search_src_text), query);
    }

    private static String tabs(Activity a) {
        // This is the text of the whole app bar, which includes the toolbar as well as the tab
        // labels. Callers therefore search within it or cut it at "Business".
        return textOf(a.findViewById(R.id.app_bar));
    }

    private static android.view.MenuItem toolbarItem(Activity a, int id) {
        // Idling first lets pending main-thread work, such as menu setup, run before the toolbar's
        // menu is read. findItem returns null when the item is not in the menu, and the tests
        // assert exactly that for device contacts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        // The result is false both when the id is not in the current layout and when the view
        // exists but is hidden.
        return v != null && v.isShown();
    }

    /** J28: the first page (cursor 0), the next page by the server's cursor, then search with the tab count and no results. */
    @Test
    public void businessContactsPageAndSearch() {
        // The 24 added contacts plus the seeded ones give the 30 rows checked below, which means
        // six seeded contacts in group 101. That is a first page of 25 rows and a second page of
        // 5.
        addServerContacts(24);
        ContactsActivity a = openContacts().get();
        RecyclerView rv = a.findViewById(R.id.rvBusinessContacts);
        waitUntil("the first rows", () -> textOf(rv).startsWith("Abigail Turner\nBrian Lee\nChloe Martin"));
        waitForRequest("GET", SEARCH + "&sort_by=name&cursor=0");
        // The second request's cursor is 25, the number of rows already loaded, not a page number.
        waitForRequest("GET", SEARCH + "&sort_by=name&cursor=25");
        waitUntil("the second page", () -> rv.getAdapter().getItemCount() == 30);
        scrollToEnd(rv);
        waitUntil("the last row", () -> textOf(rv).endsWith("Zoe Test24\n"));
        // Without a search, the tab labels carry no counts. The substring drops the toolbar text
        // that comes before "Business".
        assertEquals("Business\nLocal\n", tabs(a).substring(tabs(a).indexOf("Business")));

        search(a, "lee");
        // Of the 30 names only Brian Lee matches "lee", so the Business tab shows (1). The search
        // request restarts at cursor 0.
        waitUntil("the count on the tab", () -> tabs(a).contains("Business (1)"));
        waitForRequest("GET", SEARCH + "&search=lee&sort_by=name&cursor=0");
        waitUntil("the match", () -> textOf(rv).equals("Brian Lee\n"));
        assertFalse(shown(a, R.id.tvNoResults));

        search(a, "nobody");
        // A search with no match empties the list, shows tvNoResults and puts (0) on the tab. This
        // differs from the no-contacts empty state, whose btnAddContacts is checked elsewhere.
        waitUntil("no results", () -> shown(a, R.id.tvNoResults) && tabs(a).contains("Business (0)"));
        assertEquals("", textOf(rv));
    }

    /** J28 errors: the first load fails -> Try again reloads; a later page fails -> the footer's retry loads it. */
    @Test
    public void businessContactsLoadErrorsRetry() {
        addServerContacts(24);
        // Both pages fail with 503, so the first load ends in the full-screen error with Try again
        // rather than in the empty state.
        server.fail("GET", ".*/contact/search/.*cursor=0", 503);
        server.fail("GET", ".*/contact/search/.*cursor=25", 503);
        ContactsActivity a = openContacts().get();
        RecyclerView rv = a.findViewById(R.id.rvBusinessContacts);
        waitUntil("the error", () -> shown(a, R.id.btnTryAgain));
        assertEquals("Try again", textOf(a.findViewById(R.id.btnTryAgain)).trim());
        assertFalse(shown(a, R.id.btnAddContacts));

        server.clearFaults();
        // After clearing, only the cursor=25 fault is put back. Try again then loads page one,
        // while the next page still fails, which brings up the footer's btnRetry instead of the
        // full-screen error.
        server.fail("GET", ".*/contact/search/.*cursor=25", 503);
        click(a.findViewById(R.id.btnTryAgain));
        waitUntil("the first rows", () -> textOf(rv).startsWith("Abigail Turner"));
        assertFalse(shown(a, R.id.btnTryAgain));
        scrollToEnd(rv);
        waitUntil("the footer's retry", () -> shown(a, R.id.btnRetry));

        server.clearFaults();
        // With no faults left, the footer retry loads the remaining 5 rows, bringing the count to
        // 30.
        click(a.findViewById(R.id.btnRetry));
        waitUntil("the second page", () -> rv.getAdapter().getItemCount() == 30);
        scrollToEnd(rv);
        waitUntil("the last row", () -> textOf(rv).endsWith("Zoe Test24\n"));
    }

    /** J30 business: a row opens its details with emails, phones, social identities and birthday as the server holds them. */
    @Test
    public void businessContactDetails() {
        ContactsActivity a = openContacts().get();
        // From the assertions, the seeded Frank Wright has an email and three social identities
        // but no phone or birthday. So tvAddPhone is shown, tvAddEmail is hidden and tvBirthday is
        // absent.
        clickText(a, "Frank Wright");
        ContactDetailsActivity frank = startNext(ContactDetailsActivity.class);
        assertEquals("Frank Wright", textOf(frank.findViewById(R.id.tvContactName)).trim());
        assertEquals("Business contact", textOf(frank.findViewById(R.id.tvContactType)).trim());
        assertEquals("frank.wright@mail.example\n", textOf(frank.findViewById(R.id.llEmails)));
        assertEquals("", textOf(frank.findViewById(R.id.llPhones)));
        assertTrue(shown(frank, R.id.tvAddPhone));
        assertFalse(shown(frank, R.id.tvAddEmail));
        assertEquals("Frank Wright on Facebook\nFrank Wright on Twitter\nFrank Wright on LinkedIn\n", textOf(frank.findViewById(R.id.llSocial)));
        assertFalse(shown(frank, R.id.tvBirthday));
        // Business contacts have an edit action in the toolbar; the device contact in the last
        // test has none.
        assertNotNull(toolbarItem(frank, R.id.action_edit));

        // The list activity is still usable after opening Frank's details. A second tap starts a
        // separate details screen for Abigail, who has a phone and a birthday but no social
        // identities.
        clickText(a, "Abigail Turner");
        ContactDetailsActivity abigail = startNext(ContactDetailsActivity.class);
        assertEquals("abigail.turner@mail.example\n", textOf(abigail.findViewById(R.id.llEmails)));
        assertEquals("+12065550101\n", textOf(abigail.findViewById(R.id.llPhones)));
        assertEquals("April 12", textOf(abigail.findViewById(R.id.tvBirthday)).trim());
        assertEquals("", textOf(abigail.findViewById(R.id.llSocial)));
    }

    /** J31 (with J28's empty state): no contacts -> Add contacts -> typed fields -> Save -> POST -> the list shows the new contact. */
    @Test
    public void addBusinessContactFromEmptyState() {
        // Removing every group 101 contact before the screen opens makes the first page empty,
        // which brings up the empty state with btnAddContacts.
        synchronized (server) { server.state.contacts.removeIf(c -> c.group == 101); }
        ActivityController<ContactsActivity> list = openContacts();
        ContactsActivity a = list.get();
        waitUntil("the empty state", () -> shown(a, R.id.btnAddContacts));
        assertTrue(textOf(a.findViewById(R.id.viewPager)).contains("You have no contacts yet."));

        click(a.findViewById(R.id.btnAddContacts));
        EditContactActivity edit = startNext(EditContactActivity.class);
        assertEquals("Add Contact", edit.getTitle().toString());
        type(edit.findViewById(R.id.contactFirstNameNameTextInputEditText), "Nora");
        type(edit.findViewById(R.id.contactLastNameNameTextInputEditText), "Quinn");
        type(edit.findViewById(R.id.contactEmailAddressEmailAddressTextInputEditText), "nora.quinn@mail.example");
        type(edit.findViewById(R.id.contactPhoneNumberPhoneNumberTextInputEditText), "(206) 555-0199");
        clickMenuItem(edit, R.id.edit_contact_save_contact);
        OrgServer.Request post = waitForRequest("POST", "/api/v2/org/1/group/101/contact/");
        // The request body is passed as the failure message, so a mismatch prints the JSON that
        // was sent.
        assertTrue(post.body, post.body.contains("\"first_name\":\"Nora\"") && post.body.contains("\"last_name\":\"Quinn\""));
        waitUntil("the editor to close", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        synchronized (server) {
            // The POST appends the new contact to the end of server.state.contacts, so the last
            // element is the one just added. The phone is kept exactly as typed.
            State.Contact c = server.state.contacts.get(server.state.contacts.size() - 1);
            assertEquals("nora.quinn@mail.example (206) 555-0199 101", c.email + " " + c.phone + " " + c.group);
        }

        // returnTo hands the editor's RESULT_OK back to the list, after which the list reloads and
        // shows Nora Quinn as its only row.
        returnTo(list, edit);
        RecyclerView rv = a.findViewById(R.id.rvBusinessContacts);
        waitUntil("the new contact in the list", () -> textOf(rv).equals("Nora Quinn\n"));
        assertFalse(shown(a, R.id.btnAddContacts));
    }

    /** J31 errors: blank names, bad email and phone -> field errors, no request; the server refuses -> its message; Back -> lose changes. */
    @Test
    public void addBusinessContactErrors() {
        synchronized (server) { server.state.contacts.removeIf(c -> c.group == 101); }
        ContactsActivity a = openContacts().get();
        waitUntil("the empty state", () -> shown(a, R.id.btnAddContacts));
        click(a.findViewById(R.id.btnAddContacts));
        EditContactActivity edit = startNext(EditContactActivity.class);
        // A lone space must count as a blank first name. The last name is never typed, so both
        // name errors appear.
        type(edit.findViewById(R.id.contactFirstNameNameTextInputEditText), " ");
        type(edit.findViewById(R.id.contactEmailAddressEmailAddressTextInputEditText), "nora@");
        type(edit.findViewById(R.id.contactPhoneNumberPhoneNumberTextInputEditText), "call me");
        clickMenuItem(edit, R.id.edit_contact_save_contact);
        // A single Save reports all four field errors at once, one on each TextInputLayout.
        assertEquals("Please enter a first name", ((TextInputLayout) edit.findViewById(R.id.tilFirstName)).getError().toString());
        assertEquals("Please enter a last name", ((TextInputLayout) edit.findViewById(R.id.tilLastName)).getError().toString());
        assertEquals("Invalid email", ((TextInputLayout) edit.findViewById(R.id.tilEmail)).getError().toString());
        assertEquals("Please enter a valid phone number", ((TextInputLayout) edit.findViewById(R.id.tilPhoneNumber)).getError().toString());

        type(edit.findViewById(R.id.contactFirstNameNameTextInputEditText), "Nora");
        type(edit.findViewById(R.id.contactLastNameNameTextInputEditText), "Quinn");
        type(edit.findViewById(R.id.contactEmailAddressEmailAddressTextInputEditText), "nora.quinn@mail.example");
        // The phone is cleared, and the valid retry below goes through with it empty.
        type(edit.findViewById(R.id.contactPhoneNumberPhoneNumberTextInputEditText), "");
        // No POST to a contact path was made, so validation failures stop the save before any
        // request.
        for (OrgServer.Request r : server.requests) assertFalse(r.toString(), r.method.equals("POST") && r.path.contains("/contact/"));
        // meanwhile the same person was added elsewhere: the server refuses the duplicate email with its own message
        synchronized (server) {
            State.Contact dup = new State.Contact();
            // This duplicate has the email Nora is about to submit. The test expects the server to
            // refuse the POST with the message shown in the dialog below.
            dup.id = 90001;
            dup.group = 101;
            dup.firstName = "N.";
            dup.lastName = "Quinn";
            dup.email = "nora.quinn@mail.example";
            server.state.contacts.add(dup);
        }
        clickMenuItem(edit, R.id.edit_contact_save_contact);
        waitForRequest("POST", "/api/v2/org/1/group/101/contact/");
        // The server's refusal text appears in a dialog titled "Network error". The first-name
        // error is gone because the fields passed validation on this save.
        assertEquals("Network error\nA contact with this email address already exists\nOK\n", waitForDialogText());
        assertNull(((TextInputLayout) edit.findViewById(R.id.tilFirstName)).getError());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // OK closes only the dialog; the editor stays open with the typed values so the user can
        // change them.
        assertFalse(edit.isFinishing());

        // A new contact with typed fields asks before leaving. The positive button is "Leave", and
        // pressing it finishes the editor.
        edit.onBackPressed();
        assertEquals("Lose your changes?\nIf you leave now, your changes will be lost.\nCancel\nLeave\n", waitForDialogText());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
    }

    /** J32 (and J30's reload): details -> Edit -> changed fields -> Save -> PATCH -> details reloaded by GET show the change; Back -> the list shows it too. */
    @Test
    public void editBusinessContact() {
        ActivityController<ContactsActivity> list = openContacts();
        ContactsActivity a = list.get();
        clickText(a, "David Kim");
        // Details is started through a controller rather than startNext so it can later be
        // returned to with the editor's result and then sent back to the list.
        ActivityController<ContactDetailsActivity> details = start(nextStarted(ContactDetailsActivity.class));
        ContactDetailsActivity d = details.get();
        // David Kim has no email before the edit, so the add-email prompt is visible.
        assertTrue(shown(d, R.id.tvAddEmail));
        clickMenuItem(d, R.id.action_edit);
        EditContactActivity edit = startNext(EditContactActivity.class);
        assertEquals("Edit Contact", edit.getTitle().toString());
        // The editor fills its fields after it opens, so the test waits for the phone before
        // reading the names.
        waitUntil("the contact's fields", () -> "+12065550104".equals(
                textOf(edit.findViewById(R.id.contactPhoneNumberPhoneNumberTextInputEditText)).trim()));
        assertEquals("David", textOf(edit.findViewById(R.id.contactFirstNameNameTextInputEditText)).trim());
        assertEquals("Kim", textOf(edit.findViewById(R.id.contactLastNameNameTextInputEditText)).trim());
        type(edit.findViewById(R.id.contactLastNameNameTextInputEditText), "Kimball");
        type(edit.findViewById(R.id.contactEmailAddressEmailAddressTextInputEditText), "david.kim@mail.example");
        clickMenuItem(edit, R.id.edit_contact_save_contact);
        // An existing contact is saved with PATCH to its own path (id 4004), not with POST to the
        // collection.
        waitForRequest("PATCH", "/api/v2/org/1/group/101/contact/4004/");
        waitUntil("the editor to close", edit::isFinishing);
        synchronized (server) {
            State.Contact c = server.state.contact(4004);
            // The phone was not touched, so the server keeps +12065550104 while the last name and
            // email change.
            assertEquals("David Kimball david.kim@mail.example +12065550104", c.name() + " " + c.email + " " + c.phone);
        }

        returnTo(details, edit);
        // Returning to details with the editor's result makes it fetch the contact again by GET,
        // and that reload is what updates the shown fields.
        waitForRequest("GET", "/api/v2/org/1/group/101/contact/4004/");
        waitUntil("the reloaded details", () -> textOf(d.findViewById(R.id.llEmails)).equals("david.kim@mail.example\n"));
        assertEquals("David Kimball", textOf(d.findViewById(R.id.tvContactName)).trim());
        assertEquals("+12065550104\n", textOf(d.findViewById(R.id.llPhones)));
        assertFalse(shown(d, R.id.tvAddEmail));

        // an existing contact: Back leaves the editor without asking
        clickMenuItem(d, R.id.action_edit);
        EditContactActivity again = startNext(EditContactActivity.class);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        // The add flow in addBusinessContactErrors raised a dialog on Back; here no dialog is
        // open.
        assertNull(dialog());

        returnTo(details, again);
        // Back from details returns to the list, which must reload to show the changed name.
        d.onBackPressed();
        returnTo(list, d);
        RecyclerView rv = a.findViewById(R.id.rvBusinessContacts);
        waitUntil("the list reloaded with the new name", () -> textOf(rv).contains("David Kimball\n"));
    }

    /** J29 + J30 device: no permission -> Allow -> permission asked; once granted the device's contacts list, search, details. */
    @Test
    public void deviceContactsAfterAllowingAccess() {
        // DeviceContacts is registered under ContactsContract.AUTHORITY, so the app's
        // device-contact queries read these rows.
        DeviceContacts device = Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        device.add("Olivia Park", "Olivia", "Park", "olivia@home.example", "+12065550111");
        device.add("Noah Reed", "Noah", "Reed", null, "+12065550112");
        // This row has a display name and phone but no first name, last name or email. The list
        // assertion below expects only the other two rows.
        device.add("Lanteria", null, null, null, "+12065550100");
        ActivityController<ContactsActivity> list = openContacts();
        ContactsActivity a = list.get();
        clickText(a, "Local");
        waitUntil("the no-access message", () -> shown(a, R.id.e));
        click(a.findViewById(R.id.e));
        // The click asks for both read and write contact permissions in one request, in this
        // order.
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);

        // the system's permission dialog: granted, then the screen is back in front
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Pausing and resuming runs the activity's resume path after the grant. The test relies on
        // that for the list to appear.
        list.pause().resume();
        RecyclerView rv = a.findViewById(R.id.v1);
        // The device list is sorted by name, so Noah Reed comes before Olivia Park.
        waitUntil("the device's contacts", () -> textOf(rv).equals("Noah Reed\nOlivia Park\n"));
        // Child 1 is Olivia, the only one with an email, and her mail icon shows. Child 0, Noah,
        // has none.
        waitUntil("the mail icon of the one with an email", () -> rv.getChildAt(1).findViewById(R.id.ivMailIcon).isShown());
        assertFalse(rv.getChildAt(0).findViewById(R.id.ivMailIcon).isShown());
        assertFalse(shown(a, R.id.e));

        search(a, "liv");
        // Only Olivia matches "liv", so the Local tab shows (1).
        waitUntil("the count on the tab", () -> tabs(a).contains("Local (1)"));
        waitUntil("the match", () -> textOf(rv).equals("Olivia Park\n"));

        clickText(a, "Olivia Park");
        ContactDetailsActivity d = startNext(ContactDetailsActivity.class);
        assertEquals("Olivia Park", textOf(d.findViewById(R.id.tvContactName)).trim());
        assertEquals("Local contact", textOf(d.findViewById(R.id.tvContactType)).trim());
        assertEquals("olivia@home.example\n", textOf(d.findViewById(R.id.llEmails)));
        assertEquals("+12065550111\n", textOf(d.findViewById(R.id.llPhones)));
        // Device contacts open as "Local contact" with no edit action in the toolbar.
        assertNull(toolbarItem(d, R.id.action_edit));
    }
}
