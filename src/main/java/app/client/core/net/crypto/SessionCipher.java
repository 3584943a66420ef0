/*
 * Implements Cipher with AES in GCM mode. encrypt draws a fresh nonce from a shared SecureRandom,
 * encrypts under it and puts the nonce in front of the result. decrypt splits that nonce back off
 * and decrypts the remainder. Both go through run, which builds a new JCA cipher on each call and
 * wraps any GeneralSecurityException, including a failed tag check, in CryptoException.
 */
package app.client.core.net.crypto;

import app.util.ByteUtils;
import base.common.crypto.Cipher;
import base.common.crypto.CryptoException;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/GCM under the session's 32-byte key, with a random nonce in front of each message.
 */
public class SessionCipher implements Cipher {
    /**
     * The output is 12 nonce bytes, then the ciphertext, then a 16-byte tag, so 5 input bytes
     * become 33.
     */
    private static final int NONCE_LENGTH = 12;
    private static final SecureRandom random = new SecureRandom();
    private final SecretKeySpec key;

    /**
     * Instantiates a new session cipher.
     *
     * @param key the 32 bytes of the key
     */
    public SessionCipher(byte[] key) {
        this.key = new SecretKeySpec(key, "AES");
    }

    @Override
    public byte[] encrypt(byte[] data) throws CryptoException {
        byte[] nonce = new byte[NONCE_LENGTH];
        random.nextBytes(nonce);
        return ByteUtils.concat(nonce, run(javax.crypto.Cipher.ENCRYPT_MODE, nonce, data));
    }

    @Override
    public byte[] decrypt(byte[] data) throws CryptoException {
        // Input shorter than the nonce can't be split, so it fails as a CryptoException instead of
        // an index error from subArray.
        if (data.length < NONCE_LENGTH) {
            throw new CryptoException(new GeneralSecurityException("no nonce"));
        }
        return run(javax.crypto.Cipher.DECRYPT_MODE, ByteUtils.subArray(data, 0, NONCE_LENGTH),
            ByteUtils.subArray(data, NONCE_LENGTH, data.length - NONCE_LENGTH));
    }

    private byte[] run(int mode, byte[] nonce, byte[] data) throws CryptoException {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            // A 128-bit tag: decryption fails unless the last 16 bytes authenticate the rest under
            // this key and nonce.
            cipher.init(mode, this.key, new GCMParameterSpec(128, nonce));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new CryptoException(e);
        }
    }
}
