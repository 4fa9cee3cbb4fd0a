package unnamed

import org.xbill.DNS.SimpleResolver

/**
 * Asks the given DNS server, or the system's first one when it is null.
 */
class DnsServerResolver(dns: String?) : SimpleResolver(dns)
