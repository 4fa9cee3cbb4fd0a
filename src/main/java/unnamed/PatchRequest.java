/*
 * Request whose HTTP method is always PATCH; everything else comes from BaseRequest.
 */
package unnamed;

public final class PatchRequest extends BaseRequest {
    @Override
    public final String getMethod() {
        return "PATCH";
    }
}
