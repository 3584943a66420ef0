/*
 * Holds the process's single LoggerFactory behind an eagerly created instance. The listeners and
 * SessionManager get their loggers through it.
 */
package app.runtime.logging;

import base.common.logging.LoggerFactory;

/**
 * The process's one logging service.
 */
public class LogService {
    private static final LogService instance = new LogService();
    private final LoggerFactory loggerFactory = new LoggerFactory();

    private LogService() {
    }

    public static LogService getInstance() {
        return instance;
    }

    public LoggerFactory getLoggerFactory() {
        return this.loggerFactory;
    }
}
