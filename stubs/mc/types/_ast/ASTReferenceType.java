// Stand-in for the language framework's types grammar: a type given by name.
package mc.types._ast;

public interface ASTReferenceType extends ASTType {
}
