/*
 * AST node for a connector: a dotted source name, a list of dotted target names and an optional
 * stereotype. The public constructor splits each string at the dots, so "merger.a" becomes the
 * parts merger and a, and printSource splits the source back into qualifier and simple name.
 */
package mc.umlp.arcd._ast;

import java.util.Arrays;

import mc.helper.NameHelper;
import mc.types._ast.ASTQualifiedName;
import mc.types._ast.ASTQualifiedNameList;

/**
 * A connector from a source port, written "sub.out" or "in", to target ports.
 */
public class ASTArcConnector extends ASTArcElement {

    private ASTQualifiedName source;
    /**
     * Starts empty, so a connector built with no target strings has no targets.
     */
    private ASTQualifiedNameList targets = new ASTQualifiedNameList();
    private ASTStereotype stereotype;

    public ASTArcConnector(String source, String... targets) {
        this.source = new ASTQualifiedName(NameHelper.createListFromDotSeparatedString(source));
        Arrays.stream(targets).forEach(t -> this.targets.add(new ASTQualifiedName(NameHelper.createListFromDotSeparatedString(t))));
    }

    /**
     * Leaves the source null and the targets empty until the setters fill them.
     */
    ASTArcConnector() {
    }

    public ASTQualifiedName getSource() {
        return source;
    }

    public void setSource(ASTQualifiedName source) {
        this.source = source;
    }

    public ASTQualifiedNameList getTargets() {
        return targets;
    }

    public void setTargets(ASTQualifiedNameList targets) {
        this.targets = targets;
    }

    public ASTStereotype getStereotype() {
        return stereotype;
    }

    public void setStereotype(ASTStereotype stereotype) {
        this.stereotype = adopt(stereotype);
    }

    /** {"sub", "out"} for sub.out, {"", "in"} for in. */
    public String[] printSource() {
        // The parts are joined back into one dotted string before it is split into qualifier and
        // simple name.
        String name = NameHelper.dotSeparatedStringFromList(source.getParts());
        return new String[] {NameHelper.getQualifier(name), NameHelper.getSimplenameFromComplexname(name)};
    }
}
