/*
 * Sets the variables for a component's generated interface: its comments, extra port interfaces
 * for optimized single-input atomic components, the interface it extends, and the version. When no
 * super component is printed, the super interface is first chosen from the timing paradigm. It is
 * overwritten if the symbol table entry has a super component. In that case the super component's
 * full entry is loaded, and the name is built from its package, "gen.interfaces.I", its simple
 * name and its type arguments.
 */
package mc.umlp.arc.codegen.interfaces;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import interfaces2.helper.EntryLoadingErrorException;
import interfaces2.helper.SymbolTableInterface;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.helper.NameHelper;
import mc.umlp.arc.MontiArcConstants;
import mc.umlp.arc.MontiArcGeneratorConstants;
import mc.umlp.arc.codegen.CodegenHelper;
import mc.umlp.arc.help.Timing;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd._ast.ASTArcPort;
import mc.umlp.arcd.ets.entries.ArcdTypeReferenceEntry;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.ComponentReferenceEntry;

/**
 * Calculator for the calculation of the names of super components.
 *
 *
 */
public class ComponentInterfaceCalculator extends TemplateCalculator<ASTArcComponent> {

    @Override
    public boolean calc(ASTArcComponent ast, TemplateOperator op) {
        // The returned timing chooses between the untimed and timed base interfaces further down.
        final Timing timing = CodegenHelper.getTimeParadigmAndStoreToOP(ast, op);

        op.setValue("componentComments", CodegenHelper.getCommentAsString(ast.get_PreComments()));


        final StringBuilder sc = new StringBuilder();
        if (ast.isAtomic()) {
            String incomingPortType = "";
            // If several incoming ports exist, the type of the last one wins; with none the type
            // stays empty.
            for (ASTArcPort p : ast.getPorts()) {
                if (p.isIncoming()) {
                    incomingPortType = p.printType();
                }
            }
            final boolean singleIn = MontiArcGeneratorConstants.optimizeSingleInComponents() && ast.isSingleIn();
            if (singleIn) {
                // The text starts with a comma so it can follow a preceding interface; components
                // that are not single-in get an empty string.
                sc.append(", ");
                sc.append(MontiArcGeneratorConstants.IN_PORT_INTERFACE_NAME);
                sc.append("<");
                sc.append(incomingPortType);
                sc.append(">, ");

                sc.append(MontiArcGeneratorConstants.SIMPLE_IN_PORT_INTERFACE_NAME);
                sc.append("<");
                sc.append(incomingPortType);
                sc.append(">");

            }
        }

        op.setValue("portInterfaces", sc.toString());

        if (ast.printSuperComponent().isEmpty()) {
            // Any paradigm other than UNTIMED selects the timed interface.
            switch (timing) {
                case UNTIMED:
                    op.setValue("superInterface",
                        MontiArcGeneratorConstants.COMPONENT_INTERFACE_NAME);
                    break;
                default:
                    op.setValue("superInterface",
                        MontiArcGeneratorConstants.TIMED_COMPONENT_INTERFACE_NAME
                    );
                    break;
            }
        }

        final SymbolTableInterface sti = getSymboltable();
        final ComponentEntry comp = (ComponentEntry) sti.resolve(ast.getName(), "ArcdComponent", ast);

        // Fails with a NullPointerException if the component cannot be resolved.
        Preconditions.checkNotNull(comp);

        final Optional<ComponentReferenceEntry> superComponentOpt = comp.getSuperComponent();
        if (superComponentOpt.isPresent()) {
            final ComponentReferenceEntry superComponent = superComponentOpt.get();
            final ComponentEntry superComponentType = superComponent.getComponentType();
            try {
                // The super type entry is loaded in full before its name is read, and a loading
                // failure is rethrown unchecked.
                superComponentType.loadFullVersion(sti.getModelloader(), sti.getDeserializers());
            } catch (EntryLoadingErrorException e){
                Throwables.propagate(e);
            }

            final String superCompName = superComponentType.getName();
            final StringBuilder scName = new StringBuilder();
            // The package part ends in its dot, so a super component a.b.Sup becomes
            // a.b.gen.interfaces.ISup.
            scName.append(NameHelper.getPackageWithDotFromComplexname(superCompName));
            scName.append("gen.");

            scName.append("interfaces.I");
            scName.append(NameHelper.getSimplenameFromComplexname(superCompName));

            // handling type parameters
            if (!superComponent.getTypeParameters().isEmpty()) {
                String sep = "<";
                for (ArcdTypeReferenceEntry typeParam : superComponent.getTypeParameters()) {
                    scName.append(sep);
                    sep = ", ";
                    // Each type argument is appended by the helper directly into scName.
                    CodegenHelper.addTypeParameter(typeParam, scName);
                }
                scName.append(">");
            }

            op.setValue("superInterface", scName.toString());
        }

        op.setValue("MontiArcVersion", MontiArcConstants.MONTI_ARC_VERSION);
        return true;
    }
}
