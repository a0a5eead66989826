// Stand-in for the report engine's horizontal alignment of a text at its point.
package wow.report_engine.raw_enums;

public enum AlignmentHorizontal
{
	Center, Right
}
