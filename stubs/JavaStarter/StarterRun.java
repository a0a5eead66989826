// Stand-in for the licence library that checks registration codes: it accepts no code, so every registration is refused.
package JavaStarter;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import AppServer.basic.PDAppServerException;

public class StarterRun {
    /** The date as yyyyMMdd, e.g. "20240131". */
    public static String createDateString(GregorianCalendar date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setCalendar(date);
        return format.format(date.getTime());
    }

    /** The expiry date a free code grants for the registration code; null, the answer for a code that does not fit, for every code. */
    public static GregorianCalendar getApplicationExpireDate(String registrationCode, String freeCode, String period) throws PDAppServerException {
        return null;
    }
}
