/*
 * Exercises the code generation calculators against the Example model of a pipeline with filter
 * and merger subcomponents. Each test hosts one calculator through the example, runs it on a node,
 * then reads the values it left in a template operator. Before each test the setup transforms the
 * model and qualifies the filter and merger ports. Some tests deliberately replace or extend that
 * state to check the untransformed model, components absent from the symbol table and entries the
 * loader cannot load.
 */
package mc.umlp.arc.codegen;

import static mc.umlp.arc.example.Example.port;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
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
import mc.umlp.arc.codegen.setup.ComponentSetupCalculator;
import mc.umlp.arc.example.Example;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd._ast.ASTArcComponentBody;
import mc.umlp.arcd._ast.ASTArcComponentHead;
import mc.umlp.arcd._ast.ASTArcSubComponent;
import mc.umlp.arcd._ast.ASTArcSubComponentInstance;
import mc.umlp.arcd.ets.entries.ArcdTypeEntry;
import mc.umlp.arcd.ets.entries.ArcdTypeReferenceEntry;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.ComponentReferenceEntry;
import mc.umlp.arcd.ets.entries.PortEntry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CalculatorsTest {

    /**
     * JUnit supplies a fresh temporary directory for each test, and the example is built on it.
     */
    @TempDir
    File out;
    Example example;
    TemplateOperator op = new TemplateOperator();

    @BeforeEach
    void transformed() {
        example = new Example(out);
        example.transform();
        example.qualifyPorts(example.filter);
        example.qualifyPorts(example.merger);
    }

    @AfterEach
    void singleInOn() {
        // singleInOptimisationOff sets this property; clearing it after every test keeps the
        // optimisation at its default for the others.
        System.clearProperty("optimizeSingleInComponents");
    }

    private <T> boolean calc(TemplateCalculator<T> calculator, T node) {
        // A fresh operator per call, so every getValue reads only the latest calculation, never
        // values left by an earlier one.
        op = new TemplateOperator();
        // The result is the calculator's own boolean, which some tests expect to be false even
        // when values were set, as in innerComponentFactoryName.
        return example.hosted(calculator).calc(node, op);
    }

    private ASTArcComponent pipeline() {
        return example.pipeline.getComponent();
    }

    @Test
    void componentInterface() {
        assertTrue(calc(new ComponentInterfaceCalculator(), pipeline()));
        assertEquals("// Filters and merges readings.", op.getValue("componentComments"));
        assertEquals("demo.gen.interfaces.ISup<java.lang.String>", op.getValue("superInterface"));
        assertEquals("1.0.0", op.getValue("MontiArcVersion"));
        calc(new ComponentInterfaceCalculator(), example.filter.getComponent());
        // Filter, with its single input, gets extra port interfaces, joined with a leading comma
        // and space.
        assertEquals(", sim.port.IInPort<java.lang.Integer>, sim.port.IInSimPort<java.lang.Integer>", op.getValue("portInterfaces"));
        assertEquals("sim.generic.IComponent", op.getValue("superInterface"));
        calc(new ComponentInterfaceCalculator(), example.merger.getComponent());
        assertEquals("sim.generic.ITimedComponent", op.getValue("superInterface"));
    }

    @Test
    void portComment() {
        assertTrue(calc(new PortInterfaceCommentCalculator(), port(example.pipeline, "reading")));
        assertEquals("// Readings from the sensor.", op.getValue("portComment"));
    }

    @Test
    void portField() {
        assertTrue(calc(new PortAttributeCalculator(), port(example.pipeline, "value")));
        assertEquals("sim.port.IForwardPort<java.lang.Integer>", op.getValue("type"));
        // Under the default optimisation, filter's single input port gets no field;
        // singleInOptimisationOff shows the opposite.
        assertFalse(calc(new PortAttributeCalculator(), port(example.filter, "in")));
        assertTrue(calc(new PortAttributeCalculator(), port(example.merger, "b")));
        assertEquals("sim.port.IInSimPort<demo.Reading>", op.getValue("type"));
        assertEquals("b", op.getValue("name"));
    }

    @Test
    void portGetter() {
        assertTrue(calc(new PortAttributeGetterCalculator(), port(example.filter, "in")));
        // The whole map is compared, so the getter must set exactly these four values.
        assertEquals(Map.of("isSingleIn", true, "returnType", "sim.port.IInPort<java.lang.Integer>", "returnValue", "this",
                "nameUpperCase", "In"), op.getValues());
        calc(new PortAttributeGetterCalculator(), port(example.pipeline, "result"));
        // Pipeline's result port is read from merger's out port.
        assertEquals("getMerger().getOut()", op.getValue("returnValue"));
    }

    @Test
    void portSetter() {
        assertTrue(calc(new PortAttributeSetterCalculator(), port(example.pipeline, "result")));
        assertEquals("getMerger().setOut(port)", op.getValue("setSubCompPort"));
        assertEquals(false, op.getValue("isAtomic"));
        assertFalse(calc(new PortAttributeSetterCalculator(), port(example.pipeline, "reading")));
    }

    @Test
    void singleInDelegate() {
        assertTrue(calc(new SimplePortInDelegateCalculator(), port(example.filter, "in")));
        // Merger, which has ports a and b, gets no delegate for a.
        assertFalse(calc(new SimplePortInDelegateCalculator(), port(example.merger, "a")));
    }

    @Test
    void behavioralPorts() {
        assertTrue(calc(new SetupBehavioralPortCalculator(), port(example.merger, "a")));
        assertFalse(calc(new SetupBehavioralPortCalculator(), port(example.filter, "in")));
        // The composite pipeline's ports get no behavioral setup.
        assertFalse(calc(new SetupBehavioralPortCalculator(), port(example.pipeline, "value")));
    }

    @Test
    void singleInOptimisationOff() {
        // With the optimisation off, filter's input is treated like any other port: behavioral
        // setup and a field, no delegate, no extra interfaces.
        System.setProperty("optimizeSingleInComponents", "false");
        assertTrue(calc(new SetupBehavioralPortCalculator(), port(example.filter, "in")));
        assertFalse(calc(new SimplePortInDelegateCalculator(), port(example.filter, "in")));
        assertTrue(calc(new PortAttributeCalculator(), port(example.filter, "in")));
        assertEquals("in", op.getValue("name"));
        calc(new ComponentInterfaceCalculator(), example.filter.getComponent());
        assertEquals("", op.getValue("portInterfaces"));
    }

    @Test
    void encapsulatePorts() {
        assertTrue(calc(new EncapsulatePortsCalculator(), pipeline().getConnectors().get(0)));
        assertFalse(calc(new EncapsulatePortsCalculator(), pipeline().getConnectors().get(1)));
    }

    @Test
    void superPortsToConnect() {
        assertTrue(calc(new ConnectionSetupSuperPortsCalculator(), pipeline()));
        // The list holds just base, printed through its elements' toString.
        assertEquals("[base]", op.getValue("portsToConnect").toString());
        assertFalse(calc(new ConnectionSetupSuperPortsCalculator(), example.filter.getComponent()));
    }

    @Test
    void subcomponentFactoryName() {
        assertTrue(calc(new SubcomponentFactoryNameCalculator(), pipeline().getSubComponents().get(0)));
        assertEquals("demo.gen.factories.FilterFactory", op.getValue("factoryName"));
        assertFalse(calc(new SubcomponentFactoryNameCalculator(), pipeline().getSubComponents().get(1)));
    }

    @Test
    void innerComponentFactoryName() {
        // A full entry made directly with package demo: getTypeName gives Outer.Inner, and the
        // expected factory name under demo.gen.factories shows that dot as an underscore.
        ComponentEntry inner = new ComponentEntry("demo.Outer.Inner");
        inner.setPackageName("demo");
        inner.setInnerComponent(true);
        example.symtab.add(new ComponentReferenceEntry("inner", inner));
        // The null type is never printed, because the instance name inner, the name the reference
        // was added under, supplies printName; the calculator returns false yet still sets
        // factoryName.
        assertFalse(calc(new SubcomponentFactoryNameCalculator(), new ASTArcSubComponent(null, new ASTArcSubComponentInstance("inner"))));
        assertEquals("demo.gen.factories.Outer_InnerFactory", op.getValue("factoryName"));
    }

    @Test
    void timeConnections() {
        assertTrue(calc(new TimeInPortSetupConnectionsCalculator(), pipeline()));
        assertEquals(List.of("clock", "_tickSourceOut"), op.getValue("receivers"));
        assertEquals("reading", op.getValue("sender"));
    }

    @Test
    void componentFactory() {
        assertTrue(calc(new ComponentFactoryCalculator(), pipeline()));
        assertEquals("demo.gen.Pipeline", op.getValue("productType"));
        assertEquals(true, op.getValue("success"));
        calc(new ComponentFactoryCalculator(), example.merger.getComponent());
        // Merger's factory produces its implementation class and reports no success, unlike the
        // generated class for pipeline.
        assertEquals("demo.MergerImpl", op.getValue("productType"));
        assertEquals(false, op.getValue("success"));
    }

    @Test
    void componentSetup() {
        assertTrue(calc(new ComponentSetupCalculator(), pipeline()));
        // Every pipeline port, base included, maps to its qualified type.
        assertEquals(Map.of("reading", "demo.Reading", "value", "java.lang.Integer", "base", "java.lang.String",
                "result", "demo.Reading", "spare", "demo.Reading"), op.getValue("port2type"));
        // The observer lists cover only result and spare; obsVars ends each name with a comma and
        // space, while obsParams joins the entries with a comma and space.
        assertEquals("resultObserver, spareObserver, ", op.getValue("obsVars"));
        assertEquals("java.util.Observer resultObserver, java.util.Observer spareObserver", op.getValue("obsParams"));
        assertEquals("int rate", op.getValue("cfgParams"));
        assertEquals("rate, ", op.getValue("cfgVars"));
        assertEquals("", op.getValue("genericsVars"));

        // Adds an incoming port pair of type Map with the arguments demo.Tag and the type variable
        // T.
        example.pipelineEntry.addPort(new PortEntry("pair", false, new ArcdTypeReferenceEntry(new ArcdTypeEntry("java.util.Map"),
                new ArcdTypeReferenceEntry(new ArcdTypeEntry("demo.Tag")), new ArcdTypeReferenceEntry(new ArcdTypeEntry("T")))));
        calc(new ComponentSetupCalculator(), pipeline());
        // demo.Tag stays as written, while T comes out as java.lang.String in the mapped type.
        assertEquals("java.util.Map<demo.Tag, java.lang.String>", ((Map<?, ?>) op.getValue("port2type")).get("pair"));
    }

    @Test
    void portLessSubcomponentIsReceiverOfTheFirstPortThatClaimsIt() {
        // Replaces the transformed example with an untransformed one for this test only.
        example = new Example(out);
        assertTrue(calc(new PortAttributeGetterCalculator(), port(example.pipeline, "reading")));
        // Here reading is served by the clock subcomponent's tick port and gets no field of its
        // own.
        assertEquals("getClock()._getSourceTickPort()", op.getValue("returnValue"));
        assertFalse(calc(new PortAttributeCalculator(), port(example.pipeline, "reading")));
        calc(new PortAttributeGetterCalculator(), port(example.pipeline, "value"));
        // Asked after reading, value is not redirected and returns its own field.
        assertEquals("value", op.getValue("returnValue"));
    }

    @Test
    void componentMissingFromTheSymbolTable() {
        // A component named Unknown, reusing pipeline's super component and first subcomponent
        // type, with no entry in the symbol table.
        ASTArcComponent unknown = new ASTArcComponent("Unknown", new ASTArcComponentHead(pipeline().getHead().getSuperComponent()),
                new ASTArcComponentBody(new ASTArcSubComponent(pipeline().getSubComponents().get(0).getType())));
        assertTrue(calc(new ConnectionSetupSuperPortsCalculator(), unknown));
        // The super ports calculator still returns true but sets no list.
        assertNull(op.getValue("portsToConnect"));
        // The interface calculator, by contrast, fails with NullPointerException.
        assertThrows(NullPointerException.class, () -> calc(new ComponentInterfaceCalculator(), unknown));
    }

    @Test
    void typesTheModelLoaderCannotLoad() {
        // A light entry whose loading fails; the time connection calculator still returns the same
        // receivers, and the failure appears once as an error message.
        example.pipelineEntry.addSubComponent(new ComponentReferenceEntry("gone", ComponentEntry.createLight("demo.Gone")));
        assertTrue(calc(new TimeInPortSetupConnectionsCalculator(), pipeline()));
        assertEquals(List.of("clock", "_tickSourceOut"), op.getValue("receivers"));
        assertEquals(List.of("error: Cannot load ArcdComponent demo.Gone"), example.symtab.getErrorDelegator().getMessages());
        assertThrows(RuntimeException.class, () -> calc(new EncapsulatePortsCalculator(), pipeline().getConnectors().get(0)));

        // A failed super load inside getAllPorts is rethrown as IllegalStateException, a
        // RuntimeException; these assertions only require some RuntimeException.
        example.pipelineEntry.setSuperComponent(new ComponentReferenceEntry("demo.Gone", ComponentEntry.createLight("demo.Gone")));
        assertThrows(RuntimeException.class, () -> calc(new ConnectionSetupSuperPortsCalculator(), pipeline()));
        assertThrows(RuntimeException.class, () -> calc(new ComponentInterfaceCalculator(), pipeline()));
    }
}
