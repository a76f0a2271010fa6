/*
 * Hands callers a valid Taboola session info, preferring the one the caller passes in, then the
 * one kept from the last download, and otherwise fetching one from the server. While a fetch is in
 * flight, further requesters queue in listeners, and all of them are called back together when a
 * valid response arrives, after which the queue is emptied. Callbacks run while holding this
 * manager's monitor: synchronously inside getSession for an existing session, and inside the
 * network callback for a fetched one.
 */
package app.taboola.session;

import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.global_components.eventsmanager.TBLSessionInfo;
import com.taboola.android.global_components.network.TBLNetworkManager;
import com.taboola.android.utils.TBLLogger;
import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import java.util.ArrayList;

public class SessionInfoManager {
    private static final String tag = "b";
    private TBLNetworkManager networkManager;

    public ArrayList<SessionInfoListener> listeners;
    /**
     * True from the start of a request until the server answers or fails; while true, no second
     * request is sent.
     */
    private boolean fetching;
    /**
     * Last valid session from the server; replaced only by a later valid response.
     */
    private TBLSessionInfo sessionInfo;

    public SessionInfoManager(TBLNetworkManager networkManager) {
        this.networkManager = networkManager;
        this.listeners = new ArrayList<>();
        fetching = false;
    }

    public synchronized void getSession(TBLPublisherInfo publisherInfo, TBLSessionInfo sessionInfo,
                                        SessionInfoListener sessionInfoListener) {
        //first, try to get the calling class sessionInfo
        if (sessionInfo != null && sessionInfo.isValid()) {
            TBLLogger.d(tag, "getSession | Using calling session info in memory.");
            sessionInfoListener.onSessionReady(sessionInfo);
        } else if (this.sessionInfo != null && this.sessionInfo.isValid()) {
            TBLLogger.d(tag, "getSession | Using downloaded session info (existing session in memory).");
            sessionInfoListener.onSessionReady(this.sessionInfo);
        } else {
            // Neither session is usable (null or not isValid()), so one must come from the server.
            requestSession(publisherInfo, sessionInfoListener);
        }
    }

    private void requestSession(final TBLPublisherInfo publisherInfo, SessionInfoListener sessionInfoListener) {
        listeners.add(sessionInfoListener);
        // A caller arriving during a fetch only joins the queue and is answered when that fetch
        // succeeds.
        if (fetching) {
            TBLLogger.d(tag, "getSessionFromServer | Currently downloading, adding listener.");
        } else {
            TBLLogger.d(tag, "getSessionFromServer | Fetching session info from server...");
            fetching = true;
            networkManager.getEventsManagerHandler().getSessionInfo(publisherInfo, new HttpManager.NetworkResponse() {
                @Override
                public void onError(HttpError error) {
                    TBLLogger.e(tag,
                            "getSessionFromServer | Error retrieving sessionInfo, cannot currently send events. Error: " + error.toString());
                    // On error the queued listeners stay in the list without being called; a later
                    // getSession starts a new fetch because fetching is reset, and its success
                    // answers them all.
                    fetching = false;
                }

                @Override
                public void onResponse(HttpResponse response) {
                    TBLLogger.d(tag, "getSessionFromServer | got session!");
                    // The response message is parsed into a session info.
                    TBLSessionInfo sessionInfo = new TBLSessionInfo(response.mMessage);
                    if (sessionInfo.isValid()) {
                        TBLLogger.d(tag, "getSessionFromServer | New server session valid.");
                        synchronized (SessionInfoManager.this) {
                            SessionInfoManager.this.sessionInfo = sessionInfo;
                            for (SessionInfoListener listener : listeners) {
                                listener.onSessionReady(SessionInfoManager.this.sessionInfo);
                            }
                            // Emptying the queue means each listener is called once per successful
                            // fetch.
                            listeners.clear();
                        }
                    } else {
                        // An invalid session leaves both the queue and the kept session unchanged.
                        TBLLogger.e(tag, "getSessionFromServer | Session invalid, not sending events.");
                    }
                    fetching = false;
                }
            });
        }
    }
}
