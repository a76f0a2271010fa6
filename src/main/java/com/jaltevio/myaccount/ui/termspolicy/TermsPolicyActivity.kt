/*
 * Builds a terms-policy store in onCreate and sends it the policy type taken from the launch
 * intent. Its states set the title and load the page into the WebView, and its labels either close
 * the activity or reload the page. Back first walks the WebView's own history and asks the store
 * to close only when there is none. The store and the WebView are both released in onDestroy.
 */
package com.jaltevio.myaccount.ui.termspolicy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.flavor.FlavorConfig
import app.mvi.MviStoreFactory
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyStore.TermsPolicyIntent
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyStore.TermsPolicyLabel
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyStore.TermsPolicyState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import reactive.observer

/**
 * Shows one policy page (terms, privacy, contact, ads policies, house rules, editorial complaints)
 * in a WebView. The page's title and URL come from the terms-policy store; flavorConfig is
 * injected before onCreate.
 */
class TermsPolicyActivity : TermsPolicyBaseActivity() {

    @Inject
    lateinit var flavorConfig: FlavorConfig

    private lateinit var store: TermsPolicyStore
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)

        // The executor reads flavorConfig, so this relies on injection having finished before
        // onCreate. The store is rebuilt on every onCreate, so a recreated activity starts fresh
        // and sends SetupScreen again.
        store = TermsPolicyStoreFactory(
            MviStoreFactory(),
            TermsPolicyExecutor(flavorConfig, Dispatchers.Main, AndroidTermsPolicyStrings(this))
        ).createStore()
        store.observeState(observer(onNext = ::render))
        store.observeLabels(observer(onNext = ::onLabel))
        // A missing extra reads as 0, the ordinal of the first PolicyType. For example,
        // buildPrivacyPolicyIntent stores PRIVACY_POLICY's ordinal, and fromOrdinal turns it back
        // into the same constant here.
        store.accept(TermsPolicyIntent.SetupScreen(PolicyType.fromOrdinal(intent.getIntExtra(EXTRA_POLICY_TYPE, 0))))
    }

    private fun render(state: TermsPolicyState) {
        if (state is TermsPolicyState.Show) {
            setTitle(state.toolbarTitleId)
            // Comparing with the current URL keeps a repeated Show state from reloading the page.
            // Any state that is not Show leaves the screen as it is.
            if (webView.url != state.url) {
                webView.loadUrl(state.url)
            }
        }
    }

    private fun onLabel(label: TermsPolicyLabel) {
        when (label) {
            TermsPolicyLabel.Back, TermsPolicyLabel.Dismiss -> finish()
            // An error reloads the current page rather than closing the screen.
            TermsPolicyLabel.ShowError -> webView.reload()
        }
    }

    /**
     * Only once the WebView has no page to go back to does Back reach the store, which answers
     * with a Back or Dismiss label that calls finish.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            store.accept(TermsPolicyIntent.Close)
        }
    }

    /**
     * The store is disposed before the WebView it drives is destroyed.
     */
    override fun onDestroy() {
        store.dispose()
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_POLICY_TYPE = "args_type"

        fun createIntent(context: Context, type: PolicyType): Intent =
            Intent(context, TermsPolicyActivity::class.java).putExtra(EXTRA_POLICY_TYPE, type.ordinal)

        fun buildTermsIntent(context: Context): Intent =
            createIntent(context, PolicyType.TERMS_AND_CONDITIONS)

        fun buildPrivacyPolicyIntent(context: Context): Intent =
            createIntent(context, PolicyType.PRIVACY_POLICY)
    }
}
