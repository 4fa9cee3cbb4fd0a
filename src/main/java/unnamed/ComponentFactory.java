/*
 * Task that wraps each given ExchangeServiceClient in a new Component2.
 */
package unnamed;

public final class ComponentFactory implements Task2 {

	@Override
	public final Object execute(ExchangeServiceClient tx) throws Exception {
		return new Component2(tx);
	}
}
