/*
 * AST node for one component. Name, head and body are fixed at construction and adopted as
 * children; the stereotype can be set later. Ports, connectors and subcomponents are filtered out
 * of the body's single element list on first access and cached. Code that adds elements to the
 * body, as AutoConnection does, must call clear() before reading those lists again. The predicates
 * and print methods build on the cached lists and on the head.
 */
package mc.umlp.arcd._ast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import mc.types.helper.TypesPrinter;
import mc.umlp.arc._ast.ASTMCCompilationUnit;

/**
 * A component: its head, its body and the stereotype that carries its timing. The ports,
 * connectors and subcomponents are derived from the body until clear() drops them.
 */
public class ASTArcComponent extends ASTArcElement {

    private final String name;
    private final ASTArcComponentHead head;
    private final ASTArcComponentBody body;
    /**
     * May stay null; CodegenHelper then treats the component as TIMED.
     */
    private ASTStereotype stereotype;
    /**
     * Null until first requested, and null again after clear().
     */
    private List<ASTArcPort> ports;
    private List<ASTArcConnector> connectors;
    private List<ASTArcSubComponent> subComponents;

    public ASTArcComponent(String name, ASTArcComponentHead head, ASTArcComponentBody body) {
        this.name = name;
        this.head = adopt(head);
        this.body = adopt(body);
    }

    public String getName() {
        return name;
    }

    public ASTArcComponentHead getHead() {
        return head;
    }

    public ASTArcComponentBody getBody() {
        return body;
    }

    public ASTStereotype getStereotype() {
        return stereotype;
    }

    public void setStereotype(ASTStereotype stereotype) {
        this.stereotype = adopt(stereotype);
    }

    public List<ASTArcPort> getPorts() {
        return ports == null ? ports = elements(ASTArcPort.class) : ports;
    }

    public List<ASTArcConnector> getConnectors() {
        return connectors == null ? connectors = elements(ASTArcConnector.class) : connectors;
    }

    public List<ASTArcSubComponent> getSubComponents() {
        return subComponents == null ? subComponents = elements(ASTArcSubComponent.class) : subComponents;
    }

    /**
     * Keeps body order and also matches subclasses of the kind, since isInstance is used.
     */
    private <T extends ASTArcElement> List<T> elements(Class<T> kind) {
        List<T> result = new ArrayList<>();
        for (ASTArcElement element : body.getArcElement()) {
            if (kind.isInstance(element)) {
                result.add(kind.cast(element));
            }
        }
        return result;
    }

    @Override
    public void clear() {
        // Only the caches are reset; the body keeps its elements.
        ports = null;
        connectors = null;
        subComponents = null;
    }

    public boolean isAtomic() {
        // Decided by subcomponents alone: a body with only ports and connectors is atomic, while
        // Pipeline, with three subcomponents, is decomposed.
        return getSubComponents().isEmpty();
    }

    public boolean isDecomposed() {
        return !isAtomic();
    }

    /** Exactly one incoming port. */
    public boolean isSingleIn() {
        // Filter, with the single incoming port in, is single-in; Merger, with a and b, is not.
        return getPorts().stream().filter(ASTArcPort::isIncoming).count() == 1;
    }

    public boolean hasSuperComponent() {
        return head.getSuperComponent() != null;
    }

    public String printSuperComponent() {
        return hasSuperComponent() ? TypesPrinter.printReferenceType(head.getSuperComponent()) : "";
    }

    /** "a.b." for the package of the file that holds the component, "" in the default package. */
    public String printPackageWithDot() {
        // A component that is not under a compilation unit counts as being in the default package.
        String pack = get_root() instanceof ASTMCCompilationUnit ? ((ASTMCCompilationUnit) get_root()).getPackage() : "";
        return pack.isEmpty() ? "" : pack + ".";
    }

    /** "String name, int x". */
    public String printConfigurationParameters() {
        // Follows the head's parameter order; e.g. Pipeline's rate gives "int rate", and
        // printConfigurationNames gives "rate".
        return head.getParameters().entrySet().stream()
                .map(p -> TypesPrinter.printType(p.getValue()) + " " + p.getKey())
                .collect(Collectors.joining(", "));
    }

    /** "name, x". */
    public String printConfigurationNames() {
        return String.join(", ", head.getParameters().keySet());
    }
}
