// Stand-in, not part of the app: a DNS server on this machine that answers TXT queries for every
// name in one zone with the records a test publishes there. It listens on port 53, the port the
// app's resolver asks, of a loopback address of its own (127.0.53.53), so it meets no resolver
// that the machine runs.
package standin

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import org.xbill.DNS.DClass
import org.xbill.DNS.Flags
import org.xbill.DNS.Message
import org.xbill.DNS.Name
import org.xbill.DNS.Rcode
import org.xbill.DNS.Section
import org.xbill.DNS.TXTRecord
import org.xbill.DNS.Type

class StandInDnsServer(zone: String) : AutoCloseable {

    private val zone = Name.fromString(zone, Name.root)
    private val socket = DatagramSocket(InetSocketAddress(InetAddress.getByName("127.0.53.53"), 53))

    /** The TXT strings of every name in the zone. */
    @Volatile var txtRecords: List<String> = emptyList()

    val address: String get() = socket.localAddress.hostAddress

    init {
        Thread({
            val buffer = ByteArray(512)
            while (!socket.isClosed) {
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    socket.receive(packet)
                } catch (e: Exception) {
                    break
                }
                val reply = answer(Message(packet.data.copyOf(packet.length))).toWire()
                socket.send(DatagramPacket(reply, reply.size, packet.socketAddress))
            }
        }, "StandInDnsServer").apply { isDaemon = true }.start()
    }

    private fun answer(query: Message): Message {
        val question = query.question
        val response = Message(query.header.id)
        response.header.setFlag(Flags.QR.toInt())
        response.header.setFlag(Flags.AA.toInt())
        response.addRecord(question, Section.QUESTION)
        if (!question.name.subdomain(zone)) {
            response.header.rcode = Rcode.REFUSED
        } else if (question.type == Type.TXT) {
            // Other types get an empty answer with no SOA record, which an authoritative server
            // adds. A reply over 512 bytes is sent whole, where a real server would truncate it
            // and set the TC flag.
            txtRecords.forEach { response.addRecord(TXTRecord(question.name, DClass.IN, 60, it), Section.ANSWER) }
        }
        return response
    }

    override fun close() = socket.close()
}
