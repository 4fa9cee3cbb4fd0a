/*
 * Value source that also accepts subscribers typed to T or to any supertype of T.
 */
package unnamed;

public interface Observable<T> extends ValueSource<T> {
    void subscribe(ReactiveFutureSubscriber<? super T> reactiveFutureSubscriber);
}
