package unnamed;

/**
 * Maps one input to one output; null handling is left to implementations.
 */
public interface Transformer<I, O> {
    O apply(I item);
}
