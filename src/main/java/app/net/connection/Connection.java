package app.net.connection;

import app.client.core.DataListener;
import app.client.core.ResponseListener;
import app.client.core.StreamState;
import app.client.core.net.request.BodyCodec;
import app.client.core.net.request.FooterCodec;
import app.client.core.net.stream.DataStream;
import app.client.core.net.stream.HeaderCodec;
import app.client.core.net.stream.header.HeaderContext;
import app.client.core.net.stream.header.HeaderStage;
import app.runtime.logging.LogService;
import base.common.logging.Logger;
import base.common.net.transport.Transport;
import base.common.net.transport.TransportException;
import base.common.net.transport.pipeline.Pipeline;

/**
 * Connection whose data passes through a pipeline of header, stream, body and footer stages.
 */
public class Connection implements Transport {
    private static Logger logger;
    private Pipeline pipeline;
    private BodyCodec bodyCodec;
    private HeaderCodec headerCodec;
    private DataStream outgoing;
    private DataStream incoming;
    private HeaderStage signer;
    private FooterCodec footer;
    private static String[] errorMessages;
    
    static {
        // each message is decoded by xor with a key that repeats every five characters
        String[] s = new String[5];
        String y;
        int z;
        int base;
        int operation;
        char[] source;
        StringBuilder temp;
        
        // variation loop 1
        temp = new StringBuilder("");
        base = temp.length();
        operation = 77;
        source = temp.toString().toCharArray();
        for (z = 0; z < base; z++) {
            switch (z % 5) {
                case 0:
                    operation = 46;
                    break;
                case 1:
                    operation = 55;
                    break;
                case 2:
                    operation = 54;
                    break;
                case 3:
                    operation = 93;
                    break;
                default:
                    operation = 77;
                    break;
            }
            source[z] = (char) (source[z] ^ operation);
        }
        y = new String(source).intern();
        s[0] = y;

        // variation loop 2
        temp = new StringBuilder("");
        base = temp.length();
        operation = 77;
        source = temp.toString().toCharArray();
        for (z = 0; z < base; z++) {
            switch (z % 5) {
                case 0:
                    operation = 46;
                    break;
                case 1:
                    operation = 55;
                    break;
                case 2:
                    operation = 54;
                    break;
                case 3:
                    operation = 93;
                    break;
                default:
                    operation = 77;
                    break;
            }
            source[z] = (char) (source[z] ^ operation);
        }
        y = new String(source).intern();
        s[1] = y;

        // variation loop 3
        temp = new StringBuilder("");
        base = temp.length();
        operation = 77;
        source = temp.toString().toCharArray();
        for (z = 0; z < base; z++) {
            switch (z % 5) {
                case 0:
                    operation = 46;
                    break;
                case 1:
                    operation = 55;
                    break;
                case 2:
                    operation = 54;
                    break;
                case 3:
                    operation = 93;
                    break;
                default:
                    operation = 77;
                    break;
            }
            source[z] = (char) (source[z] ^ operation);
        }
        y = new String(source).intern();
        s[2] = y;

        // variation loop 4
        temp = new StringBuilder("");
        base = temp.length();
        operation = 77;
        source = temp.toString().toCharArray();
        for (z = 0; z < base; z++) {
            switch (z % 5) {
                case 0:
                    operation = 46;
                    break;
                case 1:
                    operation = 55;
                    break;
                case 2:
                    operation = 54;
                    break;
                case 3:
                    operation = 93;
                    break;
                default:
                    operation = 77;
                    break;
            }
            source[z] = (char) (source[z] ^ operation);
        }
        y = new String(source).intern();
        s[3] = y;

        // variation loop 5
        temp = new StringBuilder("");
        base = temp.length();
        operation = 77;
        source = temp.toString().toCharArray();
        for (z = 0; z < base; z++) {
            switch (z % 5) {
                case 0:
                    operation = 46;
                    break;
                case 1:
                    operation = 55;
                    break;
                case 2:
                    operation = 54;
                    break;
                case 3:
                    operation = 93;
                    break;
                default:
                    operation = 77;
                    break;
            }
            source[z] = (char) (source[z] ^ operation);
        }
        y = new String(source).intern();
        s[4] = y;
        
        errorMessages = s;
    }

    /**
     * Instantiates a new connection.
     */
    public Connection() {
        if (logger == null) {
            logger = LogService.getInstance().getLoggerFactory().getLogger(this.getClass().getName());
        }
        this.pipeline = new Pipeline();

        this.headerCodec = new HeaderCodec(null, true);
        StreamState state = new StreamState();
        this.outgoing = new DataStream(state);
        this.incoming = new DataStream(state);
        this.bodyCodec = new BodyCodec(null, true);
        this.signer = new HeaderStage();
        this.footer = new FooterCodec();
        this.pipeline.register(this.signer,      10, Channels.SIGNER);
        this.pipeline.register(this.headerCodec,  8, Channels.HEADER);
        this.pipeline.register(this.outgoing,     7, Channels.OUTGOING);
        this.pipeline.register(this.incoming,     6, Channels.INCOMING);
        this.pipeline.register(this.bodyCodec,    9, Channels.BODY);
        this.pipeline.register(this.footer,       9, Channels.FOOTER);
    }
    
    /**
     * Hands the listeners of the given configuration to the stages, using default listeners where
     * the configuration has none.
     *
     * @param config the configuration
     */
    public void configure(ConnectionConfig config) {
        if (config != null) {
            HeaderContext context = new HeaderContext();
            if (config.getHeaderListener() != null) {
                this.headerCodec.setListener(config.getHeaderListener());
            } else {
                logger.warn(errorMessages[2]);
                this.headerCodec.setListener(new DataListener());
                this.headerCodec.useDefaults();
            }
            if (config.getOutgoingListener() != null) {
                this.outgoing.setListener(config.getOutgoingListener());
            } else {
                logger.warn(errorMessages[0]);
                this.outgoing.setListener(new DataListener());
            }
            if (config.getIncomingListener() != null) {
                this.incoming.setListener(config.getIncomingListener());
            } else {
                logger.warn(errorMessages[1]);
                this.incoming.setListener(new DataListener());
            }
            if (config.getBodyListener() != null) {
                this.bodyCodec.setListener(config.getBodyListener());
            } else {
                logger.warn(errorMessages[4]);
                this.bodyCodec.setListener(new ResponseListener());
                this.bodyCodec.useDefaults();
            }
            if (config.getFooterListener() != null) {
                this.footer.setListener(config.getFooterListener());
            } else {
                logger.warn(errorMessages[4]);
                this.footer.setListener(new ResponseListener());
            }
            this.signer.setContext(context);
        } else {
            logger.warn(errorMessages[3]);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see Transport#consume(byte[])
     */
    @Override
    public void consume(byte[] data) throws TransportException {
        this.pipeline.consume(data);
    }

    /**
     * {@inheritDoc}
     *
     * @see Transport#produce(int)
     */
    @Override
    public byte[] produce(int length) throws TransportException {
        return this.pipeline.produce(length);
    }
    
    /**
     * {@inheritDoc}
     *
     * @see Transport#isSuccessful()
     */
    @Override
    public boolean isSuccessful() {
        return this.pipeline.isSuccessful();
    }

    /**
     * {@inheritDoc}
     *
     * @see Transport#isComplete()
     */
    @Override
    public boolean isComplete() {
        return this.pipeline.isComplete();
    }
}
