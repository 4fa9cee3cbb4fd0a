// Stand-in, not part of the app: an on-premises Exchange server's Exchange Web Services (the SOAP
// endpoint /EWS/Exchange.asmx) on a loopback port, for the user whose name and password it is
// given, with HTTP Basic authentication. It answers the operations the app sends: GetFolder (the
// user's contacts folder), FindItem in that folder with a substring restriction on a contact
// property, and ResolveNames in the directory. The directory is the users of directory.json; a
// test adds the user's own contacts. The app reaches it when the server address typed in the
// Exchange on-premises sign-in is url.
package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

class StandInEwsServer(val username: String, val password: String) : AutoCloseable {

    /** A contact of the mailbox or the directory: the fields EWS gives a contact. */
    data class Contact(
        val id: String,
        val displayName: String,
        val givenName: String,
        val surname: String,
        val email: String? = null,
        val businessPhone: String? = null,
        val mobilePhone: String? = null,
        val company: String? = null,
    )

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The user's own contacts, in the mailbox's contacts folder. */
    val contacts = mutableListOf<Contact>()
    val directory: List<Contact> = JsonParser.parseReader(javaClass.getResourceAsStream("/standin/directory.json")!!.reader())
        .asJsonObject.getAsJsonArray("users").map { it.asJsonObject.toContact() }

    /** The operations the server was asked for, in order. */
    val operations = mutableListOf<String>()

    val url: String get() = "http://127.0.0.1:${http.address.port}/EWS/Exchange.asmx"

    init {
        http.createContext("/EWS/Exchange.asmx") { exchange ->
            if (exchange.requestHeaders.getFirst("Authorization") != basic(username, password)) {
                exchange.responseHeaders.add("WWW-Authenticate", "Basic realm=\"127.0.0.1\"")
                exchange.sendResponseHeaders(401, -1)
                exchange.close()
                return@createContext
            }
            val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            val envelope = factory.newDocumentBuilder().parse(exchange.requestBody).documentElement
            val operation = envelope.child("Body")?.children()?.firstOrNull()
            synchronized(operations) { operations.add(operation?.localName.orEmpty()) }
            when (operation?.localName) {
                "GetFolder" -> exchange.soap(getFolder(operation))
                "FindItem" -> exchange.soap(findItem(operation))
                "ResolveNames" -> exchange.soap(resolveNames(operation))
                else -> exchange.soap(error(operation?.localName ?: "Unknown", "ErrorInvalidRequest"))
            }
        }
        http.start()
    }

    /** The distinguished contacts folder is the only folder this mailbox has. */
    private fun getFolder(request: Element): String {
        val ids = request.descendants("DistinguishedFolderId").map { it.getAttribute("Id") }
        // Real EWS answers each folder asked for with a response message of its own, and it also
        // finds a folder by its FolderId. Here only a request for the single distinguished folder
        // contacts succeeds, and anything else gives one ErrorFolderNotFound.
        if (ids != listOf("contacts")) return error("GetFolder", "ErrorFolderNotFound")
        return response("GetFolder", """
            <m:Folders><t:ContactsFolder>
              <t:FolderId Id="$CONTACTS_FOLDER" ChangeKey="AQAAAA=="/>
              <t:FolderClass>IPF.Contact</t:FolderClass>
              <t:DisplayName>Contacts</t:DisplayName>
              <t:TotalCount>${contacts.size}</t:TotalCount>
              <t:ChildFolderCount>0</t:ChildFolderCount>
            </t:ContactsFolder></m:Folders>""")
    }

    /** The contacts of the contacts folder that hold the restriction's text in the property it names. */
    private fun findItem(request: Element): String {
        // A FolderId is refused here, even the one that GetFolder returns, where real EWS accepts
        // it.
        if (request.descendants("DistinguishedFolderId").map { it.getAttribute("Id") } != listOf("contacts")) {
            return error("FindItem", "ErrorFolderNotFound")
        }
        val contains = request.descendants("Contains").firstOrNull()
        val found = if (contains == null) contacts.toList() else {
            val field = contains.descendants("FieldURI").firstOrNull()?.getAttribute("FieldURI")
            val text = contains.descendants("Constant").firstOrNull()?.getAttribute("Value").orEmpty()
            val ignoreCase = contains.getAttribute("ContainmentComparison").startsWith("Ignore")
            // Only ContainmentComparison is read. ContainmentMode is ignored, so every restriction
            // matches as a substring, where real EWS also honours FullString and Prefixed.
            contacts.filter { it.field(field)?.contains(text, ignoreCase) == true }
        }
        // Paging is ignored: every match is returned with IncludesLastItemInRange true, where real
        // EWS limits the items to the view's MaxEntriesReturned.
        return response("FindItem", """
            <m:RootFolder TotalItemsInView="${found.size}" IncludesLastItemInRange="true">
              <t:Items>${found.joinToString("") { it.xml() }}</t:Items>
            </m:RootFolder>""")
    }

