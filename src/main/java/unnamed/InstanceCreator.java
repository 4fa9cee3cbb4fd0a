/*
 * Implements Task2 by wrapping the given ExchangeServiceClient in a new Controller.
 */
package unnamed;

public final class InstanceCreator implements Task2 {

    @Override
    public final Object execute(ExchangeServiceClient task) throws Exception {
        return new Controller(task);
    }
}
