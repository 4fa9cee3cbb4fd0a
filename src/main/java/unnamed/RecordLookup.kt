/*
 * Each run builds a fresh TXT Lookup, so a resolver set between runs applies to the next one;
 * Lookup.run gives null when nothing is found.
 */
package unnamed

import org.xbill.DNS.Lookup
import org.xbill.DNS.Record
import org.xbill.DNS.Resolver
import org.xbill.DNS.Type

/**
 * Looks up the TXT records of a name, through the resolver set here or dnsjava's default one.
 */
class RecordLookup(private val name: String) {
    var resolver: Resolver? = null

    fun run(): Array<Record>? = Lookup(name, Type.TXT).also { lookup -> resolver?.let { lookup.setResolver(it) } }.run()
}
