/*
 * Names of the runtime interfaces that generated code refers to, plus one switch that is read from
 * a system property on every call.
 */
package mc.umlp.arc;

/**
 * Generator settings, and the interfaces of the simulation runtime that the generated code implements.
 */
public final class MontiArcGeneratorConstants {

    public static final String IN_PORT_INTERFACE_NAME = "sim.port.IInPort";
    public static final String SIMPLE_IN_PORT_INTERFACE_NAME = "sim.port.IInSimPort";
    public static final String COMPONENT_INTERFACE_NAME = "sim.generic.IComponent";
    public static final String TIMED_COMPONENT_INTERFACE_NAME = "sim.generic.ITimedComponent";

    private MontiArcGeneratorConstants() {
    }

    /** On unless the system property optimizeSingleInComponents is "false". */
    public static boolean optimizeSingleInComponents() {
        return !"false".equals(System.getProperty("optimizeSingleInComponents"));
    }
}