    /**
     * The directory's entries whose name, a word of it or e-mail address starts with the entry
     * (ambiguous name resolution), each with its contact details when they are asked for.
     */
    private fun resolveNames(request: Element): String {
        val entry = request.descendants("UnresolvedEntry").firstOrNull()?.textContent.orEmpty().trim()
        val full = request.getAttribute("ReturnFullContactData") == "true"
        // Only the directory is searched and SearchScope is ignored, where real EWS by default
        // also resolves names against the user's contacts.
        val found = directory.filter { c ->
            entry.isNotEmpty() && (listOf(c.displayName, c.email.orEmpty()) + c.displayName.split(' '))
                .any { it.startsWith(entry, ignoreCase = true) }
        }
        if (found.isEmpty()) return error("ResolveNames", "ErrorNameResolutionNoResults")
        return response("ResolveNames", """
            <m:ResolutionSet TotalItemsInView="${found.size}" IncludesLastItemInRange="true">${found.joinToString("") { c ->
                """<t:Resolution><t:Mailbox><t:Name>${c.displayName.esc()}</t:Name><t:EmailAddress>${c.email.orEmpty().esc()}</t:EmailAddress>""" +
                    """<t:RoutingType>SMTP</t:RoutingType><t:MailboxType>Mailbox</t:MailboxType></t:Mailbox>""" +
                    (if (full) c.xml(directoryEntry = true) else "") + "</t:Resolution>"
            }}</m:ResolutionSet>""", warning = found.size > 1)
    }

    private fun Contact.field(fieldUri: String?): String? = when (fieldUri) {
        "contacts:DisplayName", "item:DisplayName" -> displayName
        "contacts:GivenName" -> givenName
        "contacts:Surname" -> surname
        "contacts:CompanyName" -> company
        else -> null
    }

    private fun Contact.xml(directoryEntry: Boolean = false) = buildString {
        append("<t:Contact>")
        if (!directoryEntry) append("""<t:ItemId Id="${id.esc()}" ChangeKey="EQAAAA=="/><t:ItemClass>IPM.Contact</t:ItemClass>""")
        append("<t:DisplayName>${displayName.esc()}</t:DisplayName>")
        if (!directoryEntry) append("<t:GivenName>${givenName.esc()}</t:GivenName>")
        company?.let { append("<t:CompanyName>${it.esc()}</t:CompanyName>") }
        email?.let { append("""<t:EmailAddresses><t:Entry Key="EmailAddress1">${it.esc()}</t:Entry></t:EmailAddresses>""") }
        val phones = listOfNotNull(businessPhone?.let { "BusinessPhone" to it }, mobilePhone?.let { "MobilePhone" to it })
        if (phones.isNotEmpty()) {
            append("<t:PhoneNumbers>")
            phones.forEach { (key, number) -> append("""<t:Entry Key="$key">${number.esc()}</t:Entry>""") }
            append("</t:PhoneNumbers>")
        }
        if (directoryEntry) {
            append("<t:ContactSource>ActiveDirectory</t:ContactSource>")
            append("<t:GivenName>${givenName.esc()}</t:GivenName><t:Surname>${surname.esc()}</t:Surname>")
        } else {
            append("<t:Surname>${surname.esc()}</t:Surname>")
        }
        append("</t:Contact>")
    }

    private fun JsonObject.toContact() = Contact(
        id = this["userId"].asString, displayName = this["displayName"].asString, givenName = this["firstName"].asString,
        surname = this["lastName"].asString, email = this["emailAddress"]?.asString, businessPhone = this["phoneNumber"]?.asString,
    )

    private fun response(operation: String, content: String, warning: Boolean = false) = envelope("""
        <m:${operation}Response><m:ResponseMessages>
          <m:${operation}ResponseMessage ResponseClass="${if (warning) "Warning" else "Success"}">
            ${if (warning) "<m:MessageText>Multiple results were found.</m:MessageText>" else ""}
            <m:ResponseCode>${if (warning) "ErrorNameResolutionMultipleResults" else "NoError"}</m:ResponseCode>
            $content
          </m:${operation}ResponseMessage>
        </m:ResponseMessages></m:${operation}Response>""")

    private fun error(operation: String, code: String) = envelope("""
        <m:${operation}Response><m:ResponseMessages>
          <m:${operation}ResponseMessage ResponseClass="Error">
            <m:MessageText>$code</m:MessageText><m:ResponseCode>$code</m:ResponseCode><m:DescriptiveLinkKey>0</m:DescriptiveLinkKey>
          </m:${operation}ResponseMessage>
        </m:ResponseMessages></m:${operation}Response>""")

    private fun envelope(body: String) = """<?xml version="1.0" encoding="utf-8"?>
        <s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/">
          <s:Header><h:ServerVersionInfo MajorVersion="14" MinorVersion="3" MajorBuildNumber="123" MinorBuildNumber="4"
            Version="Exchange2010_SP2" xmlns:h="$TYPES" xmlns="$TYPES"/></s:Header>
          <s:Body xmlns:m="$MESSAGES" xmlns:t="$TYPES">$body</s:Body>
        </s:Envelope>""".trimIndent()

    private fun HttpExchange.soap(body: String) {
        val bytes = body.toByteArray()
        responseHeaders.add("Content-Type", "text/xml; charset=utf-8")
        sendResponseHeaders(200, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
        close()
    }

    private fun Element.children() = (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()
    private fun Element.child(name: String) = children().firstOrNull { it.localName == name }
    private fun Element.descendants(name: String): List<Element> =
        getElementsByTagNameNS("*", name).let { list -> (0 until list.length).map { list.item(it) as Element } }

    private fun String.esc() = replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    override fun close() = http.stop(0)

    private companion object {
        const val TYPES = "http://schemas.microsoft.com/exchange/services/2006/types"
        const val MESSAGES = "http://schemas.microsoft.com/exchange/services/2006/messages"
        const val CONTACTS_FOLDER = "AAMkAGNvbnRhY3Rz"

        fun basic(user: String, password: String) = "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray())
    }
}
