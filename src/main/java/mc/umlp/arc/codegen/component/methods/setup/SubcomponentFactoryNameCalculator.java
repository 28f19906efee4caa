/*
 * Builds the qualified factory class name for a subcomponent's type and stores it as "factoryName"
 * on the operator. The subcomponent reference is resolved through the symbol table and its type is
 * fully loaded. The name is then put together as the package, "gen.factories.", the simple or
 * underscore-joined inner type name, and "Factory".
 */
package mc.umlp.arc.codegen.component.methods.setup;

import com.google.common.base.Throwables;

import interfaces2.helper.EntryLoadingErrorException;

import java.util.List;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.helper.NameHelper;
import mc.umlp.arcd._ast.printer.IReferencePrinter;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.ComponentReferenceEntry;

public class SubcomponentFactoryNameCalculator extends
        TemplateCalculator<IReferencePrinter> {
    
    @Override
    public boolean calc(IReferencePrinter ast, TemplateOperator op) {
        ComponentReferenceEntry entry = (ComponentReferenceEntry) getSymboltable()
                .resolve(ast.printName(), "ArcdSubComponent",
                        ast);
        
        ComponentEntry compType = entry.getComponentType();
        // Throwables.propagate rethrows a loading failure unchecked, so no name is produced for a
        // type that cannot be loaded.
        try {
            compType.loadFullVersion(getSymboltable().getModelloader(),
                    getSymboltable().getDeserializers());
        } catch (EntryLoadingErrorException e) {
            Throwables.propagate(e);
        }
        
        StringBuilder type = new StringBuilder();
        String pack = compType.getPackageName();
        // A null package falls back to what NameHelper derives from the qualified type name. An
        // empty package adds nothing, so the name starts directly with "gen.".
        if (pack == null) {
            pack = NameHelper.getPackageWithDotFromComplexname(compType
                    .getName());
        }
        else if (!pack.isEmpty()) {
            pack = pack + ".";
        }
        type.append(pack);
        type.append("gen.");
        type.append("factories.");
        // use Outer_Inner factory names for inner components
        if (compType.isInnerComponent()) {
            // Example: an inner type name A.B is split into [A, B] and appended as A_B, giving
            // ...gen.factories.A_BFactory.
            List<String> compTypeAsList = NameHelper
                    .createListFromDotSeparatedString(compType.getTypeName());
            String sep = "";
            for (String s : compTypeAsList) {
                type.append(sep);
                sep = "_";
                type.append(s);
            }
        }
        else {
            type.append(NameHelper.getSimplenameFromComplexname(compType
                    .getName()));
        }
        type.append("Factory");
        
        op.setValue("factoryName", type.toString());
        
        // The factory name is set either way; the returned flag is true only when the printer
        // reports no names.
        return !ast.hasNames();
        
    }
    
}
