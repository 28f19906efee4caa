package mc.umlp.arcd._ast.printer;

/**
 * A reference to a component by which its instance is named.
 */
public interface IReferencePrinter {

    /** The first instance's name, else the type's simple name with a lower first letter. */
    String printName();

    /** Whether instance names are written. */
    boolean hasNames();
}
