/*
 * Prepares the variables of a component's setup template. These are the incoming and outgoing port
 * lists, a map from each port name to the type text to declare, observer variables and parameters
 * for outgoing ports, configuration parameters, and the component's own type parameter list. In
 * port types, generic names that belong to the super component rather than to this component are
 * replaced by the type arguments this component passes to it. Full entries of port types and of
 * the super component are loaded on demand, and loading failures are rethrown unchecked.
 */
package mc.umlp.arc.codegen.setup;

import com.google.common.base.Optional;
import com.google.common.base.Throwables;

import interfaces2.helper.EntryLoadingErrorException;
import interfaces2.helper.SymbolTableInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.umlp.arc.MontiArcConstants;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd.ets.entries.ArcdTypeEntry;
import mc.umlp.arcd.ets.entries.ArcdTypeReferenceEntry;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.ComponentReferenceEntry;
import mc.umlp.arcd.ets.entries.PortEntry;

public class ComponentSetupCalculator extends TemplateCalculator<ASTArcComponent> {

    @Override
    public boolean calc(ASTArcComponent ast, TemplateOperator op) {
        //get the actual component so we don't need to resolve everything with the symtab
        SymbolTableInterface symtab = getSymboltable();
        ComponentEntry component = (ComponentEntry) symtab.resolve(
            ast.getName(), "ArcdComponent", ast);

        Optional<ComponentReferenceEntry> superCOptional = component.getSuperComponent();

        List<PortEntry> incoming = component.getAllIncomingPorts(
                symtab.getModelloader(),
                symtab.getDeserializers()
        );
        List<PortEntry> outgoing = component.getAllOutgoingPorts(
                symtab.getModelloader(),
                symtab.getDeserializers()
        );
        //all ports in this setup method
        List<PortEntry> allPorts = new ArrayList<>();
        // Incoming ports come before outgoing ones in allPorts.
        allPorts.addAll(incoming);
        allPorts.addAll(outgoing);

        //port name to type map
        Map<String, String> port2type = new HashMap<>();

        // If two ports share a name, the later port's type overwrites the earlier entry in
        // port2type.
        for (PortEntry port : allPorts) {
            //make type name and resolve type parameters
            String typeName = port.getTypeReference().getName()
                    + port.printTypeParameters();
            // The type entry is loaded in full before isGeneric, its name and its array dimension
            // are read.
            try {
                port.getTypeReference().getType().loadFullVersion(
                    getSymboltable().getModelloader(),
                    getSymboltable().getDeserializers()
                );
            } catch (EntryLoadingErrorException e) {
                Throwables.propagate(e);
            }
            boolean found;
            // Case one: the port type itself is a type variable, and substitution happens only
            // when a super component exists.
            if (port.getTypeReference().getType().isGeneric() && superCOptional.isPresent()) {
                //port has an entirely generic type parameter
                typeName = port.getTypeReference().getType().getName();
                found = false;
                // A variable declared by this component is kept as it is.
                for (ArcdTypeEntry currentGeneric : component.getTypeParameter()) {
                    if (currentGeneric.getName().equals(typeName)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // Starts at -1 because it is incremented before the comparison, which makes it
                    // the zero-based index of the matched parameter.
                    int genericCounter = -1;
                    ComponentReferenceEntry superC = superCOptional.get();
                    ComponentEntry superCType = superC.getComponentType();
                    try {
                        superCType.loadFullVersion(
                            getSymboltable().getModelloader(),
                            getSymboltable().getDeserializers()
                        );
                    } catch (EntryLoadingErrorException e) {
                        Throwables.propagate(e);
                    }
                    // For example, with SuperC<U> extended as SuperC<String>, a port of type U
                    // maps to String; if no parameter matches, typeName stays the variable name.
                    for (ArcdTypeEntry currentGeneric : superCType.getTypeParameter()) {
                        genericCounter++;
                        if (currentGeneric.getName().equals(typeName)) {
                            // port's type parameter (e.g. U in X<U> = ...) matches generic of the
                            // super component (e.g. U in class SuperC<U>)
                            typeName = superC.getTypeParameters().get(genericCounter).getName();
                            break;
                        }
                    }
                }
            } else if(!port.getTypeReference().getTypeParameters().isEmpty()
                    && superCOptional.isPresent()) {
                //port uses a type with type parameters
                String paramsAsString = port.printTypeParameters();
                // Case two: the port type has arguments, and each argument's name is checked
                // separately.
                for(ArcdTypeReferenceEntry portParam
                        : port.getTypeReference().getTypeParameters()) {
                    found = false;
                    // search for the presence of the actual param in this comp's generics
                    for (ArcdTypeEntry compParam : component.getTypeParameter()) {
                        if (compParam.getName().equals(portParam.getType().getName())) {
                            found = true;
                            break;
                        }
                    }
                    // Arguments declared by this component, or with no match in the super
                    // component, keep their printed text.
                    if (!found) {
                        //actual param is not part of this comp
                        ComponentReferenceEntry superC = superCOptional.get();
                        ComponentEntry superCType = superC.getComponentType();
                        try {
                            superCType.loadFullVersion(
                                getSymboltable().getModelloader(),
                                getSymboltable().getDeserializers()
                            );
                        } catch (EntryLoadingErrorException e) {
                            Throwables.propagate(e);
                        }
                        // Uses the same index scheme as genericCounter above.
                        int pos = -1;
                        for (ArcdTypeEntry superParam : superCType.getTypeParameter()) {
                            pos++;
                            if (superParam.getName().equals(portParam.getType().getName())) {
                                // port's type parameter (e.g. U in X<U> = ...) matches generic of
                                // the super component (e.g. U in class SuperC<U>)
                                // whole names only, not parts of other (qualified) names
                                paramsAsString = paramsAsString.replaceAll(
                                        "(?<![\\w.$])" + Pattern.quote(portParam.getType().getName()) + "(?![\\w.$])",
                                        Matcher.quoteReplacement(superC.getTypeParameters().get(pos).getType().getName())
                                );
                                break;
                            }
                        }
                    }
                }
                // For example, with U bound to Integer, printed arguments <U, List<U>> become
                // <Integer, List<Integer>>, while names such as UX or a.U are left unchanged.
                typeName = port.getTypeReference().getType().getName() + paramsAsString;
            }
            //add array suffixes
            for (int i = 0; i < port.getTypeReference().getType().getArrayDimension(); ++i) {
                // One "[]" is added per array dimension of the type entry, so dimension 2 turns
                // String into String[][].
                typeName = typeName.concat("[]");
            }
            port2type.put(port.getName(), typeName);
        }

        op.setValue("incomingPorts", incoming);
        op.setValue("hasIncoming", !incoming.isEmpty());

        op.setValue("outgoingPorts", outgoing);
        op.setValue("hasOutgoing", !outgoing.isEmpty());

        op.setValue("allPorts", allPorts);
        op.setValue("port2type", port2type);

        // Add observers for outgoing ports
        StringBuffer obsVars = new StringBuffer();
        StringBuffer obsParams = new StringBuffer();
        String sep = "";
        // Ports a and b give obsVars "aObserver, bObserver, " with a trailing separator, and
        // obsParams "java.util.Observer aObserver, java.util.Observer bObserver".
        for (PortEntry port : outgoing) {
            if (port.isOutgoing()) {
                String name = port.getName();
                obsVars.append(name);
                obsVars.append("Observer, ");

                obsParams.append(sep);
                obsParams.append(Observer.class.getName());
                obsParams.append(" ");
                obsParams.append(name);
                obsParams.append("Observer");
                sep = ", ";
            }
        }

        op.setValue("obsVars", obsVars.toString());
        op.setValue("obsParams", obsParams.toString());

        // Render configuration parameter evaluations
        op.setValue("cfgParams", ast.printConfigurationParameters());

        String cfgVars = ast.printConfigurationNames();

        // Like obsVars, the text ends in ", " only when there is at least one name, and stays
        // empty otherwise.
        if (!cfgVars.isEmpty()) cfgVars += ", ";
        op.setValue("cfgVars", cfgVars);

        //print out the type parameter variable names
        sep = "";
        StringBuffer genericsVars = new StringBuffer();
        // Without type parameters this yields an empty string; otherwise it yields, for example,
        // "<T, U>".
        if (!component.getTypeParameter().isEmpty()) {
            genericsVars.append("<");
            for (ArcdTypeEntry par : component.getTypeParameter()) {
                genericsVars.append(sep);
                sep = ", ";
                genericsVars.append(par.getName());
            }
            genericsVars.append(">");
        }

        op.setValue("genericsVars", genericsVars.toString());

        op.setValue("MontiArcVersion", MontiArcConstants.MONTI_ARC_VERSION);

        return true;
    }

}
