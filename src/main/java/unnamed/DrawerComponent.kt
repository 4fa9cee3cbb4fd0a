package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.galdeto.unify.drawer.DrawerMenuViewModel
import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.ngtc.log.other.DumpLogsViewModel
import com.torrovo.ngtc.log.other.LogFileManager
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions.checkNotNullFromComponent

/**
 * The drawer's component over CoreComponent: the providers of the drawer's view model, of the
 * presence popup's factory and of the log dump's view model, and the app's log file manager.
 * NavigationHelper keeps it once the drawer has built it.
 */
class DrawerComponent(val coreComponent: CoreComponent) {

    /**
     * The app's own log file manager, which the log writers write to.
     */
    val logFileManagerProvider: ValueProvider<LogFileManager> =
        ValueProvider { (coreComponent as ApplicationComponent).logFileManager.get() }

    /**
     * Each get() builds a new view model; the drawer keeps one per activity.
     */
    val drawerMenuViewModelProvider: ValueProvider<DrawerMenuViewModel> = ValueProvider {
        DrawerMenuViewModel(
            checkNotNullFromComponent(coreComponent.getSettingsRepository()),
            checkNotNullFromComponent(coreComponent.getLocalUserProfileRepo()),
            checkNotNullFromComponent(coreComponent.getCallManager()),
            checkNotNullFromComponent(coreComponent.getRegistrationManager()),
            checkNotNullFromComponent(coreComponent.getSignOutHelper()),
            checkNotNullFromComponent(coreComponent.getAppResources()),
            checkNotNullFromComponent(coreComponent.getAppFiles()),
            checkNotNullFromComponent(coreComponent.getSessionStore()),
            checkNotNullFromComponent(coreComponent.getEventBus()),
            checkNotNullFromComponent(coreComponent.getCoroutineDispatchers())
        )
    }

    val dumpLogsViewModelProvider: ValueProvider<DumpLogsViewModel> = ValueProvider {
        DumpLogsViewModel(
            DoubleCheck.lazy { logFileManagerProvider.get() },
            checkNotNullFromComponent(coreComponent.getAppResources()),
            checkNotNullFromComponent(coreComponent.getCoroutineDispatchers())
        )
    }

    /**
     * The popup is built over the user profile service, the phone calls and the dispatchers.
     */
    val presencePopupFactoryProvider: ValueProvider<*> = ValueProvider<LocalUserPresencePopup.Factory> {
        object : LocalUserPresencePopup.Factory {
            override fun create(
                context: Context,
                isAvailableShown: Boolean,
                isCompactMode: Boolean,
                isDndEnabled: Boolean,
                fragmentManager: FragmentManager?
            ) = LocalUserPresencePopup(
                context,
                isAvailableShown,
                isCompactMode,
                isDndEnabled,
                requireNotNull(fragmentManager),
                checkNotNullFromComponent(coreComponent.getUserProfileSvc()),
                checkNotNullFromComponent(coreComponent.getPhoneCallRepository()),
                checkNotNullFromComponent(coreComponent.getCoroutineDispatchers())
            )
        }
    }
}
