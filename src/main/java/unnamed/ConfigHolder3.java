/*
 * Mutable holder of a label, title, URL and enabled flag, exposed as public fields with no
 * behavior.
 */
package unnamed;

public final class ConfigHolder3 {
    public String label;
    public String title;
    public boolean enabled;
    public String url;
}
