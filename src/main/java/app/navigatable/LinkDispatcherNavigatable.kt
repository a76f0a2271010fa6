package app.navigatable

import android.net.Uri

/** Opens the screens an incoming link or a developer test link points at. */
interface LinkDispatcherNavigatable {

    fun openHome()

    fun openEmailVerification(token: String)

    /** The privacy notice. */
    fun openTermsPolicy()

    fun openUpdatePassword(token: String)

    fun openArticle(articleId: String)

    /** The main screen, started with the given value as its "articleID" extra. */
    fun openMainWithArticle(url: String)

    fun openExternalLink(url: String)

    /** The terms and conditions. */
    fun openTerms()

    /** The main screen, started with the uri as its intent data. */
    fun openMainWithUri(uri: Uri)
}
