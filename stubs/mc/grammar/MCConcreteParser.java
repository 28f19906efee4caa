// Stand-in for the language framework's base of concrete parsers: a named parser of one rule.
package mc.grammar;

import java.io.IOException;
import java.io.Reader;
import java.text.ParseException;

import mc.ast.ASTNode;

public abstract class MCConcreteParser {

    private final String name;

    protected MCConcreteParser(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract ASTNode parse(Reader source) throws IOException, ParseException;
}
