// J48-J52: the social post library (SocialActivity): browse, search, filter, scheduled posts, previews and links.
// J63, deep-linked suggested content opened in the publisher, takes J74's path: AppServicesJobsTest.deepLinkOpensSuggestedPost.
package com.lanteria.excelsior;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonParser;
import com.lanteria.excelsior.activities.PublisherActivity;
import com.lanteria.excelsior.activities.SocialActivity;
import com.lanteria.excelsior.testing.AppTest;
import com.lanteria.stubserver.OrgServer;
import com.lanteria.stubserver.State;
import org.junit.Test;

public class SocialJobsTest extends AppTest {

    private static final String MARKETS = "Markets closed higher today. Call me to talk about your plan.";

    private static RecyclerView list(Activity social) {
        return social.findViewById(R.id.postLibraryRecyclerView);
    }

    /** Messages of the posts the list holds (what scrolling it shows), in order. */
    @SuppressWarnings("unchecked")
    private static java.util.List<String> messages(Activity social) {
        java.util.List<String> out = new java.util.ArrayList<>();
        androidx.paging.PagedList<com.lanteria.excelsior.models.content.Content> posts =
                ((androidx.paging.PagedListAdapter<com.lanteria.excelsior.models.content.Content, ?>) list(social).getAdapter()).getCurrentList();
        if (posts != null) for (com.lanteria.excelsior.models.content.Content c : posts) out.add(c.getMessage());
        return out;
    }

    /** The last library request the server got. */
    private OrgServer.Request lastLibraryRequest() {
        OrgServer.Request last = null;
        for (OrgServer.Request r : server.requests)
            if (r.method.equals("GET") && (r.path.contains("/suggested/?") || r.path.contains("/content/?"))) last = r;
        return last;
    }

    /** Waits until the server got one more library request than before and the list has settled. */
    private OrgServer.Request nextLibraryRequest(Activity social, int before) {
        waitUntil("a new library request", () -> libraryRequests() > before);
        waitUntil("the list to load", () -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) social.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        return lastLibraryRequest();
    }

    private int libraryRequests() {
        int n = 0;
        for (OrgServer.Request r : server.requests)
            if (r.method.equals("GET") && (r.path.contains("/suggested/?") || r.path.contains("/content/?"))) n++;
        return n;
    }

