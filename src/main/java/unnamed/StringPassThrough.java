/*
 * Returns its String argument unchanged after passing it to rn3.f with the label "it". A
 * non-String argument fails the cast.
 */
package unnamed;

public final class StringPassThrough implements Function1Callback {

    public StringPassThrough() {
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        rn3.f(str, "it");
        return str;
    }
}
