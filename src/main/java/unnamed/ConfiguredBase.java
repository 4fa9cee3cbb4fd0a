/*
 * A BaseResult that carries, besides its success flag, an associated Configuration.
 */
package unnamed;

public class ConfiguredBase extends BaseResult {
    public final Configuration config;

    public ConfiguredBase(final boolean success, final Configuration config) {
        super(success);
        this.config = config;
    }
}
