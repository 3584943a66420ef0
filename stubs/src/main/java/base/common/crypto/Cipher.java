// Stand-in for the maker's common library (base.common), which can't be had.
package base.common.crypto;

/**
 * Encrypts and decrypts whole messages.
 */
public interface Cipher {

    byte[] encrypt(byte[] data) throws CryptoException;

    byte[] decrypt(byte[] data) throws CryptoException;
}
