/*
 * Builds an AppUpdater from a Context that must be an Activity, otherwise the cast fails.
 */
package app.di3

import android.app.Activity
import android.content.Context
import app.appupdate.AppUpdater

object DialogFactory {
    fun create(context: Context): AppUpdater {
        return AppUpdater.AppUpdaterImpl(context as Activity)
    }
}
