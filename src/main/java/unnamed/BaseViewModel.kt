/*
 * Joins the view model's own scope with an injected dispatcher, so subclasses can call launch
 * directly on themselves.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * The app's view models are coroutine scopes of their own: launch runs on the main dispatcher in
 * the view model's scope, which is cancelled when the view model is cleared.
 */
open class BaseViewModel(dispatchers: AppDispatchers) : ViewModel(), CoroutineScope {
    /**
     * The added dispatcher replaces the scope's own, but the scope's Job stays, so clearing the
     * view model still cancels these coroutines.
     */
    override val coroutineContext: CoroutineContext =
        viewModelScope.coroutineContext + dispatchers.dispatcher
}
