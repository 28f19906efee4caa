/*
 * Symbol-table entry of a component with its type parameters, ports split by direction,
 * subcomponents and connectors. A light entry holds only its qualified name; loadFullVersion
 * copies the rest from the entry the model loader returns. getAllIncomingPorts and
 * getAllOutgoingPorts walk the super component chain and load each light super entry on the way,
 * so callers must pass the loader and deserializers. Adders and setters fill a full entry
 * directly, as the test does.
 */
package mc.umlp.arcd.ets.entries;

import com.google.common.base.Optional;

import interfaces2.helper.EntryLoadingErrorException;
import interfaces2.helper.ModelLoader;
import interfaces2.helper.STEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The symbol-table entry of a component. A light entry knows only its qualified name until
 * loadFullVersion fills it in from the model loader.
 */
public class ComponentEntry implements STEntry {

    public static final String KIND = "ArcdComponent";

    private final String name;
    /**
     * True only for entries from createLight, until loadFullVersion succeeds.
     */
    private boolean light;
    private String packageName;
    private boolean innerComponent;
    private ComponentReferenceEntry superComponent;
    private final List<ArcdTypeEntry> typeParameter = new ArrayList<>();
    private final List<PortEntry> incomingPorts = new ArrayList<>();
    private final List<PortEntry> outgoingPorts = new ArrayList<>();
    private final List<ComponentReferenceEntry> subComponents = new ArrayList<>();
    private final List<ConnectorEntry> connectors = new ArrayList<>();

    public ComponentEntry(String name) {
        this.name = name;
    }

    public static ComponentEntry createLight(String name) {
        ComponentEntry entry = new ComponentEntry(name);
        entry.light = true;
        return entry;
    }

    public void loadFullVersion(ModelLoader loader, Set<String> deserializers) throws EntryLoadingErrorException {
        // Returns at once for full or already loaded entries; a throwing loadEntry leaves light
        // true, so a later call retries.
        if (!light) {
            return;
        }
        // The cast assumes the loader returns a ComponentEntry for this kind.
        ComponentEntry full = (ComponentEntry) loader.loadEntry(name, KIND, deserializers);
        packageName = full.packageName;
        innerComponent = full.innerComponent;
        superComponent = full.superComponent;
        // The lists are appended to, not replaced, and they share the loaded element objects
        // rather than copies.
        typeParameter.addAll(full.typeParameter);
        incomingPorts.addAll(full.incomingPorts);
        outgoingPorts.addAll(full.outgoingPorts);
        subComponents.addAll(full.subComponents);
        connectors.addAll(full.connectors);
        light = false;
    }

    /** Qualified: "a.b.C", or "a.b.Outer.Inner" for an inner component. */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getKind() {
        return KIND;
    }

    /** May be null. */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** "Outer.Inner" for an inner component, else the simple name. */
    public String getTypeName() {
        // Without a package this is the text after the last dot, so a.b.C gives C; with package
        // demo, demo.Outer.Inner drops demo and its dot to give Outer.Inner, so the name must
        // begin with the package and a dot.
        return packageName == null || packageName.isEmpty() ? name.substring(name.lastIndexOf('.') + 1)
                : name.substring(packageName.length() + 1);
    }

    public boolean isInnerComponent() {
        return innerComponent;
    }

    public void setInnerComponent(boolean innerComponent) {
        this.innerComponent = innerComponent;
    }

    public List<ArcdTypeEntry> getTypeParameter() {
        return typeParameter;
    }

    public Optional<ComponentReferenceEntry> getSuperComponent() {
        return Optional.fromNullable(superComponent);
    }

    public void setSuperComponent(ComponentReferenceEntry superComponent) {
        this.superComponent = superComponent;
    }

    public void addPort(PortEntry port) {
        (port.isOutgoing() ? outgoingPorts : incomingPorts).add(port);
    }

    public List<PortEntry> getIncomingPorts() {
        return incomingPorts;
    }

    public List<PortEntry> getOutgoingPorts() {
        return outgoingPorts;
    }

    /** Its own incoming ports and those of its super components. */
    public List<PortEntry> getAllIncomingPorts(ModelLoader loader, Set<String> deserializers) {
        return getAllPorts(false, loader, deserializers);
    }

    public List<PortEntry> getAllOutgoingPorts(ModelLoader loader, Set<String> deserializers) {
        return getAllPorts(true, loader, deserializers);
    }

    private List<PortEntry> getAllPorts(boolean outgoing, ModelLoader loader, Set<String> deserializers) {
        // A copy, so adding the super ports never changes this entry's own lists; own ports come
        // first, then those of each super entry up the chain.
        List<PortEntry> result = new ArrayList<>(outgoing ? outgoingPorts : incomingPorts);
        if (superComponent != null) {
            ComponentEntry superType = superComponent.getComponentType();
            try {
                // A light super entry is loaded before its ports are read, because its lists are
                // empty until then.
                superType.loadFullVersion(loader, deserializers);
            } catch (EntryLoadingErrorException e) {
                // Rethrown unchecked with the same message and cause, so the public getters
                // declare no checked exception.
                throw new IllegalStateException(e.getMessage(), e);
            }
            result.addAll(superType.getAllPorts(outgoing, loader, deserializers));
        }
        return result;
    }

    public List<ComponentReferenceEntry> getSubComponents() {
        return subComponents;
    }

    public void addSubComponent(ComponentReferenceEntry subComponent) {
        subComponents.add(subComponent);
    }

    public List<ConnectorEntry> getConnectors() {
        return connectors;
    }

    public void addConnector(ConnectorEntry connector) {
        connectors.add(connector);
    }

    /** The connector that leads to the target. */
    public Optional<ConnectorEntry> getConnector(String target) {
        for (ConnectorEntry connector : connectors) {
            // The first match in insertion order wins; each stored connector needs a non-null
            // target, since equals is called on it.
            if (connector.getTarget().equals(target)) {
                return Optional.of(connector);
            }
        }
        return Optional.absent();
    }
}
