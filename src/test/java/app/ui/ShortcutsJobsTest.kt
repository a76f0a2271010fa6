package app.ui

import android.content.res.Configuration
import androidx.core.content.pm.ShortcutManagerCompat
import com.jaltevio.topic.ui.single.SingleTopicActivity
import com.solrodor.news.AppLauncher
import com.solrodor.news.ContentApi
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The shortcut icons are glyphs drawn on a bitmap, which needs the native graphics. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShortcutsJobsTest {

    // A copy of the content data in which Sport is selected by default besides News.
    @get:Rule
    val content = ContentApi()
    private val data = content.data.also {
        val config = File(it, "config.json")
        config.writeText(config.readText().replace("\"deprecated\": false, \"default\": false", "\"deprecated\": false, \"default\": true"))
    }

    @Test
    fun theSelectedTopicsAfterTheFirstBecomeLauncherShortcuts() {
        val activity = AppLauncher.start()
        AppLauncher.settleUntil { AppLauncher.tabs(activity) == listOf("News", "Sport") }
        assertEquals(listOf("News", "Sport"), AppLauncher.tabs(activity))

        // The shortcuts are published again when the configuration (language, night mode) changes.
        val app = RuntimeEnvironment.getApplication()
        app.onConfigurationChanged(Configuration(app.resources.configuration))
        AppLauncher.settleUntil { ShortcutManagerCompat.getDynamicShortcuts(app).isNotEmpty() }

        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(app).single()
        assertEquals("home_sport", shortcut.id)
        assertEquals("Sport", shortcut.shortLabel)
        assertEquals("shortcut", shortcut.intent.action)
        assertEquals(SingleTopicActivity::class.java.name, shortcut.intent.component?.className)
        assertEquals("home_sport", shortcut.intent.getStringExtra("topic_key"))
    }
}
