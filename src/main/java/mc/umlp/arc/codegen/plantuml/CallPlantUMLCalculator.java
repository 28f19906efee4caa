/*
 * Renders a PlantUML text file, generated for a compilation unit, into an image, as SVG unless the
 * static format is changed. Pending output files are flushed first. The dotted "filename" value is
 * then mapped to a .txt path under the output directory, and PlantUML writes the images before the
 * text source is deleted. Any exception is reported as an error and makes the result false.
 */
package mc.umlp.arc.codegen.plantuml;

import java.io.File;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.umlp.arc._ast.ASTMCCompilationUnit;

import net.sourceforge.plantuml.FileFormat;
import net.sourceforge.plantuml.FileFormatOption;
import net.sourceforge.plantuml.SourceFileReader;

public class CallPlantUMLCalculator extends TemplateCalculator<ASTMCCompilationUnit> {

    public static final String GRAPHVIZ_DOT = "GRAPHVIZ_DOT";
    public static FileFormat format = FileFormat.SVG;

    @Override
    public boolean calc(ASTMCCompilationUnit ast, TemplateOperator op) {
        boolean success = true;
        // A missing variable only produces a warning; rendering is still attempted.
        if (!checkEnv()) {
            getSymboltable().getErrorDelegator()
                    .addWarningToCurrentResource("Please set environment variable " + GRAPHVIZ_DOT + " to the path of dot.exe to use " +
                            "visialisation.");
        }
        // Writing first makes sure the .txt source exists on disk before PlantUML reads it.
        ast.get_root().writeImmediateFiles();


        String fileName = (String) op.getValue("filename");
        fileName = ast.get_root().getOutputDir() + File.separator + fileName.replace(".", File.separator) + ".txt";

        try {

            File source = new File(fileName);
            SourceFileReader reader = new SourceFileReader(source);
            reader.setFileFormatOption(new FileFormatOption(format));
            reader.getGeneratedImages();
            source.delete();


        } catch (Exception e) {
            success = false;
            getSymboltable().getErrorDelegator().addErrorToCurrentResource(e.getMessage());
        }
        return success;
    }

    private boolean checkEnv() {
        return System.getenv(GRAPHVIZ_DOT) != null;
    }
}
