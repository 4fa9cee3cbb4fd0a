/*
 * Pushes a captured set of values into a StateNode when invoked, then returns Unit. The applier
 * and name are written only when they differ from the node's current ones, while state, marker and
 * args are always overwritten. A changed applier or name makes the node drop its current
 * registration and call register() again, but only if it already had one.
 */
package unnamed;

public final class ComposeStateUpdate implements NoArgFunction {
    public final StateNode owner;
    public final StateSource faceState;
    public final Applier applier;
    public final String imeTypeStr;
    public final Object startMarker;
    public final Object[] senderPubKey;

    @Override
    public final Object invoke() {
        final Applier oldApplier = owner.applier;
        final Applier newApplier = applier;
        final boolean applierChanged;
        if (oldApplier != newApplier) {
            owner.applier = newApplier;
            applierChanged = true;
        } else {
            applierChanged = false;
        }
        final String oldNodeName = owner.name;
        final String newNodeName = imeTypeStr;
        final boolean nodeNameChanged;
        // When the names match, the flag falls back to applierChanged, so either change on its own
        // triggers re-registration.
        if (!EqualityUtil.areEqual(oldNodeName, newNodeName)) {
            owner.name = newNodeName;
            nodeNameChanged = true;
        } else {
            nodeNameChanged = applierChanged;
        }
        owner.state = faceState;
        owner.marker = startMarker;
        owner.args = senderPubKey;
        final Applier.Registration rn = owner.registration;
        // A node whose registration is null is left alone; otherwise the old registration is
        // unregistered and the field cleared before register() runs.
        if (rn != null && nodeNameChanged) {
            rn.unregister();
            owner.registration = null;
            owner.register();
        }
        return Unit.INSTANCE;
    }

    public ComposeStateUpdate(StateNode owner,
                              StateSource faceState,
                              Applier applier,
                              String imeTypeStr,
                              Object startMarker,
                              Object[] senderPubKey) {
        this.owner = owner;
        this.faceState = faceState;
        this.applier = applier;
        this.imeTypeStr = imeTypeStr;
        this.startMarker = startMarker;
        this.senderPubKey = senderPubKey;
    }
}
