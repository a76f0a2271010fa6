package com.solrodor.news

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's run command (`mvn -B test -Dtest=AppScreen`): starts the app, prints the texts on
 * its screen and writes target/app-screen.png. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppScreen {

    @Test
    fun run() {
        val activity = AppLauncher.start()
        println("Screen: ${activity.javaClass.name}")
        AppLauncher.texts(activity.window.decorView).forEach { println("  $it") }
        val png = File(System.getProperty("screen.png", "target/app-screen.png"))
        AppLauncher.writePng(activity, png)
        println("Wrote ${png.absolutePath}")
    }
}
