package article.domain

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import app.auth4.AuthRepository
import app.comments.network.R
import app.rx.SchedulerProvider
import app.util.context.isDarkMode
import comment.counts.PublicationSites
import com.jaltevio.sharedui.view.GeneralErrorView
import io.reactivex.disposables.Disposable
import java.io.ByteArrayOutputStream
import logging.Logger
import network.NetworkStatusChecker

/**
 * Displays the comments page in a [WebView].
 */
class CommentsFragment : CommentsFragmentHiltBase(), GeneralErrorView.RefreshListener {

    /**
     * Receives navigation requests from the comments page.
     */
    interface NavigationCallback {
        /**
         * Called for the required, login and signup notifications, but only while the view exists
         * and the activity is not finishing.
         */
        fun onLoginRequired()
        /**
         * Only invoked when a callback is set; otherwise the WebView loads the community-standards
         * link itself.
         */
        fun onCommunityLinkClicked(url: String)
    }

    /**
     * Must be assigned before onViewCreated, because subscribeToLoginState uses it there.
     */
    lateinit var schedulerProvider: SchedulerProvider

    /**
     * Its accessToken is read on every page finish, its settings stream triggers reloads, and its
     * logout runs on the logout notification.
     */
    lateinit var ssoRepository: AuthRepository

    /**
     * Stays null until setCallback is called; while it is null, login notifications are dropped
     * and community links open inside the WebView.
     */
    private var callback: NavigationCallback? = null

