// J43 template categories, J44 templates of a category, J45 compose and send from a template, J46 create a contact
// from compose, J47 open a template's link (Mail -> Templates tab -> TemplateListActivity -> ComposeEmailActivity).
package com.lanteria.excelsior;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanteria.excelsior.activities.ComposeEmailActivity;
import com.lanteria.excelsior.activities.EditContactActivity;
import com.lanteria.excelsior.activities.MailActivity;
import com.lanteria.excelsior.activities.TemplateListActivity;
import com.lanteria.excelsior.testing.AppTest;
import com.lanteria.excelsior.testing.DeviceContacts;
import com.lanteria.stubserver.OrgServer;
import com.lanteria.stubserver.State;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Each test walks the mail flow through the app's real screens against the stub org server that
 * AppTest provides, starting every screen by hand from the intent the previous screen sent, then
 * checks both what the screen shows and which requests and stored records reached the server.
 */
public class ComposeJobsTest extends AppTest {

    /**
     * Clicks the category row by its visible text and starts the next intent, which nextStarted
     * expects to target TemplateListActivity; the Templates tab must already list the category, or
     * the click finds no text to press.
     */
    private ActivityController<TemplateListActivity> openCategory(MailActivity mail, String category) {
        clickText(mail, category);
        return start(nextStarted(TemplateListActivity.class));
    }

    /** Mail -> category "Market updates" -> the template with this subject -> compose (device contacts readable). */
    private ActivityController<ComposeEmailActivity> openTemplate(ActivityController<TemplateListActivity> list, String subject) {
        // The fake contacts provider is registered under the system contacts authority before
        // compose opens, so its device search can see these two people; Zoe Park later counts
        // under Local only, because the business search has no Zoe.
        DeviceContacts device = Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        device.add("Zoe Park", "Zoe", "Park", "zoe.park@example.net", null);
        device.add("Brianna Cole", "Brianna", "Cole", "brianna@example.net", null);
        // The permission is granted before the click that opens compose, so compose can read
        // device contacts from its very first search.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        clickText(list.get(), subject);
        return start(nextStarted(ComposeEmailActivity.class));
    }

    /**
     * Waits for the categories list to exist, then returns its parent, so the error group and the
     * Try again button can be found by id in the same container even while the list has no rows.
     */
    private static View templateLibrary(MailActivity mail) {
        waitUntil("the Templates tab", () -> mail.findViewById(R.id.rvTemplateCategories) != null);
        return (View) mail.findViewById(R.id.rvTemplateCategories).getParent();
    }

