/*
 * Static helpers that overwrite the names in a type AST with the fully qualified names held in a
 * resolved type reference entry. qualifyType and qualifyTypeArgs call each other, so nesting such
 * as A<B<C>> is handled to any depth. Each argument is paired with the entry's parameter at the
 * same index.
 */
package mc.umlp.arc.codegen.transform.transformators;

import java.util.List;

import mc.helper.NameHelper;
import mc.types._ast.ASTArrayType;
import mc.types._ast.ASTSimpleReferenceType;
import mc.types._ast.ASTType;
import mc.types._ast.ASTTypeArgument;
import mc.types._ast.ASTTypeArguments;
import mc.umlp.arcd.ets.entries.ArcdTypeReferenceEntry;

public class QualifyHelper {
    
    public static void qualifyType(ASTType typeNode, ArcdTypeReferenceEntry entry) {

        //e.g. java::util::APortType<InnerTypeArgument>
        if (typeNode instanceof ASTSimpleReferenceType) {
            ASTSimpleReferenceType casted = (ASTSimpleReferenceType) typeNode;
            casted.setName(NameHelper.createListFromDotSeparatedString(entry.getType().getName()));
            qualifyTypeArgs(casted.getTypeArguments(), entry.getTypeParameters());
        //e.g. (java::util::APortType<InnerTypeArgument>)[]  
        } else if (typeNode instanceof ASTArrayType) {
            // For arrays only the component type is qualified, and only when it is a simple
            // reference type; other component kinds are left as they are.
            ASTArrayType casted = (ASTArrayType) typeNode;
            ASTType component = casted.getComponentType();
            if (component instanceof ASTSimpleReferenceType) {
                ASTSimpleReferenceType castedComponent = (ASTSimpleReferenceType) component;
                castedComponent.setName(NameHelper.createListFromDotSeparatedString(entry.getType().getName()));
                qualifyTypeArgs(castedComponent.getTypeArguments(), entry.getTypeParameters());
            }
        }
    }

    public static void qualifyTypeArgs(ASTTypeArguments typeArguments, List<ArcdTypeReferenceEntry> list) {
        // Returns without change when there are no arguments, or when their count differs from the
        // parameter list, so positional pairing never goes out of range; e.g. two arguments
        // against three parameters qualifies nothing.
        if (typeArguments == null || typeArguments.getTypeArguments() == null) {
            return;
        }

        if (typeArguments.getTypeArguments().size() != list.size()) {
            return;
        }

        int i = 0;
        for (ASTTypeArgument arg : typeArguments.getTypeArguments()) {
            if (arg instanceof ASTType) {
                qualifyType((ASTType) arg, list.get(i));
            }
            i++;
        }
    }
}
