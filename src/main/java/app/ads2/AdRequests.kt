/*
 * Builds Ad Manager requests with custom targeting. Article requests carry template, platform, the
 * normalised tag list and the article id, while home requests carry only platform and template.
 */
package app.ads2

import app.common.TextUtils2
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import java.util.Locale

object AdRequests {

  /**
   * Slugifies the tags, then lower-cases them with a fixed locale so the targeting value does not
   * change with the device language.
   */
  private fun lowercaseTags(allTags: String): String {
    return TextUtils2.slugify(allTags)
        .lowercase(Locale.UK)
  }

  fun articleRequest(allTags: String, articleId: String): AdManagerAdRequest {
    return AdManagerAdRequest.Builder()
        .addCustomTargeting("templ", "article")
        .addCustomTargeting("platform", "app")
        .addCustomTargeting("storymeta", lowercaseTags(allTags))
        .addCustomTargeting("oid", articleId)
        .build()
  }

  /**
   * Sends the same four keys and values as articleRequest.
   */
  fun articleRequestV2(allTags: String, articleId: String): AdManagerAdRequest {
    return AdManagerAdRequest.Builder()
        .addCustomTargeting("templ", "article")
        .addCustomTargeting("platform", "app")
        .addCustomTargeting("storymeta", lowercaseTags(allTags))
        .addCustomTargeting("oid", articleId)
        .build()
  }

  fun homeRequest(): AdManagerAdRequest {
    return AdManagerAdRequest.Builder()
        .addCustomTargeting("platform", "app")
        .addCustomTargeting("templ", "home,index")
        .build()
  }
}
