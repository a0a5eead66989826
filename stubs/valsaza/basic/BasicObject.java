// Stand-in for the thin client's base object: its development-mode switch.
package valsaza.basic;

public class BasicObject
{
	public static boolean DEVELOPMENT_MODE;
}
