package unnamed

import androidx.lifecycle.LifecycleService

/** The app's services: a LifecycleService, which binds to nothing unless a service overrides onBind. */
typealias BaseService = LifecycleService
