/*
 * Turns a port's declared type into a fully qualified form for code generation, using the type
 * resolved in the port's symbol-table entry. An unqualified reference type gets the entry's
 * resolved name as its segment list. A primitive type is swapped for its java.lang wrapper, and
 * the entry's type reference is rebuilt from the new node so the AST and the entry describe the
 * same type. Afterwards, when the entry's type reference has type parameters, each AST type
 * argument is renamed recursively against the parameter at the same position.
 */
package mc.umlp.arc.codegen.transform.transformators;

import java.util.Arrays;

import mc.helper.NameHelper;
import mc.types._ast.ASTPrimitiveType;
import mc.types._ast.ASTSimpleReferenceType;
import mc.types._ast.ASTTypeArgument;
import mc.types._ast.TypesNodeFactory;
import mc.types.helper.TypesPrinter;
import mc.umlp.arcd.InjectorProvider;
import mc.umlp.arcd._ast.ASTArcPort;
import mc.umlp.arcd.ets.entries.ArcdTypeReferenceEntry;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.IArcdEntryFactory;
import mc.umlp.arcd.ets.entries.PortEntry;
import mc.umlp.arcd.ets.transform.transformators.IPortTransformator;

public class PortTypeQualificationAndReplacePrimitives implements IPortTransformator {


    /**
     * Package segments put in front of every wrapper class name built for a primitive type.
     */
    private final static String JAVA = "java";
    private final static String LANG = "lang";

    /**
     * Obtained from the injector once per instance and used only to rebuild the entry's type
     * reference after a primitive is replaced.
     */
    private final IArcdEntryFactory arcdFactory = InjectorProvider.getInjector().getInstance(IArcdEntryFactory.class);

    @Override
    public void transform(ASTArcPort node, PortEntry entry, ComponentEntry currentComp) {
        // A name with no dot after removeGenericQualifier counts as unqualified, so only those
        // port types are rewritten here; names that already contain a dot keep their spelling.
        String typeName = TypesPrinter.printType(node.getType());
        typeName = NameHelper.removeGenericQualifier(typeName);
        if (typeName.indexOf('.') == -1) {
            if (node.getType() instanceof ASTSimpleReferenceType) {
                ASTSimpleReferenceType casted = (ASTSimpleReferenceType) node.getType();
                // The whole name list is replaced by the resolved type name turned into segments,
                // so any partial name written in the model is discarded.
                casted.setName(NameHelper.createListFromDotSeparatedString(entry.getTypeReference().getType().getName()));
                node.clear();
            } else if (node.getType() instanceof ASTPrimitiveType) {
                ASTPrimitiveType primitiveType = (ASTPrimitiveType) node.getType();
                ASTSimpleReferenceType newType = createObjectTypeFromPrimitiveType(primitiveType);
                node.setType(newType);
                node.clear();

                // Without this the entry would still describe the primitive while the AST holds
                // the wrapper, and the generic step below reads its parameters from the entry.
                entry.setTypeReference(arcdFactory.createTypeReference(newType));
            }
        }

        //qualify generic type arguments
        if (entry.getTypeReference().getTypeParameters().size() > 0) {
            // Type arguments are paired with the entry's type parameters by position, and only
            // simple reference types are inspected for arguments here.
            if (node.getType() instanceof ASTSimpleReferenceType) {
                ASTSimpleReferenceType casted = (ASTSimpleReferenceType) node.getType();
                int position = 0;
                for (ASTTypeArgument arg : casted.getTypeArguments().getTypeArguments()) {
                    qualifyTypeArgument(arg, entry.getTypeReference().getTypeParameters().get(position));

                    position++;
                }
            }
            node.clear();
        }
    }

    // maps the primitive kind constants of the types grammar to their wrapper classes
    private ASTSimpleReferenceType createObjectTypeFromPrimitiveType(ASTPrimitiveType primitiveType) {
        // Each listed constant yields a three-segment java.lang name, e.g. case 4 gives the
        // segments java, lang and Integer.
        ASTSimpleReferenceType result;
        switch (primitiveType.getPrimitive()) {
            case 1:
                result = TypesNodeFactory.createASTSimpleReferenceType(Arrays.asList(JAVA, LANG, "Short"));
                break;

            case 2:
                result = TypesNodeFactory.createASTSimpleReferenceType(Arrays.asList(JAVA, LANG, "Character"));
                break;

            case 3:
                result = TypesNodeFactory.createASTSimpleReferenceType(Arrays.asList(JAVA, LANG, "Byte"));
                break;

            case 4:
                result = TypesNodeFactory.createASTSimpleReferenceType(Arrays.asList(JAVA, LANG, "Integer"));
                break;

            case 5:
                result = TypesNodeFactory.createASTSimpleReferenceType(Arrays.asList(JAVA, LANG, "Boolean"));
                break;

            case 6:
                result = TypesNodeFactory.createASTSimpleReferenceType(Arrays.asList(JAVA, LANG, "Long"));
                break;

            case 7:
                result = TypesNodeFactory.createASTSimpleReferenceType(Arrays.asList(JAVA, LANG, "Double"));
                break;

            case 8:
                result = TypesNodeFactory.createASTSimpleReferenceType(Arrays.asList(JAVA, LANG, "Float"));
                break;

            default:
                // Any other constant falls back to a single-segment name taken from the node's
                // toString().
                result = TypesNodeFactory.createASTSimpleReferenceType(Arrays.asList(primitiveType.toString()));
                break;
        }
        return result;
    }

    /**
     * Renames an argument that is a simple reference type to the resolved name of its matching
     * entry, then recurses into its own arguments by position when the entry has type parameters;
     * other argument kinds are left untouched.
     */
    private void qualifyTypeArgument(ASTTypeArgument arg, ArcdTypeReferenceEntry arcdTypeReferenceEntry) {
        if (arg instanceof ASTSimpleReferenceType) {
            ASTSimpleReferenceType casted = (ASTSimpleReferenceType) arg;
            casted.setName(NameHelper.createListFromDotSeparatedString(arcdTypeReferenceEntry.getType().getName()));

            if (arcdTypeReferenceEntry.getTypeParameters().size() > 0) {
                int position = 0;
                for (ASTTypeArgument innerArg : casted.getTypeArguments().getTypeArguments()) {
                    qualifyTypeArgument(innerArg, arcdTypeReferenceEntry.getTypeParameters().get(position));

                    position++;
                }
            }

        }
    }
}
