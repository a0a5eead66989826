// Stand-in for the slider library's panel: an integer in a text field, coupled to a slider with min, max and step.
package textfieldSlider;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

public class TextfieldSliderPanel extends JPanel
{
	private final JSlider slider = new JSlider(0, 100, 0);
	private final JTextField field = new JTextField("0", 5);

	public TextfieldSliderPanel()
	{
		super(new BorderLayout());
		add(field, BorderLayout.WEST);
		add(slider, BorderLayout.CENTER);
		slider.addChangeListener(e -> field.setText(String.valueOf(slider.getValue())));
		field.addActionListener(e -> {
			try
			{
				setValue(Integer.parseInt(field.getText().trim()));
			}
			catch (NumberFormatException ex)
			{
				field.setText(String.valueOf(slider.getValue()));
			}
		});
	}

	public int getValue()
	{
		return slider.getValue();
	}

	public void setValue(int value)
	{
		slider.setValue(value);
		field.setText(String.valueOf(slider.getValue()));
	}

	public void setMax(int max)
	{
		slider.setMaximum(max);
	}

	public void setMin(int min)
	{
		slider.setMinimum(min);
	}

	/** The slider snaps to multiples of step. */
	public void setStep(int step)
	{
		slider.setMajorTickSpacing(Math.max(step, 0));
		slider.setSnapToTicks(step > 0);
	}

	public void showLabels(boolean show)
	{
		slider.setPaintLabels(show);
		slider.setPaintTicks(show);
	}
}
