package com.solrodor.news

import contentserver.ContentServer
import java.io.File
import java.nio.file.Files
import org.junit.rules.ExternalResource

/**
 * The content API stand-in for a test: a copy of the test data folder (so that a test can change
 * what is served), served at the app's base URL (port 8080) from before each test until after it.
 */
class ContentApi : ExternalResource() {

    val data: File = Files.createTempDirectory("contentapi").toFile().also {
        File(javaClass.getResource("/contentapi")!!.toURI()).copyRecursively(it)
    }
    private val server = ContentServer(data, 8080)

    override fun before() = server.start()

    override fun after() {
        server.stop()
        data.deleteRecursively()
    }
}
