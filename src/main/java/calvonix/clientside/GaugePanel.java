package calvonix.clientside;

import java.awt.Color;
import java.awt.Graphics;
import java.text.DecimalFormat;

import javax.swing.JFrame;
import javax.swing.JPanel;

/** GaugePanel: draws a vertical or horizontal gauge bar for a measured value<br>
 * together with its range and its limits.<br>
 * The bar is coloured by whether the value lies within the limits.<br>
 * <p>
 * This class is able to also run stand alone, just start function main
 */
public class GaugePanel extends JPanel {

	/**
	 * Any other alignment value paints nothing, and scaleValue then returns the value truncated
	 * and unscaled.
	 */
	public static final int HORIZONTAL = 1, VERTICAL = 2;

	private DecimalFormat formater = new DecimalFormat("0.00");
	private double range_min = 0.0;
	private double range_max = 0.0;
	private double limit_min = 0.0;
	private double limit_max = 0.0;
	/**
	 * Value step between grid labels, set by setRanges; e.g. range 0..100 with 5 divisions gives
	 * 20, labelled 100, 80, ... 0.
	 */
	private double lineDivisor = 1.00;
	private int alignment = VERTICAL;
	private double messuredValue = 00.0;
	/**
	 * 5 divisions draw 6 tick marks, both ends included.
	 */
	private int lineDivisorCount = 5;
	/** The distance to the left of the component to start drawing */
	private int leftBound = 38;
	/** The distance to the right of the component to start drawing */
	private int rightBound = 16;
	/** The distance to the top of the component to start drawing */
	private int topBound = 18;
	/** The distance to the bottom of the component to start drawing */
	private int bottomBound = 18;

	private Color validColor = Color.green;
	private Color fuzzyValidColor = Color.yellow;
	private Color invalidColor = Color.red;
	private Color gridColor = Color.black;
	private Color textColor = Color.black;
	private Color barBackgroundColor = Color.white;
	private String xaxis_label = "";
	private String caption;
	private boolean valueWithinValidLimit = false;
	private boolean checkValidLimits = true;

