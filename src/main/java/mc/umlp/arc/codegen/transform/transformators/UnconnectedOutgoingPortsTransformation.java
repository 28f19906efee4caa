/*
 * For a decomposed component, finds the outgoing ports that have no connector and feeds all of
 * them from one added tick source subcomponent. It parses a generated subcomponent declaration and
 * adds the resulting node to the body. It then registers a matching reference entry in the symbol
 * table and the component entry. Finally it creates one connector per unconnected port from the
 * subcomponent's timeOut port and mirrors each into the AST. Any exception while parsing or wiring
 * is reported as a fatal error at the component's start position.
 */
package mc.umlp.arc.codegen.transform.transformators;

import com.google.common.base.Optional;

import interfaces2.helper.SymbolTableInterface;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import mc.ast.ASTNode;
import mc.grammar.MonticoreParser;
import mc.umlp.arc._parser.MontiArcArcElementMCConcreteParser;
import mc.umlp.arc.ets.transform.transformators.AutoConnection;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd._ast.ASTArcSubComponent;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.ComponentReferenceEntry;
import mc.umlp.arcd.ets.entries.ConnectorEntry;
import mc.umlp.arcd.ets.entries.PortEntry;
import mc.umlp.arcd.ets.transform.transformators.IComponentTransformator;
import mc.umlp.arcd.ets.transform.transformators.TransformatorWithSymtab;

/**
 * every outgoing port which is not connected is connected with a new (hidden)
 * tick source child
 * 
 * @see UnconnectedSubcomponentTransformation
 */
public class UnconnectedOutgoingPortsTransformation extends TransformatorWithSymtab
		implements IComponentTransformator {

	/**
	 * Fixed instance name of the added subcomponent; it also forms the source of every connector
	 * created here.
	 */
	public static final String TICK_SOURCE_SC_OUTGOING_NAME = "_tickSourceOut";

	public UnconnectedOutgoingPortsTransformation(SymbolTableInterface symtab) {
		super(symtab);
	}

	@Override
	public void transformAtStart(ASTArcComponent node, ComponentEntry currentComp) {
	}

	@Override
	public void transformAtEnd(ASTArcComponent node, ComponentEntry currentComp) {
		if (!node.isDecomposed()) {
			return;
		}

		List<PortEntry> unconnectedOutPorts = new ArrayList<PortEntry>();
		for (PortEntry outP : currentComp.getOutgoingPorts()) {
			// A port counts as unconnected when the component has no connector looked up under the
			// port's name.
			Optional<ConnectorEntry> conOpt = currentComp.getConnector(outP
					.getName());
			if (!conOpt.isPresent()) {
				// this port is not connected
				unconnectedOutPorts.add(outP);
			}
		}

		// Returning here means no tick source is added when every outgoing port is already
		// connected.
		if (unconnectedOutPorts.isEmpty())
			return;
		
		// Declaration text for the parser; the subcomponent type is fixed to sim.comp.TickSource,
		// and the instance is named by the constant above.
		final String sc = "component sim.comp.TickSource "+TICK_SOURCE_SC_OUTGOING_NAME+";";
		final InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(sc.getBytes()));
		final String parserName = "test";
		MonticoreParser parser = new MonticoreParser(parserName, isr);

		parser.addMCConcreteParser(new MontiArcArcElementMCConcreteParser(
				parserName));

		parser.setStartParser(parserName);

		// we want to parse the content of the input stream
		try {
			final ASTNode parsedSC = parser.parse();

			// If the parser returns any other node type, nothing is added, yet node.clear() below
			// still runs.
			if(parsedSC instanceof ASTArcSubComponent){
				final ASTArcSubComponent scNode = (ASTArcSubComponent) parsedSC;
				node.getBody().getArcElement().add(scNode);
				ComponentReferenceEntry scEntry = new ComponentReferenceEntry();
				// The component type is the shared entry held by
				// UnconnectedSubcomponentTransformation, so both transformations refer to the same
				// tick source type.
				scEntry.setComponentType(UnconnectedSubcomponentTransformation.TICK_SOURCE_COMPONENT_ENTRY);
				scEntry.setName(TICK_SOURCE_SC_OUTGOING_NAME);
				addToSymtab(scNode, scEntry);
				currentComp.addSubComponent(scEntry);
				
				//add connector for every outgoing port to tickSource subcomponent
				for(PortEntry port:unconnectedOutPorts){
					ConnectorEntry con = new ConnectorEntry();
					// With a port named result, the connector runs from _tickSourceOut.timeOut to
					// result; it is added to the entry and then to the AST, so the two stay in
					// step.
					con.setSource(TICK_SOURCE_SC_OUTGOING_NAME+".timeOut");
					con.setTarget(port.getName());
					currentComp.addConnector(con);
					AutoConnection.addConnectorToAST(node, con);
				}
			}
		} catch (Exception e){
			getDelegator().addFatalErrorToCurrentResource("Failed to create time connection to outgoing ports.", node.get_SourcePositionStart());
		}

		node.clear();
	}
}
