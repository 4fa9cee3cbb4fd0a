/*
 * Packet subtype that carries its payload in a mutable byte array.
 */
package unnamed;

public final class BufferedPacket extends Packet {
    public byte[] bytes;

    public BufferedPacket(boolean z, PacketKind kind) {
        super(z, kind);
    }
}
