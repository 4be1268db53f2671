// Replacement for the unpublished analytics.tracking.api.AnalyticsTracker (user identify/properties), handing each call on to Heap.
package analytics.tracking.api;

import com.heapanalytics.android.Heap;

import java.util.Map;

public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void identify(String identity) {
        Heap.identify(identity);
    }

    public static void addUserProperties(Map<String, String> properties) {
        Heap.addUserProperties(properties);
    }
}
