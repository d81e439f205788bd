package si.ObtaTor;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An attribute of a DEXi model: a scale of named values (worst first), its child attributes and,
 * for an aggregate attribute, the rule table of its function. Rules are ordered by the children's
 * values, the last child varying fastest, as in the LOW string of the file.
 */
public class Attribute {
    private String name;
    private String description;
    private int level;
    private ArrayList<String> scale;
    private ArrayList<Attribute> attributes;
    private ArrayList<Rule> rules;

    // reads an ATTRIBUTE element and, recursively, its child attributes.
    Attribute(Element element, int level) {
        this.name = childText(element, "NAME");
        this.description = childText(element, "DESCRIPTION");
        this.level = level;
        this.scale = new ArrayList<String>();
        this.attributes = new ArrayList<Attribute>();
        this.rules = new ArrayList<Rule>();

        ArrayList<Element> scales = children(element, "SCALE");
        if (scales.size() > 0) {
            ArrayList<Element> values = children(scales.get(0), "SCALEVALUE");
            for (int i = 0; i < values.size(); i++)
                scale.add(childText(values.get(i), "NAME"));
        }
        ArrayList<Element> subElements = children(element, "ATTRIBUTE");
        for (int i = 0; i < subElements.size(); i++)
            attributes.add(new Attribute(subElements.get(i), level + 1));

        ArrayList<Element> function = children(element, "FUNCTION");
        if (attributes.size() > 0 && function.size() > 0) {
            // one digit per rule; HIGH, where present, is as long as LOW.
            String low = childText(function.get(0), "LOW");
            String high = childText(function.get(0), "HIGH");
            if (high.equals("")) high = low;
            for (int i = 0; i < low.length(); i++)
                rules.add(new Rule(low.charAt(i) - '0', high.charAt(i) - '0'));
        }
    }

    public String getName() { return name; }
    public String getDescription() { return description; }
    public int getLevel() { return level; }

    public String getScaleValue(int value) { return scale.get(value); }
    public Integer getScaleSize() { return scale.size(); }
    public int getScaleCount() { return scale.size(); }

    public int getAttributeCount() { return attributes.size(); }
    public Attribute getAttribute(int i) { return attributes.get(i); }

    public int getRuleCount() { return rules.size(); }
    public Rule getRule(int i) { return rules.get(i); }

    // the children's value indices of rule index, in child order.
    public int[] indexToArgs(int index) {
        int[] args = new int[attributes.size()];
        for (int j = args.length - 1; j >= 0; j--) {
            int size = attributes.get(j).getScaleCount();
            args[j] = index % size;
            index = index / size;
        }
        return args;
    }

    public Rule functionValue(int[] args) {
        int index = 0;
        for (int j = 0; j < args.length; j++)
            index = index * attributes.get(j).getScaleCount() + args[j];
        return rules.get(index);
    }

    /**
     * A function should not fall when an argument rises. The rules below rule r give the lowest
     * admissible value, the rules above it the highest.
     */
    public Rule ruleBounds(int r) {
        int[] args = indexToArgs(r);
        int low = 0;
        int high = getScaleCount() - 1;
        for (int i = 0; i < rules.size(); i++) {
            if (i == r) continue;
            int[] other = indexToArgs(i);
            if (isBelow(other, args) && rules.get(i).getLow() > low)
                low = rules.get(i).getLow();
            if (isBelow(args, other) && rules.get(i).getHigh() < high)
                high = rules.get(i).getHigh();
        }
        return new Rule(low, high);
    }

    public boolean ruleIsConsistent(int r, Rule bounds) {
        return bounds.getLow() <= rules.get(r).getLow() && rules.get(r).getHigh() <= bounds.getHigh();
    }

    public boolean functionIsConsistent() {
        for (int r = 0; r < rules.size(); r++)
            if (!ruleIsConsistent(r, ruleBounds(r))) return false;
        return true;
    }

    // each argument of a is at most that of b.
    private boolean isBelow(int[] a, int[] b) {
        for (int j = 0; j < a.length; j++)
            if (a[j] > b[j]) return false;
        return true;
    }

    // the child elements of parent named tag, in file order.
    static ArrayList<Element> children(Element parent, String tag) {
        ArrayList<Element> result = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && n.getNodeName().equals(tag)) result.add((Element) n);
        return result;
    }

    private static String childText(Element parent, String tag) {
        ArrayList<Element> found = children(parent, tag);
        return found.size() > 0 ? found.get(0).getTextContent().trim() : "";
    }
}
