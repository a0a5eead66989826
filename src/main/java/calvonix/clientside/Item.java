package calvonix.clientside;

import java.awt.Color;

/**
 * One marker on a ManipulatableImage: its id, texts, colours and its shape at (x, y) in image pixels. The shape is
 * given as "circle,rx[,ry]" (x/y the centre, width/height the radii) or "rect,w,h" (x/y the top-left corner);
 * commas, semicolons or blanks separate the parts.
 */
public class Item {

	public int id;
	public int x;
	public int y;
	public int width;
	public int height;
	public String text;
	public String tooltip;
	/** "circle" or "rect". */
	public String shapeObject;
	public Color activeColor;
	public Color inactiveColor;
	public boolean fillShape;

	public Item(String text, int id, String tooltip, String link, int x, int y, String activeColor, String inactiveColor, String shape, String action) {
		this(text, id, tooltip, link, x, y, activeColor, inactiveColor, shape, action, false);
	}

	public Item(String text, int id, String tooltip, String link, int x, int y, String activeColor, String inactiveColor, String shape, String action, boolean fillShape) {
		this.text = text;
		this.id = id;
		this.tooltip = tooltip;
		this.x = x;
		this.y = y;
		this.activeColor = color(activeColor, Color.red);
		this.inactiveColor = color(inactiveColor, Color.blue);
		this.fillShape = fillShape;
		String[] parts = (shape == null ? "" : shape.trim()).split("[,; ]+");
		shapeObject = parts[0].toLowerCase();
		width = parts.length > 1 ? Integer.parseInt(parts[1]) : 10;
		height = parts.length > 2 ? Integer.parseInt(parts[2]) : width;
	}

	/** "RRGGBB" with or without '#'. */
	private static Color color(String hex, Color fallback) {
		try {
			return Color.decode(hex.startsWith("#") ? hex : "#" + hex);
		} catch (Exception e) {
			return fallback;
		}
	}
}
