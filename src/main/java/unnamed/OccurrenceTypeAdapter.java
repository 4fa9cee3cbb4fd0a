/*
 * Maps the name DeletedOccurrence, in any letter case, to a new DeletedOccurrenceType and returns
 * null for any other name; its component name is always Occurrence.
 */
package unnamed;

public final class OccurrenceTypeAdapter extends ComponentTypeAdapter {
    @Override // unnamed.ComponentTypeAdapter
    public final ComponentType createComponent(String str) {
        return str.equalsIgnoreCase("DeletedOccurrence") ? new DeletedOccurrenceType() : null;
    }

    @Override // unnamed.ComponentTypeAdapter
    public final String getComponentName(ComponentType componentType) {
        return "Occurrence";
    }
}
