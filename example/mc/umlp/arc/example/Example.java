/*
 * Builds one sample architecture model twice, once as symbol-table entries and once as an AST,
 * then drives the transformations and calculators by hand in the order the framework would. The
 * constructor fills the loader, the symbol table and three compilation units. transform() and
 * qualifyPorts() then rewrite the AST types. run() and print() give each calculator the shared
 * symbol table through hosted(), print the values it stored in a fresh TemplateOperator, and
 * return those values. diagram() and render() reuse run() on the connector calculators, so main
 * calls transform() first and render() near the end.
 */
package mc.umlp.arc.example;

import interfaces2.helper.ModelLoader;
import interfaces2.helper.SymbolTable;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import mc.ast.SourcePosition;
import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.helper.NameHelper;
import mc.types._ast.ASTPrimitiveType;
import mc.types._ast.ASTSimpleReferenceType;
import mc.types._ast.ASTTypeArgument;
import mc.types._ast.ASTTypeArguments;
import mc.types.helper.TypesPrinter;
import mc.umlp.arc._ast.ASTMCCompilationUnit;
import mc.umlp.arc.codegen.component.methods.setup.ConnectionSetupSuperPortsCalculator;
import mc.umlp.arc.codegen.component.methods.setup.EncapsulatePortsCalculator;
import mc.umlp.arc.codegen.component.methods.setup.SetupBehavioralPortCalculator;
import mc.umlp.arc.codegen.component.methods.setup.SubcomponentFactoryNameCalculator;
import mc.umlp.arc.codegen.component.methods.setup.TimeInPortSetupConnectionsCalculator;
import mc.umlp.arc.codegen.component.ports.PortAttributeCalculator;
import mc.umlp.arc.codegen.component.ports.PortAttributeGetterCalculator;
import mc.umlp.arc.codegen.component.ports.PortAttributeSetterCalculator;
import mc.umlp.arc.codegen.component.ports.SimplePortInDelegateCalculator;
import mc.umlp.arc.codegen.factories.ComponentFactoryCalculator;
import mc.umlp.arc.codegen.interfaces.ComponentInterfaceCalculator;
import mc.umlp.arc.codegen.interfaces.PortInterfaceCommentCalculator;
import mc.umlp.arc.codegen.plantuml.CallPlantUMLCalculator;
import mc.umlp.arc.codegen.plantuml.ConnectorCalculator;
import mc.umlp.arc.codegen.plantuml.IncomingConnectorCalculator;
import mc.umlp.arc.codegen.plantuml.OutgoingConnectorCalculator;
import mc.umlp.arc.codegen.setup.ComponentSetupCalculator;
import mc.umlp.arc.codegen.transform.transformators.PortTypeQualificationAndReplacePrimitives;
import mc.umlp.arc.codegen.transform.transformators.QualifyHelper;
import mc.umlp.arc.codegen.transform.transformators.ReferenceTypeQualification;
import mc.umlp.arc.codegen.transform.transformators.SimpleConnector2ConnectorTransformation;
import mc.umlp.arc.codegen.transform.transformators.SuperComponentTypeQualification;
import mc.umlp.arc.codegen.transform.transformators.UnconnectedOutgoingPortsTransformation;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd._ast.ASTArcComponentBody;
import mc.umlp.arcd._ast.ASTArcComponentHead;
import mc.umlp.arcd._ast.ASTArcConnector;
import mc.umlp.arcd._ast.ASTArcPort;
import mc.umlp.arcd._ast.ASTArcSimpleConnector;
import mc.umlp.arcd._ast.ASTArcSubComponent;
import mc.umlp.arcd._ast.ASTArcSubComponentInstance;
import mc.umlp.arcd._ast.ASTStereotype;
import mc.umlp.arcd.ets.entries.ArcdTypeEntry;
import mc.umlp.arcd.ets.entries.ArcdTypeReferenceEntry;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.ComponentReferenceEntry;
import mc.umlp.arcd.ets.entries.ConnectorEntry;
import mc.umlp.arcd.ets.entries.PortEntry;
import mc.umlp.arcd.ets.transform.transformators.IComponentTransformator;

