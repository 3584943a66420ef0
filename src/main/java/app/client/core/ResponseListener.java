package app.client.core;

import app.runtime.logging.LogService;
import base.common.logging.Logger;

/**
 * Is handed the responses; this default one logs their status.
 */
public class ResponseListener {
    private static final Logger logger = LogService.getInstance().getLoggerFactory().getLogger(ResponseListener.class.getName());

    public void onResponse(Message response) {
        logger.info("response status " + response.getStatus());
    }
}
