/*
 * Runs setup when the class loads. It looks up a logger under the class name and creates a
 * DefaultLogger when the lookup returns an slf4j NOPLogger. It then turns a context map into a
 * string and passes it to db1.a.
 */
package unnamed;

import com.azure.core.implementation.logging.DefaultLogger;

import java.net.CookieManager;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.slf4j.helpers.NOPLogger;

public final class HttpClientDefaults implements ab3 {
	public HttpClientDefaults() {
		CookieManager cookieManager = new CookieManager();
	}

	static {
		String name = HttpClientDefaults.class.getName();
		Map context = Collections.emptyMap();
		if (s64.e(name) instanceof NOPLogger) {
			new DefaultLogger(name);
		}
		jt3 defaults = x64.g;
		String contextString;
		// db1.b picks the branch. The other branch joins each entry that x64.b writes, with a
		// comma after each one.
		if (db1.b(context)) {
			contextString = "";
		} else {
			// Comma-separated key/value pairs of the context.
			StringBuilder builder = new StringBuilder(context.size() * 20);
			for (Map.Entry entry : (Set<Map.Entry>) context.entrySet()) {
				x64.b((String) entry.getKey(), entry.getValue(), builder);
				builder.append(",");
			}
			// Removes the comma added after the last entry. This branch needs at least one entry,
			// since on an empty builder deleteCharAt(-1) throws.
			contextString = builder.deleteCharAt(builder.length() - 1).toString();
		}
		db1.a(contextString);
	}
}
