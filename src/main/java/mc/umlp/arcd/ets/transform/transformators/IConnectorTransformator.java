/*
 * Connector hooks; overloads are chosen by static type, so a simple connector held as
 * ASTArcConnector reaches the first method.
 */
package mc.umlp.arcd.ets.transform.transformators;

import mc.umlp.arcd._ast.ASTArcConnector;
import mc.umlp.arcd._ast.ASTArcSimpleConnector;
import mc.umlp.arcd.ets.entries.ComponentEntry;

public interface IConnectorTransformator {

    void transform(ASTArcConnector node, ComponentEntry currentComp);

    void transform(ASTArcSimpleConnector node, ComponentEntry currentComp);
}
