/*
 * Plots a stream of timed measurements as a scrolling line chart in a Swing panel, with clickable
 * pan and zoom buttons, a readout under the cursor and an optional full-screen copy.
 * setMessuredValue parses each value and hands it to the synchronized addValues. addValues
 * interpolates it into an in-memory ring at one slot per screen pixel for live display, and
 * appends 4-byte floats at a fixed 20 ms spacing to a temporary file that holds the whole history.
 * A background thread, started on the first value, keeps extending both stores with continuation
 * or gap markers and repaints every refresh milliseconds. paintComponent draws either the ring
 * (live mode) or a window rebuilt from the file by loadData (browse mode), while the move and zoom
 * methods change timeToDisplay, shiftH and shift and apply them through setTimeToDisplay or
 * through a GraphDispatcher when one is set.
 */
package calvonix.clientside;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Composite;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import valsaza.basic.BasicObject;

public class GraphPanel2 extends JPanel implements MouseMotionListener, MouseListener{

	
	//Rand
	static int TOP=15; 
	/**
	 * These and TOP above are the pixel margins between panel edge and plot area; the x mapping,
	 * the y mapping, the readout clamping and the drag hit area all subtract them.
	 */
	static int BOTTOM=15;
	static int LEFT=15;
	static int RIGHT=15;
	static int VLINE=10;

	//Event Schalter
	static volatile Boolean STARTED=false;
	/**
	 * Flags polled only by the demo loop in main: the Start button sets both, the Stop 2 button
	 * clears only this one.
	 */
	static volatile Boolean STARTED2=false;
	
	//Anzahl Messwerte
	private int NUMBER_OF_VALUES=3000;
	/**
	 * Live ring size, replaced in the constructor by the screen width minus LEFT and RIGHT so that
	 * a full-width panel gets one slot per pixel; NUMBER_OF_VALUES above stays 3000, and
	 * NUMBER_OF_VALUES/3 (1000) is the number of browse slots across one visible window.
	 */
	private int NUMBER_OF_VALUES_LIVE=3000;
	/**
	 * timeToDisplay is the span currently shown; timeToDisplayStd keeps the span last set through
	 * the one-argument setter, to which zoomHin(0) returns.
	 */
	private long timeToDisplay=20000; //ms
	private long timeToDisplayStd=20000; //ms
	/**
	 * Every float in the temp file stands for one 20 ms step, so the sample at byte offset 4*n
	 * lies n steps after the first value.
	 */
	private long valueInterval=20; //ms
	/**
	 * Slot spacing of the live ring, recomputed as timeToDisplay/NUMBER_OF_VALUES_LIVE with long
	 * division: 20000 ms over 1890 slots gives 10 ms.
	 */
	private long valueIntervalLive=20; //ms
	private double messuredValue=0;
	
	private int lineDivisorCount=5;
	private int leftBound=50;
	private int rightBound=20;
	private int topBound=20;
	private int bottomBound=50;
	private Color lineColor=Color.black;
	private Color divisorColor=Color.red;
	private String caption;
	/**
	 * Displayed vertical range; live values widen it while autoAdjust holds, and the up, down and
	 * vertical zoom methods shift or scale it.
	 */
	double min_value=0;
	double max_value=0;
	/**
	 * Returns the all-time minimum in min_value_abs, not the displayed min_value; getMax_value
	 * does the same for the maximum.
	 */
	public double getMin_value() {
		return min_value_abs;
	}

	public double getMax_value() {
		return max_value_abs;
	}

	/**
	 * zoomH counts 10-second units in zoomHout(0); zoomV multiplies every plotted y coordinate.
	 */
	private int zoomH=2;
	private int zoomV=1;
	/**
	 * shiftH is the distance in ms from filePosition back to the right edge of the browse window;
	 * shift is the extra offset in browse slots applied to values_view since the last loadData,
	 * which resets it to 0.
	 */
	private int shiftH=0;
	private int shiftV=0;
	/**
	 * Holds every sample as a float written by RandomAccessFile.writeFloat; it is created on the
	 * first value and marked for deletion on JVM exit.
	 */
	private File tempMesswerte;
	/**
	 * Non-null while the full-screen frame exists; the background thread then repaints that
	 * frame's panel instead of this one.
	 */
	private FullScreen FullScreenZoom;
	private boolean showButtons=false;
	private int mouse_x_start;
	private int mouse_y_start;
	/**
	 * True while the newest data is followed in the ring buffer; false while browsing a window
	 * read from the file.
	 */
	private boolean liveMode=true;
	/**
	 * Byte offset in the temp file that browse mode treats as the newest sample; loadData reads
	 * backwards from it.
	 */
	private long filePosition;
	/**
	 * All-time extremes, tracked whatever the mode; zooming to the default or total span restores
	 * the displayed range to them.
	 */
	double min_value_abs=0;
	double max_value_abs=0;	
	/**
	 * Browse buffer in which a higher index lies further in the past: slots 0 to 999 hold the
	 * window after the visible one, 1000 to 1999 the visible one and 2000 to 2999 the one before,
	 * so pans under 1000 slots only change shift and need no file read.
	 */
	private double[] values_view=new double[NUMBER_OF_VALUES];
	private int shift=0;
	/**
	 * Set by measureValue so that the next paint skips loadData and only moves the cursor.
	 */
	private boolean mouseMovedFlag= false;
	private boolean mouseDragFlag= false;
	
	/**
	 * reload forces loadData to reread the file; reloadLive makes the next addValues rebuild the
	 * live ring from the file at the current slot spacing.
	 */
	private boolean reload= false;
	private boolean reloadLive= false;
	
	//Achsenbeschriftung
	private String zeitLabel="Zeit";
	/**
	 * Axis labels used as prefixes of the readout lines; setToolTips overwrites both.
	 */
	private String wertLabel="Wert";
	//Vermessener Wert
	private double zeitValue;
	/**
	 * avgTime is the running mean of the intervals between real values, over at most 11 of them,
	 * counted by countMessuredValues; the background thread compares gaps against ten times it.
	 */
	private double avgTime;
	private int countMessuredValues;
	private boolean autoAdjust=true;

	//Steuerungsbuttons
	private int buttonSize=30;
	/**
	 * Geometry of the button overlay in pixels; painting, tooltips and click hit-testing all
	 * derive their rectangles from these three values.
	 */
	private int buttonRandAbstand=5;
	private int buttonAbstand=5;
	/**
	 * Ends the background thread's loop; volatile because close() writes it from one thread while
	 * the background thread reads it.
	 */
	private volatile boolean stopDisplayValues=false;
	
	/**
	 * Tooltip texts of the overlay buttons; null until setToolTips is called.
	 */
	private String toolTipLeftMax;
	private String toolTipLeft;
	private String toolTipZoomHout;
	private String toolTipZoomHin;	
	private String toolTipZoomHtotal;
	private String toolTipZoomHdefault;
	private String toolTipRight;
	private String toolTipRightMax;	
	private String toolTipDown;	
	private String toolTipZoomVout;	
	private String toolTipZoomVin;	
	private String toolTipUp;	
	
	public void setZeitLabel(String zeitLabel) {
		this.zeitLabel = zeitLabel;
	}

	public void setWertLabel(String wertLabel) {
		this.wertLabel = wertLabel;
	}


	/**
	 * Stores the axis labels and the twelve button tooltip texts in the same order as the button
	 * tests in getToolTipText.
	 */
	public void setToolTips(String time, String value, String leftMax, String left, String zoomHout, String zoomHin, String zoomHtotal, String zoomHdefault, String right, String rightMax, String down, String zoomVout, String zoomVin, String up){
		zeitLabel=time;
		wertLabel=value;
		toolTipLeftMax=leftMax;
		toolTipLeft=left;
		toolTipZoomHout=zoomHout;
		toolTipZoomHin=zoomHin;	
		toolTipZoomHtotal=zoomHtotal;
		toolTipZoomHdefault=zoomHdefault;
		toolTipRight=right;
		toolTipRightMax=rightMax;	
		toolTipDown=down;	
		toolTipZoomVout=zoomVout;	
		toolTipZoomVin=zoomVin;	
		toolTipUp=up;	
	}


	/**
	 * Sizes the live ring from the screen width, fills it with the gap marker Float.MAX_VALUE so
	 * nothing is drawn until data arrives, and registers itself for mouse and motion events.
	 */
	public GraphPanel2() {
		this.addMouseMotionListener(this);
		this.addMouseListener(this);
		// Example: a 1920-pixel-wide screen gives 1920-15-15 = 1890 slots, and 20000 ms over them
		// gives a slot spacing of 10 ms.
		NUMBER_OF_VALUES_LIVE=Toolkit.getDefaultToolkit().getScreenSize().width-LEFT-RIGHT;
		valueIntervalLive=timeToDisplay/NUMBER_OF_VALUES_LIVE;
		values=new double[NUMBER_OF_VALUES_LIVE];
		_v=new boolean[NUMBER_OF_VALUES_LIVE];
		times=new long[NUMBER_OF_VALUES_LIVE];
		// Replaces the 3000-slot field initializer with 9000 slots; loadData writes indices up to
		// about 3000.
		values_view=new double[NUMBER_OF_VALUES*3];
		for (int i=0;i<values.length;i++){
			values[i]=Float.MAX_VALUE;
		}
		// A non-null tooltip text registers the panel with Swing's ToolTipManager, which then asks
		// the overridden getToolTipText for the text at each mouse position.
		this.setToolTipText("x");
	}
	/**
	 * Shows the tooltip 30 pixels above the pointer so it does not cover the point being read.
	 */
	public Point getToolTipLocation(MouseEvent event) {
	   
	    return new Point(event.getPoint().x, event.getPoint().y-30);
	}
	
