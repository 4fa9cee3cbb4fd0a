/*
 * Supplies a fixed default Policy whatever the input: create ignores both the config and the JSON
 * fallback. The returned policy expires one hour (3600000 ms) after the call.
 */
package unnamed;

import org.json.JSONObject;

public final class DefaultPolicyProvider implements PolicyFactory {
    public static Policy createDefaultPolicy(PolicyConfig config) {
        return new Policy(
                System.currentTimeMillis() + 3600000L,
                new Policy.Limits(8),
                new Policy.Flags(true, false, false),
                10.0d,
                1.2d,
                60);
    }

    @Override
    public final Policy create(PolicyConfig config, JSONObject fallbackConfiguration) {
        return createDefaultPolicy(config);
    }
}
