/*
 * For outgoing ports it sets "isAtomic" and returns true; incoming ports return false and set
 * nothing. In decomposed components it also sets "setSubCompPort" when a connector targets this
 * port. That value is a call that hands port to the setter of the connected subcomponent port.
 */
package mc.umlp.arc.codegen.component.ports;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.helper.NameHelper;
import mc.types._ast.ASTQualifiedName;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd._ast.ASTArcConnector;
import mc.umlp.arcd._ast.ASTArcPort;

public class PortAttributeSetterCalculator extends
        TemplateCalculator<ASTArcPort> {
    
    @Override
    public boolean calc(ASTArcPort port, TemplateOperator op) {
        if (port.isOutgoing()) {
            boolean isAtomic = port.getMainParent().isAtomic();
            if (!isAtomic) {
                String setSubCompPort = resolveSender(port,
                        port.getMainParent());
                if (setSubCompPort != null) {
                    op.setValue("setSubCompPort", setSubCompPort);
                }
            }
            op.setValue("isAtomic", isAtomic);
            return true;
        }
        return false;
    }
    
    /**
     * Uses the same matching as the getter's sender lookup: one-part target, first letters
     * lower-cased, with a later match replacing an earlier one. It builds a setter call such as
     * getSub().setOut(port) and returns null when no connector targets the port.
     */
    private String resolveSender(ASTArcPort port, ASTArcComponent comp) {
        String returnValue = null;
        for (ASTArcConnector con : comp.getConnectors()) {
            for (ASTQualifiedName target : con.getTargets()) {
                if (target.getParts().size() == 1
                        && NameHelper.firstToLower(target.getParts().get(0))
                                .equals(
                                        NameHelper.firstToLower(port
                                                .printName()))) {
                    // source is quantified name
                    returnValue = "get"
                            + NameHelper.firstToUpper(con.getSource()
                                    .getParts().get(0))
                            + "().set"
                            + NameHelper
                                    .firstToUpper(con.printSource()[1])
                            + "(port)";
                    break;
                }
            }
        }
        return returnValue;
    }
    
}
