/*
 * Checks how ImageCropConfig picks a Crop for a 3:2 image from a width, and which crops it picks
 * for phone and tablet layouts on a 700 by 400 dp mdpi screen.
 */
package app.image.crop

import app.config3.AppConfig
import app.core.DeviceLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ImageCropConfigTest {

    @Test
    fun cropIsTheWidestNarrowerThanTheWidthOrElseTheNarrowest() {
        assertEquals(Crop.S1023, ImageCropConfig.selectCrop(CropRatio.RATIO_3_2, 1440))
        assertEquals(Crop.S650, ImageCropConfig.selectCrop(CropRatio.RATIO_3_2, 720))
        // 40 is narrower than every crop, so the answer falls back to the narrowest, S52.
        assertEquals(Crop.S52, ImageCropConfig.selectCrop(CropRatio.RATIO_3_2, 40))
    }

    @Test
    @Config(qualifiers = "w700dp-h400dp-mdpi")
    fun phonesMeasureTheShortSideTabletsTheLongAndSmallTeasersTakeTheirSpan() {
        val context = RuntimeEnvironment.getApplication()
        // DeviceLayout's first argument is the only difference between phone and tablet. The phone
        // is expected to measure the 400 dp side and the tablet the 700 dp side.
        val phone = ImageCropConfig(context, AppConfig(context), DeviceLayout(false) { true })
        val tablet = ImageCropConfig(context, AppConfig(context), DeviceLayout(true) { true })

        assertEquals(Crop.S308, phone.crop3x2Wide)
        assertEquals(Crop.S180, phone.crop3x2C)
        assertEquals(Crop.S650, tablet.crop3x2Wide)
    }
}
