package app.network;

import android.content.Context;

import app.core.DeviceLayout;

import factories.ProvidesFactory;

import app.flavor.FlavorConfig;

import app.image.crop.ImageCropConfig;

import providers.ProvidesChecks;

public final class EventsManagerProvider implements ProvidesFactory {
    /**
     * Returns the ImageCropConfig built by ImageRatioModule.INSTANCE.
     */
    public static ImageCropConfig provideImageRatioResolver(Context param, FlavorConfig param2, DeviceLayout param3) {
        return ProvidesChecks.checkNotNull(ImageRatioModule.INSTANCE.createImageRatioResolver(param, param2, param3));
    }
}
