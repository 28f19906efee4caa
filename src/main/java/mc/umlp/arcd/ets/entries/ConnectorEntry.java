/*
 * A mutable source and target pair; the no-argument constructor leaves both null for the setters
 * to fill.
 */
package mc.umlp.arcd.ets.entries;

/**
 * A connector from "sub.out", or "in" for a port of the component itself, to one target.
 */
public class ConnectorEntry {

    private String source;
    /**
     * ComponentEntry.getConnector calls equals on this, so it must not stay null once the
     * connector is stored.
     */
    private String target;

    public ConnectorEntry() {
    }

    public ConnectorEntry(String source, String target) {
        this.source = source;
        this.target = target;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
