/*
 * Maps Int keys to Int values in an open-addressed table that keeps one control byte per slot,
 * packed eight to a Long in metadata. A full slot's byte holds the low 7 bits of its key's hash,
 * so a group of eight slots is screened with word-wide bit tricks before any key is compared.
 * insert finds the key or the first free slot through probe. When growthLeft runs out, insert
 * either rehashes in place to clear deleted slots or calls allocate for a larger table and
 * reinserts every entry.
 */
package unnamed

class IntIntHashMap(expectedElements: Int = 6) : IntIntTable() {
    /**
     * Count of empty slots that may still be filled before a rehash or growth is needed.
     */
    @JvmField
    var growthLeft = 0

    init {
        if (expectedElements < 0) {
            ExceptionHelpers.throwIllegalArgumentException("Capacity must be a positive value.")
        }
        allocate(HashTableSupport.unloadedCapacity(expectedElements))
    }

    fun clear() {
        size = 0

        // The shared empty group is skipped so clear does not write it; keys and values stay in
        // place but are unreachable once every control byte is empty.
        if (metadata !== HashTableSupport.emptyGroup) {
            // Every control byte becomes empty (0x80)
            metadata.fill(-0x7F7F7F7F7F7F7F80L)
            // Re-marks the byte at index capacity as 0xFF; neither probe nor the empty test in
            // insert accepts 0xFF, so it is never handed out as a slot.
            metadata[capacity shr 3] =
                (metadata[capacity shr 3] and (0xFFL shl ((capacity and 0x7) shl 3)).inv()) or (0xFFL shl ((capacity and 0x7) shl 3))
        }

        growthLeft = HashTableSupport.maxFill(capacity) - size
    }

