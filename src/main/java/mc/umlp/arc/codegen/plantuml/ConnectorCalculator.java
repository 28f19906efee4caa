/*
 * Fills connector variables for diagrams between subcomponents: the subcomponent name of the
 * source and of each qualified target, taken as the qualifier of its dotted parts.
 */
package mc.umlp.arc.codegen.plantuml;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.helper.NameHelper;
import mc.types._ast.ASTQualifiedName;
import mc.umlp.arcd._ast.ASTArcConnector;

public class ConnectorCalculator extends TemplateCalculator<ASTArcConnector> {

    @Override
    public boolean calc(ASTArcConnector ast, TemplateOperator op) {

        String[] targets = new String[ast.getTargets().size()];
        int i = 0;
        for (ASTQualifiedName t : ast.getTargets()) {
            // Unqualified targets leave a null slot in the array.
            if (t.getParts().size() > 1) {
                targets[i] = getSCName(t);
            }
            i++;
        }
        op.setValue("targets", targets);
        op.setValue("source", getSCName(ast.getSource()));

        // The connector applies only when its source is qualified.
        return !ast.printSource()[0].equals("");


    }

    protected static String getSCName(ASTQualifiedName t) {
        return NameHelper.getQualifier(NameHelper.dotSeparatedStringFromList(t.getParts()));
    }
}
