// Stand-in for the vehicle search library's parse result: the parsed line, its suggestions and the parts a chosen suggestion resolves to.
package searchable_components;

public class LineParserResult {
    public ResultPart[] items = new ResultPart[0];
    public String pattern;
    public Suggestion[] suggestions = new Suggestion[0];

    public LineParserResult() { }
}
