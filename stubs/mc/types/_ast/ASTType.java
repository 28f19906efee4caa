// Stand-in for the language framework's types grammar: a type.
package mc.types._ast;

public interface ASTType extends ASTTypeArgument {
}
