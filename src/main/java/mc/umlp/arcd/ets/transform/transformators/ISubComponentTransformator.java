/*
 * Hook receiving a subcomponent node, its reference entry and the entry of the enclosing
 * component.
 */
package mc.umlp.arcd.ets.transform.transformators;

import mc.umlp.arcd._ast.ASTArcSubComponent;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.ComponentReferenceEntry;

public interface ISubComponentTransformator {

    void transform(ASTArcSubComponent node, ComponentReferenceEntry entry, ComponentEntry currentComp);
}
