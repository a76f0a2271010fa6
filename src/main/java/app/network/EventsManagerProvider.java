/*
 * Delegates to ImageRatioModule to build an ImageCropConfig from context, flavor config and device
 * layout, throwing if the module returns null.
 */
package app.network;

import android.content.Context;

import app.core.DeviceLayout;


import app.flavor.FlavorConfig;

import app.image.crop.ImageCropConfig;

import dagger.internal.Preconditions;

public final class EventsManagerProvider {
    public static ImageCropConfig provideImageRatioResolver(Context param, FlavorConfig param2, DeviceLayout param3) {
        return Preconditions.checkNotNullFromProvides(ImageRatioModule.INSTANCE.createImageRatioResolver(param, param2, param3));
    }
}
