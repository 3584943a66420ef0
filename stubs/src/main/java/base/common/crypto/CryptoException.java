// Stand-in for the maker's common library (base.common), which can't be had.
package base.common.crypto;

/**
 * Thrown when a message can't be encrypted or decrypted.
 */
public class CryptoException extends Exception {

    public CryptoException(Throwable cause) {
        super(cause);
    }
}
