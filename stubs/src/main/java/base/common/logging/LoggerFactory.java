// Stand-in for the maker's common library (base.common), which can't be had.
package base.common.logging;

/**
 * Gives loggers by name.
 */
public class LoggerFactory {

    public Logger getLogger(String name) {
        return new Logger(name);
    }
}
