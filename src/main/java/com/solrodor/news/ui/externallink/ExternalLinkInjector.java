package com.solrodor.news.ui.externallink;

/**
 * ExternalLinkBaseActivity.inject() casts generatedComponent() to this type.
 */
public interface ExternalLinkInjector {
    void injectExternalLinkActivity(ExternalLinkActivity externalLinkActivity);
}
