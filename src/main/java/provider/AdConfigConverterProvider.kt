package provider

import serialization.AdConfigConverter

/**
 * The one ad config converter the configs parcel themselves through.
 */
object AdConfigConverterProvider {
    private val converter = AdConfigConverter()

    @JvmStatic
    fun getConverter(): AdConfigConverter = converter
}
