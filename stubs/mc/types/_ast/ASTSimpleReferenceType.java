// Stand-in for the language framework's types grammar: a named type, its name as parts.
package mc.types._ast;

import java.util.List;

import mc.ast.ASTNode;

public class ASTSimpleReferenceType extends ASTNode implements ASTReferenceType {

    private List<String> name;
    private ASTTypeArguments typeArguments;

    public ASTSimpleReferenceType(List<String> name, ASTTypeArguments typeArguments) {
        this.name = name;
        this.typeArguments = adopt(typeArguments);
    }

    public List<String> getName() {
        return name;
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    /** Null where the type has no type arguments. */
    public ASTTypeArguments getTypeArguments() {
        return typeArguments;
    }
}
