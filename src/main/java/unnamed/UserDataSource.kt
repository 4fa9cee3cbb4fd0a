/*
 * Source of users with a synchronous name search and a suspending bulk update.
 */
package unnamed

import com.torrovo.circuit.sdk.model.user.User

interface UserDataSource {
    fun getUsersByName(query: String?): ArrayList<User?>

    suspend fun updateUsers(list: MutableList<User?>)
}
