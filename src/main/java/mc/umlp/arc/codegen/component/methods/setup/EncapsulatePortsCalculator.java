package mc.umlp.arc.codegen.component.methods.setup;

import com.google.common.base.Throwables;

import interfaces2.helper.EntryLoadingErrorException;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd._ast.ASTArcConnector;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.ComponentReferenceEntry;
import mc.umlp.arcd.ets.entries.ConnectorEntry;

/**
 * Decides whether a source port of the enclosing component feeds more than one receiver and
 * therefore needs encapsulation.
 */
public class EncapsulatePortsCalculator extends
    TemplateCalculator<ASTArcConnector> {
    
    @Override
    public boolean calc(ASTArcConnector ast, TemplateOperator op) {
        // only resolve if source is a port of the component
        // and it is not gate to a subcomponent
        boolean needEncapsulation = false;
        if (ast.getMainParent().isDecomposed()
                && ast.printSource()[0].equals("")) {
            ComponentEntry component = (ComponentEntry) getSymboltable().resolve(
                    ast.getMainParent().getName(),
                    "ArcdComponent", ast);
            int amount = 0;
            String senderPort = ast.printSource()[1];
            // Counts connectors leaving the sender port. The loop stops once two are seen, because
            // only "more than one" matters.
            for (ConnectorEntry connector : component.getConnectors()) {
                if (connector.getSource().equals(senderPort)) {
                    amount++;
                }
                if (amount > 1) {
                    break;
                }
            }
            
            // subcomponents without incoming ports are also receivers
            // of this port
            for (ComponentReferenceEntry sc : component
                    .getSubComponents()) {
                ComponentEntry scType = sc.getComponentType();
                // since we have an ArccomponentEntry from the component
                // resolving before has not resolved the reference to the
                // subcomponent so we have to do this now to check if it is a
                // composed or atomic instance
                try {
                    // The error is rethrown unchecked, which aborts generation for this connector.
                    scType.loadFullVersion(getSymboltable().getModelloader(),
                            getSymboltable().getDeserializers());
                } catch (EntryLoadingErrorException e) {
                    Throwables.propagate(e);
                }
                
                if (scType.getIncomingPorts().size() == 0) {
                    String key = component.getName() + "." + sc.getName();
                    ASTArcComponent parent = ast.getMainParent();
                    
                    // The annotation key, e.g. "Outer.clock", gives each port-less subcomponent to
                    // the first source port that reaches it. Later ports with another name do not
                    // count it. The annotation stays on the AST and affects other calculators that
                    // use the same key.
                    if (parent.get_Annotation(key) == null
                            || parent.get_Annotation(key).equals(
                                    ast.printSource()[1])) {
                        parent.add_Annotation(key, ast.printSource()[1]);
                        amount++;
                    }
                }
            }
            // For example, one connector plus one claimed port-less subcomponent gives 2, so
            // encapsulation is needed.
            if (amount > 1) {
                needEncapsulation = true;
            }
        }
        return needEncapsulation;
    }
}
