package unnamed;

import android.content.Context;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/** Handle of the MlKit context instance for the current application. */
@KeepForSdk
public final class MlKitContext {

  // Initial and single instance of the MlKitContext.
  public static MlKitContext instance;
  // Lock guarding initialization of and access to 'instance'.
  public static final Object lock = new Object();
  // Component runtime for fetching registered components.
  public ComponentRuntime componentRuntime;

  /**
   * Throws IllegalStateException if initialize has not run yet.
   */
  @KeepForSdk
  public static MlKitContext getInstance() {
    synchronized (lock) {
      Preconditions.checkState(instance != null, "MlKitContext has not been initialized");
      return Preconditions.checkNotNull(instance);
    }
  }

  /** Initializes the default {@code MlKitContext} for the current process. */
  public static MlKitContext initialize(Context context, Executor executor) {
    synchronized (lock) {
      // Only one initialization per process; a second call throws IllegalStateException.
      Preconditions.checkState(instance == null, "MlKitContext is already initialized");
      // The instance is assigned before the runtime is built so that it can register itself as a
      // component below.
      instance = new MlKitContext();

      Context applicationContext = context.getApplicationContext();
      // Falls back to the given context when it reports no application context.
      if (applicationContext == null) {
        applicationContext = context;
      }

      ComponentDiscovery<?> discovery =
          new ComponentDiscovery<>(applicationContext,
                  new ComponentDiscovery.a(MlKitComponentDiscoveryService.class));
      ArrayList components = discovery.a();

      RegistrarProcessor processor = ComponentRuntimeDefaults.DEFAULT_PROCESSOR;
      ArrayList lazyRegistrars = new ArrayList<>();
      ArrayList eagerRegistrars = new ArrayList<>();
      // Discovered components go to the first list. The Context and this instance are registered
      // separately in the second list.
      lazyRegistrars.addAll(components);

      eagerRegistrars.add(Component.c(applicationContext, Context.class));
      eagerRegistrars.add(Component.c(instance, MlKitContext.class));

      instance.componentRuntime = new ComponentRuntime(executor, lazyRegistrars, eagerRegistrars, processor);
      instance.componentRuntime.h(true);

      return instance;
    }
  }

  /** Retrieves the default application {@link Context} for this process. */
  @KeepForSdk
  public Context getApplicationContext() {
    return get(Context.class);
  }

  @KeepForSdk
  public <T> T get(Class<T> anInterface) {
    // Fails once the static instance refers to another object, so stale handles cannot fetch
    // components.
    Preconditions.checkState(MlKitContext.instance == this, "MlKitContext has been deleted");
    Preconditions.checkNotNull(componentRuntime);
    return componentRuntime.get(anInterface);
  }
}
