/*
 * Describes the device form factor; isPhoneLandscape calls the isLandscape lambda again on every
 * read, so it follows rotation.
 */
package app.core

class DeviceLayout(
    val isTablet: Boolean,
    val isLandscape: () -> Boolean
) {
    val isPhoneLandscape: Boolean
        get() = !isTablet && isLandscape()

    companion object
}
