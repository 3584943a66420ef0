package app.client.core;

import app.runtime.logging.LogService;
import base.common.logging.Logger;

/**
 * Is handed data; this default one logs its byte count.
 */
public class DataListener {
    private static final Logger logger = LogService.getInstance().getLoggerFactory().getLogger(DataListener.class.getName());

    public void onData(byte[] data) {
        logger.info(data.length + " bytes");
    }
}
