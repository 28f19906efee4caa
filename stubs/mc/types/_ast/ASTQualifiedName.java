// Stand-in for the language framework's types grammar: a dotted name as parts.
package mc.types._ast;

import java.util.ArrayList;
import java.util.List;

import mc.ast.ASTNode;

public class ASTQualifiedName extends ASTNode {

    private final List<String> parts;

    public ASTQualifiedName(List<String> parts) {
        this.parts = new ArrayList<>(parts);
    }

    public List<String> getParts() {
        return parts;
    }

    public ASTQualifiedName deepClone() {
        return new ASTQualifiedName(parts);
    }
}
