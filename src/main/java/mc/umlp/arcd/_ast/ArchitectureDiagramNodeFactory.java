/*
 * A static-only factory for connector nodes; the private constructor blocks instances.
 */
package mc.umlp.arcd._ast;

public final class ArchitectureDiagramNodeFactory {

    private ArchitectureDiagramNodeFactory() {
    }

    public static ASTArcConnector createASTArcConnector() {
        return new ASTArcConnector();
    }
}
