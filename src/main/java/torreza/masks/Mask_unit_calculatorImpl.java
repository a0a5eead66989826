/*
 * Runs a unit-conversion screen. It reads a data file of blank-line-separated blocks into two
 * shared arrays: block header rows go into data, and the lines that follow go into calculations.
 * show turns each header row into one of seven buttons. A button press fills the unit list from
 * that row, then reruns the calculation. onCalculate finds the selected unit, evaluates every
 * matching conversion formula with x set to the entered value, and lists the results.
 * FormulaEvaluator does the arithmetic by recursively splitting each formula at its
 * lowest-precedence operator.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class Mask_unit_calculatorImpl extends Mask_unit_calculatorStub
{
	private PDAppServerRAMList unit_list;
	private PDAppServerRAMList result_list;
	/**
	 * One row per block header: field 0 is the tooltip text, field 1 the button image file name,
	 * and fields from 2 on are the units offered in the unit list. The array stays empty until
	 * show has parsed the file.
	 */
	private String data[][] = new String[0][];
	/**
	 * Each row starts with a source unit, followed by entries of the form target:formula, where
	 * the formula is written in x.
	 */
	private String calculations[][] = new String[0][];

	public Mask_unit_calculatorImpl(AppServer.basic.Session session, String access) throws PDAppServerException
	{
		super(session, access);
		// The stub's list fields must really be RAM lists, or this cast throws ClassCastException
		// and construction fails.
		unit_list = (PDAppServerRAMList)UnitCalculator_UnitsRAM;
		result_list = (PDAppServerRAMList)UnitCalculator_ResultsRAM;
	}

	@Override
	public void show(AppServer.basic.Session session, Hashtable params, AppServer.display_logic.XMLDisplayPluginContainer xmlContainer) throws AppServer.basic.PDAppServerException
	{
		// The file is read again on every display, so the arrays follow its current contents; if
		// reading fails, the previous arrays stay in place.
		parseCalculatorData(session,params,xmlContainer);
		// All seven buttons are hidden first, and only as many as there are header rows are
		// enabled again; header rows past the seventh get no button.
		button_button1.setVisibleState("hidden");
		button_button2.setVisibleState("hidden");
		button_button3.setVisibleState("hidden");
		button_button4.setVisibleState("hidden");
		button_button5.setVisibleState("hidden");
		button_button6.setVisibleState("hidden");
		button_button7.setVisibleState("hidden");
		if(data.length >= 1)
		{
			// Every header row used here needs at least two fields, because index 1 is read
			// without a length check.
			button_button1.setVisibleState("enabled");
			button_button1.setToolTipText(data[0][0]);
			button_button1.setButtonImageLocation("uri");
			button_button1.setButtonImageURL("%valsaza.image_base%/buttons/"+data[0][1]);
		}
		if(data.length >= 2)
		{
			button_button2.setVisibleState("enabled");
			button_button2.setToolTipText(data[1][0]);
			button_button2.setButtonImageLocation("uri");
			button_button2.setButtonImageURL("%valsaza.image_base%/buttons/"+data[1][1]);
		}
		if(data.length >= 3)
		{
			button_button3.setVisibleState("enabled");
			button_button3.setToolTipText(data[2][0]);
			button_button3.setButtonImageLocation("uri");
			button_button3.setButtonImageURL("%valsaza.image_base%/buttons/"+data[2][1]);
		}
		if(data.length >= 4)
		{
			button_button4.setVisibleState("enabled");
			button_button4.setToolTipText(data[3][0]);
			button_button4.setButtonImageLocation("uri");
			button_button4.setButtonImageURL("%valsaza.image_base%/buttons/"+data[3][1]);
		}
		if(data.length >= 5)
		{
			button_button5.setVisibleState("enabled");
			button_button5.setToolTipText(data[4][0]);
			button_button5.setButtonImageLocation("uri");
			button_button5.setButtonImageURL("%valsaza.image_base%/buttons/"+data[4][1]);
		}
		if(data.length >= 6)
		{
			button_button6.setVisibleState("enabled");
			button_button6.setToolTipText(data[5][0]);
			button_button6.setButtonImageLocation("uri");
			button_button6.setButtonImageURL("%valsaza.image_base%/buttons/"+data[5][1]);
		}
		if(data.length >= 7)
		{
			button_button7.setVisibleState("enabled");
			button_button7.setToolTipText(data[6][0]);
			button_button7.setButtonImageLocation("uri");
			button_button7.setButtonImageURL("%valsaza.image_base%/buttons/"+data[6][1]);
		}
		xmlContainer.insertValue(button_button1.show(params));
		xmlContainer.insertValue(button_button2.show(params));
		xmlContainer.insertValue(button_button3.show(params));
		xmlContainer.insertValue(button_button4.show(params));
		xmlContainer.insertValue(button_button5.show(params));
		xmlContainer.insertValue(button_button6.show(params));
		xmlContainer.insertValue(button_button7.show(params));
		xmlContainer.insertMask(getMaskLayout());
	}

	@Override
	public void onButton1(AppServer.basic.Session session, Hashtable params, AppServer.display_logic.XMLDisplayPluginContainer xmlContainer) throws AppServer.basic.PDAppServerException
	{
		// Button numbers start at 1, while onButton takes a 0-based index into data.
		onButton(0, session, params, xmlContainer);
	}

	@Override
	public void onButton2(AppServer.basic.Session session, Hashtable params, AppServer.display_logic.XMLDisplayPluginContainer xmlContainer) throws AppServer.basic.PDAppServerException
	{
		onButton(1, session, params, xmlContainer);
	}

	@Override
	public void onButton3(AppServer.basic.Session session, Hashtable params, AppServer.display_logic.XMLDisplayPluginContainer xmlContainer) throws AppServer.basic.PDAppServerException
	{
		onButton(2, session, params, xmlContainer);
	}

	@Override
	public void onButton4(AppServer.basic.Session session, Hashtable params, AppServer.display_logic.XMLDisplayPluginContainer xmlContainer) throws AppServer.basic.PDAppServerException
	{
		onButton(3, session, params, xmlContainer);
	}

	@Override
	public void onButton5(AppServer.basic.Session session, Hashtable params, AppServer.display_logic.XMLDisplayPluginContainer xmlContainer) throws AppServer.basic.PDAppServerException
	{
		onButton(4, session, params, xmlContainer);
	}

	@Override
	public void onButton6(AppServer.basic.Session session, Hashtable params, AppServer.display_logic.XMLDisplayPluginContainer xmlContainer) throws AppServer.basic.PDAppServerException
	{
		onButton(5, session, params, xmlContainer);
	}

	@Override
	public void onButton7(AppServer.basic.Session session, Hashtable params, AppServer.display_logic.XMLDisplayPluginContainer xmlContainer) throws AppServer.basic.PDAppServerException
	{
		onButton(6, session, params, xmlContainer);
	}

	@Override
	public void onCalculate(AppServer.basic.Session session, Hashtable params, AppServer.display_logic.XMLDisplayPluginContainer xmlContainer) throws AppServer.basic.PDAppServerException
	{
		// The list is cleared first, so an unmatched selection or a failed calculation sends an
		// empty list rather than the old rows.
		result_list.clearListRows();
		PDAppServerListRow unit_row = unit_list.getSavedRow(getInt(combobox_units.getValue()));
		if(unit_row != null)
		{
			String unit = unit_row.getData("UNIT");
			// Commas become dots so Double.parseDouble accepts the input, e.g. "2,5" becomes
			// "2.5"; grouped input such as "1.000,5" becomes "1.000.5" and is rejected.
			String value = edit_value.getValue().replace(',','.');
			calculate(value, unit, session, params, xmlContainer);
		}
		xmlContainer.insertValue(result_list.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}

	private void calculate(String value, String unit, AppServer.basic.Session session, Hashtable params, AppServer.display_logic.XMLDisplayPluginContainer xmlContainer) throws AppServer.basic.PDAppServerException
	{
		// Any exception, such as a non-numeric value or an entry without a colon, silently ends
		// the loop and keeps only the rows inserted so far.
		try
		{
			// Every calculations row whose first field equals unit contributes, so repeated source
			// units add up their results.
			for(int i = 0; i < calculations.length; i++)
			{
				if(calculations[i][0].equals(unit))
				{
					for(int j = 1; j < calculations[i].length; j++)
					{
						String entry = calculations[i][j];
						// The entry is split at its first colon: "cm:x*100" gives unit "cm" and
						// formula "x*100", and for value "2.5" that yields 250.
						String transfer_unit = entry.substring(0,entry.indexOf(':'));
						String transfer_formula = entry.substring(entry.indexOf(':')+1);
						String transfer_result = "";
						FormulaEvaluator e = new FormulaEvaluator(transfer_formula, new String[][] { { "x", value } });
						double result = e.solve();
						// This uses the default-locale number format, which groups digits and
						// keeps at most three fraction digits, e.g. 1234.5678 becomes "1,234.568"
						// in an English locale.
						transfer_result = DecimalFormat.getNumberInstance().format(result);
						// The first argument is the calculations row index i, so all results from
						// one row share it; the two trailing spaces separate the value from the
						// unit column.
						result_list.insertListRow(new PDAppServerListRow(i, new String[] { transfer_result+"  ", transfer_unit }, new String[] { "VALUE", "UNIT" }));
					}
				}
			}
		}
		catch(Exception ex)
		{}
	}

	private void onButton(int pos, AppServer.basic.Session session, Hashtable params, AppServer.display_logic.XMLDisplayPluginContainer xmlContainer) throws AppServer.basic.PDAppServerException
	{
		unit_list.clearListRows();
		if(data.length > pos)
		{
			// The loop starts at 2 because fields 0 and 1 are the tooltip and the image; each
			// row's first argument is the field index it came from.
			for(int i = 2; i < data[pos].length; i++)
			{
				unit_list.insertListRow(new PDAppServerListRow(i, new String[] { data[pos][i] }, new String[] { "UNIT" }));
			}
		}
		// Results are recomputed straight away, so the new unit list and the result list go out in
		// the same update.
		onCalculate(session, params, xmlContainer);
		xmlContainer.insertValue(unit_list.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}

	private void parseCalculatorData(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		BufferedReader reader = null;
		try
		{
			Vector data = new Vector();
			Vector calculations = new Vector();
			// If the root_dir property is unset, string concatenation makes the path start with
			// "null".
			reader = new BufferedReader(new FileReader(System.getProperty("root_dir")+"/data/unit_calculator.data"));
			// Starting as true makes the first non-blank line of the file a header row.
			boolean new_block = true;
			while(true)
			{
				String line = reader.readLine();
				if(line != null)
				{
					// Labels are replaced before the blank check, so a line that becomes empty
					// after replacement also separates blocks.
					line = replaceLabels(line);
					if("".equals(line.trim()))
					{
						new_block = true;
					}
					else
					{
						if(new_block)
						{
							data.add(splitString(line));
							new_block = false;
						}
						else
						{
							String driver[] = splitString(line);
							if(driver[0].startsWith("#") && driver[0].endsWith("#"))
							{
								driver[0] = application.getLabel(driver[0]);
							}
							calculations.add(driver);
						}
					}
				}
				else
				{
					// The fields are only assigned at end of file, so a failure midway leaves the
					// earlier arrays intact; the local vectors shadow the fields.
					this.data = (String[][])data.toArray(new String[0][]);
					this.calculations = (String[][])calculations.toArray(new String[0][]);
					break;
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(reader != null)
			{
				try
				{
					reader.close();
				}
				catch(Exception ex)
				{}
			}
		}
	}

	/**
	 * Expects a line of double-quoted fields joined by "," and drops the first and last characters
	 * as quotes: "\"m\",\"km:x/1000\"" gives [m, km:x/1000].
	 */
	private String[] splitString(String str)
	{
		String splitter = "\",\"";
		int lastIndex = 1;
		int index = 0;
		Vector v = new Vector();
		while(true)
		{
			index = str.indexOf(splitter, lastIndex);
			if(index == -1)
				break;
			v.addElement(str.substring(lastIndex, index));
			lastIndex = index + splitter.length();
		}
		// The last field runs from after the final separator up to, but not including, the last
		// character; a one-character string makes substring(1, 0) throw.
		v.addElement(str.substring(lastIndex, str.length() - 1));
		String array[] = new String[v.size()];
		v.copyInto(array);
		return array;
	}

	private String replaceLabels(String inString)
	{
		// Delimiters are returned as tokens so that each '#' can be told apart from the text
		// around it.
		StringTokenizer tok = new StringTokenizer(inString, "#", true);
		String lastToken = "";
		boolean label = false;
		StringBuffer outString = new StringBuffer();
		while(tok.hasMoreTokens())
		{
			String token = tok.nextToken();
			if("#".equals(token))
			{
				// A '#' after these endings is copied through as literal text, such as a color
				// value, a link target, or the '#' of an &# entity in "&#948;".
				if(lastToken.endsWith("&") || lastToken.endsWith("color=") || lastToken.endsWith("color='") || lastToken.endsWith("color=\"") || lastToken.endsWith("link=") || lastToken.endsWith("link='") || lastToken.endsWith("link=\"") || lastToken.endsWith("ref=") || lastToken.endsWith("ref='") || lastToken.endsWith("ref=\""))
				{
					outString.append(token);
					continue;
				}
				// Otherwise each '#' opens or closes a label, so "#length#" becomes the result of
				// getLabel("#LENGTH#").
				label = !label;
				continue;
			}
			if(label)
			{
				// Upper-casing with a fixed German locale keeps the lookup key independent of the
				// server's default locale.
				token = application.getLabel("#" + token.toUpperCase(Locale.GERMAN) + "#");
			}
			outString.append(token);
			// lastToken changes only on text tokens, so the literal-'#' check always sees the text
			// in front of the '#'.
			lastToken = token;
		}
		return parseSpecialCharacter(outString.toString());
	}

	/**
	 * Converts decimal references &#n; into single characters, one per recursive call, from left
	 * to right.
	 */
	private String parseSpecialCharacter(String str)
	{
		char c;
		int index = str.indexOf("&#");
		if(index == -1)
		{
			return str;
		}
		int index_2 = str.indexOf(";", index);
		if(index_2 == -1)
		{
			return str;
		}
		String t = str.substring(index + 2, index_2);
		try
		{
			// Code 948 is mapped to 916 instead of to the character with its own code.
			if("948".equals(t))
			{
				c = (char)916;
			}
			else
			{
				c = (char)Integer.parseInt(t);
			}
		}
		catch(Exception _ex)
		{
			// A code Integer.parseInt rejects, such as "&#x41;", returns the string as it is, so
			// later references stay unconverted too.
			return str;
		}
		// index + (index_2 - index) + 1 equals index_2 + 1, the first character after the ';'.
		return parseSpecialCharacter(str.substring(0, index) + c + str.substring(index + (index_2 - index) + 1));
	}

	/**
	 * Evaluates + - * / % ^, parentheses, PI, single-letter variables and six three-letter
	 * functions; the fields pos, ebene, zc and klammer serve as scratch space shared across the
	 * recursive calls.
	 */
	static class FormulaEvaluator
	{
		private int pos = 0;
		private int ebene = 0;
		private boolean fehler = false;
		private String zc = "";
		private String formula;
		private Hashtable<String,Double> vars = new Hashtable<String,Double>();

		public FormulaEvaluator(String formula, String[][] variables) throws Exception
		{
			this.formula = formula;
			for(String[] v:variables)
			{
				// Values are parsed here, so a non-numeric value makes the constructor throw.
				vars.put(v[0], Double.parseDouble(v[1]));
			}
		}
		
		public double solve()
		{
			return Zuteilung(formula);
		}
		
		/**
		 * Any failure inside a sub-expression is caught below and makes that sub-expression count
		 * as 0 instead of propagating.
		 */
		private double Zuteilung(String Op)
		{
			try
			{
				if(Op.length() == 0)
				{
					throw new Exception();
				}
				// One enclosing pair is removed only when the '(' at 0 closes at the last
				// character; in "(a)+(b)" it closes at index 2, so nothing is stripped.
				if(Op.startsWith("(") && GetKlammer(Op, 0) == Op.length()-1)
				{
					Op = Op.substring(1, Op.length() -1);
				}
				try
				{
					// Negative literals such as "-5" parse here, but "-x" reaches the operator
					// scan with the '-' at position 0 and yields 0.
					return Double.parseDouble(Op);
				}
				catch(Exception ex){} // no number, try some other stuff
				if((Op.length() == 2) && "PI".equals(Op))
				{
					return Math.PI;
				}
				// A single character is tried as a variable; an unknown letter falls through and
				// ends as 0.
				if(Op.length() == 1)
				{
					try
					{
						return TryVariable(Op);
					}
					catch(Exception ex){}
				}
				// Handles a three-letter name followed by a parenthesised argument that runs to
				// the end of the string.
				if(Op.length()>4 && "(".equals(Op.substring(3,4)))
				{
					pos = GetKlammer(Op, 3);
					if(pos == Op.length() - 1)
					{
						zc = Op.substring(4,pos);
						if("sqr".equals(Op.substring(0, 3)))
						{
							return Math.sqrt(Zuteilung(zc));
						}
						if("sin".equals(Op.substring(0, 3)))
						{
							// Trigonometric arguments are in degrees: sin(90) computes
							// sin(PI*90/180) = 1.
							return Math.sin(Math.PI * Zuteilung(zc) / 180);
						}
						if("cos".equals(Op.substring(0, 3)))
						{
							return Math.cos(Math.PI * Zuteilung(zc) / 180);
						}
						if("tan".equals(Op.substring(0, 3)))
						{
							return Math.tan(Math.PI * Zuteilung(zc) / 180);
						}
						if("log".equals(Op.substring(0, 3)))
						{
							return Math.log10(Zuteilung(zc));
						}
						if("abs".equals(Op.substring(0, 3)))
						{
							return Math.abs(Zuteilung(zc));
						}
					}
				}
				// Scans right to left for the split operator outside parentheses, where a lower
				// ebene level replaces a higher one: + 0, - 1, * 2, % 3, / 4, ^ 5. Within a level
				// the rightmost wins, so "8-3-2" splits into "8-3" and "2", giving 3.
				pos = 0;
				ebene = 6;
				klammer = 0;
				for(int i=Op.length()-1;i>-1;i--)
				{
					// Counting is mirrored because the scan runs from the right: a ')' drives
					// klammer below zero, so operators inside parentheses are skipped.
					if("(".equals(Op.substring(i,i+1)))
					{
						klammer++;
					}
					else
					if(")".equals(Op.substring(i,i+1)))
					{
						klammer--;
					}
					else
					if("+".equals(Op.substring(i,i+1)))
					{
						if(klammer == 0 && ebene > 0)
						{
							pos = i;
							ebene = 0;
						}
					}
					else
					if("-".equals(Op.substring(i,i+1)))
					{
						if(klammer == 0 && ebene > 1)
						{
							pos = i;
							ebene = 1;
						}
					}
					else
					if("*".equals(Op.substring(i,i+1)))
					{
						if(klammer == 0 && ebene > 2)
						{
							pos = i;
							ebene = 2;
						}
					}
					else
					if("%".equals(Op.substring(i,i+1)))
					{
						if(klammer == 0 && ebene > 3)
						{
							pos = i;
							ebene = 3;
						}
					}
					else
					if("/".equals(Op.substring(i,i+1)))
					{
						if(klammer == 0 && ebene > 4)
						{
							pos = i;
							ebene = 4;
						}
					}
					else
					if("^".equals(Op.substring(i,i+1)))
					{
						if(klammer == 0 && ebene > 5)
						{
							pos = i;
							ebene = 5;
						}
					}
				}
				// Position 0 means no operator was found or one stands first, and the last
				// position means a missing right operand; both throw and yield 0.
				if((pos == 0) || (pos == Op.length()-1))
				{
					throw new Exception();
				}
				// The operator and both operands are taken before recursing, because the recursive
				// calls overwrite the shared pos, zc and klammer.
				zc = Op.substring(pos,pos+1);
				String t1 = Op.substring(0,pos);
				String t2 = Op.substring(pos+1,Op.length());
				if("+".equals(zc))
				{
					return Zuteilung(t1)+Zuteilung(t2);
				}
				if("-".equals(zc))
				{
					return Zuteilung(t1)-Zuteilung(t2);
				}
				if("*".equals(zc))
				{
					return Zuteilung(t1)*Zuteilung(t2);
				}
				if("/".equals(zc))
				{
					return Zuteilung(t1)/Zuteilung(t2);
				}
				if("^".equals(zc))
				{
					return Math.pow(Zuteilung(t1),Zuteilung(t2));
				}
				if("%".equals(zc))
				{
					return Zuteilung(t1)%Zuteilung(t2);
				}
				return 0;
			}
			catch(Exception e)
			{
				fehler = true;
				return 0;
			}
		}
		
		private int klammer = 0;
		
		/**
		 * Returns the index where the shared parenthesis count, which is not reset here, first
		 * returns to zero; if the character at start is not a parenthesis, or no match is found,
		 * it returns start.
		 */
		private int GetKlammer(String Op, int start)
		{
			int res = start;
			for(int i=start;i<Op.length();i++)
			{
				if("(".equals(Op.substring(i,i+1)))
				{
					klammer++;
				}
				else
				if(")".equals(Op.substring(i,i+1)))
				{
					klammer--;
				}
				if(klammer == 0)
				{
					res = i;
					break;
				}
			}
			return res;
		}
		
		/**
		 * Throws for an unknown name so that Zuteilung can move on to its other cases.
		 */
		private double TryVariable(String Op) throws Exception
		{
			if(vars.containsKey(Op))
			{
				return vars.get(Op);
			}
			throw new Exception();
		}
	}
}
