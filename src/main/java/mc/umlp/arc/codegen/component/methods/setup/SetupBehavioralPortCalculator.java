/*
 * Returns true only for an incoming port of an atomic component, and only when the single-in
 * optimisation is off or the component is not single-in. Every other port, including all ports of
 * decomposed components, gives false.
 */
package mc.umlp.arc.codegen.component.methods.setup;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.umlp.arc.MontiArcGeneratorConstants;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd._ast.ASTArcPort;

public class SetupBehavioralPortCalculator extends
        TemplateCalculator<ASTArcPort> {
    
    @Override
    public boolean calc(ASTArcPort port, TemplateOperator op) {
        
        ASTArcComponent component = port.getMainParent();
        if (component.isAtomic()) {
            boolean singleIn = MontiArcGeneratorConstants.optimizeSingleInComponents()
                    && component.isSingleIn();
            
            if (port.isIncoming() && !singleIn) {
                return true;
            }
        }
        return false;
    }
    
}
