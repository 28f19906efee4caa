// Stand-in for the language framework's template operator: the values a calculator stores for
// the template to print.
package mc.codegen;

import java.util.LinkedHashMap;
import java.util.Map;

public class TemplateOperator {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setValue(String name, Object value) {
        values.put(name, value);
    }

    public Object getValue(String name) {
        return values.get(name);
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
