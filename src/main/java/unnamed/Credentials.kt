/*
 * Holds an email and a data center. Equality and the hash use both fields, with the hash being
 * email hash * 31 + data center hash. toString prints both fields.
 */
package unnamed

class Credentials(
    val email: String,
    val dataCenter: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Credentials) return false

        if (email != other.email) return false
        if (dataCenter != other.dataCenter) return false

        return true
    }

    override fun hashCode(): Int {
        return email.hashCode() * 31 + dataCenter.hashCode()
    }

    override fun toString(): String {
        return "Credentials(email=$email, dataCenter=$dataCenter, password=)"
    }
}
