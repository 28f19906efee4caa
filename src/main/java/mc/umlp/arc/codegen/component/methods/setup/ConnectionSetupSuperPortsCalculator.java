package mc.umlp.arc.codegen.component.methods.setup;

import com.google.common.base.Optional;
import com.google.common.base.Throwables;

import interfaces2.helper.EntryLoadingErrorException;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.ComponentReferenceEntry;

/**
 * Applies to a decomposed component with a super component. When the super component has no
 * subcomponents, its incoming ports are stored as "portsToConnect".
 */
public class ConnectionSetupSuperPortsCalculator extends
    TemplateCalculator<ASTArcComponent> {

    @Override
    public boolean calc(ASTArcComponent ast, TemplateOperator op) {
        // only decomposed components with a super component are considered
        boolean result = ast.isDecomposed() && ast.hasSuperComponent();
        if (result) {
            ComponentEntry entry = (ComponentEntry) getSymboltable().resolve(
                    ast.getName(),
                    "ArcdComponent", ast);
            // If the entry does not resolve or has no super component, result keeps its initial
            // true value and "portsToConnect" is not set.
            if (entry != null) {
                Optional<ComponentReferenceEntry> scEntryOpt =
                        entry.getSuperComponent();
                if (scEntryOpt.isPresent()) {
                    ComponentEntry scEntry =
                            scEntryOpt.get().getComponentType();
                    try {
                        // The full version is needed so that the subcomponents and incoming ports
                        // of the super component are known.
                        scEntry.loadFullVersion(getSymboltable()
                                .getModelloader(),
                                getSymboltable().getDeserializers());
                    } catch (EntryLoadingErrorException e) {
                        Throwables.propagate(e);
                    }
                    
                    // only a super component without subcomponents is connected
                    if (scEntry.getSubComponents().isEmpty()) {
                        result = true;
                        
                        // save the incoming ports of the super component
                        // to connect from
                        op.setValue("portsToConnect",
                                scEntry.getIncomingPorts());
                    } else {
                        result = false;
                    }
                    
                }
            }
        }
        return result;
    }

}
