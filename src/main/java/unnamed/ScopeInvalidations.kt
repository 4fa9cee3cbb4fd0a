/*
 * Holds content state moved out of a composition together with where it came from, and can pull
 * that composition's pending invalidations for the content into itself. filterInvalidations walks
 * the composition's invalidationsByScope map slot by slot. For each scope anchored inside the
 * group at location in the slot table, it removes the instances from the map and records them as
 * scope/instance pairs. Set-valued entries are filtered element by element, and a map entry is
 * dropped once nothing is left in it.
 */
package unnamed

/**
 * Content state taken from a composition, together with the slot table and anchor it came from
 * and the invalidations that are still pending for it.
 */
class ScopeInvalidations(
    val scopeSet: ContentHolder<Any?>,
    val key: Any?,
    val composition: CompositionHandle,
    val anchorTable: GroupTable,
    val location: GroupAnchor,
    invalidations: List<*>,
    val scopeMap: LocalValueMap,
    val pending: ArrayList<*>
) {
    /**
     * Typed Any? but read back as a Collection by filterInvalidations, so it must hold a
     * collection. Each call replaces it with a new list instead of mutating it.
     */
    var invalidations: Any? = invalidations

    /**
     * Takes every pending invalidation whose scope is anchored inside the group of [location] out of
     * the composition and appends it, as a scope/instance pair, to [invalidations].
     */
    fun filterInvalidations() {
        val current = invalidations as Collection<Any?>
        val compositionImpl = composition as CompositionImpl
        val moved: Iterable<Any?>
        // With no entries there is nothing to scan, and moved stays empty.
        if (compositionImpl.invalidationsByScope.size > 0) {
            val list = ArrayList<Any?>()
            moved = list
            val map = compositionImpl.invalidationsByScope
            val metadata = map.metadata
            // Each metadata long packs the flags of eight slots, one byte each. The scan covers
            // words 0 through metadata.size - 2, so with three words it visits words 0 and 1.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var slot = metadata[i]
                    // Skips groups of eight slots that hold no entry.
                    if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // For i < lastIndex, (i - lastIndex).inv() is non-negative and ushr 31
                        // gives 0, so the count is 8. At i == lastIndex it is -1, giving 1 and a
                        // count of 7.
                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            // A low byte below 128 marks an occupied slot. Shifting slot right by
                            // 8 after each slot brings the next slot's flag into the low byte.
                            if ((slot and 0xffL) < 128L) {
                                // Slot j of word i is entry (i shl 3) + j; for example, word 2,
                                // slot 3 is index 19.
                                val index = (i shl 3) + j
                                val key = map.keys[index]
                                val value = map.values[index]
                                val groupAnchor = location
                                val slotTable = compositionImpl.slotTable
                                val remove: Boolean
                                // A map value is either a MutableScatterSet of instances for that
                                // scope or a single instance.
                                if (value is MutableScatterSet<*>) {
                                    val elements = value.elements
                                    val setMetadata = value.metadata
                                    val setLastIndex = setMetadata.size - 2
                                    if (setLastIndex >= 0) {
                                        var m = 0
                                        while (true) {
                                            var setSlot = setMetadata[m]
                                            if ((setSlot.inv() shl 7 and setSlot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                val setCount = 8 - ((m - setLastIndex).inv() ushr 31)
                                                for (n in 0 until setCount) {
                                                    if ((setSlot and 0xffL) < 128L) {
                                                        val elementIndex = (m shl 3) + n
                                                        val element = elements[elementIndex]
                                                        // Every set element shares the entry's key, so the
                                                        // anchor test gives the same answer for each element
                                                        // of one set.
                                                        val scope = key as ComposeScope
                                                        val scopeAnchor = scope.anchor
                                                        if (scopeAnchor != null) {
                                                            val start = groupAnchor.groupIndex
                                                            // A scope is inside when its anchor's index lies in
                                                            // [start, start + groupSize). For a group at 10 of
                                                            // size 5, positions 10 to 14 are moved and 15 is
                                                            // not.
                                                            val end = GroupTables.groupSize(slotTable.groups, start) + start
                                                            val position = scopeAnchor.groupIndex
                                                            if (start <= position && position < end) {
                                                                list.add(Pair(scope, element))
                                                                // Removing during the walk works because setSlot is
                                                                // a local copy of the metadata word, so the rest of
                                                                // that word is walked as it was read.
                                                                value.removeElementAt(elementIndex)
                                                            }
                                                        }
                                                    }
                                                    setSlot = setSlot shr 8
                                                }
                                                if (setCount != 8) {
                                                    break
                                                }
                                            }
                                            if (m == setLastIndex) {
                                                break
                                            }
                                            m++
                                        }
                                    }
                                    // An emptied set removes the whole map entry, so no empty set
                                    // stays behind for that scope.
                                    remove = value.isEmpty()
                                } else {
                                    val scope = key as ComposeScope
                                    val scopeAnchor = scope.anchor
                                    // An unanchored scope, or one outside the group, keeps its map
                                    // entry unchanged.
                                    if (scopeAnchor != null) {
                                        val start = groupAnchor.groupIndex
                                        val end = GroupTables.groupSize(slotTable.groups, start) + start
                                        val position = scopeAnchor.groupIndex
                                        if (start <= position && position < end) {
                                            list.add(Pair(scope, value))
                                            remove = true
                                        } else {
                                            remove = false
                                        }
                                    } else {
                                        remove = false
                                    }
                                }
                                if (remove) {
                                    // The local slot copy keeps the walk over the current word
                                    // unaffected by this removal.
                                    map.removeValueAt(index)
                                }
                            }
                            slot = slot shr 8
                        }
                        if (count != 8) {
                            break
                        }
                    }
                    if (i == lastIndex) {
                        break
                    }
                    i++
                }
            }
        } else {
            moved = emptyList()
        }
        // Moved pairs go after the invalidations already held, in scan order.
        invalidations = current + moved
    }
}
