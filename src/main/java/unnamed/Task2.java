package unnamed;

/**
 * Produces a value from the given input.
 */
public interface Task2 {
    /**
     * Implementations may throw any exception, so callers must handle failure.
     */
    Object execute(FactoryInput context) throws Exception;
}