/**
 * The start. It does the language framework's part on a sample model: builds the model as the
 * framework has it after parsing, runs the transformations as it walks a component, then the
 * calculators as its templates call them, and prints what they set.
 *
 * <pre>
 * package demo;
 * // Filters and merges readings.
 * component Pipeline(int rate) extends Sup&lt;String&gt; {
 *   port // Readings from the sensor.
 *        in Reading reading, in int value, out Reading result, out Reading spare;
 *   component Filter;
 *   component Clock clock;
 *   component Merger merger [out -&gt; result];
 *   connect value -&gt; filter.in, merger.a;
 *   connect filter.out -&gt; merger.b;
 * }
 * &lt;&lt;timing="untimed"&gt;&gt; component Filter { port in Integer in, out Reading out; }
 * component Merger { port in Integer a, in Reading b, out Reading out; }
 * </pre>
 * Only the model loader knows Sup&lt;T&gt; (port in T base), Clock (port out java.lang.Long time),
 * the type demo.Reading and the hand-written demo.FilterImpl.
 */
public class Example {

    /**
     * Sup, Clock, the full demo.Reading entry and the name demo.FilterImpl are stored only here
     * and never added to symtab.
     */
    public final ModelLoader loader = new ModelLoader();
    /**
     * Built over the loader for the component and type entry kinds. Pipeline, Filter, Merger and
     * the three subcomponent references are added to it directly, and qualifyPorts resolves
     * through it.
     */
    public final SymbolTable symtab = new SymbolTable(loader, Set.of(ComponentEntry.KIND, ArcdTypeEntry.KIND));
    /**
     * Passed to every transformator together with the Pipeline AST; main reads its port types back
     * after transform().
     */
    public final ComponentEntry pipelineEntry = new ComponentEntry("demo.Pipeline");
    public final ASTMCCompilationUnit pipeline;
    public final ASTMCCompilationUnit filter;
    public final ASTMCCompilationUnit merger;

