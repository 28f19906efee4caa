// Stand-in for the language framework's root of a model file: it keeps the files that templates
// left pending and writes them under the output folder.
package mc.ast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ASTRoot extends ASTNode {

    private File outputDir;
    private final Map<String, String> pendingFiles = new LinkedHashMap<>();

    public File getOutputDir() {
        return outputDir;
    }

    public void setOutputDir(File outputDir) {
        this.outputDir = outputDir;
    }

    /** Leaves a file, given by its path below the output folder, to be written later. */
    public void addImmediateFile(String path, String content) {
        pendingFiles.put(path, content);
    }

    public void writeImmediateFiles() {
        try {
            for (Map.Entry<String, String> file : pendingFiles.entrySet()) {
                File target = new File(outputDir, file.getKey());
                target.getParentFile().mkdirs();
                Files.writeString(target.toPath(), file.getValue(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pendingFiles.clear();
    }
}
