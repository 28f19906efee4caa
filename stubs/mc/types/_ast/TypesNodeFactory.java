// Stand-in for the language framework's node factory of the types grammar.
package mc.types._ast;

import java.util.List;

public final class TypesNodeFactory {

    private TypesNodeFactory() {
    }

    public static ASTSimpleReferenceType createASTSimpleReferenceType(List<String> name) {
        return new ASTSimpleReferenceType(name, null);
    }

    public static ASTQualifiedName createASTQualifiedName(List<String> parts) {
        return new ASTQualifiedName(parts);
    }
}