    public Example(File outputDir) {
        // Ports refer to this light demo.Reading entry; the full entry with the same name goes
        // only into the loader, just below.
        ArcdTypeEntry reading = ArcdTypeEntry.createLight("demo.Reading");
        ArcdTypeEntry integer = new ArcdTypeEntry("java.lang.Integer");
        // T is marked generic and becomes Sup's type parameter, so Sup's base port is typed with a
        // parameter that Pipeline's super-component reference binds to String.
        ArcdTypeEntry t = new ArcdTypeEntry("T");
        t.setGeneric(true);
        loader.store(new ArcdTypeEntry("demo.Reading"));
        ComponentEntry sup = component("demo.Sup", new PortEntry("base", false, new ArcdTypeReferenceEntry(t)));
        sup.getTypeParameter().add(t);
        ComponentEntry filterEntry = component("demo.Filter", new PortEntry("in", false, new ArcdTypeReferenceEntry(integer)),
                new PortEntry("out", true, new ArcdTypeReferenceEntry(reading)));
        ComponentEntry mergerEntry = component("demo.Merger", new PortEntry("a", false, new ArcdTypeReferenceEntry(integer)),
                new PortEntry("b", false, new ArcdTypeReferenceEntry(reading)), new PortEntry("out", true, new ArcdTypeReferenceEntry(reading)));
        ComponentEntry clock = component("demo.Clock", new PortEntry("time", true, new ArcdTypeReferenceEntry(new ArcdTypeEntry("java.lang.Long"))));
        List.of(sup, filterEntry, mergerEntry, clock).forEach(loader::store);
        // Registers demo.FilterImpl with the loader; this is the hand-written class the class
        // comment mentions, and no other component gets such a name.
        loader.addModel("demo.FilterImpl");

        pipelineEntry.setPackageName("demo");
        // Pipeline extends Sup<String>: the reference names demo.Sup, points at a light entry and
        // carries String as the argument for T.
        pipelineEntry.setSuperComponent(new ComponentReferenceEntry("demo.Sup", ComponentEntry.createLight("demo.Sup"),
                new ArcdTypeReferenceEntry(new ArcdTypeEntry("java.lang.String"))));
        pipelineEntry.addPort(new PortEntry("reading", false, new ArcdTypeReferenceEntry(reading)));
        // value is declared with the primitive int. main prints this entry's type name after
        // transform() to show what the port qualification left there.
        pipelineEntry.addPort(new PortEntry("value", false, new ArcdTypeReferenceEntry(new ArcdTypeEntry("int"))));
        pipelineEntry.addPort(new PortEntry("result", true, new ArcdTypeReferenceEntry(reading)));
        pipelineEntry.addPort(new PortEntry("spare", true, new ArcdTypeReferenceEntry(reading)));
        // One reference per subcomponent, named filter, clock and merger, typed demo.Filter,
        // demo.Clock and demo.Merger. transform() finds each one again by comparing these names
        // with the AST subcomponent's printName(), so the unnamed Filter subcomponent must print
        // as filter.
        for (String sub : List.of("filter", "clock", "merger")) {
            ComponentReferenceEntry reference = new ComponentReferenceEntry(sub, ComponentEntry.createLight("demo." + NameHelper.firstToUpper(sub)));
            pipelineEntry.addSubComponent(reference);
            symtab.add(reference);
        }
        // The entry holds one connector per source and target. The AST's two-target connector
        // becomes two entries and merger's [out -> result] becomes merger.out -> result, four in
        // all. spare gets none, here or in the AST.
        for (String[] con : new String[][] {{"value", "filter.in"}, {"value", "merger.a"}, {"filter.out", "merger.b"}, {"merger.out", "result"}}) {
            pipelineEntry.addConnector(new ConnectorEntry(con[0], con[1]));
        }
        // Sup and Clock are left out here, so they can only come from the loader.
        List.of(pipelineEntry, filterEntry, mergerEntry).forEach(symtab::add);

        // The AST repeats the model text. Its port flag is true for incoming ports, while the
        // PortEntry flag is true for outgoing ones (result is true there and false here). The
        // comment written before the port in the model text is attached to the reading port node.
        ASTArcPort readingPort = new ASTArcPort(true, type("Reading"), "reading");
        readingPort.get_PreComments().add("// Readings from the sensor.");
        ASTArcComponentHead head = new ASTArcComponentHead(type("Sup", type("String")));
        // The configuration parameter from Pipeline(int rate).
        head.getParameters().put("rate", new ASTPrimitiveType("int"));
        ASTArcComponent comp = new ASTArcComponent("Pipeline", head, new ASTArcComponentBody(readingPort,
                new ASTArcPort(true, new ASTPrimitiveType("int"), "value"),
                new ASTArcPort(false, type("Reading"), "result"), new ASTArcPort(false, type("Reading"), "spare"),
                new ASTArcSubComponent(type("Filter")),
                new ASTArcSubComponent(type("Clock"), new ASTArcSubComponentInstance("clock")),
                new ASTArcSubComponent(type("Merger"), new ASTArcSubComponentInstance("merger", new ASTArcSimpleConnector("out", "result"))),
                new ASTArcConnector("value", "filter.in", "merger.a"), new ASTArcConnector("filter.out", "merger.b")));
        comp.get_PreComments().add("// Filters and merges readings.");
        // Position (3, 1) is where the Pipeline component declaration starts in the model text
        // above: third line, first column.
        comp.set_SourcePositionStart(new SourcePosition(3, 1));
        pipeline = unit(comp, outputDir);

        // Filter and Merger have no super component. Filter's untimed stereotype makes
        // CodegenHelper report Timing.UNTIMED for it, while Pipeline and Merger, which have no
        // stereotype, come out TIMED.
        comp = new ASTArcComponent("Filter", new ASTArcComponentHead(null), new ASTArcComponentBody(
                new ASTArcPort(true, type("Integer"), "in"), new ASTArcPort(false, type("Reading"), "out")));
        comp.setStereotype(new ASTStereotype().add("timing", "untimed"));
        filter = unit(comp, outputDir);
        merger = unit(new ASTArcComponent("Merger", new ASTArcComponentHead(null), new ASTArcComponentBody(
                new ASTArcPort(true, type("Integer"), "a"), new ASTArcPort(true, type("Reading"), "b"),
                new ASTArcPort(false, type("Reading"), "out"))), outputDir);
    }

