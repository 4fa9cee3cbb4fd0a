/*
 * Converts each list element through a Compose text save helper in the given saver scope, keeping
 * order and producing a new list presized to the input; an empty list yields an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AnnotatedStringListMapper implements Function2 {
    @Override
    public final Object invoke(Object scope, Object items) {
        StateSaverScope saverScope = (StateSaverScope) scope;
        List list = (List) items;
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(androidx.compose.ui.text.l.a((androidx.compose.ui.text.b.b_2) list.get(i), androidx.compose.ui.text.l.c, saverScope));
        }
        return arrayList;
    }
}
