/*
 * Declares the analytics calls the app can make: screen views, actions with one to three extra
 * labels, joined string lists, item events built from a StatusResponse, and attribute and
 * user-property updates.
 */
package unnamed;

import java.util.List;

public interface AnalyticsTracker {
    void trackScreen(String screenName);

    void trackAction(String val, String label);

    void trackActionWithLabel(String val, String label, String afterLabel);

    void trackFullEvent(String val, String label, String afterLabel, String afterAfterLabel);

    void trackList(List<String> elements, String separator);

    void trackItem(StatusResponse item, String event, String action);

    void setAttribute(String key, String value);

    void setUserProperty(String key, String value);

    void removeUserProperty(String key, String value);
}
