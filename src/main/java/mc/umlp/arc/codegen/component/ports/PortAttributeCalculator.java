/*
 * Computes the declared type and name of the field that holds a port, stores them as "type" and
 * "name", and returns whether such a field is needed. Atomic components get a field typed with the
 * class looked up under IInSimPort or IOutPort. The exception is an incoming port of a single-in
 * component under the optimisation, which gets no field. Decomposed components get an IForwardPort
 * field only for an incoming port that does not feed exactly one receiver.
 */
package mc.umlp.arc.codegen.component.ports;

import com.google.common.base.Throwables;

import interfaces2.helper.EntryLoadingErrorException;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.helper.NameHelper;
import mc.umlp.arc.MontiArcGeneratorConstants;
import mc.umlp.arc.codegen.CodegenHelper;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd._ast.ASTArcPort;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.ComponentReferenceEntry;
import mc.umlp.arcd.ets.entries.ConnectorEntry;

public class PortAttributeCalculator extends TemplateCalculator<ASTArcPort> {
	
	@Override
	public boolean calc(ASTArcPort ast, TemplateOperator op) {
		StringBuilder type = new StringBuilder();
		ASTArcComponent comp = ast.getMainParent();
		String name = NameHelper.firstToLower(ast.printName());
		boolean result = true;
		
		boolean singleIn = MontiArcGeneratorConstants
				.optimizeSingleInComponents()
				&& comp.isSingleIn();
		
		if (comp.isAtomic() && singleIn && ast.isIncoming()) {
			// do not print where not necessary
			result = false;
		}
		else if (comp.isAtomic()) {
			if (ast.isIncoming()) {
				type.append(CodegenHelper.getValue(op, "IInSimPort"));
				type.append("<");
				type.append(ast.printType());
				type.append(">");
				if (singleIn) {
					name += " = this";
				}
			}
			else if (ast.isOutgoing()) {
				type.append(CodegenHelper.getValue(op, "IOutPort"));
				type.append("<");
				type.append(ast.printType());
				type.append(">");
			}
			else {
				result = false;
			}
		}
		else {
			if (ast.isIncoming()) {
				String componentName = ast.getMainParent().getName();
				ComponentEntry compEntry = (ComponentEntry) getSymboltable()
						.resolve(componentName,
								"ArcdComponent",
								ast);
				// Receivers are the connectors whose source equals the port name, plus the
				// port-less subcomponents this port claims below.
				int receiverAmount = 0;
				for (ConnectorEntry connector : compEntry.getConnectors()) {
					if (connector.getSource().equals(ast.printName())) {
						receiverAmount += 1;
					}
				}
				for (ComponentReferenceEntry sc : compEntry
						.getSubComponents()) {
					ComponentEntry scType = sc.getComponentType();
					try {
						scType.loadFullVersion(getSymboltable()
								.getModelloader(), getSymboltable()
								.getDeserializers());
					} catch (EntryLoadingErrorException e) {
						Throwables.propagate(e);
					}
					
					if (scType.getIncomingPorts().size() == 0) {
						String key = compEntry.getName() + "." + sc.getName();
						ASTArcComponent parent = ast.getMainParent();
						
						// A port-less subcomponent is recorded in the parent's annotations under
						// component.subcomponent and counts only for the port that claimed it
						// first. Example: with incoming ports A then B, it adds to A's count but
						// not B's.
						if (parent.get_Annotation(key) == null
								|| parent.get_Annotation(key).equals(
										ast.printName())) {
							parent.add_Annotation(key, ast.printName());
							receiverAmount++;
						}
					}
				}
				// Exactly one receiver means no forwarding field is needed. Zero or several
				// receivers get one, e.g. two connectors from the port give a count of 2.
				if (receiverAmount > 1 || receiverAmount == 0) {
					type.append(CodegenHelper.getValue(op, "IForwardPort"));
					type.append("<");
					type.append(ast.printType());
					type.append(">");
				}
				else {
					result = false;
				}
			}
			else {
				result = false;
				}
		}
		
		// When the result is false the type is stored as an empty string, but the name is still
		// set.
		op.setValue("type", type.toString());
		op.setValue("name", name);
		return result;
	}
}
