/*
 * Holds a port's direction, type node and name; the type can be replaced later and is printed
 * through TypesPrinter.
 */
package mc.umlp.arcd._ast;

import mc.types._ast.ASTType;
import mc.types.helper.TypesPrinter;

public class ASTArcPort extends ASTArcElement {

    /**
     * Fixed at construction; isOutgoing is its negation, so every port is exactly one of incoming
     * or outgoing.
     */
    private final boolean incoming;
    private ASTType type;
    private final String name;

    public ASTArcPort(boolean incoming, ASTType type, String name) {
        this.incoming = incoming;
        this.type = type;
        this.name = name;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public boolean isOutgoing() {
        return !incoming;
    }

    public ASTType getType() {
        return type;
    }

    public void setType(ASTType type) {
        this.type = type;
    }

    public String printType() {
        return TypesPrinter.printType(type);
    }

    public String printName() {
        return name;
    }
}
