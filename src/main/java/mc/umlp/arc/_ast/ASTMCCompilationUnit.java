/*
 * Root node of one model file, pairing a package name with the single component it declares.
 */
package mc.umlp.arc._ast;

import mc.ast.ASTRoot;
import mc.umlp.arcd._ast.ASTArcComponent;

/**
 * The root node of a model file: its package and its component.
 */
public class ASTMCCompilationUnit extends ASTRoot {

    private final String packageName;
    private final ASTArcComponent component;

    public ASTMCCompilationUnit(String packageName, ASTArcComponent component) {
        this.packageName = packageName;
        // Adopting makes this unit the component's root, which ASTArcComponent.printPackageWithDot
        // relies on to find the package.
        this.component = adopt(component);
    }

    /** "a.b", "" in the default package. */
    public String getPackage() {
        return packageName;
    }

    public ASTArcComponent getComponent() {
        return component;
    }
}
