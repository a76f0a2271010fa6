/*
 * One static setter that stores a FlavorLinkMovementMethod in the localLinkMovementMethod field of
 * a StandardLeadAffiliateView.
 */
package com.jaltevio.article.fragment.leadmedia;

import app.article.text.FlavorLinkMovementMethod;

public final class LeadMediaSubviewFieldInjector {
  public static void injectLinkMovementMethod(StandardLeadAffiliateView instance,
      FlavorLinkMovementMethod dependency) {
    instance.localLinkMovementMethod = dependency;
  }
}
