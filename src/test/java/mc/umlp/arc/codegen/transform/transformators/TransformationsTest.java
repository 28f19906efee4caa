/*
 * Exercises the transformations of the example pipeline component. They qualify port, subcomponent
 * and super-component types, move the simple connectors written on subcomponent instances into the
 * pipeline, and feed unconnected outgoing ports from an added tick source. Most tests call
 * example.transform() and then read back both the pipeline's AST and its symbol-table entry, which
 * must agree. The other tests drive one piece directly: the port-type step on a hand-made port,
 * the tick-source step on a symbol table whose add fails, the element parser on text, and
 * QualifyHelper on hand-built types.
 */
package mc.umlp.arc.codegen.transform.transformators;

import static mc.umlp.arc.example.Example.port;
import static mc.umlp.arc.example.Example.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import interfaces2.helper.STEntry;
import interfaces2.helper.SymbolTable;

import java.io.File;
import java.io.StringReader;
import java.text.ParseException;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import mc.grammar.MonticoreParser;
import mc.types._ast.ASTArrayType;
import mc.types._ast.ASTSimpleReferenceType;
import mc.types.helper.TypesPrinter;
import mc.umlp.arc._parser.MontiArcArcElementMCConcreteParser;
import mc.umlp.arc.example.Example;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd._ast.ASTArcPort;
import mc.umlp.arcd._ast.ASTArcSubComponent;
import mc.umlp.arcd.ets.entries.ArcdTypeEntry;
import mc.umlp.arcd.ets.entries.ArcdTypeReferenceEntry;
import mc.umlp.arcd.ets.entries.ComponentEntry;
import mc.umlp.arcd.ets.entries.ComponentReferenceEntry;
import mc.umlp.arcd.ets.entries.ConnectorEntry;
import mc.umlp.arcd.ets.entries.PortEntry;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TransformationsTest {

    @TempDir
    File out;
    Example example;
    /**
     * The pipeline's AST, taken before any transformation. Tests read it again after transform(),
     * so the transformations must change this node in place.
     */
    ASTArcComponent pipeline;

    @BeforeEach
    void sample() {
        example = new Example(out);
        pipeline = example.pipeline.getComponent();
    }

    /**
     * Builds a type reference entry from a qualified name and its type arguments, as the target a
     * type AST is qualified against.
     */
    private static ArcdTypeReferenceEntry ref(String name, ArcdTypeReferenceEntry... arguments) {
        return new ArcdTypeReferenceEntry(new ArcdTypeEntry(name), arguments);
    }

    /**
     * Renders each connector as its dotted source, "->", then its dotted targets joined by commas.
     * For example, source value with targets filter.in and merger.a gives
     * "value->filter.in,merger.a", so fan-out and order compare as plain strings.
     */
    private List<String> connectors() {
        return pipeline.getConnectors().stream().map(c -> String.join(".", c.getSource().getParts()) + "->"
                + c.getTargets().stream().map(t -> String.join(".", t.getParts())).collect(Collectors.joining(",")))
                .collect(Collectors.toList());
    }

    @Test
    void portTypesQualifiedAndPrimitivesReplaced() {
        example.transform();
        // Reading becomes demo.Reading. The type of value ends as java.lang.Integer both in the
        // AST name parts and in the entry's second incoming port.
        assertEquals("demo.Reading", port(example.pipeline, "reading").printType());
        assertEquals(List.of("java", "lang", "Integer"), ((ASTSimpleReferenceType) port(example.pipeline, "value").getType()).getName());
        assertEquals("java.lang.Integer", example.pipelineEntry.getIncomingPorts().get(1).getTypeReference().getName());

        // A generic port checks that arguments are qualified too: List<Reading> against
        // java.util.List<demo.Reading> prints as java.util.List<demo.Reading>.
        ASTArcPort list = new ASTArcPort(true, type("List", type("Reading")), "list");
        new PortTypeQualificationAndReplacePrimitives().transform(list,
                new PortEntry("list", false, ref("java.util.List", ref("demo.Reading"))), example.pipelineEntry);
        assertEquals("java.util.List<demo.Reading>", list.printType());
    }

    @Test
    void subcomponentTypesQualified() {
        example.transform();
        // Subcomponents keep declaration order. The fourth, sim.comp.TickSource, is the one the
        // transformation adds for the unconnected port.
        assertEquals(List.of("demo.Filter", "demo.Clock", "demo.Merger", "sim.comp.TickSource"), pipeline.getSubComponents()
                .stream().map(s -> TypesPrinter.printType(s.getType())).collect(Collectors.toList()));
    }

    @Test
    void superComponentQualified() {
        example.transform();
        // The super component's type argument is qualified along with its name.
        assertEquals("demo.Sup<java.lang.String>", pipeline.printSuperComponent());
    }

    @Test
    void simpleConnectorsBecomeConnectors() {
        example.transform();
        // The connector merger.out->result now belongs to the pipeline, the merger instance holds
        // no simple connectors, and the moved connector's main parent is the pipeline itself.
        assertTrue(connectors().contains("merger.out->result"));
        assertTrue(pipeline.getSubComponents().get(2).getInstances().get(0).getConnectors().isEmpty());
        assertSame(pipeline, pipeline.getConnectors().get(2).getMainParent());
    }

    @Test
    void unconnectedOutgoingPortsFedByATickSource() {
        example.transform();
        // The tick-source connector is appended after the three connectors of the model. It
        // targets spare, the only outgoing port left without a source.
        assertEquals(List.of("value->filter.in,merger.a", "filter.out->merger.b", "merger.out->result", "_tickSourceOut.timeOut->spare"),
                connectors());
        // Entry and AST must agree. The entry's connector for spare starts at
        // _tickSourceOut.timeOut, and the subcomponent entry at index 3 is the very object
        // registered under _tickSourceOut.
        assertEquals("_tickSourceOut.timeOut", example.pipelineEntry.getConnector("spare").get().getSource());
        assertEquals("merger.out", example.pipelineEntry.getConnector("result").get().getSource());
        assertSame(example.symtab.resolve("_tickSourceOut", ComponentReferenceEntry.KIND, null),
                example.pipelineEntry.getSubComponents().get(3));
    }

    @Test
    void tickSourceOnlyWhereAnOutgoingPortIsUnconnectedInADecomposedComponent() {
        // The connector is added to the entry only, yet no tick source appears and three
        // subcomponents remain. So whether spare is open is judged from the symbol table.
        example.pipelineEntry.addConnector(new ConnectorEntry("filter.out", "spare"));
        example.transform();
        assertEquals(3, pipeline.getSubComponents().size());
        ComponentEntry filter = (ComponentEntry) example.symtab.resolve("Filter", ComponentEntry.KIND, null);
        // Run directly on filter, the step must change nothing: filter keeps its two ports and
        // stays atomic, since only decomposed components get a tick source.
        new UnconnectedOutgoingPortsTransformation(example.symtab).transformAtEnd(example.filter.getComponent(), filter);
        assertEquals(2, example.filter.getComponent().getPorts().size());
        assertTrue(example.filter.getComponent().isAtomic());
    }

    @Test
    void failureToAddTheTickSourceIsFatal() {
        // A table whose add always throws makes registering the tick source fail. The step must
        // turn that into exactly one fatal error on this table's delegator, at 3:1, instead of
        // letting the exception escape.
        SymbolTable failing = new SymbolTable(example.loader, Set.of()) {
            @Override
            public void add(STEntry entry) {
                throw new IllegalStateException("full");
            }
        };
        new UnconnectedOutgoingPortsTransformation(failing).transformAtEnd(pipeline, example.pipelineEntry);
        assertEquals(List.of("fatal error at 3:1: Failed to create time connection to outgoing ports."),
                failing.getErrorDelegator().getMessages());
    }

    @Test
    void elementParserReadsSubcomponentDeclarations() throws Exception {
        MonticoreParser parser = new MonticoreParser("p", new StringReader("component a.b.C<x.Y, Z> p, q;"));
        parser.addMCConcreteParser(new MontiArcArcElementMCConcreteParser("element"));
        parser.setStartParser("element");
        // The element parser reads a qualified generic type and two instances, p and q. printName
        // gives p.
        ASTArcSubComponent sub = (ASTArcSubComponent) parser.parse();
        assertEquals("a.b.C<x.Y, Z>", TypesPrinter.printType(sub.getType()));
        assertEquals("p", sub.printName());
        assertEquals(2, sub.getInstances().size());
        // Each text must raise ParseException: an unclosed argument list, a missing semicolon, a
        // port declaration, an empty name part and a stray character.
        for (String malformed : List.of("component a.b.C<X p;", "component a.b.C p", "port in int x;", "component a..C;", "component C # x;")) {
            assertThrows(ParseException.class, () -> new MontiArcArcElementMCConcreteParser("e").parse(new StringReader(malformed)));
        }
    }

    @Test
    void qualifyHelperQualifiesTypesAndTheirArguments() {
        ASTSimpleReferenceType map = type("Map", type("Key"), type("List", type("Reading")));
        // Nested arguments are qualified recursively, each against the argument at the same place
        // in the reference.
        QualifyHelper.qualifyType(map, ref("java.util.Map", ref("demo.Key"), ref("java.util.List", ref("demo.Reading"))));
        assertEquals("java.util.Map<demo.Key, java.util.List<demo.Reading>>", TypesPrinter.printType(map));

        ASTArrayType array = new ASTArrayType(type("Reading"), 2);
        // For an array the component type is qualified and the dimensions kept, so two dimensions
        // print as [][].
        QualifyHelper.qualifyType(array, ref("demo.Reading"));
        assertEquals("demo.Reading[][]", TypesPrinter.printType(array));

        ASTSimpleReferenceType mismatch = type("List", type("Reading"));
        // When the reference has fewer arguments than the AST, the name is still qualified but the
        // unmatched argument Reading stays as written.
        QualifyHelper.qualifyType(mismatch, ref("java.util.List"));
        assertEquals("java.util.List<Reading>", TypesPrinter.printType(mismatch));
    }
}
