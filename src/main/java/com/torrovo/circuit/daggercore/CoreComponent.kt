/*
 * Declares the getters through which code reaches app-wide objects: Android context and resources,
 * coroutine dispatchers, managers, stores, repositories and SDK services. The interface holds no
 * state; the implementation decides each object's lifetime and whether repeated calls return the
 * same instance. Context.coreComponent returns it by casting the application context to
 * CoreComponentProvider, and throws IllegalStateException when the application does not implement
 * that interface. The unmarked first group mixes platform objects and managers; repository, SDK
 * service and provider regions follow.
 */
package com.torrovo.circuit.daggercore

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources

import com.torrovo.circuit.daggercore.providers.AlternativeDevicesManager
import com.torrovo.circuit.daggercore.providers.AndroidTelephonyWrapper
import com.torrovo.circuit.daggercore.providers.AppDataStore
import com.torrovo.circuit.daggercore.providers.AppFiles
import com.torrovo.circuit.daggercore.providers.AppNotificationManager
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.ApplicationManager
import com.torrovo.circuit.daggercore.providers.AvatarLoader
import com.torrovo.circuit.daggercore.providers.BluetoothService
import com.torrovo.circuit.daggercore.providers.CallLogRepository
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.daggercore.providers.ContactManager
import com.torrovo.circuit.daggercore.providers.ContactRepository
import com.torrovo.circuit.daggercore.providers.ContactsDbRepository
import com.torrovo.circuit.daggercore.providers.DeviceStateInfoProvider
import com.torrovo.circuit.daggercore.providers.ExchangeWebServiceHelper
import com.torrovo.circuit.daggercore.providers.FeatureChecker
import com.torrovo.circuit.daggercore.providers.GoogleRepository
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.MSALSessionProvider
import com.torrovo.circuit.daggercore.providers.MsExchangeAuthHelper
import com.torrovo.circuit.daggercore.providers.MsExchangeContactsManager
import com.torrovo.circuit.daggercore.providers.NetworkManager
import com.torrovo.circuit.daggercore.providers.PhoneCallRepository
import com.torrovo.circuit.daggercore.providers.ProximityManager
import com.torrovo.circuit.daggercore.providers.RegistrationManager
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.daggercore.providers.SettingsRepository
import com.torrovo.circuit.daggercore.providers.SignOutHelper
import com.torrovo.circuit.daggercore.providers.SoundManager
import com.torrovo.circuit.daggercore.providers.SoundRepository
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.daggercore.providers.UploadAvatarWorkerHelper
import com.torrovo.circuit.daggercore.providers.UserAgentInfo
import com.torrovo.circuit.daggercore.providers.VersionManager
import com.torrovo.circuit.daggercore.providers.http.HttpRequestExecutor
import com.torrovo.circuit.daggercore.providers.navigator.ToAppModuleNavigator
import com.torrovo.circuit.daggercore.providers.navigator.ToCommonModulesNavigator
import com.torrovo.circuit.daggercore.providers.navigator.UpdateManager
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.services.svc.CallControlSvc
import com.torrovo.circuit.sdk.services.svc.ContactSvc
import com.torrovo.circuit.sdk.services.svc.CstaSvc
import com.torrovo.circuit.sdk.services.svc.PhoneCallLogSvc
import com.torrovo.circuit.sdk.services.svc.PhoneCallSvc
import com.torrovo.circuit.sdk.services.svc.RegistrationSvc
import com.torrovo.circuit.sdk.services.svc.SoundSvc
import com.torrovo.circuit.sdk.services.svc.TelephonySettingsSvc
import com.torrovo.circuit.sdk.services.svc.UserProfileSvc
import com.torrovo.circuit.sdk.services.svc.UserSvc
import com.torrovo.circuit.sessionstore.SessionStore

import unnamed.CoroutineDispatchers2
import unnamed.CredentialStore
import unnamed.KeyValueStore

/**
 * File contains interface with providers used in the whole application.
 */
