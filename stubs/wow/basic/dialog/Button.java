// Stand-in for the dialog library's button: the caption of a dialog button and its status (1 disabled).
package wow.basic.dialog;

public class Button {
    public int status;
    public String text;

    public Button(String text) { this.text = text; }
}
