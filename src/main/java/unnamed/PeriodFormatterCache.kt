/*
 * Lazily builds a period formatter and caches it. The pattern is a P prefix, then Y, M, W and D
 * date fields, a separator, then H, M and S time fields. On first access it resets a
 * PeriodFormatterBuilder's internal state and appends the date fields with their suffixes. It then
 * folds them under a separator, appends the time fields, creates the formatter, and afterwards
 * fills in the suffix forms each field ignores. Later reads return the cached instance.
 */
package unnamed

internal object PeriodFormatterCache {

    /**
     * Builds the period formatter on first use and caches it.
     *
     * @return the formatter
     */
    val formatter: PeriodFormatter
        get() {
            // Builds only while nothing is cached. After formatterCache is set, every later read
            // skips this block.
            if (formatterCache == null) {
                val bld = PeriodFormatterBuilder()

                // reset the builder state
                val pairs = bld.elementPairs
                if (pairs == null) {
                    bld.elementPairs = ArrayList()
                } else {
                    pairs.clear()
                }
                bld.notPrinter = false
                bld.notParser = false
                // Ten slots hold field formatters indexed by field number, so fields 0 to 9 fit.
                bld.fieldFormatters = arrayOfNulls<PeriodFormatterBuilder.FieldFormatter>(10)

                // The same literal is passed as both printer and parser of the pair.
                val prefix = PeriodFormatterBuilder.Literal("P")
                bld.appendPair(prefix, prefix)
                // Each field is followed by its one-letter suffix, for example field 0 with Y.
                bld.appendField(0)
                bld.appendSuffix("Y")
                bld.appendField(1)
                bld.appendSuffix("M")
                bld.appendField(2)
                bld.appendSuffix("W")
                bld.appendField(3)
                bld.appendSuffix("D")

                // place a separator between the date fields and the time fields
                val elements: ArrayList<Any?> = bld.elementPairs!!
                // Checks one element of each printer/parser pair, walking backwards from the end.
                // The first separator found marks where the pending group starts.
                var list: MutableList<Any?> = elements
                if (elements.size != 0) {
                    var lastSeparator: PeriodFormatterBuilder.Separator? = null
                    var i = elements.size - 1
                    while (i >= 0) {
                        if (elements[i] is PeriodFormatterBuilder.Separator) {
                            lastSeparator = elements[i] as PeriodFormatterBuilder.Separator
                            // The sublist is a live view, so the clear and adds below edit
                            // elementPairs in place.
                            list = elements.subList(i + 1, elements.size)
                            break
                        }
                        i -= 2
                    }
                    // A separator found with nothing after it would sit next to the new one, and
                    // that case is rejected.
                    if (lastSeparator != null && list.size == 0) {
                        throw IllegalStateException("Cannot have two adjacent separators")
                    }
                    // Everything after the last separator is folded into one composite. Here that
                    // is the prefix and four field/suffix pairs, and they are replaced by a single
                    // separator added twice, once as printer and once as parser.
                    val composite = PeriodFormatterBuilder.createComposite(list)
                    list.clear()
                    val separator = PeriodFormatterBuilder.Separator(
                        composite[0] as PeriodPrinter,
                        composite[1] as PeriodParser
                    )
                    list.add(separator)
                    list.add(separator)
                } else {
                    // With no prior elements, the separator wraps empty literals.
                    val empty = PeriodFormatterBuilder.Literal.EMPTY
                    val separator = PeriodFormatterBuilder.Separator(empty, empty)
                    bld.appendPair(separator, separator)
                }

                // The time fields are appended after the separator so they stay outside its
                // composite.
                bld.appendField(4)
                bld.appendSuffix("H")
                bld.appendField(5)
                bld.appendSuffix("M")
                bld.appendField(9)
                bld.appendSuffix("S")

                // The formatter is created here, and the suffix ignore lists are filled in after
                // it.
                val result = PeriodFormatterBuilder.toFormatter(bld.elementPairs, bld.notPrinter, bld.notParser)

                // work out which suffix forms each field has to ignore
                for (fieldFormatter in bld.fieldFormatters) {
                    if (fieldFormatter != null) {
                        val allFormatters = bld.fieldFormatters
                        val prefixes = HashSet<Any?>()
                        val suffixes = HashSet<PeriodFormatterBuilder.FieldAffix?>()
                        for (other in allFormatters) {
                            if (other != null && fieldFormatter != other) {
                                prefixes.add(null)
                                suffixes.add(other.suffix)
                            }
                        }
                        val suffix = fieldFormatter.suffix
                        // A suffix whose ignored forms are already set is skipped, so each suffix
                        // is worked out once.
                        if (suffix != null && suffix.ignoredForms == null) {
                            val affixes = suffix.getAffixes()
                            var shortestLength = Int.MAX_VALUE
                            var shortest: String? = null
                            // Picks the shortest affix. On a tie, the earlier one is kept.
                            for (affix in affixes) {
                                if (affix.length < shortestLength) {
                                    shortestLength = affix.length
                                    shortest = affix
                                }
                            }
                            val ignored = HashSet<String>()
                            for (otherSuffix in suffixes) {
                                if (otherSuffix != null) {
                                    for (affix in otherSuffix.getAffixes()) {
                                        if (affix.length > shortestLength ||
                                            affix.equals(shortest, ignoreCase = true) && affix != shortest
                                        ) {
                                            ignored.add(affix)
                                        }
                                    }
                                }
                            }
                            suffix.ignoredForms = ignored.toTypedArray()
                        }
                    }
                }
                bld.fieldFormatters = bld.fieldFormatters.clone()

                formatterCache = result
            }
            // This is non-null, because the branch above assigns it whenever it was null.
            return formatterCache!!
        }

    /**
     * Holds the built formatter. It stays null until formatter is first read.
     */
    var formatterCache: PeriodFormatter? = null

    val lock = Any()


}
