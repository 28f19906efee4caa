/*
 * Pairs a type entry with the references given as its type arguments, which can nest and are
 * printed recursively.
 */
package mc.umlp.arcd.ets.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A use of a type with the type arguments it is given.
 */
public class ArcdTypeReferenceEntry {

    private final ArcdTypeEntry type;
    private final List<ArcdTypeReferenceEntry> typeParameters = new ArrayList<>();

    public ArcdTypeReferenceEntry(ArcdTypeEntry type, ArcdTypeReferenceEntry... typeParameters) {
        this.type = type;
        // List.of rejects null elements, so a null argument throws NullPointerException here.
        this.typeParameters.addAll(List.of(typeParameters));
    }

    public String getName() {
        return type.getName();
    }

    public ArcdTypeEntry getType() {
        return type;
    }

    public List<ArcdTypeReferenceEntry> getTypeParameters() {
        return typeParameters;
    }

    /** "<java.lang.String, T>", "" without type arguments. */
    public String printTypeParameters() {
        // Each argument prints its name and then its own arguments, so Map with Tag and List of T
        // gives <Tag, List<T>>.
        return typeParameters.isEmpty() ? "" : typeParameters.stream()
                .map(p -> p.getName() + p.printTypeParameters()).collect(Collectors.joining(", ", "<", ">"));
    }
}