	/**
	 * Hit-tests the same button rectangles as mouseClicked and returns the matching tooltip; it
	 * returns an empty string before any data and null outside every button, which hides the
	 * tooltip.
	 */
	public String getToolTipText(MouseEvent e){
		if(last_pointer==0) return "";
		int width = ((JPanel)e.getSource()).getWidth();
		int height = ((JPanel)e.getSource()).getHeight();
		// The horizontal zoom row sits at the bottom unless the panel is narrower than
		// 10*30+5*5+2*5 = 335 pixels, in which case it moves to the top so it does not overlap the
		// corner buttons.
		int zoomY=height-buttonSize-buttonRandAbstand;
		if (width<buttonSize*10+buttonAbstand*5+buttonRandAbstand*2) zoomY=buttonRandAbstand;
		
		if ((e.getX()>width-buttonSize-buttonRandAbstand && e.getX()<width-buttonRandAbstand) && (e.getY()>buttonRandAbstand && e.getY()<buttonRandAbstand+buttonSize)) return(toolTipUp);
		else if ((e.getX()>width-buttonSize-buttonRandAbstand && e.getX()<width-buttonRandAbstand) && (e.getY()>height-buttonSize-buttonRandAbstand && e.getY()<height-buttonRandAbstand)) return(toolTipDown);
		else if ((e.getX()>(buttonRandAbstand+buttonSize+buttonAbstand) && e.getX()<(buttonRandAbstand+buttonSize*2+buttonAbstand)) && (e.getY()>height-buttonRandAbstand-buttonSize && e.getY()<height-buttonRandAbstand)) return(toolTipLeft);
		else if ((e.getX()>buttonRandAbstand && e.getX()<buttonRandAbstand+buttonSize) && (e.getY()>height-buttonRandAbstand-buttonSize && e.getY()<height-buttonRandAbstand)) return(toolTipLeftMax);
		else if ((e.getX()>width-buttonRandAbstand-buttonSize*3+buttonAbstand*2 && e.getX()<width-buttonRandAbstand-buttonSize*2+buttonAbstand*2) && (e.getY()>height-buttonRandAbstand-buttonSize && e.getY()<height-buttonRandAbstand)) return(toolTipRightMax);
		else if ((e.getX()>width-buttonRandAbstand-buttonSize*4+buttonAbstand && e.getX()<width-buttonRandAbstand-buttonSize*3+buttonAbstand) && (e.getY()>height-buttonRandAbstand-buttonSize && e.getY()<height-buttonRandAbstand)) return(toolTipRight);
		else if ((e.getX()>width-buttonSize-buttonRandAbstand && e.getX()<width-buttonRandAbstand) && (e.getY()>(height/2)-buttonSize-(buttonAbstand/2) && e.getY()<(height/2)-(buttonAbstand/2))) return(toolTipZoomVin);
		else if ((e.getX()>width-buttonSize-buttonRandAbstand && e.getX()<width-buttonRandAbstand) && (e.getY()>height/2+(buttonAbstand/2) && e.getY()<height/2+buttonSize+(buttonAbstand/2))) return(toolTipZoomVout);
		else if ((e.getX()>width/2-buttonSize*7/4-buttonAbstand && e.getX()<width/2-buttonSize*3/4-buttonAbstand) && (e.getY()>zoomY && e.getY()<zoomY+buttonSize)) return(toolTipZoomHin);
		else if ((e.getX()>width/2+buttonSize/4+buttonAbstand && e.getX()<width/2+buttonSize*5/4+buttonAbstand) && (e.getY()>zoomY && e.getY()<zoomY+buttonSize)) return(toolTipZoomHdefault);
		else if ((e.getX()>width/2-buttonSize*11/4-buttonAbstand*2 && e.getX()<width/2-buttonSize*7/4-buttonAbstand*2) && (e.getY()>zoomY && e.getY()<zoomY+buttonSize)) return(toolTipZoomHout);
		else if ((e.getX()>width/2-buttonSize*3/4 && e.getX()<width/2+buttonSize/4) && (e.getY()>zoomY && e.getY()<zoomY+buttonSize)) return(toolTipZoomHtotal);
		else return(null);
	}
	
	/**
	 * When set, horizontal moves, zoom and cursor time are handed to the dispatcher instead of
	 * being applied here directly.
	 */
	private GraphDispatcher graphDispatcher;
	
	public void setGraphDispatcher(GraphDispatcher graphDispatcher) {
		this.graphDispatcher=graphDispatcher;
	}

	public void setCaption(String caption) {
		this.caption=caption;
	}

	
	public void setLineColor(Color lineColor) {
		this.lineColor=lineColor;
	}

	public void setDivisorColor(Color divisorColor) {
		this.divisorColor=divisorColor;
	}
	
	/**
	 * Records the span as the standard one for zoomHin(0), then applies it with the current
	 * offsets.
	 */
	public void setTimeToDisplay(long timeToDisplay) {
		timeToDisplayStd=timeToDisplay;
		setTimeToDisplay(timeToDisplay,shiftH,shift,reload);
	}
	
	
	/**
	 * Applies a new span and offsets and repaints; in live mode it also sets reloadLive and forces
	 * shiftH to 0, so the next addValues refills the ring from the file at the new slot spacing.
	 */
	public void setTimeToDisplay(long timeToDisplay, int shiftH, int shift, boolean reload) {
		double quotient=1.0*timeToDisplay/this.timeToDisplay;
		this.timeToDisplay=timeToDisplay;
		this.shiftH=shiftH;
		this.shift=shift;
		// The slot spacing follows the span: halving 20000 ms to 10000 ms over 1890 slots takes it
		// from 10 to 5 ms.
		valueIntervalLive=timeToDisplay/NUMBER_OF_VALUES_LIVE;
		this.reload=reload;
		if (liveMode){
			long currentTime=System.currentTimeMillis();
			reloadLive=true;
			this.shiftH=0;
			
		}
		this.repaint();
	}
	/**
	 * Live ring of NUMBER_OF_VALUES_LIVE slots, replaced in the constructor; last_pointer_live
	 * marks the newest slot, and Float.MAX_VALUE and Float.MIN_VALUE in a slot mean gap and
	 * continuation and are never drawn.
	 */
	private double[] values=new double[NUMBER_OF_VALUES];
	/**
	 * True where the slot holds a value that arrived, false where it was interpolated between two
	 * arrivals.
	 */
	private boolean[] _v=new boolean[NUMBER_OF_VALUES];
	/**
	 * Only its first slot is written, with the first value's time.
	 */
	private long[] times=new long[NUMBER_OF_VALUES];
	/**
	 * Time up to which both stores are filled; 0 means no recording, so the next setMessuredValue
	 * starts a new temp file.
	 */
	private long last_time=0;
	private long last_timeMessuredValue=0;
	/**
	 * Index in the temp file of the last sample written, where sample 0 is the first value; while
	 * it is 0 painting, tooltips, clicks and drags do nothing.
	 */
	private int last_pointer=0;
	private int last_pointer_live=0;
	private double last_value=0; 
	/**
	 * Largest count of decimal places seen so far in the values, capped at 3, that decides the
	 * readout format.
	 */
	private int nachKommaStellen=0;
	/**
	 * Sleep of the background thread between updates; every paint resets it to eight times its own
	 * duration.
	 */
	private long refresh=125;
	/**
	 * Pointers and time at the last real value, saved when the first continuation marker follows
	 * it; last_time_save of 0 means nothing is saved.
	 */
	private int last_pointer_save=0;
	private int last_pointer_live_save=0;
	private long last_time_save=0;

	public void setRefresh(long refresh) {
		this.refresh=refresh;
		
	}

