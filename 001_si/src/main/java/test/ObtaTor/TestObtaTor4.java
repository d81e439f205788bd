/*
 * Command-line check of a DEXi model: loads it from the single required argument, prints its
 * basic, aggregate and linked attributes, then two indented tables listing every attribute with
 * its description and with its value scale. For the first attribute of getAllAttributes, treated
 * as the root, it lists the children, dumps the decision rules and their admissible bounds, and
 * runs both ComplexRules and NewComplexRules. It then evaluates one random alternative and prints
 * the aggregate results. emptyStr supplies the padding that lines up all three tables.
 */
package test.ObtaTor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import si.ObtaTor.Attribute;
import si.ObtaTor.ComplexRules;
import si.ObtaTor.Model;
import si.ObtaTor.NewComplexRules;
import si.ObtaTor.Rule;

public final class TestObtaTor4 {

    public static void main(String[] args) {
        
        try {
            if (args.length != 1) {
                System.out.println("Usage: java -jar TestObtaTor.jar input_DEXi_model.dxi");
                System.exit(1);
            }
            
            // loading model
            File dexiFile = new File(args[0]);
            Model model = new Model(dexiFile);
            
            // attributes
            System.out.println("\nAttributes:");
            System.out.println("  Basic: " + model.attributesToString(model.basic));
            System.out.println("  Aggregate: " + model.attributesToString(model.aggregate));
            System.out.println("  Linked: " + model.attributesToString(model.linked));
            
            // printing all attributes, with description and value scales
            ArrayList<Attribute> all = model.getAllAttributes();

            // printing attributes and descriptions
            int maxnl = 0;
            // Width of the name column: each name is indented two spaces per level, so the widest
            // indented name sets it, and the increment after the loop keeps at least one space
            // before the next column. For example, if the widest is "Price" at level 2, 5+4=9 and
            // maxnl becomes 10.
            for (int i = 0; i < all.size(); i++) {
                int len = all.get(i).getName().length() + 2 * all.get(i).getLevel();
                if (len > maxnl) maxnl = len;
            }
            maxnl++;
            System.out.println("\nAttributes and descriptions:");
            for (int i = 0; i < all.size(); i++) {
                Attribute att = all.get(i);
                String name = att.getName();
                int len = name.length();
                int lev = 2 * att.getLevel();
                // Padding is maxnl minus the name and its indent, so every description starts at
                // the same column; with maxnl 10, "Car" at level 1 gets 2 spaces before it and 5
                // after it.
                System.out.println(emptyStr(lev) + name + emptyStr(maxnl - len - lev) 
                        + att.getDescription());
            }

            // printing attributes and value scales
            System.out.println("\nAttributes and scales:");
            for (int i = 0; i < all.size(); i++) {
                Attribute att = all.get(i);
                String name = att.getName();
                int len = name.length();
                int lev = 2 * att.getLevel();
                String scl = "";
                // Scale values are joined with ";" in index order, giving for example
                // "low;medium;high".
                for (int s = 0; s < att.getScaleCount(); s++) {
                    String val = att.getScaleValue(s);
                    if (scl != "") scl += ";";
                    scl += val;
                }
                System.out.println(emptyStr(lev) + name + emptyStr(maxnl - len - lev) + scl);
            }
            
            // function of the root attribute
            Attribute root = all.get(0);
            if (root != null) {
                System.out.println("\nRoot attribute " + root.getName() + " has " + root.getAttributeCount() + " attribute(s):");
                // Children are listed by argument index, the same order as the argument arrays
                // printed by dumpFunction.
                for (int i = 0; i < root.getAttributeCount(); i++) {
                    Attribute x = root.getAttribute(i);
                    System.out.println("  Attribute " + i + "=" + x.getName());
                }

                if (root.getRuleCount() >= 0) {
                    dumpFunction(root);
                    dumpBounds(root);
                }
             
                //rules
                System.out.println(); // for nicer output
                System.out.println("Complex Rules for attribute " + root.getName());
                System.out.println(); // for nicer output
                // Both rule generators run on the same root, ComplexRules with its flag false, so
                // their results appear one after the other for comparison.
                ComplexRules cr = new ComplexRules(root, false);
                cr.createComplexRule();
                
                //optimized rules
                System.out.println(); // for nicer output
                System.out.println("New Complex Rules for attribute " + root.getName());
                System.out.println(); // for nicer output
                NewComplexRules ncr = new NewComplexRules(root);
                ncr.createNewComplexRules();

                // evaluating random alternative
                System.out.println("\nEvaluating a random alternative");
                Random rnd = new Random();
                // Inputs are cleared first; then each basic attribute gets a random scale index
                // from 0 to its scale size minus one, so every input is a valid index on its own
                // scale.
                model.clearInputValues();
                for (int i = 0; i < model.basic.size(); i++) {
                    model.setInputValue(i, rnd.nextInt(model.basic.get(i).getScaleSize()));
                }
                model.evaluate(Model.Evaluation.SET, true);
                System.out.println("\nInput values:  " + model.getInputValues());
                System.out.println("Output values: " + model.getOutputValues());
                System.out.println("\nAggregate attributes and values:");
                // The aggregate list position i is passed directly to getOutputDistrString,
                // pairing each aggregate attribute's name with the output at that position.
                for (int i = 0; i < model.aggregate.size(); i++) {
                    Attribute att = model.aggregate.get(i);
                    String name = att.getName();
                    int len = name.length();
                    int lev = 2 * att.getLevel();
                    System.out.println(emptyStr(lev) + name + emptyStr(maxnl - len - lev) 
                                     + model.getOutputDistrString(i));
                }
            }
        } catch (Exception ex) {
            System.out.println("Exception: " + ex.getMessage());
        }
    }

