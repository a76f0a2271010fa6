/*
 * Builds a new ImageCropConfig from the context, flavor config and device layout on each call,
 * keeping no instance.
 */
package app.network

import android.content.Context
import app.flavor.FlavorConfig
import app.core.DeviceLayout
import app.image.crop.ImageCropConfig

/**
 * Provides Image Ratio Resolver
 */
object ImageRatioModule {

    fun createImageRatioResolver(
        context: Context,
        flavorConfig: FlavorConfig,
        deviceConfig: DeviceLayout
    ): ImageCropConfig = ImageCropConfig(context, flavorConfig, deviceConfig)
}
