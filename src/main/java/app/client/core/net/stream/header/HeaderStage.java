/*
 * Prefixes each payload with a PacketHeader, sending the header and then the payload. The header's
 * id comes from the context's counter and its size is the payload's length. After each payload the
 * stage is marked finished and successful.
 */
package app.client.core.net.stream.header;

import app.net.header.PacketHeader;
import base.common.net.transport.ProtocolStep;
import base.common.net.transport.TransportException;

/**
 * The signer: hands each payload on under a new packet header numbered by its context.
 */
public class HeaderStage extends ProtocolStep {
    /**
     * Its own context numbers from 1; setContext lets stages share one counter.
     */
    private HeaderContext context = new HeaderContext();

    public void setContext(HeaderContext context) {
        this.context = context;
    }

    @Override
    protected int process() throws TransportException {
        byte[] payload = readInput();
        PacketHeader header = new PacketHeader();
        header.setId(this.context.nextId());
        header.setSize(payload.length);
        send(header.toBytes());
        send(payload);
        setFinished(true);
        setSuccessful(true);
        return payload.length;
    }
}
