/*
 * The paths start with ../001_si and resolve against the working directory, so this test must run
 * from the 002_ObtaTor directory.
 */
package test.ObtaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import si.ObtaTor.ComplexRules;

// ComplexRule of 001_si run with this part's copy of ComplexRules, which stands first on the path.
public class ComplexRuleTest {

    @Test
    public void complexRuleOfTopAttribute() throws Exception {
        // The test fails before running anything if ComplexRules was loaded from any other
        // location.
        assertTrue(ComplexRules.class.getProtectionDomain().getCodeSource().getLocation().getPath()
                .contains("002_ObtaTor"));
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            ComplexRule.main(new String[] {"../001_si/src/test/resources/car.dxi", "0"});
        } finally {
            System.setOut(out);
        }
        // Only spaces before \n are dropped here, unlike ProgramsTest.run, which also drops tabs
        // and keeps a \r.
        assertEquals(Files.readString(Path.of("../001_si/src/test/resources/car-complex-rules.txt")),
                buffer.toString().replaceAll(" +\n", "\n"));
    }
}
