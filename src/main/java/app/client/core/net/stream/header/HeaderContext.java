package app.client.core.net.stream.header;

/**
 * Numbers the packets a connection hands off.
 */
public class HeaderContext {
    private int nextId = 1;

    /**
     * Gives the id of the next packet.
     *
     * @return the id
     */
    public synchronized int nextId() {
        return this.nextId++;
    }
}
