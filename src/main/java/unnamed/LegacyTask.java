/*
 * Abstract task holding a public timestamp; subclasses supply execute.
 */
package unnamed;

@Deprecated
public abstract class LegacyTask extends TaskBase {

    public long timestamp;

    public abstract void execute();
}
