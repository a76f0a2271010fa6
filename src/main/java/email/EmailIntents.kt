/*
 * Builds a feedback email subject and a body filled with device details, then opens a chooser to
 * send them through an ACTION_SEND intent.
 */
package email

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.StringRes
import app.core.R

/**
 * The two strings are joined with nothing between them, so "App" and "42" give "App42".
 */
fun buildEmailSubject(appName: String,subjectId: String) = appName+""+ subjectId

/**
 * emailContent is a format string whose placeholders take, in order, manufacturer, model, version,
 * app name, SDK level and installation id.
 */
fun formatEmailBody(version: String?, appName: String,installationId: String,emailContent: String) =
    emailContent.format(Build.MANUFACTURER, Build.MODEL, version, appName, Build.VERSION.SDK_INT,installationId)

fun sendEmail(
    context: Context,
    emailSubject: String,
    emailContent: String,
    @StringRes recipient : Int  = R.string.email_app_feedback) {
    val resources = context.resources

    val intent = Intent(Intent.ACTION_SEND).apply {
        type = resources.getString(R.string.email_type)
        putExtra(Intent.EXTRA_EMAIL, arrayOf(resources.getString(recipient)))
        putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        putExtra(Intent.EXTRA_TEXT, emailContent)
    }
    context.startActivity(Intent.createChooser(intent, resources.getString(R.string.email_send_action)))
}
