/*
 * Plain mutable data holder with public fields and no behaviour of its own.
 */
package unnamed;

public final class ResourceDescriptor {
    public short type;
    public String[] names;
    public boolean enabled;
    public short flags;
    public String description;
    public String label;
}
