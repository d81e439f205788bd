/*
 * Builds and prints generalized rules for each class of an attribute's scale from its rule table.
 * Each table row becomes an elementary rule string: one digit per argument, then the class digit.
 * For each target class, Cover is started from every targeted rule, widens the argument box one
 * step at a time, and records in stringCCR each box whose contained rows all have the target
 * class. findComplexRules then groups recorded boxes with those nested inside them, clear turns
 * each group into one row of per-argument conditions, and displayGeneratedRules prints the
 * numbered rows. All lists are shared per-target state, emptied by createComplexRule between
 * targets.
 */
package si.ObtaTor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ComplexRules {
    private Attribute attribute;
    /**
     * Number of argument digits per rule, taken from the first table row; a recorded box string is
     * twice this long, lower corner followed by upper corner.
     */
    private int ruleLength;
    /**
     * Argument digits plus class digit for each row whose low equals its high; while an
     * inconsistent table is processed it also holds the interval rows mapped to the current
     * target, and it is rebuilt from tmpElementaryRules afterwards.
     */
    private ArrayList<CRule> elementaryRules;
    private ArrayList<CRule> tmpElementaryRules;
    /**
     * Seeds for Cover: elementary rules whose class digit equals the current target; the found
     * flag marks seeds already used as a box corner.
     */
    private ArrayList<CRule> targetedRules;
    /**
     * Highest index of each sub-attribute's scale as text, e.g. "2" for a three-value scale; Cover
     * reads its first character as the upper limit for raising that argument.
     */
    private ArrayList<String> arguments;
    /**
     * Corner strings of the boxes in the current group, filled by findComplexRules and
     * findCoveringComplexRules and emptied by clear.
     */
    private ArrayList<String> complexRules;
    private ArrayList<String> dispCR;

    private ArrayList<CRule> cleanedComplexRules;
    /**
     * Lower+upper corner pairs Cover has visited for the current seed, so that reaching the same
     * box by a different widening order is not searched again.
     */
    private ArrayList<String> alreadyTried;
    /**
     * Each distinct covering box found for the current target, as lower corner digits followed by
     * upper corner digits.
     */
    private ArrayList<String> stringCCR;

    private String seperateLine;

    /**
     * Class being processed, as the character '0' plus the class index.
     */
    private char target;
    /**
     * Scratch buffers for Cover; each is rebuilt before use and turned into a String before the
     * recursive call, so nested calls reassigning them do not change what the caller passes.
     */
    private StringBuffer nh;
    private StringBuffer nl;

    /**
     * Not reset between targets, so numbering runs on through the whole output.
     */
    private int ruleCount = 1;
    /**
     * Set by addElementaryRules when any row has low different from high; enables the extra
     * per-target steps in createComplexRule.
     */
    private Boolean inconsistent;
    private Boolean colorOutput;

    public ComplexRules(Attribute attribute, Boolean colorOutput) {
        this.attribute = attribute;
        this.ruleLength = 0;
        this.elementaryRules = new ArrayList<CRule>();
        this.tmpElementaryRules = new ArrayList<CRule>();
        this.targetedRules = new ArrayList<CRule>();
        this.arguments = new ArrayList<String>();
        this.complexRules = new ArrayList<String>();
        this.dispCR = new ArrayList<String>();
        this.cleanedComplexRules = new ArrayList<CRule>();
        this.stringCCR = new ArrayList<String>();
        this.alreadyTried = new ArrayList<String>();

        this.inconsistent = false;
        this.seperateLine = "";

        this.colorOutput = colorOutput;
    }

    public void createComplexRule() {
        try {
            // Assumes every row has as many arguments as row 0.
            ruleLength = attribute.indexToArgs(0).length;
            addArgumentScale();
            addElementaryRules();

            CreateSeperateLine();

            // One pass per class index of the main scale.
            for (int i = 0; i < attribute.getScaleSize(); i++) {
                target = digitToChar(i);
                addTargetedRules(target);
                if (inconsistent) {
                    // possiblity for complex rules is increased
                    copyArray();
                    addElementaryInconsistenRules();
                    // need to sort elementary rules than create complex rules
                    sortElementaryRules();
                    sortTargetedRules();
                }
                generateComplexRules();
                // Seeds are not needed once every box is in stringCCR.
                targetedRules.clear();
                findComplexRules();
                displayGeneratedRules();
                // The separator is printed only after targets that produced at least one box.
                if (stringCCR.size() > 0) System.out.println(seperateLine);
                cleanedComplexRules.clear();
                stringCCR.clear();

                if (inconsistent) {
                    elementaryRules.clear();
                    // copy rules back to original rules
                    for (int j = 0; j < tmpElementaryRules.size(); j++)
                        elementaryRules.add(new CRule(tmpElementaryRules.get(j).getRule(), false));
                    tmpElementaryRules.clear();
                }
            }
        } catch (Exception e) {
            // Any exception ends the remaining targets and is only printed.
            System.out.println(e);
        }
    }

    /**
     * Width matches a printed row: 15 dashes per argument column (the %-15s width in clear), plus
     * the longest class name and 7 for the 5-wide number and two bars. For example 3 arguments and
     * a longest name of 4 give 45 + 11 = 56 dashes.
     */
    private void CreateSeperateLine() {
        //creates seperator line for corresponding to the result length
        for (int i = 0; i <= attribute.getAttributeCount() - 1; i++)
            seperateLine += "---------------";
        // find maximum digits in the scale and
        // add this length to number of scaleCount
        // for the correct formatting
        int l = attribute.getScaleValue(0).length();
        for (int i = 1; i < attribute.getScaleSize(); i++) {
            String s = attribute.getScaleValue(i);
            if (l < s.length())
                l = s.length();
        }

        for (int i = 0; i < l + 7; i++)
            seperateLine += "-";
    }

    private void copyArray() {
        for (int i = 0; i < elementaryRules.size(); i++)
            tmpElementaryRules.add(new CRule(elementaryRules.get(i).getRule(), false));
    }

    /**
     * Rebuilds the seeds in lexicographic order, so the interval rows appended last are merged in
     * among the others, all with found false.
     */
    private void sortTargetedRules() {
        ArrayList<String> tmp = new ArrayList<String>();
        for (int i = 0; i < targetedRules.size(); i++) {
            tmp.add(targetedRules.get(i).getRule());
        }
        Collections.sort(tmp);
        targetedRules.clear();
        for (int i = 0; i < tmp.size(); i++)
            targetedRules.add(new CRule(tmp.get(i), false));
    }

    private void sortElementaryRules() {
        ArrayList<String> tmp = new ArrayList<String>();
        for (int i = 0; i < elementaryRules.size(); i++)
            tmp.add(elementaryRules.get(i).getRule());

        Collections.sort(tmp);
        elementaryRules.clear();

        for (int i = 0; i < tmp.size(); i++)
            elementaryRules.add(new CRule(tmp.get(i), false));
    }

    /**
     * Cover records a box only after all its recursive widenings, so wider boxes reached from a
     * seed come before it in stringCCR; taking unfound boxes in order lets an earlier box absorb
     * later ones nested inside it.
     */
    private void findComplexRules() {
        for (int i = 0; i < stringCCR.size(); i++)
            cleanedComplexRules.add(new CRule(stringCCR.get(i), false));
        for (int i = 0; i < cleanedComplexRules.size(); i++) {
            if (cleanedComplexRules.get(i).isFound() == false) {
                String r = cleanedComplexRules.get(i).getRule();
                // l is the lower corner and h the upper corner, ruleLength digits each.
                String l = r.substring(0, ruleLength);
                String h = r.substring(ruleLength, ruleLength * 2);
                if (complexRules.indexOf(l) < 0)
                    complexRules.add(l);
                if (complexRules.indexOf(h) < 0)
                    complexRules.add(h);
                cleanedComplexRules.get(i).setFound(true);
                findCoveringComplexRules(l, h);
                // Each group is formatted into a display row at once, and clear empties
                // complexRules for the next group.
                clear();
            }
        }
    }

    /**
     * A box [nl, nh] is absorbed when at every position l <= nl and nh <= h. With l=00 and h=12,
     * box 01..11 is absorbed; box 00..20 is not, since 2 exceeds 1 at the first position. Absorbed
     * boxes add their corners to the group and are marked found so they start no group of their
     * own.
     */
    private void findCoveringComplexRules(String l, String h) {
        String nr, nl, nh;
        boolean covering = false;
        for (int i = 0; i < cleanedComplexRules.size(); i++) {
            if (cleanedComplexRules.get(i).isFound() == false) {
                nr = cleanedComplexRules.get(i).getRule();
                nl = nr.substring(0, ruleLength);
                nh = nr.substring(ruleLength, ruleLength * 2);
                for (int j = 0; j < l.length(); j++) {
                    if (charToDigit(l.charAt(j)) > charToDigit(nl.charAt(j)) || charToDigit(h.charAt(j)) < charToDigit(nh.charAt(j))) {
                        covering = false;
                        break;
                    }
                    covering = true;
                }
                if (covering) {
                    if (complexRules.indexOf(nl) < 0)
                        complexRules.add(nl);
                    if (complexRules.indexOf(nh) < 0)
                        complexRules.add(nh);
                    cleanedComplexRules.get(i).setFound(true);
                }
            }
        }
    }

    private void addArgumentScale() {
        Attribute subAttribute;
        // determining the maxsize of arguments.
        for (int i = 0; i < attribute.getAttributeCount(); i++) {
            subAttribute = attribute.getAttribute(i);
            // Entry i is read by Cover as the limit for argument position i.
            arguments.add(subAttribute.getScaleSize() - 1 + "");
        }
    }

    /**
     * Rows with differing low and high are left out here and only set inconsistent;
     * addElementaryInconsistenRules adds them per target. Example: arguments {1,0,2} with class 1
     * give "1021".
     */
    private void addElementaryRules() {
        Rule rule;
        int[] args;
        String tmp = "";
        for (int i = 0; i < attribute.getRuleCount(); i++) {
            rule = attribute.getRule(i);
            args = attribute.indexToArgs(i);
            // find unique elementary rules.
            if (rule.getLow().equals(rule.getHigh())) {
                for (int j = 0; j < args.length; j++)
                    tmp += args[j];
                elementaryRules.add(new CRule(tmp + rule.getLow(), false));
                tmp = "";
            } else inconsistent = true;
        }
    }

    /**
     * Maps each interval row [low, high] to one class for the current target: the target itself
     * when low <= target <= high, added to both lists so it also seeds Cover; otherwise low, added
     * only to elementaryRules, where it stops boxes that contain it. E.g. low 0, high 2: target 1
     * gives class 1, while low 1, high 2 with target 0 gives class 1.
     */
    private void addElementaryInconsistenRules() {
        Rule rule;
        int[] args;
        String tmp = "";
        for (int i = 0; i < attribute.getRuleCount(); i++) {
            rule = attribute.getRule(i);
            args = attribute.indexToArgs(i);
            // find rules whose low and high values differ.
            if (!rule.getLow().equals(rule.getHigh())) {
                // Rows with a negative high are skipped entirely.
                if (rule.getHigh() >= 0) {
                    tmp = "";
                    for (int k = 0; k < args.length; k++)
                        tmp += args[k];
                    if (rule.getLow() == charToDigit(target)) {
                        elementaryRules.add(new CRule(tmp + rule.getLow(), false));
                        targetedRules.add(new CRule(tmp + rule.getLow(), false));
                    } else if (rule.getHigh() == charToDigit(target)) {
                        targetedRules.add(new CRule(tmp + rule.getHigh(), false));
                        elementaryRules.add(new CRule(tmp + rule.getHigh(), false));
                    } else if (charToDigit(target) == rule.getLow()) {
                    } else if (charToDigit(target) > rule.getLow() && charToDigit(target) < rule.getHigh()) {
                        targetedRules.add(new CRule(tmp + charToDigit(target), false));
                        elementaryRules.add(new CRule(tmp + charToDigit(target), false));
                    } else {
                        elementaryRules.add(new CRule(tmp + rule.getLow(), false));
                    }
                }
            }
        }
    }

    private void addTargetedRules(char target) {
        String tmpRule = "";
        int tmpRuleLength = 0;

        for (int i = 0; i < elementaryRules.size(); i++) {
            tmpRule = elementaryRules.get(i).getRule();
            tmpRuleLength = tmpRule.length() - 1;
            // The class is always the last character of the rule string.
            if (tmpRule.charAt(tmpRuleLength) == target) {
                targetedRules.add(new CRule(tmpRule, false));
            }
        }
    }

    /**
     * Each seed not yet a corner of an earlier box starts its own search. alreadyTried is cleared
     * per seed, so a later seed may revisit boxes, but stringCCR keeps each box once.
     */
    private void generateComplexRules() {
        String targetedRule;

        for (int i = 0; i < targetedRules.size(); i++) {
            if (targetedRules.get(i).isFound() == false) {
                targetedRule = targetedRules.get(i).getRule();
                targetedRules.get(i).setFound(true);
                Cover(targetedRule, targetedRule);
                alreadyTried.clear();
            }
        }
    }

    // recursively widens the range [l, h] while it still covers only the target class,
    // and records each covering range.
    private boolean Cover(String l, String h) {
        boolean NextCover = false;
        boolean complexRule;

        // Boxes already visited for this seed return at once.
        if (alreadyTried.indexOf(l + h) == -1) {
            alreadyTried.add(l + h);
            // Widening stops in any direction whose box takes in a row of another class or
            // contains no row.
            complexRule = CoveringClass(l, h);
            if (complexRule == false) return false;
            else {
                if (NextCover == false) {
                    found(l);
                    found(h);
                }

                // Raises each position that is below its scale maximum by one; e.g. h="011"
                // (arguments 01, class 1) with maxima 2,2 tries "111" and "021".
                for (int i = 0; i < ruleLength; i++) {
                    if ((charToDigit(h.charAt(i)) - charToDigit(arguments.get(i).charAt(0))) < 0) {
                        nh = new StringBuffer(h);
                        nh.replace(i, i + 1, charToDigitInc(nh.charAt(i)));
                        Cover(l, nh.toString());
                    }
                }
                // Lowers each position above 0 by one, keeping h.
                for (int i = 0; i < ruleLength; i++) {
                    if (charToDigit(l.charAt(i)) > 0) {
                        nl = new StringBuffer(l);
                        nl.replace(i, i + 1, charToDigitDec(nl.charAt(i)));
                        Cover(nl.toString(), h);
                    }
                }

                if (NextCover == false) {
                    // Drops the class digit, so the recorded box is 2 * ruleLength digits.
                    String theRule = l.substring(0, ruleLength) + h.substring(0, ruleLength);
                    if (stringCCR.indexOf(theRule) < 0) {
                        stringCCR.add(theRule);
                        return false;
                    }
                }
                return false;
            }
        }
        return false;
    }

    // CoveringClass checks whether the new generalized complex rule is covering all the fictive classes.
    private boolean CoveringClass(String l, String h) {
        String prefix = "";
        String fullRule = "";
        boolean matches = true;
        boolean result = false;

        // Example with target '1' and rows "001", "011", "102": box 00..01 holds only class 1 rows
        // and passes; box 00..11 also holds "102" and fails.
        for (int i = 0; i < elementaryRules.size(); i++) {
            fullRule = elementaryRules.get(i).getRule();
            prefix = elementaryRules.get(i).getRule().substring(0, ruleLength);
            matches = true;
            for (int k = 0; k < prefix.length(); k++) {
                matches = true;
                // Compares digit characters directly, which orders like their values for single
                // digits.
                if ((prefix.charAt(k) < l.charAt(k)) || (prefix.charAt(k) > h.charAt(k))) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                result = fullRule.charAt(fullRule.length() - 1) == target;
                // result stays false until a contained row is found, so an empty box is rejected;
                // the first contained row of another class rejects at once.
                if (result == false) return result;
            }
        }
        return result;
    }

    /**
     * Marks seeds equal to a box corner, class digit included, so generateComplexRules starts no
     * search from them.
     */
    private void found(String s) {
        for (int i = 0; i < targetedRules.size(); i++) {
            if (targetedRules.get(i).isFound() == false) {
                if (targetedRules.get(i).getRule().equals(s)) {
                    targetedRules.get(i).setFound(true);
                }
            }
        }
    }

    // for a complex rule, each row is analyzed whether can it be expressed as range or in a different way.
    // if not, "*" is used.
    private void clear() {
        String formatedComplexRule = "";
        ArrayList<String> tmpComplexRules = new ArrayList<String>();
        String tmpRule = "";
        String complexRule = "";
        String[] tmpResult;
        int min, max;
        boolean addInto = true;

        // removes duplicate values from an array list
        List<String> distinctList = complexRules.stream().distinct().collect(Collectors.toList());
        // Sorted, so the first column's digits ascend.
        Collections.sort(distinctList);

        // list all complex rules
        if (distinctList.size() > 0) {
            // turn row based array into column based.
            for (int i = 0; i < distinctList.get(0).length(); i++) {
                // Column i gathers the i-th digit of every corner, the values argument i takes
                // across the group; corners 00, 01, 12 give columns "001" and "012".
                for (int j = 0; j < distinctList.size(); j++)
                    tmpRule += distinctList.get(j).charAt(i);

                tmpComplexRules.add(tmpRule);
                tmpRule = "";
            }

            for (int i = 0; i < tmpComplexRules.size(); i++) {
                tmpRule = tmpComplexRules.get(i);
                // turn 000 or 222 to 0 or 2
                tmpRule = uniqueCharacters(tmpRule);

                // if every scale value appears in the column, then assign star.
                if (tmpRule.length() == attribute.getAttribute(i).getScaleSize()) {
                    complexRule = "*";
                } else if (tmpRule.length() == 1) {
                    // Width 24 rather than 15 because the colour codes add 9 invisible characters
                    // (5 + 4), keeping 15 visible.
                    if (Integer.parseInt(tmpRule.charAt(0) + "") == 0 && colorOutput) {
                        complexRule = attribute.getAttribute(i).getScaleValue(Integer.parseInt(tmpRule.charAt(0) + ""));
                        complexRule = String.format("%1$-24s", "\033[31m" + complexRule + "\033[0m");

                    } else if (Integer.parseInt(tmpRule.charAt(0) + "") == attribute.getAttribute(i).getScaleSize() - 1 && colorOutput) {
                        complexRule = attribute.getAttribute(i).getScaleValue(Integer.parseInt(tmpRule.charAt(0) + ""));
                        complexRule = String.format("%1$-24s", "\033[32m" + complexRule + "\033[0m");

                    } else
                        complexRule = attribute.getAttribute(i).getScaleValue(Integer.parseInt(tmpRule.charAt(0) + ""));
                }
                // otherwise express the column as a range.
                else {
                    // Example: distinct column "01" has min 0 and last digit 1 below length 2,
                    // giving "<=" plus the name of value 1; column "12" on a three-value scale has
                    // max 2 at the top, fewer values than 3 and first digit not 0, giving ">="
                    // plus the name of value 1.
                    tmpResult = findMinAndMax(tmpRule);
                    min = Integer.parseInt(tmpResult[0]);
                    max = Integer.parseInt(tmpResult[1]);
                    if (min == 0 && charToDigit(tmpRule.charAt(tmpRule.length() - 1)) < tmpRule.length())
                        complexRule = "<=" + attribute.getAttribute(i).getScaleValue(max);
                    else if (max == attribute.getAttribute(i).getScaleSize() - 1 && tmpRule.length() < attribute.getAttribute(i).getScaleSize() && charToDigit(tmpRule.charAt(0)) != 0)
                        complexRule = ">=" + attribute.getAttribute(i).getScaleValue(Integer.parseInt(tmpResult[0]));
                    else if (min == 0 && max == attribute.getAttribute(i).getScaleCount() - 1)
                        complexRule = "*";
                    else if (min == 0 && charToDigit(tmpRule.charAt(tmpRule.length() - 1)) == tmpRule.length())
                        complexRule = "<=" + attribute.getAttribute(i).getScaleValue(max);
                    else
                        complexRule = attribute.getAttribute(i).getScaleValue(min) + ":" + attribute.getAttribute(i).getScaleValue(max);
                }
                // Each argument column is padded to 15 characters, matching the separator's 15
                // dashes per argument.
                formatedComplexRule += String.format("%1$-15s", complexRule);
                tmpRule = "";
            }
            // adding target rules at the end.
            if (Integer.parseInt(target + "") == 0 && colorOutput) {
                // if 0 value is targeted assign it with red color
                String t = "\033[31m" + (attribute.getScaleValue(Integer.parseInt(target + ""))) + "\033[0m";
                // The class name closes the row between bars.
                formatedComplexRule += "|" + t + "|";
            }
            // if the highest value is targeted assign it with green color
            else if (Integer.parseInt(target + "") == attribute.getScaleSize() - 1 && colorOutput) {
                String t = "\033[32m" + (attribute.getScaleValue(Integer.parseInt(target + ""))) + "\033[0m";
                formatedComplexRule += "|" + t + "|";

            } else
                formatedComplexRule += "|" + (attribute.getScaleValue(Integer.parseInt(target + ""))) + "|";

            // Emptied so the next group starts fresh.
            complexRules.clear();
            // append new rule to display array
            if (addInto == true) dispCR.add(formatedComplexRule);
        }

    }

    /**
     * Returns the values as strings, parsed back by clear; s must not be empty.
     */
    private String[] findMinAndMax(String s) {
        int value = charToDigit(s.charAt(0));
        // initialize min and max with first value in the array.
        int maxValue = value;
        int minValue = value;
        for (int i = 1; i < s.length(); i++) {
            value = charToDigit(s.charAt(i));
            if (value > maxValue)
                maxValue = value;
            if (value < minValue)
                minValue = value;
        }
        return new String[]{minValue + "", maxValue + ""};
    }

    // find uniq string from a string input. example 000 --> 0
    private String uniqueCharacters(String r) {
        // Keeps first-appearance order, so "2020" becomes "20", unsorted.
        char current;
        String temp = "";
        for (int i = 0; i < r.length(); i++) {
            current = r.charAt(i);
            if (temp.indexOf(current) < 0)
                temp += current;
        }
        if (temp.length() == 0) return r.charAt(0) + "";
        else return temp;
    }

    /**
     * Maps only indices 0 to 9 onto one character each.
     */
    private char digitToChar(int i) {
        return (char) (i + '0');
    }

    private int charToDigit(char c) {
        return c - '0';
    }

    /**
     * Returns the next digit as text for StringBuffer.replace; '3' gives "4".
     */
    private String charToDigitInc(char c) {
        int i = c - '0';
        return ++i + "";
    }

    private String charToDigitDec(char c) {
        int i = c - '0';
        return --i + "";
    }

    /**
     * Rows of one target are sorted as plain strings and numbered from the running ruleCount,
     * padded to 5 characters, e.g. "1)   ".
     */
    private void displayGeneratedRules() {
        Collections.sort(dispCR);
        for (int i = 0; i < dispCR.size(); i++) {
            System.out.println(String.format("%1$-5s", ruleCount + ") ") + dispCR.get(i));
            ruleCount++;
        }
        dispCR.clear();
    }

}
