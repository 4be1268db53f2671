// J53-J62: the publisher (PublisherActivity), opened from the social post library (SocialActivity): publish or schedule,
// accounts, times, approval, link cards, photos (gallery, camera, crop, attestation).
package com.lanteria.excelsior;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.lanteria.excelsior.activities.ImageCropperActivity;
import com.lanteria.excelsior.activities.PublisherAccountSelectionActivity;
import com.lanteria.excelsior.activities.PublisherActivity;
import com.lanteria.excelsior.activities.PublisherTimeActivity;
import com.lanteria.excelsior.activities.SocialActivity;
import com.lanteria.excelsior.activities.SuccessActivity;
import com.lanteria.excelsior.testing.AppTest;
import com.lanteria.stubserver.OrgServer;
import com.lanteria.stubserver.State;
import java.io.File;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

public class PublisherJobsTest extends AppTest {

    private static final String MARKETS = "Markets closed higher today. Call me to talk about your plan.";

    /** Taps the new post button once it shows and starts the publisher it opens. */
    private ActivityController<PublisherActivity> newPost(SocialActivity social) {
        View fab = social.findViewById(R.id.fabNewPost);
        waitUntil("the new post button", fab::isShown);
        click(fab);
        return start(nextStarted(PublisherActivity.class));
    }

    /** Taps the library row showing this message and starts the publisher it opens. */
    private ActivityController<PublisherActivity> openPublisher(SocialActivity social, String message) {
        clickText(social, message);
        return start(nextStarted(PublisherActivity.class));
    }

    /** Opens the publish sheet (toolbar "Publish") and returns it. */
    private Dialog publishSheet(Activity publisher) {
        clickMenuItem(publisher, R.id.menuItemTest);
        Dialog sheet = dialog();
        assertNotNull("no publish sheet", sheet);
        return sheet;
    }

    /** Shares the draft from the publish sheet and returns the success screen's message. */
    private String share(ActivityController<PublisherActivity> publisher) {
        Dialog sheet = publishSheet(publisher.get());
        click(sheet.findViewById(R.id.tvPublish));
        SuccessActivity success = startNext(SuccessActivity.class);
        assertTrue(publisher.get().isFinishing());
        return textOf(success.findViewById(R.id.tvMessage)).trim();
    }

    /** The post the server stored last. */
    private State.Post lastPost() {
        synchronized (server) { return server.state.posts.get(server.state.posts.size() - 1); }
    }

