package com.telvodor.tracelet.sdk.algorithm

import uniffi.tracelet_core.Coordinate

/**
 * Geographic utilities — Kotlin wrapper over the native tracelet_core geo functions.
 */
object GeoUtils {

    /** Calculate the great-circle distance between two points (native core). */
    fun haversine(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double =
        uniffi.tracelet_core.haversine(lat1, lon1, lat2, lon2)

    /** Point-in-polygon test (native core); each polygon vertex is [latitude, longitude]. */
    fun isPointInPolygon(latitude: Double, longitude: Double, polygon: List<List<Double>>): Boolean {
        // Each vertex needs at least two values, read as latitude then longitude. A shorter vertex
        // throws IndexOutOfBoundsException, and extra values are ignored.
        val coords = polygon.map { Coordinate(it[0], it[1]) }
        return uniffi.tracelet_core.isPointInPolygon(latitude, longitude, coords)
    }

}
