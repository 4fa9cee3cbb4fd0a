/*
 * Creates the main coroutine dispatcher once, when the object is first used, from the first
 * MainDispatcherFactory that ServiceLoader finds. If no factory is present, initialization fails
 * with an IllegalStateException that names the missing module.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import java.util.ServiceLoader
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory

object MainDispatcherHolder {
    @JvmField
    val mainDispatcher: MainCoroutineDispatcher = loadMainDispatcher()

    private fun loadMainDispatcher(): MainCoroutineDispatcher {
        // The property is read, but its value does not change how the factory is found.
        var fastLoader: String? = null
        // Reading a system property can throw SecurityException under a security manager; that
        // case is caught so the factory lookup still goes ahead.
        try {
            fastLoader = System.getProperty("kotlinx.coroutines.fast.service.loader")
        } catch (e: SecurityException) {
        }
        if (fastLoader != null) {
            java.lang.Boolean.parseBoolean(fastLoader)
        }
        val factories = ServiceLoader.load(
            MainDispatcherFactory::class.java,
            MainDispatcherFactory::class.java.classLoader
        ).iterator().asSequence().toList()
        // The first factory found provides the dispatcher.
        val factory = factories.firstOrNull()
            ?: throw IllegalStateException(
                "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
                        "and ensure it has the same version as 'kotlinx-coroutines-core'"
            )
        // The whole list of factories found, including the chosen one, is passed to
        // createDispatcher.
        return factory.createDispatcher(factories)
    }
}
