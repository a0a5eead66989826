/*
 * Looks up a vehicle registration in a web service as a Runnable. It reads a call sign and job
 * number from the Windows registry, filling in defaults, and builds three query URLs from fixed
 * account values and the URL-encoded registration. It tries the URLs in order until one answers
 * and passes the response text, or null, to runnable_vrm_done on the screen. The screen's
 * connectToVRMWebServiceRunning flag marks the run, and connectToVRMWebServiceInterrupted stops
 * further attempts between URLs.
 */
package torreza.masks;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import wow.win32tools.Win32;

import wow_group.logging.LogLevel;

class VrmLookupTask implements Runnable {
	private final String vehicleRegistration;

	VrmLookupTask(Mask_main_screen_racImpl impl, String vrm) {
		this.screen = impl;
		this.vehicleRegistration = vrm;
	}

	final Mask_main_screen_racImpl screen;
	@Override
	public void run() {
		this.screen.LOG.debug(LogLevel.Trace, "connectToVRMWebService", "thread starting");
		// The flag is set before any work begins. It is cleared only after runnable_vrm_done has
		// returned.
		this.screen.connectToVRMWebServiceRunning = true;
		String callSign = "";
		String jobNumber = "";

		try {
			// -2147483643 is HKEY_CURRENT_CONFIG
			callSign = Win32.readRegistryValueString(-2147483643, "RAC\\MDTMESSAGE", "Callsign");
			jobNumber = Win32.readRegistryValueString(-2147483643, "RAC\\MDTMESSAGE",
					"CurrentJobNumber");
			// In development mode the call sign is replaced even when the registry read succeeded.
			if (Mask_main_screen_racImpl.DEVELOPMENT_MODE) {
				callSign = "RAC_DEV";
			}
			// Empty registry values get defaults: call sign "RAC" and job number "0". If a
			// registry read throws, the error is logged and the same defaults apply.
			if ("".equals(callSign))
				callSign = "RAC";
			if ("".equals(jobNumber))
				jobNumber = "0";
		} catch (Exception e) {
			this.screen.LOG.error("connectToVRMWebService", "error reading registry", e, true);
			// This catch can run after one value has already been read, so only a value that is
			// still empty gets its default.
			if ("".equals(callSign))
				callSign = "RAC";
			if ("".equals(jobNumber))
				jobNumber = "0";
		}

		String strUserName = "YOUR_USERNAME";
		String strPassword = "YOUR_PASSWORD";
		String strKey1 = "YOUR_KEY";
		// The call sign and job number are sent as the client reference and client description
		// parameters.
		String strClientRef = callSign;
		String strClientDescription = jobNumber;
		String strVersion = "0.31.1";

		URL[] url_list;

		// The previous error report is reset, and the registration is recorded as log metadata,
		// before any request is made.
		this.screen.onReportError_reset();
		this.screen.LOG.meta(LogLevel.User, "rac.vehreg",
				this.vehicleRegistration);

		try {
			// Only the registration is URL-encoded; the other parameters are inserted as they are.
			String encodedVrm = URLEncoder.encode(this.vehicleRegistration, "UTF-8"); //$NON-NLS-1$
			// Each entry takes its host from the rac.vrm.url property and falls back to its own
			// default only when the property is unset. Setting the property therefore gives all
			// three entries the same host.
			url_list = new URL[] {
					new URL(
							(System.getProperty("rac.vrm.url", "https://www1.carwebuk.com") + "/CarweBVrrB2Bproxy/carwebVrrWebService.asmx/strB2BGetVehicleByVRM" //$NON-NLS-1$
									+ "?strUserName=" + strUserName) //$NON-NLS-1$
									+ ((("&strPassword=" + strPassword) //$NON-NLS-1$
											+ "&strClientRef=" + strClientRef) //$NON-NLS-1$
											+ "&strClientDescription=" + strClientDescription) //$NON-NLS-1$
											+ "&strKey1=" + strKey1 //$NON-NLS-1$
											+ "&strVRM=" + encodedVrm + "&strVersion=" + strVersion), //$NON-NLS-1$
					new URL(
							(System.getProperty("rac.vrm.url", "https://www2.carwebuk.com") + "/CarweBVrrB2Bproxy/carwebVrrWebService.asmx/strB2BGetVehicleByVRM" //$NON-NLS-1$
									+ "?strUserName=" + strUserName) //$NON-NLS-1$
									+ ((("&strPassword=" + strPassword) //$NON-NLS-1$
											+ "&strClientRef=" + strClientRef) //$NON-NLS-1$
											+ "&strClientDescription=" + strClientDescription) //$NON-NLS-1$
											+ "&strKey1=" + strKey1 //$NON-NLS-1$
											+ "&strVRM=" + encodedVrm + "&strVersion=" + strVersion), //$NON-NLS-1$
					new URL(
							(System.getProperty("rac.vrm.url", "https://www3.carwebuk.com") + "/CarweBVrrB2Bproxy/carwebVrrWebService.asmx/strB2BGetVehicleByVRM" //$NON-NLS-1$
									+ "?strUserName=" + strUserName) //$NON-NLS-1$
									+ ((("&strPassword=" + strPassword) //$NON-NLS-1$
											+ "&strClientRef=" + strClientRef) //$NON-NLS-1$
											+ "&strClientDescription=" + strClientDescription) //$NON-NLS-1$
											+ "&strKey1=" + strKey1 //$NON-NLS-1$
											+ "&strVRM=" + encodedVrm + "&strVersion=" + strVersion) //$NON-NLS-1$
			};
			String xml = null;
			String html = null;
			for (URL url : url_list) {
				// The interrupt flag is checked only before each attempt, so a request already
				// under way runs until it finishes or times out.
				if (this.screen.connectToVRMWebServiceInterrupted)
					break;
				try {
					this.screen.LOG.info(LogLevel.User, "connectToVRMWebService", "connecting to webservice");

					this.screen.LOG.debug(LogLevel.Trace, "connectToVRMWebService", "url="+url.getHost()+url.getPath());
					
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					// Each attempt waits at most 5000 ms to connect and 5000 ms for each read
					// before it fails and the next URL is tried.
					con.setConnectTimeout(5000);
					con.setReadTimeout(5000);
					InputStream is = con.getInputStream();
					try {
						StringBuffer strBuf = new StringBuffer();
						byte[] bytes = new byte[1024];
						int cnt;
						// The body is read in chunks of up to 1024 bytes until the end of the
						// stream and joined into one string.
						while ((cnt = is.read(bytes)) != -1) {
							strBuf.append(new String(bytes, 0, cnt));
						}
						xml = strBuf.toString();
					} finally {
						is.close();
					}
					// The first successful response ends the loop. A failed attempt is logged, and
					// the next URL is tried.
					break;
				} catch (Exception e) {
					this.screen.LOG.error("connectToVRMWebService", "error connecting to web service", e, true);
				}
			}
			// xml is still null when every attempt failed or the loop stopped before any success,
			// and runnable_vrm_done receives that null.
			this.screen.runnable_vrm_done(xml);
			this.screen.connectToVRMWebServiceRunning = false;
			this.screen.LOG.debug(LogLevel.Trace, "connectToVRMWebService", "thread ended");
		} catch (Exception e1) {
			// Errors outside the per-URL attempts, such as building a URL or encoding, are logged
			// here. In that case the steps after the loop, including runnable_vrm_done, are
			// skipped.
			this.screen.LOG.error("connectToVRMWebService", e1.getMessage(), e1, true);
		}
	}
}
