package app.net.handshake;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives the handshake's result from the key, the iv and the shared secret.
 */
public class KeyDerivation {

    /**
     * Derives the result: SHA-256 over key, iv and secret.
     *
     * @param key the key
     * @param iv the iv
     * @param secret the shared secret
     * @return the 32 bytes of the result
     */
    public byte[] derive(byte[] key, byte[] iv, byte[] secret) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(key);
            digest.update(iv);
            return digest.digest(secret);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
