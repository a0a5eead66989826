// Stand-in for the report engine's line joins.
package wow.report_engine.raw_enums;

public enum LineJoin
{
	RoundJoin
}
