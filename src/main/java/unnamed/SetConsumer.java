package unnamed;

import java.util.Set;

public final class SetConsumer implements Consumer2 {
    // Only checks that the argument is a Set.
    @Override
    public final void accept(Object obj) {
        // A null argument passes; anything else that is not a Set throws ClassCastException.
        Set interfaces = (Set) obj;
    }
}
