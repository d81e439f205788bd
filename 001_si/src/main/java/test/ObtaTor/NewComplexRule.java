/*
 * Command-line entry point that loads a DEXi model, selects the attribute at the position given in
 * the second argument within getAllAttributes, and runs createNewComplexRules on a NewComplexRules
 * built for it. When the third argument is "t", the run is timed; unlike ComplexRule, there is no
 * color argument.
 */
package test.ObtaTor;

import java.io.File;
import java.util.ArrayList;

import si.ObtaTor.Attribute;
import si.ObtaTor.Model;
import si.ObtaTor.NewComplexRules;

public class NewComplexRule {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            if (args.length < 2) {
                System.out.println("Usage: java -jar NewComplexRules.jar "
                        + "input_DEXi_model.dxi attribute_position elapsed_time");
                System.exit(1);
            }

            // loading model
            File dexiFile = new File(args[0]);
            Model model = new Model(dexiFile);
            ArrayList<Attribute> all = model.getAllAttributes();

            //rules
            System.out.println(); // for nicer output
            System.out.println("Complex Rules: \n");
            NewComplexRules ncr = null;
            // Any third argument other than "t" is ignored; startTime is taken before the
            // constructor, so the reported time covers both construction and rule creation.
            if (args.length > 2 && args[2].equals("t")) {
                long startTime = System.currentTimeMillis();
                ncr = new NewComplexRules(all.get(Integer.parseInt(args[1])));
                ncr.createNewComplexRules();
                long estimatedTime = System.currentTimeMillis() - startTime;
                System.out.println("Elapsed time: " + estimatedTime + " milliseconds");
            }
            else {
                ncr = new NewComplexRules(all.get(Integer.parseInt(args[1])));
                ncr.createNewComplexRules();
            }
           
        } catch (Exception ex) {
            // Parse errors, an out-of-range position and model-loading errors are all caught here
            // and printed to standard error.
            System.err.println(ex);
        }
    }
}
