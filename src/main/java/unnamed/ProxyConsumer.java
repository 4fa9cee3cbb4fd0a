/*
 * Consumer that casts each received object to a proxy signal and passes it to a static RestProxy
 * method.
 */
package unnamed;

import com.azure.core.http.rest.RestProxy;

import java.util.function.Consumer;

public final class ProxyConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        RestProxy.g((ProxySignal) obj);
    }
}
