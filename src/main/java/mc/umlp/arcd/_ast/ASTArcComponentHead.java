/*
 * A component's head: an optional super component type and the named configuration parameters,
 * which the component's print methods read.
 */
package mc.umlp.arcd._ast;

import java.util.LinkedHashMap;
import java.util.Map;

import mc.ast.ASTNode;
import mc.types._ast.ASTReferenceType;
import mc.types._ast.ASTType;

/**
 * A component's head: its super component and its configuration parameters by name.
 */
public class ASTArcComponentHead extends ASTNode {

    private final ASTReferenceType superComponent;
    /**
     * LinkedHashMap keeps parameters in the order put, which printConfigurationParameters and
     * printConfigurationNames follow. Putting an existing name replaces its type but keeps its
     * place.
     */
    private final Map<String, ASTType> parameters = new LinkedHashMap<>();

    public ASTArcComponentHead(ASTReferenceType superComponent) {
        this.superComponent = superComponent;
    }

    /** Null without a super component. */
    public ASTReferenceType getSuperComponent() {
        return superComponent;
    }

    public Map<String, ASTType> getParameters() {
        return parameters;
    }
}
