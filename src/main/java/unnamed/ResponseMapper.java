/*
 * Wraps each incoming MediaDataSource2 in a ResponseMapping.Result, together with the mapping's
 * config and the held REST helper.
 */
package unnamed;

import java.util.function.Function;

public final class ResponseMapper implements Function {
    public final ResponseMapping mapping;
    public final com.azure.core.http.rest.c restHelper;

    public ResponseMapper(ResponseMapping responseMapping, com.azure.core.http.rest.c restHelper) {
        this.mapping = responseMapping;
        this.restHelper = restHelper;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Any input that is not a MediaDataSource2 throws ClassCastException.
        return new ResponseMapping.Result((MediaDataSource2) obj, this.mapping.config, this.restHelper);
    }
}
