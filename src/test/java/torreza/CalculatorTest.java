/*
 * Each test opens the calculator selection with showCalculator, presses one calculator's button,
 * then sends onCalculate requests with field values as params and looks for the results in the
 * answer. Answer texts are URL-encoded: a dot is %2e and a space is %20. The class switches the
 * default locale to US for all its tests.
 */
package torreza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The three calculators of showCalculator's selection, computing from what the user enters. */
public class CalculatorTest
{
	/**
	 * The default locale found before the class runs, put back by restore.
	 */
	private static Locale locale;

	/**
	 * Number texts such as 7.5 and 2,000 follow the default locale, so US gives the dot and the
	 * comma grouping the assertions expect.
	 */
	@BeforeClass
	public static void englishNumbers() { locale = Locale.getDefault(); Locale.setDefault(Locale.US); }

	@AfterClass
	public static void restore() { Locale.setDefault(locale); }

	/**
	 * DispatchTest.Client numbers each request after the answer count: startApplication is 1,
	 * showCalculator 2 and the button 3, hence requestnr 3 below.
	 */
	private static DispatchTest.Client open(String button) throws Exception
	{
		DispatchTest.Client c = new DispatchTest.Client();
		String selection = c.send("showCalculator");
		assertTrue(selection, selection.contains("<MASK instance=\"calculator\" name=\"calculator_selection\">"));
		String calculator = c.send("calculator." + button);
		assertTrue(calculator, calculator.startsWith("<DISPLAY requestnr=\"3\" drawmode=\"valueupdate\"><MASKWINDOW instance=\"calculator\" action=\"dispose\"/><MASKWINDOW instance=\""));
		return c;
	}

	@Test
	public void gasolineConsumptionAndCost() throws Exception
	{
		DispatchTest.Client c = open("onGasoline");
		// 45 l over 600 km at 1.5: 45 / 600 × 100 = 7.5 per 100 km, 45 × 1.5 = 67.5 in total, 67.5
		// / 600 × 100 = 11.25 per 100 km.
		String a = c.send("gasoline_calculator.onCalculate", "mileage", "600", "liter", "45", "price", "1.5");
		assertTrue(a, a.contains("<TEXT>7%2e5</TEXT>") && a.contains("<TEXT>11%2e25</TEXT>") && a.contains("<TEXT>67%2e5</TEXT>"));
		// 56 / 800 × 100 = 7, 56 × 2 = 112 and 112 / 8 = 14; whole results show without a decimal
		// part.
		String b = c.send("gasoline_calculator.onCalculate", "mileage", "800", "liter", "56", "price", "2");
		assertTrue(b, b.contains("control=\"average_use\"><VISIBLE_STATE status=\"enabled\"/><TEXT>7</TEXT>") && b.contains("<TEXT>14</TEXT>") && b.contains("<TEXT>112</TEXT>"));
		// Only mileage is sent, so the other fields keep their last values; an empty or
		// non-numeric mileage shows %2d%2d%2d as the total cost.
		for (String bad : new String[]{"", "abc"})
			assertTrue(c.send("gasoline_calculator.onCalculate", "mileage", bad).contains("control=\"total_cost\"><VISIBLE_STATE status=\"enabled\"/><TEXT>%2d%2d%2d</TEXT>"));
	}

	@Test
	public void cableCrossSection() throws Exception
	{
		// The shown size is the smallest offered one not below the need: 1.78 gives 2.5, 3.475
		// gives 4, exactly 1.5 stays 1.5.
		DispatchTest.Client c = open("onCable");
		// 10 A over 5 m of copper at 12 V, lamps over 15 W: 1.78 mm^2 needed.
		assertTrue(c.send("cable_calculator.onCalculate", "cable_length", "5", "power_usage", "10", "cable_usage", "3", "system_voltage", "1", "cable_material", "2", "power_type", "1").contains("<TEXT>2%2e5%20mm%5e2</TEXT>"));
		// 240 W at 24 V over 10 m of aluminium, generator: 3.475 mm^2 needed.
		assertTrue(c.send("cable_calculator.onCalculate", "cable_length", "10", "power_usage", "240", "cable_usage", "6", "system_voltage", "2", "cable_material", "3", "power_type", "2").contains("<TEXT>4%20mm%5e2</TEXT>"));
		// 10 A over 5 m of silver at 12 V, lamps over 15 W: exactly 1.5 mm^2 needed.
		assertTrue(c.send("cable_calculator.onCalculate", "cable_length", "5", "power_usage", "10", "cable_usage", "3", "system_voltage", "1", "cable_material", "1", "power_type", "1").contains("<TEXT>1%2e5%20mm%5e2</TEXT>"));
		// An empty length or a non-numeric power leaves the result text empty.
		for (String[] bad : new String[][]{{"cable_length", ""}, {"power_usage", "abc"}})
			assertTrue(c.send("cable_calculator.onCalculate", bad).contains("control=\"result\"><VISIBLE_STATE status=\"enabled\"/><TEXT></TEXT>"));
	}

	@Test
	public void unitConversion() throws Exception
	{
		DispatchTest.Client c = open("onUnit");
		// onButton2 switches the unit list; its row 2 is the unit picked by units 2 in the next
		// request.
		assertTrue(c.send("unit_calculator.onButton2").contains("<ROW id=\"2\"><FIELD name=\"UNIT\">%b0C</FIELD></ROW>"));
		String celsius = c.send("unit_calculator.onCalculate", "units", "2", "value", "100");
		assertTrue(celsius, celsius.contains("<FIELD name=\"VALUE\">212%20%20</FIELD><FIELD name=\"UNIT\">%b0F</FIELD>") && celsius.contains("<FIELD name=\"VALUE\">373%2e15%20%20</FIELD><FIELD name=\"UNIT\">K</FIELD>"));
		// Back on the first list, units 3 turns 2 into 2,000 m and 2 × 0.6214 ≈ 1.243 mi.
		c.send("unit_calculator.onButton1");
		String km = c.send("unit_calculator.onCalculate", "units", "3", "value", "2");
		assertTrue(km, km.contains("<FIELD name=\"VALUE\">2%2c000%20%20</FIELD><FIELD name=\"UNIT\">m</FIELD>") && km.contains("<FIELD name=\"VALUE\">1%2e243%20%20</FIELD><FIELD name=\"UNIT\">mi</FIELD>"));
		for (String bad : new String[]{"", "abc"})
			assertFalse(c.send("unit_calculator.onCalculate", "value", bad).contains("<ROW"));
	}
}
