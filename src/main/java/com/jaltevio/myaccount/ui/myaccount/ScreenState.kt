/*
 * Settings the reducer reads to build a Show state's dev mode, notifications and version.
 */
package com.jaltevio.myaccount.ui.myaccount

import app.core.AppInfo

data class ScreenState(
    val appInfo: AppInfo,
    val isNotificationEnabled: Boolean,
    val isDevModeEnabled: Boolean
)
