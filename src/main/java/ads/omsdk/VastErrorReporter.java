/*
 * Sends tracking-URL GET requests on a Volley queue to report verification errors with a numeric
 * reason, ignoring responses and failures. The queue is built from the context in the constructor
 * and stopped when the lifecycle dispatcher signals ON_DESTROY.
 */
package ads.omsdk;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.longtailvideo.jwplayer.utils.lifecycle.LifecycleEventDispatcher;

import app.lifecycle.LifecycleObserver2;
import app.lifecycle.LifecycleState;

public final class VastErrorReporter implements LifecycleObserver2 {
  private RequestQueue requestQueue;

  public VastErrorReporter(Context context, LifecycleEventDispatcher dispatcher) {
    this.requestQueue = Volley.newRequestQueue(context);
    dispatcher.addObserver(LifecycleState.ON_DESTROY, this);
  }

  private static void handleError(VolleyError error) {}

  private static void handleResponse(String response) {}

  @Override
  public final void onLifecycleEvent() {
    this.requestQueue.stop();
  }

  /**
   * Every occurrence of the macro is replaced; with reason 3, each [REASON] becomes 3.
   */
  public final void reportError(String url, int reason) {
    // fills the [REASON] macro of the tracking url
    url = url.replace("[REASON]", String.valueOf(reason));
    // The queue's whole cache is emptied on every report, in addition to the request itself being
    // marked uncacheable.
    this.requestQueue.getCache().clear();
    // Method 0 is Volley's GET, and both callbacks discard what they receive.
    StringRequest request = new StringRequest(0, url, response -> handleResponse(response), error -> handleError(error));
    request.setShouldCache(false);
    this.requestQueue.add(request);
  }
}
