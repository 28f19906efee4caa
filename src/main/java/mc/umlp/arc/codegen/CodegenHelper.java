/*
 * Static helpers that calculators share for reading a component's timing, joining comments and
 * filling runtime names into templates.
 */
package mc.umlp.arc.codegen;

import java.util.List;

import mc.codegen.TemplateOperator;
import mc.umlp.arc.help.Timing;
import mc.umlp.arcd._ast.ASTArcComponent;
import mc.umlp.arcd.ets.entries.ArcdTypeReferenceEntry;

public final class CodegenHelper {

    private CodegenHelper() {
    }

    /** The timing from the stereotype's value timing, TIMED where it says nothing; stored as "timing". */
    public static Timing getTimeParadigmAndStoreToOP(ASTArcComponent component, TemplateOperator op) {
        String value = component.getStereotype() == null ? null : component.getStereotype().getValue("timing");
        // Only the exact lower-case "untimed" gives UNTIMED; a missing stereotype, a missing value
        // or any other text gives TIMED.
        Timing timing = "untimed".equals(value) ? Timing.UNTIMED : Timing.TIMED;
        op.setValue("timing", timing);
        return timing;
    }

    public static String getCommentAsString(List<String> comments) {
        // Comments are joined with line breaks; an empty list gives an empty string.
        return String.join("\n", comments);
    }

    /** The value that the host set under the key, else the runtime's class sim.port.key. */
    public static String getValue(TemplateOperator op, String key) {
        Object value = op.getValue(key);
        // E.g. with nothing stored under "Foo" the result is "sim.port.Foo".
        return value == null ? "sim.port." + key : value.toString();
    }

    /** Appends the reference as Java text, e.g. "java.util.List<java.lang.String>". */
    public static void addTypeParameter(ArcdTypeReferenceEntry typeReference, StringBuilder sb) {
        sb.append(typeReference.getName()).append(typeReference.printTypeParameters());
    }
}
