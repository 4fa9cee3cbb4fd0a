/*
 * Empty marker classes passed at application start; they hold no state.
 */
package unnamed

/** The parent, scope and module that MainApplication hands to [ApplicationComponent]; the graph reads nothing from them. */
class ComponentParent

class ScopeProvider

class ComponentModule
