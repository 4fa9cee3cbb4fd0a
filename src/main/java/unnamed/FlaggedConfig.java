/*
 * Holds a ConfigData together with the boolean flag passed to BaseResult.
 */
package unnamed;

public class FlaggedConfig extends BaseResult {

    public final ConfigData config;

    public FlaggedConfig(boolean flag, ConfigData config) {
        super(flag);
        this.config = config;
    }

}
