/*
 * Abstract HTTP interceptor base whose constructor requests a log for the concrete subclass.
 */
package unnamed;

@Deprecated
public abstract class AbstractTrackedObject implements HttpInterceptor {
    public AbstractTrackedObject() {
        Logger2.getLog(getClass());
    }
}
