/*
 * A ServiceResult whose key name is always the fixed string "ItemId".
 */
package unnamed;

public final class ItemIdKeyType extends ServiceResult {
    @Override
    public final String getKeyName() {
        return "ItemId";
    }
}
