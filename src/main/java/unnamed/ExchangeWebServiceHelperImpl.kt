/*
 * Holds one ExchangeService at a time. initService builds it from the stored credentials,
 * connectToMsExchangeServer builds it and checks it by opening the contacts folder, and disconnect
 * closes and drops it. The two searches use whichever service is held, so they need a successful
 * connect first.
 */
package unnamed

import com.torrovo.circuit.daggercore.providers.ExchangeWebServiceHelper
import com.torrovo.circuit.log.Log
import java.net.URI
import microsoft.exchange.webservices.data.core.ExchangeService
import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion
import microsoft.exchange.webservices.data.core.enumeration.property.WellKnownFolderName
import microsoft.exchange.webservices.data.core.enumeration.search.ResolveNameSearchLocation
import microsoft.exchange.webservices.data.core.service.folder.Folder
import microsoft.exchange.webservices.data.core.service.item.Item
import microsoft.exchange.webservices.data.core.service.schema.ContactSchema
import microsoft.exchange.webservices.data.credential.WebCredentials
import microsoft.exchange.webservices.data.misc.NameResolutionCollection
import microsoft.exchange.webservices.data.search.FindItemsResults
import microsoft.exchange.webservices.data.search.ItemView
import microsoft.exchange.webservices.data.search.filter.SearchFilter

/**
 * Exchange Web Services on the user's own Exchange server, at the address and with the
 * credentials that the on-premises sign-in saved in the credential store.
 */
class ExchangeWebServiceHelperImpl(private val client: CredentialStore) : ExchangeWebServiceHelper {
    /**
     * Null before initService, and after a failed connect or a disconnect. Both searches
     * dereference it with !!, so they throw NullPointerException while it is null.
     */
    private var service: ExchangeService? = null

    /**
     * True as soon as initService has run, even if the server was never reached.
     */
    override val isServiceAvailable: Boolean
        get() = service != null

    override fun initService() {
        val credentials = client.getCredentials()
        // Each call builds a new service from the credential store's current username, password
        // and server URL, and asks for the Exchange 2010 SP2 schema.
        service = ExchangeService(ExchangeVersion.Exchange2010_SP2).apply {
            setCredentials(WebCredentials(credentials["username"], credentials["password"]))
            url = URI(credentials["server_url"].orEmpty())
        }
    }

    /** Connected once the server lets the user open their contacts folder. */
    override fun connectToMsExchangeServer(): Boolean {
        initService()
        return try {
            // The bind only serves as a probe; the folder it returns is not kept.
            Folder.bind(service, WellKnownFolderName.Contacts)
            true
        } catch (e: Exception) {
            Log.e("ExchangeWebServiceHelperImpl", e)
            // Any exception from the bind closes and drops the service, so isServiceAvailable
            // turns false.
            disconnectFromMSExchangeServer()
            false
        }
    }

    override fun disconnectFromMSExchangeServer() {
        service?.close()
        service = null
    }

    /** The company directory's entries whose names resolve from the query, with their contacts. */
    override fun findMsExchangeOnPremGlobalContacts(query: String): NameResolutionCollection =
        service!!.resolveName(query, ResolveNameSearchLocation.DirectoryOnly, true)

    /** The user's own contacts whose display name holds the query. */
    override fun findMsExchangeOnPremPrivateContacts(query: String): FindItemsResults<Item> =
        service!!.findItems(WellKnownFolderName.Contacts,
            SearchFilter.ContainsSubstring(ContactSchema.DisplayName, query), ItemView(PAGE_SIZE))

    private companion object {
        // A private contact search returns at most this many items, all from the first page.
        const val PAGE_SIZE = 50
    }
}
