/*
 * Both objects put a fixed package path before the name of an Extras or Actions value. In each
 * object, key only forwards to keyOf, so both give the same string.
 */
package unnamed

import com.torrovo.ngtc.util.intent.Actions
import com.torrovo.ngtc.util.intent.Extras

/** The intent keys of the app's extras: the package name, then the extra's name. */
object ExtraKeys {
    /**
     * An extra named FOO gives "com.torrovo.ngtc.extra.FOO".
     */
    fun keyOf(extra: Extras): String = "com.torrovo.ngtc.extra." + extra.name

    fun key(extra: Extras): String = keyOf(extra)
}

/**
 * Another name for ExtraKeys, not a separate object.
 */
typealias IntentExtraKeys = ExtraKeys

/** The intent keys of the app's actions. */
object ActionKeys {
    fun keyOf(action: Actions): String = "com.torrovo.ngtc.action." + action.name

    fun key(action: Actions): String = keyOf(action)
}
