/*
 * Turns a connector entry back into an AST connector on a component's body.
 */
package mc.umlp.arc.ets.transform.transformators;

import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd._ast.ASTArcConnector;
import mc.umlp.arcd.ets.entries.ConnectorEntry;

public final class AutoConnection {

    private AutoConnection() {
    }

    /** Adds the connector's AST form to the component's body. */
    public static void addConnectorToAST(ASTArcComponent component, ConnectorEntry connector) {
        // Appends to the body only; the component's cached getConnectors() list shows the new
        // connector only after clear().
        component.getBody().getArcElement().add(new ASTArcConnector(connector.getSource(), connector.getTarget()));
    }
}
