/*
 * Turns a simple reference type node into a type reference entry, recursing into its type
 * arguments.
 */
package mc.umlp.arcd.ets.entries;

import mc.types._ast.ASTSimpleReferenceType;
import mc.types._ast.ASTTypeArgument;
import mc.types.helper.TypesPrinter;

public class ArcdEntryFactory implements IArcdEntryFactory {

    @Override
    public ArcdTypeReferenceEntry createTypeReference(ASTSimpleReferenceType type) {
        // The name parts are joined with dots, so parts demo and Filter give demo.Filter.
        ArcdTypeReferenceEntry reference = new ArcdTypeReferenceEntry(new ArcdTypeEntry(String.join(".", type.getName())));
        if (type.getTypeArguments() != null) {
            for (ASTTypeArgument argument : type.getTypeArguments().getTypeArguments()) {
                // Nested simple reference types recurse; any other argument kind becomes an entry
                // named by its printed text.
                reference.getTypeParameters().add(argument instanceof ASTSimpleReferenceType
                        ? createTypeReference((ASTSimpleReferenceType) argument)
                        : new ArcdTypeReferenceEntry(new ArcdTypeEntry(TypesPrinter.printTypeArgument(argument))));
            }
        }
        return reference;
    }
}
