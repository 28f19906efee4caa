// Stand-in for the language framework's name helper: static operations on dotted names.
package mc.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NameHelper {

    private NameHelper() {
    }

    public static String firstToLower(String s) {
        return s.isEmpty() ? s : Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    public static String firstToUpper(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /** "a.b.C" gives "a.b.", "C" gives "". */
    public static String getPackageWithDotFromComplexname(String name) {
        return name.substring(0, name.lastIndexOf('.') + 1);
    }

    public static String getSimplenameFromComplexname(String name) {
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static List<String> createListFromDotSeparatedString(String name) {
        return new ArrayList<>(Arrays.asList(name.split("\\.")));
    }

    public static String dotSeparatedStringFromList(List<String> parts) {
        return String.join(".", parts);
    }

    /** "sub.port" gives "sub", "port" gives "". */
    public static String getQualifier(String name) {
        return name.lastIndexOf('.') < 0 ? "" : name.substring(0, name.lastIndexOf('.'));
    }

    /** "a.b.C<T>" gives "a.b.C". */
    public static String removeGenericQualifier(String name) {
        return name.indexOf('<') < 0 ? name : name.substring(0, name.indexOf('<'));
    }
}
