package unnamed

@Suppress("UNCHECKED_CAST")
public fun <K, V> emptyMap(): Map<K, V> = kotlin.collections.emptyMap()

/** Scales [expectedSize] up by a third, capped at [Int.MAX_VALUE]. */
public fun newCapacity(expectedSize: Int): Int {
    // Sizes 0, 1 and 2 become 1, 2 and 3.
    if (expectedSize < 3) {
        return expectedSize + 1
    }
    if (expectedSize < 1073741824) {
        // For example, 9 becomes 12.
        return expectedSize + expectedSize / 3
    }
    return Int.MAX_VALUE
}

/**
 * Returns a new mutable map containing all key-value pairs from the original map.
 *
 * The returned map preserves the entry iteration order of the original map.
 */
public fun <K, V> Map<out K, V>.toMutableMap(): MutableMap<K, V> =
    LinkedHashMap(this)
