/*
 * True only for an incoming port of an atomic, single-in component while the single-in
 * optimisation is enabled. This is the case where the field calculator declares no field and the
 * getter returns this.
 */
package mc.umlp.arc.codegen.component.ports;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.umlp.arc.MontiArcGeneratorConstants;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd._ast.ASTArcPort;

public class SimplePortInDelegateCalculator extends
        TemplateCalculator<ASTArcPort> {

    @Override
    public boolean calc(ASTArcPort ast, TemplateOperator op) {
        ASTArcComponent parent = ast.getMainParent();
        return MontiArcGeneratorConstants
                .optimizeSingleInComponents()
                && ast.isIncoming()
                && parent.isAtomic()
                && parent.isSingleIn();
    }

}
