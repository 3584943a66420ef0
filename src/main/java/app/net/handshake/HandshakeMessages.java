package app.net.handshake;

/**
 * The fixed messages of the handshake.
 */
public final class HandshakeMessages {

    /** The bytes that open a handshake. */
    public static final byte[] INITIAL = {0x48, 0x53, 0x01, 0x00};

    private HandshakeMessages() {
    }
}