    /**
     * Returns the first empty or deleted slot on the probe sequence that starts at [hash].
     */
    fun probe(hash: Int): Int {
        val capacity = this.capacity
        // capacity is used as a bit mask, so indices wrap correctly only while it is all low
        // one-bits, such as 7 or 31.
        var index = hash and capacity
        var probeOffset = 0
        while (true) {
            val metadata = this.metadata
            val groupIndex = index shr 3
            val shift = (index and 7) shl 3
            // Loads the eight control bytes starting at index, even across two Longs; a Long
            // shifted by 64 is unchanged on the JVM, so when shift is 0 the zero mask from -shift
            // shr 63 drops the second word.
            val group = ((metadata[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (metadata[groupIndex] ushr shift)
            // Flags bytes with the top bit set and the lowest bit clear: empty 0x80 and deleted
            // 0xFE qualify, while the 0xFF sentinel and full bytes below 0x80 do not.
            val available = group and (group.inv() shl 7) and -0x7F7F7F7F7F7F7F80L
            if (available != 0L) {
                return (index + (available.countTrailingZeroBits() shr 3)) and capacity
            }
            // Each step moves 8 further than the last, so from index 0 with capacity 31 the groups
            // start at 0, 8, 24, then 48 and 31, which is 16.
            probeOffset += 8
            index = (index + probeOffset) and capacity
        }
    }

    fun allocate(capacity: Int) {
        this.capacity = if (capacity > 0) {
            maxOf(7, HashTableSupport.normalizeCapacity(capacity))
        } else {
            0
        }
        val newCapacity = this.capacity
        val newMetadata = if (newCapacity == 0) {
            HashTableSupport.emptyGroup
        } else {
            // Room for capacity bytes, one sentinel byte and a copy of the first group, rounded to
            // whole Longs: capacity 7 gives (22 and -8) shr 3 = 2 Longs, 16 bytes for the 15
            // needed.
            LongArray(((newCapacity + 15) and 7.inv()) shr 3).also { it.fill(-0x7F7F7F7F7F7F7F80L) }
        }
        metadata = newMetadata

        newMetadata[newCapacity shr 3] =
            (newMetadata[newCapacity shr 3] and (0xFFL shl ((newCapacity and 0x7) shl 3)).inv()) or (0xFFL shl ((newCapacity and 0x7) shl 3))

        // Uses the current size, so when insert grows the table, the entries it reinserts are
        // already counted and are not subtracted again.
        growthLeft = HashTableSupport.maxFill(this.capacity) - size
        keys = IntArray(newCapacity)
        values = IntArray(newCapacity)
    }

    fun insert(key: Int, value: Int) {
        // h1, the upper 25 bits of the mixed hash, picks where probing starts, and h2, the low 7
        // bits, is what a full slot's control byte stores.
        val hash = key.hashCode() * -862048943
        val hashValue = hash xor (hash shl 16)
        val h1 = hashValue ushr 7
        val h2 = hashValue and 0x7F
        val capacity = this.capacity
        var index = h1 and capacity
        var probeOffset = 0
        while (true) {
            val metadata = this.metadata
            val groupIndex = index shr 3
            val shift = (index and 7) shl 3
            val group = ((metadata[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (metadata[groupIndex] ushr shift)
            val ctrl = h2.toLong()
            val cmp = group xor (ctrl * 0x0101010101010101L)
            // Sets the top bit of each byte equal to h2; a borrow in the subtraction can also mark
            // a non-matching byte, so every hit is checked against keys.
            var match = cmp.inv() and (cmp - 0x0101010101010101L) and -0x7F7F7F7F7F7F7F80L
            while (true) {
                var target: Int
                if (match != 0L) {
                    target = (index + (match.countTrailingZeroBits() shr 3)) and capacity
                    if (keys[target] != key) {
                        match = match and (match - 1L)
                        continue
                    }
                } else {
                    // No empty slot in this group: continue probing
                    if (((group.inv() shl 6) and group and -0x7F7F7F7F7F7F7F80L) == 0L) {
                        probeOffset += 8
                        index = (index + probeOffset) and capacity
                        break
                    }
                    // Reached once the group holds an empty 0x80 byte (top bit set, bit 1 clear),
                    // which means the key is absent; the entry goes to the first empty or deleted
                    // slot from h1.
                    var slot = probe(h1)
                    // With growthLeft at 0, only a slot that is not 0xFE is blocked; filling it
                    // first needs a rehash or growth.
                    if (growthLeft == 0 &&
                        ((this.metadata[slot shr 3] shr ((slot and 7) shl 3)) and 0xFFL) != 254L
                    ) {
                        val currentCapacity = this.capacity
                        // Rehashes in place while size is at most 25/32 of capacity: with capacity
                        // 31 the limit is 775, so 24 entries (768) stay, while 25 entries (800)
                        // grow the table.
                        if (currentCapacity > 8 &&
                            java.lang.Long.compareUnsigned(size * 32L, currentCapacity * 25L) <= 0
                        ) {
                            // Rehash in place: full slots become deleted, free slots become empty
                            val table = this.metadata
                            val tableKeys = keys
                            val tableValues = values

                            val groupCount = (currentCapacity + 7) shr 3
                            for (g in 0 until groupCount) {
                                val freeBits = table[g] and -0x7F7F7F7F7F7F7F80L
                                // Per byte, a free byte gives (0x7F + 0x01) and 0xFE = 0x80, and a
                                // full byte gives 0xFF and 0xFE = 0xFE; no byte carries into its
                                // neighbour.
                                table[g] = -0x0101010101010102L and (freeBits.inv() + (freeBits ushr 7))
                            }

                            val lastIndex = table.lastIndex
                            table[lastIndex - 1] =
                                (table[lastIndex - 1] and 0x00FFFFFFFFFFFFFFL) or -0x0100000000000000L
                            table[lastIndex] = table[0]

                            var i = 0
                            while (i != currentCapacity) {
                                val byteGroup = i shr 3
                                val byteShift = (i and 7) shl 3
                                val ctrlByte = (table[byteGroup] shr byteShift) and 0xFFL
                                // Only 0xFE slots, the entries still waiting to be placed, are
                                // examined.
                                if (ctrlByte == 128L || ctrlByte != 254L) {
                                    i++
                                    continue
                                }

                                val keyHash = tableKeys[i].hashCode() * -862048943
                                val keyHashValue = (keyHash shl 16) xor keyHash
                                val keyH1 = keyHashValue ushr 7
                                val targetSlot = probe(keyH1)
                                val probeStart = keyH1 and currentCapacity
                                // If the current slot lies in the same probe group as the first
                                // free slot, moving the entry would not shorten its probe, so it
                                // stays and gets its h2 byte back.
                                if (((targetSlot - probeStart) and currentCapacity) / 8 ==
                                    ((i - probeStart) and currentCapacity) / 8
                                ) {
                                    table[byteGroup] = (table[byteGroup] and (255L shl byteShift).inv()) or
                                        ((keyHashValue and 0x7F).toLong() shl byteShift)
                                    table[table.size - 1] = (table[0] and 0x00FFFFFFFFFFFFFFL) or Long.MIN_VALUE
                                    i++
                                    continue
                                }

                                val targetGroup = targetSlot shr 3
                                val targetWord = table[targetGroup]
                                val targetShift = (targetSlot and 7) shl 3
                                // An empty target lets the entry move and frees slot i; a 0xFE
                                // target holds another unplaced entry, so the two entries swap.
                                if (((targetWord shr targetShift) and 0xFFL) == 128L) {
                                    table[targetGroup] = (targetWord and (255L shl targetShift).inv()) or
                                        ((keyHashValue and 0x7F).toLong() shl targetShift)
                                    table[byteGroup] = (table[byteGroup] and (255L shl byteShift).inv()) or
                                        (128L shl byteShift)

                                    tableKeys[targetSlot] = tableKeys[i]
                                    tableKeys[i] = 0

                                    tableValues[targetSlot] = tableValues[i]
                                    tableValues[i] = 0
                                } else {
                                    table[targetGroup] = ((keyHashValue and 0x7F).toLong() shl targetShift) or
                                        (targetWord and (255L shl targetShift).inv())

                                    val swappedKey = tableKeys[targetSlot]
                                    tableKeys[targetSlot] = tableKeys[i]
                                    tableKeys[i] = swappedKey

                                    val swappedValue = tableValues[targetSlot]
                                    tableValues[targetSlot] = tableValues[i]
                                    tableValues[i] = swappedValue
                                    i-- // repeat this iteration for the swapped slot
                                }

                                table[table.size - 1] = (table[0] and 0x00FFFFFFFFFFFFFFL) or Long.MIN_VALUE
                                i++
                            }

                            growthLeft = HashTableSupport.maxFill(this.capacity) - size
                        } else {
                            val newCapacity = HashTableSupport.nextCapacity(this.capacity)
                            val oldMetadata = this.metadata
                            val oldKeys = keys
                            val oldValues = values
                            val oldCapacity = this.capacity

                            allocate(newCapacity)

                            val newMetadata = this.metadata
                            val newKeys = keys
                            val newValues = values
                            val newTableCapacity = this.capacity

                            for (j in 0 until oldCapacity) {
                                if (((oldMetadata[j shr 3] shr ((j and 7) shl 3)) and 0xFFL) < 128L) {
                                    val oldKey = oldKeys[j]
                                    val oldHash = oldKey.hashCode() * -862048943
                                    val oldHashValue = oldHash xor (oldHash shl 16)
                                    val newSlot = probe(oldHashValue ushr 7)
                                    val newGroup = newSlot shr 3
                                    val newShift = (newSlot and 7) shl 3
                                    val movedWord = ((oldHashValue and 0x7F).toLong() shl newShift) or
                                        (newMetadata[newGroup] and (255L shl newShift).inv())
                                    newMetadata[newGroup] = movedWord
                                    // Writes the same word to the slot's mirror: with capacity 31,
                                    // slot 2 gives ((-5 and 31) + 7) shr 3 = word 4, the copy of
                                    // word 0, while slot 20 gives its own word 2.
                                    newMetadata[(((newSlot - 7) and newTableCapacity) + (newTableCapacity and 7)) shr 3] =
                                        movedWord

                                    newKeys[newSlot] = oldKey
                                    newValues[newSlot] = oldValues[j]
                                }
                            }
                        }
                        slot = probe(h1)
                    }
                    size++

                    val remaining = growthLeft
                    val words = this.metadata
                    val slotGroup = slot shr 3
                    val slotWord = words[slotGroup]
                    val slotShift = (slot and 7) shl 3
                    // Only an empty 0x80 slot uses up growth; reusing a 0xFE slot leaves
                    // growthLeft as it was.
                    growthLeft = remaining - if (((slotWord shr slotShift) and 0xFFL) == 128L) 1 else 0

                    // Write the control byte and its mirrored copy
                    val tableCapacity = this.capacity
                    val newWord = (slotWord and (255L shl slotShift).inv()) or (ctrl shl slotShift)
                    words[slotGroup] = newWord
                    words[(((slot - 7) and tableCapacity) + (tableCapacity and 7)) shr 3] = newWord

                    target = slot.inv()
                }
                if (target < 0) {
                    target = target xor -1
                }

                keys[target] = key
                values[target] = value
                return
            }
        }
    }
}
