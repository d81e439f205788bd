/*
 * Checks how Model reads the example file, how Attribute's bounds catch rule tables that fall when
 * an argument rises, and what evaluate gives for set and unset inputs. JUnit builds a new
 * instance, and so a freshly read model, for each test, so no test sees another's input values.
 */
package si.ObtaTor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

// The reader, the rule table checks and the evaluation, on the example model.
public class ModelTest {
    Model model;
    Attribute car, cost, tech;

    public ModelTest() throws Exception {
        model = new Model(new File("src/test/resources/car.dxi"));
        ArrayList<Attribute> all = model.getAllAttributes();
        // getAllAttributes lists parents before their children, so index 0 is car, 1 its child
        // cost and 4 tech, which comes after cost's children price and maint.
        car = all.get(0);
        cost = all.get(1);
        tech = all.get(4);
    }

    @Test
    public void readsRulesInFileOrder() {
        assertEquals("tech", tech.getName());
        assertEquals(6, tech.getRuleCount());
        int[][] args = {{0, 0}, {0, 1}, {0, 2}, {1, 0}, {1, 1}, {1, 2}};
        for (int r = 0; r < args.length; r++) {
            // tech has safety (two values) and then cost (three), so cost varies fastest: rule 4
            // gives safety 4/3=1 and cost 4%3=1.
            assertArrayEquals(args[r], tech.indexToArgs(r));
            assertEquals("001122".charAt(r) - '0', tech.getRule(r).getLow().intValue());
        }
        // cost has no HIGH: each rule is a single value.
        for (int r = 0; r < cost.getRuleCount(); r++)
            assertEquals(cost.getRule(r).getLow(), cost.getRule(r).getHigh());
        assertEquals(1, car.getRule(1).getHigh().intValue());
        // price, index 2, has no children, so any rule index maps to an empty argument array.
        assertEquals(0, model.getAllAttributes().get(2).indexToArgs(0).length);
    }

    @Test
    public void refusesWhatIsNotAModel() throws Exception {
        File notXml = File.createTempFile("model", ".dxi");
        File notDexi = File.createTempFile("model", ".dxi");
        notXml.deleteOnExit();
        notDexi.deleteOnExit();
        Files.writeString(notXml.toPath(), "car: good");
        Files.writeString(notDexi.toPath(), "<model><ATTRIBUTE/></model>");
        // Plain text fails in the XML parser, a root other than DEXi fails Model's own check, and
        // a missing file fails when the parser opens it.
        assertThrows(Exception.class, () -> new Model(notXml));
        assertThrows(Exception.class, () -> new Model(notDexi));
        assertThrows(Exception.class, () -> new Model(new File("missing.dxi")));
    }

    @Test
    public void boundsAndConsistency() {
        // Rule 1 is safety low, cost medium. The only rule below it, rule 0, keeps low at 0, and
        // the rules above it give 1 as their least HIGH.
        Rule bounds = tech.ruleBounds(1);
        assertEquals(0, bounds.getLow().intValue());
        assertEquals(1, bounds.getHigh().intValue());
        assertTrue(tech.ruleIsConsistent(1, bounds));
        assertTrue(tech.functionIsConsistent());

        // car: medium good gives good, low good only acc.
        bounds = car.ruleBounds(8);
        // Rule 8 has both children at their best, so it lies above every other rule. Its low
        // becomes their greatest LOW, 2, and no rule caps high below the top of the scale, 2.
        assertEquals(2, bounds.getLow().intValue());
        assertEquals(2, bounds.getHigh().intValue());
        assertFalse(car.ruleIsConsistent(8, bounds));
        assertTrue(car.ruleIsConsistent(1, car.ruleBounds(1)));
        assertFalse(car.functionIsConsistent());
    }

    @Test
    public void evaluatesIntervalRuleThroughLinkedAttribute() {
        // price high, maint high, safety high: cost high, so tech (through the linked cost) ok,
        // and car takes the interval unacc:acc.
        model.clearInputValues();
        model.setInputValue(0, 0);
        model.setInputValue(1, 0);
        model.setInputValue(2, 1);
        model.evaluate(Model.Evaluation.SET, true);
        // Outputs follow the aggregate list: car, cost, tech.
        assertEquals("[[0, 1], [0], [1]]", model.getOutputValues().toString());
        assertEquals("unacc;acc", model.getOutputDistrString(0));
    }

    @Test
    public void evaluatesUndefinedInput() {
        model.clearInputValues();
        model.setInputValue(0, 0);
        model.setInputValue(1, 0);
        model.evaluate(Model.Evaluation.SET, true);
        // Unset safety is expanded to both of its values, so tech takes rules 0 and 3 (bad and
        // ok), and car then unites rules 0 and 1.
        assertEquals("[[0, 1], [0], [0, 1]]", model.getOutputValues().toString());
        model.evaluate(Model.Evaluation.SET, false);
        // Without expansion, the unset safety selects no rule of tech, and tech's empty set in
        // turn selects none of car's rules. cost does not depend on safety.
        assertEquals("[[], [0], []]", model.getOutputValues().toString());
        assertEquals("[0, 0, null]", model.getInputValues().toString());
    }
}
