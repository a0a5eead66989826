// Stand-in for the date input library's field: a text field for a date in a pattern, with a button that opens a month calendar.
package dateinput;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class DateTextField extends JPanel
{
	/** Fires property "changeDate" when the date changes. */
	public JTextField textfield = new DateField();
	private final JButton button = new JButton("...");
	private String pattern = "dd.MM.yyyy";
	private String[] dayNames = { "Mo", "Tu", "We", "Th", "Fr", "Sa", "Su" };
	private String[] monthNames;
	private String[] buttonNames = { "<", ">", "Today" };
	private Date date;

	private static class DateField extends JTextField
	{
		void changed(Date old, Date now)
		{
			firePropertyChange("changeDate", old, now);
		}
	}

	public DateTextField()
	{
		super(new BorderLayout());
		textfield.addActionListener(e -> parseText());
		textfield.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent e)
			{
				parseText();
			}
		});
		button.addActionListener(e -> showCalendar(date == null ? new Date() : date));
	}

	/** Builds the field once the settings are made. */
	public void init()
	{
		removeAll();
		add(textfield, BorderLayout.CENTER);
		add(button, BorderLayout.EAST);
		show(date);
	}

	private void parseText()
	{
		String text = textfield.getText().trim();
		try
		{
			Date parsed = text.length() == 0 ? null : new SimpleDateFormat(pattern).parse(text);
			if (parsed == null ? date != null : !parsed.equals(date))
				set(parsed);
		}
		catch (java.text.ParseException e)
		{
			show(date);
		}
	}

	private void set(Date now)
	{
		Date old = date;
		date = now;
		show(now);
		((DateField) textfield).changed(old, now);
	}

	private void show(Date d)
	{
		textfield.setText(d == null ? "" : new SimpleDateFormat(pattern).format(d));
	}

	private void showCalendar(Date month)
	{
		final JPopupMenu popup = new JPopupMenu();
		final Calendar cal = Calendar.getInstance();
		cal.setTime(month);
		JPanel head = new JPanel(new BorderLayout());
		JButton prev = new JButton(buttonNames[0]), next = new JButton(buttonNames[1]), today = new JButton(buttonNames[2]);
		String name = monthNames != null ? monthNames[cal.get(Calendar.MONTH)] : new SimpleDateFormat("MMMM").format(month);
		head.add(prev, BorderLayout.WEST);
		head.add(new JLabel(name + " " + cal.get(Calendar.YEAR), JLabel.CENTER), BorderLayout.CENTER);
		head.add(next, BorderLayout.EAST);
		JPanel days = new JPanel(new GridLayout(0, 7));
		for (String day : dayNames)
			days.add(new JLabel(day, JLabel.CENTER));
		cal.set(Calendar.DAY_OF_MONTH, 1);
		for (int i = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7; i > 0; i--)
			days.add(new JLabel());
		int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= max; d++)
		{
			cal.set(Calendar.DAY_OF_MONTH, d);
			final Date chosen = cal.getTime();
			JButton b = new JButton(String.valueOf(d));
			b.addActionListener(e -> { popup.setVisible(false); set(chosen); });
			days.add(b);
		}
		cal.set(Calendar.DAY_OF_MONTH, 1);
		prev.addActionListener(e -> { popup.setVisible(false); cal.add(Calendar.MONTH, -1); showCalendar(cal.getTime()); });
		next.addActionListener(e -> { popup.setVisible(false); cal.add(Calendar.MONTH, 1); showCalendar(cal.getTime()); });
		today.addActionListener(e -> { popup.setVisible(false); set(new Date()); });
		popup.setLayout(new BorderLayout());
		popup.add(head, BorderLayout.NORTH);
		popup.add(days, BorderLayout.CENTER);
		popup.add(today, BorderLayout.SOUTH);
		if (isShowing())
			popup.show(this, 0, getHeight());
	}

	public void __setBackground(Color color)
	{
		setBackground(color);
	}

	public void clearValue()
	{
		date = null;
		show(null);
	}

	public Date getDate()
	{
		return date;
	}

	public void setDate(Date date)
	{
		this.date = date;
		show(date);
	}

	/** Texts of the calendar's previous-month, next-month and today buttons. */
	public void setButtonNames(String[] names)
	{
		if (names != null && names.length >= 3)
			buttonNames = names;
	}

	public void setButtonVisible(boolean visible)
	{
		button.setVisible(visible);
	}

	public void setDayNames(String[] names)
	{
		if (names != null && names.length >= 7)
			dayNames = names;
	}

	public void setMonthNames(String[] names)
	{
		if (names != null && names.length >= 12)
			monthNames = names;
	}

	public void setEditable(boolean editable)
	{
		textfield.setEditable(editable);
		button.setEnabled(editable);
	}

	/** The text an empty date shows as. */
	public void setNullString(String text)
	{
	}

	public void setPattern(String pattern)
	{
		if (pattern != null && pattern.length() > 0)
			this.pattern = pattern;
	}
}
