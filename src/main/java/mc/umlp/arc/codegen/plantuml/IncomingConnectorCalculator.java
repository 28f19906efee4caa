/*
 * Fills variables for connectors that start at a port of the component itself. They are the source
 * port name and the subcomponent name of each qualified target, obtained through
 * ConnectorCalculator.getSCName.
 */
package mc.umlp.arc.codegen.plantuml;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.types._ast.ASTQualifiedName;
import mc.umlp.arcd._ast.ASTArcConnector;

public class IncomingConnectorCalculator extends TemplateCalculator<ASTArcConnector> {

    @Override
    public boolean calc(ASTArcConnector ast, TemplateOperator op) {

        String[] targets = new String[ast.getTargets().size()];
        int i = 0;
        for (ASTQualifiedName t : ast.getTargets()) {
            // Targets without a qualifier leave a null entry.
            if (t.getParts().size() > 1) {
                targets[i] = ConnectorCalculator.getSCName(t);
            }
            i++;
        }
        op.setValue("targets", targets);
        op.setValue("source", ast.printSource()[1]);

        // applies only if the connector's source has no qualifier, i.e. it starts at an incoming port
        return ast.printSource()[0].equals("");


    }
}
