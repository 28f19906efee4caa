// Stand-in for the language framework's parser driver: runs the chosen concrete parser on a source.
package mc.grammar;

import java.io.IOException;
import java.io.Reader;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import mc.ast.ASTNode;

public class MonticoreParser {

    private final String name;
    private final Reader source;
    private final Map<String, MCConcreteParser> parsers = new HashMap<>();
    private String startParser;

    public MonticoreParser(String name, Reader source) {
        this.name = name;
        this.source = source;
    }

    public void addMCConcreteParser(MCConcreteParser parser) {
        parsers.put(parser.getName(), parser);
    }

    public void setStartParser(String name) {
        this.startParser = name;
    }

    public ASTNode parse() throws IOException, ParseException {
        MCConcreteParser parser = parsers.get(startParser);
        if (parser == null) {
            throw new IllegalStateException(name + ": no parser named " + startParser);
        }
        return parser.parse(source);
    }
}
