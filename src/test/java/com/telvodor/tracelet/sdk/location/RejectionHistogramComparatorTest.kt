/*
 * Checks that RejectionHistogramComparator sorts histogram entries alphabetically by key, ignoring
 * their counts.
 */
package com.telvodor.tracelet.sdk.location

import org.junit.Assert.assertEquals
import org.junit.Test

class RejectionHistogramComparatorTest {
    @Test
    fun ordersByKeyAloneAscending() {
        // Sorting by count would give speed, mock, accuracy, so this order tells the two apart.
        val histogram = mapOf("speed" to 1, "accuracy" to 9, "mock" to 5)
        val ordered = histogram.entries.sortedWith(RejectionHistogramComparator()).map { it.key }
        assertEquals(listOf("accuracy", "mock", "speed"), ordered)
    }
}
