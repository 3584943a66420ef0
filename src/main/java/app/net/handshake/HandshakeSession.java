package app.net.handshake;

import app.client.core.net.crypto.SessionCipher;
import app.runtime.logging.LogService;
import base.common.crypto.Cipher;
import base.common.crypto.CryptoException;
import base.common.logging.Logger;
import base.common.net.transport.CipherChannel;
import base.common.net.transport.ProtocolStep;
import base.common.net.transport.TransportException;
import base.common.net.transport.auth.AuthState;
import base.common.net.transport.exchange.KeyExchange;

/**
 * Runs the client side of the handshake as a state machine: a key exchange, sending the encrypted key and
 * then authenticating over a channel encrypted with the derived result.
 * 
 */
public class HandshakeSession extends ProtocolStep {
    
    private static Logger logger;
    private int state;
    private KeyExchange keyExchange;
    private AuthState authState;
    private CipherChannel channel;
    private Cipher cipher;
    private byte[] key;
    private byte[] iv;
    private HandshakeConfig config;
    private boolean resumed;
    private byte[] result;
    private boolean active = true;
    private static String[] errorMessages;
    
    static {
        // each message is decoded by xor with a key that repeats every five characters
        String[] s = new String[3];
        String y;
        int z;
        int base;
        int operation;
        char[] source;
        StringBuilder temp;
        
        // variation loop 1
        temp = new StringBuilder("");
        base = temp.length();
        operation = 96;
        source = temp.toString().toCharArray();
        for (z = 0; z < base; z++) {
            switch (z % 5) {
                case 0:
                    operation = 115;
                    break;
                case 1:
                    operation = 99;
                    break;
                case 2:
                    operation = 27;
                    break;
                case 3:
                    operation = 66;
                    break;
                default:
                    operation = 96;
                    break;
            }
            source[z] = (char) (source[z] ^ operation);
        }
        y = new String(source).intern();
        s[0] = y;

        // variation loop 2
        temp = new StringBuilder("");
        base = temp.length();
        operation = 96;
        source = temp.toString().toCharArray();
        for (z = 0; z < base; z++) {
            switch (z % 5) {
                case 0:
                    operation = 115;
                    break;
                case 1:
                    operation = 99;
                    break;
                case 2:
                    operation = 27;
                    break;
                case 3:
                    operation = 66;
                    break;
                default:
                    operation = 96;
                    break;
            }
            source[z] = (char) (source[z] ^ operation);
        }
        y = new String(source).intern();
        s[1] = y;

        // variation loop 3
        temp = new StringBuilder("");
        base = temp.length();
        operation = 96;
        source = temp.toString().toCharArray();
        for (z = 0; z < base; z++) {
            switch (z % 5) {
                case 0:
                    operation = 115;
                    break;
                case 1:
                    operation = 99;
                    break;
                case 2:
                    operation = 27;
                    break;
                case 3:
                    operation = 66;
                    break;
                default:
                    operation = 96;
                    break;
            }
            source[z] = (char) (source[z] ^ operation);
        }
        y = new String(source).intern();
        s[2] = y;
        
        errorMessages = s;
    }

    /**
     * Instantiates a new handshake session.
     */
    public HandshakeSession() {
        if (logger == null) {
            logger = LogService.getInstance().getLoggerFactory().getLogger(this.getClass().getName());
        }
        this.state = 1;
        this.authState = new AuthState();
    }

    /**
     * Configures the handshake
     * 
     * @param config The configuration
     */
    public void configure(HandshakeConfig config) {
        this.config = config;
        this.key = this.config.getKey();
        this.iv = this.config.getIv();
        this.authState.init(this.key, this.iv, this.config.getAuthToken());
    }

    /**
     * Gets the result from a completed handshake
     * 
     * @return The result from a completed handshake
     */
    public byte[] getResult() {
        return this.result;
    }

    /**
     * {@inheritDoc}
     *
     * @see ProtocolStep#process()
     */
    @Override
    protected int process() throws TransportException {
        advance(0);
        return 0;
    }
    
    /**
     * Advances the handshake state machine as far as the available data allows; the states fall
     * through into each other.
     */
    public synchronized void advance(int padding) throws TransportException {
        switch (this.state) {
        case 1:
            // sends the initial handshake message
            super.send(HandshakeMessages.INITIAL);
            this.state = 2;
        case 2:
            this.keyExchange = new KeyExchange();

            this.state = 3;
        case 3:
            if (!this.keyExchange.isComplete()) {
                if (this.hasInput()) {
                    this.keyExchange.consume(super.readInput());
                }
                byte[] request = this.keyExchange.produce(this.keyExchange.getPendingLength());
                if (request.length > 0) {
                    super.send(request);
                    super.flush();
                }
            }
            if (this.keyExchange.isComplete()) {
                if (this.keyExchange.isSuccessful()) {
                    this.state = 4;
                } else {
                    logger.warn(errorMessages[2]);
                    super.setFinished(true);
                    super.setSuccessful(false);
                    this.state = 9;
                    break;
                }
            } else {
                break;
            }
        case 4:
            if (this.key == null) {
                break;
            } else {
                try {
                    super.send(new SessionCipher(this.keyExchange.getSharedSecret()).encrypt(this.key));
                    super.flush();
                    this.state = 5;
                } catch (CryptoException e) {
                    super.setFinished(true);
                    super.setSuccessful(false);
                    this.state = 9;
                    throw new TransportException(e.toString(), e);
                }
            }
        case 5:
            // derives the result from key, iv and the shared secret and encrypts the channel with it
            this.result = new KeyDerivation().derive(this.key, this.iv, this.keyExchange.getSharedSecret());
            this.cipher = new SessionCipher(this.result);
            this.channel = new CipherChannel(authState, cipher);
            this.resumed = false;
            this.state = 6;
        case 6:
            if (!this.channel.isComplete()) {
                if (super.available() > 0) {
                    byte[] block = super.read(super.available());
                    try {
                        this.channel.consume(block);
                    } catch (TransportException e) {
                        super.setFinished(true);
                        super.setSuccessful(false);
                        this.state = 9;
                        break;
                    }
                }
                byte[] response = this.channel.produce(this.channel.getPendingLength());
                if (response.length > 0) {
                    super.send(response);
                }
            }
            if (this.channel.isComplete()) {
                if (this.authState.isAuthenticated()) {
                    logger.info(errorMessages[1]);
                    super.setFinished(true);
                    super.setSuccessful(true);
                    this.state = 9;
                } else {
                    logger.warn(errorMessages[0]);
                    super.setFinished(true);
                    super.setSuccessful(false);
                    this.state = 9;
                }
            }
            break;
        default:
            break;
        }
    }
}
