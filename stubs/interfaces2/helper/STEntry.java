// Stand-in for the language framework's symbol-table entry: a name and a kind.
package interfaces2.helper;

public interface STEntry {

    String getName();

    String getKind();
}
