package calvonix.clientside;

import java.util.Vector;

/** Dispatcher that forwards navigation and zoom actions to all registered
 * GraphPanel2 objects to keep their views of the same measurements in sync
 */
public class GraphDispatcher {
	/**
	 * Each panel is held once, and calls reach panels in the order they were added.
	 */
	private Vector<GraphPanel2> panels = new Vector<GraphPanel2>();

	/** adds a new GraphPanel2 to the dispatcher to sync views
	 * @param panel <b> class GraphPanel2 </b> - the Panel that will
	 * participate at sync views 
	 */
	public void addGraphPanel(GraphPanel2 panel) {
		// A panel already present is ignored, so its dispatcher back-reference is set only on
		// first registration.
		if(!panels.contains(panel)) {
			panels.add(panel);
			panel.setGraphDispatcher(this);
		}
	}

	/** move left ...
	 * @param pixels  - how many steps to move
	 */
	public void left(int pixels) {
		// The Vector iterator is fail-fast, so a panel must not add panels to this dispatcher from
		// within a forwarded call.
		for(GraphPanel2 panel :  panels)
			panel.moveLeft(pixels);
	}

	/** move right
	 * @param pixels  - how many steps to move
	 */
	public void right(int pixels) {
		for(GraphPanel2 panel :  panels)
			panel.moveRight(pixels);
	}

	/** move UP
	 * @param pixels  - how many steps to move
	 */
	public void up(int pixels) {
		for(GraphPanel2 panel :  panels)
			panel.moveUp(pixels);
	}

	/** move down ...
	 * @param pixels  - how many steps to move
	 */
	public void down(int pixels) {
		for(GraphPanel2 panel :  panels)
			panel.moveDown(pixels);
	}

	/** ZoomHin
	 * @param pixels  - how many steps to zoom
	 */
	public void zoomHin(int pixels) {
		for(GraphPanel2 panel :  panels)
			panel.zoomHin(pixels);
	}

	/** ZoomHout
	 * @param pixels  - how many steps to zoom
	 */
	public void zoomHout(int pixels) {
		for(GraphPanel2 panel :  panels)
			panel.zoomHout(pixels);
	}

	/** zoom vin
	 * @param pixels  - how many steps to zoom
	 */
	public void zoomVin(int pixels) {
		for(GraphPanel2 panel :  panels)
			panel.zoomVin(pixels);
	}

	/** zoom vout
	 * @param pixels  - how many steps to zoom
	 */
	public void zoomVout(int pixels) {
		for(GraphPanel2 panel :  panels)
			panel.zoomVout(pixels);
	}

	public void measureValue(double x){
		for(GraphPanel2 panel :  panels)
			panel.measureValue(x);
	}	
	
	public void setTimeToDisplay(long timeToDisplay, int itemWidth, int itemHeight, boolean scrollankopplung) {
		for(GraphPanel2 panel :  panels)
			panel.setTimeToDisplay(timeToDisplay, itemWidth, itemHeight, scrollankopplung);
	}
	
}
