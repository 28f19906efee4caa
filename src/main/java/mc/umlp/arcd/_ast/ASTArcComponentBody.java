/*
 * Ordered list of a component body's elements, with ports, subcomponents and connectors mixed in
 * the order the constructor received them.
 */
package mc.umlp.arcd._ast;

import mc.ast.ASTList;
import mc.ast.ASTNode;

public class ASTArcComponentBody extends ASTNode {

    /**
     * Created with this body as owner; ASTArcComponent filters it by element type.
     */
    private final ASTList<ASTArcElement> arcElement = new ASTList<>(this);

    public ASTArcComponentBody(ASTArcElement... elements) {
        for (ASTArcElement element : elements) {
            arcElement.add(element);
        }
    }

    public ASTList<ASTArcElement> getArcElement() {
        return arcElement;
    }
}
