package si.ObtaTor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * A DEXi model read from a .dxi file. Attributes without children are the inputs (basic), except
 * those linked to an aggregate attribute of the same name and scale, which take its value.
 */
public class Model {
    public enum Evaluation { SET }

    public ArrayList<Attribute> basic;
    public ArrayList<Attribute> aggregate;
    public ArrayList<Attribute> linked;

    private ArrayList<Attribute> allAttributes;
    // one per basic attribute, null where undefined.
    private ArrayList<Integer> inputValues;
    // one set of scale indices per aggregate attribute, empty where undefined.
    private ArrayList<ArrayList<Integer>> outputValues;

    public Model(File file) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        if (!root.getNodeName().equals("DEXi"))
            throw new Exception(file + " is not a DEXi model");

        allAttributes = new ArrayList<Attribute>();
        ArrayList<Element> top = Attribute.children(root, "ATTRIBUTE");
        for (int i = 0; i < top.size(); i++)
            addAttribute(new Attribute(top.get(i), 0));

        basic = new ArrayList<Attribute>();
        aggregate = new ArrayList<Attribute>();
        linked = new ArrayList<Attribute>();
        for (int i = 0; i < allAttributes.size(); i++)
            if (allAttributes.get(i).getAttributeCount() > 0) aggregate.add(allAttributes.get(i));
        for (int i = 0; i < allAttributes.size(); i++) {
            Attribute a = allAttributes.get(i);
            if (a.getAttributeCount() > 0) continue;
            if (linkOf(a) != null) linked.add(a);
            else basic.add(a);
        }
        outputValues = new ArrayList<ArrayList<Integer>>();
        clearInputValues();
    }

    // each parent before its children.
    private void addAttribute(Attribute a) {
        allAttributes.add(a);
        for (int i = 0; i < a.getAttributeCount(); i++)
            addAttribute(a.getAttribute(i));
    }

    // the aggregate attribute with the name and scale values of a, or null.
    private Attribute linkOf(Attribute a) {
        for (int i = 0; i < aggregate.size(); i++) {
            Attribute g = aggregate.get(i);
            boolean same = g.getName().equals(a.getName()) && g.getScaleCount() == a.getScaleCount();
            for (int s = 0; same && s < a.getScaleCount(); s++)
                same = g.getScaleValue(s).equals(a.getScaleValue(s));
            if (same) return g;
        }
        return null;
    }

    public ArrayList<Attribute> getAllAttributes() { return allAttributes; }

    public String attributesToString(ArrayList<Attribute> attributes) {
        String s = "";
        for (int i = 0; i < attributes.size(); i++) {
            if (i > 0) s += ", ";
            s += attributes.get(i).getName();
        }
        return s;
    }

    public void clearInputValues() {
        inputValues = new ArrayList<Integer>();
        for (int i = 0; i < basic.size(); i++)
            inputValues.add(null);
    }

    public void setInputValue(int i, int value) { inputValues.set(i, value); }
    public ArrayList<Integer> getInputValues() { return inputValues; }
    public ArrayList<ArrayList<Integer>> getOutputValues() { return outputValues; }

    public String getOutputDistrString(int i) {
        ArrayList<Integer> values = outputValues.get(i);
        String s = "";
        for (int v = 0; v < values.size(); v++) {
            if (v > 0) s += ";";
            s += aggregate.get(i).getScaleValue(values.get(v));
        }
        return s;
    }

    /**
     * Gives every aggregate attribute the union of the values of the rules that its children's
     * values select. An undefined input stands for its whole scale when expandUndefined is set,
     * and leaves every aggregate above it undefined otherwise.
     */
    public void evaluate(Evaluation method, boolean expandUndefined) {
        outputValues = new ArrayList<ArrayList<Integer>>();
        for (int i = 0; i < aggregate.size(); i++)
            outputValues.add(null);
        for (int i = 0; i < aggregate.size(); i++)
            value(aggregate.get(i), expandUndefined);
    }

    private ArrayList<Integer> value(Attribute a, boolean expandUndefined) {
        ArrayList<Integer> values = new ArrayList<Integer>();
        int b = basic.indexOf(a);
        if (b >= 0) {
            if (inputValues.get(b) != null) values.add(inputValues.get(b));
            else if (expandUndefined)
                for (int s = 0; s < a.getScaleCount(); s++) values.add(s);
            return values;
        }
        if (linked.indexOf(a) >= 0) return value(linkOf(a), expandUndefined);

        int g = aggregate.indexOf(a);
        if (outputValues.get(g) != null) return outputValues.get(g);
        ArrayList<ArrayList<Integer>> args = new ArrayList<ArrayList<Integer>>();
        for (int j = 0; j < a.getAttributeCount(); j++)
            args.add(value(a.getAttribute(j), expandUndefined));
        for (int r = 0; r < a.getRuleCount(); r++) {
            int[] ruleArgs = a.indexToArgs(r);
            boolean selected = true;
            for (int j = 0; selected && j < ruleArgs.length; j++)
                selected = args.get(j).contains(ruleArgs[j]);
            if (!selected) continue;
            for (int v = a.getRule(r).getLow(); v <= a.getRule(r).getHigh(); v++)
                if (!values.contains(v)) values.add(v);
        }
        Collections.sort(values);
        outputValues.set(g, values);
        return values;
    }
}