	public void setAxisName(String xaxis_label){
		this.xaxis_label = xaxis_label;
	}
	public void setAlignment(int alignment){
		this.alignment = alignment;
		// These margins are not reverted if VERTICAL is set afterwards, so alignment should be
		// chosen once before painting.
		if(alignment==GaugePanel.HORIZONTAL){
			leftBound = 20;
			rightBound = 20;
			topBound = 20;
			bottomBound = 1;
		}
	}
	public void setCaption(String caption){
		this.caption = caption;
	}
	public void setNumberFormat(String rule){
		formater = new DecimalFormat(rule);
	}
	public void setTextColor(Color textColor){
		this.textColor = textColor;
	}
	public void setRanges(double min, double max){
		range_min = min;
		range_max = max;
		// Equal min and max give a divisor of 0 here and a zero division in scaleValue, which
		// yields an infinite or NaN scale; casting NaN to int gives 0.
		lineDivisor = (range_max - range_min) / lineDivisorCount;
	}
	public void setLimits(double min, double max){
		limit_min = min;
		limit_max = max;
		// Limits are inclusive. This and setMessuredValue both recompute the flag, so limits and
		// value can be set in any order.
		if(messuredValue >= limit_min && messuredValue <= limit_max){
			valueWithinValidLimit = true;
		}else{
			valueWithinValidLimit = false;
		}
	}
	public void setValidColor(Color validColor){
		this.validColor = validColor;
	}
	public void setInvalidColor(Color invalidColor){
		this.invalidColor = invalidColor;
	}
	public void setFuzzyValidColor(Color fuzzyValidColor){
		this.fuzzyValidColor = fuzzyValidColor;
	}
	public void setGridColor(Color gridColor){
		this.gridColor = gridColor;
	}
	public void setBarBackgroundColor(Color barBackgroundColor){
		this.barBackgroundColor = barBackgroundColor;
	}
	public void setCheckValidLimits(boolean checkValidLimits){
		this.checkValidLimits = checkValidLimits;
	}
	public void setMessuredValue(double messuredValue){
		this.messuredValue = messuredValue;
		if(messuredValue >= limit_min && messuredValue <= limit_max){
			valueWithinValidLimit = true;
		}else{
			valueWithinValidLimit = false;
		}

	}
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		if(alignment == GaugePanel.VERTICAL){
			// Draw axis
			g.setColor(gridColor);
			g.drawLine(leftBound,topBound,leftBound,getHeight() - bottomBound);
			// Add lines and values
			for(int i=0;i<=lineDivisorCount;i++){
				// Draw grid
				g.setColor(gridColor);
				// Ticks are evenly spaced from the top margin; e.g. height 236 with 18 px margins
				// leaves 200 px, so ticks sit at y 18, 58, ... 218, and the top one is labelled
				// range_max.
				g.drawLine(leftBound - 5,topBound + i * (getHeight() - topBound - bottomBound) / lineDivisorCount,leftBound + 5,topBound + i * (getHeight() - topBound - bottomBound) / lineDivisorCount);
				// Draw text
				g.setColor(textColor);
				// A baseline 5 px lower roughly centres the text on its tick.
				g.drawString(formater.format(range_max - i * lineDivisor),3,topBound + 5 + i * (getHeight() - topBound - bottomBound) / lineDivisorCount);
			}
			g.drawString(xaxis_label,leftBound+(getWidth() - rightBound - leftBound)/2-15 ,getHeight() - 20);
			// Out of limits the bar uses invalidColor while checking is on and fuzzyValidColor
			// when it is off. In vertical mode the value is not clamped, so the bar may run past
			// the axis.
			if(valueWithinValidLimit){
				g.setColor(validColor);
			}else if(checkValidLimits){
				g.setColor(invalidColor);
			}else{
				g.setColor(fuzzyValidColor);
			}
			// Graph value
			g.fillRect(leftBound + 15,getHeight() - scaleValue(messuredValue) - bottomBound,(getWidth() - rightBound - leftBound) - 15,scaleValue(messuredValue));
			// If there's a spread for limit, draw line
			if(limit_min!=limit_max){
				// Each limit line is drawn twice, one pixel apart, for a 2 px line; limits at
				// Double.MIN_VALUE, Double.MAX_VALUE, exactly -1 or outside the range are not
				// drawn.
				g.setColor(gridColor);
				if(limit_min!=Double.MIN_VALUE && limit_min != Double.MAX_VALUE){
					if(limit_min >= range_min && limit_min!=-1){
						// Draw lower limit line
						g.drawLine(leftBound + 13,getHeight() - bottomBound - scaleValue(limit_min),getWidth() - rightBound + 2,getHeight() - bottomBound - scaleValue(limit_min));
						g.drawLine(leftBound + 13,getHeight() - bottomBound - scaleValue(limit_min) + 1,getWidth() - rightBound + 2,getHeight() + 1 - bottomBound - scaleValue(limit_min));
					}
				}

				if(limit_max!=Double.MIN_VALUE && limit_max != Double.MAX_VALUE){
					if(limit_max <= range_max && limit_max != -1){
						// Draw upper limit line
						g.drawLine(leftBound + 13,getHeight() - bottomBound - scaleValue(limit_max),getWidth() - rightBound + 2,getHeight() - bottomBound - scaleValue(limit_max));
						g.drawLine(leftBound + 13,getHeight() - bottomBound - scaleValue(limit_max) - 1,getWidth() - rightBound + 2,getHeight() - 1 - bottomBound - scaleValue(limit_max));
					}
				}
			}
		}else if(alignment == GaugePanel.HORIZONTAL){
			g.setColor(barBackgroundColor);
			g.fillRect(leftBound, topBound, getWidth() - leftBound - rightBound, getHeight() - bottomBound);
			if(valueWithinValidLimit){
				g.setColor(validColor);
			}else if(checkValidLimits){
				g.setColor(invalidColor);
			}else{
				g.setColor(fuzzyValidColor);
			}
			// Only the drawn bar is clamped to the range; the stored value and the validity flag
			// keep the unclamped value.
			double shownValue = messuredValue;
			if(shownValue < range_min){
				shownValue = range_min;
			}
			if(shownValue > range_max){
				shownValue = range_max;
			}
			g.fillRect(leftBound, topBound, scaleValue(shownValue), getHeight() - bottomBound - topBound);
			g.setColor(gridColor);
			g.drawLine(leftBound,getHeight() - bottomBound,getWidth() - rightBound,getHeight() - bottomBound);
			g.drawLine(leftBound,topBound,getWidth() - rightBound,topBound);
			g.drawLine(leftBound,getHeight() - bottomBound,leftBound,topBound);
			g.drawLine(getWidth() - rightBound,getHeight() - bottomBound,getWidth() - rightBound,topBound);
			// Limit markers are not clamped to the range, so a limit outside it lands outside the
			// bar.
			g.drawLine(scaleValue(limit_min) + leftBound,getHeight() - bottomBound,scaleValue(limit_min) + leftBound,topBound);
			g.drawLine(scaleValue(limit_max) + leftBound,getHeight() - bottomBound,scaleValue(limit_max) + leftBound,topBound);
			g.setColor(textColor);
			g.drawString(formater.format(limit_min),scaleValue(limit_min) + leftBound - 15, topBound - 5);
			g.drawString(formater.format(limit_max),scaleValue(limit_max) + leftBound - 15, topBound - 5);
			g.drawString(formater.format(range_min),leftBound - 15, topBound - 5);
			g.drawString(formater.format(range_max),getWidth() - rightBound - 15, topBound - 5);
		}
	}
	private int scaleValue(double messuredValue){
		if(alignment == GaugePanel.VERTICAL){
			// Pixels per unit; e.g. 236 px height with 18 px margins and range 0..100 gives 2.0,
			// so 25 maps to 50 px. The int cast truncates toward zero.
			double scale = (getHeight() - topBound - bottomBound) / (range_max - range_min);
			return (int)((messuredValue - range_min) * scale);
		}else if(alignment == GaugePanel.HORIZONTAL){
			double scale = (getWidth() - leftBound - rightBound) / (range_max - range_min);
			return (int)((messuredValue - range_min) * scale);
		}
		return (int)messuredValue;
	}

	/** Cheap stand-alone (without-server/automation) test with values defined in main
	 * @param args nothing needed. values are defined in main
	 */
	public static void main(String[] args) {
		GaugePanel gp = new GaugePanel();
		gp.setAlignment(GaugePanel.HORIZONTAL);
		
		gp.setSize(400, 200);
		// With 0..0 ranges and limits, 20 is out of limits, so the bar takes invalidColor, and
		// painting clamps the value to 0.
		gp.setLimits(0, 0);
		gp.setRanges(0, 0);
		gp.setMessuredValue(20);
		// Draw GUI
		JFrame jf = new JFrame();
		jf.getContentPane().add(gp);
		jf.setSize(400, 200);
		jf.show();
	}

}
