// Stand-in for the language framework's types grammar: "?", or "? extends" an upper bound.
package mc.types._ast;

import mc.ast.ASTNode;

public class ASTWildcardType extends ASTNode implements ASTTypeArgument {

    private final ASTType upperBound;

    public ASTWildcardType(ASTType upperBound) {
        this.upperBound = upperBound;
    }

    /** Null for a plain "?". */
    public ASTType getUpperBound() {
        return upperBound;
    }
}
