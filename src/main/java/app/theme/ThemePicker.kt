/*
 * Shows a single-choice theme dialog and handles what follows a pick. showPicker reads the saved
 * mode, opens the dialog with that mode checked, and on selection saves the new mode, applies it
 * through ThemeManager and reports it to SessionTracker. The label positions double as theme ids
 * (0 light, 1 dark, 2 system), so the label order must match ThemeMode ids. The companion object
 * also opens the store listing.
 */
package app.theme

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import app.analytics2.SessionTracker
import app.di.legal.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Dialog for selecting [ThemeMode], persisting the choice, applying it and reporting it to analytics.
 */
interface ThemePicker {
    class ThemePickerDialog : ThemePicker {
        /**
         * The third label changes with the API level to mirror ThemeManager's split between
         * following the system and using battery-based night mode.
         */
        private fun getThemeLabels(context: Context): Array<String> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return getThemeLabelsApi29(context)
            } else {
                return getThemeLabelsLegacy(context)
            }
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        private fun getThemeLabelsApi29(context: Context): Array<String> =
            arrayOf(
                context.resources.getString(R.string.theme_picker_light),
                context.resources.getString(R.string.theme_picker_dark),
                context.resources.getString(R.string.theme_picker_system_default)
            )

        private fun getThemeLabelsLegacy(context: Context): Array<String> =
            arrayOf(
                context.resources.getString(R.string.theme_picker_light),
                context.resources.getString(R.string.theme_picker_dark),
                context.resources.getString(R.string.theme_picker_set_by_battery)
            )

        /**
         * currentThemeMode.id is passed as the checked index, which works only because ids equal
         * label positions; for DarkMode, id 1 checks the second label.
         */
        fun showThemePicker(
            context: Context,
            currentThemeMode: ThemeMode,
            listener: OnThemeSelectedListener
        ) {
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.theme_picker_title)
                .setNegativeButton(R.string.theme_picker_cancel_btn, null)
                .setSingleChoiceItems(
                    getThemeLabels(context),
                    currentThemeMode.id
                ) { dialog, which ->
                    val newThemeMode = ThemeManager.fromId(which)
                    // The clicked position is decoded with fromId, so position 2 becomes
                    // SystemThemeMode.
                    listener.onThemeSelected(newThemeMode)
                    // The dialog closes right after a pick; Cancel has a null listener and just
                    // dismisses the dialog without a selection.
                    dialog.dismiss()
                }
                .show()
        }
    }

    companion object ThemePickerAnalytics {
        private fun trackSelectedTheme(sessionTracker: SessionTracker, themeMode: ThemeMode) {
            // The when covers all three sealed subclasses, so each selection sends exactly one
            // analytics event.
            when (themeMode) {
                ThemeMode.LightMode -> sessionTracker.onLightThemeSelected()
                ThemeMode.DarkMode -> sessionTracker.onDarkThemeSelected()
                ThemeMode.SystemThemeMode -> sessionTracker.onSystemThemeSelected()
            }
        }

        /**
         * Opens the app's store listing, in the store app when one is installed, else in the
         * browser. No analytics event exists for rating, so nothing is tracked here.
         */
        fun rateApp(context: Context, analyticsRepository: SessionTracker) {
            val packageName = context.packageName
            try {
                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: ActivityNotFoundException) {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }

        fun showPicker(context: Context, analyticsRepository: SessionTracker) {
            // A fresh ThemePreferences is created per call; its SharedPreferences load only on
            // first use.
            val themePersistence = ThemePreferences(context)
            val currentThemeSetting = themePersistence.getThemeMode()

            val themePicker = ThemePickerDialog()
            themePicker.showThemePicker(
                context = context,
                currentThemeMode = currentThemeSetting,
                listener = object : OnThemeSelectedListener {
                    override fun onThemeSelected(themeMode: ThemeMode) {
                        // The choice is saved before it is applied, so the stored value and the
                        // active theme agree even if applying recreates activities.
                        themePersistence.setThemeMode(themeMode)
                        ThemeManager.applyThemeMode(themeMode)
                        trackSelectedTheme(analyticsRepository, themeMode)
                    }
                }
            )
        }
    }

    /**
     * Receives the chosen ThemeMode once per selection.
     */
    interface OnThemeSelectedListener {
        fun onThemeSelected(themeMode: ThemeMode)
    }
}
