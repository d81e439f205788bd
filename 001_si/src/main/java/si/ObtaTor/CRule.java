/*
 * Holds one rule string with a mutable found flag, which ComplexRules sets on rules already
 * covered or grouped so that later loops skip them.
 */
package si.ObtaTor;

// generated complex rule.

public class CRule {
    private String rule; // complex rule.
    private Boolean found; // is rule found?

    public CRule(String rule, Boolean found) {
        this.rule = rule;
        this.found = found;
    }

    public String getRule() { return rule; }
    public void setRule(String rule) { this.rule = rule; }
    public Boolean isFound() { return found; }
    public void setFound(Boolean found) { this.found = found; }
}
