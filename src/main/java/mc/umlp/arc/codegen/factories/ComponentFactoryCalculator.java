/*
 * Fills the factory template's variables for one component. The product class name is built from
 * the package, an extra "gen." segment for decomposed components, the component name, and "Impl"
 * for atomic ones. The type parameters come from the resolved symbol table entry. The method
 * always returns true; a missing atomic implementation model is reported only through the
 * "success" variable.
 */
package mc.umlp.arc.codegen.factories;

import java.util.List;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.umlp.arc.MontiArcConstants;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd.ets.entries.ArcdTypeEntry;
import mc.umlp.arcd.ets.entries.ComponentEntry;

/**
 * Calculator for the component factory to use production types
 * 
 */
public class ComponentFactoryCalculator extends TemplateCalculator<ASTArcComponent> {
	
	@Override
	public boolean calc(ASTArcComponent ast, TemplateOperator op) {
		
		StringBuilder productType = new StringBuilder();
		boolean success = true;
		
		productType.append(ast.printPackageWithDot());

        if(ast.isDecomposed())
            productType.append("gen.");

		productType.append(ast.getName());
		
		if(ast.isAtomic()) {
			productType.append("Impl");
			if (!getSymboltable().getModelloader().existsModel(productType.toString()))
				success = false;
	    }
		op.setValue("productType", productType.toString());
		op.setValue("success", success);
		
		ComponentEntry entry = (ComponentEntry)getSymboltable().resolve(ast.getName(), "ArcdComponent", ast);
		
		StringBuilder typeParams = new StringBuilder();
		List<ArcdTypeEntry> tl = entry.getTypeParameter();
		// An empty parameter list yields an empty string, while parameters T and K yield "<T, K>".
		if (tl.size() > 0) {
			String sep = "<";
			for (ArcdTypeEntry tp : tl) {
				typeParams.append(sep);
				sep = ", ";
				typeParams.append(tp.getName());
			}
			typeParams.append(">");
		}
		
		op.setValue("typeParameters", typeParams.toString());
		op.setValue("MontiArcVersion", MontiArcConstants.MONTI_ARC_VERSION);
		 
		return true;
	}
}
