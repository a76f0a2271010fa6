package app.appupdate

import android.app.Activity
import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import timber.log.Timber

/**
 * Interface defining the contract for in-app updates.
 * Implementations should handle checking for updates and installing them when available.
 */
interface AppUpdater {

	/**
	 * Installs a downloaded flexible update and restarts the app, so call it only after
	 * onUpdateDownloaded.
	 */
	fun completeUpdate2()
	fun setListener(listener: AppUpdateListener?)
	fun checkForUpdate()

	fun onActivityResult(requestCode: Int, resultCode: Int)

	/**
	 Releases used resources when in app updates no longer required
	 */
	fun destroy()

	interface AppUpdateListener {

		/**
		 * Callback method triggered when an immediate update is denied by the user.
		 */
		fun onImmediateUpdateDenied()

		/**
		 * Callback method triggered when a flexible update is denied by the user.
		 */
		fun onFlexibleUpdateDenied()

		/**
		 * Callback method triggered when an update has been successfully downloaded.
		 */
		fun onUpdateDownloaded()

		/**
		 * Callback method triggered during the update download process.
		 * Provides information about the download progress, such as the total size
		 * of the update and the amount downloaded so far.
		 *
		 * @param downloadSize The number of bytes downloaded so far.
		 * @param downloadTotalSize The total size of the update in bytes.
		 */
		fun onProgressUpdate(downloadSize: Long, downloadTotalSize: Long)
	}

	/**
	 * Implementation of the [AppUpdater] interface using Google's In-App Update API.
	 *
	 * @param activity The activity that will host the update UI
	 */
	class AppUpdaterImpl(private val activity: Activity) : AppUpdater {

		private var listener: AppUpdateListener? = null

		/**
		 * Lazy, so calling destroy before any check creates the manager just to unregister.
		 */
		private val appUpdateManager: AppUpdateManager by lazy {
			AppUpdateManagerFactory.create(activity.applicationContext)
		}

		/**
		 * One instance is kept so that destroy unregisters the same object that was registered.
		 */
		private val installStateListener = InstallStateUpdatedListener { handleInstallState(it) }

		private fun handleUpdateInfo(appUpdateInfo: AppUpdateInfo) {
			val logger = Timber.Forest
			logger.i("AppUpdateInfo: $appUpdateInfo")

			val availabilityStatus = appUpdateInfo.updateAvailability()
			val staleDays = appUpdateInfo.clientVersionStalenessDays()
			val updatePriority = appUpdateInfo.updatePriority()

			// This check comes before the availability early return, so a finished download is
			// reported whatever the availability status.
			if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED)
				listener?.onUpdateDownloaded()

			if (availabilityStatus == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
				logger.d("AppUpdate not available.")
				return
			}

			// IMMEDIATE if a flow is already in progress, priority is 5 or more, or the version is
			// over 7 days stale. For example, 8 days gives IMMEDIATE and 7 days gives FLEXIBLE.
			// Null staleness counts as not stale.
			val showYellowBar = availabilityStatus == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
			val higherPriority = updatePriority >= 5
			val olderThanWeek = staleDays != null && staleDays > 7
			val updateType =
				if (showYellowBar || higherPriority || olderThanWeek) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
			val requestCode =
				if (updateType == AppUpdateType.IMMEDIATE) IMMEDIATE_UPDATE_REQUEST_CODE
				else FLEXIBLE_UPDATE_REQUEST_CODE

			if (appUpdateInfo.isUpdateTypeAllowed(updateType)) {
				// Registered only when a flow is started, and it stays registered until destroy.
				appUpdateManager.registerListener(installStateListener)
				try {
					appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, activity, requestCode)
				} catch (e: IntentSender.SendIntentException) {
					Timber.e("in App Updates: $e")
				}
			} else logger.w("Update type not allowed: $updateType.")
		}

		private fun handleInstallState(installState: InstallState) {
			Timber.d("Install state: $installState.")
			if (installState.installStatus() == InstallStatus.DOWNLOADING) {
				val bytesDownloaded = installState.bytesDownloaded()
				val totalBytesToDownload = installState.totalBytesToDownload()
				Timber.d("Downloaded $bytesDownloaded out of $totalBytesToDownload.")
				listener?.onProgressUpdate(bytesDownloaded, totalBytesToDownload)
			}
			if (installState.installStatus() == InstallStatus.DOWNLOADED)
				listener?.onUpdateDownloaded()
		}

		/**
		 * True only for this class's request codes with a non-OK result, so RESULT_OK produces no
		 * callback.
		 */
		private fun isUpdateResult(requestCode: Int, resultCode: Int) =
			(requestCode == IMMEDIATE_UPDATE_REQUEST_CODE || requestCode == FLEXIBLE_UPDATE_REQUEST_CODE) && resultCode != Activity.RESULT_OK

		override fun completeUpdate2() {
			appUpdateManager.completeUpdate()
		}

		override fun setListener(listener: AppUpdateListener?) {
			this.listener = listener
		}

		override fun checkForUpdate() {
			val logger = Timber.Forest
			logger.d("#checkInAppUpdate")
			appUpdateManager.appUpdateInfo
				.addOnSuccessListener { handleUpdateInfo(it) }
				.addOnFailureListener { logger.e(it) }
		}

		override fun onActivityResult(requestCode: Int, resultCode: Int) {
			if (!isUpdateResult(requestCode, resultCode))
				return

			if (resultCode == Activity.RESULT_CANCELED) {
				Timber.w("The User has denied or cancelled the update.")
				when (requestCode) {
					FLEXIBLE_UPDATE_REQUEST_CODE -> listener?.onFlexibleUpdateDenied()
					IMMEDIATE_UPDATE_REQUEST_CODE -> listener?.onImmediateUpdateDenied()
				}
			}
			// A failed update is only logged; the listener is not told.
			if (resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED)
				Timber.w("Some other error prevented either the user from providing consent or the update to proceed.")
		}

		override fun destroy() {
			listener = null
			appUpdateManager.unregisterListener(installStateListener)
		}

		companion object {
			/**
			 * These codes tell the two flows apart in onActivityResult and must not clash with
			 * other request codes of the host activity.
			 */
			private const val FLEXIBLE_UPDATE_REQUEST_CODE = 501
			private const val IMMEDIATE_UPDATE_REQUEST_CODE = 502
		}
	}
}
