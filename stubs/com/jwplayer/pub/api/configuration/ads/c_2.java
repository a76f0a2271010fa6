package com.jwplayer.pub.api.configuration.ads;

/**
 * Stand-in for the JW Player SDK (not served; obfuscated name as the ad overlay calls it): the
 * base of the VMAP ad config with the texts the ad overlay shows. b() the countdown message, c()
 * the skip countdown message, e() the skip button text, g() the pod message; each is null when
 * not set, and the overlay then uses its own.
 */
public abstract class c_2 extends AdvertisingConfig {
    private final String adMessage;
    private final String skipMessage;
    private final String skipText;
    private final String podMessage;

    protected c_2(String adMessage, String skipMessage, String skipText, String podMessage) {
        this.adMessage = adMessage;
        this.skipMessage = skipMessage;
        this.skipText = skipText;
        this.podMessage = podMessage;
    }

    public String b() {
        return adMessage;
    }

    public String c() {
        return skipMessage;
    }

    public String e() {
        return skipText;
    }

    public String g() {
        return podMessage;
    }
}
