/*
 * Sealed set of contact loading states; only Success carries contacts and only Error carries an
 * ErrorType.
 */
package unnamed

import com.torrovo.ngtc.dialpad.model.ErrorType

sealed class ContactLoadState {
    object Idle : ContactLoadState()
    object Loading : ContactLoadState()
    class Success(val contacts: List<MockUser>) : ContactLoadState()
    class Error(val errorType: ErrorType) : ContactLoadState()
    object Done : ContactLoadState()
}
