/*
 * Converts a string into a value of type I.
 */
package unnamed;

public interface StringParser<I> {

    I parse(String str);

}
