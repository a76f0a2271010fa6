package com.jaltevio.article.fragment.leadmedia;

/**
 * Injects the lead-media view built on the video base (see LeadMediaVideoHiltBase).
 */
public interface LeadMediaVideoInjector {
  void inject(StandardLeadAffiliateView standardLeadAffiliateView);
}
