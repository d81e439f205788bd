/*
 * Command-line entry point that loads a DEXi model from the file in the first argument, picks an
 * attribute by its position in the model's full attribute list, and runs createComplexRule on a
 * ComplexRules built for it. An optional third argument "t" times the run, and an optional fourth
 * "color" sets the constructor's boolean flag to true.
 */
package test.ObtaTor;

import java.io.File;
import java.util.ArrayList;

import si.ObtaTor.Attribute;
import si.ObtaTor.ComplexRules;
import si.ObtaTor.Model;

public class ComplexRule {

    /**
     * @param args the command line arguments
     */
    @SuppressWarnings("null")
    public static void main(String[] args) {
        try {
            // Only the model path and attribute position are required; the timing and color
            // arguments are read behind length guards, so they may be left off.
            if (args.length < 2) {
                System.out.println("Usage: java -jar ComplexRule.jar "
                        + "input_DEXi_model.dxi attribute_position elapsed_time color");
                System.exit(1);
            }

            // loading model
            File dexiFile = new File(args[0]);
            Model model = new Model(dexiFile);
            ArrayList<Attribute> all = model.getAllAttributes();

            //rules
            System.out.println(); // for nicer output
            System.out.println("Complex Rules: \n");
            ComplexRules cr = null;
            // Both branches build the same object; the "t" branch only wraps construction and
            // createComplexRule in wall-clock timing, so "model.dxi 3 t color" uses the fourth
            // attribute with the flag true and reports milliseconds.
            if (args.length > 2 && args[2].equals("t")) {
                long startTime = System.currentTimeMillis();
                if (args.length > 3 && args[3].equals("color")) {
                    cr = new ComplexRules(all.get(Integer.parseInt(args[1])), true);
                } else {
                    cr = new ComplexRules(all.get(Integer.parseInt(args[1])), false);
                }
                cr.createComplexRule();
                long estimatedTime = System.currentTimeMillis() - startTime;
                System.out.println("Elapsed time: " + estimatedTime + " milliseconds");
            } else {
                if (args.length > 3 && args[3].equals("color")) {
                    cr = new ComplexRules(all.get(Integer.parseInt(args[1])), true);
                } else {
                    cr = new ComplexRules(all.get(Integer.parseInt(args[1])), false);
                }
                cr.createComplexRule();
            }

        } catch (Exception ex) {
            // A non-numeric position, a position outside the attribute list, or a model-loading
            // failure all end here and are printed to standard error.
            System.err.println(ex);
        }
    }
}
