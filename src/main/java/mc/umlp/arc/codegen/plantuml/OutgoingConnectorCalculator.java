/*
 * Fills variables for connectors from a subcomponent to ports of the component itself: the
 * source's subcomponent name and the names of unqualified targets.
 */
package mc.umlp.arc.codegen.plantuml;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.types._ast.ASTQualifiedName;
import mc.umlp.arcd._ast.ASTArcConnector;

public class OutgoingConnectorCalculator extends TemplateCalculator<ASTArcConnector> {

    @Override
    public boolean calc(ASTArcConnector ast, TemplateOperator op) {

        String[] targets = new String[ast.getTargets().size()];
        int i = 0;
        for (ASTQualifiedName t : ast.getTargets()) {
            // Qualified targets leave null entries; only single-part names are copied.
            if (t.getParts().size() == 1) {
                targets[i] = t.getParts().get(0);
            }
            i++;

        }
        op.setValue("targets", targets);
        op.setValue("source", ConnectorCalculator.getSCName(ast.getSource()));


        return !ast.printSource()[0].equals("");


    }
}
