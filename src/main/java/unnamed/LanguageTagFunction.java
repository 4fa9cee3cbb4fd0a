/*
 * Ignores the scope argument and returns the wrapped locale's BCP 47 language tag.
 */
package unnamed;

public final class LanguageTagFunction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        LocaleScope scope = (LocaleScope) obj;
        return ((LocaleWrapper) obj2).locale.toLanguageTag();
    }
}
