/*
 * Qualifies the super component reference in a component head with the name resolved in the
 * current component's symbol entry. It acts only when the printed reference has no dot after
 * removeGenericQualifier, the reference is a simple reference type and the entry reports a super
 * component. Type arguments are then qualified position by position against the super component's
 * type parameters. Plain types recurse through qualifyType, while a wildcard has its upper bound
 * qualified against the super class of the matching parameter's type.
 */
package mc.umlp.arc.codegen.transform.transformators;

import com.google.common.base.Optional;

import mc.helper.NameHelper;
import mc.types._ast.ASTQualifiedType;
import mc.types._ast.ASTReferenceType;
import mc.types._ast.ASTSimpleReferenceType;
import mc.types._ast.ASTType;
import mc.types._ast.ASTTypeArgument;
import mc.types._ast.ASTTypeArguments;
import mc.types._ast.ASTWildcardType;
import mc.types.helper.TypesPrinter;
import mc.umlp.arcd._ast.ASTArcComponentHead;
import mc.umlp.arcd.ets.entries.ArcdTypeReferenceEntry;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.ComponentReferenceEntry;
import mc.umlp.arcd.ets.transform.transformators.IComponentHeadTransformator;

/**
 * Qualifies superComponent if the referenced component is resolved.
 *
 */
public class SuperComponentTypeQualification implements IComponentHeadTransformator {

    @Override
    public void transform(ASTArcComponentHead node, ComponentEntry currentComp) {
        // Without a symbol entry there is no resolved super component to qualify against.
        if (currentComp == null) {
            return;
        }
        if (node.getSuperComponent() != null) {

            String sc = TypesPrinter.printReferenceType(node.getSuperComponent());
            sc = NameHelper.removeGenericQualifier(sc);
            if (sc.indexOf('.') == -1) {

                ASTReferenceType superC = node.getSuperComponent();
                if (superC instanceof ASTSimpleReferenceType) {
                    ASTSimpleReferenceType srt = (ASTSimpleReferenceType) superC;
                    Optional<ComponentReferenceEntry> superComponentOptional = currentComp.getSuperComponent();
                    if (superComponentOptional.isPresent()) {
                        ComponentReferenceEntry superComponent = superComponentOptional.get();
                        srt.setName(NameHelper.createListFromDotSeparatedString(superComponent.getComponentType().getName()));

                        // index pairs the n-th AST argument with the n-th type parameter of the
                        // resolved super component reference.
                        if (srt.getTypeArguments() != null) {
                            int index = 0;
                            for (ASTTypeArgument arg : srt.getTypeArguments().getTypeArguments()) {
                                if (arg instanceof ASTType) {
                                    qualifyType((ASTType) arg, superComponent.getTypeParameters().get(index));
                                } else if (arg instanceof ASTWildcardType) {
                                    // For a wildcard, the bound is matched with the super class of
                                    // the parameter's type, not with the parameter itself.
                                    qualifyType(((ASTWildcardType) arg).getUpperBound(), superComponent.getTypeParameters().get(index).getType().getSuperClass());
                                }
                                index++;
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Renames a qualified type with the dotted name and a simple reference type with the segment
     * list. It then walks the arguments the same way the head transform does, including the
     * wildcard rule; other type kinds are left unchanged.
     */
    private void qualifyType(ASTType type, ArcdTypeReferenceEntry arcdTypeReferenceEntry) {
        ASTTypeArguments args = null;
        if (type instanceof ASTQualifiedType) {
            ASTQualifiedType casted = (ASTQualifiedType) type;
            casted.setName(arcdTypeReferenceEntry.getType().getName());
            args = casted.getTypeArguments();
        } else if (type instanceof ASTSimpleReferenceType) {
            ASTSimpleReferenceType casted = (ASTSimpleReferenceType) type;
            casted.setName(NameHelper.createListFromDotSeparatedString(arcdTypeReferenceEntry.getType().getName()));
            args = casted.getTypeArguments();
        }


        if (args != null) {
            int index = 0;
            for (ASTTypeArgument arg : args.getTypeArguments()) {
                if (arg instanceof ASTType) {
                    qualifyType((ASTType) arg, arcdTypeReferenceEntry.getTypeParameters().get(index));
                } else if (arg instanceof ASTWildcardType) {
                    qualifyType(((ASTWildcardType) arg).getUpperBound(), arcdTypeReferenceEntry.getTypeParameters().get(index).getType().getSuperClass());
                }

                index++;
            }

        }

    }
}
