package com.longtailvideo.jwplayer.cast;

import com.google.android.gms.cast.framework.CastContext;

/**
 * Stand-in for the JW Player SDK's cast handler (not served; obfuscated name as the controls call
 * it): b.b is the Cast context whose sessions it follows, a the remote player's controls, which
 * keep the rate asked for (there is no receiver to play it).
 */
public class g_2 {
    public final f_2 b;
    public final a_2 a = new a_2();

    public g_2(CastContext castContext) {
        this.b = new f_2(castContext);
    }

    public static final class f_2 {
        public final CastContext b;

        f_2(CastContext castContext) {
            this.b = castContext;
        }
    }

    public static final class a_2 {
        private float rate = 1f;

        public void a(float rate) {
            this.rate = rate;
        }
    }
}
