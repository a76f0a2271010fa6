package model

/**
 * A tweet's location: longitude, then latitude, and the GeoJSON type (e.g. "Point").
 */
data class Point(
    val longitude: Double,
    val latitude: Double,
    val type: String
)
