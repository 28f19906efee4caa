// Stand-in for the language framework's AST base class: parent link, comments, source positions,
// annotations and the root of the model file.
package mc.ast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ASTNode {

    private ASTNode parent;
    private final List<String> preComments = new ArrayList<>();
    private final Map<String, Object> annotations = new HashMap<>();
    private SourcePosition start, end;

    public ASTNode get_Parent() {
        return parent;
    }

    public void set_Parent(ASTNode parent) {
        this.parent = parent;
    }

    public List<String> get_PreComments() {
        return preComments;
    }

    public SourcePosition get_SourcePositionStart() {
        return start;
    }

    public void set_SourcePositionStart(SourcePosition start) {
        this.start = start;
    }

    public SourcePosition get_SourcePositionEnd() {
        return end;
    }

    public void set_SourcePositionEnd(SourcePosition end) {
        this.end = end;
    }

    public Object get_Annotation(String key) {
        return annotations.get(key);
    }

    public void add_Annotation(String key, Object value) {
        annotations.put(key, value);
    }

    /** Drops what the node derived from its children; nodes that derive nothing keep this. */
    public void clear() {
    }

    /** The root of the model file that holds this node, null for a node outside one. */
    public ASTRoot get_root() {
        ASTNode top = this;
        while (top.parent != null) {
            top = top.parent;
        }
        return top instanceof ASTRoot ? (ASTRoot) top : null;
    }

    protected <T extends ASTNode> T adopt(T child) {
        if (child != null) {
            child.set_Parent(this);
        }
        return child;
    }
}