    /**
     * Builds a component entry in package demo, with the ports in the order given.
     */
    private static ComponentEntry component(String name, PortEntry... ports) {
        ComponentEntry entry = new ComponentEntry(name);
        entry.setPackageName("demo");
        Arrays.stream(ports).forEach(entry::addPort);
        return entry;
    }

    /**
     * Wraps the component in a compilation unit of package demo, which makes the unit its root,
     * and records the directory for generated files.
     */
    private static ASTMCCompilationUnit unit(ASTArcComponent component, File outputDir) {
        ASTMCCompilationUnit unit = new ASTMCCompilationUnit("demo", component);
        unit.setOutputDir(outputDir);
        return unit;
    }

    /**
     * Splits a dotted name into parts and attaches arguments only when some are given. So
     * type("Sup", type("String")) is Sup<String>, and type("Reading") has null arguments rather
     * than an empty list.
     */
    public static ASTSimpleReferenceType type(String name, ASTTypeArgument... arguments) {
        return new ASTSimpleReferenceType(NameHelper.createListFromDotSeparatedString(name), arguments.length == 0 ? null : new ASTTypeArguments(arguments));
    }

    /** Runs the transformations over the Pipeline component as the framework walks it. */
    public void transform() {
        ASTArcComponent comp = pipeline.getComponent();
        // This one instance receives the start call, every simple and ordinary connector and the
        // end call, so anything it collects during the walk is shared across those calls.
        SimpleConnector2ConnectorTransformation connectors = new SimpleConnector2ConnectorTransformation();
        List<IComponentTransformator> around = List.of(connectors, new UnconnectedOutgoingPortsTransformation(symtab));
        // Start hooks run before any node transformation and end hooks run after all of them, both
        // in list order.
        around.forEach(t -> t.transformAtStart(comp, pipelineEntry));
        // The head is qualified first, then each port against the entry port of the same direction
        // and name.
        new SuperComponentTypeQualification().transform(comp.getHead(), pipelineEntry);
        for (ASTArcPort port : comp.getPorts()) {
            new PortTypeQualificationAndReplacePrimitives().transform(port, portEntry(pipelineEntry, port), pipelineEntry);
        }
        for (ASTArcSubComponent sub : comp.getSubComponents()) {
            // Pairs the AST subcomponent with the entry reference of the same name;
            // findFirst().get() throws NoSuchElementException when none matches.
            new ReferenceTypeQualification().transform(sub, pipelineEntry.getSubComponents().stream()
                    .filter(s -> s.getName().equals(sub.printName())).findFirst().get(), pipelineEntry);
            for (ASTArcSubComponentInstance instance : sub.getInstances()) {
                // Simple connectors inside an instance, such as merger's [out -> result], go
                // through the same connector transformation as the body's connectors.
                for (ASTArcSimpleConnector simple : instance.getConnectors()) {
                    connectors.transform(simple, pipelineEntry);
                }
            }
        }
        // getConnectors() caches its list on first call, so connectors added to the body during
        // the walk appear here only if the component was cleared.
        comp.getConnectors().forEach(con -> connectors.transform(con, pipelineEntry));
        around.forEach(t -> t.transformAtEnd(comp, pipelineEntry));
    }

    /** Qualifies the port types of a component that isn't transformed, such as Filter, from its entry. */
    public void qualifyPorts(ASTMCCompilationUnit unit) {
        // Resolves by the simple component name, such as Filter, with the unit as context; the
        // cast expects a ComponentEntry back.
        ComponentEntry entry = (ComponentEntry) symtab.resolve(unit.getComponent().getName(), ComponentEntry.KIND, unit);
        // Each AST port is paired with the entry port of the same direction and name, and the
        // entry's type reference supplies the qualified type.
        unit.getComponent().getPorts().forEach(port -> QualifyHelper.qualifyType(port.getType(), portEntry(entry, port).getTypeReference()));
    }

