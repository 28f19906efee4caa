/*
 * Holds the project's version string in a class that cannot be instantiated.
 */
package mc.umlp.arc;

public final class MontiArcConstants {

    /** The project's version, as pom.xml has it. */
    public static final String MONTI_ARC_VERSION = "1.0.0";

    private MontiArcConstants() {
    }
}
