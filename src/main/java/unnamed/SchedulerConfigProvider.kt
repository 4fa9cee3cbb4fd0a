/*
 * Holds a shared unit size and null and type checks whose messages name component and @Provides
 * methods. It also holds a provider that builds a scheduler configuration from a map keyed by
 * Priority. The checks throw right away on a bad value and return nothing otherwise.
 */
package unnamed

import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig

import java.util.Arrays
import java.util.Collections
import java.util.HashSet

@JvmField
val UNIT_SIZE: UnitSize = UnitSize(
    1F,
    1F
)

/**
 * Throws ClassCastException, naming du's qualified name, when _this is not an instance of du.
 */
fun <T : Any> castOrThrow(du : KClass2<T>, _this: Any?) {
    if (!du.isInstance(_this))
        throw ClassCastException("Value cannot be cast to " + du.qualifiedName());
}

fun checkComponentReturn(_this : Any?) {
    if (_this == null)
        throw NullPointerException("Cannot return null from a non-@Nullable component method")
}

fun checkProvidesReturn(_this : Any?) {
    if (_this == null)
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method");
}

/**
 * Each get call builds a new map and a fresh MiscUtil, so each caller receives a separate
 * configuration object.
 */
class SchedulerConfigProvider : TypedValueSource {
    override fun get(): Any {
        val r = MiscUtil()
        val map: HashMap<Priority, com.google.android.datatransport.runtime.scheduling.jobscheduling.b> =
            HashMap<Priority, com.google.android.datatransport.runtime.scheduling.jobscheduling.b>()
        // Each Priority gets a b built from two longs and a flag set. Only VERY_LOW's set is
        // non-empty, and it holds DEVICE_IDLE.
        map.put(
            Priority.DEFAULT,
            com.google.android.datatransport.runtime.scheduling.jobscheduling.b(
                30000L,
                86400000L,
                Collections.emptySet<SchedulerConfig.Flag>()
            )
        )
        map.put(
            Priority.HIGHEST,
            com.google.android.datatransport.runtime.scheduling.jobscheduling.b(
                1000L,
                86400000L,
                Collections.emptySet<SchedulerConfig.Flag>()
            )
        )
        map.put(
            Priority.VERY_LOW,
            com.google.android.datatransport.runtime.scheduling.jobscheduling.b(
                86400000L,
                86400000L,
                Collections.unmodifiableSet(
                    HashSet<SchedulerConfig.Flag>(
                        Arrays.asList(
                            *arrayOf(
                                SchedulerConfig.Flag.DEVICE_IDLE
                            )
                        )
                    )
                )
            )
        )
        // Fails fast when the map has fewer keys than Priority has constants, so a Priority left
        // without an entry here throws on every get.
        if (map.keys.size < Priority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        // The MiscUtil instance and the filled map are passed together to a, which is returned.
        return com.google.android.datatransport.runtime.scheduling.jobscheduling.a(
            r,
            map
        )
    }
}
