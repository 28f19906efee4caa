// Stand-in for the language framework's types grammar: a named type, its name as one dotted string.
package mc.types._ast;

import mc.ast.ASTNode;

public class ASTQualifiedType extends ASTNode implements ASTReferenceType {

    private String name;
    private ASTTypeArguments typeArguments;

    public ASTQualifiedType(String name, ASTTypeArguments typeArguments) {
        this.name = name;
        this.typeArguments = adopt(typeArguments);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Null where the type has no type arguments. */
    public ASTTypeArguments getTypeArguments() {
        return typeArguments;
    }
}
