/*
 * Qualifies the component type named in a subcomponent declaration, using the resolved component
 * reference entry. When the printed type has no dot, the type name and all its type arguments are
 * rewritten. When it does have a dot, only the type arguments are rewritten, and only if the
 * generic part contains no dot. Two qualifyTypeArguments overloads share the work: one takes the
 * argument list from the node's type, and the other walks that list recursively by position
 * against the entry's type parameters.
 */
package mc.umlp.arc.codegen.transform.transformators;

import java.util.List;

import mc.helper.NameHelper;
import mc.types._ast.ASTQualifiedType;
import mc.types._ast.ASTSimpleReferenceType;
import mc.types._ast.ASTTypeArgument;
import mc.types._ast.ASTTypeArguments;
import mc.types.helper.TypesPrinter;
import mc.umlp.arcd._ast.ASTArcSubComponent;
import mc.umlp.arcd.ets.entries.ArcdTypeReferenceEntry;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.ComponentReferenceEntry;
import mc.umlp.arcd.ets.transform.transformators.ISubComponentTransformator;

public class ReferenceTypeQualification implements ISubComponentTransformator {

    @Override
    public void transform(ASTArcSubComponent node, ComponentReferenceEntry entry, ComponentEntry currentComp) {
        String fullType = TypesPrinter.printType(node.getType());
        String type = NameHelper.removeGenericQualifier(fullType);
        if (type.indexOf('.') == -1) {
            if (node.getType() instanceof ASTSimpleReferenceType) {
                ASTSimpleReferenceType casted = (ASTSimpleReferenceType) node.getType();
                // Simple reference types store the name as a segment list, while qualified types
                // take the dotted string directly.
                casted.setName(NameHelper.createListFromDotSeparatedString(entry.getComponentType().getName()));
            } else if (node.getType() instanceof ASTQualifiedType) {
                ASTQualifiedType casted = (ASTQualifiedType) node.getType();
                casted.setName(entry.getComponentType().getName());
            }

            qualifyTypeArguments(node, entry.getTypeParameters());

            node.clear();
        } else {
            //it seems we need to check type arguments to qualify if necessary
            //there are type arguments if there is something like '<' in it
            if (fullType.contains("<") && fullType.substring(fullType.indexOf('<')).indexOf('.') == -1) {
                qualifyTypeArguments(node, entry.getTypeParameters());
            }
        }
    }

    private void qualifyTypeArguments(ASTArcSubComponent node, List<ArcdTypeReferenceEntry> list) {
        // Stays null for any other type kind, in which case no argument is touched.
        ASTTypeArguments typeArguments = null;

        if (node.getType() instanceof ASTSimpleReferenceType) {
            ASTSimpleReferenceType casted = (ASTSimpleReferenceType) node.getType();
        	typeArguments = casted.getTypeArguments();
        } else if (node.getType() instanceof ASTQualifiedType) {
            ASTQualifiedType casted = (ASTQualifiedType) node.getType();
        	typeArguments = casted.getTypeArguments();
        }

        if (typeArguments != null) {
            qualifyTypeArguments(typeArguments, list);
        }
    }
    
    private void qualifyTypeArguments(ASTTypeArguments args, List<ArcdTypeReferenceEntry> list) {
    	// Argument i is paired with entry i, so the entry list must be at least as long as the
    	// argument list; nested arguments recurse with that entry's own type parameters.
    	for (int i = 0; i < args.getTypeArguments().size(); i++ ){
    		ASTTypeArgument arg = args.getTypeArguments().get(i);
    		ArcdTypeReferenceEntry entry = list.get(i);
            if (arg instanceof ASTQualifiedType) {
                ASTQualifiedType casted = (ASTQualifiedType) arg;
                casted.setName(entry.getType().getName());
                if (casted.getTypeArguments() != null) {
                    qualifyTypeArguments(casted.getTypeArguments(), entry.getTypeParameters());
                }
            } else if (arg instanceof ASTSimpleReferenceType ) {
                ASTSimpleReferenceType casted = (ASTSimpleReferenceType) arg;
                casted.setName(NameHelper.createListFromDotSeparatedString(entry.getType().getName()));
                if (casted.getTypeArguments() != null) {
                    qualifyTypeArguments(casted.getTypeArguments(), entry.getTypeParameters());
                }
            }
    	}
    }
}
