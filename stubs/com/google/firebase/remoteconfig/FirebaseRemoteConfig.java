package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config, which is not served. There is no Remote Config server, so
 * a fetch always fails and the active values never change; the values read are the in-app
 * defaults, parsed from the defaults XML resource (entry/key/value) with the default app's
 * context. The applied settings and the number of fetch attempts are kept and reported back.
 */
public final class FirebaseRemoteConfig {
    private static final Object LOCK = new Object();
    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> defaults = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, String> fetched = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, String> active = Collections.synchronizedMap(new HashMap<>());
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile int fetchAttempts;

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    /** The instance of the default app; FirebaseApp.initializeApp must have run. */
    public static FirebaseRemoteConfig getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new FirebaseRemoteConfig(FirebaseApp.getInstance());
            }
            return instance;
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with those of the XML resource; the task fails if it cannot be read. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) {
                        key = parser.getText().trim();
                    } else if (tag.equals("value")) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("entry")) {
                        if (key != null && value != null) {
                            parsed.put(key, value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(parsed);
        }
        return Tasks.forResult(null);
    }

    /** There is no server to fetch from: the attempt is counted and the task fails. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        fetchAttempts++;
        return Tasks.forException(new IOException("No Remote Config server in the stand-in; nothing fetched."));
    }

    /** Makes the last fetched values active; true if there were any to activate. */
    public Task<Boolean> activate() {
        synchronized (fetched) {
            if (fetched.isEmpty()) {
                return Tasks.forResult(false);
            }
            active.clear();
            active.putAll(fetched);
            fetched.clear();
        }
        return Tasks.forResult(true);
    }

    /** The active value, else the default, else 0 (also when the value is not a number). */
    public long getLong(String key) {
        String value = valueOf(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The active value, else the default, read as a boolean ("true", "1", "yes", "on" ...). */
    public boolean getBoolean(String key) {
        String value = valueOf(key);
        if (value == null) {
            return false;
        }
        switch (value.trim().toLowerCase(java.util.Locale.ROOT)) {
            case "1":
            case "true":
            case "t":
            case "yes":
            case "y":
            case "on":
                return true;
            default:
                return false;
        }
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    public int getFetchAttempts() {
        return fetchAttempts;
    }

    private String valueOf(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.get(key);
    }
}
