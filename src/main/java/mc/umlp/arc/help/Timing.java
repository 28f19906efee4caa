/*
 * The two timing paradigms; CodegenHelper chooses UNTIMED only for an untimed stereotype.
 */
package mc.umlp.arc.help;

public enum Timing {
    UNTIMED, TIMED
}