    private static PortEntry portEntry(ComponentEntry component, ASTArcPort port) {
        // Searches the incoming or outgoing list, chosen by the AST port's direction, for the same
        // name; throws NoSuchElementException when there is none.
        return (port.isIncoming() ? component.getIncomingPorts() : component.getOutgoingPorts()).stream()
                .filter(p -> p.getName().equals(port.printName())).findFirst().get();
    }

    /** The calculator with the symbol table handed in, as the framework hands it. */
    public <C extends TemplateCalculator<?>> C hosted(C calculator) {
        // Every calculator gets the same symbol table, so all of them see the entries added in the
        // constructor.
        calculator.setSymboltable(symtab);
        return calculator;
    }

    public static ASTArcPort port(ASTMCCompilationUnit unit, String name) {
        // Looks a port up by its printed name; throws NoSuchElementException when there is none.
        return unit.getComponent().getPorts().stream().filter(p -> p.printName().equals(name)).findFirst().get();
    }

    /** The diagram text of the Pipeline, made from the connector calculators' values. */
    public String diagram() {
        StringBuilder uml = new StringBuilder("@startuml\n");
        // Each port becomes a PlantUML interface line, e.g. "() value".
        pipeline.getComponent().getPorts().forEach(p -> uml.append("() ").append(p.printName()).append('\n'));
        // Each connector goes through all three connector calculators. A calculator whose calc
        // returns false yields null and adds nothing, and every run also prints its values.
        for (ASTArcConnector con : pipeline.getComponent().getConnectors()) {
            edges(uml, run(new IncomingConnectorCalculator(), con), "%s --> [%s]\n");
            edges(uml, run(new ConnectorCalculator(), con), "[%s] --> [%s]\n");
            edges(uml, run(new OutgoingConnectorCalculator(), con), "[%s] --> %s\n");
        }
        return uml.append("@enduml\n").toString();
    }

    private static void edges(StringBuilder uml, TemplateOperator op, String format) {
        // A null operator means the calculator did not apply. "targets" must hold a String[] and
        // null entries are skipped. For example, source value with targets [filter, null, merger]
        // and the incoming format give "value --> [filter]" and "value --> [merger]".
        if (op != null) {
            Arrays.stream((String[]) op.getValue("targets")).filter(t -> t != null)
                    .forEach(t -> uml.append(String.format(format, op.getValue("source"), t)));
        }
    }

    /** Leaves the diagram text as a pending file of the model's root and renders it; returns the SVG. */
    public File render() {
        // The text is attached to the unit before the calculator runs on that same unit. The
        // operator is primed with the file name, unlike run(), which starts empty.
        pipeline.addImmediateFile("demo/Pipeline.txt", diagram());
        TemplateOperator op = new TemplateOperator();
        op.setValue("filename", "demo.Pipeline");
        print(new CallPlantUMLCalculator(), pipeline, op);
        // The path is built whether or not the SVG was written; main checks isFile().
        return new File(pipeline.getOutputDir(), "demo/Pipeline.svg");
    }

    /** Runs the calculator, prints its result and values; the values where it applies, else null. */
    private <T> TemplateOperator run(TemplateCalculator<T> calculator, T node) {
        // A fresh operator per call keeps one calculator's values out of the next.
        TemplateOperator op = new TemplateOperator();
        return print(calculator, node, op) ? op : null;
    }

    private <T> boolean print(TemplateCalculator<T> calculator, T node, TemplateOperator op) {
        boolean result = hosted(calculator).calc(node, op);
        // Prints one line such as "PortAttributeCalculator on Pipeline.value: true {...}". Array
        // values go through Arrays.toString because their own toString shows only type and hash.
        System.out.println(calculator.getClass().getSimpleName() + " on " + describe(node) + ": " + result + " "
                + op.getValues().entrySet().stream().map(e -> e.getKey() + "=" + (e.getValue() instanceof Object[]
                ? Arrays.toString((Object[]) e.getValue()) : e.getValue())).collect(Collectors.joining(", ", "{", "}")));
        return result;
    }