    /**
     * Prints the children of a, then one line per rule index: the argument indices from
     * indexToArgs, the rule's low:high value indices, the children's scale names and the resulting
     * scale names. Each rule is also looked up a second time through functionValue on those
     * arguments; if that returns a different object than getRule(r), the line is marked !error!.
     */
    public static void dumpFunction(Attribute a) {
        System.out.print("\nFunction of " + a.getName() + " depends on:");
        for (int j = 0; j < a.getAttributeCount(); j++) {
            Attribute x = a.getAttribute(j);
            System.out.print(" " + x.getName());
        }
        System.out.println();
        for (int r = 0; r < a.getRuleCount(); r++) {
            Rule rule = a.getRule(r);
            int[] args = a.indexToArgs(r);
            Rule y = a.functionValue(args);
            String msg = (rule == y) ? " " : " !error! ";
            System.out.print(r + ": " + Arrays.toString(args) + " ");
            System.out.print(rule.getLow() + ":" + rule.getHigh() + msg);
            for (int j = 0; j < a.getAttributeCount(); j++) {
                Attribute x = a.getAttribute(j);
                System.out.print(" " + x.getScaleValue(args[j]));
            }
            System.out.println(" -> " + a.getScaleValue(rule.getLow())
                    + ":" + a.getScaleValue(rule.getHigh()));
        }
    }
    
    /**
     * For each rule, prints its own low:high next to the bracketed bounds from ruleBounds(r) and
     * marks rules that fail ruleIsConsistent against those bounds. It ends with a warning if
     * functionIsConsistent is false for the whole function.
     */
    public static void dumpBounds(Attribute a) {
        System.out.println("\nAdmissible bounds of function " + a.getName());
        for (int r = 0; r < a.getRuleCount(); r++) {
            Rule rule = a.getRule(r);
            Rule bounds = a.ruleBounds(r);
            int[] args = a.indexToArgs(r);
            System.out.print(r + ": " + Arrays.toString(args) + " ");
            System.out.print(rule.getLow() + ":" + rule.getHigh());
            System.out.print("  [" + bounds.getLow() + ":" + bounds.getHigh() + "]");
            if (!a.ruleIsConsistent(r, bounds)) System.out.print(" inconsistent");
            System.out.println();
        }
        if (!a.functionIsConsistent()) System.out.println("Warning: function is inconsistent");
    }
    
    /**
     * Returns size spaces by right-aligning one space in a field of that width, so size 4 gives
     * four spaces; zero or a negative size gives an empty string, so a name that fills the column
     * gets no padding.
     */
    public static String emptyStr(int size) {
        String s = "";
        if (size > 0) {
            s = String.format("%" + size + "s", " ");
        }
        return s;
    }
}
