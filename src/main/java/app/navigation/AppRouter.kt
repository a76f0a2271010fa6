/*
 * Sends link-dispatch requests to screens of the app, always starting them from the one activity
 * given at construction. Most targets go through startIntentWithFade, which launches the screen
 * and then swaps in a fade transition. The two methods that open the main screen with a link start
 * it through ContextCompat instead, with no options and no transition override.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import app.navigatable.LinkDispatcherNavigatable
import com.solrodor.news.ui.externallink.ExternalLinkActivity
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import com.jaltevio.article.single.SingleArticleActivity
import com.jaltevio.auth.updatepassword.UpdatePasswordActivity
import com.jaltevio.auth.verification.EmailVerificationActivity
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyActivity

internal class AppRouter(
    private val activity: Activity
) : LinkDispatcherNavigatable {

    private fun startIntentWithFade(intent: Intent) {
        activity.startActivity(intent)
        // This must come after startActivity, since it sets the animation for the transition that
        // call just began.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun openHome() {
        val intent = Intent(activity, MainMirrorActivity::class.java)
        startIntentWithFade(intent)
    }

    override fun openEmailVerification(token: String) {
        val intent = EmailVerificationActivity.buildIntent(activity, token)
        startIntentWithFade(intent)
    }

    override fun openTermsPolicy() {
        val intent = TermsPolicyActivity.buildPrivacyPolicyIntent(activity)
        startIntentWithFade(intent)
    }

    override fun openUpdatePassword(token: String) {
        val intent = UpdatePasswordActivity.buildIntent(activity, token)
        startIntentWithFade(intent)
    }

    override fun openArticle(articleId: String) {
        val intent = SingleArticleActivity.buildIntent(activity, articleId)
        startIntentWithFade(intent)
    }

    override fun openMainWithArticle(url: String) {
        val intent = Intent(activity, MainMirrorActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            // The value stored under "articleID" is the URL passed in, not an ID taken from it.
            putExtra("articleID", url)
        }
        // Null options mean no ActivityOptions bundle, so this method and openMainWithUri use the
        // default animation rather than the fade.
        ContextCompat.startActivity(activity, intent, null)
    }

    override fun openExternalLink(url: String) {
        val intent = ExternalLinkActivity.buildIntent(url, activity)
        startIntentWithFade(intent)
    }

    override fun openTerms() {
        val intent = TermsPolicyActivity.buildTermsIntent(activity)
        startIntentWithFade(intent)
    }

    override fun openMainWithUri(uri: Uri) {
        val intent = Intent(activity, MainMirrorActivity::class.java).apply {
            // Here the link travels as the intent's data URI rather than as an extra, unlike in
            // openMainWithArticle.
            data = uri
            action = Intent.ACTION_VIEW
        }
        ContextCompat.startActivity(activity, intent, null)
    }

    companion object
}
