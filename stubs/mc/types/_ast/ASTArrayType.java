// Stand-in for the language framework's types grammar: an array of a component type.
package mc.types._ast;

import mc.ast.ASTNode;

public class ASTArrayType extends ASTNode implements ASTType {

    private final ASTType componentType;
    private final int dimensions;

    public ASTArrayType(ASTType componentType, int dimensions) {
        this.componentType = componentType;
        this.dimensions = dimensions;
    }

    public ASTType getComponentType() {
        return componentType;
    }

    public int getDimensions() {
        return dimensions;
    }
}
