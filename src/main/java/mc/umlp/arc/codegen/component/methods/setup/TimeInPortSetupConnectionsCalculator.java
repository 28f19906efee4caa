/*
 * Collects the names of the subcomponents that count as receivers, each of whose types is fully
 * loaded first. A subcomponent counts when its type has no incoming ports, including inherited
 * ones. It also counts when it is a sim.comp.TickSource named _tickSourceInc and the component
 * itself has no incoming ports at all. The list is stored as "receivers", a "sender" name is
 * stored only when the list is non-empty, and the result is true exactly in that case.
 */
package mc.umlp.arc.codegen.component.methods.setup;

import interfaces2.helper.EntryLoadingErrorException;

import java.util.ArrayList;
import java.util.List;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.ComponentReferenceEntry;

public class TimeInPortSetupConnectionsCalculator extends
        TemplateCalculator<ASTArcComponent> {
    
    @Override
    public boolean calc(ASTArcComponent ast, TemplateOperator op) {
        List<String> subWithoutPorts = new ArrayList<String>();
        
        ComponentEntry entry = (ComponentEntry) getSymboltable().resolve(
                ast.getName(), "ArcdComponent",
                ast);
        
        for (ComponentReferenceEntry sc : entry.getSubComponents()) {
            ComponentEntry scType = sc.getComponentType();
            // Unlike the sibling calculators, a loading failure here is reported to the error
            // delegator for the current resource. The loop then moves on, so the failing
            // subcomponent is simply not listed.
            try {
                scType.loadFullVersion(getSymboltable().getModelloader(),
                        getSymboltable().getDeserializers());
                // subcomponents without any incoming ports are receivers
                if (scType
                        .getAllIncomingPorts(getSymboltable().getModelloader(),
                                getSymboltable().getDeserializers()).size() == 0) {
                    subWithoutPorts.add(sc.getName());
                    // The continue keeps a port-less subcomponent from being added a second time
                    // by the TickSource check below.
                    continue;
                }
                // special case: a sim.comp.TickSource named _tickSourceInc
                // is also a receiver if the component has no incoming ports
                if (scType.getName().equals("sim.comp.TickSource")
                        && sc.getName().equals("_tickSourceInc") && entry
                        .getAllIncomingPorts(getSymboltable().getModelloader(),
                                getSymboltable().getDeserializers()).isEmpty()) {
                    subWithoutPorts.add(sc.getName());
                }
                
            } catch (EntryLoadingErrorException e) {
                getSymboltable().getErrorDelegator().addErrorToCurrentResource(
                        e.getMessage());
            }
        }
        
        op.setValue("receivers", subWithoutPorts);
        if (subWithoutPorts.size() > 0) {
            // With no own incoming ports the sender is _sourceTickPort. Otherwise it is the first
            // port yielded by the entry's own incoming-port collection, not the inherited one used
            // above.
            if (entry.getIncomingPorts().size() == 0) {
                op.setValue("sender", "_sourceTickPort");
            }
            else {
                op.setValue("sender", entry.getIncomingPorts().iterator()
                        .next().getName());
            }
        }
        
        return subWithoutPorts.size() > 0;
        
    }
}
