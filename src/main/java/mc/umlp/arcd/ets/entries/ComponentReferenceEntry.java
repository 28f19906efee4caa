/*
 * Binds a name to a component entry and the type arguments given to it; loading is delegated to
 * that component entry.
 */
package mc.umlp.arcd.ets.entries;

import interfaces2.helper.EntryLoadingErrorException;
import interfaces2.helper.ModelLoader;
import interfaces2.helper.STEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A subcomponent, or the reference to a super component, with the type arguments it gives.
 */
public class ComponentReferenceEntry implements STEntry {

    public static final String KIND = "ArcdSubComponent";

    /**
     * In the test, subcomponents carry instance names such as inner, and a super reference carries
     * a qualified name such as demo.Gone.
     */
    private String name;
    private ComponentEntry componentType;
    private final List<ArcdTypeReferenceEntry> typeParameters = new ArrayList<>();

    /**
     * Leaves name and component type null until the setters run.
     */
    public ComponentReferenceEntry() {
    }

    public ComponentReferenceEntry(String name, ComponentEntry componentType, ArcdTypeReferenceEntry... typeParameters) {
        this.name = name;
        this.componentType = componentType;
        // List.of rejects null elements, so a null type argument throws NullPointerException.
        this.typeParameters.addAll(List.of(typeParameters));
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getKind() {
        return KIND;
    }

    public ComponentEntry getComponentType() {
        return componentType;
    }

    public void setComponentType(ComponentEntry componentType) {
        this.componentType = componentType;
    }

    public List<ArcdTypeReferenceEntry> getTypeParameters() {
        return typeParameters;
    }

    public void loadFullVersion(ModelLoader loader, Set<String> deserializers) throws EntryLoadingErrorException {
        // Needs a component type; for a full one this does nothing, and a light one is loaded
        // once.
        componentType.loadFullVersion(loader, deserializers);
    }
}
