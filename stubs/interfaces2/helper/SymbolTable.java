// Stand-in for the language framework's symbol table, as the host creates it.
package interfaces2.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SymbolTable implements SymbolTableInterface {

    private final List<STEntry> entries = new ArrayList<>();
    private final ModelLoader modelloader;
    private final Set<String> deserializers;
    private final ErrorDelegator errorDelegator = new ErrorDelegator();

    public SymbolTable(ModelLoader modelloader, Set<String> deserializers) {
        this.modelloader = modelloader;
        this.deserializers = deserializers;
    }

    @Override
    public STEntry resolve(String name, String kind, Object context) {
        for (STEntry entry : entries) {
            if (entry.getKind().equals(kind)
                    && (entry.getName().equals(name) || entry.getName().endsWith("." + name))) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public void add(STEntry entry) {
        entries.add(entry);
    }

    @Override
    public ModelLoader getModelloader() {
        return modelloader;
    }

    @Override
    public Set<String> getDeserializers() {
        return deserializers;
    }

    @Override
    public ErrorDelegator getErrorDelegator() {
        return errorDelegator;
    }
}
