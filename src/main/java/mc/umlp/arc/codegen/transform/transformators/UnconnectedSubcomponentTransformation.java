/*
 * Holds one shared component entry, sim.comp.TickSource in package sim.comp, with a single
 * outgoing port timeOut.
 */
package mc.umlp.arc.codegen.transform.transformators;

import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.PortEntry;

/**
 * Holds the component entry of the runtime's tick source that hidden subcomponents are typed with.
 */
public class UnconnectedSubcomponentTransformation {

    public static final ComponentEntry TICK_SOURCE_COMPONENT_ENTRY = new ComponentEntry("sim.comp.TickSource");

    static {
        // Runs once, when the class is loaded; the timeOut port has no type reference.
        TICK_SOURCE_COMPONENT_ENTRY.setPackageName("sim.comp");
        TICK_SOURCE_COMPONENT_ENTRY.addPort(new PortEntry("timeOut", true, null));
    }
}
