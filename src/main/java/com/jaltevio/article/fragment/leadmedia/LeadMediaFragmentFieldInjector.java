/*
 * One static setter that stores a FlavorLinkMovementMethod in the localLinkMovementMethod field of
 * an OpinionLeadAffiliateView.
 */
package com.jaltevio.article.fragment.leadmedia;

import app.article.text.FlavorLinkMovementMethod;

public final class LeadMediaFragmentFieldInjector {
  public static void injectLinkMovementMethod(OpinionLeadAffiliateView instance,
      FlavorLinkMovementMethod dependency) {
    instance.localLinkMovementMethod = dependency;
  }
}
