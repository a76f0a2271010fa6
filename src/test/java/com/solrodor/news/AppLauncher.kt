package com.solrodor.news

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.service.media.MediaBrowserService
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import org.robolectric.RuntimeEnvironment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.jaltevio.auth.email.LoginEmailActivity
import com.jaltevio.ayrshirelive.R
import com.google.gson.JsonObject
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.register.RegisterResponse
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** Starts the app as Android does: the manifest's Application, then its launcher activity. */
object AppLauncher {

    fun start(): Activity {
        val context = RuntimeEnvironment.getApplication()
        // A new process has no WorkManager yet: the one an earlier test of this JVM set up goes,
        // with its constraint trackers (which watch that test's device).
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        Trackers::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        createProviders(context)
        bindMediaBrowserServices(context)
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val launcher = context.packageManager.queryIntentActivities(main, 0).single().activityInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launcher.name) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, main.setClassName(context, launcher.name)).setup().get()
        settle()
        return activity
    }

    /** The device online, its network validated, so that jobs which need the network run. */
    fun goOnline(context: Context) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
        )
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        )
    }

    /** An account held by the LoginRadius stand-in, as a registration through the SDK leaves it. */
    fun registerAccount(email: String, password: String) {
        val body = JsonObject().apply {
            addProperty("firstname", "Ada")
            addProperty("lastname", "Byron")
            addProperty("password", password)
            add("Email", JsonArray().apply {
                add(JsonObject().apply { addProperty("Type", "Primary"); addProperty("Value", email) })
            })
        }
        AuthenticationAPI().register(QueryParams(), "sott", body, object : AsyncHandler<RegisterResponse> {
            override fun onSuccess(data: RegisterResponse) {}
            override fun onFailure(error: Throwable, errorcode: String) = throw error
        })
    }

    /** Registers [email] at the LoginRadius stand-in and signs in with it on the app's login screen. */
    fun signIn(email: String) {
        registerAccount(email, "pw-1")
        val login = Robolectric.buildActivity(LoginEmailActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.login_email_input).setText(email)
        login.findViewById<EditText>(R.id.login_password_input).setText("pw-1")
        login.findViewById<Button>(R.id.login_email_button).performClick()
        settleUntil { login.isFinishing }
    }

    /** Android creates the manifest's content providers, by init order, as the process starts. */
    private fun createProviders(context: Application) {
        val providers = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
        for (info in providers.orEmpty().sortedByDescending { it.initOrder }) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(info.name) as Class<ContentProvider>, info.authority)
        }
    }

    /** Android binds a media browser to the app's own service: here the service is created and bound likewise. */
    private fun bindMediaBrowserServices(context: Application) {
        val browse = Intent(MediaBrowserService.SERVICE_INTERFACE).setPackage(context.packageName)
        for (info in context.packageManager.queryIntentServices(browse, 0)) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.serviceInfo.name) as Class<out Service>
            val service = Robolectric.buildService(type, browse).create().get()
            shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(context, type), service.onBind(browse))
        }
    }

    /** Runs the main looper until the background work the start began has posted its results. */
    fun settle(rounds: Int = 50) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until [done] holds or twenty seconds have passed. */
    fun settleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) settle(1)
    }

    /** The texts on screen: each visible text view and tab, in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TabLayout -> (0 until view.tabCount).mapNotNull { view.getTabAt(it)?.text?.toString() }
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The views of [type] under [view], in layout order. */
    fun <T : View> find(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Taps the list item (a teaser card) that shows [text] on [activity]'s screen. */
    fun tapListItem(activity: Activity, text: String) {
        var item: View = find(activity.window.decorView, TextView::class.java).first { it.text.toString() == text }
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        settle(5)
    }

    fun tabs(activity: Activity): List<String> =
        texts(activity.findViewById<TabLayout>(com.jaltevio.ayrshirelive.R.id.tlTopicsPager))

    fun writePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
