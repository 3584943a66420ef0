/*
 * Counts session errors in one process-wide instance and logs a warning with the running count on
 * each error. Both methods synchronize on that instance, so concurrent increments are not lost.
 */
package app.client.core.control;

import app.runtime.logging.LogService;
import base.common.logging.Logger;

/**
 * Keeps the count of the session's errors.
 */
public class SessionManager {
    private static final Logger logger = LogService.getInstance().getLoggerFactory().getLogger(SessionManager.class.getName());
    private static final SessionManager instance = new SessionManager();
    /**
     * Never reset here, so PacketTest compares against a snapshot rather than an absolute count.
     */
    private int errors;

    public static SessionManager getInstance() {
        return instance;
    }

    public synchronized void onError() {
        this.errors++;
        logger.warn("session error " + this.errors);
    }

    public synchronized int getErrorCount() {
        return this.errors;
    }
}
