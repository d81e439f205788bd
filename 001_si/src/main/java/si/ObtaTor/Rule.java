package si.ObtaTor;

// one rule of a function: the lowest and highest output value (scale index) it gives.

public class Rule {
    private Integer low;
    private Integer high;

    public Rule(int low, int high) {
        this.low = low;
        this.high = high;
    }

    public Integer getLow() { return low; }
    public Integer getHigh() { return high; }
}