    /** The user pulls the list down. */
    private static void pullToRefresh(Activity social) {
        View swipe = social.findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 1000; y += 20) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
        // Robolectric runs the spinner's animation but, drawing nothing, never tells the spinner view that it ended (a
        // draw pass calls View.onAnimationEnd): do that part, so the layout goes on to call its refresh listener
        View spinner = ((android.view.ViewGroup) swipe).getChildAt(1);
        waitUntil("the spinner to move into place", () -> spinner.getAnimation() == null);
        try {
            java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** J48: the library lists the group's suggested posts (newest first) for its networks; scrolling loads the next page; pulling down reloads. */
    @Test
    public void libraryListsPagesAndRefreshes() {
        synchronized (server) {
            for (int i = 1; i <= 50; i++) {
                State.Content c = new State.Content();
                c.id = 9500 + i;
                c.org = 1;
                c.type = "message";
                c.message = "Weekly note " + i;
                c.networks.add("linkedin");
                c.released = System.currentTimeMillis() / 1000 - (10 + i) * 86400L;
                server.state.content.add(c);
            }
        }
        SocialActivity social = openSocial();
        OrgServer.Request first = lastLibraryRequest();
        assertEquals("/api/v1/org/1/group/101/suggested/?page_size=50&page=1&search_term=&network_types=facebook&network_types=twitter"
                + "&network_types=linkedin&network_types=instagram&content_types=message&content_types=picture&content_types=link"
                + "&exclude_fields=tags&order=recent", first.path);
        assertEquals(java.util.Arrays.asList(MARKETS, "Five ways to plan for retirement.", "Our Seattle team at the charity run."),
                messages(social).subList(0, 3));
        assertTrue(textOf(list(social).getChildAt(0)).contains("Publish"));

        int before = libraryRequests();
        list(social).scrollToPosition(49);
        OrgServer.Request page2 = nextLibraryRequest(social, before);
        assertTrue(page2.path, page2.path.contains("page_size=25&page=2&"));
        waitUntil("the next page in the list", () -> list(social).getAdapter().getItemCount() > 50);

        synchronized (server) { server.state.content(9101).message = "Markets closed higher again."; }
        list(social).scrollToPosition(0);
        waitUntil("the top of the list", () -> !list(social).canScrollVertically(-1));
        before = libraryRequests();
        pullToRefresh(social);
        assertTrue(nextLibraryRequest(social, before).path.contains("page=1&"));
        waitUntil("the refreshed post", () -> messages(social).contains("Markets closed higher again."));
    }

    /** J48 errors: a failed load shows the error with "Try again", which reloads; a library without posts shows the empty state. J54: no new post button where the workspace forbids new posts. */
    @Test
    public void libraryErrorTryAgainAndEmpty() {
        logIn("alice@lanteria.example", "111111", "Alice Adams - Seattle");
        synchronized (server) {
            server.state.group(101).actionListEnabled = false;
            server.state.group(101).newPostsAllowed = false;
            server.state.content.removeIf(c -> c.org == 1);
        }
        server.fail("GET", "/api/v1/org/1/group/101/suggested/.*", 503);
        SocialActivity social = (SocialActivity) openHome();
        waitUntil("the error", () -> social.findViewById(R.id.btnTryAgain).isShown());
        assertFalse(social.findViewById(R.id.groupNoPosts).isShown() && social.findViewById(R.id.tvNoPosts).isShown());

        server.clearFaults();
        int before = libraryRequests();
        click(social.findViewById(R.id.btnTryAgain));
        nextLibraryRequest(social, before);
        waitUntil("the empty library", () -> social.findViewById(R.id.tvNoPosts).isShown());
        assertFalse(social.findViewById(R.id.btnTryAgain).isShown());
        assertFalse(list(social).isShown());
        // new posts are not allowed in the workspace now: no new post button
        assertFalse(social.findViewById(R.id.fabNewPost).isShown());
    }

    /** J49: the search box sends the typed term (after a pause) and lists the matches; closing it lists everything again. */
    @Test
    public void searchFindsPosts() {
        SocialActivity social = openSocial();
        clickMenuItem(social, R.id.action_search);
        MenuItem item = shadowOf(social).getOptionsMenu().findItem(R.id.action_search);
        assertEquals("Search posts", item.getTitle().toString());
        assertTrue(item.isActionViewExpanded());
        SearchView search = (SearchView) item.getActionView();
        int before = libraryRequests();
        search.setQuery("retirement", false);
        assertTrue(nextLibraryRequest(social, before).path.contains("&search_term=retirement&"));
        waitUntil("the matches", () -> messages(social).equals(java.util.Collections.singletonList("Five ways to plan for retirement.")));

        before = libraryRequests();
        item.collapseActionView();
        assertTrue(nextLibraryRequest(social, before).path.contains("&search_term=&"));
        waitUntil("the whole library", () -> messages(social).size() == 5);
    }

    /** Opens the filter dialog from the toolbar. */
    private Dialog openFilter(SocialActivity social) {
        waitUntil("the filter button", () -> shadowOf(social).getOptionsMenu().findItem(R.id.action_social_feed_search).isVisible());
        clickMenuItem(social, R.id.action_social_feed_search);
        waitUntil("the filter dialog", () -> dialog() != null && dialog().findViewById(R.id.tvConfirm) != null);
        return dialog();
    }

    /** J50: the filter's networks, content types and sort are what the server is asked for, and the list follows. */
    @Test
    public void filterAndSortPosts() {
        SocialActivity social = openSocial();
        Dialog filter = openFilter(social);
        for (int id : new int[] {R.id.cbxFacebook, R.id.cbxTwitter, R.id.cbxLinkedIn, R.id.cbxInstagram})
            assertTrue(((CheckBox) filter.findViewById(id)).isChecked());
        click(filter.findViewById(R.id.cbxTwitter));
        click(filter.findViewById(R.id.cbxLinkedIn));
        click(filter.findViewById(R.id.cbxInstagram));
        click(filter.findViewById(R.id.cbxPhotos));
        ((Spinner) filter.findViewById(R.id.spinnerSort)).setSelection(1);
        int before = libraryRequests();
        click(filter.findViewById(R.id.tvConfirm));
        assertFalse(filter.isShowing());
        String path = nextLibraryRequest(social, before).path;
        assertTrue(path, path.endsWith("&search_term=&network_types=facebook&content_types=picture&exclude_fields=tags&order=successful"));
        waitUntil("the filtered list", () -> messages(social).equals(java.util.Collections.singletonList("Our Seattle team at the charity run.")));

        // the dialog opens again with the choices made
        filter = openFilter(social);
        assertFalse(((CheckBox) filter.findViewById(R.id.cbxTwitter)).isChecked());
        assertTrue(((CheckBox) filter.findViewById(R.id.cbxPhotos)).isChecked());
        assertEquals(1, ((Spinner) filter.findViewById(R.id.spinnerSort)).getSelectedItemPosition());
    }

    /** J50: the "Scheduled" category lists the posts waiting to go out (newest filter locks the sort); without any, its empty state. */
    @Test
    public void scheduledPostsAreListed() {
        SocialActivity social = openSocial();
        Dialog filter = openFilter(social);
        ((Spinner) filter.findViewById(R.id.spinnerSort)).setSelection(1);
        ((Spinner) filter.findViewById(R.id.spinnerCategory)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, ((Spinner) filter.findViewById(R.id.spinnerSort)).getSelectedItemPosition());
        assertFalse(filter.findViewById(R.id.spinnerSort).isEnabled());
        int before = libraryRequests();
        click(filter.findViewById(R.id.tvConfirm));
        String path = nextLibraryRequest(social, before).path;
        assertTrue(path, path.startsWith("/api/v1/org/1/group/101/content/?category=scheduled&page_size=50&page=1&"));
        assertTrue(path, path.endsWith("&order=recent"));
        waitUntil("no scheduled posts", () -> social.findViewById(R.id.tvNoScheduled).isShown());

        long tomorrow = System.currentTimeMillis() / 1000 + 86400;
        synchronized (server) {
            State.Post p = new State.Post();
            p.id = 100500;
            p.group = 101;
            p.user = 1;
            p.status = "scheduled";
            p.publishOn = tomorrow;
            p.request = JsonParser.parseString("{\"asset_ids\":[1002],\"message\":\"See you at the seminar.\",\"organization_content_id\":0}").getAsJsonObject();
            server.state.posts.add(p);
        }
        before = libraryRequests();
        pullToRefresh(social);
        nextLibraryRequest(social, before);
        waitUntil("the scheduled post", () -> messages(social).equals(java.util.Collections.singletonList("See you at the seminar.")));
        View row = list(social).getChildAt(0);
        assertFalse(row.findViewById(R.id.H2).isShown());
        assertTrue(row.findViewById(R.id.G0).isShown());
        assertFalse(row.findViewById(R.id.z0).isShown());
        // a scheduled post is not opened in the publisher
        click(row);
        waitUntil("a moment", () -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** J51 + J53: tapping a post's picture previews it; the preview's publish button opens the post in the publisher. */
    @Test
    public void picturePreviewOpensPublisher() {
        SocialActivity social = openSocial();
        list(social).scrollToPosition(2);
        waitUntil("the picture post", () -> findRow(social, "Our Seattle team at the charity run.") != null);
        click(findRow(social, "Our Seattle team at the charity run.").findViewById(R.id.M0));
        waitUntil("the preview", () -> dialog() != null && dialog().findViewById(R.id.previewImage) != null);
        Dialog preview = dialog();
        assertTrue(preview.findViewById(R.id.previewImage).isShown());
        waitForRequest("GET", "/img/team.png");
        click(preview.findViewById(R.id.liteDistroPublishIcon));
        Intent open = nextStarted(PublisherActivity.class);
        assertFalse(preview.isShowing());
        PublisherActivity publisher = AppTest.<PublisherActivity>start(open).get();
        assertEquals("Our Seattle team at the charity run.", ((TextView) publisher.findViewById(R.id.etMessage)).getText().toString());
        waitUntil("the post's picture", () -> publisher.findViewById(R.id.ivPostPhoto).isShown());
        assertTrue(publisher.findViewById(R.id.ivInstagram).isShown());
    }

    private static View findRow(Activity social, String message) {
        RecyclerView rv = list(social);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView m = rv.getChildAt(i).findViewById(R.id.E2);
            if (m != null && message.contentEquals(m.getText())) return rv.getChildAt(i);
        }
        return null;
    }

    /** J52: tapping a post's link opens the linked page in a browser tab. */
    @Test
    public void postLinkOpensInBrowser() {
        SocialActivity social = openSocial();
        View row = findRow(social, "Five ways to plan for retirement.");
        assertEquals("Five ways to plan for retirement", textOf(row.findViewById(R.id.C2)).trim());
        click(row.findViewById(R.id.w));
        Intent[] next = new Intent[1];
        waitUntil("the browser", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, next[0].getAction());
        assertEquals("http://localhost:8089/pages/retirement-guide", next[0].getDataString());
    }
}
