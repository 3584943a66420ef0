// Stand-in for the maker's common library (base.common), which can't be had.
package base.common.net.transport;

import base.common.crypto.Cipher;
import base.common.crypto.CryptoException;
import base.common.net.transport.auth.AuthState;

/**
 * Decrypts each message, hands it to the AuthState and encrypts its answer; complete once the verdict is in.
 */
public class CipherChannel extends ProtocolStep {
    private final AuthState auth;
    private final Cipher cipher;

    public CipherChannel(AuthState auth, Cipher cipher) {
        this.auth = auth;
        this.cipher = cipher;
    }

    @Override
    protected int process() throws TransportException {
        try {
            byte[] answer = this.auth.respond(this.cipher.decrypt(readInput()));
            if (answer.length > 0) {
                send(this.cipher.encrypt(answer));
            }
        } catch (CryptoException e) {
            throw new TransportException(e.toString(), e);
        }
        setFinished(this.auth.isComplete());
        setSuccessful(this.auth.isAuthenticated());
        return 0;
    }
}
