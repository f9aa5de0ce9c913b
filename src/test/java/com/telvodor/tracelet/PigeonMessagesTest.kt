/*
 * Unit tests for the message classes' list encoding: encoding to a list and decoding back gives an
 * equal value with an equal hash, equality and hashing compare nested maps, lists and byte arrays
 * by content, decoding rejects mis-typed or short lists, and unknown enum raw codes map to null.
 */
package com.telvodor.tracelet

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class PigeonMessagesTest {
    private val coords = TlCoords(52.5, 13.4, 5.0, 1.2, 90.0, 34.0, 3.0, 0.5, 10.0, null, 2L)
    private val location = TlLocation(
        coords, TlBattery(0.8, false), "2026-12-16T10:00:00Z", "u-1", true, 12.5,
        "motionchange", null, mapOf("trip" to listOf(1L, 2L)), null,
    )

    @Test
    fun messagesRoundTripThroughTheirListsAndCompareDeeply() {
        assertEquals(location, TlLocation.fromList(location.toList()))
        val state = TlState(true, false, TlTrackingMode.GEOFENCES, false, 3.5, null)
        assertEquals(state, TlState.fromList(state.toList()))
        assertEquals(state.hashCode(), TlState.fromList(state.toList()).hashCode())
        // Nested maps and lists compare by content, so a copy with other instances is equal.
        val copy = location.copy(extras = mapOf("trip" to listOf(1L, 2L)))
        assertEquals(location, copy)
        assertEquals(location.hashCode(), copy.hashCode())
        assertNotEquals(location, location.copy(extras = mapOf("trip" to listOf(1L, 3L))))
        // Two distinct arrays with the same bytes hash alike, which content-based equality of
        // byte-array fields depends on.
        assertEquals(TraceletApiPigeonUtils.deepHash(byteArrayOf(1, 2)), TraceletApiPigeonUtils.deepHash(byteArrayOf(1, 2)))
    }

    @Test
    fun fromListRejectsWrongTypesAndShortLists() {
        // Integers must arrive as Long; a short list throws.
        assertThrows(ClassCastException::class.java) { TlProviderChangeEvent.fromList(listOf(true, true, false, 1, null)) }
        // TlBattery is built from two entries, so a one-element list fails on the missing index.
        assertThrows(IndexOutOfBoundsException::class.java) { TlBattery.fromList(listOf(0.5)) }
        // A trailing null entry is accepted: the decoded value equals one built from four
        // arguments.
        assertEquals(TlProviderChangeEvent(true, true, false, 1L), TlProviderChangeEvent.fromList(listOf(true, true, false, 1L, null)))
    }

    @Test
    fun enumRawCodes() {
        assertEquals(TlTrackingMode.LOCATION, TlTrackingMode.ofRaw(0))
        // ofRaw returns null rather than throwing for a code it does not know.
        assertNull(TlTrackingMode.ofRaw(2))
        assertNull(TlPersistMode.ofRaw(4))
    }
}
