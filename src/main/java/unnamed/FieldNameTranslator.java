/*
 * Declares one method that maps a reflected Field to a name string.
 */
package unnamed;

import java.lang.reflect.Field;

public interface FieldNameTranslator {

    String translateName(Field field);
}
