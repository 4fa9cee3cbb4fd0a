/*
 * Contract that turns a CommandSpec into an ActionHandle, typed by an ActionType subtype.
 */
package unnamed;

public interface ActionFactory<T extends ActionType> {
    ActionHandle createAction(CommandSpec command);
}
