/*
 * Provides a main entry point whose empty body returns at once.
 */
package torreza.frames;

public class RegDataGenerator
{
	public static void main(String[] args)
	{
	}
}
