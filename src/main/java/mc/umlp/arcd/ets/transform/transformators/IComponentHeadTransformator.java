/*
 * Hook receiving a component head with the entry of the component being built.
 */
package mc.umlp.arcd.ets.transform.transformators;

import mc.umlp.arcd._ast.ASTArcComponentHead;
import mc.umlp.arcd.ets.entries.ComponentEntry;

public interface IComponentHeadTransformator {

    void transform(ASTArcComponentHead node, ComponentEntry currentComp);
}
