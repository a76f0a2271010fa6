package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError, which is not served: the error code, message and
 * domain of a failed ad load (the stand-in ad view reports no fill or an invalid request).
 */
public final class LoadAdError {
    public static final String DOMAIN = "com.google.android.gms.ads";

    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain + " }";
    }
}
