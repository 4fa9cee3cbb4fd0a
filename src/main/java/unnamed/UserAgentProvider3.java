/*
 * Builds a user-agent string from product name/version pairs. A fixed part is formatted once at
 * construction, and the products currently held in the shared registry are appended after it.
 * Pairs are written as name/version and joined by single spaces. The registry part is added only
 * when the registry is non-empty.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class UserAgentProvider3 implements UserAgentProvider2 {
    public final String userAgent;
    public final UserAgentRegistry registry;

    public UserAgentProvider3(Set<ProductInfo> set, UserAgentRegistry userAgentRegistry) {
        this.userAgent = formatAgents(set);
        this.registry = userAgentRegistry;
    }

    /**
     * For products A 1.0 and B 2 this gives "A/1.0 B/2", in the set's iteration order; an empty
     * set gives an empty string.
     */
    public static String formatAgents(Set<ProductInfo> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<ProductInfo> it = set.iterator();
        while (it.hasNext()) {
            ProductInfo next = it.next();
            sb.append(next.getName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override // unnamed.UserAgentProvider2
    public final String getUserAgent() {
        UserAgentRegistry userAgentRegistry = this.registry;
        Set products;
        synchronized (userAgentRegistry.products) {
            products = Collections.unmodifiableSet(userAgentRegistry.products);
        }
        boolean isEmpty = products.isEmpty();
        String str = this.userAgent;
        if (isEmpty) {
            return str;
        }
        // If the constructor's set was empty, the result starts with a space before the registry
        // products.
        StringBuilder s = new StringBuilder().append(str).append(' ');
        Set registered;
        synchronized (userAgentRegistry.products) {
            registered = Collections.unmodifiableSet(userAgentRegistry.products);
        }
        s.append(formatAgents(registered));
        return s.toString();
    }
}
