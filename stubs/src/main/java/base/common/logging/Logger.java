// Stand-in for the maker's common library (base.common), which can't be had: hands on to java.util.logging.
package base.common.logging;

/**
 * A named logger that hands its messages on to java.util.logging.
 */
public class Logger {
    private final java.util.logging.Logger logger;

    Logger(String name) {
        this.logger = java.util.logging.Logger.getLogger(name);
    }

    public void warn(String message) {
        this.logger.warning(message);
    }

    public void info(String message) {
        this.logger.info(message);
    }
}