    private static String describe(Object node) {
        // Ports print as component.port, e.g. Pipeline.reading, taking the name of the component
        // that getMainParent returns.
        if (node instanceof ASTArcPort) {
            return ((ASTArcPort) node).getMainParent().getName() + "." + ((ASTArcPort) node).printName();
        }
        if (node instanceof ASTArcConnector) {
            // A connector prints as "value -> filter.in, merger.a".
            return String.join(".", ((ASTArcConnector) node).getSource().getParts()) + " -> " + ((ASTArcConnector) node).getTargets()
                    .stream().map(t -> String.join(".", t.getParts())).collect(Collectors.joining(", "));
        }
        if (node instanceof ASTArcSubComponent) {
            return ((ASTArcSubComponent) node).printName();
        }
        // A compilation unit is described by its component's name. Any other node must be an
        // ASTArcComponent, or the cast throws ClassCastException.
        if (node instanceof ASTMCCompilationUnit) {
            node = ((ASTMCCompilationUnit) node).getComponent();
        }
        return ((ASTArcComponent) node).getName();
    }

    public static void main(String[] args) {
        // Output goes to target/example, relative to the working directory.
        Example example = new Example(new File("target/example"));
        ASTArcComponent comp = example.pipeline.getComponent();
        // The transformations run before anything is printed or calculated, so the prints and
        // calculators below see the transformed AST.
        example.transform();
        System.out.println("== after the transformations");
        System.out.println("super component: " + comp.printSuperComponent());
        for (ASTArcPort port : comp.getPorts()) {
            System.out.println("port " + port.printName() + ": " + port.printType());
        }
        for (ASTArcSubComponent sub : comp.getSubComponents()) {
            System.out.println("subcomponent " + sub.printName() + ": " + TypesPrinter.printType(sub.getType()));
        }
        comp.getConnectors().forEach(con -> System.out.println("connector " + describe(con)));
        // Index 1 is value, the second incoming port after reading, assuming getIncomingPorts
        // keeps the order in which the ports were added.
        System.out.println("value's entry: " + example.pipelineEntry.getIncomingPorts().get(1).getTypeReference().getName());
        // transform() does not walk Filter and Merger, so only their port types are qualified,
        // each from its own entry.
        example.qualifyPorts(example.filter);
        example.qualifyPorts(example.merger);
        System.out.println("Filter's ports qualified: " + example.filter.getComponent().getPorts().stream().map(ASTArcPort::printType).collect(Collectors.joining(", ")));

        System.out.println("== calculators");
        List<ASTMCCompilationUnit> units = List.of(example.pipeline, example.filter, example.merger);
        // Interface and factory calculators run for all three components; the setup calculators
        // below run only for Pipeline, the only one with subcomponents.
        for (ASTMCCompilationUnit unit : units) {
            example.run(new ComponentInterfaceCalculator(), unit.getComponent());
            example.run(new ComponentFactoryCalculator(), unit.getComponent());
        }
        example.run(new ComponentSetupCalculator(), comp);
        example.run(new ConnectionSetupSuperPortsCalculator(), comp);
        example.run(new TimeInPortSetupConnectionsCalculator(), comp);
        // Every port of every component goes through the six port calculators, each with its own
        // operator.
        for (ASTMCCompilationUnit unit : units) {
            for (ASTArcPort port : unit.getComponent().getPorts()) {
                example.run(new PortInterfaceCommentCalculator(), port);
                example.run(new PortAttributeCalculator(), port);
                example.run(new PortAttributeGetterCalculator(), port);
                example.run(new PortAttributeSetterCalculator(), port);
                example.run(new SimplePortInDelegateCalculator(), port);
                example.run(new SetupBehavioralPortCalculator(), port);
            }
        }
        comp.getSubComponents().forEach(sub -> example.run(new SubcomponentFactoryNameCalculator(), sub));
        comp.getConnectors().forEach(con -> example.run(new EncapsulatePortsCalculator(), con));

        System.out.println("== diagram");
        // diagram() reruns the connector calculators, so their lines are printed again here.
        File svg = example.render();
        System.out.println("SVG: " + svg.getPath() + (svg.isFile() ? "" : " (not written)"));
        System.out.println("== messages");
        // Messages collected by the symbol table's error delegator over the whole run.
        example.symtab.getErrorDelegator().getMessages().forEach(System.out::println);
    }
}
