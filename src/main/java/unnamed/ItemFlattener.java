/*
 * Walks a tree of capture request items depth-first and appends only the leaves to the caller's
 * list, so nested containers become one flat sequence in their original order.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemFlattener {

    /** Flatten {@code item} into the accumulator list. Recurses through nested {@link CaptureRequestLists.ListContainer} items. */
    public static void flattenInto(CaptureRequestBase item, ArrayList out) {
        // A container adds nothing itself; only its children are visited, recursively.
        if (item instanceof CaptureRequestLists.ListContainer) {
            for (CaptureRequestBase child : (ArrayList<CaptureRequestBase>) ((CaptureRequestLists.ListContainer) item).items) {
                flattenInto(child, out);
            }
        } else if (item instanceof CaptureCallbackHolder) {
            out.add(((CaptureCallbackHolder) item).captureCallback);
        } else {
            // Any other item, including null, which fails both instanceof checks, is added wrapped
            // in a new WrappedItem.
            out.add(new WrappedItem(item));
        }
    }
}
