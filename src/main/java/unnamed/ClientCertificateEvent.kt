package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import java.security.cert.X509Certificate

/**
 * The server asked for a client certificate that the app can't offer; data is the server's
 * certificate chain.
 */
class ClientCertificateEvent(chain: Array<X509Certificate>) : Event.DataEvent<Array<X509Certificate>>(chain)
