/*
 * A connector nested under a subcomponent instance, which it reaches through its parent.
 */
package mc.umlp.arcd._ast;

/**
 * A connector written at a subcomponent instance; its source is a port of that instance.
 */
public class ASTArcSimpleConnector extends ASTArcConnector {

    public ASTArcSimpleConnector(String source, String... targets) {
        super(source, targets);
    }

    public ASTArcSubComponentInstance getSubComponentInstance() {
        // The cast fails if the parent is not a subcomponent instance.
        return (ASTArcSubComponentInstance) get_Parent();
    }
}
