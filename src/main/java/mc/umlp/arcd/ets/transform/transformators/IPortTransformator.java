/*
 * Hook receiving a port node, its port entry and the entry of the component that owns it.
 */
package mc.umlp.arcd.ets.transform.transformators;

import mc.umlp.arcd._ast.ASTArcPort;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.PortEntry;

public interface IPortTransformator {

    void transform(ASTArcPort node, PortEntry entry, ComponentEntry currentComp);
}
