package unnamed;

import com.torrovo.ngtc.event.blevents.SessionClosedEvent;

public final class SessionClosedEventParser implements ActionHandler2 {
    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // A null argument fails here, named "arg", before fromValue is reached.
        Intrinsics.checkNotNullParameter(str, "arg");
        SessionClosedEvent.SessionClosedEnum.Companion.getClass();
        return SessionClosedEvent.SessionClosedEnum.Parser.fromValue(str);
    }
}
