/*
 * Gson model of an update notice holding a minimum version, an update flag, a type and a trigger,
 * each read from the JSON member named in its SerializedName. Only triggeredBy and update have
 * getters. Equality, hashing and the string form cover all four fields, and two nulls count as
 * equal.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class UpdateInfo {
    /**
     * Fields are filled by SerializedName name, so changing a key string changes which JSON member is
     * read.
     */
    @field:SerializedName("minVersion")
    private var minVersion: String? = null

    @field:SerializedName("update")
    private var update: Boolean? = null

    @field:SerializedName("type")
    private var type: String? = null

    @field:SerializedName("triggeredBy")
    private var triggeredBy: String? = null

    fun getTriggeredBy(): String? {
        return triggeredBy
    }

    fun getUpdate(): Boolean? {
        return update
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateInfo) return false
        val that = other
        // Each check returns false at the first field that differs, where null equals only null;
        // for example, minVersion null against "1" fails here.
        if (if (minVersion != null) minVersion != that.minVersion else that.minVersion != null) return false
        if (if (update != null) update != that.update else that.update != null) return false
        if (if (type != null) type != that.type else that.type != null) return false
        return if (if (triggeredBy != null) triggeredBy != that.triggeredBy else that.triggeredBy != null) false else true
    }

    override  fun hashCode(): Int {
        // A null field contributes 0, so objects that are equal under equals always hash alike.
        var result = minVersion?.hashCode() ?: 0
        result = 31 * result + (update?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (triggeredBy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return StringBuilder()
                .append("Data(minVersion=").append(minVersion).append(", update=").append(update).append(", type=").append(type).append(", triggeredBy=").append(triggeredBy).append(")")
                .toString()
    }
}
