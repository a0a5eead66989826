// Stand-in for the report engine's line ends.
package wow.report_engine.raw_enums;

public enum LineCap
{
	RoundCap
}
