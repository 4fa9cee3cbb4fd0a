/*
 * Holds a shared volatile converter; class loading builds and discards a setDatatypeConverter
 * permission.
 */
package unnamed;

import android.javax.xml.bind.JAXBPermission;

public final class DatatypeConverterHolder {

    public static volatile DatatypeConverterDelegate converter;

    static {
        new JAXBPermission("setDatatypeConverter");
    }
}
