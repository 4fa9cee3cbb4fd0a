/*
 * Declares a single transform that maps an un4 input to a vk4<T, Y>.
 */
package unnamed;

public interface Transformer2<T,Y> {

    vk4<T, Y> transform(un4 input);
}
