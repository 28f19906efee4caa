/*
 * Rewrites each simple connector attached to a subcomponent instance into an ordinary connector in
 * the enclosing component's body. transformAtStart opens a fresh pair of lists for each component.
 * Each simple connector adds its replacement and itself to the top pair. transformAtEnd pops the
 * pair, adds the new connectors to the body and removes the originals from their instances. The
 * stacks keep nested components apart, so start and end calls must be balanced around the
 * connector calls.
 */
package mc.umlp.arc.codegen.transform.transformators;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import mc.types._ast.TypesNodeFactory;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd._ast.ASTArcConnector;
import mc.umlp.arcd._ast.ASTArcSimpleConnector;
import mc.umlp.arcd._ast.ASTArcSubComponentInstance;
import mc.umlp.arcd._ast.ArchitectureDiagramNodeFactory;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.transform.transformators.IComponentTransformator;
import mc.umlp.arcd.ets.transform.transformators.IConnectorTransformator;

public class SimpleConnector2ConnectorTransformation implements IComponentTransformator, IConnectorTransformator {

    /**
     * The top list holds connectors created for the component currently being visited; the stack
     * below it belongs to the enclosing components.
     */
    private Stack<List<ASTArcConnector>> connectors2add = new Stack<List<ASTArcConnector>>();
    private Stack<List<ASTArcSimpleConnector>> simpleCons2remove = new Stack<List<ASTArcSimpleConnector>>();

    @Override
    public void transform(ASTArcConnector node, ComponentEntry currentComp) {
        //nothing to do here
    }

    @Override
    public void transform(ASTArcSimpleConnector node, ComponentEntry currentComp) {

        ASTArcConnector createdConnector = ArchitectureDiagramNodeFactory.createASTArcConnector();
        createdConnector.set_SourcePositionStart(node.get_SourcePositionStart());
        createdConnector.set_SourcePositionEnd(node.get_SourcePositionEnd());

        if (node.getStereotype() != null) {
            createdConnector.setStereotype(node.getStereotype().deepClone());
        }

        createdConnector.setTargets(node.getTargets().deepClone());

        // The instance name is put in front of the source port path, e.g. instance sub with source
        // parts [out] gives [sub, out].
        List<String> source = new ArrayList<String>(node.getSource().getParts());
        source.add(0, node.getSubComponentInstance().getName());
        createdConnector.setSource(TypesNodeFactory.createASTQualifiedName(source));

        // Changes are only recorded here and applied in transformAtEnd; transformAtStart must
        // already have pushed a list, or peek throws EmptyStackException.
        this.connectors2add.peek().add(createdConnector);
        this.simpleCons2remove.peek().add(node);
    }

    @Override
    public void transformAtStart(ASTArcComponent node, ComponentEntry currentComp) {
        this.connectors2add.push(new LinkedList<ASTArcConnector>());
        this.simpleCons2remove.push(new LinkedList<ASTArcSimpleConnector>());
    }

    @Override
    public void transformAtEnd(ASTArcComponent node, ComponentEntry currentComp) {

        for (ASTArcConnector con : this.connectors2add.pop()) {
            node.getBody().getArcElement().add(con);
        }
        for (ASTArcSimpleConnector con : this.simpleCons2remove.pop()) {
            ASTArcSubComponentInstance instance = con.getSubComponentInstance();
            instance.getConnectors().remove(con);
        }
        
        node.clear();
    }
}
