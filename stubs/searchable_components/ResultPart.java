// Stand-in for the vehicle search library's result part: one resolved part of a search (category 100 manufacturer, 200 model, 250 identification, 600 detail).
package searchable_components;

public class ResultPart {
    public int category;
    public int id;
    public String text;
    public int type;

    public ResultPart() { }
}
