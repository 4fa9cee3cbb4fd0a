/*
 * Read-only source with a name, a value and parameters that can be looked up by name.
 */
package unnamed;

public interface NamedParameterSource {
    Parameter getParameter(String str);

    String getName();

    Parameter[] getParameters();

    String getValue();
}
