/*
 * Pins numeric resource ids to resource names under Robolectric. A table pairs each number with
 * its type/name, and one test checks that the app's resources resolve each number to exactly that
 * name. If an id shifts to another resource, the assertion fails and shows the expected and actual
 * names side by side.
 */
package com.lanteria.excelsior;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code names some resources by number (a release build's inlined ids): each number must reach the resource its line means. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {
    @Test
    public void numericIdsInTheCodeResolveToTheirResources() {
        // The application Robolectric builds for the test supplies the app's own Resources, which
        // hold the ids being checked.
        Context context = RuntimeEnvironment.getApplication();
        // Each row is {Integer id, "type/name"}, and each row is checked on its own, so the order
        // of rows has no effect on the result.
        Object[][] pins = {
                {2131099891, "color/colorPrimary"},
                {2131231184, "drawable/ic_close"},
                {2131231194, "drawable/ic_sites"},
                {2131689536, "string/business"},
                {2131689538, "string/cancel"},
                {2131689582, "string/create_contact"},
                {2131689597, "string/lose_your_changes_title"},
                {2131689612, "string/create_contact_info_title"},
                {2131689619, "string/compose_email_to_hint"},
                {2131689678, "string/invalid_email"},
                {2131689689, "string/lose_your_changes_positive_btn"},
                {2131689704, "string/sorry_there_was_error"},
                {2131689747, "string/error_title"},
                {2131689753, "string/compose_email_title"},
                {2131689775, "string/local"},
                {2131689791, "string/please_enter_a_valid_email_address"},
                {2131689826, "string/create_contact_title"},
                {2131689879, "string/create_contact_message"},
                {2131689901, "string/create_contact_info_message"},
                {2131689909, "string/lose_your_changes_body"},
                {2131689852, "string/error_general"},
                {2131689771, "string/login_check_connect"},
                {2131689764, "string/no_previous_emails"},
                {2131689765, "string/no_scheduled_emails"},
                {2131492898, "layout/activity_compose_email"},
                {2131492901, "layout/activity_image_cropper"},
                {2131492909, "layout/activity_group_selection"},
                {2131492919, "layout/activity_social"},
                {2131492959, "layout/fragment_business_contacts"},
                {2131492961, "layout/fragment_campaign_emails"},
                {2131492965, "layout/fragment_local_emails"},
                {2131492975, "layout/view_business_subscriber"},
                {2131492987, "layout/item_post_library"},
                {2131558404, "menu/menu_compose_email"},
                {2131558407, "menu/menu_image_cropper"},
                {2131558412, "menu/menu_social"},
        };
        // The first failing pin stops the loop. Pins after it stay unchecked until that one
        // resolves correctly.
        for (Object[] pin : pins) {
            // getResourceName returns package:type/name. An id with no resource at all throws
            // Resources.NotFoundException rather than failing the assertEquals.
            assertEquals("com.lanteria.excelsior:" + pin[1], context.getResources().getResourceName((Integer) pin[0]));
        }
    }
}
