// Plain stand-in for Minecraft's ProblemReporter (net.minecraft.util): only the discarding reporter the mod passes.
package net.minecraft.util;

/** Where problems met while reading or writing saved data are reported. */
public interface ProblemReporter {
    ProblemReporter DISCARDING = problem -> { };

    void report(String problem);
}
