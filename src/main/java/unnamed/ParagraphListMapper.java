/*
 * Saves a text item list by passing each item, in order, through a text saver with the given saver
 * context, and returns a new list of the same size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ParagraphListMapper implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaverContext saverContext = (SaverContext) obj;
        List<TextListItem> list = ((TextItemList) obj2).items;
        // The list is sized to the item count, and an empty input gives an empty result.
        ArrayList arrayList = new ArrayList(list.size());
        int size = ((Collection) list).size();
        for (int i = 0; i < size; i++) {
            arrayList.add(androidx.compose.ui.text.l.a((TextListItem) list.get(i), androidx.compose.ui.text.l.u, saverContext));
        }
        return arrayList;
    }
}
