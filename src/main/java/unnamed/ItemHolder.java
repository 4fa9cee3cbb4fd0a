/*
 * Wraps a single untyped list that starts empty and can be modified.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemHolder {
    public final ArrayList items = new ArrayList();
}
