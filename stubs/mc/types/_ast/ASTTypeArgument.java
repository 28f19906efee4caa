// Stand-in for the language framework's types grammar: what stands between angle brackets.
package mc.types._ast;

public interface ASTTypeArgument {
}
