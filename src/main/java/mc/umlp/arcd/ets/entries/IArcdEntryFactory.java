/*
 * Contract for building type reference entries from type nodes, implemented by ArcdEntryFactory.
 */
package mc.umlp.arcd.ets.entries;

import mc.types._ast.ASTSimpleReferenceType;

public interface IArcdEntryFactory {

    /** The reference entry for the type node, with its type arguments. */
    ArcdTypeReferenceEntry createTypeReference(ASTSimpleReferenceType type);
}
