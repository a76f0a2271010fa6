/*
 * Routes an incoming Intent to a screen through the navigation object. An "articleID" extra opens
 * that article directly. Otherwise the intent's data URI must have an http or https scheme and a
 * host the domain checker accepts, and is then matched in turn against an article share link, the
 * privacy-notice and terms-conditions last segments, and the configured path with vtype/vtoken
 * query parameters, with the home screen as the fallback. Every rejection is an
 * IllegalArgumentException, which handleIntent catches and logs, while callers of handleUri
 * receive it directly.
 */
package com.solrodor.news.ui.topic.main.activity

import app.analytics2.ErrorAnalytics
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.jaltevio.ayrshirelive.R
import app.deeplink.IntentHandler
import logging.Logger
import app.navigatable.LinkDispatcherNavigatable
import network.AppDomainMatcher
import share.ShareLink
import utils.StringUtils

class DeepLinkHandler(
    private val activity: Activity,
    private val navigation: LinkDispatcherNavigatable,
    private val analyticsRepository: ErrorAnalytics,
    private val domainChecker: AppDomainMatcher
) : IntentHandler {

    /**
     * The extra takes precedence, so an intent carrying both an article ID and a data URI ignores
     * the URI.
     */
    override fun handleIntent(intent: Intent) {
        try {
            if (intent.hasExtra("articleID")) {
                val artId = intent.getStringExtra("articleID")
                // TextUtils.isEmpty is true for both null and "", so the !! below cannot fail.
                if (TextUtils.isEmpty(artId)) {
                    throw IllegalArgumentException("Uri cannot be null")
                }
                navigation.openArticle(artId!!)
            } else {
                // A missing data URI throws the same exception type as an empty extra, so both end
                // in the single catch below.
                intent.data?.let { handleUri(it) }
                        ?: throw IllegalArgumentException("Uri cannot be null")
            }
        } catch (e: IllegalArgumentException) {
            // Both values are read again so the warning shows whatever the intent held, printing
            // "null" for absent ones.
            val articleId = "articleId=${intent.getStringExtra("articleID")}"
            val data = "data=${intent.data}"
            Logger.tree.warn(e, "Invalid URI: $articleId, $data")
        }
    }

    fun handleUri(uri: Uri) {
        // The comparison ignores case, so "HTTPS" passes, and a null scheme fails.
        if (!uri.scheme.isHttpScheme()) {
            throw IllegalArgumentException("Unknown schema")
        }

        // A URI with no host is rejected before the domain checker is consulted.
        if (uri.host == null || !domainChecker.isAppHost(uri.host!!)) {
            throw IllegalArgumentException("Unknown host")
        }

        // ShareLink receives the full URI string and the express_domain resource and decides
        // whether this is an article link.
        val shareLink =
            ShareLink(uri.toString(), activity.getString(com.jaltevio.news.remote.R.string.express_domain))
        if (shareLink.isArticleLink()) {
            val artId = shareLink.articleId()
            trackArticleOpened(uri.toString())
            navigation.openArticle(artId)
        } else {
            // The last-segment checks ignore case and run before the path check, so
            // ".../Privacy-Notice" opens the policy screen.
            val lastSegment = uri.lastPathSegment
            when {
                lastSegment != null && StringUtils.equals(lastSegment, "privacy-notice", true) -> navigation.openTermsPolicy()
                lastSegment != null && StringUtils.equals(lastSegment, "terms-conditions", true) -> navigation.openTerms()
                // A missing vtype or vtoken becomes "", so such a URI falls through to opening it
                // as an external link.
                uri.isArticlePath() -> {
                    val vtoken = queryVtoken(uri)
                    val vtype = queryVtype(uri)
                    when {
                        StringUtils.equals(vtype, "emailverification", true) -> navigation.openEmailVerification(vtoken)
                        StringUtils.equals(vtype, "reset", true) -> navigation.openUpdatePassword(vtoken)
                        else -> navigation.openExternalLink(uri.toString())
                    }
                }
                else -> {
                    trackMainScreenOpened(uri.toString())
                    navigation.openHome()
                }
            }
        }
    }

    /**
     * Compares the whole path for equality with the resource string, so "/x/extra" does not match
     * a prefix of "/x".
     */
    private fun Uri.isArticlePath() = path == activity.getString(R.string.lr_path_prefix)

    private fun queryVtype(uri: Uri): String {
        return uri.getQueryParameter("vtype") ?: ""
    }

    private fun queryVtoken(uri: Uri): String {
        return uri.getQueryParameter("vtoken") ?: ""
    }

    /**
     * Logs, then passes the URL to analyticsRepository.onCrash.
     */
    private fun trackArticleOpened(url: String) {
        Logger.tree.debug("Track article opened using deep link: %s", url)
        analyticsRepository.onCrash(url)
    }

    private fun trackMainScreenOpened(url: String) {
        Logger.tree.debug("Track main screen opened using deep link: %s", url)
        analyticsRepository.onCrash(url)
    }

    /**
     * Works on a nullable receiver so uri.scheme can be passed as is.
     */
    private fun String?.isHttpScheme(): Boolean {
        return StringUtils.equals("http", this, true) || StringUtils.equals("https", this, true)
    }
}
