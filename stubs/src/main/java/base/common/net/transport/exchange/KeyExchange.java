// Stand-in for the maker's common library (base.common), which can't be had: X25519 through the JDK.
package base.common.net.transport.exchange;

import base.common.net.transport.ProtocolStep;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.X509EncodedKeySpec;
import javax.crypto.KeyAgreement;

/**
 * An X25519 key exchange: its public key is pending from construction; consuming the peer's public key
 * gives the shared secret and completes it, unsuccessfully when that key does not decode.
 */
public class KeyExchange extends ProtocolStep {
    private static final String ALGORITHM = "X25519";
    private final KeyPair keys;
    private byte[] sharedSecret;

    public KeyExchange() {
        try {
            this.keys = KeyPairGenerator.getInstance(ALGORITHM).generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        send(this.keys.getPublic().getEncoded());
        flush();
    }

    public byte[] getSharedSecret() {
        return this.sharedSecret;
    }

    @Override
    protected int process() {
        try {
            KeyAgreement agreement = KeyAgreement.getInstance(ALGORITHM);
            agreement.init(this.keys.getPrivate());
            agreement.doPhase(KeyFactory.getInstance(ALGORITHM).generatePublic(new X509EncodedKeySpec(readInput())), true);
            this.sharedSecret = agreement.generateSecret();
            setSuccessful(true);
        } catch (GeneralSecurityException e) {
            setSuccessful(false);
        }
        setFinished(true);
        return 0;
    }
}
