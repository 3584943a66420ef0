/*
 * Holds the key, iv and authentication token a HandshakeSession is configured with. The arrays are
 * kept as passed, so later changes by the caller show through.
 */
package app.net.handshake;

/**
 * The key, iv and authentication token a handshake runs with.
 */
public class HandshakeConfig {
    private final byte[] key;
    private final byte[] iv;
    private final byte[] authToken;

    public HandshakeConfig(byte[] key, byte[] iv, byte[] authToken) {
        this.key = key;
        this.iv = iv;
        this.authToken = authToken;
    }

    public byte[] getKey() {
        return this.key;
    }

    public byte[] getIv() {
        return this.iv;
    }

    public byte[] getAuthToken() {
        return this.authToken;
    }
}
