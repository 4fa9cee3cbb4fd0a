/*
 * Creates a new Attendee for the type name "Attendee", matched case-insensitively, and returns
 * null for any other name.
 */
package unnamed;

public final class AttendeeTypeAdapter extends ComponentTypeAdapter {
    @Override
    public final ComponentType createEntity(String type) {
        if (type.equalsIgnoreCase("Attendee")) {
            return new Attendee();
        }

        return null;
    }

    @Override
    public final String getTypeName(ComponentType entity) {
        // The cast throws ClassCastException for a non-Attendee entity, even though the returned
        // name is fixed.
        Attendee ind = (Attendee) entity;
        return "Attendee";
    }
}
