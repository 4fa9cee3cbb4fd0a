/*
 * Orders comparables by their own compareTo; reversed hands back the shared ReverseOrderComparator
 * object cast to this element type.
 */
package unnamed

import java.util.Comparator

object NaturalOrderComparator : Comparator<Comparable<Any>>
{
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int
    {
        return a.compareTo(b)
    }

    @Suppress("UNCHECKED_CAST")
    override fun reversed(): Comparator<Comparable<Any>>
    {
        return (ReverseOrderComparator as Comparator<Comparable<Any>>)
    }
}
