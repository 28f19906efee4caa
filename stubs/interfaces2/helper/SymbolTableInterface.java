// Stand-in for the language framework's symbol table interface.
package interfaces2.helper;

import java.util.Set;

public interface SymbolTableInterface {

    /** The entry of that kind named so, a qualified name also matching by its last parts; null where none. */
    STEntry resolve(String name, String kind, Object context);

    void add(STEntry entry);

    ModelLoader getModelloader();

    /** The kinds of entries that the model loader may read. */
    Set<String> getDeserializers();

    ErrorDelegator getErrorDelegator();
}
