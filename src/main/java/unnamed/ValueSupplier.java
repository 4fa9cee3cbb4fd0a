/*
 * Supplies an xu3 value on demand, and get may fail with JsonMappingException.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;

public interface ValueSupplier
{
    xu3 get() throws JsonMappingException;
}
