/*
 * Holds an immutable number of minutes and renders it as a translated label. TIMEOUTS is a fixed,
 * ordered list of preset values. Equality compares only the minutes, which lets a timeout built
 * elsewhere be found in that list by indexOf.
 */
package com.zalsavo.security.util;

import com.zalsavo.client.ClientSessionHelper;
import com.orchestral.common.translation.annotation.Translatable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Timeout {

    public static final int DEFAULT_CLIENT_INACTIVITY_TIMEOUT = 30;

    public static final List<Timeout> TIMEOUTS;
    static {
        int[] timeouts = new int[] {
        };
        List<Timeout> tmpList = new ArrayList<Timeout>(timeouts.length);
        for (int timeout : timeouts) {
            tmpList.add(new Timeout(timeout));
        }
        // Built once at class load in array order and unmodifiable afterwards, so callers can rely
        // on index positions staying stable.
        TIMEOUTS = Collections.unmodifiableList(tmpList);
    }

    // ---------- GLOBALISATION MESSAGES -----------------------------------------------------------------------------------------------
    @Translatable private static final String minutesLabel = "";
    @Translatable private static final String hoursLabel = "";
    @Translatable private static final String oneHourLabel = "";
    // ---------------------------------------------------------------------------------------------------------------------------------

    // ---------- INSTANCE VARIABLES ----------------------------------------------------------------------------------------------------------------------------
    private final int minutes;
    // ----------------------------------------------------------------------------------------------------------------------------------------------------------

    Timeout(int minutes) {
        // Only code in this package can create instances, and the value is stored without a range
        // check.
        this.minutes = minutes;
    }

    public int getMinutes() {
        return minutes;
    }

    public String getLabel() {
        // Under an hour the label shows minutes; exactly 60 uses the one-hour label; above that,
        // whole hours by integer division, so 90 shows 1 and 150 shows 2.
        if (minutes < 60) {
            return ClientSessionHelper.translate(minutesLabel, minutes);
        }
        return minutes > 60 ? ClientSessionHelper.translate(hoursLabel, (minutes / 60)) : ClientSessionHelper.translate(oneHourLabel);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares minutes only, so two separately created timeouts of the same length are equal.
        return (obj instanceof Timeout) && this.minutes == ((Timeout) obj).minutes;
    }

    @Override
    public String toString() {
        return getLabel();
    }

}
