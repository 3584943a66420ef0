// Stand-in for the maker's common library (base.common), which can't be had.
package base.common.net.transport.packet;

import base.common.net.transport.TransportException;

/**
 * A packet that is written to and read from its wire bytes.
 */
public interface Packet {

    byte[] toBytes() throws TransportException;

    void fromBytes(byte[] data) throws TransportException;

    int getLength();
}
