// Stand-in for the language framework's model loader: the full entries of other models, and the
// names of models that exist beside them, such as hand-written classes.
package interfaces2.helper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ModelLoader {

    private final Map<String, STEntry> stored = new HashMap<>();
    private final Set<String> models = new HashSet<>();

    public void store(STEntry entry) {
        stored.put(entry.getKind() + ":" + entry.getName(), entry);
        models.add(entry.getName());
    }

    public void addModel(String qualifiedName) {
        models.add(qualifiedName);
    }

    public boolean existsModel(String qualifiedName) {
        return models.contains(qualifiedName);
    }

    public STEntry loadEntry(String name, String kind, Set<String> deserializers)
            throws EntryLoadingErrorException {
        STEntry entry = deserializers.contains(kind) ? stored.get(kind + ":" + name) : null;
        if (entry == null) {
            throw new EntryLoadingErrorException("Cannot load " + kind + " " + name);
        }
        return entry;
    }
}
