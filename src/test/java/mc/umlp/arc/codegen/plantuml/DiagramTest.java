/*
 * Checks the diagram of the transformed example pipeline in three ways. Its text lists each port
 * and each connector arrow. Rendering yields an SVG that names the added _tickSourceOut
 * subcomponent. A diagram calculator asked for a source that does not exist fails with an error.
 */
package mc.umlp.arc.codegen.plantuml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import mc.codegen.TemplateOperator;
import mc.umlp.arc.example.Example;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiagramTest {

    @TempDir
    File out;
    Example example;

    @BeforeEach
    void transformed() {
        example = new Example(out);
        example.transform();
    }

    @Test
    void connectorsByWhereTheyStartAndEnd() {
        // A connector with two targets gives two arrows. A subcomponent port is drawn as its
        // subcomponent alone, so filter.out->merger.b becomes [filter] --> [merger].
        assertEquals("""
                @startuml
                () reading
                () value
                () result
                () spare
                value --> [filter]
                value --> [merger]
                [filter] --> [merger]
                [merger] --> result
                [_tickSourceOut] --> spare
                @enduml
                """, example.diagram());
    }

    @Test
    void rendersTheDiagramTextToSvg() throws Exception {
        File svg = example.render();
        assertTrue(Files.readString(svg.toPath()).contains("_tickSourceOut"));
        assertFalse(new File(out, "demo/Pipeline.txt").exists());
    }

    @Test
    void missingDiagramSourceIsAnError() {
        TemplateOperator op = new TemplateOperator();
        op.setValue("filename", "demo.Missing");
        // calc must return false for demo.Missing and report through the symbol table's delegator,
        // whose error messages start with "error: ".
        assertFalse(example.hosted(new CallPlantUMLCalculator()).calc(example.pipeline, op));
        assertTrue(example.symtab.getErrorDelegator().getMessages().stream().anyMatch(m -> m.startsWith("error: ")));
    }
}
