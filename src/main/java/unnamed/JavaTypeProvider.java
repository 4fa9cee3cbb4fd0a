/*
 * Abstract source of a Jackson JavaType; each subclass decides how resolveJavaType builds it.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;

public abstract class JavaTypeProvider {
  public abstract JavaType resolveJavaType();
}
