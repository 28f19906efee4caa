// Stand-in for the language framework's global access point; only its logger is used.
package mc;

import java.util.logging.Logger;

public final class MCG {

    private static final Logger LOGGER = Logger.getLogger("mc");

    private MCG() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
