/*
 * Declares a single getType returning a Class; each implementor decides which type it reports.
 */
package unnamed;

public interface TypeHolder {
    
    Class<?> getType();
    
}
