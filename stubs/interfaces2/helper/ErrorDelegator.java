// Stand-in for the language framework's error delegator: logs the messages of the current
// resource and keeps them.
package interfaces2.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import mc.MCG;
import mc.ast.SourcePosition;

public class ErrorDelegator {

    private final List<String> messages = new ArrayList<>();

    public void addErrorToCurrentResource(String message) {
        report(Level.SEVERE, "error: " + message);
    }

    public void addWarningToCurrentResource(String message) {
        report(Level.WARNING, "warning: " + message);
    }

    public void addFatalErrorToCurrentResource(String message, SourcePosition position) {
        report(Level.SEVERE, "fatal error at " + position + ": " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    private void report(Level level, String message) {
        messages.add(message);
        MCG.getLogger().log(level, message);
    }
}
