/*
 * Connects the telephony indicator's view model to CoreComponent. Three adapters each hold
 * CoreComponent and fetch one dependency, which is the connectivity manager, the app resources or
 * the coroutine dispatchers, on every get() without caching it. SwitchingProvider takes the three
 * adapters and builds the view model for id 1 from their current values. TelephonyComponentHolder
 * is a single slot for the whole process.
 */
package unnamed

import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.ngtc.telephonystate.viewmodel.TelephonyIndicatorViewModel
import dagger.internal.Preconditions.checkNotNullFromComponent

/**
 * The telephony indicator's component: the provider of its view model, which the fragment builds
 * over what CoreComponent holds.
 */
class TelephonyComponent {
    lateinit var viewModelProvider: ProvideViewModel

    /**
     * Each get() asks CoreComponent again.
     */
    class FirstCoreDependency(private val coreComponent: CoreComponent) : SharedValue<TelephonyConnectivityManager> {
        /**
         * checkNotNullFromComponent throws NullPointerException when CoreComponent returns null,
         * so a missing dependency fails at this get() instead of later inside the view model.
         */
        override fun get(): TelephonyConnectivityManager =
            checkNotNullFromComponent(coreComponent.getTelephonyConnectivityManager())
    }

    class SecondCoreDependency(private val coreComponent: CoreComponent) : SharedValue<AppResources> {
        override fun get(): AppResources = checkNotNullFromComponent(coreComponent.getAppResources())
    }

    class ThirdCoreDependency(private val coreComponent: CoreComponent) : SharedValue<AppDispatchers> {
        override fun get(): AppDispatchers = checkNotNullFromComponent(coreComponent.getCoroutineDispatchers())
    }
}

/**
 * Keeps the telephony component once the fragment has built it.
 */
object TelephonyComponentHolder {
    /**
     * Starts null, so readers must handle the time before it is set.
     */
    var component: TelephonyComponent? = null
}

/**
 * Builds the object its id names on every get(): 1 is the telephony indicator's view model.
 */
class SwitchingProvider(
    private val connectivityManager: TelephonyComponent.FirstCoreDependency,
    private val id: Int,
    private val appResources: TelephonyComponent.SecondCoreDependency,
    private val dispatchers: TelephonyComponent.ThirdCoreDependency
) : SharedValue<Any> {
    /**
     * Each get() for id 1 builds a new view model and fetches all three dependencies again, so a
     * caller that wants one instance must keep it. Any other id throws AssertionError carrying
     * that id.
     */
    override fun get(): Any = when (id) {
        1 -> TelephonyIndicatorViewModel(connectivityManager.get(), appResources.get(), dispatchers.get())
        else -> throw AssertionError(id)
    }
}
