/*
 * Contract that LeadMediaImageHiltBase.inject casts its component to, used to fill an
 * OpinionLeadAffiliateView.
 */
package com.jaltevio.article.fragment.leadmedia;

public interface LeadMediaFragmentInjector {
  void inject(OpinionLeadAffiliateView opinionLeadAffiliateView);
}
