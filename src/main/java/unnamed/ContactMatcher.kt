package unnamed

import com.torrovo.circuit.log.Log

fun GoogleContact.getDisplayName(): String? {
    val pn = names

    return when {
        // With a non-empty name list, the first name's displayName is preferred, then its
        // last-first form, which may be null.
        pn.isNullOrEmpty() -> {
            ((pn?.firstOrNull()?.givenName).orEmpty() +
                    " " +
                    (pn?.firstOrNull()?.familyName).orEmpty()).trim().ifEmpty { null }
        }
        (pn?.firstOrNull()?.displayName != null) -> {
            (pn?.firstOrNull()?.displayName)
        }
        else -> {
            (pn?.firstOrNull()?.displayNameLastFirst)
        }
    }
}

/**
 * Check if the inputMatchString is present in any of the provided contact information.
 * @param inputMatchString The phone number or name or email
 * @return an empty list if the match is not found in the provided list of contacts.
 */
fun getMatchedContacts(inputMatchString: String, contacts: List<GoogleContact>): List<GoogleContact> {
    Log.i("GoogleContactRepository", "getMatchedContacts()")
    var matches = listOf<GoogleContact>()
    // A blank query returns no matches, so it cannot match every contact.
    if (contacts.isEmpty() || inputMatchString.isBlank()) return matches
    matches = contacts
        .filter { contact ->

            // Check if the name matches
            val displayName = contact.getDisplayName()
            // Name matching ignores case. Email matching needs an exact, case-sensitive match.
            val matchesName = displayName?.contains(inputMatchString, ignoreCase = true) == true

            // Check if any phone number matches
            val matchesPhone = contact.phones?.any { phone ->
                phone?.value?.contains(inputMatchString) == true
            } ?: false

            // Check if any phone number with only numbers matches
            val inputMatchStringNumericOnly = inputMatchString.replace(Regex("[+()\\s\\-]"), "")
            val matchesPhoneNumbers = contact.phones?.any { phone ->
                val phoneString = phone?.value?.replace(Regex("[^0-9]"), "")
                phoneString?.contains(inputMatchStringNumericOnly) == true
            } ?: false

            // Check if any email address matches
            val matchesEmail = contact.emails?.any { email ->
                email?.value?.equals(inputMatchString) == true
            } ?: false

            // Return true if any of the above is true
            matchesName || matchesPhone || matchesPhoneNumbers || matchesEmail

        }

    Log.d("GoogleContactRepository", "getMatchedContacts(): matched ${matches.size} contact(s)")

    // Remove duplicated contacts
    return matches.removeDuplicates()
}

/** The search helper that GoogleRepositoryImpl holds: the matching above. */
class ContactMatcher {
    fun getMatchedContacts(inputMatchString: String, contacts: List<GoogleContact>): List<GoogleContact> =
        unnamed.getMatchedContacts(inputMatchString, contacts)
}

/**
 * Keeps the first contact for each name, phones and emails key. mutableMapOf keeps first-seen
 * order.
 */
private fun List<GoogleContact>.removeDuplicates(): List<GoogleContact> {

    val uniqueValues = mutableMapOf<String, GoogleContact>()
    forEach { value ->
        val tempPhone = (value.phones?.joinToString("|") ?: "")
        val tempEmail = (value.emails?.joinToString("|") ?: "")
        val tempName = value.getDisplayName() ?: ""
        val key = "$tempName|$tempPhone|$tempEmail"
        if (uniqueValues.containsKey(key).not()) uniqueValues[key] = value
    }
    return uniqueValues.entries.map { it.value }
}
