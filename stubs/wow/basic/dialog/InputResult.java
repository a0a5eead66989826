// Stand-in for the dialog library's input result: the button the user pressed, the selected index and the entered text or chosen value.
package wow.basic.dialog;

public class InputResult {
    public int input;

    public InputResult(int input, int selectedIndex, int value) {
        this.input = input;
    }
    public InputResult(int input, int selectedIndex, String text) {
        this.input = input;
    }
}