    /** The recipient chips in front of the recipient field, one per line. */
    private static String chips(Activity compose) {
        // Only direct children that are Chips count, in layout order, so other children are
        // skipped; an empty string means no chips at all.
        ViewGroup box = compose.findViewById(R.id.V);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < box.getChildCount(); i++)
            if (box.getChildAt(i) instanceof Chip) sb.append(((Chip) box.getChildAt(i)).getText()).append('\n');
        return sb.toString();
    }

    /** The two tab labels with their match counts (set even while the tabs are hidden behind a panel). */
    private static String tabs(Activity compose) {
        // Reads just the first two tabs and joins their labels, producing strings such as
        // "Business (1)\nLocal (1)\n" that typeRecipient compares whole.
        TabLayout tabs = compose.findViewById(R.id.H1);
        return tabs.getTabAt(0).getText() + "\n" + tabs.getTabAt(1).getText() + "\n";
    }

    /** Types into the recipient field and waits for what the 500 ms debounced search shows. */
    private static void typeRecipient(Activity compose, String text, String tabsAfter) {
        type(compose.findViewById(R.id.S), text);
        // Matching the full label text is how the test knows the debounced search has finished;
        // both counts must match, not just one.
        waitUntil("tabs " + tabsAfter, () -> tabs(compose).equals(tabsAfter));
    }

    /** J43: the Templates tab lists the org's categories with their counts (tags, headers, signatures loaded together). */
    @Test
    public void templateCategoriesAreListed() {
        MailActivity mail = openMail().get();
        // Holidays is the last category, so waiting for it means the whole list is in; the exact
        // text then checks order and counts: three categories with 2, 2 and 1 templates.
        waitUntil("categories", () -> textOf(mail.findViewById(R.id.rvTemplateCategories)).contains("Holidays"));
        assertEquals("Market updates\n2\nClient onboarding\n2\nHolidays\n1\n", textOf(mail.findViewById(R.id.rvTemplateCategories)));
        // The listing also depends on the tags, headers and signatures loads; each must have
        // reached the server.
        waitForRequest("GET", "/api/v1/org/1/group/101/content/tags/?content_types=email&modification_rules=prohibited");
        waitForRequest("GET", "/api/v1/org/1/group/101/email/headers/?status=active");
        waitForRequest("GET", "/api/v2/org/1/group/101/email/1005/settings/signatures/");
    }

    /** J43 error: one of the three loads fails -> the error view with Try again, which reloads all three. */
    @Test
    public void templateCategoriesErrorOffersTryAgain() {
        // Only the headers load is faulted, so just one of the three loads fails; the error view
        // must still replace the whole list.
        server.fail("GET", "/api/v1/org/1/group/101/email/headers/", 500);
        MailActivity mail = openMail().get();
        View library = templateLibrary(mail);
        waitUntil("the error view", () -> library.findViewById(R.id.groupError).getVisibility() == View.VISIBLE);
        assertFalse(textOf(library).contains("Market updates"));
        // Faults are cleared before Try again, so the reload of all three loads can succeed and
        // the list replaces the error group.
        server.clearFaults();
        click(library.findViewById(R.id.btnTryAgain));
        waitUntil("categories", () -> textOf(library.findViewById(R.id.rvTemplateCategories)).contains("Holidays"));
        assertEquals(View.GONE, library.findViewById(R.id.groupError).getVisibility());
    }

    /** J44: a category opens its templates, page after page as the user scrolls; a failed page offers retry in the footer. */
    @Test
    public void categoryTemplatesArePagedWithFooterRetry() {
        // The state is changed under the server's lock, as every other access to it in these tests
        // is.
        synchronized (server) {
            // Adds 22 templates, ids 7201 to 7222, all with tag 701, so Market updates grows from
            // its 2 seeded templates to 24.
            for (int i = 1; i <= 22; i++) {
                State.Template t = new State.Template();
                t.id = 7200 + i;
                t.org = 1;
                t.tags.add(701);
                t.subject = "Market note " + i;
                t.title = t.subject;
                t.message = "Note number " + i + ".";
                server.state.templates.add(t);
            }
        }
        // The pattern matches any suggested-templates request for page 2, so page 1 loads normally
        // and only the next page fails with 503.
        server.fail("GET", ".*/email/suggested/.*page=2.*", 503);
        MailActivity mail = openMail().get();
        TemplateListActivity list = openCategory(mail, "Market updates").get();
        assertEquals("Market updates", list.getSupportActionBar().getTitle());
        RecyclerView rv = list.findViewById(R.id.rvTemplateList);
        waitUntil("page 1", () -> textOf(rv).contains("This week in the markets"));
        // The first page request carries tag_ids=701, the tag given to the added templates, and
        // asks for page=1.
        waitForRequest("GET", "/api/v1/org/1/group/101/email/suggested/?mail_template_types=regular&modification_rules=prohibited&tag_ids=701&page=1");

        // Scrolling to the last row makes the list ask for page 2; that request fails, so the
        // footer shows its retry button.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitUntil("the footer's retry button", () -> list.findViewById(R.id.btn_retry) != null && list.findViewById(R.id.btn_retry).isShown());
        server.clearFaults();
        click(list.findViewById(R.id.btn_retry));
        // 24 rows means both pages are in: 2 seeded plus 22 added templates, with no footer row
        // left.
        waitUntil("page 2", () -> rv.getAdapter().getItemCount() == 24);
        rv.scrollToPosition(23);
        waitUntil("the last template", () -> textOf(rv).contains("Market note 22"));
        // After a successful page the footer and its retry button are gone from the hierarchy.
        assertNull(list.findViewById(R.id.btn_retry));
    }

    /**
     * J45: a template opens in compose (subject, body, link, header, signature); recipients are picked from business
     * contacts and device contacts as chips, backspace removes the last; Send posts the mail record and the user is
     * back on Mail with "Message sent".
     */
    @Test
    public void composeAndSendFromTemplate() {
        // The mail and list controllers are kept because returnTo needs them later to hand each
        // finished screen back to the one below it.
        ActivityController<MailActivity> mail = openMail();
        ActivityController<TemplateListActivity> list = openCategory(mail.get(), "Market updates");
        ActivityController<ComposeEmailActivity> ctl = openTemplate(list, "Our outlook");
        ComposeEmailActivity compose = ctl.get();
        assertEquals(app.getString(R.string.compose_email_title), compose.getSupportActionBar().getTitle());
        assertEquals("Our outlook", textOf(compose.findViewById(R.id.W2)).trim());
        assertEquals("A look at the months ahead.", textOf(compose.findViewById(R.id.u2)).trim());
        assertEquals("Market outlook\nhttp://localhost:8089/pages/market-outlook\n", textOf(compose.findViewById(R.id.E)));
        assertEquals(View.VISIBLE, compose.findViewById(R.id.C0).getVisibility());
        assertEquals("Alice Adams | Lanteria Wealth | (206) 555-0100", textOf(compose.findViewById(R.id.Q2)).trim());

        // Brian has one match in each tab; the wait ends only after the debounced search has
        // updated both counts.
        typeRecipient(compose, "Brian", "Business (1)\nLocal (1)\n");
        waitForRequest("GET", "/api/v2/org/1/group/101/contact/search/?verbose=true&contains=email&search=Brian");
        clickText(compose, "Brian Lee");
        assertEquals("Brian Lee\n", chips(compose));
        // Picking a result turns it into a chip and empties the typed text.
        assertEquals("", ((EditText) compose.findViewById(R.id.S)).getText().toString());

        typeRecipient(compose, "Zoe", "Business (0)\nLocal (1)\n");
        // Zoe exists only on the device, so the second tab is selected before her row can be
        // clicked.
        click(((TabLayout) compose.findViewById(R.id.H1)).getTabAt(1).view);
        clickText(compose, "Zoe Park");
        typeRecipient(compose, "Chloe", "Business (1)\nLocal (0)\n");
        clickText(compose, "Chloe Martin");
        assertEquals("Brian Lee\nZoe Park\nChloe Martin\n", chips(compose));
        View field = compose.findViewById(R.id.S);
        // backspace in typed text erases the text, not a chip
        type(field, "Em");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("Brian Lee\nZoe Park\nChloe Martin\n", chips(compose));
        // With the field now empty, backspace removes the last chip, Chloe Martin, leaving Brian
        // Lee and Zoe Park.
        type(field, "");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("Brian Lee\nZoe Park\n", chips(compose));

        clickMenuItem(compose, R.id.IDM_SEND_EMAIL);
        OrgServer.Request sent = waitForRequest("POST", "/api/v1/org/1/group/101/email/mailrecords/");
        // The request body is a JSON array; its first record holds the whole send.
        JsonObject record = JsonParser.parseString(sent.body).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(7102, record.get("organization_content_id").getAsInt());
        // Only the business contact Brian Lee goes by id, 4002; Zoe Park, picked from the device,
        // is sent in new_contacts with her first name, last name and email split out.
        assertEquals("[4002]", record.get("contact_ids").toString());
        JsonObject fresh = record.getAsJsonArray("new_contacts").get(0).getAsJsonObject();
        assertEquals("Zoe|Park|zoe.park@example.net", fresh.get("first_name").getAsString() + "|"
                + fresh.get("last_name").getAsString() + "|" + fresh.get("email").getAsString());
        assertEquals(801, record.get("mail_template_id").getAsInt());
        synchronized (server) {
            // The outbox gets one mail per remaining chip, in chip order; Chloe Martin, removed by
            // backspace, gets none.
            assertEquals(2, server.state.outbox.size());
            assertEquals("brian.lee@mail.example", server.state.outbox.get(0).to);
            assertEquals("zoe.park@example.net", server.state.outbox.get(1).to);
        }

        // Compose finishes itself after the send; returnTo hands its result to the list, which
        // must then finish too, and the list's result reaches Mail, which shows the snackbar.
        waitUntil("compose to close", compose::isFinishing);
        returnTo(list, compose);
        assertTrue(list.get().isFinishing());
        returnTo(mail, list.get());
        assertEquals(app.getString(R.string.message_sent), waitForSnackbarText(mail.get()));
    }

    /** J45 errors while picking recipients: no match and not an email -> the info panel; an invalid address -> its dialog. */
    @Test
    public void composeRecipientErrors() {
        ActivityController<MailActivity> mail = openMail();
        ComposeEmailActivity compose = openTemplate(openCategory(mail.get(), "Market updates"), "Our outlook").get();
        // qqzz matches nobody in either tab, which the zero counts confirm.
        typeRecipient(compose, "qqzz", "Business (0)\nLocal (0)\n");
        waitUntil("the info panel", () -> compose.findViewById(R.id.Z2).isShown());
        // With no match and no valid address, the info panel shows and the other panel stays
        // hidden.
        assertFalse(compose.findViewById(R.id.u).isShown());

        // The trailing space ends the entry; since qqzz is not an email, the invalid-address
        // dialog appears and the field keeps qqzz without the space.
        type(compose.findViewById(R.id.S), "qqzz ");
        assertEquals(app.getString(R.string.invalid_email) + "\n" + app.getString(R.string.please_enter_a_valid_email_address) + "\nOK\n",
                waitForDialogText());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("qqzz", ((EditText) compose.findViewById(R.id.S)).getText().toString());

        ((EditText) compose.findViewById(R.id.S)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(waitForDialogText().contains(app.getString(R.string.please_enter_a_valid_email_address)));
        assertEquals("", chips(compose));
    }

    /** J45 errors on leaving: the server refuses the send -> its message in the error dialog; Back with chips asks first. */
    @Test
    public void composeSendFailureAndBackConfirm() {
        ActivityController<MailActivity> mail = openMail();
        ComposeEmailActivity compose = openTemplate(openCategory(mail.get(), "Market updates"), "Our outlook").get();
        typeRecipient(compose, "Emma", "Business (1)\nLocal (0)\n");
        clickText(compose, "Emma Stone");
        clickMenuItem(compose, R.id.IDM_SEND_EMAIL);
        // The dialog carries the server's own refusal text for Emma Stone; compose stays open and
        // the outbox stays empty.
        assertEquals(app.getString(R.string.error_title) + "\nEmma Stone has unsubscribed from email\nOK\n", waitForDialogText());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(compose.isFinishing());
        synchronized (server) { assertTrue(server.state.outbox.isEmpty()); }

        // Back with a chip in place asks first; confirming finishes compose with RESULT_CANCELED,
        // so nothing counts as sent.
        compose.onBackPressed();
        assertTrue(waitForDialogText().contains(app.getString(R.string.lose_your_changes_body)));
        assertFalse(compose.isFinishing());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(compose.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(compose).getResultCode());
    }

    /**
     * J46: a typed email nobody has -> the create-contact panel (its info row explains) -> Create contact -> confirm ->
     * EditContactActivity saves it (POST) -> the new contact becomes a chip.
     */
    @Test
    public void createContactFromTypedEmail() {
        ActivityController<MailActivity> mail = openMail();
        ActivityController<ComposeEmailActivity> ctl = openTemplate(openCategory(mail.get(), "Market updates"), "Our outlook");
        ComposeEmailActivity compose = ctl.get();
        // An address nobody has gives zero in both tabs, and the create-contact panel appears
        // instead of the info panel.
        typeRecipient(compose, "nora.quinn@example.org", "Business (0)\nLocal (0)\n");
        waitUntil("the create-contact panel", () -> compose.findViewById(R.id.u).isShown());
        // The first click only opens an explanation dialog, dismissed with its positive button;
        // the next click asks to create the contact.
        click(compose.findViewById(R.id.v));
        assertTrue(waitForDialogText().contains(app.getString(R.string.create_contact_info_message)));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        click(compose.findViewById(R.id.f));
        assertTrue(waitForDialogText().contains(app.getString(R.string.create_contact_title)));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // Confirming opens EditContactActivity with the typed address already filled in; only the
        // names are typed.
        EditContactActivity edit = startNext(EditContactActivity.class);
        assertEquals("nora.quinn@example.org", textOf(edit.findViewById(R.id.contactEmailAddressEmailAddressTextInputEditText)).trim());
        type(edit.findViewById(R.id.contactFirstNameNameTextInputEditText), "Nora");
        type(edit.findViewById(R.id.contactLastNameNameTextInputEditText), "Quinn");
        clickMenuItem(edit, R.id.edit_contact_save_contact);
        waitForRequest("POST", "/api/v2/org/1/group/101/contact/");
        waitUntil("the contact screen to close", edit::isFinishing);
        // returnTo hands the saved contact back to compose, which adds it as the only chip.
        returnTo(ctl, edit);
        assertEquals("Nora Quinn\n", chips(compose));
        synchronized (server) {
            // The server must hold a contact with that address in group 101, the workspace the
            // mail is sent from.
            assertTrue(server.state.contacts.stream().anyMatch(c -> "nora.quinn@example.org".equals(c.email) && c.group == 101));
        }
    }

    /** J47: the template's link card in compose opens the link in a custom tab. */
    @Test
    public void templateLinkOpensInCustomTab() {
        ActivityController<MailActivity> mail = openMail();
        ComposeEmailActivity compose = openTemplate(openCategory(mail.get(), "Market updates"), "Our outlook").get();
        // Clicking starts an ACTION_VIEW intent for the template's link; the session extra under
        // the custom tabs key shows it opens as a custom tab.
        click(compose.findViewById(R.id.E));
        Intent[] tab = new Intent[1];
        waitUntil("the custom tab", () -> (tab[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, tab[0].getAction());
        assertEquals("http://localhost:8089/pages/market-outlook", tab[0].getDataString());
        assertTrue(tab[0].hasExtra("android.support.customtabs.extra.SESSION"));
    }
}
