// Stand-in for the report engine's report fonts.
package wow.report_engine.raw_enums;

public enum ReportFont
{
	Arial, ArialBold
}
