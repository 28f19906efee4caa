// Stand-in for the language framework's types grammar: a list of dotted names.
package mc.types._ast;

import java.util.ArrayList;

public class ASTQualifiedNameList extends ArrayList<ASTQualifiedName> {

    public ASTQualifiedNameList deepClone() {
        ASTQualifiedNameList copy = new ASTQualifiedNameList();
        forEach(name -> copy.add(name.deepClone()));
        return copy;
    }
}
