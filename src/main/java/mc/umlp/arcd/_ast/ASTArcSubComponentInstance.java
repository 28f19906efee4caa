/*
 * A named instance of a subcomponent with the connectors written at it, kept in the order given.
 */
package mc.umlp.arcd._ast;

import mc.ast.ASTList;
import mc.ast.ASTNode;

public class ASTArcSubComponentInstance extends ASTNode {

    private final String name;
    /**
     * Each connector reaches this instance back by casting its parent in getSubComponentInstance.
     */
    private final ASTList<ASTArcSimpleConnector> connectors = new ASTList<>(this);

    public ASTArcSubComponentInstance(String name, ASTArcSimpleConnector... connectors) {
        this.name = name;
        for (ASTArcSimpleConnector connector : connectors) {
            this.connectors.add(connector);
        }
    }

    public String getName() {
        return name;
    }

    public ASTList<ASTArcSimpleConnector> getConnectors() {
        return connectors;
    }
}
