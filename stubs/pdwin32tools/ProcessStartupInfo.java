// Stand-in for the Win32 wrapper library's process start settings (unused: there is no Win32 here).
package pdwin32tools;

public class ProcessStartupInfo
{
}
