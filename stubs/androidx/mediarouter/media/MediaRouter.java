package androidx.mediarouter.media;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for AndroidX MediaRouter (not served by the registry). It keeps the routes it knows,
 * the selected route and the registered callbacks with their selectors and flags. No route
 * provider can discover devices here, so the route list holds only routes already known to it;
 * selecting and unselecting just records the choice.
 */
public final class MediaRouter {
    private final List<RouteInfo> routes = new ArrayList<>();
    private final List<CallbackRecord> callbacks = new ArrayList<>();
    private RouteInfo selectedRoute;

    MediaRouter() {
    }

    public List<RouteInfo> getRoutes() {
        return Collections.unmodifiableList(new ArrayList<>(routes));
    }

    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        if (selector == null || callback == null) {
            throw new IllegalArgumentException("selector and callback must not be null");
        }
        for (CallbackRecord record : callbacks) {
            if (record.callback == callback) {
                record.selector = selector;
                record.flags |= flags;
                return;
            }
        }
        callbacks.add(new CallbackRecord(selector, callback, flags));
    }

    public void removeCallback(Callback callback) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).callback == callback) {
                callbacks.remove(i);
            }
        }
    }

    public void selectRoute(RouteInfo route) {
        if (route == null) {
            throw new IllegalArgumentException("route must not be null");
        }
        selectedRoute = route;
    }

    /** Drops the selected route, whatever the reason given. */
    public void unselect(int reason) {
        selectedRoute = null;
    }

    public static final class RouteInfo {
        private final Bundle extras;

        RouteInfo(Bundle extras) {
            this.extras = extras;
        }

        public Bundle getExtras() {
            return extras;
        }
    }

    /** Told about routes added, removed or changed that match the callback's selector. */
    public abstract static class Callback {
        public void onRouteAdded(MediaRouter router, RouteInfo route) {
        }

        public void onRouteRemoved(MediaRouter router, RouteInfo route) {
        }

        public void onRouteChanged(MediaRouter router, RouteInfo route) {
        }
    }

    private static final class CallbackRecord {
        MediaRouteSelector selector;
        final Callback callback;
        int flags;

        CallbackRecord(MediaRouteSelector selector, Callback callback, int flags) {
            this.selector = selector;
            this.callback = callback;
            this.flags = flags;
        }
    }
}
