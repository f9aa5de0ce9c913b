package com.telvodor.tracelet

/** Structural equality and hashing for the values the `Tl*` messages carry. */
object TraceletApiPigeonUtils {
    /** Arrays compare by content, lists and maps element by element, anything else with ==. */
    fun deepEquals(a: Any?, b: Any?): Boolean {
        if (a is ByteArray && b is ByteArray) return a.contentEquals(b)
        if (a is IntArray && b is IntArray) return a.contentEquals(b)
        if (a is LongArray && b is LongArray) return a.contentEquals(b)
        if (a is DoubleArray && b is DoubleArray) return a.contentEquals(b)
        if (a is Array<*> && b is Array<*>) {
            return a.size == b.size && a.indices.all { deepEquals(a[it], b[it]) }
        }
        if (a is List<*> && b is List<*>) {
            return a.size == b.size && a.indices.all { deepEquals(a[it], b[it]) }
        }
        if (a is Map<*, *> && b is Map<*, *>) {
            return a.size == b.size &&
                a.all { (k, v) -> b.containsKey(k) && deepEquals(v, b[k]) }
        }
        return a == b
    }

    /** A hash consistent with [deepEquals]. */
    fun deepHash(value: Any?): Int =
        when (value) {
            is ByteArray -> value.contentHashCode()
            is IntArray -> value.contentHashCode()
            is LongArray -> value.contentHashCode()
            is DoubleArray -> value.contentHashCode()
            is Array<*> -> value.fold(1) { acc, item -> 31 * acc + deepHash(item) }
            is List<*> -> value.fold(1) { acc, item -> 31 * acc + deepHash(item) }
            // Entry hashes are summed, so the map's iteration order does not matter.
            is Map<*, *> -> value.entries.sumOf { (k, v) -> deepHash(k) xor deepHash(v) }
            else -> value?.hashCode() ?: 0
        }
}
