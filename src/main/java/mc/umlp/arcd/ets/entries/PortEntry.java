/*
 * A port in the symbol table: a name and direction fixed at construction, and a replaceable type
 * reference.
 */
package mc.umlp.arcd.ets.entries;

public class PortEntry {

    private final String name;
    private final boolean outgoing;
    private ArcdTypeReferenceEntry typeReference;

    public PortEntry(String name, boolean outgoing, ArcdTypeReferenceEntry typeReference) {
        this.name = name;
        this.outgoing = outgoing;
        this.typeReference = typeReference;
    }

    public String getName() {
        return name;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public ArcdTypeReferenceEntry getTypeReference() {
        return typeReference;
    }

    public void setTypeReference(ArcdTypeReferenceEntry typeReference) {
        this.typeReference = typeReference;
    }

    /** "<java.lang.String, T>", "" without type arguments. */
    public String printTypeParameters() {
        // Needs a type reference to be set, since the printing is delegated to it.
        return typeReference.printTypeParameters();
    }

    @Override
    public String toString() {
        // Only the name, so a list of port entries prints as, for example, [base].
        return name;
    }
}
