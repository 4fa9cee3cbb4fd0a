/*
 * Read-only core of an open-addressing hash map: keys and values sit in parallel arrays indexed by
 * slot, and metadata packs one control byte per slot, eight per Long. A byte below 128 marks a
 * full slot and holds 7 hash bits (h2). Lookups start at a slot picked by the other hash bits and
 * compare eight control bytes at once, stopping at a group with an empty slot. The iterating
 * methods read only full slots.
 */
package unnamed

abstract class ScatterMap2<K, V>
{
	/**
	 * ANDed into every slot index so that probes wrap around the table.
	 */
	var mask = 0

	var size = 0

	var metadata = HashCapacities.MASK_WORDS

	var keys: Array<Any?> = EmptyArrays.EMPTY_OBJECTS
		
	var values: Array<Any?> = keys

	fun containsKey(key: K?): Boolean
	{
		// A null key hashes as 0; the low 7 bits of hash2 become h2, and the remaining bits choose
		// the starting slot.
		val hash1: Int = (key?.hashCode() ?: 0) * -862048943
		val hash2 = hash1 xor (hash1 shl 16)
		val h2 = hash2 and 0x7f
		val m = mask
		var s1 = hash2 ushr 7 and m
		var i = 0
		while (true)
		{
			val word = s1 shr 3
			val offset = s1 and 7 shl 3
			val m1 = metadata
			// Reads the eight bytes from slot s1 even when unaligned: s1 = 13 gives word 1 at
			// offset 40, joining bytes 5 to 7 of word 1 with bytes 0 to 4 of word 2.
			val group = m1[word] ushr offset or (if (offset == 0) 0L else m1[word + 1] shl 64 - offset)
			// Non-zero when the group holds at least one empty slot
			val emptySlots = group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L
			// XOR zeroes each byte that equals h2, and the next line sets the high bit of those
			// bytes; any stray hits are filtered out by the key comparison.
			val candidates = group xor h2 * 0x0101010101010101L
			var matchingIndex = candidates.inv() and (candidates - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
			while (matchingIndex != 0L)
			{
				// Trailing zeros divided by 8 give the byte, and so the slot, within the group.
				val index =
					(s1 + (java.lang.Long.numberOfTrailingZeros(matchingIndex) shr 3) and m)
				if (keys[index] == key)
				{
					return true
				}
				matchingIndex = matchingIndex and matchingIndex - 1
			}
			// An empty slot ends the probe chain, so the key is absent; the loop has no other
			// exit.
			if (emptySlots != 0L) return false
			i += 8
			// Offsets grow by 8, 16, 24, so the probe visits s1, s1+8, s1+24, s1+48, wrapped by
			// the mask.
			s1 = s1 + i and m
		}
	}

	/**
	 * Same probe and result as containsKey; equals uses it to tell a missing key from one mapped
	 * to null.
	 */
	fun hasKey(key: K?): Boolean
	{
		val hash1: Int = (key?.hashCode() ?: 0) * -862048943
		val hash2 = hash1 xor (hash1 shl 16)
		val h2 = hash2 and 0x7f
		val m = mask
		var s1 = hash2 ushr 7 and m
		var i = 0
		while (true)
		{
			val word = s1 shr 3
			val offset = s1 and 7 shl 3
			val m1 = metadata
			val group = m1[word] ushr offset or (if (offset == 0) 0L else m1[word + 1] shl 64 - offset)
			// Non-zero when the group holds at least one empty slot
			val emptySlots = group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L
			val candidates = group xor h2 * 0x0101010101010101L
			var matchingIndex = candidates.inv() and (candidates - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
			while (matchingIndex != 0L)
			{
				val index =
					(s1 + (java.lang.Long.numberOfTrailingZeros(matchingIndex) shr 3) and m)
				if (keys[index] == key)
				{
					return true
				}
				matchingIndex = matchingIndex and matchingIndex - 1
			}
			if (emptySlots != 0L) return false
			i += 8
			s1 = s1 + i and m
		}
	}


	fun containsValue(value: V?): Boolean {
		val vs: Array<Any?> = values

		val m: LongArray = metadata
		val lastIndex = m.size - 2
		if (lastIndex >= 0) {
			for (i in 0..lastIndex) {
				var slot = m[i]
				// Equals the constant only when every byte has bit 7 set and bit 0 clear, meaning
				// the word holds no full slot and is skipped.
				val empty = slot.inv().shl(7).and(slot) and -0x7f7f7f7f7f7f7f80L
				if (empty != -0x7f7f7f7f7f7f7f80L) {
					// z is 8 except at i == lastIndex, where it is 7; the final metadata word is
					// never scanned.
					val z = 8 - (i - lastIndex).inv().ushr(31)
					for (j in 0 until z) {
						if (slot and 0xFFL < 128) {
							if (value == vs[(i shl 3) + j]) return true
						}
						slot = slot shr 8
					}
					if (z != 8) break
				}
			}
		}
		return false
	}

	@Suppress("UNCHECKED_CAST")
	operator fun get(key: K?): V? 
	{
		val hash1: Int = (key?.hashCode() ?: 0) * -862048943
		val hash2 = hash1 xor (hash1 shl 16)
		val h2 = hash2 and 0x7f
		val m = mask
		var index = hash2 ushr 7
		var step = 0
		while (true)
		{
			val probe = index and m
			val meta = metadata
			val word = probe shr 3
			val offset = probe and 7 shl 3
			
			val a = meta[word] ushr offset
			val b = if (offset == 0) 0L else meta[word + 1] shl 64 - offset
			val group = a or b
			
			val candidates = group xor h2 * 0x0101010101010101L
			var matchIndex = candidates.inv() and (candidates - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
			
			while (matchIndex != 0L)
			{
				val indexInGroup = java.lang.Long.numberOfTrailingZeros(matchIndex) shr 3
				val i = probe + indexInGroup and m
				if (keys[i] == key)
				{
					return values[i] as V?
				}

				matchIndex = matchIndex and (matchIndex - 1)
			}
			val isEmptyMatch = group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L
			
			// Returns null both for a missing key and for a key stored with a null value.
			if (isEmptyMatch != 0L)
			{
				return null
			}
			step += 8
			index = probe + step
		}
	}

	fun isNotEmpty(): Boolean = size != 0
	fun isEmpty(): Boolean = size == 0
	
	override fun equals(other: Any?): Boolean
	{
		if (other === this) return true
		if (other !is ScatterMap2<*, *>) return false

		@Suppress("UNCHECKED_CAST")
		val rb = other as ScatterMap2<Any?,Any?>
		if (rb.size != size)
		{
			return false
		}

		val keys = keys
		val values = values

		val m: LongArray = metadata
		val lastIndex = m.size - 2
		if (lastIndex >= 0) {
			for (i in 0..lastIndex) {
				var slot = m[i]
				val empty = slot.inv().shl(7).and(slot) and -0x7f7f7f7f7f7f7f80L
				if (empty != -0x7f7f7f7f7f7f7f80L) {
					val z = 8 - (i - lastIndex).inv().ushr(31)
					for (j in 0 until z) {
						if (slot and 0xFFL < 128) {
							// Read the full entry
							val index = (i shl 3) + j
							val key = keys[index]
							val value = values[index]
							// A null value needs the other map to hold the key mapped to null, not
							// just to lack it: {a=null} equals {a=null} but not {b=null}.
							if (value == null) {
								if (rb[key] != null || !rb.hasKey(key)) {
									return false
								}
							} else if (value != rb[key]) {
								return false
							}
						}
						slot = slot shr 8
					}
					// If we have less than 8 entries left to process, they must all be empty
					if (z != 8) break
				}
			}
		}
		return true
	}
	
	
	override fun hashCode(): Int
	{
		var hashCode = 0
		
		val keys = keys
		val values = values

		val m = metadata
		val lastIndex = m.size - 2
		if (lastIndex >= 0)
		{
			for (i in 0..lastIndex)
			{
				var slot = m[i]
				val empty = slot.inv().shl(7).and(slot) and -0x7f7f7f7f7f7f7f80L
				if (empty != -0x7f7f7f7f7f7f7f80L)
				{
					val z = 8 - (i - lastIndex).inv().ushr(31)
					for (j in 0 until z)
					{
						if (slot and 0xFFL < 128)
						{
							// Read the full entry
							val index = (i shl 3) + j

							val key = keys[index]
							val value = values[index]

							val keyHash = key?.hashCode() ?: 0
							val valueHash = value?.hashCode() ?: 0

							// Summing the per-entry hashes makes the result independent of slot
							// order, so equal maps hash equally.
							hashCode += keyHash xor valueHash
						}
						slot = slot shr 8
					}
					// If we have less than 8 entries left to process, they must all be empty
					if (z != 8) break
				}
			}
		}
		return hashCode
	}
	
	
	override fun toString(): String
	{
		if (isEmpty())
		{
			return "{}"
		}
		
		val sb = buildString {
			append('{')
			var index = 0
			
			val keys = keys
			val values = values

			val m = metadata
			val lastIndex = m.size - 2
			if (lastIndex >= 0) {
				for (i in 0..lastIndex) {
					var slot = m[i]
					val empty = slot.inv().shl(7).and(slot) and -0x7f7f7f7f7f7f7f80L
					if (empty != -0x7f7f7f7f7f7f7f80L) {
						val z = 8 - (i - lastIndex).inv().ushr(31)
						for (j in 0 until z) {
							if (slot and 0xFFL < 128) {
								// Read the full entry
								val k = (i shl 3) + j

								var key = keys[k]
								var value = values[k]

								// Self-references print as "(this)" instead of recursing into this
								// toString.
								if (key === this@ScatterMap2)
								{
									key = "(this)"
								}
								if (value === this@ScatterMap2)
								{
									value = "(this)"
								}
								append(key)
								append('=')
								append(value)

								index++
								if (index < size)
								{
									append(", ")
								}
							}
							slot = slot shr 8
						}
						// If we have less than 8 entries left to process, they must all be empty
						if (z != 8)
							break
					}
				}
			}
			
			append('}')
		}
		
		return sb
	}
}
