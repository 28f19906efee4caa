// Stand-in for the language framework's types grammar: a primitive type, numbered 1 short, 2 char,
// 3 byte, 4 int, 5 boolean, 6 long, 7 double, 8 float.
package mc.types._ast;

import java.util.Arrays;

import mc.ast.ASTNode;

public class ASTPrimitiveType extends ASTNode implements ASTType {

    private static final String[] KEYWORDS = {"", "short", "char", "byte", "int", "boolean", "long", "double", "float"};

    private final int primitive;

    public ASTPrimitiveType(String keyword) {
        this.primitive = Arrays.asList(KEYWORDS).indexOf(keyword);
    }

    public int getPrimitive() {
        return primitive;
    }

    @Override
    public String toString() {
        return KEYWORDS[primitive];
    }
}
