package unnamed

/** A view model's provider in the graph, as the factories that take one name it. */
typealias ProvideViewModel = ValueProvider<*>
