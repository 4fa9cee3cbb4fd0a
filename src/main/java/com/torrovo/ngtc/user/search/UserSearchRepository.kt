/*
 * Runs a user search through UserSvc and turns the outcome into one SearchResult2 value. search
 * cleans the query, starts a phone-call search with the raw query, awaits the user list, drops
 * some Exchange contacts, then either builds a dial-first list with buildResults or filters by
 * display-name prefix. Each exception thrown along the way is logged and becomes Failure, so
 * search returns a result instead of throwing.
 */
package com.torrovo.ngtc.user.search

import androidx.core.text.isDigitsOnly
import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.daggercore.providers.GoogleRepository
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.ContactType
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.circuit.sdk.services.svc.UserSvc
import com.torrovo.ngtc.contacts.ContactItem
import com.torrovo.ngtc.contacts.Presence
import javax.inject.Inject
import unnamed.CharRadix
import unnamed.ContactItemMapper

class UserSearchRepository @Inject constructor(
    private val userSvc: UserSvc,
    private val settingsManager: SettingsManager,
    private val contactItemMapper: ContactItemMapper,
    private val googleRepository: GoogleRepository
) {

    /**
     * Success holds the mapped contacts and the query text they matched, NoResults means nothing
     * remained, Failure means a step threw, and Empty means a blank query.
     */
    sealed class SearchResult2 {
        class  Success(val contacts: List<ContactItem>, val query: String) : SearchResult2()
        object NoResults : SearchResult2()
        object Failure : SearchResult2()
        object Empty : SearchResult2()
    }

    suspend fun search(
        query: String,
        isExchange : Boolean,
        toaster: Boolean
    ): SearchResult2 {
        if (query.isBlank()) return SearchResult2.Empty
        var cleanNumber = query
        var cleanNumberWithSpl = ""
        // Strips leading '+' signs and each character CharRadix.isSeparator accepts, so "+12"
        // becomes "12"; the result only picks the branch and serves as the name prefix.
        cleanNumber = try {
            cleanNumber.trimStart('+').filterNot { CharRadix.isSeparator(it) }
        } catch (error: Exception) {
            Log.e("UserSearchRepository", error)
            return SearchResult2.Failure
        }
        // Input that is not numeric falls back to the untouched query, so a name search keeps its
        // '+' and separators.
        if (cleanNumber.isDigitsOnly().not()) cleanNumber = query
        // Keeps any leading '+' but drops separators; this is the text shown and returned for
        // numeric searches.
        cleanNumberWithSpl = query.filterNot { CharRadix.isSeparator(it) }
        Log.i("UserSearchRepository", "search number: $cleanNumber")
        try {
            // The service search starts with the raw query, not the cleaned one, and must complete
            // before the list is read.
            CallAwait.await(userSvc.startPhoneCallSearch(query))
        } catch (error: Exception) {
            Log.e("UserSearchRepository", error)
            return SearchResult2.Failure
        }

        val usersMapCall = try {
            userSvc.getUserSearchList()
        } catch (error: Exception) {
            Log.e("UserSearchRepository", error)
            return SearchResult2.Failure
        }

        val usersMap = try {
            CallAwait.await(usersMapCall)
        } catch (error: Exception) {
            Log.e("UserSearchRepository", error)
            return SearchResult2.Failure
        }
        try {
            // Exchange contacts are hidden unless Exchange on-prem is active or a Google account is signed in
            val contacts = usersMap.filter {
                // Evaluated again for each user, so a settings or sign-in change during the filter
                // applies to later users.
                val isOnPrem = isExchange || settingsManager.isExchangeOnPrem.value
                val hasGoogleAcc = googleRepository.isUserSignedIn()
                // A user is dropped only if all of these hold: it is flagged Exchange Online or
                // on-prem, on-prem is off, no Google account is signed in, and neither
                // isExchangeContact nor isExchangeGoogleContact is false, with null counting as
                // true.
                !(
                        (it.isExchangeContact != false && !isOnPrem && it.isExchangeGoogleContact != false && !hasGoogleAcc) &&
                        (it.isExchangeOnlineContact == true || it.isExchangeOnPremContact == true))
            }
            Log.i("UserSearchRepository", "search users: $contacts")
            if (contacts.isEmpty()) {
                // With toaster on and a numeric query, Success is returned even with no users,
                // holding only the dial entry.
                if (cleanNumber.isDigitsOnly() && toaster){
                    val results = buildResults(cleanNumberWithSpl, contacts)
                    return  SearchResult2.Success(results, cleanNumberWithSpl)
                }else{
                    return SearchResult2.NoResults
                }

            } else {
                if (cleanNumber.isDigitsOnly() && toaster){
                    val results = buildResults(cleanNumberWithSpl, contacts)
                    return  SearchResult2.Success(results, cleanNumberWithSpl)

                }else{
                    // Name searches keep users whose display name starts with cleanNumber,
                    // ignoring case; users with a null name never match.
                    val filtered = contacts.filter {
                        it.displayName?.startsWith(cleanNumber, ignoreCase = true) == true
                    }
                    if (filtered.isEmpty()){
                        return SearchResult2.NoResults
                    }else{

                        return SearchResult2.Success(contactItemMapper.toContactItems(filtered), cleanNumber)
                    }
                }


            }
        } catch (error: Exception) {
            Log.e("UserSearchRepository", error)
            return SearchResult2.Failure
        }
    }

    /**
     * Puts the dial entry for the typed number first, followed by the mapped users in order.
     */
    private fun buildResults(
        cleanNumberWithSpl: String,
        contacts: List<User>,
    ) : ArrayList<ContactItem>{
        val arrayList = arrayListOf<ContactItem>()

        val contactItem = contactItemMapper.toContactItems(contacts)
        // Entry for dialing the typed number directly
        arrayList.add(ContactItem(
            id = "123456",
            displayName = cleanNumberWithSpl,
            avatar = null,
            initials = "",
            avatarColor = "",
            phoneNumbersWithType = listOf(Pair(cleanNumberWithSpl, "")),
            contactType = ContactType.DIAL,
            presence = Presence.OFFLINE
        ))
        arrayList.addAll(contactItem)

        return  arrayList
    }

}
