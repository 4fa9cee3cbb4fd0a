/*
 * Converts a string into a SessionClosedEnum through Parser.fromValue, failing at
 * checkNotNullParameter before parsing when given null.
 */
package unnamed;

import com.torrovo.ngtc.event.blevents.SessionClosedEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SessionClosedEventParser implements Function1<String, SessionClosedEvent.SessionClosedEnum> {
    @Override
    public final SessionClosedEvent.SessionClosedEnum invoke(String str) {
        Intrinsics.checkNotNullParameter(str, "arg");
        SessionClosedEvent.SessionClosedEnum.Companion.getClass();
        return SessionClosedEvent.SessionClosedEnum.Parser.fromValue(str);
    }
}
