package unnamed

import com.google.api.services.people.v1.model.EmailAddress
import com.google.api.services.people.v1.model.Name
import com.google.api.services.people.v1.model.Person
import com.google.api.services.people.v1.model.PhoneNumber

/** A person from the user's Google contacts or Google Workspace directory. */
data class GoogleContact(
    val id: String,
    val names: List<Name>?,
    val phones: List<PhoneNumber?>?,
    val emails: List<EmailAddress?>?
)

/** The People API's persons as the app's contacts; id is the person's resource name. */
fun List<Person>.toNative(): List<GoogleContact> =
    map { GoogleContact(it.resourceName.orEmpty(), it.names, it.phoneNumbers, it.emailAddresses) }
