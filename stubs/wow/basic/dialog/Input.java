// Stand-in for the dialog library's input: what a dialog asks for (type 1 edit, 2 choice of values, else a progress bar with its range).
package wow.basic.dialog;

public class Input {
    public int defaultIndex;
    public int interval;
    public int max;
    public int min;
    public int onMax;
    public int step;
    public int type;
    public int value;
    public String[] values;

    public Input() { }
}
