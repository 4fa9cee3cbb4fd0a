/*
 * Save callback that runs the four fields a to d of a t87 through l.a, each with the same l.i and
 * save scope, and passes the results in order to hx0.l.
 */
package unnamed;

import androidx.compose.ui.text.l;

public final class TextStyleMerger implements jy2 {

    @Override
    public Object invoke(Object obj, Object obj2) {
        Object[] objArr = new Object[4];
        l96 save = (l96) obj;
        t87 it = (t87) obj2;
        objArr[0] = l.a(it.a, l.i, save);
        objArr[1] = l.a(it.b, l.i, save);
        objArr[2] = l.a(it.c, l.i, save);
        objArr[3] = l.a(it.d, l.i, save);
        return hx0.l(objArr);
    }
}
