/*
 * Both callbacks start the same search in the view model's scope. They differ only in whether
 * Exchange contacts are included.
 */
package unnamed

import com.torrovo.circuit.daggercore.providers.MSALResponseListener
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.dialpad.viewmodel.DialPadSearchMenuViewModel
import com.torrovo.ngtc.dialpad.viewmodel.startSearch
import kotlinx.coroutines.launch

/**
 * The dial pad search's answer to the Exchange sign-in (Search.kt): signed in, the view model's
 * query is searched with the Exchange contacts; cancelled, without them.
 */
class EventHandler(private val viewModel: DialPadSearchMenuViewModel) : MSALResponseListener {

    override fun onAuthenticationSuccess(accessToken: String?) {
        Log.i("DialPadSearchMenuViewModel", "onAuthenticationSuccess()")
        // The query is read when the coroutine runs, so a query changed in the meantime is the one
        // that gets searched.
        viewModel.launch { viewModel.startSearch(query = viewModel.query, isMsExchangeContactsEnabled = true) }
    }

    override fun onAuthenticationCancel() {
        Log.i("DialPadSearchMenuViewModel", "onAuthenticationCancel()")
        // Cancelling does not drop the search; it only leaves Exchange contacts out.
        viewModel.launch { viewModel.startSearch(query = viewModel.query, isMsExchangeContactsEnabled = false) }
    }
}
