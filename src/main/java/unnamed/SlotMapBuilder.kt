package unnamed

import androidx.collection.MutableObjectList
import androidx.collection.MutableScatterMap
import androidx.collection.ObjectList
import androidx.collection.ScatterMap
import androidx.collection.emptyScatterMap

/**
 * [SlotMapBuilder] collects a value for each [ScopeInvalidations] whose location is in a [SlotTable].
 *
 * @param slotTable The [SlotTable] that this builder reads from.
 */
internal class SlotMapBuilder(val slotTable: SlotTable) {
    private companion object {
        /**
         * Closes and skips groups while the current parent ends at or before index. Passing
         * Int.MAX_VALUE closes every group until parentEnd is negative.
         */
        private fun skipGroupsUntil(slots: SlotWriter, index: Int) {
            while (slots.parentEnd >= 0 && slots.endSlot <= index) {
                slots.endGroup()
                slots.skipGroup()
            }
        }
    }

    /**
     * Collects values for the given [scopeInvalidations] by traversing the [slotTable] and returns them
     * in a [ScatterMap] where the keys are the [ScopeInvalidations] and the values are the
     * collected values. Entries whose location is not in the [slotTable] are left out.
     *
     * @param composer The [Composer] passed on when creating each value.
     * @param scopeInvalidations The [ScopeInvalidations] to be traversed and processed.
     * @return A [ScatterMap] containing the [ScopeInvalidations] mapped to their collected values.
     */
    fun collectSlots(
        composer: Composer,
        scopeInvalidations: ObjectList<ScopeInvalidations>
    ): ScatterMap<ScopeInvalidations, Any?> {
        // Drops invalidations whose location is not in slotTable. After one filtering pass every
        // element is in the table, so the loop runs at most twice.
        val invalidations = run {
            var current: ObjectList<ScopeInvalidations> = scopeInvalidations
            while (true) {
                val list = current
                if (!list.any { it.location !in slotTable }) break
                current = MutableObjectList<ScopeInvalidations>().apply {
                    list.forEach { element ->
                        val location = element.location
                        if (location in slotTable) add(element)
                    }
                }
            }

            current
        }.let { result ->
            val selector: (ScopeInvalidations) -> Int = { slotTable.anchorIndex(it.location) }
            // Orders by anchor index so the writer only moves forward. A copy is made only when an
            // out-of-order pair is found, for example indices 5 and 3 become 3 and 5. Already
            // sorted input is returned unchanged.
            if (result.size > 1) {
                var hasUnsortedElements = false
                var previous = selector(result[0])
                for (index in 1 until result.size) {
                    val next = selector(result[index])
                    if (previous > next) {
                        hasUnsortedElements = true
                        break
                    }
                    previous = next
                }

                if (hasUnsortedElements) {
                    val temp = MutableObjectList<ScopeInvalidations>(result.size).also {
                        result.forEach { value -> it.add(value) }
                    }

                    temp.asMutableList().sortBy(selector)

                    temp
                } else result
            } else result
        }

        // Returns before openWriter, so an empty input never opens a writer.
        if (invalidations.isEmpty()) return emptyScatterMap()

        val result = MutableScatterMap<ScopeInvalidations, Any?>()
        val slots = slotTable.openWriter()
        // Set only after all groups have been closed, so an exception closes the writer with
        // false.
        var normalClose = false
        try {
            invalidations
                .forEach { invalidation ->
                    val location = invalidation.location

                    val group = slots.locate(location)
                    val parent: Int = slots.findSlotIndex(slots.currentGroup, group)

                    skipGroupsUntil(slots, parent)
                    skipGroupsUntil(slots, parent)

                    // Walk forward until the parent group of the invalidation is reached
                    while (true) {
                        val operationStartSlot: Int = slots.currentSlot
                        if (
                            operationStartSlot == parent || operationStartSlot == slots.endSlot
                        ) {
                            // Reaching the end of the current group without meeting parent means
                            // the table does not hold the expected structure.
                            if (operationStartSlot != parent) {
                                unexpectedSlotStructure("Unexpected slot table structure")
                            }

                            slots.startGroup()

                            val currentSlot = slots.currentSlot

                            // Move to the group of this invalidation
                            slots.seek(group - currentSlot)

                            // If the same invalidation appears twice, the later value replaces the
                            // earlier one.
                            result.put(
                                invalidation,
                                createValue(invalidation.content, invalidation, slots, composer)
                            )

                            break
                        } else {
                            // Enters the group only if parent lies inside it; otherwise the whole
                            // group is skipped. For example, a group at 10 with size 5 spans 10 to
                            // 14: a parent at 12 enters it, a parent at 20 skips it.
                            val hasFinishedGroupNode: Boolean = parent < operationStartSlot + slots.groupSizeAt(
                                operationStartSlot
                            )

                            if (hasFinishedGroupNode) {
                                slots.startGroup()
                            } else {
                                slots.skipToNextGroup()
                            }
                        }
                    }
                }

            // Closes every group still open before the writer is closed.
            skipGroupsUntil(slots, Int.MAX_VALUE)
            normalClose = true
        } finally {
            slots.close(normalClose)
        }

        return result
    }
}
