/*
 * Compares two nullable values with null ordered first, and builds natural-order comparators.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
    // Same reference, including both null, is equal.
    return if(a === b) 0
    else if(a == null) -1
    else if(b == null) 1
    else (a as Comparable<Any>).compareTo(b)
}

@Suppress("UNCHECKED_CAST")
fun <T: Comparable<T>> naturalOrderComparator(): Comparator<T> {
    return naturalOrder<T>()
}
