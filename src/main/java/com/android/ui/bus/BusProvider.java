/*
 * Hands out one process-wide Otto Bus shared by every getBus caller.
 */
package com.android.ui.bus;

import com.squareup.otto.Bus;

public final class BusProvider {

    private static final Bus BUS = new Bus();


    public static Bus getBus() {
        return BUS;
    }
}
