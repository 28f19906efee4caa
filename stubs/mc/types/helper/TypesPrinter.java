// Stand-in for the language framework's printer of the types grammar: types as Java text.
package mc.types.helper;

import java.util.stream.Collectors;

import mc.types._ast.ASTArrayType;
import mc.types._ast.ASTQualifiedType;
import mc.types._ast.ASTReferenceType;
import mc.types._ast.ASTSimpleReferenceType;
import mc.types._ast.ASTType;
import mc.types._ast.ASTTypeArgument;
import mc.types._ast.ASTTypeArguments;
import mc.types._ast.ASTWildcardType;

public final class TypesPrinter {

    private TypesPrinter() {
    }

    public static String printType(ASTType type) {
        if (type instanceof ASTReferenceType) {
            return printReferenceType((ASTReferenceType) type);
        }
        if (type instanceof ASTArrayType) {
            ASTArrayType array = (ASTArrayType) type;
            return printType(array.getComponentType()) + "[]".repeat(array.getDimensions());
        }
        return type.toString();
    }

    public static String printReferenceType(ASTReferenceType type) {
        if (type instanceof ASTSimpleReferenceType) {
            ASTSimpleReferenceType simple = (ASTSimpleReferenceType) type;
            return String.join(".", simple.getName()) + printTypeArguments(simple.getTypeArguments());
        }
        ASTQualifiedType qualified = (ASTQualifiedType) type;
        return qualified.getName() + printTypeArguments(qualified.getTypeArguments());
    }

    public static String printTypeArgument(ASTTypeArgument argument) {
        if (argument instanceof ASTWildcardType) {
            ASTType bound = ((ASTWildcardType) argument).getUpperBound();
            return bound == null ? "?" : "? extends " + printType(bound);
        }
        return printType((ASTType) argument);
    }

    private static String printTypeArguments(ASTTypeArguments arguments) {
        if (arguments == null || arguments.getTypeArguments().isEmpty()) {
            return "";
        }
        return arguments.getTypeArguments().stream().map(TypesPrinter::printTypeArgument)
                .collect(Collectors.joining(", ", "<", ">"));
    }
}
