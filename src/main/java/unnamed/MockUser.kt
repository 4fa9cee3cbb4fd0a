/*
 * Mock user record; only fullName can be reassigned after construction.
 */
package unnamed

import com.torrovo.ngtc.mockdata.MockUserPresence

data class MockUser(
    var fullName: String,
    val telNumber: String,
    val presence: MockUserPresence
)
