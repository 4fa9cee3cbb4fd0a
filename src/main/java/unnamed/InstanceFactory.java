package unnamed;

/**
 * A single abstract method, so a lambda or constructor reference can serve.
 */
@FunctionalInterface
public interface InstanceFactory {

	/**
	 * Creates an instance.
	 */
	r83 createInstance();

}