    /** The accounts screen (J59): flips the switches of every account with these names, saves, returns to the publisher. */
    private PublisherAccountSelectionActivity toggleAccounts(ActivityController<PublisherActivity> publisher, String... names) {
        click(publisher.get().findViewById(R.id.clSelectedAccounts));
        PublisherAccountSelectionActivity accounts = startNext(PublisherAccountSelectionActivity.class);
        RecyclerView rows = accounts.findViewById(R.id.rvPublisherAccounts);
        for (String name : names) {
            boolean found = false;
            for (int i = 0; i < rows.getChildCount(); i++)
                if (name.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.G2)).getText())) {
                    click(rows.getChildAt(i).findViewById(R.id.F1));
                    found = true;
                }
            assertTrue("no account row " + name, found);
        }
        clickMenuItem(accounts, R.id.action_save);
        if (accounts.isFinishing()) returnTo(publisher, accounts);
        return accounts;
    }

    /** The time picker inside a dialog. */
    private static android.widget.TimePicker findPicker(View v) {
        if (v instanceof android.widget.TimePicker) return (android.widget.TimePicker) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.TimePicker t = findPicker(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        return null;
    }

    // ---- photos (J56-J58): the test plays the gallery / camera app and answers the intent the publisher started ----

    /** PNG bytes of a width x height image, as a gallery or camera app would hand over. */
    private static byte[] png(int width, int height) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A file the gallery offers, with these bytes. */
    private Uri galleryFile(byte[] bytes) {
        try {
            File f = File.createTempFile("gallery", ".png", app.getExternalCacheDir());
            java.nio.file.Files.write(f.toPath(), bytes);
            return Uri.fromFile(f);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next intent the app starts an activity with (any app's) and returns it. */
    private Intent nextIntent() {
        Intent[] next = new Intent[1];
        waitUntil("an activity to be started", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next intent for another app (no component: a picker or the camera). */
    private Intent nextExternal() {
        Intent next = nextIntent();
        assertNull(next.getComponent());
        return next;
    }

    /** The other app answers: the publisher comes back to the front with the result. */
    private static void answer(ActivityController<? extends Activity> caller, Intent request, Intent data) {
        caller.pause().stop().restart().start();
        shadowOf(caller.get()).receiveResult(request, Activity.RESULT_OK, data);
        caller.resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Camera icon -> "Choose from library" (storage access already granted) -> the gallery answers with this image. */
    private void pickFromGallery(ActivityController<PublisherActivity> publisher, byte[] image) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(publisher.get().findViewById(R.id.ivCamera));
        click(dialog().findViewById(R.id.tvChooseFromLibrary));
        Intent gallery = nextExternal();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        answer(publisher, gallery, new Intent().setData(galleryFile(image)));
    }

    /** Waits for the upload and the photo on the draft; returns the stored upload. */
    private State.Upload uploaded(PublisherActivity p) {
        waitForRequest("POST", "/api/v1/org/1/content/summarize/image/");
        waitUntil("the uploaded photo", () -> p.findViewById(R.id.ivPostPhoto).isShown() && !p.findViewById(R.id.pbLoadingPhoto).isShown());
        synchronized (server) { return server.state.uploads.get(server.state.uploads.size() - 1); }
    }

    /** Waits for the photo attestation sheet (a changed photo in a workspace with an attestation) and returns it. */
    private Dialog attestationSheet() {
        waitUntil("the photo attestation sheet", () -> dialog() != null && dialog().findViewById(R.id.textAttestation) != null);
        Dialog sheet = dialog();
        assertEquals("I confirm that I have the right to use this photo.", textOf(sheet.findViewById(R.id.textAttestation)).trim());
        return sheet;
    }

    /**
     * Robolectric 4.18.1 (legacy graphics) has no ImageDecoder for a file descriptor on SDK 35, which
     * MediaStore.Images.Media.insertImage uses to copy the camera's photo into the gallery: decode it from a stream.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(java.io.FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            return nCreate(new java.io.FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
        }
    }

    /** J53 + J61: a suggested post opens in the publisher with its accounts; Share now publishes it -> success screen. */
    @Test
    public void suggestedPostIsPublished() {
        SocialActivity social = openSocial();
        PublisherActivity publisher = openPublisher(social, MARKETS).get();
        assertEquals(MARKETS,
                ((TextView) publisher.findViewById(R.id.etMessage)).getText().toString());
        assertTrue(publisher.findViewById(R.id.ivFacebook).isShown());
        assertTrue(publisher.findViewById(R.id.ivLinkedin).isShown());
        assertTrue(publisher.findViewById(R.id.ivTwitter).isShown());
        assertFalse(publisher.findViewById(R.id.ivInstagram).isShown());

        Dialog sheet = publishSheet(publisher);
        TextView share = sheet.findViewById(R.id.tvPublish);
        assertEquals("Share now", share.getText().toString());
        assertTrue(share.isShown());
        assertFalse(sheet.findViewById(R.id.tvRequestApproval).isShown());
        click(share);

        SuccessActivity success = startNext(SuccessActivity.class);
        assertEquals("Your post was published.", textOf(success.findViewById(R.id.tvMessage)).trim());
        assertTrue(publisher.isFinishing());
        State.Post post = lastPost();
        assertEquals("published", post.status);
        JsonObject sent = post.request;
        assertEquals("[1001,1002,1003]", sent.get("asset_ids").toString());
        assertEquals(9101, sent.get("organization_content_id").getAsInt());
        assertFalse(sent.get("request_pre_approval").getAsBoolean());
        waitUntil("the success screen to close by itself", success::isFinishing);
    }

    /** J54 + J59: the FAB starts an empty post for every account; Instagram without a photo blocks publishing until it is deselected. */
    @Test
    public void newPostFromScratchOnChosenAccounts() {
        SocialActivity social = openSocial();
        ActivityController<PublisherActivity> publisher = newPost(social);
        PublisherActivity p = publisher.get();
        assertEquals("", ((TextView) p.findViewById(R.id.etMessage)).getText().toString());
        for (int id : new int[] {R.id.ivFacebook, R.id.ivLinkedin, R.id.ivTwitter, R.id.ivInstagram})
            assertTrue(p.findViewById(id).isShown());
        assertEquals("Instagram needs a photo. Add one to post to Instagram.", textOf(p.findViewById(R.id.tvInfoBanner)).trim());
        clickMenuItem(p, R.id.menuItemTest);
        assertNull("no publish sheet while Instagram has no photo", dialog());

        toggleAccounts(publisher, "aliceadams");
        assertFalse(p.findViewById(R.id.ivInstagram).isShown());
        assertFalse(p.findViewById(R.id.tvInfoBanner).isShown());
        type(p.findViewById(R.id.etMessage), "Happy to help with your year-end planning.");
        assertEquals("Your post was published.", share(publisher));
        JsonObject sent = lastPost().request;
        assertEquals("[1001,1002,1003]", sent.get("asset_ids").toString());
        assertEquals(0, sent.get("organization_content_id").getAsInt());
        assertEquals("Happy to help with your year-end planning.", sent.get("message").getAsString());
    }

    /** J59 error: saving with no account selected keeps the accounts screen open with a snackbar. */
    @Test
    public void accountsScreenNeedsOneAccount() {
        SocialActivity social = openSocial();
        ActivityController<PublisherActivity> publisher = openPublisher(social, MARKETS);
        PublisherAccountSelectionActivity accounts = toggleAccounts(publisher, "Alice Adams", "@aliceadams");
        assertEquals("Choose at least one account", waitForSnackbarText(accounts));
        assertFalse(accounts.isFinishing());
    }

    /** J60 + J61: a custom time tomorrow schedules the post; a past time falls back to now with a snackbar. */
    @Test
    public void postIsScheduledForChosenTime() {
        SocialActivity social = openSocial();
        ActivityController<PublisherActivity> publisher = openPublisher(social, MARKETS);
        assertEquals("Now", textOf(publisher.get().findViewById(R.id.tvPublishTime)).trim());
        click(publisher.get().findViewById(R.id.clSelectedTimes));
        PublisherTimeActivity time = startNext(PublisherTimeActivity.class);

        // a time already past today: refused, back to "in the moment"
        click(time.findViewById(R.id.radioCustomTimes));
        waitUntil("the time picker", () -> dialog() instanceof TimePickerDialog);
        ((TimePickerDialog) dialog()).updateTime(0, 0);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please choose a time in the future", waitForSnackbarText(time));
        assertTrue(((RadioButton) time.findViewById(R.id.radioImmediately)).isChecked());
        // the custom-time button takes one tap per half second; the user is slower than that
        long later = System.currentTimeMillis() + 600;
        waitUntil("a moment", () -> System.currentTimeMillis() > later);

        // tomorrow at 10:00
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 1);
        click(time.findViewById(R.id.tvScheduledDate));
        waitUntil("the date picker", () -> dialog() instanceof DatePickerDialog);
        ((DatePickerDialog) dialog()).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the time picker", () -> dialog() instanceof TimePickerDialog && dialog().isShowing());
        ((TimePickerDialog) dialog()).updateTime(10, 0);
        // the time the picker shows (Robolectric's 12-hour clock face may land on another hour than asked)
        android.widget.TimePicker picked = findPicker(dialog().getWindow().getDecorView());
        when.set(Calendar.HOUR_OF_DAY, picked.getHour());
        when.set(Calendar.MINUTE, picked.getMinute());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(((RadioButton) time.findViewById(R.id.radioCustomTimes)).isChecked());
        clickMenuItem(time, R.id.done);
        returnTo(publisher, time);
        assertEquals(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(when.getTime()),
                textOf(publisher.get().findViewById(R.id.tvPublishTime)).trim());

        Dialog sheet = publishSheet(publisher.get());
        assertEquals("Schedule", ((TextView) sheet.findViewById(R.id.tvPublish)).getText().toString());
        sheet.dismiss();
        assertEquals("Your post is scheduled.", share(publisher));
        State.Post post = lastPost();
        assertEquals("scheduled", post.status);
        assertEquals(when.getTimeInMillis() / 60000, post.request.get("publish_on_timestamp").getAsLong() / 60);
        assertFalse(post.request.get("use_recommended_times").getAsBoolean());
    }

    /** J60: the suggested peak times show per network; publishing then asks the server to use them. */
    @Test
    public void postUsesSuggestedPeakTimes() {
        SocialActivity social = openSocial();
        ActivityController<PublisherActivity> publisher = openPublisher(social, MARKETS);
        click(publisher.get().findViewById(R.id.clSelectedTimes));
        PublisherTimeActivity time = startNext(PublisherTimeActivity.class);
        click(time.findViewById(R.id.radioSuggestedTimes));
        assertTrue(time.findViewById(R.id.groupFacebook).isShown());
        // Facebook's peak hour in the workspace is 16:00 UTC
        Calendar peak = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        peak.set(Calendar.HOUR_OF_DAY, 16);
        peak.set(Calendar.MINUTE, 0);
        assertEquals(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(peak.getTime()),
                textOf(time.findViewById(R.id.tvFacebookPeakTime)).trim());
        clickMenuItem(time, R.id.done);
        returnTo(publisher, time);
        assertEquals("Best time", textOf(publisher.get().findViewById(R.id.tvPublishTime)).trim());
        assertEquals("Your post is scheduled.", share(publisher));
        assertTrue(lastPost().request.get("use_recommended_times").getAsBoolean());
    }

    /** J61 error: suggested content that must be changed, published unchanged -> the server's 296 -> "must modify" alert. */
    @Test
    public void unchangedPostThatMustBeChangedIsRefused() {
        SocialActivity social = openSocial();
        RecyclerView list = social.findViewById(R.id.postLibraryRecyclerView);
        list.scrollToPosition(3);
        ActivityController<PublisherActivity> publisher = openPublisher(social, "Share your own view of this quarter: [your view here]");
        click(publishSheet(publisher.get()).findViewById(R.id.tvPublish));
        assertTrue(waitForDialogText().contains("This post must be changed before it can be published."));
        assertFalse(publisher.get().isFinishing());
        synchronized (server) { assertTrue(server.state.posts.isEmpty()); }
    }

    /**
     * J61 error + J62: flagged terms (298) are marked red as the text they are, also with a sign such as "+", and only
     * approval is offered; requesting it sends the post for approval.
     */
    @Test
    public void flaggedPostIsSentForApproval() {
        synchronized (server) { server.state.org(1).flaggedTerms.add("100+ percent"); }
        SocialActivity social = openSocial();
        ActivityController<PublisherActivity> publisher = openPublisher(social, MARKETS);
        TextView message = publisher.get().findViewById(R.id.etMessage);
        type(message, "Markets closed higher today. Returns are guaranteed, 100+ percent, call me.");
        click(publishSheet(publisher.get()).findViewById(R.id.tvPublish));
        assertTrue(waitForDialogText().contains("did not pass the compliance review"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Spanned text = (Spanned) message.getText();
        ForegroundColorSpan[] red = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, red.length);
        assertEquals("guaranteed", text.subSequence(text.getSpanStart(red[0]), text.getSpanEnd(red[0])).toString());
        assertEquals("100+ percent", text.subSequence(text.getSpanStart(red[1]), text.getSpanEnd(red[1])).toString());

        Dialog sheet = publishSheet(publisher.get());
        assertFalse(sheet.findViewById(R.id.tvPublish).isShown());
        assertTrue(sheet.findViewById(R.id.tvRequestApproval).isShown());
        click(sheet.findViewById(R.id.tvRequestApproval));
        SuccessActivity success = startNext(SuccessActivity.class);
        assertEquals("Your post was sent for approval.", textOf(success.findViewById(R.id.tvMessage)).trim());
        State.Post post = lastPost();
        assertEquals("pending_approval", post.status);
        assertTrue(post.request.get("request_pre_approval").getAsBoolean());
    }

    /** J55: a link typed into the message is summarized into a link card (which can be removed); the card's link goes with the post. */
    @Test
    public void typedLinkBecomesLinkCard() {
        SocialActivity social = openSocial();
        ActivityController<PublisherActivity> publisher = openPublisher(social, MARKETS);
        PublisherActivity p = publisher.get();
        // (the link must look like a web address to the app: a host with a dot, or an IP address)
        type(p.findViewById(R.id.etMessage), "Our outlook: http://127.0.0.1:8089/pages/market-outlook");
        OrgServer.Request summarize = waitForRequest("POST", "/api/v1/org/1/content/summarize/");
        assertEquals("url=http%3A%2F%2F127.0.0.1%3A8089%2Fpages%2Fmarket-outlook", summarize.body);
        waitUntil("the link card", () -> p.findViewById(R.id.cvLinkPreview).isShown());
        assertEquals("Market outlook", textOf(p.findViewById(R.id.tvLinkTitle)).trim());
        assertFalse(p.findViewById(R.id.ivCamera).isShown());

        click(p.findViewById(R.id.ivRemoveLink));
        assertFalse(p.findViewById(R.id.cvLinkPreview).isShown());
        assertTrue(p.findViewById(R.id.ivCamera).isShown());

        type(p.findViewById(R.id.etMessage), "A calm retirement: http://127.0.0.1:8089/pages/retirement-guide");
        waitUntil("the new link card", () -> p.findViewById(R.id.cvLinkPreview).isShown());
        assertEquals("Five ways to plan for retirement", textOf(p.findViewById(R.id.tvLinkTitle)).trim());
        assertEquals("Your post was published.", share(publisher));
        JsonObject sent = lastPost().request;
        assertEquals("http://127.0.0.1:8089/pages/retirement-guide", sent.get("link").getAsString());
        assertEquals("Five ways to plan for retirement", sent.get("link_title").getAsString());
        assertEquals("A short guide to a calm retirement.", sent.get("link_summary").getAsString());
        assertEquals("http://127.0.0.1:8089/img/retirement.png", sent.get("link_thumbnail_url").getAsString());
    }

    /** J56 (gallery, after granting storage access) + J58: the photo is uploaded and shown; agreeing to the attestation sends its id with the post. */
    @Test
    public void galleryPhotoIsUploadedAndAttested() {
        SocialActivity social = openSocial();
        ActivityController<PublisherActivity> publisher = openPublisher(social, MARKETS);
        PublisherActivity p = publisher.get();
        click(p.findViewById(R.id.ivCamera));
        assertEquals(30, shadowOf(p).getLastRequestedPermission().requestCode);
        // the system's permission screen, where the user allows storage access
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextIntent().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        p.onRequestPermissionsResult(30, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED, android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent gallery = nextExternal();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        answer(publisher, gallery, new Intent().setData(galleryFile(png(400, 400))));

        State.Upload upload = uploaded(p);
        assertEquals("image/png", upload.contentType);
        assertFalse(p.findViewById(R.id.ivCamera).isShown());
        Dialog sheet = attestationSheet();
        click(sheet.findViewById(R.id.doneButton));
        assertTrue(p.findViewById(R.id.clPhotoAttestation).isShown());
        assertEquals("I confirm that I have the right to use this photo.", textOf(p.findViewById(R.id.tvPhotoAttestation)).trim());
        // the attestation line opens the text again, to read only
        click(p.findViewById(R.id.clPhotoAttestation));
        Dialog reread = attestationSheet();
        assertTrue(reread.findViewById(R.id.containerOptions).isShown());
        assertFalse(reread.findViewById(R.id.doneButton).isShown());
        reread.dismiss();

        assertEquals("Your post was published.", share(publisher));
        JsonObject sent = lastPost().request;
        assertEquals(upload.id, sent.get("downloadable_file_id").getAsInt());
        assertEquals(7, sent.get("attestation_id").getAsInt());
    }

    /** J56 (camera) + J58 remove: the photo the camera wrote is uploaded; "Remove photo" on the attestation sheet clears it. */
    @Test
    @Config(shadows = FileImageDecoder.class)
    public void cameraPhotoIsUploadedThenRemoved() {
        SocialActivity social = openSocial();
        ActivityController<PublisherActivity> publisher = openPublisher(social, MARKETS);
        PublisherActivity p = publisher.get();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(p.findViewById(R.id.ivCamera));
        click(dialog().findViewById(R.id.tvTakePhoto));
        Intent camera = nextExternal();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes the photo where the publisher's file provider points (Pictures/Publisher in the app's files)
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.lanteria.excelsior/publisher_pictures/", output.toString().replace(output.getLastPathSegment(), ""));
        File photo = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "Publisher/" + output.getLastPathSegment());
        try {
            java.nio.file.Files.write(photo.toPath(), png(400, 400));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        answer(publisher, camera, null);

        uploaded(p);
        click(attestationSheet().findViewById(R.id.removeButton));
        assertFalse(p.findViewById(R.id.ivPostPhoto).isShown());
        assertFalse(p.findViewById(R.id.clPhotoAttestation).isShown());
        assertTrue(p.findViewById(R.id.ivCamera).isShown());
        assertEquals("Your post was published.", share(publisher));
        JsonObject sent = lastPost().request;
        assertFalse(sent.has("attestation_id"));
        assertFalse(sent.has("downloadable_file_id"));
    }

    /** J56 error: the server refuses a file that is no image -> alert with the server's message, no photo. */
    @Test
    public void photoUploadErrorShowsServerMessage() {
        SocialActivity social = openSocial();
        ActivityController<PublisherActivity> publisher = openPublisher(social, MARKETS);
        pickFromGallery(publisher, "not a picture".getBytes());
        waitForRequest("POST", "/api/v1/org/1/content/summarize/image/");
        assertTrue(waitForDialogText().contains("The file is not an image"));
        assertFalse(publisher.get().findViewById(R.id.ivPostPhoto).isShown());
    }

    /** J57: with Instagram selected, a photo of the wrong shape goes to the cropper; the 4:5 crop is uploaded and posted to Instagram. */
    @Test
    public void instagramPhotoIsCroppedToRatio() {
        SocialActivity social = openSocial();
        ActivityController<PublisherActivity> publisher = newPost(social);
        pickFromGallery(publisher, png(300, 600));

        ActivityController<ImageCropperActivity> cropperC = start(nextStarted(ImageCropperActivity.class));
        ImageCropperActivity cropper = cropperC.get();
        View crop = cropper.findViewById(R.id.btnCrop);
        waitUntil("the image in the cropper", () -> ((android.widget.ImageView) cropper.findViewById(R.id.cropImageView)).getDrawable() != null);
        click(crop);
        waitUntil("the ratio sheet", () -> dialog() != null && dialog().findViewById(R.id.tvFourToFive) != null);
        assertFalse(dialog().findViewById(R.id.tvSixteenToNine).isShown());
        click(dialog().findViewById(R.id.tvFourToFive));
        clickMenuItem(cropper, R.id.menu_crop_done);
        waitUntil("the cropper to finish", cropper::isFinishing);
        returnTo(publisher, cropper);

        State.Upload upload = uploaded(publisher.get());
        java.awt.image.BufferedImage img;
        try {
            img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(upload.bytes));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        assertEquals(300, img.getWidth());
        assertEquals(375, img.getHeight());
        click(attestationSheet().findViewById(R.id.doneButton));
        assertFalse(publisher.get().findViewById(R.id.tvInfoBanner).isShown());
        type(publisher.get().findViewById(R.id.etMessage), "From our charity run.");
        assertEquals("Your post was published.", share(publisher));
        assertEquals("[1001,1002,1003,1004]", lastPost().request.get("asset_ids").toString());
    }
}
