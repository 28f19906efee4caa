/*
 * Fills the values used for a port getter and always returns true. It stores "isSingleIn",
 * "returnType" (the IInPort or IOutPort class parameterised with the port type), "nameUpperCase"
 * and, when it can be determined, "returnValue". Atomic components return their own field, or this
 * for an incoming port under the single-in optimisation. In decomposed components an incoming port
 * returns its single receiver's getter chain, falling back to its own field. An outgoing port
 * returns the getter chain of the subcomponent port that is connected to it.
 */
package mc.umlp.arc.codegen.component.ports;

import com.google.common.base.Throwables;

import interfaces2.helper.EntryLoadingErrorException;

import java.util.ArrayList;
import java.util.List;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.helper.NameHelper;
import mc.types._ast.ASTQualifiedName;
import mc.umlp.arc.MontiArcGeneratorConstants;
import mc.umlp.arc.codegen.CodegenHelper;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd._ast.ASTArcConnector;
import mc.umlp.arcd._ast.ASTArcPort;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.ComponentReferenceEntry;

public class PortAttributeGetterCalculator extends
		TemplateCalculator<ASTArcPort> {
	
	@Override
	public boolean calc(ASTArcPort port, TemplateOperator op) {
		StringBuilder type = new StringBuilder();
		ASTArcComponent comp = port.getMainParent();
		
		boolean singleIn = MontiArcGeneratorConstants
				.optimizeSingleInComponents()
				&& comp.isSingleIn();
		op.setValue("isSingleIn", singleIn);
		String className;
		if (port.isIncoming()) {
			className = CodegenHelper.getValue(op, "IInPort");
		}
		else {
			className = CodegenHelper.getValue(op, "IOutPort");
		}
		type.append(className);
		type.append("<");
		type.append(port.printType());
		type.append(">");
		
		// Only resolveSender can turn this into null, and then "returnValue" is not set at all.
		String returnValue = "null";
		if (comp.isAtomic() && singleIn && port.isIncoming()) {
			returnValue = "this";
		}
		else if (comp.isAtomic()) {
			returnValue = NameHelper.firstToLower(port.printName());
		}
		else {
			if (port.isIncoming()) {
				List<String> receiver = resolveReceiver(port, comp);
				// Zero or several receivers fall back to the port's own forwarding field name.
				if (receiver.size() == 1) {
					returnValue = receiver.get(0);
				}
				else {
					returnValue = NameHelper.firstToLower(port.printName());
				}
			}
			else {
				returnValue = resolveSender(port, comp);
			}
		}
		
		op.setValue("returnType", type.toString());
		if (returnValue != null) {
			op.setValue("returnValue", returnValue);
		}
		op.setValue("nameUpperCase", NameHelper.firstToUpper(port.printName()));
		
		return true;
	}
	
	/**
	 * Scans the connectors for a one-part target equal to the port name, comparing after
	 * lower-casing first letters. From the source's first part and printSource()[1] it builds a
	 * chain such as getSub().getOut(). The break leaves only the inner loop, so a later matching
	 * connector replaces an earlier one. It returns null when nothing matches.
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
							+ "().get"
							+ NameHelper.firstToUpper(con.printSource()[1])
							+ "()";
					break;
				}
			}
		}
		return returnValue;
	}
	
	/**
	 * Returns getter chains for everything the incoming port feeds. First come the port-less
	 * subcomponents it claims through the same component.subcomponent annotations the field
	 * calculator uses, as get<Sub>()._getSourceTickPort(). Then come all targets of connectors
	 * whose one-part source matches the port name. Each such target is read as subcomponent part
	 * then port part, so it needs at least two parts.
	 */
	private List<String> resolveReceiver(ASTArcPort port, ASTArcComponent comp) {
		
		List<String> result = new ArrayList<String>();
		
		ComponentEntry entry = (ComponentEntry) getSymboltable().resolve(
				comp.getName(), "ArcdComponent",
				comp);
		for (ComponentReferenceEntry sc : entry.getSubComponents()) {
			try {
				sc.loadFullVersion(getSymboltable().getModelloader(),
						getSymboltable().getDeserializers());
			} catch (EntryLoadingErrorException e) {
				Throwables.propagate(e);
			}
			
			if (sc.getComponentType().getIncomingPorts().size() == 0) {
				String key = entry.getName() + "." + sc.getName();
				
				if (comp.get_Annotation(key) == null
						|| comp.get_Annotation(key).equals(port.printName())) {
					comp.add_Annotation(key, port.printName());
					result.add("get" + NameHelper.firstToUpper(sc.getName())
							+ "()." + "_get"
							+ NameHelper.firstToUpper("sourceTickPort")
							+ "()");
				}
			}
		}
		
		for (ASTArcConnector con : comp.getConnectors()) {
			ASTQualifiedName source = con.getSource();
			if (source.getParts().size() == 1
					&& NameHelper.firstToLower(source.getParts().get(0)).equals(
											NameHelper.firstToLower(port
													.printName()))) {
				for (ASTQualifiedName conTarget : con.getTargets()) {
					result.add("get"
							+ NameHelper.firstToUpper(conTarget.getParts()
									.get(0))
							+ "().get"
							+ NameHelper.firstToUpper(conTarget.getParts()
									.get(1)) + "()");
				}
			}
		}
		return result;
	}
	
}
