// Stand-in for the language framework's AST node lists: an element added becomes a child of the
// list's owner.
package mc.ast;

import java.util.ArrayList;

public class ASTList<T extends ASTNode> extends ArrayList<T> {

    private final ASTNode owner;

    public ASTList(ASTNode owner) {
        this.owner = owner;
    }

    @Override
    public boolean add(T element) {
        element.set_Parent(owner);
        return super.add(element);
    }
}
