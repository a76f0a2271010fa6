/*
 * Robolectric tests for an article's photo gallery. One test writes a gallery of two images into
 * the app's database, opens the gallery list, checks the captions and credits, then opens the
 * detail pager from a tap. The other opens the detail screen directly and checks that single taps
 * hide and show the counter and that zooming in hides it. setUp runs RxJava's io work inline and
 * tearDown resets that hook. The app's singletons are read by reflection through appObject.
 */
package com.jaltevio.gallery

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.cache.CompositeId
import app.cache.GalleryImageStore
import app.cache.PhotoGalleryDao
import app.cache2.MirrorDatabaseHelper
import com.jaltevio.domain.model.Content
import com.jaltevio.gallery.detail.PhotoDetailActivity
import com.jaltevio.gallery.detail.ZoomableImageView
import com.jaltevio.gallery.list.PhotoGalleryActivity
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import com.jaltevio.news.remote.model.content.ContentImageDto
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.jaltevio.domain.model.ImageContentType

/**
 * A photo gallery of an article, as the article's gallery block opens it: the list of its images
 * from the DB, then the detail pager at the tapped image.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryJobsTest {

    /**
     * A getter, so each use reads the application Robolectric made for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** One of the app's own singletons, as its component holds it. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> appObject(name: String): T {
        // Same lookup as in the following tests: the provider field of that name in the generated
        // component, then its get.
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        val provider = component.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(component)
        return provider.javaClass.getMethod("get").invoke(provider) as T
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        // Only the io scheduler is replaced, so the database reads done on io finish before idle
        // returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    /** Saves a gallery of two images under the article body item [bodyItemId], as the content job does. */
    private fun galleryInTheDb(bodyItemId: Long) {
        // The app's own mirror database, so the gallery screen reads what is written here.
        val db = appObject<MirrorDatabaseHelper>("mirrorDatabaseHelper").writableDatabase
        // The article and body rows the gallery hangs on are left out. (A pragma, which waits for the
        // app's own start-up writes, where reconfiguring the connection pool would refuse them.)
        db.execSQL("PRAGMA foreign_keys = OFF")
        // The second image has no credit, so its credits view is expected to be hidden.
        val images = listOf(
            ContentImageDto("image", "One", "Ed", 640, 360, "http://localhost/b1.jpg"),
            ContentImageDto("image", "Two", null, 640, 360, "http://localhost/b2.jpg")
        )
        // The gallery is tied to the body item through CompositeId(bodyItemId, "CONTENT_"), and
        // the returned gallery is used to store the images.
        val gallery = appObject<PhotoGalleryDao>("photoGalleryDao").insert(
            db, ContentGalleryDto("gallery", "g1", "Boats", null, null, null, null, null, null, images),
            CompositeId(bodyItemId, "CONTENT_"), 0
        )
        // The images are written after the gallery because they are stored against it.
        appObject<GalleryImageStore>("galleryImageStore").insertImages(images, gallery)
        // Checks are back on for the rest of the run once the rows are in.
        db.execSQL("PRAGMA foreign_keys = ON")
    }

    /**
     * The tableId must name the body item used for galleryInTheDb; the list test uses 5 and "5".
     */
    private fun galleryBlock(tableId: String) = Content(
        1, "gallery", tableId, 2, null, null, "Boats", null, null, null, null, null, null, null, null, null, null, 0, null
    )

    @Test
    fun galleryListsItsImagesWithCreditsAndATapOpensThatPhoto() {
        galleryInTheDb(5)
        val intent = PhotoGalleryActivity.createIntent(app, galleryBlock("5"), "News")

        val screen = Robolectric.buildActivity(PhotoGalleryActivity::class.java, intent).setup().get()
        idle()
        // Laid out at 1080 by 4000 so both image rows become children.
        val list = screen.findViewById<RecyclerView>(R.id.photo_gallery_list).apply { measure(0, 0); layout(0, 0, 1080, 4000) }

        assertEquals(2, list.adapter!!.itemCount)
        val first = list.getChildAt(0)
        assertEquals("One", first.findViewById<TextView>(R.id.image_description_TextView).text.toString())
        // The credit is shown through the gallery_image_credits format with the name filled in.
        assertEquals(screen.getString(R.string.gallery_image_credits, "Ed"),
            first.findViewById<TextView>(R.id.image_credits_TextView).text.toString())
        assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.image_credits_TextView).visibility)

        // Taps the second image, which starts the detail screen.
        list.getChildAt(1).findViewById<View>(R.id.image_GalleryImageView).performClick()
        // The detail screen is built from the intent the list screen started.
        val detail = Robolectric.buildActivity(PhotoDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()

        // The pager index is zero-based, so the second image is item 1, while the counter counts
        // from one: "2 / 2".
        assertEquals(1, detail.findViewById<ViewPager>(R.id.activity_gallery_photo_detail_PhotosViewPager).currentItem)
        assertEquals("2 / 2", detail.findViewById<TextView>(R.id.activity_gallery_photo_counter).text.toString())
    }

    private fun tap(view: View) {
        // Down and up share the same down time, with the up 50 ms later, forming one short tap at
        // (10, 10).
        val at = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // Advancing the clock by one second runs any delayed tap handling before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun onThePhotoATapHidesThenShowsTheBarsAndCounterAndZoomingInHidesThem() {
        val photos = arrayListOf(ImageContentType("One", "", "Ed", 640, 360, "", "http://localhost/b1.jpg"))
        // The photos reach the detail screen as a parcelable list under the "photos" extra.
        val intent = android.content.Intent(app, PhotoDetailActivity::class.java).putParcelableArrayListExtra("photos", photos)
        val detail = Robolectric.buildActivity(PhotoDetailActivity::class.java, intent).setup().get()
        idle()
        // Laid out at 1080 by 1920 so touches land inside the view.
        val photo = detail.findViewById<ZoomableImageView>(R.id.image).apply { layout(0, 0, 1080, 1920) }
        val counter = detail.findViewById<View>(R.id.activity_gallery_photo_counter)

        // The first tap hides the counter and the second shows it again.
        tap(photo)
        assertEquals(View.GONE, counter.visibility)
        tap(photo)
        assertEquals(View.VISIBLE, counter.visibility)

        // A 640 by 360 bitmap gives the view an image to scale before zooming.
        photo.setImageDrawable(BitmapDrawable(detail.resources, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)))
        photo.zoomTo(2f, 0)
        idle()
        assertEquals(View.GONE, counter.visibility)
    }
}
