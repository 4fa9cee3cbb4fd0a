/*
 * An email entry with nullable fields, whose toString prints the name EmailAddress.
 */
package unnamed

data class EmailAddress2(val value: String?, val type: String?, val displayName: String?) {
    override fun toString(): String = "EmailAddress(value=$value, type=$type, displayName=$displayName)"
}
