/*
 * Lets any body element find its component by walking parent links upward to the nearest
 * ASTArcComponent, returning null if there is none.
 */
package mc.umlp.arcd._ast;

import mc.ast.ASTNode;

/**
 * An element of a component's body.
 */
public abstract class ASTArcElement extends ASTNode {

    /** The component whose body holds this element. */
    public ASTArcComponent getMainParent() {
        ASTNode node = get_Parent();
        while (node != null && !(node instanceof ASTArcComponent)) {
            node = node.get_Parent();
        }
        return (ASTArcComponent) node;
    }
}
