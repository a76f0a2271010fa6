/*
 * Builds the JavaScript strings that CommentsFragment evaluates in the comments page. CSS and
 * inline JS are Base64-encoded in Kotlin and decoded in the page with atob, so quotes or newlines
 * in them cannot break the surrounding string literal. Most scripts are pushed as functions onto
 * window.vfQ, which is created if it is missing, instead of running at once. viewportScript is the
 * exception and runs as soon as it is evaluated.
 */
package article.domain

import android.util.Base64

internal object WebScripts {

    /**
     * Wraps a css script string in code for injection into a webpage via Javascript.
     */
    private fun wrapStyleScript(cssString: String): String {
        // NO_WRAP keeps the encoded text on one line inside the double-quoted atob argument. The
        // decoded CSS goes into a new style element in head.
        val encoded = Base64.encodeToString(cssString.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        return """
window.vfQ = window.vfQ || [];
window.vfQ.push(() => {
    var parent = document.getElementsByTagName('head').item(0);
    var style = document.createElement('style');
    style.type = 'text/css';
    style.innerHTML = window.atob("$encoded");
    parent.appendChild(style);
});
 """.trimIndent()
    }

    /**
     * Wraps a js script string in code for injection into a webpage via Javascript.
     */
    private fun wrapInlineScript(jsString: String): String {
        // The decoded JS is appended to body as a new script element, so it runs when that element
        // is inserted.
        val encoded = Base64.encodeToString(jsString.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        return """
window.vfQ = window.vfQ || [];
window.vfQ.push(() => {
    var parent = document.getElementsByTagName('body').item(0);
    var script = document.createElement('script');
    script.innerHTML = window.atob("$encoded");
    parent.appendChild(script);
});
""".trimIndent()
    }

    /**
     * Overrides custom properties on .vf3-comments with !important so they win over the page's own
     * values. It is used only when the activity is in dark mode.
     */
    private fun darkThemeCss() =
        """
        body {
            background-color: #000000;
        }
        .vf3-comments {
            --background-color: #000000!important;
            --light-text-on-background-color: #828282!important;
            --dark-text-on-background-color: #ffffff!important;
        }
        """.trimIndent()

    /**
     * Hides the conversations footer, the share menu and the tray trigger.
     */
    private fun hideControlsCss() =
        """
        .vf3-conversations-footer {
            display: none !important;
        }
        .vf-share-menu {
            display: none !important;
        }
        .vf-tray-trigger {
            display: none !important;
        }
        """.trimIndent()

    fun getDarkThemeStyle() = wrapStyleScript(darkThemeCss())

    /**
     * ${'$'} emits a literal dollar sign, so the page calls vf.$subscribe. Six events map to five
     * notification URLs, because 'needed' and 'required' both send the required URL.
     * location.replace navigates to a URL that CommentsPageClient intercepts.
     */
    fun authEventScript() = wrapInlineScript("""
window.vf.${'$'}subscribe('authentication', 'signup', () => { window.location.replace( 'internalnotification://signup'); });
window.vf.${'$'}subscribe('authentication', 'login', () => { window.location.replace( 'internalnotification://login'); });
window.vf.${'$'}subscribe('authentication', 'required', () => { window.location.replace( 'internalnotification://required'); });
window.vf.${'$'}subscribe('authentication', 'needed', () => { window.location.replace( 'internalnotification://required'); });
window.vf.${'$'}subscribe('authentication', 'logout', () => { window.location.replace( 'internalnotification://logout'); });
window.vf.${'$'}subscribe('commenting', 'loaded', () => { window.location.replace( 'internalnotification://loaded'); });
        """.trimIndent()
        )

    /**
     * Not queued: it runs on evaluation and adds another viewport meta tag after every page
     * finish.
     */
    fun viewportScript() = """
var meta = document.createElement('meta');
meta.name = 'viewport';
meta.content = 'width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no';
var head = document.getElementsByTagName('head')[0];
head.appendChild(meta);""".trimIndent()

    /**
     * Queued like the others, so the session logout waits for window.vfQ to be processed.
     */
    fun logoutScript() = """
window.vfQ = window.vfQ || [];
window.vfQ.push(() => {
    window.vf.session.logout();
});
""".trimIndent()

    /**
     * Generates the javascript that logs the user in to comments with the given token.
     */
    fun loginScript(token: String) = """
window.vfQ = window.vfQ || [];
window.vfQ.push(() => {
   window.vf.session.logout()
       .then(() => window.vf.session.login.loginRadius("$token"))
       .catch(e => alert('We are unable to log you in so you can comment. Please try again, or continue reading the posts.'));
});
        """.trimIndent()

    fun hideControlsStyle() = wrapStyleScript(hideControlsCss())

    /**
     * Puts the Base64 PNG from getThumbsUpIconData into a data URL at 12px. A transparent fill
     * hides the element's own icon fill so only the background image shows.
     */
    fun thumbsUpStyle(thumbsUpIconBase64: String) = wrapStyleScript("""
.vf-icon_chevron-up {
    background: url('data:image/png;base64,$thumbsUpIconBase64') no-repeat center center;
    background-size: 12px 12px;
    fill: transparent !important;
}
        """.trimIndent())
}
