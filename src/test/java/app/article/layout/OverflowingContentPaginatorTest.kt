package app.article.layout

import android.app.Activity
import app.common.PreferenceStore
import article.TextSizes
import com.jaltevio.article.fragment.DefaultTypefaceProvider
import com.jaltevio.article.fragment.adapter.content.OverFlowingContent
import com.jaltevio.domain.model.Content
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The paginator as the article fragment builds it, on the app's own dimensions and text sizes. */
@RunWith(RobolectricTestRunner::class)
class OverflowingContentPaginatorTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val paginator = OverflowingContentPaginator(
        ArticleResources(activity),
        TextSizes(activity.resources, PreferenceStore(RuntimeEnvironment.getApplication())),
        DefaultTypefaceProvider(activity)
    )

    private var ids = 0
    private fun item(type: String, text: String? = null, width: Int? = null, height: Int? = null) = Content(
        ++ids, type, "$ids", ids, text, null, null, if (type == "image") "http://localhost/$ids.jpg" else null, null,
        width, height, null, null, null, null, null, null, 0, null
    )
    private fun image(width: Int, height: Int) = item("image", width = width, height = height)
    private fun paragraph(words: Int) = item("text", text = List(words) { "word" }.joinToString(" "))

    @Test
    fun aTallImageGathersTheParagraphsBesideItAndSplitsTheOneThatPassesIt() {
        // A wide image and its paragraphs pass through as they are.
        val wide = listOf(image(800, 400), paragraph(3), paragraph(3))
        assertEquals(wide.map { it.id }, paginator.paginate(wide).map { it.id })

        // A tall image with a short paragraph, then a non-paragraph: the block is given back as plain items.
        val closed = listOf(image(400, 800), paragraph(3), item("tweet"))
        assertEquals(closed.map { it.id }, paginator.paginate(closed).map { it.id })

        // A paragraph too long to sit beside the image: the lines that fit stay beside it, the rest overflow.
        val long = paragraph(2000)
        val block = paginator.paginate(listOf(image(400, 800), paragraph(3), long)).single() as OverFlowingContent
        assertEquals(2, block.paragraphs.size)
        val beside = block.paragraphs[1].text!!.trim().split(" ").size
        val below = block.overFlowParagraph.text!!.trim().split(" ").size
        assertTrue("$beside beside, $below below", beside > 0 && below > 0)
        assertEquals(2000, beside + below)

        // A block closed by a non-paragraph leaves the next tall image's block measuring its lines.
        val after = paginator.paginate(listOf(image(400, 800), paragraph(3), item("tweet"), image(400, 800), paragraph(2000)))
        assertTrue(after.toString(), after.last() is OverFlowingContent)

        // An image still open at the end is given back with its paragraphs.
        val open = listOf(item("text", "a"), image(400, 800), paragraph(3))
        assertEquals(open.map { it.id }, paginator.paginate(open).map { it.id })
    }
}
