// Stand-in for the dialog library's input result: the button the user pressed, the selected index and the entered text or chosen value.
package wow.basic.dialog;

public class InputResult {
    public int input;
    private int selectedIndex;
    private int value;
    private String text;

    public InputResult() { }
    public InputResult(int input, int selectedIndex, int value) {
        this.input = input;
        this.selectedIndex = selectedIndex;
        this.value = value;
    }
    public InputResult(int input, int selectedIndex, String text) {
        this.input = input;
        this.selectedIndex = selectedIndex;
        this.text = text;
    }
}
