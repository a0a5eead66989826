/*
 * Shows an image scaled by a common factor and overlays selectable items given in unscaled image
 * coordinates. A circle item's x and y are its centre and its width and height are its radii,
 * while a rect item's x and y are its top-left corner. Mouse releases and tooltip lookups test
 * items in list order against their scaled bounds. A hit fires a "selectedItem" property change
 * carrying the old and new ids as strings. Painting highlights only the item whose id equals
 * selectedItemID, which changes only through selectItem, and draws a text legend at the position
 * set by setTextPosition.
 */
package calvonix.clientside;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ManipulatableImage extends JPanel {
	/**
	 * img is the unscaled source and scaled_img is what paintComponent draws, so after the URL
	 * overload of setImage nothing appears until scale runs.
	 */
	BufferedImage img = null;
	Image scaled_img = null;
	Vector<Item> items = new Vector<Item>();
	Hashtable<JButton, Item> itemHash = new Hashtable<JButton, Item>();
	int textX, textY, imgWidth, imgHeight;
	/**
	 * -1 means no selection, and getSelectedItem then returns null.
	 */
	int selectedItemID = -1;
	Color bgColor, textColor;
	double factor = 1;
	public void setBackgroundColor(Color color){
		bgColor = color;
	}

	public void setTextColor(Color color){
		textColor = color;
	}

	String fillmode = "";
	/**
	 * Rebuilds the drawn image at factor times the source size and sizes the panel to match, so a
	 * 400x300 image at 1.5 gives 600x450. A null image returns early and leaves factor unchanged.
	 * With an item selected it fires a change from -1 to that id; because old and new differ,
	 * firePropertyChange delivers it.
	 */
	public void scale(double factor){
		if( img== null){
			return;
		}
		int width=(int)(img.getWidth()*factor);
		int height=(int)(img.getHeight()*factor);

		scaled_img = img.getScaledInstance(width, height, Image.SCALE_SMOOTH);
		this.factor = factor;
		this.setSize(new Dimension(width,height));
		this.setPreferredSize(new Dimension(width,height));
		if( selectedItemID > -1){
			throwEvent(-1, selectedItemID);
		}
	}

	public ManipulatableImage() {
		setDoubleBuffered(false);
		// Any non-null tooltip text registers the panel with Swing's ToolTipManager, and the text
		// actually shown comes from getToolTipText(MouseEvent) below.
		setToolTipText("rr");
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				Point p = e.getPoint();
				for (int i=0;i<items.size();i++) {
					Item item = items.get(i);
					if ("circle".equals(item.shapeObject)) {
						// The circle hit box is the bounding rectangle of the ellipse, not the
						// ellipse itself: with x=50, width=10 and factor 2 the box starts at 80
						// and spans 40 pixels.
						int x_ = (int)((item.x-item.width)*factor), y_ = (int)((item.y-item.height)*factor), w_=(int)(2*item.width*factor),h_=(int)(2*item.height*factor);
						if (p.x>=x_ && p.x<=x_+w_ && p.y>=y_ && p.y<=y_+h_) {
							throwEvent(item.id);
							// Only the first matching item in list order fires, and shapes other
							// than circle and rect are never hit.
							return;
						}
					}else if ("rect".equals(item.shapeObject)) {
						int x_ = (int)(item.x*factor), y_ = (int)(item.y*factor), w_=(int)(item.width*factor),h_=(int)(item.height*factor);
						if (p.x>=x_ && p.x<=x_+w_ && p.y>=y_ && p.y<=y_+h_) {
							throwEvent(item.id);
							return;
						}
					}
				}
			}});
	}

	@Override
	public Point getToolTipLocation(MouseEvent event){
		// Places the tooltip 30 pixels below the cursor.
		return new Point(event.getPoint().x, event.getPoint().y+30);
	}
	@Override
	public String getToolTipText(MouseEvent event) {
		Point p = event.getPoint();
		for (int i=0;i<items.size();i++) {
			Item item = items.get(i);
			if ("circle".equals(item.shapeObject)) {
				int x_ = (int)((item.x-item.width)*factor), y_ = (int)((item.y-item.height)*factor), w_=(int)(2*item.width*factor),h_=(int)(2*item.height*factor);
				if (p.x>=x_ && p.x<=x_+w_ && p.y>=y_ && p.y<=y_+h_) {
					return item.tooltip;
				}
			}else if ("rect".equals(item.shapeObject)) {
				int x_ = (int)(item.x*factor), y_ = (int)(item.y*factor), w_=(int)(item.width*factor),h_=(int)(item.height*factor);
				if (p.x>=x_ && p.x<=x_+w_ && p.y>=y_ && p.y<=y_+h_) {
					return item.tooltip;
				}
			}
		}
		// Returning null shows no tooltip where no item is hit.
		return null;
	}

	public void setImage(ImageIcon img) {

		this.img = null;
		if( img==null){
			return;
		}
		// Copies the icon into an ARGB buffer so img is always a BufferedImage; scaled_img starts
		// at the icon's own size while factor keeps its previous value.
		BufferedImage bi = new BufferedImage(img.getIconWidth(),
				img.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = bi.createGraphics();
		g2.drawImage(img.getImage(), AffineTransform.getScaleInstance(1, 1),
				null);
		g2.dispose();
		this.img = bi;
		scaled_img = bi.getScaledInstance(img.getIconWidth(), img.getIconHeight(), Image.SCALE_SMOOTH);
		imgHeight = img.getIconHeight();
		imgWidth = img.getIconWidth();
	}

	public void setImage(URL url) {
		img = null;
		scaled_img = null;
		if( url==null){
			return;
		}
		try {
			// ImageIO.read yields null when no reader fits the data, and on an IOException the
			// trace is printed; in both cases img stays null.
			img = ImageIO.read(url);
			if (img != null) {
				imgHeight = img.getHeight();
				imgWidth = img.getWidth();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void addItem(Item item){
		items.add(item);

		final int itemWidth=2*item.width;
		final int itemHeight=2*item.height;

		final JButton button = new JButton();
		button.setBorder(new EmptyBorder(0, 0, 0, 0));
		button.setOpaque(false);
		button.setBackground(Color.WHITE);
		button.setToolTipText(item.tooltip);

		// The listener finds its item through itemHash by the pressed component, so each button
		// must be put into itemHash, as done below.
		button.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				Component comp = e.getComponent();
				Item item = itemHash.get(comp);
				throwEvent(item.id);
			}
		});
		itemHash.put(button,item);

		// A circle button covers the diameter, twice the radii, while a rect button uses the plain
		// width and height; both sizes are unscaled.
		if( "circle".equals(item.shapeObject)){
			button.setSize(itemWidth, itemHeight);
			button.setPreferredSize(new Dimension(itemWidth,itemHeight));
		}else if( "rect".equals(item.shapeObject)){
			button.setSize(item.width, item.height);
			button.setPreferredSize(new Dimension(item.width, item.height));
		}
	}

	public void removeAllItems(){
		// Removes every child component, while clearItems below removes only JButton children.
		removeAll();
		itemHash.clear();
		items.clear();
	}

	void clearItems() {
		Component[] comp = getComponents();
		for( int i=0;i<comp.length;i++){
			if( comp[i] instanceof JButton){
				remove(comp[i]);
			}
		}
		itemHash.clear();
		items.clear();
	}

	void selectItem(int id) {
		selectedItemID = id;
	}

	public Item getSelectedItem() {
		// Linear search, so with duplicate ids the first item in the list wins.
		for( Item item: items){
			if( item.id == selectedItemID ){
				return item;
			}
		}
		return null;
	}

	void throwEvent(int id) {
		// Fires with the current selection as the old value but does not change selectedItemID.
		throwEvent(selectedItemID, id);
	}

	void throwEvent(int old_id, int new_id) {
		firePropertyChange("selectedItem", old_id + "",new_id + "");
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (scaled_img != null) {
			Graphics2D g2 = (Graphics2D) g;
			g2.drawImage(scaled_img, 0, 0, this);
		}
		g.setColor(bgColor);

		for (int i=0;i<items.size();i++) {
			Item item = items.get(i);
			if (item.id==selectedItemID) {
				g.setColor(item.activeColor);
				if( "circle".equals(item.shapeObject)){
					int x_ = (int)((item.x-item.width)*factor), y_ = (int)((item.y-item.height)*factor), w_=(int)(2*item.width*factor),h_=(int)(2*item.height*factor);
					// Circles under 20 units of unscaled diameter, or marked fillShape, are
					// filled; larger ones get an outline about three pixels thick from five arcs
					// nudged inward.
					if (item.width * 2 < 20 || item.fillShape) {
						g.fillArc(x_, y_, w_, h_, 0, 360);
					} else {
						g.drawArc(x_  , y_  , w_  , h_  , 0, 360);
						g.drawArc(x_  , y_  , w_-1, h_-1, 0, 360);
						g.drawArc(x_+1, y_+1, w_-1, h_-1, 0, 360);
						g.drawArc(x_+1, y_+1, w_-2, h_-2, 0, 360);
						g.drawArc(x_+2, y_+2, w_-4, h_-4, 0, 360);
					}	
				}else if( "rect".equals(item.shapeObject)){
					// An empty fill mode always outlines. Otherwise fillShape fills, "line"
					// outlines and adds a horizontal line every 8 unscaled units (for height 30 at
					// offsets 8, 16 and 24), and "fill" fills. Any other mode draws nothing unless
					// fillShape is set.
					if( "".equals(fillmode)){
						g.drawRect((int)(item.x*factor),(int)(item.y*factor),(int)(item.width*factor),(int)(item.height*factor));
					}else{
						if( item.fillShape){
							g.fillRect((int)(item.x*factor),(int)(item.y*factor),(int)(item.width*factor),(int)(item.height*factor));
						}else if( "line".equals(fillmode)){
							g.drawRect((int)(item.x*factor),(int)(item.y*factor),(int)(item.width*factor),(int)(item.height*factor));
							for( int j=8;j<item.height;j+=8 ){
								g.drawLine((int)(item.x*factor),(int)((item.y+j)*factor),(int)((item.x+item.width)*factor),(int)((item.y+j)*factor));								
							}
						}else if( "fill".equals(fillmode)){
							g.fillRect((int)(item.x*factor),(int)(item.y*factor),(int)(item.width*factor),(int)(item.height*factor));
						}
					}
				}
			} else {
				// An unselected item draws no outline here; only an item with text gets its circle
				// filled below.
				g.setColor(item.inactiveColor);
			}
			if (!"".equals(item.text)) {
				if( "circle".equals(item.shapeObject)){
					g.fillArc((int)((item.x-item.width)*factor), (int)((item.y-item.height)*factor),(int)(2*item.width*factor),(int)(2*item.height*factor),0, 360);
				}
				if (item.id==selectedItemID) {
					g.setColor(item.activeColor);
				} else {
					g.setColor(item.inactiveColor);
				}

				// Legend rows are spaced 25 pixels by list index, so items without text leave
				// gaps: with textY 20, index 2 puts its bullet top at 60 and its text baseline at
				// 70.
				g.fillArc(textX-10, textY+25*i-10, 10, 10,0, 360);
				g.setColor(textColor);
				g.setFont(new Font("Arial", Font.BOLD, 16));

				g.drawString(item.text,textX+15, textY+25*i);
			}
		}
	}

	public void setTextPosition(int x, int y) {
		textX = x;
		textY = y;
	}

	public void setFillMode(String mode) {
		this.fillmode=mode;
	}
}
