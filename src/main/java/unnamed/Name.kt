package unnamed

/**
 * Describes the name of a person.
 */
data class Name(
    val displayName: String?,
    val displayNameLastFirst: String?,
    val givenName: String?,
    val familyName: String?,
    val middleName: String?)
