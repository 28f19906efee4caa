package mc.umlp.arc.codegen.interfaces;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.umlp.arc.codegen.CodegenHelper;
import mc.umlp.arcd._ast.ASTArcPort;

public class PortInterfaceCommentCalculator extends TemplateCalculator<ASTArcPort> {

    /**
     * Where the comments of the port are welded into the translation.
     */
    @Override
    public boolean calc(ASTArcPort ast, TemplateOperator op) {
        // The port's pre-comments reach the template as one string; this always returns true.
        op.setValue("portComment", CodegenHelper.getCommentAsString(ast.get_PreComments()));
        return true;
    }
}
