package com.jwplayer.pub.api.configuration.ads;

import java.util.List;

/**
 * Stand-in for the JW Player SDK (not served): Open Measurement settings of a VAST config (on or
 * off, the verification vendors allowed, the custom reference data sent to the OM session).
 */
public class OmidConfig {
    private final boolean enabled;
    private final List<String> allowedVendors;
    private final String customReferenceData;

    public OmidConfig(boolean enabled, List<String> allowedVendors, String customReferenceData) {
        this.enabled = enabled;
        this.allowedVendors = allowedVendors;
        this.customReferenceData = customReferenceData;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<String> getAllowedVendors() {
        return allowedVendors;
    }

    public String getCustomReferenceData() {
        return customReferenceData;
    }
}
