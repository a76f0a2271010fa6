/*
 * Callback that receives a non-null session info once one is available.
 */
package app.taboola.session;

import androidx.annotation.NonNull;

import com.taboola.android.global_components.eventsmanager.TBLSessionInfo;

public interface SessionInfoListener {
	void onSessionReady(@NonNull TBLSessionInfo sessionInfo);
}