interface CoreComponent {
    fun getContext(): Context
    fun getResources(): Resources
    fun getAssetManager(): AssetManager
    fun getContentResolver(): ContentResolver
    /**
     * Coroutine code that takes its dispatchers from here runs on whatever CoroutineDispatchers2
     * instance the implementation supplies.
     */
    fun getCoroutineDispatchers(): CoroutineDispatchers2
    fun getFeatureChecker(): FeatureChecker
    fun getSoundManager(): SoundManager
    fun getCallManager(): CallManager
    fun getCellularCallManager(): CellularCallManager
    fun getVersionManager(): VersionManager
    fun getUserAgentInfo(): UserAgentInfo
    /**
     * The app-module and common-modules navigators are separate getters with different types from
     * the providers.navigator package.
     */
    fun getAppModuleNavigator(): ToAppModuleNavigator
    fun getCommonModulesNavigator(): ToCommonModulesNavigator
    fun getContactManager(): ContactManager
    fun getAppResources(): AppResources
    /**
     * UpdateManager is imported from the navigator subpackage, not from providers like the other
     * managers.
     */
    fun getUpdateManager(): UpdateManager
    fun getAlternativeDevicesManager(): AlternativeDevicesManager
    fun getBluetoothService(): BluetoothService
    fun getProximityManager(): ProximityManager
    fun getTelephonyConnectivityManager(): TelephonyConnectivityManager
    fun getNetworkManager(): NetworkManager
    fun getSignOutHelper(): SignOutHelper
    fun getAndroidTelephonyWrapper(): AndroidTelephonyWrapper
    /**
     * The cookie store is typed as the generic KeyValueStore, so callers get only key-value access
     * and no cookie-specific API.
     */
    fun getCookieStore(): KeyValueStore
    fun getMSALSessionProvider(): MSALSessionProvider
    fun getExchangeWebServiceHelper(): ExchangeWebServiceHelper
    fun getAppDataStore(): AppDataStore
    /**
     * The name says prefs but the return type is CredentialStore, so callers get only that
     * interface.
     */
    fun getSecurePrefs(): CredentialStore
    fun getMsExchangeAuthHelper(): MsExchangeAuthHelper
    fun getDeviceStateInfo(): DeviceStateInfoProvider
    /**
     * Returns the providers-layer RegistrationManager; the SDK RegistrationSvc is a separate
     * getter in the Services region, with its own type.
     */
    fun getRegistrationManager(): RegistrationManager
    fun getSettingsManager(): SettingsManager
    fun getMsExchangeContactsManager(): MsExchangeContactsManager
    fun getHttpRequestExecutor(): HttpRequestExecutor

    /**
     * SessionStore comes from the sessionstore package, outside both the providers and SDK groups.
     */
    fun getSessionStore(): SessionStore

    /**
     * Returns the SDK EventBus; ShowIncomingMessageEvent and ConnectivityStateEvent extend Event
     * from the same SDK eventbus package.
     */
    fun getEventBus(): EventBus
    fun getUploadAvatarWorkerHelper(): UploadAvatarWorkerHelper

    fun getAvatarLoader(): AvatarLoader

    //region Repositories
    fun getLocalUserProfileRepo(): LocalUserProfileRepository
    /**
     * ContactRepository, ContactsDbRepository, ContactManager, MsExchangeContactsManager and
     * ContactSvc are five distinct types, so contact code must pick the getter whose type it
     * needs.
     */
    fun getContactRepository(): ContactRepository
    fun getSettingsRepository(): SettingsRepository
    fun getContactsDbRepo(): ContactsDbRepository
    fun getCallLogRepository(): CallLogRepository
    fun getPhoneCallRepository(): PhoneCallRepository
    fun getSoundRepository(): SoundRepository
    /**
     * Sits in the Repositories region, although its type is a manager from providers.
     */
    fun getAppNotificationManager(): AppNotificationManager
    /**
     * Within this interface, this is the only getter that returns GoogleRepository.
     */
    fun getEvroVio(): GoogleRepository
    //endregion

    //region Services
    fun getCallControlSvc(): CallControlSvc
    /**
     * This region returns sdk service interfaces from com.torrovo.circuit.sdk.services.svc, not
     * daggercore.providers types.
     */
    fun getCstaSvc(): CstaSvc
    fun getRegistrationSvc(): RegistrationSvc
    /**
     * This PhoneCallSvc is the SDK type, separate from getPhoneCallRepository, getCallManager and
     * getCellularCallManager above.
     */
    fun getPhoneCallSvc(): PhoneCallSvc
    fun getTelephonySettingsSvc(): TelephonySettingsSvc
    fun getPhoneCallLogSvc(): PhoneCallLogSvc
    /**
     * SoundSvc is the SDK counterpart to the providers-layer SoundManager and SoundRepository;
     * each getter returns its own type.
     */
    fun getSoundSvc(): SoundSvc
    fun getContactSvc(): ContactSvc
    /**
     * UserProfileSvc and UserSvc are separate SDK services; LocalUserProfileRepository above is
     * the providers-layer type.
     */
    fun getUserProfileSvc(): UserProfileSvc
    fun getUserSvc(): UserSvc
    //endregion

    //region Providers
    fun getApplicationManager(): ApplicationManager
    fun getAppFiles(): AppFiles
    //endregion
}
