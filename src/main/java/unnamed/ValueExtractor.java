/*
 * Two-argument function that returns the value field of its second argument, cast to ValueHolder.
 */
package unnamed;

public final class ValueExtractor implements BinaryFunction {
    @Override
    public final Object invoke(Object receiver, Object obj) {
        ReceiverScope scope = (ReceiverScope) receiver;
        return ((ValueHolder) obj).value;
    }
}
