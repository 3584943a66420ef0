// Stand-in for the handshake's server, which can't be had: its side of the conversation, every answer
// computed from what it received.
package stub;

import app.client.core.net.crypto.SessionCipher;
import app.net.handshake.HandshakeMessages;
import app.net.handshake.KeyDerivation;
import base.common.crypto.CryptoException;
import base.common.net.transport.ProtocolStep;
import base.common.net.transport.TransportException;
import base.common.net.transport.auth.AuthState;
import base.common.net.transport.exchange.KeyExchange;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The server's side of the handshake, given the iv and the token it accepts.
 */
public class HandshakeServer extends ProtocolStep {
    private final byte[] iv;
    private final byte[] authToken;
    private int round;
    private KeyExchange exchange;
    private byte[] key;
    private byte[] challenge;
    private byte[] result;
    private SessionCipher cipher;

    public HandshakeServer(byte[] iv, byte[] authToken) {
        this.iv = iv;
        this.authToken = authToken;
    }

    public byte[] getResult() {
        return this.result;
    }

    @Override
    protected int process() throws TransportException {
        byte[] message = readInput();
        try {
            switch (this.round++) {
            case 0:
                // the opening bytes, then the client's public key
                this.exchange = new KeyExchange();
                this.exchange.consume(Arrays.copyOfRange(message, HandshakeMessages.INITIAL.length, message.length));
                send(this.exchange.produce(this.exchange.getPendingLength()));
                break;
            case 1:
                this.key = new SessionCipher(this.exchange.getSharedSecret()).decrypt(message);
                this.result = new KeyDerivation().derive(this.key, this.iv, this.exchange.getSharedSecret());
                this.cipher = new SessionCipher(this.result);
                this.challenge = new byte[16];
                new SecureRandom().nextBytes(this.challenge);
                send(this.cipher.encrypt(this.challenge));
                break;
            default:
                AuthState expected = new AuthState();
                expected.init(this.key, this.iv, this.authToken);
                boolean accepted = Arrays.equals(expected.respond(this.challenge), this.cipher.decrypt(message));
                send(this.cipher.encrypt(new byte[] {(byte) (accepted ? 1 : 0)}));
                setFinished(true);
                setSuccessful(accepted);
            }
        } catch (CryptoException e) {
            throw new TransportException(e.toString(), e);
        }
        return 0;
    }
}
