/*
 * Gives each hook both the component node and its symbol-table entry, so work can read the model
 * and record into the entry.
 */
package mc.umlp.arcd.ets.transform.transformators;

import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd.ets.entries.ComponentEntry;

/**
 * Called before and after the parts of each component are walked.
 */
public interface IComponentTransformator {

    void transformAtStart(ASTArcComponent node, ComponentEntry currentComp);

    void transformAtEnd(ASTArcComponent node, ComponentEntry currentComp);
}
