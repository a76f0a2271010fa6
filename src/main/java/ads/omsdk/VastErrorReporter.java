package ads.omsdk;

import android.content.Context;

import b1.u_2;

import c1.p_2;

import com.longtailvideo.jwplayer.utils.lifecycle.LifecycleEventDispatcher;

import lifecycle.LifecycleObserver;
import app.lifecycle.LifecycleState;

/**
 * Sends VAST error tracking requests. It listens for ON_DESTROY only, so onLifecycleEvent runs at
 * teardown.
 */
public final class VastErrorReporter implements LifecycleObserver {
  private b1.o_2 requestQueue;

  public VastErrorReporter(Context context, LifecycleEventDispatcher dispatcher) {
    this.requestQueue = p_2.a(context);
    dispatcher.addObserver(LifecycleState.ON_DESTROY, this);
  }

  private static void handleError(u_2 error) {}

  private static void handleResponse(String response) {}

  @Override
  public final void onLifecycleEvent() {
    this.requestQueue.i();
  }

  /**
   * Reason 3 turns "[REASON]" into "3". A url without the placeholder is sent unchanged.
   */
  public final void reportError(String url, int reason) {
    // fills the [REASON] macro of the tracking url
    url = url.replace("[REASON]", String.valueOf(reason));
    this.requestQueue.d().clear();
    c1.n_2 request = new c1.n_2(0, url, response -> handleResponse(response), error -> handleError(error));
    request.M(false);
    this.requestQueue.a(request);
  }
}
