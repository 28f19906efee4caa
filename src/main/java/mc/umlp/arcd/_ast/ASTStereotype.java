/*
 * Ordered name and value pairs, built by chained add calls and copied with deepClone.
 */
package mc.umlp.arcd._ast;

import java.util.LinkedHashMap;
import java.util.Map;

import mc.ast.ASTNode;

/**
 * Name and value pairs, such as timing="untimed".
 */
public class ASTStereotype extends ASTNode {

    /**
     * LinkedHashMap keeps first-insertion order; adding a name again replaces its value without
     * moving it.
     */
    private final Map<String, String> values = new LinkedHashMap<>();

    public ASTStereotype add(String name, String value) {
        values.put(name, value);
        return this;
    }

    public String getValue(String name) {
        return values.get(name);
    }

    public ASTStereotype deepClone() {
        ASTStereotype copy = new ASTStereotype();
        copy.values.putAll(values);
        return copy;
    }
}
