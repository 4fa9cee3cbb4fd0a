/*
 * Bundles one primary, one secondary and one tertiary parameter from ParamTypes into a single
 * object whose fields are fixed at construction.
 */
package unnamed;

public final class ParamsHolder {
    public final ParamTypes.Primary primary;
    public final ParamTypes.Secondary secondary;
    public final ParamTypes.Tertiary tertiary;

    public ParamsHolder(ParamTypes.Primary primary, ParamTypes.Secondary secondary, ParamTypes.Tertiary tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
