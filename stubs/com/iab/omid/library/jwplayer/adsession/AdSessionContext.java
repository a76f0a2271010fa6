package com.iab.omid.library.jwplayer.adsession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the OM SDK (not served): the partner, OM script and verifications of a session. */
public final class AdSessionContext {
    private final Partner partner;
    private final String omidJsScriptContent;
    private final List<VerificationScriptResource> verificationScriptResources;
    private final String customReferenceData;

    private AdSessionContext(Partner partner, String omidJsScriptContent, List<VerificationScriptResource> resources, String customReferenceData) {
        this.partner = partner;
        this.omidJsScriptContent = omidJsScriptContent;
        this.verificationScriptResources = Collections.unmodifiableList(new ArrayList<>(resources));
        this.customReferenceData = customReferenceData;
    }

    /**
     * Ignores contentUrl and checks nothing, while the OM SDK rejects a null partner, script or
     * resource list and custom reference data over 256 characters.
     */
    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent, List<VerificationScriptResource> verificationScriptResources, String contentUrl, String customReferenceData) {
        return new AdSessionContext(partner, omidJsScriptContent, verificationScriptResources, customReferenceData);
    }

    public Partner getPartner() {
        return partner;
    }

    public List<VerificationScriptResource> getVerificationScriptResources() {
        return verificationScriptResources;
    }

    public String getCustomReferenceData() {
        return customReferenceData;
    }
}
