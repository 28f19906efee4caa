/*
 * Parses the text of one subcomponent declaration into an ASTArcSubComponent. parse reads the
 * whole Reader and tokenize splits it into names and the symbols . < > , ; in one queue. The
 * helpers consume that queue from the front: name takes one non-symbol token, accept takes an
 * expected token when it is next, and expect fails otherwise. Type arguments recurse through type.
 * Every ParseException carries the offset of the offending token, or -1 when the input ran out.
 */
package mc.umlp.arc._parser;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mc.ast.ASTNode;
import mc.grammar.MCConcreteParser;
import mc.types._ast.ASTSimpleReferenceType;
import mc.types._ast.ASTTypeArguments;
import mc.umlp.arcd._ast.ASTArcSubComponent;
import mc.umlp.arcd._ast.ASTArcSubComponentInstance;

/**
 * Parses one architecture element. It reads a subcomponent declaration:
 * {@code component a.b.Type<Arg> name1, name2;}, the type arguments and the names optional.
 */
public class MontiArcArcElementMCConcreteParser extends MCConcreteParser {

    /**
     * \G anchors each match where the previous one ended, so scanning stops at the first character
     * that is neither whitespace, a name nor a symbol. Each symbol is its own token, so ">>"
     * closes two argument lists.
     */
    private static final Pattern TOKEN = Pattern.compile("\\G\\s*([\\p{L}_$][\\p{L}\\p{N}_$]*|[.<>,;])");

    public MontiArcArcElementMCConcreteParser(String name) {
        super(name);
    }

    @Override
    public ASTNode parse(Reader source) throws IOException, ParseException {
        StringWriter text = new StringWriter();
        source.transferTo(text);
        Deque<MatchResult> tokens = tokenize(text.toString());
        expect(tokens, "component");
        ASTSimpleReferenceType type = type(tokens);
        List<ASTArcSubComponentInstance> instances = new ArrayList<>();
        // A ";" right after the type means no instance names; otherwise one or more names follow,
        // separated by commas. E.g. "component a.b.Type<Arg> x, y;" gives type a.b.Type<Arg> and
        // instances x and y.
        if (!accept(tokens, ";")) {
            do {
                instances.add(new ASTArcSubComponentInstance(name(tokens)));
            } while (accept(tokens, ","));
            expect(tokens, ";");
        }
        // Anything after the ";" is rejected, so one input holds exactly one declaration.
        if (!tokens.isEmpty()) {
            throw new ParseException("Unexpected '" + tokens.peek().group(1) + "'", tokens.peek().start(1));
        }
        return new ASTArcSubComponent(type, instances.toArray(new ASTArcSubComponentInstance[0]));
    }

    private static Deque<MatchResult> tokenize(String text) throws ParseException {
        Deque<MatchResult> tokens = new ArrayDeque<>();
        Matcher matcher = TOKEN.matcher(text);
        int end = 0;
        while (matcher.find()) {
            tokens.add(matcher.toMatchResult());
            end = matcher.end();
        }
        // Non-blank text left after the last match is an unknown character. E.g. "component A #;"
        // stops before the "#" and is reported at the offset just after "A".
        if (!text.substring(end).isBlank()) {
            throw new ParseException("Unexpected character", end);
        }
        return tokens;
    }

    private static ASTSimpleReferenceType type(Deque<MatchResult> tokens) throws ParseException {
        // A dotted name is collected part by part, so a.b.Type gives the parts a, b and Type.
        List<String> name = new ArrayList<>(List.of(name(tokens)));
        while (accept(tokens, ".")) {
            name.add(name(tokens));
        }
        ASTTypeArguments arguments = null;
        if (accept(tokens, "<")) {
            arguments = new ASTTypeArguments();
            do {
                arguments.getTypeArguments().add(type(tokens));
            } while (accept(tokens, ","));
            expect(tokens, ">");
        }
        return new ASTSimpleReferenceType(name, arguments);
    }

    private static String name(Deque<MatchResult> tokens) throws ParseException {
        MatchResult token = tokens.poll();
        // A missing token, or a symbol token where a name belongs, is an error.
        if (token == null || ".<>,;".contains(token.group(1))) {
            throw new ParseException("Name expected", token == null ? -1 : token.start(1));
        }
        return token.group(1);
    }

    private static boolean accept(Deque<MatchResult> tokens, String expected) {
        if (!tokens.isEmpty() && tokens.peek().group(1).equals(expected)) {
            tokens.poll();
            return true;
        }
        return false;
    }

    private static void expect(Deque<MatchResult> tokens, String expected) throws ParseException {
        if (!accept(tokens, expected)) {
            throw new ParseException("'" + expected + "' expected", tokens.isEmpty() ? -1 : tokens.peek().start(1));
        }
    }
}