	/**
	 * Appends a value to both stores, filling the time since last_time with linearly interpolated
	 * samples; synchronized because both the caller of setMessuredValue and the background thread
	 * call it.
	 */
	private synchronized void addValues(double messuredValue, long time){
		boolean onlyValue=false;

		// A continuation marker only extends the line; on the first one the state at the last real
		// value is saved, so the next real value can rewind and overwrite the markers with
		// interpolated samples.
		if (messuredValue==Float.MIN_VALUE){
			onlyValue=true;
			if (last_time_save==0){
				last_pointer_save=last_pointer;
				last_pointer_live_save=last_pointer_live;
				last_time_save=last_time;
			}
		} else if (last_time_save!=0){
			last_pointer=last_pointer_save;
			last_pointer_live=last_pointer_live_save;
			last_time=last_time_save;
			last_time_save=0;
		}
		
		// A gap marker stops the line until the next real value and restarts the interval
		// averaging.
		if (messuredValue==Float.MAX_VALUE){
			onlyValue=true;
			pause=true;
			countMessuredValues=0;
		} else {
			pause=false;			
		}
		
		long passed_time=time-last_time;
		
		// Example: 250 ms since last_time at a slot spacing of 10 ms gives 25 live slots.
		int steps=(int)(passed_time/valueIntervalLive);
		// With a step count of 0 the increment becomes infinite or NaN, but then neither loop
		// runs.
		double value_inc=(messuredValue-last_value)/steps;
		
		// The ring is rebuilt before the new slots are added, because loadDataLive places the file
		// contents relative to last_pointer_live as it is now.
		if (reloadLive) loadDataLive(steps);
		
		// The ring wraps, so after slot NUMBER_OF_VALUES_LIVE-1 writing continues at 0 over the
		// oldest slots.
		for(int i=0;i<steps;i++){
			last_pointer_live++;
			if (last_pointer_live==NUMBER_OF_VALUES_LIVE){
				last_pointer_live=0;
			}
			// The last slot of the run gets the value itself; a marker is written unchanged into
			// every slot of the run so painting skips all of them.
			if (onlyValue || steps-1==i){
				values[last_pointer_live]=messuredValue;
				_v[last_pointer_live]=true;
			} else {
				values[last_pointer_live]=last_value+i*value_inc;
				_v[last_pointer_live]=false;
			}
		}
		
		// The file uses the fixed 20 ms spacing: the same 250 ms gives 250/20 = 12 samples.
		steps=(int)(passed_time/valueInterval);
		value_inc=(messuredValue-last_value)/steps;

		RandomAccessFile tempFile;
		try {
			tempFile = new RandomAccessFile(tempMesswerte, "rw");
			// Sample 0 is the first value, so the next sample goes at byte (last_pointer+1)*4;
			// after a rewind this overwrites the continuation markers written since the last real
			// value.
			tempFile.seek(((last_pointer+1)*4));
			for(int i=0;i<steps;i++){

				last_pointer++;
				
				if (onlyValue || steps-1==i){
					tempFile.writeFloat((float) (messuredValue));
				} else {
					tempFile.writeFloat((float) (last_value+i*value_inc));
				}
			}
			tempFile.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The next call measures its interval from this time.
		last_time=time;
	}

	/**
	 * Entry point for new measurements: the first value after construction or resetValues starts a
	 * recording, every later one updates the readout format and interval mean and goes through
	 * addValues.
	 */
	public void setMessuredValue(String value,long time) {

		
		// Float.MAX_VALUE passed here is the same value the drawing code treats as a gap marker.
		float messuredValue=BasicObject.getFloat(value,Float.MAX_VALUE);

		// last_time of 0 marks the first value: a new temp file is started, the extremes are
		// seeded with this value and the background thread is started once.
		if (last_time==0){
			try {
				tempMesswerte=File.createTempFile("messwerte",".dat");
				tempMesswerte.deleteOnExit();
				RandomAccessFile tempFile = new RandomAccessFile(tempMesswerte, "rw");
				// Truncating makes the first float the file's sample 0, which all byte offsets
				// count from.
				tempFile.setLength(0);
				tempFile.writeFloat(messuredValue);
				tempFile.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			values[0]=messuredValue;
			times[0]=time;
			min_value=messuredValue;
			max_value=messuredValue;
			min_value_abs=messuredValue;
			max_value_abs=messuredValue;		
			// With avgTime at Float.MAX_VALUE and a count of 0, the first mean equals the first
			// interval, since the old mean is weighted by zero.
			avgTime=Float.MAX_VALUE;
			
			last_time=time;
			last_timeMessuredValue=time;
			// Only one thread is ever started per panel; resetValues leaves it running, and it
			// idles while last_pointer is 0.
			if (t == null){
				t=new Thread(){
	            	public void run() {
	            		while(!stopDisplayValues){
	            			long time=System.currentTimeMillis();
	                		// Nothing is added until the file holds a second sample, so the thread
	                		// never interpolates from the first value alone.
	                		if (last_pointer!=0){
		                		// Continuation markers are added unless the feed is paused or,
		                		// after more than one interval, the time since the last real value
		                		// exceeds ten times avgTime; with avgTime 250 ms a gap marker
		                		// follows after 2.5 s of silence.
		                		if (((!pause) && (countMessuredValues <= 1 || last_time_save==0 || !(time-last_time_save > avgTime*10)))){
		                			addValues(Float.MIN_VALUE,time);
		                		} else {
			                		//Unterbrechungs-Werte einfügen
		                			addValues(Float.MAX_VALUE,time);
		                		}
		                		
		    	        		// The field is read once into a local so that a concurrent close
		    	        		// cannot null it between the check and the repaint.
		    	        		FullScreen fs=FullScreenZoom;
		    	        		JPanel fsPanel=fs==null?null:fs.panel;
		    	        		if (fsPanel==null){
		    	    	        	repaint();
		    	        		} else {
		    	        			fsPanel.repaint();
		    	        		}
	                		}
	                		
	        				// refresh is recomputed by every paint, so a slow paint also slows
	        				// this loop.
	        				try {
								Thread.sleep(refresh);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
	            		}
	            	};	            	
	            };  
				t.start();
	                    
			}
			// A new recording always starts in live mode, also after resetValues cleared it.
			liveMode=true;
		} else {

			// Finds the decimals from the float's string form: "312.5" has a non-zero first
			// decimal and gives format "0.0", "300.25" gives "0.00"; the count only grows and is
			// no longer checked once it reaches 3.
			if (nachKommaStellen!=3){
				int nachKommaStellenNeu=0;
				String nks="";
				String s=String.valueOf(messuredValue);
				int punkt=s.indexOf(".");
				if (punkt+2<=s.length() && !s.substring(punkt+1, punkt+2).equals("0")){
					nachKommaStellenNeu=1;
					nks="0";
				}
				if (punkt+3<=s.length() && !s.substring(punkt+2, punkt+3).equals("0")){
					nachKommaStellenNeu=2;
					nks="00";
				}
				if (punkt+4<=s.length() && !s.substring(punkt+3, punkt+4).equals("0")){
					nachKommaStellenNeu=3;
					nks="000";
				}
				if (nachKommaStellen<nachKommaStellenNeu){
					nachKommaStellen=nachKommaStellenNeu;
					if (nachKommaStellen !=0) {
						valueFormater=new DecimalFormat("0."+nks);
					} else {
						valueFormater=new DecimalFormat("0");
					}
				}
			}

			// Restarting the count after 11 intervals keeps the mean following recent intervals.
			if (countMessuredValues>10) countMessuredValues=0;
			// Example: mean 250 ms over 2 intervals and a new interval of 400 ms gives
			// (250*2+400)/3 = 300 ms.
			avgTime=(avgTime*countMessuredValues+(time-last_timeMessuredValue))/++countMessuredValues;
			last_timeMessuredValue=time;
			addValues(messuredValue,time);
		}
		// last_value is where the next interpolation starts.
		last_value=messuredValue;
		if (min_value_abs>messuredValue){
			min_value_abs=messuredValue;
		}
		if (max_value_abs<messuredValue){
			max_value_abs=messuredValue;
		}
		// The displayed range grows with new values only in live mode and only until the user
		// moves or zooms vertically.
		if (liveMode && autoAdjust){
			if (min_value>messuredValue){
				min_value=messuredValue;
			}
			if (max_value<messuredValue){
				max_value=messuredValue;
			}
		}

	}
	
	
	

	/**
	 * Lets the background thread leave its loop after its current sleep.
	 */
	public void close(){
		stopDisplayValues=true;

	}
	
	/**
	 * Clears the ring, extremes, zoom and offsets and leaves the panel paused outside live mode;
	 * the temp file is kept, but last_time of 0 makes the next value start a new one.
	 */
	public void resetValues(){

		for (int i=0;i<NUMBER_OF_VALUES_LIVE;i++){
			values[i]=Float.MAX_VALUE;
			_v[i]=false;
		}
		min_value=0;
		max_value=0;
		min_value_abs=0;
		max_value_abs=0;	
		last_time=0;
		last_pointer=0;
		last_pointer_live=0;
		zoomH=2;
		zoomV=1;
		shiftH=0;
		shiftV=0;
		nachKommaStellen=0;
		avgTime=0;
		countMessuredValues=0;
		liveMode=false;
		filePosition=0;
		last_time_save=0;
		pause=true;
		autoAdjust=true;
		this.repaint();
	}
	
	/**
	 * formater gives times in seconds and axis labels with three decimals; valueFormater is
	 * rebuilt by setMessuredValue as more decimals appear.
	 */
	private DecimalFormat formater = new DecimalFormat("0.000");
	private DecimalFormat valueFormater = new DecimalFormat("0");
	int mouse_y;
    int mouse_x;


	/**
	 * Outlines a button twice, wide gray then thin black, so it stays visible on light and dark
	 * plots.
	 */
	private void drawOval(int x, int y, int width, int height, Graphics2D g2_on){
		//paint Buttons
		g2_on.setColor(Color.GRAY);
		g2_on.setStroke(new BasicStroke(1.75f));
		g2_on.drawOval(x, y, width, height);
		g2_on.setColor(Color.BLACK);
		g2_on.setStroke(new BasicStroke());
		g2_on.drawOval(x, y, width, height);
		
	}
	
	/**
	 * Paints at this panel's size and cursor; the full-screen panel calls the five-argument
	 * overload with its own size and a scaled cursor.
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		int width = this.getWidth();
		int height = this.getHeight();
		paintComponent(g,width,height,mouse_x,mouse_y);
	}
	
	private boolean pause=true;
	private Thread t;

	/**
	 * Draws one frame: the data line from the ring or the browse buffer, three value grid lines,
	 * the cursor readout and the button overlay, then times itself to set refresh.
	 */
	public void paintComponent(Graphics g, final int width, final int height, int mouse_x, int mouse_y) {
		double yrange = max_value-min_value;
		// A flat range would divide by zero, so one unit is used instead.
		if (yrange==0) yrange=1;
		
		// Pixels per value unit; LEVEL shifts the baseline so min_value lands at the bottom
		// margin. Example: height 400, range 100 to 500: 370/400 = 0.925 px per unit, LEVEL = -92,
		// so a value of 100 maps to y = 400-(15+92-92) = 385.
		double yincrement = (height-TOP-BOTTOM)/yrange;
		// tincrement is pixels per millisecond: 570 px over 20000 ms gives 0.0285.
		double xincrement = (double)(width-LEFT-RIGHT)/(timeToDisplay/valueInterval);
		double tincrement = (double)(width-LEFT-RIGHT)/(timeToDisplay);

		long performance=System.currentTimeMillis();
		
		int value_pointer;
		
		String zeitValue="";
		String wertValue="";
		
		// The value under the cursor is computed below as wertValue in either mode, and the
		// readout shows it with zeitValue.
		int LEVEL=(int)(-min_value*yincrement);
		Graphics2D g2_on;

			g2_on = (Graphics2D) g;
	        g2_on.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
	
	        g2_on.setColor(this.getBackground());
			g2_on.fillRect(0, 0, width, height);
			g2_on.setColor(lineColor);
	
	
			// Live mode draws one ring slot per xincrement pixels, from the newest slot at the
			// right edge going left.
			if (liveMode) {
				xincrement = (double)(width-LEFT-RIGHT)/(NUMBER_OF_VALUES_LIVE);
	
				// The slot under the cursor is found by counting back from the newest slot by the
				// cursor's distance from the right; a negative index wraps around the ring.
				value_pointer= last_pointer_live - (int)((width+shiftH-mouse_x-LEFT)/xincrement);
				if (value_pointer<0) value_pointer=NUMBER_OF_VALUES_LIVE+value_pointer;
				// An index still outside the ring falls back to the newest slot.
				if (value_pointer<0 || value_pointer>NUMBER_OF_VALUES_LIVE-1) value_pointer=last_pointer_live;
				
				int x1;
				int x2;
				int y1;
				int y2;
				
				int _i;
				int __i;
				// The pointer is copied once so that additions from the background thread during
				// the loop do not shift the line mid-draw.
				int _last_pointer=last_pointer_live;
				//Paint line
				for(int i=0;i<NUMBER_OF_VALUES_LIVE-1;i++){
					_i=_last_pointer-i;
					__i=_last_pointer-i-1;
					if (_i<0){
						_i=NUMBER_OF_VALUES_LIVE+_i;
					}
					if (__i<0){
						__i=NUMBER_OF_VALUES_LIVE+__i;
					}
					
					// A segment is drawn only when both ends hold values, so markers leave breaks
					// in the line.
					if (values[__i]!=Float.MAX_VALUE && values[_i]!=Float.MAX_VALUE  && values[__i]!=Float.MIN_VALUE && values[_i]!=Float.MIN_VALUE){
						
						x1=width-RIGHT-(int)(xincrement*i);
						y1=height-(TOP+(int)(yincrement*values[__i])+LEVEL);
						x2=width-RIGHT-(int)(xincrement*(i-1));
						y2=height-(TOP+(int)(yincrement*values[_i])+LEVEL);
						g2_on.setColor(lineColor);
						g2_on.drawLine(x1,y1*zoomV,x2,y2*zoomV);
					}
				}
				// Time relative to now in seconds: with width 600, cursor at 300 and 0.0285 px/ms,
				// (600-300-15)/0.0285 = 10000 ms gives -10.000.
				zeitValue=formater.format(((width-mouse_x-RIGHT)/tincrement)/-1000);
				// A marker under the cursor shows "---" instead of a number.
				if (values[value_pointer]!=Float.MAX_VALUE && values[value_pointer]!=Float.MIN_VALUE)
					wertValue=valueFormater.format(values[value_pointer]);
				else
					wertValue="---";
			} else {
				// Browse mode rereads the file unless the repaint only moved the cursor; loadData
				// itself returns early for small pans.
				if (!mouseMovedFlag){
					loadData();
				}
					
				mouseMovedFlag=false;
				int j;
					if (last_pointer!=0){
						// One visible window spans 1000 browse slots, 0.57 px each at width 600;
						// the two loops below skip zero slots at both ends of the visible third.
						xincrement = (double)(width-LEFT-RIGHT)/(NUMBER_OF_VALUES/3);
						
						//Skips empty fields at both ends
						for (j=0;j<NUMBER_OF_VALUES/3-1 && values_view[shift+j+NUMBER_OF_VALUES/3]==0;j++);
						
						int k;
						for (k=NUMBER_OF_VALUES/3-1;k>0 && values_view[shift+k+NUMBER_OF_VALUES/3]==0;k--);
			
						// Browse slot i lies at width-RIGHT-xincrement*i, so older samples are
						// drawn further left; segments touching a marker are skipped.
						for(int i=j;i<k;i++){
							
							//paint aktuell messured Value
							if (values_view[shift+i+NUMBER_OF_VALUES/3]!=Float.MAX_VALUE && values_view[shift+i+NUMBER_OF_VALUES/3+1]!=Float.MAX_VALUE && values_view[shift+i+NUMBER_OF_VALUES/3]!=Float.MIN_VALUE && values_view[shift+i+NUMBER_OF_VALUES/3+1]!=Float.MIN_VALUE){
								int x1=width-RIGHT-(int)(xincrement*(i+1));
								int y1=height-(TOP+(int)(yincrement*values_view[shift+i+NUMBER_OF_VALUES/3])+LEVEL);
								int x2=width-RIGHT-(int)(xincrement*(i));
								int y2=height-(TOP+(int)(yincrement*(values_view[shift+i+NUMBER_OF_VALUES/3+1]))+LEVEL);
								g2_on.setColor(Color.green.darker());
								g2_on.drawLine(x1,y2*zoomV,x2,y1*zoomV);
							}
						}
						
						
						// Adding shiftH makes the shown time relative to filePosition, not to the
						// window's right edge.
						zeitValue=formater.format((((width-mouse_x-RIGHT)/tincrement)+shiftH)/-1000);
						// The slot under the cursor, in the middle third of the buffer and offset
						// by the current shift.
						value_pointer=(int) ((width-mouse_x-LEFT)/xincrement)+shift+NUMBER_OF_VALUES/3;
						if (values_view[value_pointer]!=Float.MAX_VALUE)
							wertValue=valueFormater.format(values_view[value_pointer]);
						else
							wertValue="---";
					}
			}
			// Grid and overlays appear only once data exists beyond the first value.
			if (last_pointer!=0){
				Composite comp =g2_on.getComposite();
		        AlphaComposite alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.9F);
		        g2_on.setStroke(new BasicStroke(0.25f));
	
				// FontMetrics has a protected constructor, so an empty anonymous subclass is used
				// to measure text in the current font.
				FontMetrics metrics=new FontMetrics(g2_on.getFont()){};
				// Draws value lines at 1/8, 4/8 and 7/8 of the range, each labelled at the left
				// edge on a translucent white box.
				for (int i=1;i<8;i+=3){
					
		        	String text=formater.format((i*yrange/8)+min_value);
					LineMetrics lineMetrics = metrics.getLineMetrics(text, null);
					Rectangle2D bounds = metrics.getStringBounds(text, null);
					int widthInPixels = (int) bounds.getWidth();
		        	int heightInPixels = (int) lineMetrics.getAscent();
		        	//ValueLine
		        	g2_on.drawLine(widthInPixels, height-(TOP+(int)((i*yrange/8+min_value)*yincrement)+LEVEL), width-RIGHT, height-(TOP+(int)((i*yrange/8+min_value)*yincrement)+LEVEL));
		        	g2_on.setComposite(alpha);
		        	g2_on.setColor(Color.WHITE);
		        	g2_on.fillRect(0, height-(heightInPixels/2)-(TOP+(int)((i*yrange/8+min_value)*yincrement)+LEVEL), widthInPixels+2, heightInPixels+4);
		        	g2_on.setComposite(comp);
		        	g2_on.setColor(Color.BLACK);
		        	g2_on.drawString(text, 0, height+(heightInPixels/2)-(TOP+(int)((i*yrange/8+min_value)*yincrement)+LEVEL));
				}
				
		        	g2_on.setStroke(new BasicStroke());
					// show is set by measureValue on click, so the readout stays where it was
					// placed until the next click.
					if (show){
						int pos_x;
						int pos_y=0;
						int str_size;
						String mouse_str=zeitLabel+": "+zeitValue;
						str_size=this.getFontMetrics(g.getFont()).stringWidth(mouse_str);
						
						// The readout box is kept inside the plot margins: pushed right of LEFT,
						// left of RIGHT when the text would overflow, and between TOP and BOTTOM
						// vertically.
						pos_x=mouse_x+1;
						pos_y=mouse_y-g.getFont().getSize();
						if (mouse_x<LEFT) {
							pos_x=LEFT;
						} else {
							if (mouse_x+str_size > width-RIGHT){
								pos_x=width-RIGHT-str_size;
							}
						}
						if (pos_y<TOP+g.getFont().getSize()) {
							pos_y=TOP+g.getFont().getSize();
						}
						else if (pos_y>height-BOTTOM-g.getFont().getSize()) {
							pos_y=height-BOTTOM-g.getFont().getSize();
						}

			        	g2_on.setComposite(alpha);
			        	g2_on.setColor(Color.WHITE);
						g2_on.fillRect(pos_x, pos_y-g.getFont().getSize()+1,str_size+1,g.getFont().getSize()*2+1);
			        	g2_on.setComposite(comp);
			        	g2_on.setColor(lineColor);
						g2_on.drawString(mouse_str, pos_x, pos_y);
						mouse_str=wertLabel+": "+wertValue;
						g2_on.drawString(mouse_str, pos_x, pos_y+g.getFont().getSize());
						
						// The cursor is drawn as two adjacent vertical lines, two pixels wide,
						// over the full plot height.
						g2_on.setColor(divisorColor);
						
						//Ziellinie
						g2_on.drawLine(mouse_x, TOP, mouse_x , height-BOTTOM);
						g2_on.drawLine(mouse_x-1, TOP, mouse_x-1 , height-BOTTOM);

					}
					//paint Buttons
					if(showButtons){
						// Uses the same row choice as the hit tests in getToolTipText and
						// mouseClicked, so the painted buttons match the clickable areas.
						int zoomY=height-buttonSize-buttonRandAbstand;
						if (width<buttonSize*10+buttonAbstand*5+buttonRandAbstand*2) zoomY=buttonRandAbstand;
						//Buttons BackGround
						g2_on.setComposite(alpha);
			        	g2_on.setColor(Color.WHITE);
						// Translucent rounded backgrounds for the zoom row, the two left arrows,
						// the two right arrows and the right-hand column.
						g2_on.fillRoundRect(width/2-buttonSize*3-buttonAbstand, zoomY-buttonRandAbstand/2, buttonSize*4+buttonAbstand*4, buttonSize+buttonRandAbstand, 25, 25);
						g2_on.fillRoundRect(buttonRandAbstand/2, height-buttonRandAbstand*3/2-buttonSize, buttonSize*2+buttonAbstand+buttonRandAbstand, buttonSize+buttonRandAbstand, 25, 25);
						g2_on.fillRoundRect(width-buttonRandAbstand*3/2-buttonSize*4+buttonAbstand, height-buttonRandAbstand*3/2-buttonSize, buttonSize*2+buttonAbstand+buttonRandAbstand, buttonSize+buttonRandAbstand, 25, 25);
						g2_on.fillRoundRect(width-buttonRandAbstand*3/2-buttonSize, buttonRandAbstand/2, buttonSize+buttonRandAbstand, height-buttonRandAbstand, 25,25);
						g2_on.setComposite(comp);
						g2_on.setColor(Color.BLACK);
	
						//Pfeile Nach Oben
						drawOval(width-buttonSize-buttonRandAbstand, buttonRandAbstand, buttonSize, buttonSize,g2_on);
						Polygon p=new Polygon();
						p.addPoint(width-buttonSize/2-buttonRandAbstand, buttonRandAbstand+buttonSize/4);
						p.addPoint(width-buttonSize*3/4-buttonRandAbstand, buttonRandAbstand+buttonSize*3/4);
						p.addPoint(width-buttonSize/4-buttonRandAbstand, buttonRandAbstand+buttonSize*3/4);
				        g2_on.fillPolygon(p);
	
				        //Pfeile Nach unten
						drawOval(width-buttonSize-buttonRandAbstand, height-buttonRandAbstand-buttonSize, buttonSize, buttonSize,g2_on);
						p.reset();
						p.addPoint(width-buttonSize/2-buttonRandAbstand, height-buttonRandAbstand-buttonSize/4+1);
						p.addPoint(width-buttonSize*3/4-buttonRandAbstand, height-buttonRandAbstand-buttonSize*3/4+1);
						p.addPoint(width-buttonSize/4-buttonRandAbstand, height-buttonRandAbstand-buttonSize*3/4+1);
				        g2_on.fillPolygon(p);
	
				        //Links
						drawOval(buttonRandAbstand+buttonSize+buttonAbstand, height-buttonSize-buttonRandAbstand, buttonSize, buttonSize,g2_on);
						p.reset();
						p.addPoint(buttonRandAbstand+buttonSize*5/4+buttonAbstand, height-buttonSize/2-buttonRandAbstand);
						p.addPoint(buttonRandAbstand+buttonSize*7/4+buttonAbstand, height-buttonSize*3/4-buttonRandAbstand);
						p.addPoint(buttonRandAbstand+buttonSize*7/4+buttonAbstand, height-buttonSize/4-buttonRandAbstand);
				        g2_on.fillPolygon(p);
	
				        //Rechts
						drawOval(width-buttonRandAbstand-buttonSize*4+buttonAbstand, height-buttonSize-buttonRandAbstand, buttonSize, buttonSize,g2_on);
						p.reset();
						p.addPoint(width-buttonRandAbstand-buttonSize*13/4+buttonAbstand+1, height-buttonSize/2-buttonRandAbstand);
						p.addPoint(width-buttonRandAbstand-buttonSize*15/4+buttonAbstand+1, height-buttonSize*3/4-buttonRandAbstand);
						p.addPoint(width-buttonRandAbstand-buttonSize*15/4+buttonAbstand+1, height-buttonSize/4-buttonRandAbstand);
				        g2_on.fillPolygon(p);
	
				        //Ganz rechts
						drawOval(width-buttonRandAbstand-buttonSize*3+buttonAbstand*2, height-buttonSize-buttonRandAbstand, buttonSize, buttonSize,g2_on);
						p.reset();
						p.addPoint(width-buttonRandAbstand-buttonSize*9/4+buttonAbstand*2+1, height-buttonSize/2-buttonRandAbstand);
						p.addPoint(width-buttonRandAbstand-buttonSize*11/4+buttonAbstand*2+1, height-buttonSize*3/4-buttonRandAbstand);
						p.addPoint(width-buttonRandAbstand-buttonSize*11/4+buttonAbstand*2+1, height-buttonSize/4-buttonRandAbstand);
						g2_on.setStroke(new BasicStroke(2.0f));
						g2_on.drawLine(width-buttonRandAbstand-buttonSize*9/4+buttonAbstand*2, height-buttonSize*3/4-buttonRandAbstand, width-buttonRandAbstand-buttonSize*9/4+buttonAbstand*2, height-buttonSize/4-buttonRandAbstand);
						g2_on.setStroke(new BasicStroke());
				        g2_on.fillPolygon(p);
	
				        //Ganz links
						drawOval(buttonRandAbstand, height-buttonSize-buttonRandAbstand, buttonSize, buttonSize,g2_on);
						p.reset();
						p.addPoint(buttonRandAbstand+buttonSize/4+1, height-buttonSize/2-buttonRandAbstand);
						p.addPoint(buttonRandAbstand+buttonSize*3/4+1, height-buttonSize*3/4-buttonRandAbstand);
						p.addPoint(buttonRandAbstand+buttonSize*3/4+1, height-buttonSize/4-buttonRandAbstand);
						g2_on.setStroke(new BasicStroke(2.0f));
						g2_on.drawLine(buttonRandAbstand+buttonSize/4, height-buttonSize*3/4-buttonRandAbstand, buttonRandAbstand+buttonSize/4, height-buttonSize/4-buttonRandAbstand);
						g2_on.setStroke(new BasicStroke());
				        g2_on.fillPolygon(p);
	
				        
				        //H Zoom gesamt
						drawOval(width/2-buttonSize*3/4, zoomY, buttonSize, buttonSize,g2_on);
				        g2_on.setStroke(new BasicStroke(1.3f));
						g2_on.drawLine(width/2-buttonSize/2-1, zoomY+buttonSize*3/8, width/2-buttonSize/2-1, zoomY+buttonSize*5/8);
						g2_on.drawLine(width/2+1, zoomY+buttonSize*3/8, width/2+1, zoomY+buttonSize*5/8);
	
						//Pfeile
						g2_on.drawLine(width/2-buttonSize/2, zoomY+buttonSize/2, width/2, zoomY+buttonSize/2);
						g2_on.drawLine(width/2-buttonSize/2, zoomY+buttonSize/2, width/2-buttonSize/2+2, zoomY+buttonSize/2-2);
						g2_on.drawLine(width/2-buttonSize/2, zoomY+buttonSize/2, width/2-buttonSize/2+2, zoomY+buttonSize/2+2);
						g2_on.drawLine(width/2, zoomY+buttonSize/2, width/2-2, zoomY+buttonSize/2-2);
						g2_on.drawLine(width/2, zoomY+buttonSize/2, width/2-2, zoomY+buttonSize/2+2);
				        g2_on.setStroke(new BasicStroke());
	
				        //H Zoom Standard
						drawOval(width/2+buttonSize/4+buttonAbstand, zoomY, buttonSize, buttonSize,g2_on);
				        g2_on.setStroke(new BasicStroke(1.3f));
						g2_on.drawLine(width/2+buttonSize/2+buttonAbstand, zoomY+buttonSize/2, width/2+buttonSize+buttonAbstand, zoomY+buttonSize/2);
						g2_on.drawLine(width/2+buttonSize/2+buttonAbstand, zoomY+buttonSize/2, width/2+buttonSize/2+buttonAbstand+2, zoomY+buttonSize/2-2);
						g2_on.drawLine(width/2+buttonSize/2+buttonAbstand, zoomY+buttonSize/2, width/2+buttonSize/2+buttonAbstand+2, zoomY+buttonSize/2+2);
						g2_on.drawLine(width/2+buttonSize+buttonAbstand, zoomY+buttonSize/2, width/2+buttonSize+buttonAbstand-2, zoomY+buttonSize/2-2);
						g2_on.drawLine(width/2+buttonSize+buttonAbstand, zoomY+buttonSize/2, width/2+buttonSize+buttonAbstand-2, zoomY+buttonSize/2+2);
				        g2_on.setStroke(new BasicStroke());
	
				        //V Zoom In
						drawOval(width-buttonSize-buttonRandAbstand, (height/2)-buttonSize-(buttonAbstand/2), buttonSize, buttonSize,g2_on);
				        //V Zoom Out
						drawOval(width-buttonSize-buttonRandAbstand, height/2+(buttonAbstand/2), buttonSize, buttonSize,g2_on);
						//H Zoom In
						drawOval(width/2-buttonSize*7/4-buttonAbstand, zoomY, buttonSize, buttonSize,g2_on);
						//H Zoom Out
						drawOval(width/2-buttonSize*11/4-buttonAbstand*2, zoomY, buttonSize, buttonSize,g2_on);
						g2_on.setStroke(new BasicStroke(2.5f));
						        
						g2_on.drawLine(width-buttonSize/2-buttonRandAbstand, (height/2)-buttonSize-(buttonAbstand/2)+5, width-buttonSize/2-buttonRandAbstand, (height/2)-(buttonAbstand/2)-5);
						g2_on.drawLine(width-buttonSize-buttonRandAbstand+5, (height/2)-buttonSize/2-(buttonAbstand/2), width-buttonRandAbstand-5, (height/2)-buttonSize/2-(buttonAbstand/2));
						g2_on.drawLine(width-buttonSize-buttonRandAbstand+5, height/2+buttonSize/2+(buttonAbstand/2), width-buttonRandAbstand-5, (height/2)+buttonSize/2+(buttonAbstand/2));
						//V
						g2_on.drawLine(width/2-buttonSize*5/4-buttonAbstand, zoomY+5, width/2-buttonSize*5/4-buttonAbstand, zoomY+buttonSize-5);
						//H
						g2_on.drawLine(width/2-buttonSize*7/4-buttonAbstand+5, zoomY+buttonSize/2, width/2-buttonSize*3/4-buttonAbstand-5, zoomY+buttonSize/2);
						g2_on.drawLine(width/2-buttonSize*11/4-buttonAbstand*2+5, zoomY+buttonSize/2, width/2-buttonSize*7/4-buttonAbstand*2-5, zoomY+buttonSize/2);
						g2_on.setStroke(new BasicStroke());
					}
			}
			// The paint time, multiplied by 8, becomes the background thread's sleep, so a 15 ms
			// paint gives a 120 ms refresh.
			g2_on.dispose();

			//Bestimmt Refresh Rate
			refresh=(System.currentTimeMillis()-performance)*8;
		
	}
	
	/**
	 * Rebuilds values_view from the temp file for the browse window at shiftH, averaging samples
	 * into 1000-slot windows and filling holes between slots.
	 */
	private void loadData(){
		
		// Pans within the preloaded margin do not reread: a shift under 1000 slots still points
		// inside values_view.
		if (tempMesswerte==null || (!reload && Math.abs(shift) < NUMBER_OF_VALUES/3)) return;
		shift=0;
		reload=false;

		// The buffer is first filled with 999999 so that slots no sample reaches can be told apart
		// from read values.
		if (last_pointer==0) return;
		
		//999999 marks fields that have no value yet
		for(int i=0;i< values_view.length ; i++){
			values_view[i]=999999;
		}
		
		RandomAccessFile tempFile=null;
		
		try {
			tempFile = new RandomAccessFile(tempMesswerte, "r");
			// i counts samples back from filePosition, starting one window after the visible one.
			// With 20000 ms, 20 ms spacing and shiftH 0 it runs from -1000 to 1998, and i of 0 or
			// less becomes a gap because no sample lies there.
			int i=(int)(shiftH/valueInterval-timeToDisplay/valueInterval);
			while (i < timeToDisplay/valueInterval*2+shiftH/valueInterval-1) {
				float value=0f;
				if (i >0 && filePosition-4*(i+1)>=0){
					tempFile.seek(filePosition-4*(i+1));
					if (tempFile.getFilePointer()>=0 && tempFile.getFilePointer()<=filePosition-4) value+=tempFile.readFloat();
				} else {
					value=Float.MAX_VALUE;
				}
				int anzValue=1;
				// Samples per slot: 20000 ms is 1000 samples over 1000 slots, so 1; 80000 ms is
				// 4000 samples, so each slot averages 4, and a gap marker among them turns the
				// whole slot into a gap.
				int next=(int)(timeToDisplay/valueInterval/1000);
				//Averages the following values
				if (value!=Float.MAX_VALUE) {
					for (int ii=1;ii<timeToDisplay/valueInterval/1000;ii++){
						if (i >0 && filePosition-4*(i+ii+1)>=0){
							tempFile.seek(filePosition-4*(i+ii+1));
							if (tempFile.getFilePointer()<0 || tempFile.getFilePointer()>filePosition-4) break;
							float nextValue=tempFile.readFloat();
							if (nextValue==Float.MAX_VALUE) {
								value=nextValue;
								anzValue=0;
								break;
							}
							value+=nextValue;
							anzValue++;
						}
					}
				}
				// Reading stops once the last read position lies outside 0 to filePosition-4.
				if (tempFile.getFilePointer()<0 || tempFile.getFilePointer()>filePosition-4) break;
				// Maps sample i to its slot relative to the start: with 1000 samples per window, i
				// = -1000 goes to slot 0 and i = 0 to slot 1000, the first visible slot.
				int index=(int)((i-(int)(shiftH/valueInterval-timeToDisplay/valueInterval))*1000/(timeToDisplay/valueInterval));
				if (index >= 0) {
					values_view[index]=anzValue==0?value:value/anzValue;
				}
				// Jumps past the samples already averaged into this slot.
				i+=Math.max(next,1)-1;
				i++;
			}

			int j;
			// Sentinel slots before the first and after the last value read become gaps and are
			// not drawn.
			for (j=0;j<values_view.length && values_view[j]==999999;j++){
				values_view[j]=Float.MAX_VALUE;
			}
			int k;
			for (k=values_view.length-1;k>0 && values_view[k]==999999;k--){
				values_view[k]=Float.MAX_VALUE;
			}
			
			/** FILL BETWEEN **/
			for (int i2=j+1;i2<k;i2++){
				if (values_view[i2]==999999){
					double anfang_value=values_view[i2-1];
					int gap;
					for (gap=1;i2+gap<k && values_view[i2+gap]==999999;gap++);
					if (i2+gap<k){
						double ende_value=values_view[i2+gap];
						for (int l=0;l<gap;l++){
							if (anfang_value!=Float.MAX_VALUE && ende_value!=Float.MAX_VALUE){
								values_view[i2+l]=anfang_value+(ende_value-anfang_value)/(gap+1)*(l+1);
							} else {
								values_view[i2+l]=Float.MAX_VALUE;
							}
						}
					} else {
						// A hole that runs into the last read slot is filled with zeros.
						for (int l=0;l<gap;l++){
							values_view[i2+l]=0;
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (tempFile!=null) tempFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Refills the whole live ring from the temp file at the current slot spacing, so a span change
	 * in live mode shows past data at once.
	 */
	private void loadDataLive(int steps){
		if (tempMesswerte==null || !reloadLive) return;
		
		// Ends the read before the samples the pending addValues call will write: 25 slots of 10
		// ms are 250/20 = 12 samples, so 48 bytes before the file end.
		filePosition= tempMesswerte.length()-steps*valueIntervalLive/valueInterval*4;
		
		if (last_pointer==0) return;
		
		RandomAccessFile tempFile=null;
		float value;
		try {
			// Slots with no data before them stay gaps.
			for (int i=0;i<values.length;i++){
				values[i]=Float.MAX_VALUE;
			}
			tempFile = new RandomAccessFile(tempMesswerte, "r");
			
			int abstand=0;
			int _last_pointer_live=last_pointer_live;
			int start;
			for(int i=0;i<NUMBER_OF_VALUES_LIVE;i++){
				
				value=Float.MAX_VALUE;
				
				// When a slot falls between two file samples it is interpolated: with 10 ms slots
				// and 20 ms samples, slot 1 lies halfway, giving the mean of samples 0 and 1 back;
				// a marker on either side makes it a gap.
				if (i*valueIntervalLive%valueInterval!=0){
					//Interpolation auf den Zwischenframe
					start=(int) (i*valueIntervalLive/valueInterval);
					if (filePosition-4*(start+1)>=0 ){
						tempFile.seek(filePosition-4*(start+1));
						value=tempFile.readFloat();
						if (value==Float.MIN_VALUE) value=Float.MAX_VALUE;
					}
					
					if (filePosition-4*(start+2)>=0){
						tempFile.seek(filePosition-4*(start+2));
						float value2=tempFile.readFloat();
						if (value2==Float.MIN_VALUE) value2=Float.MAX_VALUE;
						if (value!=Float.MAX_VALUE && value2!=Float.MAX_VALUE){
							value=(float) (value+((value2-value)*(1.0*i*valueIntervalLive/valueInterval-start)));
						} else {
							value=Float.MAX_VALUE;
						}
					}
				} else {
					//Werte Holen!
					if (filePosition-4*(i*valueIntervalLive/valueInterval+1)>=0){
						// Slots that fall on a sample take it directly; a continuation marker
						// becomes a gap.
						tempFile.seek(filePosition-4*(i*valueIntervalLive/valueInterval+1));
						if (tempFile.getFilePointer()>=0 && tempFile.getFilePointer()<=filePosition-4){
							value=tempFile.readFloat();
						}
						if (value==Float.MIN_VALUE) value=Float.MAX_VALUE;
					}
				}
				// A write is skipped if the live pointer has moved since the rebuild began.
				if (_last_pointer_live==last_pointer_live){
					// Slot i back from the end goes to last_pointer_live-1-i modulo the ring size,
					// so the newest sample lands just before the slot the pending addValues will
					// fill first.
					int temp=NUMBER_OF_VALUES_LIVE-1-i+_last_pointer_live;
					if (temp >= NUMBER_OF_VALUES_LIVE) temp-=NUMBER_OF_VALUES_LIVE;
					values[temp]=value;
				}
			}
			// The flag is cleared only after a full rebuild, so a failed read is retried on the
			// next addValues.
			reloadLive=false;
			tempFile.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	boolean clicked=false;
	/**
	 * Set by measureValue and never cleared, so the readout and cursor stay visible from the first
	 * click on.
	 */
	boolean show=false;
	
	/**
	 * Pans toward older data and leaves live mode: 0 jumps to the oldest window, Integer.MAX_VALUE
	 * steps a tenth of the span, any other value is a drag distance in ms, and a call in live mode
	 * only freezes the view at the file end.
	 */
	public void moveLeft(int steps) {
		if (tempMesswerte==null) return;
		// Example: 40000 bytes are 10000 samples or 200000 ms, so shiftH = 200000-20000 = 180000
		// shows the first 20 s of the recording.
		if (steps==0){
			System.out.println(shiftH+ ", " +shift);
			if (liveMode) filePosition=tempMesswerte.length();
			shiftH=(int) (filePosition/4*valueInterval-timeToDisplay);
			reload=true;
			loadData();
		} else if(liveMode){
			filePosition=tempMesswerte.length();
			shiftH=0;
			shift=0;
			reload=true;
			loadData();
		} else if(steps==Integer.MAX_VALUE){
			// A tenth of the span is 100 slots of the 1000-slot window, so the view moves within
			// the preloaded buffer without a reread.
			shiftH=(int) (shiftH+timeToDisplay/10);
			shift+=(int) (timeToDisplay/10*(NUMBER_OF_VALUES/3)/timeToDisplay);
		} else {
			// A drag of 350 ms in a 20000 ms window moves 350*1000/20000 = 17 slots.
			shiftH+=steps;
			shift+=(int) (steps*(NUMBER_OF_VALUES/3)/timeToDisplay);
		}
		liveMode=false;
		// With a dispatcher the new offsets go through it instead of being applied here.
		if (graphDispatcher==null) {
			setTimeToDisplay(timeToDisplay,shiftH, shift, false);
		} else {
			graphDispatcher.setTimeToDisplay(timeToDisplay,shiftH, shift,false);
		}
		
	}
	
	/**
	 * Pans toward newer data: 0 returns to live mode at the newest data, a call in live mode
	 * freezes the view at the file end, any other value steps a tenth of the span.
	 */
	public void moveRight(int steps){
		if (steps==0){
			liveMode=true;
			shiftH=0;	
			shift=0;
		} else if (liveMode){
			filePosition=tempMesswerte.length();
			shiftH=0;
			shift=0;
			reload=true;
			loadData();
			liveMode=false;
		} else {
			shiftH=(int) (shiftH-timeToDisplay/10);
			shift-=(int) (timeToDisplay/10*(NUMBER_OF_VALUES/3)/timeToDisplay);
		}
		if (graphDispatcher==null) {
			setTimeToDisplay(timeToDisplay,shiftH, shift, false);
		} else {
			graphDispatcher.setTimeToDisplay(timeToDisplay,shiftH, shift, false);
		}
	}
	
	/**
	 * Shifts the displayed value range by the given amount, or by a tenth of the range when 0 is
	 * passed, and stops automatic range growth.
	 */
	public void moveUp(double steps){
		double tmp_value=steps;
		if (steps==0) {
			tmp_value=(max_value-min_value)/10;
		}
		max_value+=tmp_value;
		min_value+=tmp_value;
		autoAdjust=false;
		this.repaint();
	}
	
	/**
	 * Always shifts the range down by a tenth of its size; the argument is not used.
	 */
	public void moveDown(int steps){
		double tmp_value = (max_value-min_value)/10;
		max_value-=tmp_value;
		min_value-=tmp_value;
		autoAdjust=false;
		this.repaint();
	}

	/**
	 * Halves the span around its centre, or with 0 returns to the standard span and restores the
	 * all-time value range.
	 */
	public void zoomHin(int steps){
		long _timeToDisplay=timeToDisplay;
		if (steps==0) {
			if (_timeToDisplay>timeToDisplayStd) {
				while(_timeToDisplay>timeToDisplayStd) {
					// Each halving moves shiftH by a quarter of the old span so the centre stays:
					// span 20000 and shiftH 0 give span 10000 and shiftH 5000, a window 5000 to
					// 15000 ms back with the same centre.
					shiftH=(int) (shiftH+_timeToDisplay/4);
					_timeToDisplay/=2;
				}
			} else {
				while(_timeToDisplay<timeToDisplayStd) {
					shiftH=(int) (shiftH-_timeToDisplay/4);
					_timeToDisplay*=2;
				}
			}
			_timeToDisplay=timeToDisplayStd;
			if (liveMode) {
				shiftH=0;
				shift=0;
			}
			max_value=max_value_abs;
			min_value=min_value_abs;
		} else {
			// Zooming in stops once half the span would be under 3000 ms, that is below a 6000 ms
			// span.
			if (timeToDisplay/2/NUMBER_OF_VALUES == 0) return;
			shiftH=(int) (shiftH +_timeToDisplay/4);
			_timeToDisplay/=2;
		}
		if (graphDispatcher==null) {
			setTimeToDisplay(_timeToDisplay, shiftH, shift,true);
		} else {
			graphDispatcher.setTimeToDisplay(_timeToDisplay, shiftH, shift,true);
		}
	}

	/**
	 * Doubles the span around its centre, or with 0 fits the whole recording in steps of 10 s and
	 * restores the automatic value range.
	 */
	public void zoomHout(int steps) {
		long _timeToDisplay=timeToDisplay;
		if (steps==0) {
			// zoomH becomes the smallest count of 10 s units covering the file: 40000 bytes are
			// 200000 ms, so zoomH = 20 and the span is 200000 ms.
			zoomH=1;
			while(10000 * zoomH < filePosition/4*valueInterval) zoomH++;
			shiftH=0;
			max_value=max_value_abs;
			min_value=min_value_abs;
			autoAdjust=true;
			_timeToDisplay=10000 * zoomH;
		} else {
			zoomH+=steps;
			// Moving back by half the old span keeps the centre: span 20000 and shiftH 10000 give
			// span 40000 and shiftH 0, still centred 20000 ms back.
			shiftH=(int) (shiftH - _timeToDisplay/2);
			// In live mode the right edge cannot move past now.
			if (shiftH<0 && liveMode) shiftH=0;
			_timeToDisplay*=2;
		}
		if (graphDispatcher==null) {
			setTimeToDisplay(_timeToDisplay, shiftH, shift,true);
		} else {
			graphDispatcher.setTimeToDisplay(_timeToDisplay, shiftH, shift,true);
		}
	}

	public void zoomVin(int steps) {
		// Removes a quarter of the range at each end: 100 to 500 becomes 200 to 400.
		double tmp_value=	(max_value-min_value)/4;
		max_value-=tmp_value;
		min_value+=tmp_value;
		autoAdjust=false;
		this.repaint();
	}

	public void zoomVout(int steps) {
		// Adds half the range at each end: 100 to 500 becomes -100 to 700.
		double tmp_value=	(max_value-min_value)/2;
		max_value+=tmp_value;
		min_value-=tmp_value;
		autoAdjust=false;
		this.repaint();
	}

	/**
	 * Places the cursor at a time given in ms before the right edge and shows the readout there,
	 * without reloading data on the next paint.
	 */
	public void measureValue(double zeitValue){
		double tincrement = (double)(getWidth()-LEFT-RIGHT)/(timeToDisplay);
		this.zeitValue=zeitValue;
		// Inverse of the time readout: at 0.0285 px/ms and width 600, 10000 ms gives x =
		// 600-15-285 = 300, then clamped to the plot area.
		mouse_x =-(int) (zeitValue*tincrement+RIGHT-getWidth());
		if (mouse_x<LEFT){
			mouse_x=LEFT;
		} else if (mouse_x>getWidth()-RIGHT){
			mouse_x=getWidth()-RIGHT;
		} 
		show=true;
		mouseMovedFlag=true;
	}
	
	/**
	 * Moves the cursor to a click: a click on the full-screen panel is scaled to this panel's
	 * width, a click here is turned into a time and routed through measureValue so a dispatcher
	 * can place it on every panel.
	 */
	public void showValue(MouseEvent me){
		mouse_y=me.getY();
		if (!(me.getSource() instanceof GraphPanel2)){
			mouse_x=me.getX();
			// Scales across the plot widths: on a 1200-wide source, x = 615 maps to
			// 15+600*570/1170 = 307 on a 600-wide panel.
			mouse_x=LEFT+(mouse_x-LEFT)*(getWidth()-LEFT-RIGHT)/(((JPanel)me.getSource()).getWidth()-LEFT-RIGHT);
			if (mouse_x<LEFT){
				mouse_x=LEFT;
			} else if (mouse_x>getWidth()-RIGHT){
				mouse_x=getWidth()-RIGHT;
			} 
		} else {
			double tincrement = (double)(((JPanel)me.getSource()).getWidth()-LEFT-RIGHT)/(timeToDisplay);
			if (graphDispatcher==null) {
				measureValue(((((JPanel)me.getSource()).getWidth()-me.getX()-RIGHT)/tincrement));
			} else {
				graphDispatcher.measureValue(((((JPanel)me.getSource()).getWidth()-me.getX()-RIGHT)/tincrement));
			}
		}
		
		((JPanel)me.getSource()).repaint();
	}
	
	
	/**
	 * Plain motion does nothing; the readout moves only on click.
	 */
	@Override
	public void mouseMoved(MouseEvent e) {
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Before the second sample no button or readout reacts.
		if(last_pointer==0) return;
		    int width = ((JPanel)e.getSource()).getWidth();
		    int height = ((JPanel)e.getSource()).getHeight();

			int zoomY=height-buttonSize-buttonRandAbstand;
			if (width<buttonSize*10+buttonAbstand*5+buttonRandAbstand*2) zoomY=buttonRandAbstand;
			
			// Hit-tests the overlay buttons in a fixed order; a click outside all of them either
			// toggles full screen on a double click or moves the readout.
			if (graphDispatcher==null){
				if ((e.getX()>width-buttonSize-buttonRandAbstand && e.getX()<width-buttonRandAbstand) && (e.getY()>buttonRandAbstand && e.getY()<buttonRandAbstand+buttonSize)) {
					moveUp(0);
				}else if ((e.getX()>width-buttonSize-buttonRandAbstand && e.getX()<width-buttonRandAbstand) && (e.getY()>height-buttonSize-buttonRandAbstand && e.getY()<height-buttonRandAbstand)) {
					this.moveDown(10);
				}else if ((e.getX()>(buttonRandAbstand+buttonSize+buttonAbstand) && e.getX()<(buttonRandAbstand+buttonSize*2+buttonAbstand)) && (e.getY()>height-buttonRandAbstand-buttonSize && e.getY()<height-buttonRandAbstand)) {
					moveLeft(Integer.MAX_VALUE);
				}else if ((e.getX()>buttonRandAbstand && e.getX()<buttonRandAbstand+buttonSize) && (e.getY()>height-buttonRandAbstand-buttonSize && e.getY()<height-buttonRandAbstand)) {
					this.moveLeft(0);
				}else if ((e.getX()>width-buttonRandAbstand-buttonSize*3+buttonAbstand*2 && e.getX()<width-buttonRandAbstand-buttonSize*2+buttonAbstand*2) && (e.getY()>height-buttonRandAbstand-buttonSize && e.getY()<height-buttonRandAbstand)) {
					moveRight(0);
				}else if ((e.getX()>width-buttonRandAbstand-buttonSize*4+buttonAbstand && e.getX()<width-buttonRandAbstand-buttonSize*3+buttonAbstand) && (e.getY()>height-buttonRandAbstand-buttonSize && e.getY()<height-buttonRandAbstand)) {
					moveRight(1000);
				}else if ((e.getX()>width-buttonSize-buttonRandAbstand && e.getX()<width-buttonRandAbstand) && (e.getY()>(height/2)-buttonSize-(buttonAbstand/2) && e.getY()<(height/2)-(buttonAbstand/2))) {
					zoomVin(1);
				}else if ((e.getX()>width-buttonSize-buttonRandAbstand && e.getX()<width-buttonRandAbstand) && (e.getY()>height/2+(buttonAbstand/2) && e.getY()<height/2+buttonSize+(buttonAbstand/2))) {
					zoomVout(1);
				}else if ((e.getX()>width/2-buttonSize*7/4-buttonAbstand && e.getX()<width/2-buttonSize*3/4-buttonAbstand) && (e.getY()>zoomY && e.getY()<zoomY+buttonSize)) {
					this.zoomHin(1);
				}else if ((e.getX()>width/2+buttonSize/4+buttonAbstand && e.getX()<width/2+buttonSize*5/4+buttonAbstand) && (e.getY()>zoomY && e.getY()<zoomY+buttonSize)) {
					this.zoomHin(0);
				}else if ((e.getX()>width/2-buttonSize*11/4-buttonAbstand*2 && e.getX()<width/2-buttonSize*7/4-buttonAbstand*2) && (e.getY()>zoomY && e.getY()<zoomY+buttonSize)) {
					this.zoomHout(1);
				}else if ((e.getX()>width/2-buttonSize*3/4 && e.getX()<width/2+buttonSize/4) && (e.getY()>zoomY && e.getY()<zoomY+buttonSize)) {
					this.zoomHout(0);
				}else if( e.getClickCount() == 2 && e.getSource() instanceof GraphPanel2) {
					if (FullScreenZoom!=null && FullScreenZoom.isVisible() ) {
						FullScreenZoom.dispose();
						FullScreenZoom.close();
						FullScreenZoom=null;
					} else {
						FullScreenZoom=new FullScreen();
					}
				} else {
					showValue(e);
				}
	
			} else {
				// With a dispatcher, horizontal moves go through it while vertical moves and zoom
				// act on this panel, and a double click toggles full screen from either panel.
				if ((e.getX()>width-buttonSize-buttonRandAbstand && e.getX()<width-buttonRandAbstand) && (e.getY()>buttonRandAbstand && e.getY()<buttonRandAbstand+buttonSize)) {
					moveUp(0);
				}else if ((e.getX()>width-buttonSize-buttonRandAbstand && e.getX()<width-buttonRandAbstand) && (e.getY()>height-buttonSize-buttonRandAbstand && e.getY()<height-buttonRandAbstand)) {
					this.moveDown(10);
				}else if ((e.getX()>(buttonRandAbstand+buttonSize+buttonAbstand) && e.getX()<(buttonRandAbstand+buttonSize*2+buttonAbstand)) && (e.getY()>height-buttonRandAbstand-buttonSize && e.getY()<height-buttonRandAbstand)) {
					graphDispatcher.left(Integer.MAX_VALUE);
				}else if ((e.getX()>buttonRandAbstand && e.getX()<buttonRandAbstand+buttonSize) && (e.getY()>height-buttonRandAbstand-buttonSize && e.getY()<height-buttonRandAbstand)) {
					graphDispatcher.left(0);
				}else if ((e.getX()>width-buttonRandAbstand-buttonSize*3+buttonAbstand*2 && e.getX()<width-buttonRandAbstand-buttonSize*2+buttonAbstand*2) && (e.getY()>height-buttonRandAbstand-buttonSize && e.getY()<height-buttonRandAbstand)) {
					graphDispatcher.right(0);
				}else if ((e.getX()>width-buttonRandAbstand-buttonSize*4+buttonAbstand && e.getX()<width-buttonRandAbstand-buttonSize*3+buttonAbstand) && (e.getY()>height-buttonRandAbstand-buttonSize && e.getY()<height-buttonRandAbstand)) {
					graphDispatcher.right(1000);
				}else if ((e.getX()>width-buttonSize-buttonRandAbstand && e.getX()<width-buttonRandAbstand) && (e.getY()>(height/2)-buttonSize-(buttonAbstand/2) && e.getY()<(height/2)-(buttonAbstand/2))) {
					zoomVin(1);
				}else if ((e.getX()>width-buttonSize-buttonRandAbstand && e.getX()<width-buttonRandAbstand) && (e.getY()>height/2+(buttonAbstand/2) && e.getY()<height/2+buttonSize+(buttonAbstand/2))) {
					zoomVout(1);
				}else if ((e.getX()>width/2-buttonSize*7/4-buttonAbstand && e.getX()<width/2-buttonSize*3/4-buttonAbstand) && (e.getY()>zoomY && e.getY()<zoomY+buttonSize)) {
					this.zoomHin(1);
				}else if ((e.getX()>width/2+buttonSize/4+buttonAbstand && e.getX()<width/2+buttonSize*5/4+buttonAbstand) && (e.getY()>zoomY && e.getY()<zoomY+buttonSize)) {
					this.zoomHin(0);
				}else if ((e.getX()>width/2-buttonSize*11/4-buttonAbstand*2 && e.getX()<width/2-buttonSize*7/4-buttonAbstand*2) && (e.getY()>zoomY && e.getY()<zoomY+buttonSize)) {
					this.zoomHout(1);
				}else if ((e.getX()>width/2-buttonSize*3/4 && e.getX()<width/2+buttonSize/4) && (e.getY()>zoomY && e.getY()<zoomY+buttonSize)) {
					this.zoomHout(0);
				}else if( e.getClickCount() == 2) {
					if (FullScreenZoom!=null && FullScreenZoom.isVisible() ) {
						FullScreenZoom.dispose();
						FullScreenZoom.close();
						FullScreenZoom=null;
					} else {
						FullScreenZoom=new FullScreen();
					}
				} else {
					showValue(e);
				}
			}
		    ((JPanel)e.getSource()).repaint();
		
		
	}

	/**
	 * Remembers where a drag starts; mouseDragged advances it after each applied move.
	 */
	@Override
	public void mousePressed(final MouseEvent e) {
		mouse_x_start=e.getX();
		mouse_y_start=e.getY();
	}

	@Override
	public void mouseReleased(final MouseEvent e) {
		if (mouseDragFlag){
			mouseDragFlag=false;
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
			showButtons= true;
		    ((JPanel)e.getSource()).repaint();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		showButtons= false;
	    ((JPanel)e.getSource()).repaint();

	}
	

	/**
	 * Turns drags inside the plot area into pans: horizontal pixels become ms for moveLeft,
	 * vertical pixels become value units for moveUp.
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		if (last_pointer==0) return;
		if( e.getX() >= LEFT && e.getX() <= ((JPanel)e.getSource()).getWidth()-RIGHT &&
			e.getY() >= TOP && e.getY() <= ((JPanel)e.getSource()).getHeight() - BOTTOM ) {
			mouseDragFlag=true;
		    
			// Example: width 600 and a 20000 ms span give 20000/570, about 35 ms per pixel, so
			// dragging right shows older data.
			double verschieben = (e.getX()-mouse_x_start)*timeToDisplay/(((JPanel)e.getSource()).getWidth()-LEFT-RIGHT);
			if (verschieben!=0){
				
				if (graphDispatcher==null) {
					moveLeft((int)verschieben);
				} else {
					graphDispatcher.left((int)verschieben);
				}
			    mouse_x_start=e.getX();
			    ((JPanel)e.getSource()).repaint();
			} 
			
			// Dragging down by the full plot height shifts the range by its own size.
			verschieben= (e.getY()-mouse_y_start)*(max_value-min_value)/(((JPanel)e.getSource()).getHeight() - TOP - BOTTOM);
			if (verschieben!=0){
				this.moveUp(verschieben);
			    mouse_y_start=e.getY();
			    ((JPanel)e.getSource()).repaint();
			} 
		}
	}
	/**
	 * Renders the panel through paintAll into an RGB image of its current size, with fractional
	 * metrics and text antialiasing on.
	 */
	public BufferedImage getImage(){
		BufferedImage image = new BufferedImage(this.getSize().width, this.getSize().height, BufferedImage.TYPE_INT_RGB);
		
		Graphics2D g = image.createGraphics();

	    g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON); 
	    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		this.paintAll(g);
		g.dispose();
		return image;
		
	}
	/**
	 * Maximized, always-on-top frame that paints the same data at full size and takes over this
	 * panel's mouse handling while open.
	 */
	class FullScreen extends JFrame {

		JPanel panel = new JPanel(){
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
		        int width = this.getWidth();
		        int height = this.getHeight();
		        // The cursor x is scaled from this panel's plot width to the full-screen plot
		        // width so both show the same time.
		        GraphPanel2.this.paintComponent(g,width,height,LEFT+(mouse_x-LEFT)*(this.getWidth()-LEFT-RIGHT)/(GraphPanel2.this.getWidth()-LEFT-RIGHT),mouse_y);
			};
		    public Point getToolTipLocation(MouseEvent event) {
		    	   
			    return new Point(event.getPoint().x, event.getPoint().y-30);
			}
			
			public String getToolTipText(MouseEvent e){
				return GraphPanel2.this.getToolTipText(e);
			}
		};

		/**
		 * Moves the mouse listeners from the embedded panel to the full-screen panel and stops
		 * repaints of the embedded one until close().
		 */
		public FullScreen() {
			GraphPanel2.this.removeMouseListener(GraphPanel2.this);
			GraphPanel2.this.removeMouseMotionListener(GraphPanel2.this);
			GraphPanel2.this.setIgnoreRepaint(true);
			panel.addMouseListener(GraphPanel2.this);
			panel.addMouseMotionListener(GraphPanel2.this);
			this.add(panel);
			this.addWindowStateListener(new WindowStateListener() {
				public void windowStateChanged(WindowEvent e) {
				}
			});
			// Closing the window hands the listeners back to the embedded panel and restores its
			// repaints.
			this.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(final WindowEvent arg0)
                {
                	close();
                }
			});
			this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			this.setAlwaysOnTop(true);
			this.panel.setToolTipText("");
			this.setVisible(true);
			this.setResizable(false);
			this.setExtendedState(MAXIMIZED_BOTH);
			this.setIconImage(null);
		}
		/**
		 * Undoes the constructor's listener move; with a dispatcher the cursor time is re-sent so
		 * linked panels line up again.
		 */
		public void close(){
			this.remove(panel);
			// With the panel null, the background thread repaints the embedded panel again.
			panel=null;
			GraphPanel2.this.addMouseListener(GraphPanel2.this);
			GraphPanel2.this.addMouseMotionListener(GraphPanel2.this);
			GraphPanel2.this.setIgnoreRepaint(false);
			// Converts the cursor x back to ms before the right edge, as measureValue expects.
			double tincrement = (double)(GraphPanel2.this.getWidth()-LEFT-RIGHT)/(timeToDisplay);
			if (graphDispatcher!=null){
				graphDispatcher.measureValue((GraphPanel2.this.getWidth()-mouse_x-RIGHT)/tincrement);
			} 
		}
	}

	/**
	 * Demo: two panels linked by a GraphDispatcher, with buttons to start the feeds, stop the
	 * second one, save both panels as PNG files in the temp directory and reset the second panel.
	 */
	public static void main(String[] args){

		JFrame frame=new JFrame();
		frame.setSize(600,400);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		final GraphPanel2 panel = new GraphPanel2();
		panel.setSize(300,200);
		panel.setBackground(Color.white);
		panel.setLineColor(Color.black);
		frame.getContentPane().add(panel);
		
		JFrame frame2=new JFrame();
		frame2.setSize(600,400);
		frame2.setLocation(0,500);
		frame2.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		final GraphPanel2 panel2 = new GraphPanel2();
		panel2.setSize(300,200);
		panel2.setBackground(Color.white);
		panel2.setLineColor(Color.black);
		frame2.getContentPane().add(panel2);
		frame2.setVisible(true);
		
		GraphDispatcher graphDispatcher = new GraphDispatcher();
		graphDispatcher.addGraphPanel(panel);
		graphDispatcher.addGraphPanel(panel2);
		
		JButton start=new JButton("Start");
		start.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				STARTED=true;
				STARTED2=true;			
			}
			
		});
		frame.add(start,BorderLayout.BEFORE_LINE_BEGINS); 
		
		JButton stop=new JButton("Stop 2");
		stop.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				STARTED2=false;			
			}
			
		});
		frame.add(stop,BorderLayout.AFTER_LINE_ENDS);

		JButton print=new JButton("Print");
		print.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
	    		BufferedImage bi = panel.getImage();  
    			try {
					ImageIO.write(bi, "png", new File(System.getProperty("java.io.tmpdir"),"test1"+".png"));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
    			bi = panel2.getImage();  
    			try {
					ImageIO.write(bi, "png", new File(System.getProperty("java.io.tmpdir"),"test2"+".png"));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			
		});
		frame.add(print,BorderLayout.NORTH); 
		JButton reset=new JButton("Reset panel 2");
		reset.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
	    		panel2.resetValues();
    		
			}
			
		});
		frame.add(reset,BorderLayout.SOUTH);
		panel.setToolTips("Zeit", "Wert", "leftMax", "left", "zoomHout", "zoomHin", "zoomHtotal", "zoomHdefault", "right", "rightMax", "down", "zoomVout", "zoomVin", "up");
		frame.show();
		// value swings in steps of 0.1 between about -2 and 2, so the first panel receives a
		// triangle wave from about 100 to 500.
		float value=0;
		float factor=-0.1f;
		int count=0;
		long last_time=System.currentTimeMillis();
		// Polls the flags without sleeping while both are false; the first panel is fed every 250
		// ms and the second a constant 15 every 150 ms.
		while(true){
			if (STARTED){
				if (value < -2){
					factor=0.1f;
				} 
				if (value > 2) {
					factor=-0.1f;
				}
				value+=factor;
				panel.setMessuredValue(""+(value*100+300),System.currentTimeMillis());
				try {
					Thread.sleep(250);
				} catch (Exception e) {
					break;
				}
			}
			if (STARTED2){
				if (value < -2){
					factor=0.1f;
				} 
				if (value > 2) {
					factor=-0.1f;
				}
				value+=factor;
				panel2.setMessuredValue("15",System.currentTimeMillis());
				try {
					Thread.sleep(150);
				} catch (Exception e) {
					break;
				}
			}
		}
	}



	
}
