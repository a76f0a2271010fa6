package app.util.mapentry

/**
 * Base for a set of map entries; membership checks and removals are delegated
 * to entry-typed hooks.
 */
abstract class MapEntrySetBase<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {
    abstract fun matchesEntry(element: Map.Entry<K, V>): Boolean

    /**
     * Takes a star-projected entry, so implementations must check the key and value types
     * themselves.
     */
    abstract fun removeEntry(element: Map.Entry<*, *>): Boolean

    fun containsEntry(element: E): Boolean {
        return this.matchesEntry(element)
    }


    /**
     * Final so that membership checks and removals always go through the entry hooks.
     */
    final override fun remove(element: E): Boolean {
        return this.removeEntry(element)
    }

    final override fun contains(element: E): Boolean {
        return this.containsEntry(element)
    }
}
