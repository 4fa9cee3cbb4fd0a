/*
 * Holds a nested callback type that receives a ResultHolder for values of type T.
 */
package unnamed;

public interface ResultConsumer<T> {
    interface Handler<T> {
        void accept(ResultHolder<T> holder);
    }
}
