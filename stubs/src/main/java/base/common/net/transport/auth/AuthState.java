// Stand-in for the maker's common library (base.common), which can't be had.
package base.common.net.transport.auth;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The client's part of the authentication: answers the server's challenge with SHA-256 over key, iv, token
 * and challenge, then reads the server's verdict.
 */
public class AuthState {
    private byte[] key;
    private byte[] iv;
    private byte[] authToken;
    private boolean challenged;
    private boolean complete;
    private boolean authenticated;

    public void init(byte[] key, byte[] iv, byte[] authToken) {
        this.key = key;
        this.iv = iv;
        this.authToken = authToken;
    }

    /**
     * Takes the server's next message: the challenge, then the verdict.
     *
     * @param message the message
     * @return the answer, empty for the verdict
     */
    public byte[] respond(byte[] message) {
        if (!this.challenged) {
            this.challenged = true;
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                for (byte[] part : new byte[][] {this.key, this.iv, this.authToken, message}) {
                    digest.update(part);
                }
                return digest.digest();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        this.complete = true;
        this.authenticated = message.length == 1 && message[0] == 1;
        return new byte[0];
    }

    public boolean isComplete() {
        return this.complete;
    }

    public boolean isAuthenticated() {
        return this.authenticated;
    }
}
