package com.chartbeat.androidsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Chartbeat Android SDK tracker, which is not served: the static members the app
 * calls. Nothing is sent to Chartbeat; the tracker keeps the account and domain it was set up
 * with, the referrers, sections, authors, the user's login state, the views tracked and left and
 * the number of interactions, and reports them back through the getters. Calls made before
 * setupTracker are dropped, as the SDK does.
 */
public final class Tracker {
    private static final Object LOCK = new Object();

    private static String accountId;
    private static String domain;
    private static String appReferrer = "";
    private static String pushReferrer = "";
    private static String sections = "";
    private static String authors = "";
    private static boolean userLoggedIn;
    private static int interactions;
    private static View currentView;
    private static final List<View> trackedViews = new ArrayList<>();
    private static final List<String> leftViews = new ArrayList<>();

    private Tracker() {
    }

    public static void setupTracker(String accountId, String domain, Context context) {
        synchronized (LOCK) {
            Tracker.accountId = accountId;
            Tracker.domain = domain;
        }
    }

    public static void setAppReferrer(String referrer) {
        synchronized (LOCK) {
            if (isSetUp()) appReferrer = referrer == null ? "" : referrer;
        }
    }

    /** Kept for the next tracked view, which carries it instead of the app referrer. */
    public static void setPushReferrer(String token) {
        synchronized (LOCK) {
            if (isSetUp()) pushReferrer = token == null ? "" : token;
        }
    }

    /** Starts a new view; it carries the pending push referrer (then cleared) or the app referrer. */
    public static void trackView(Context context, String viewId, String viewTitle) {
        synchronized (LOCK) {
            if (!isSetUp()) return;
            String referrer = pushReferrer.isEmpty() ? appReferrer : pushReferrer;
            pushReferrer = "";
            currentView = new View(viewId, viewTitle, referrer);
            trackedViews.add(currentView);
        }
    }

    /** Ends the current view if it is the one named. */
    public static void userLeftView(String viewId) {
        synchronized (LOCK) {
            if (!isSetUp()) return;
            leftViews.add(viewId);
            if (currentView != null && currentView.viewId.equals(viewId)) {
                currentView = null;
            }
        }
    }

    /** Comma-separated sections, applying to the current view and those after it. */
    public static void setSections(String sections) {
        synchronized (LOCK) {
            if (isSetUp()) Tracker.sections = sections == null ? "" : sections;
        }
    }

    /** Comma-separated authors, applying to the current view and those after it. */
    public static void setAuthors(String authors) {
        synchronized (LOCK) {
            if (isSetUp()) Tracker.authors = authors == null ? "" : authors;
        }
    }

    public static void setUserLoggedIn() {
        synchronized (LOCK) {
            if (isSetUp()) userLoggedIn = true;
        }
    }

    public static void setUserAnonymous() {
        synchronized (LOCK) {
            if (isSetUp()) userLoggedIn = false;
        }
    }

    public static void userInteracted() {
        synchronized (LOCK) {
            if (isSetUp() && currentView != null) interactions++;
        }
    }

    private static boolean isSetUp() {
        return accountId != null && domain != null;
    }

    public static String getAccountId() {
        synchronized (LOCK) {
            return accountId;
        }
    }

    public static String getDomain() {
        synchronized (LOCK) {
            return domain;
        }
    }

    public static String getSections() {
        synchronized (LOCK) {
            return sections;
        }
    }

    public static String getAuthors() {
        synchronized (LOCK) {
            return authors;
        }
    }

    public static boolean isUserLoggedIn() {
        synchronized (LOCK) {
            return userLoggedIn;
        }
    }

    public static int getInteractionCount() {
        synchronized (LOCK) {
            return interactions;
        }
    }

    /** The view being tracked, or null when none is open. */
    public static View getCurrentView() {
        synchronized (LOCK) {
            return currentView;
        }
    }

    public static List<View> getTrackedViews() {
        synchronized (LOCK) {
            return new ArrayList<>(trackedViews);
        }
    }

    public static List<String> getLeftViews() {
        synchronized (LOCK) {
            return new ArrayList<>(leftViews);
        }
    }

    /** One tracked view: its id, title and the referrer it carried. */
    public static final class View {
        private final String viewId;
        private final String title;
        private final String referrer;

        View(String viewId, String title, String referrer) {
            this.viewId = viewId;
            this.title = title;
            this.referrer = referrer;
        }

        public String getViewId() {
            return viewId;
        }

        public String getTitle() {
            return title;
        }

        public String getReferrer() {
            return referrer;
        }
    }
}
