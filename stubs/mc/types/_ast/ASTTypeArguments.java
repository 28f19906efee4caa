// Stand-in for the language framework's types grammar: the arguments in angle brackets.
package mc.types._ast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mc.ast.ASTNode;

public class ASTTypeArguments extends ASTNode {

    private final List<ASTTypeArgument> typeArguments;

    public ASTTypeArguments(ASTTypeArgument... typeArguments) {
        this.typeArguments = new ArrayList<>(Arrays.asList(typeArguments));
    }

    public List<ASTTypeArgument> getTypeArguments() {
        return typeArguments;
    }
}
