/*
 * Base that keeps one symbol table, lets subclasses add entries to it and report errors through
 * its delegator.
 */
package mc.umlp.arcd.ets.transform.transformators;

import interfaces2.helper.ErrorDelegator;
import interfaces2.helper.STEntry;
import interfaces2.helper.SymbolTableInterface;

import mc.ast.ASTNode;

/**
 * Base of transformations that add entries to the symbol table.
 */
public abstract class TransformatorWithSymtab {

    private final SymbolTableInterface symtab;

    protected TransformatorWithSymtab(SymbolTableInterface symtab) {
        this.symtab = symtab;
    }

    /** Adds the entry of a node that the transformation created. */
    protected void addToSymtab(ASTNode node, STEntry entry) {
        symtab.add(entry);
    }

    protected ErrorDelegator getDelegator() {
        // This is the table's own delegator, so messages reported here can be read back from the
        // table.
        return symtab.getErrorDelegator();
    }
}
