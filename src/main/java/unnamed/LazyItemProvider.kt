/*
 * Declares count, size, span, key and per-index data queries, plus reset and a place operation
 * taking main and cross offsets and a layout size.
 */
package unnamed

interface LazyItemProvider {
    fun getCount(): Int
    fun getSize(): Int
    fun getSpan(): Int
    fun getData(index: Int): Any?
    fun getPackedValue(): Long
    fun getIndex(): Int
    fun getKey(): Any
    fun isActive(): Boolean
    fun reset()
    fun place(mainOffset: Int, crossOffset: Int, layoutSize: Int)
    fun getOffset(index: Int): Long
}