    /**
     * These three properties call requireView on every access, so they work only between
     * onCreateView and onDestroyView and throw outside that window.
     */
    private val progressBar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.vf_comments_progress_bar)
    private val errorView: GeneralErrorView get() = requireView().findViewById<GeneralErrorView>(R.id.vf_comments_error_view)
    private val webView: WebView get() = requireView().findViewById<WebView>(R.id.vf_comments_webview)
    private val connectivityChecker: NetworkStatusChecker by lazy { NetworkStatusChecker(requireContext()) }

    /**
     * Held so that onDestroyView can dispose it; it is replaced each time onViewCreated runs.
     */
    private var subscription: Disposable? = null

    /**
     * Read once from the "extra_url" argument set by createFragment. It is both the page that gets
     * loaded and the reference scheme and host for isCommentsPage.
     */
    private val url: String by lazy {
        requireArguments().getString("extra_url", "")
    }

    /**
     * Bound to the main looper so delayed reloads run on the UI thread. onDestroyView clears its
     * pending messages, so a reload cannot touch a view that is gone.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    @SuppressLint("NewApi")
    private fun WebView.evaluateScript(script: String) {
        evaluateJavascript(script) { logScriptResult(it) }
    }

    private fun logScriptResult(result: String) {
        Logger.sink.log(result)
    }

    /**
     * Used for both the main WebView and every popup DialogWebView, so any change here affects
     * both. Enabling automatic and multiple windows is what routes page popups to
     * CommentsChromeClient.onCreateWindow.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun configureSettings(settings: WebSettings) {
        settings.apply {
            setAppCacheEnabled(true)
            cacheMode = WebSettings.LOAD_DEFAULT
            setAppCachePath(requireActivity().cacheDir.path)
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                safeBrowsingEnabled = true
            }

            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            @SuppressLint("SetJavaScriptEnabled")
            javaScriptEnabled = true
            loadsImagesAutomatically = true
            blockNetworkImage = false
            setSupportMultipleWindows(true)
            // A fixed user agent string replaces the WebView's default.
            userAgentString = "Mozilla/5.0 (Linux; Android 7.0; SM-G930V Build/NRD90M) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/59.0.3071.125 Mobile Safari/537.36"
        }
    }

    private fun setupWebView(view: WebView) {
        view.apply {
            // Passing false clears only the in-memory cache and keeps disk cache files.
            clearCache(false)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)

            // Both clients are attached before onViewCreated calls loadPage, so the first
            // navigation is already intercepted.
            webChromeClient = CommentsChromeClient()
            webViewClient = CommentsPageClient()

            configureSettings(settings)
        }
    }

    inner class CommentsPageClient : WebViewClient() {
        /**
         * Returning true stops the WebView from navigating. The internalnotification URLs are
         * signals produced by authEventScript, not pages to load.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Logger.sink.log("#shouldOverrideUrlLoading webview client: %s", url)
            return when {
                url != null && url.startsWith("internalnotification://") -> {
                    handleNotification(url)
                    true
                }
                // When no callback is set, this branch is skipped and false lets the page follow
                // the link.
                callback != null && url != null && url.contains("/community-standards") -> {
                    callback?.onCommunityLinkClicked(url)
                    true
                }
                else -> false
            }
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Logger.sink.log("#onPageStarted: %s", url)
        }

        override fun onPageFinished(webView: WebView, url: String?) {
            super.onPageFinished(webView, url)
            Logger.sink.log("#onPageFinished: %s", url)

            // Scripts are injected again after every finished page, including redirects, because
            // each new document starts without the earlier injections.
            injectScripts(webView)
        }

        private fun injectScripts(webView: WebView) {
            // Does nothing while the fragment is detached from an activity.
            val hostActivity = activity ?: return

            val accessToken = ssoRepository.accessToken
            // An empty token logs the page out on any host. A non-empty token is injected only
            // when the page shares the comments URL's scheme and host.
            if (accessToken.isEmpty()) {
                webView.evaluateScript(WebScripts.logoutScript())
            } else if (isCommentsPage(webView.url)) {
                webView.evaluateScript(WebScripts.loginScript(accessToken))
            }

            val isDarkTheme = hostActivity.isDarkMode()

            if (isDarkTheme) {
                webView.evaluateScript(WebScripts.getDarkThemeStyle())
            }

            webView.evaluateScript(WebScripts.hideControlsStyle())
            webView.evaluateScript(WebScripts.thumbsUpStyle(getThumbsUpIcon(isDarkTheme)))
            webView.evaluateScript(WebScripts.viewportScript())

            // Injected last; its handlers emit the internalnotification URLs that
            // shouldOverrideUrlLoading routes.
            webView.evaluateScript(WebScripts.authEventScript())
        }
    }

    /**
     * Compares only scheme and host, both case-insensitively, so URLs that differ only in path,
     * query or letter case still match. A null URL or a URL without a host gives false.
     */
    private fun isCommentsPage(pageUrl: String?): Boolean {
        if (pageUrl == null) return false
        val page = Uri.parse(pageUrl)
        val comments = Uri.parse(url)
        val pageHost = page.host ?: return false
        return page.scheme.equals(comments.scheme, ignoreCase = true) &&
                pageHost.equals(comments.host, ignoreCase = true)
    }

    /**
     * Every emission from settings triggers onRefresh, which reloads the page after a delay. An
     * error is logged and ends the subscription.
     */
    private fun subscribeToLoginState() {
        subscription = ssoRepository.settings
                .compose(schedulerProvider.getObservableTransformer())
                .subscribe({ onRefresh() }, { Logger.sink.error(it) })
    }

    /**
     * Renders the drawable to a bitmap, compresses it as PNG (the quality value has no effect on
     * lossless PNG) and Base64-encodes it with NO_WRAP. The result has no line breaks, so it fits
     * inside the CSS data URL in thumbsUpStyle.
     */
    private fun getThumbsUpIconData(@DrawableRes drawableId: Int): String {
        val drawable = AppCompatResources.getDrawable(requireContext(), drawableId)
        val bitmap = drawable!!.toBitmap()
        val byteStream = ByteArrayOutputStream()
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 90, byteStream)
        val byteArray = byteStream.toByteArray()

        return Base64.encodeToString(byteArray, Base64.NO_WRAP)
    }

    private fun getThumbsUpIcon(isDarkTheme: Boolean): String {
        // Dark mode uses the light icon, and light mode uses the blue one.
        return getThumbsUpIconData(if (isDarkTheme) R.drawable.ic_thumbs_up_light else R.drawable.ic_thumbs_up_blue)
    }

    inner class CommentsChromeClient : WebChromeClient() {
        /**
         * Removes the closed popup from its parent, if it has one.
         */
        override fun onCloseWindow(window: WebView?) {
            val parent = window?.parent as? ViewGroup
            parent?.removeView(window)
        }

        /**
         * Each popup gets a new DialogWebView in its own AlertDialog, using the same settings.
         * Dismissing or cancelling the dialog destroys that WebView.
         */
        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            val dialogWebView = DialogWebView(activity)
            val dialog = AlertDialog.Builder(activity).create()
            configureSettings(dialogWebView.settings)

            dialogWebView.webViewClient = DialogWebViewClient(dialog)

            dialog.setView(dialogWebView)
            dialog.show()
            dialog.setOnDismissListener {
                dialogWebView.destroy()
            }
            dialog.setOnCancelListener {
                dialogWebView.destroy()
            }

            // Handing the new WebView back through the WebViewTransport and sending the message
            // makes WebView load the popup into it. Returning true confirms that a window was
            // created.
            val transport = resultMsg?.obj as WebView.WebViewTransport
            transport.webView = dialogWebView
            resultMsg.sendToTarget()
            return true
        }
    }

    open inner class DialogWebView(context: Context?) : WebView(context!!) {
        /**
         * Reports the view as a text editor so an input method can attach to fields in the popup.
         */
        override fun onCheckIsTextEditor(): Boolean {
            return true
        }
    }

    /**
     * Any other internalnotification URL matches no branch and is ignored, although the page
     * client has already consumed it.
     */
    private fun handleNotification(url: String) {
        when (url) {
            "internalnotification://required" -> notifyLoginRequired()
            "internalnotification://login" -> notifyLoginRequired()
            "internalnotification://logout" -> logoutIfNeeded()
            "internalnotification://signup" -> notifyLoginRequired()
            "internalnotification://loaded" -> showWebView()
        }
    }

    /**
     * Closes the login dialog once the login is denied or its callback page has loaded.
     */
    inner class DialogWebViewClient(private val dialog: AlertDialog) : WebViewClient() {
        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // On a denial the dialog is dismissed, which also destroys its WebView through the
            // dismiss listener.
            if (isLoginDenied(Uri.parse(url))) {
                dialog.dismiss()
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        @SuppressLint("NewApi")
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (isLoginDenied(request?.url)) {
                dialog.dismiss()
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Any URL containing /callback.php closes the dialog as soon as it finishes loading.
            if (url != null && url.contains("/callback.php")) {
                dialog.dismiss()
            }

            super.onPageFinished(view, url)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vf_comments_fragment, container, false)
    }

    override fun onDestroyView() {
        // Disposes the subscription and drops pending reloads before super, while the view still
        // exists.
        subscription?.dispose()
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupWebView(webView)
        subscribeToLoginState()
        loadPage()
    }

    /**
     * True for error_reason=user_denied, for error=user_cancelled_login, or when a denied
     * parameter is present with any value. A null Uri gives false.
     */
    private fun isLoginDenied(url: Uri?) =
            url?.getQueryParameter("error_reason") == "user_denied" ||
                    url?.getQueryParameter("error") == "user_cancelled_login" ||
                    url?.getQueryParameter("denied") != null

    /**
     * Runs on error-view taps and on login-state emissions. It hides the WebView, shows the
     * progress bar and reloads after 1000 ms. The WebView becomes visible again only through the
     * loaded notification.
     */
    override fun onRefresh() {
        Logger.sink.log("#onRefreshClicked")
        errorView.showError(-1)
        webView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        handler.postDelayed({ loadPage() }, 1000)
    }

    private fun loadPage() {
        // When offline, the page is not loaded and the error view is shown instead.
        if (connectivityChecker.isConnected()) {
            webView.loadUrl(url)
        } else {
            showOfflineError()
        }
    }

    private fun showOfflineError() {
        Logger.sink.log("#showOfflineErrorMessage")
        webView.visibility = View.GONE
        progressBar.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        errorView.showError(1)
        // Registering this fragment makes the error view's refresh action call onRefresh.
        errorView.setOnRefreshListener(this)
    }

    private fun showWebView() {
        // These notification handlers check for a live view and a running activity, because a page
        // event can arrive while the fragment is being torn down.
        if (view != null && activity?.isFinishing == false) {
            progressBar.visibility = View.GONE
            webView.visibility = View.VISIBLE
        }
    }

    private fun logoutIfNeeded() {
        if (view != null && activity?.isFinishing == false) {
            ssoRepository.logout()
        }
    }

    private fun notifyLoginRequired() {
        if (view != null && activity?.isFinishing == false) {
            callback?.onLoginRequired()
        }
    }

    fun setCallback(callback: NavigationCallback) {
        this.callback = callback
    }

    companion object Factory {
        /**
         * Keeps any existing query and appends three parameters. For example, publicationId "pub"
         * and articleId "42" give vf-containerid=pub-prod-42.
         */
        private fun buildCommentsUrl(publicationName: String, articleId: String, articleUrl: String): String {
            return Uri.parse(articleUrl).buildUpon()
                .appendQueryParameter("service", "standalone")
                .appendQueryParameter("configSection", "vf-comments")
                .appendQueryParameter("vf-containerid", "$publicationName-prod-$articleId")
                .build()
                .toString()
        }

        private fun createFragment(url: String): Fragment {
            val fragment = CommentsFragment()
            val args = Bundle()
            args.putString("extra_url", url)
            fragment.arguments = args
            return fragment
        }

        fun newInstance(articleId: String, articleUrl: String): Fragment {
            val host = Uri.parse(articleUrl).host
            // Looks up the article URL's host exactly as written. An unknown or missing host
            // throws ArticleDomainException.
            val publication = PublicationSites.sites[host] ?: throw ArticleDomainException(articleUrl)
            return createFragment(buildCommentsUrl(publication.publicationId, articleId, articleUrl))
        }
    }
}
