/*
 * Value holder for a phone number's value, type and formatted text, with field-by-field equality,
 * a matching hash and a readable string form.
 */
package unnamed

class PhoneNumber2(
    @JvmField val value: String?,
    @JvmField val type: String?,
    @JvmField val formattedValue: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhoneNumber2) return false
        val p = other
        val value = p.value
        if (this.value != value) return false
        if (type != p.type) return false
        return if (formattedValue != p.formattedValue) false else true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0 and each step multiplies by 31, so objects that are equal under
        // equals get equal hashes; for example, all three fields null gives 0.
        var result = value?.hashCode() ?: 0
        result = result * 31 + (type?.hashCode() ?: 0)
        result = result * 31 + (formattedValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("PhoneNumber(value=").append(value)
        sb.append(", type=").append(type)
        sb.append(", formattedValue=").append(formattedValue).append(")")
        return sb.toString()
    }
}
