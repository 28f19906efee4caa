/*
 * Pairs a component type with the instances declared for it, and supplies the name by which the
 * subcomponent is referenced.
 */
package mc.umlp.arcd._ast;

import mc.ast.ASTList;
import mc.helper.NameHelper;
import mc.types._ast.ASTType;
import mc.types.helper.TypesPrinter;
import mc.umlp.arcd._ast.printer.IReferencePrinter;

/**
 * A subcomponent declaration: its component type and its instances.
 */
public class ASTArcSubComponent extends ASTArcElement implements IReferencePrinter {

    private final ASTType type;
    /**
     * Instances keep the order given to the constructor; the first one decides printName.
     */
    private final ASTList<ASTArcSubComponentInstance> instances = new ASTList<>(this);

    public ASTArcSubComponent(ASTType type, ASTArcSubComponentInstance... instances) {
        this.type = type;
        for (ASTArcSubComponentInstance instance : instances) {
            this.instances.add(instance);
        }
    }

    public ASTType getType() {
        return type;
    }

    public ASTList<ASTArcSubComponentInstance> getInstances() {
        return instances;
    }

    @Override
    public String printName() {
        // With instances, only the first name counts and the type is never printed, so a null type
        // works here, as the inner factory test uses.
        if (hasNames()) {
            return instances.get(0).getName();
        }
        String type = NameHelper.removeGenericQualifier(TypesPrinter.printType(this.type));
        return NameHelper.firstToLower(NameHelper.getSimplenameFromComplexname(type));
    }

    @Override
    public boolean hasNames() {
        return !instances.isEmpty();
    }
}
