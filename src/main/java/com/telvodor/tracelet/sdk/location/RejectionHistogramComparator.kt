/*
 * Orders map entries by their string keys alone; values never affect the order.
 */
package com.telvodor.tracelet.sdk.location

import kotlin.comparisons.compareValues

internal class RejectionHistogramComparator : Comparator<Map.Entry<String, *>> {
    override fun compare(a: Map.Entry<String, *>, b: Map.Entry<String, *>): Int = compareValues(a.key, b.key)
}
