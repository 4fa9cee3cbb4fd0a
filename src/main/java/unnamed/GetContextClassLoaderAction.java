package unnamed;

import java.io.PrintStream;
import java.security.PrivilegedAction;

/**
 * A {@link PrivilegedAction} that gets the context class loader for the thread.
 */
public final class GetContextClassLoaderAction implements PrivilegedAction {

  @Override
  public final Object run() {
    PrintStream log2File = Logger2.output;
    ClassLoader loader = null;
    try {
      loader = Thread.currentThread().getContextClassLoader();
    } catch (SecurityException e) {
      // ignore - caller can't access thread context class loader
    }
    return loader;
  }
}
