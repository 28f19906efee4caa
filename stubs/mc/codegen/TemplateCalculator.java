// Stand-in for the language framework's template calculator: templates call calc on a model node;
// the host hands in the symbol table.
package mc.codegen;

import interfaces2.helper.SymbolTableInterface;

public abstract class TemplateCalculator<T> {

    private SymbolTableInterface symboltable;

    public abstract boolean calc(T node, TemplateOperator op);

    public SymbolTableInterface getSymboltable() {
        return symboltable;
    }

    public void setSymboltable(SymbolTableInterface symboltable) {
        this.symboltable = symboltable;
    }
}
