// Stand-in for the language framework's source position: line and column.
package mc.ast;

public record SourcePosition(int line, int column) {

    @Override
    public String toString() {
        return line + ":" + column;
    }
}
