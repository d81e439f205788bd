/*
 * Checks what ComplexRule, NewComplexRule and TestObtaTor4 print for the car example and for a
 * small model written by one test. Each test hands a main to run, which sends System.out to a
 * buffer for the call and returns the text without trailing blanks. The result is compared with a
 * text block or a resource file. Where the output holds elapsed times or random inputs, it is
 * checked with patterns and with values worked out from the rule tables.
 */
package test.ObtaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

// Runs each program on the example model as a user does and reads what it prints.
public class ProgramsTest {
    static final String MODEL = "src/test/resources/car.dxi";

    // the complex rules of the top attribute, which both parts' ComplexRules print.
    static final String CAR_RULES = "src/test/resources/car-complex-rules.txt";

    // what main prints, each line without its trailing blanks.
    static String run(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            main.run();
        } finally {
            // System.out is restored in finally, so a main that throws still leaves later tests
            // printing to the console.
            System.setOut(out);
        }
        // Only spaces and tabs just before a line end are removed. A \r, if present, is kept with
        // its newline through the $1 group.
        return buffer.toString().replaceAll("[ \t]+(\r?\n)", "$1");
    }

    @Test
    public void complexRuleOfTopAttribute() throws Exception {
        assertEquals(Files.readString(Path.of(CAR_RULES)),
                run(() -> ComplexRule.main(new String[] {MODEL, "0"})));
    }

    @Test
    public void complexRuleOfAggregateChildTimedInColor() {
        // With "t" and "color", cost's worst value, high, is wrapped in \033[31m (red) and its
        // best, low, in \033[32m (green), each followed by the \033[0m reset.
        String out = run(() -> ComplexRule.main(new String[] {MODEL, "1", "t", "color"}));
        assertEquals("""

                Complex Rules:

                1)   \033[31mhigh\033[0m           \033[31mhigh\033[0m           |\033[31mhigh\033[0m|
                -------------------------------------------
                2)   \033[31mhigh\033[0m           \033[32mlow\033[0m            |medium|
                3)   medium         \033[31mhigh\033[0m           |medium|
                -------------------------------------------
                4)   \033[32mlow\033[0m            *              |\033[32mlow\033[0m|
                5)   >=medium       \033[32mlow\033[0m            |\033[32mlow\033[0m|
                -------------------------------------------
                """, out.replaceAll("Elapsed time: \\d+ milliseconds\n", ""));
        // (?s) lets . match newlines, so this holds only when the timing line is the last thing
        // printed.
        assertTrue(out.matches("(?s).*\nElapsed time: \\d+ milliseconds\n"));
    }

    @Test
    public void newComplexRuleOfTopAttribute() {
        // Rules are grouped by output value. car's interval rule (high, ok gives unacc:acc)
        // appears both in complex rule 2 under unacc and in complex rule 5 under acc.
        assertEquals("""

                Complex Rules:

                1)  *              bad            |unacc|
                2)  high           <=ok           |unacc|
                -----------------------------------------
                3)  low            good           |acc|
                4)  <=medium       ok             |acc|
                5)  high           >=ok           |acc|
                -----------------------------------------
                6)  low            ok             |good|
                7)  medium         good           |good|
                -----------------------------------------
                """, run(() -> NewComplexRule.main(new String[] {MODEL, "0"})));
    }

    @Test
    public void newComplexRuleOfOutputValueThatNoRuleGives() throws Exception {
        Path model = Files.createTempFile("gap", ".dxi");
        model.toFile().deleteOnExit();
        // y has one child, x, with values l and h. LOW 02 maps l to a and h to c, so no rule gives
        // the middle value b.
        Files.writeString(model, """
                <DEXi><ATTRIBUTE><NAME>y</NAME>
                  <SCALE><SCALEVALUE><NAME>a</NAME></SCALEVALUE><SCALEVALUE><NAME>b</NAME></SCALEVALUE>
                    <SCALEVALUE><NAME>c</NAME></SCALEVALUE></SCALE>
                  <FUNCTION><LOW>02</LOW></FUNCTION>
                  <ATTRIBUTE><NAME>x</NAME>
                    <SCALE><SCALEVALUE><NAME>l</NAME></SCALEVALUE><SCALEVALUE><NAME>h</NAME></SCALEVALUE></SCALE>
                  </ATTRIBUTE>
                </ATTRIBUTE></DEXi>
                """);
        // The empty group for b still prints its separator, so two dashed lines follow each other.
        // With only one child column, each separator is shorter.
        assertEquals("""

                Complex Rules:

                1)  l              |a|
                ----------------------
                ----------------------
                2)  h              |c|
                ----------------------
                """, run(() -> NewComplexRule.main(new String[] {model.toString(), "0"})));
    }

    @Test
    public void testObtaTor4Report() {
        String out = run(() -> TestObtaTor4.main(new String[] {MODEL}));
        // Rows 5, 7 and 8 are inconsistent. For row 5 (medium, good), rows 2 and 4 below it raise
        // the low to 1, and row 8 above it caps the high at 1, while the rule itself gives 2.
        assertTrue(out, out.startsWith("""

                Attributes:
                  Basic: price, maint, safety
                  Aggregate: car, cost, tech
                  Linked: cost

                Attributes and descriptions:
                car        Overall evaluation of a car
                  cost     Cost of buying and keeping it
                    price
                    maint
                  tech
                    safety
                    cost

                Attributes and scales:
                car        unacc;acc;good
                  cost     high;medium;low
                    price  high;medium;low
                    maint  high;low
                  tech     bad;ok;good
                    safety low;high
                    cost   high;medium;low

                Root attribute car has 2 attribute(s):
                  Attribute 0=cost
                  Attribute 1=tech

                Function of car depends on: cost tech
                0: [0, 0] 0:0  high bad -> unacc:unacc
                1: [0, 1] 0:1  high ok -> unacc:acc
                2: [0, 2] 1:1  high good -> acc:acc
                3: [1, 0] 0:0  medium bad -> unacc:unacc
                4: [1, 1] 1:1  medium ok -> acc:acc
                5: [1, 2] 2:2  medium good -> good:good
                6: [2, 0] 0:0  low bad -> unacc:unacc
                7: [2, 1] 2:2  low ok -> good:good
                8: [2, 2] 1:1  low good -> acc:acc

                Admissible bounds of function car
                0: [0, 0] 0:0  [0:0]
                1: [0, 1] 0:1  [0:1]
                2: [0, 2] 1:1  [0:1]
                3: [1, 0] 0:0  [0:0]
                4: [1, 1] 1:1  [0:1]
                5: [1, 2] 2:2  [1:1] inconsistent
                6: [2, 0] 0:0  [0:1]
                7: [2, 1] 2:2  [1:1] inconsistent
                8: [2, 2] 1:1  [2:2] inconsistent
                Warning: function is inconsistent

                Complex Rules for attribute car

                1)   *              bad            |unacc|
                """));
        // The new complex rules come under their own heading; only their first rule is checked
        // here.
        assertTrue(out.contains("New Complex Rules for attribute car\n\n1)  *              bad"));

        // the random inputs (price, maint, safety) and the values the rule tables give them.
        Matcher in = Pattern.compile("Input values:  \\[(\\d), (\\d), (\\d)\\]").matcher(out);
        assertTrue(out, in.find());
        int price = Integer.parseInt(in.group(1));
        int maint = Integer.parseInt(in.group(2));
        int safety = Integer.parseInt(in.group(3));
        // These are the same LOW strings as in the model. cost's index is 2*price+maint because
        // maint has two values, and tech's is 3*safety+cost because cost has three. For example,
        // price 1, maint 1, safety 0 give cost 2 (low) and tech 2 (good).
        int cost = "011222".charAt(2 * price + maint) - '0';
        int tech = "001122".charAt(3 * safety + cost) - '0';
        // car's results are indexed by rule, 3*cost+tech, and rule 1 prints both values of its
        // interval. With cost 2 and tech 2 this picks index 8, acc.
        String[] car = {"unacc", "unacc;acc", "acc", "unacc", "acc", "good", "unacc", "good", "acc"};
        String[] costNames = {"high", "medium", "low"};
        String[] techNames = {"bad", "ok", "good"};
        assertTrue(out, out.endsWith("\nAggregate attributes and values:\n"
                + "car        " + car[3 * cost + tech] + "\n"
                + "  cost     " + costNames[cost] + "\n"
                + "  tech     " + techNames[tech] + "\n"));
        assertFalse(out.contains("!error!"));
    }
}
