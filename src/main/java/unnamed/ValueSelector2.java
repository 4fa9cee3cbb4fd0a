/*
 * Two-argument callback that only casts its first argument to l96 and returns field b of the
 * second, which must be a dt2.
 */
package unnamed;

public final class ValueSelector2 implements jy2 {

    @Override
    public Object invoke(Object obj, Object obj2) {
        l96 listSaver = (l96) obj;
        return ((dt2) obj2).b;
    }
}
