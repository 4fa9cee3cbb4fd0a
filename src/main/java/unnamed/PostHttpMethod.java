/*
 * Request type that carries a body and reports POST as its method name.
 */
package unnamed;

public final class PostHttpMethod extends EntityEnclosingRequestBase {
    public final String getMethodName() {
        return "POST";
    }
}
