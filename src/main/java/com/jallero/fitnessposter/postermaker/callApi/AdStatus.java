/*
 * Gson fills status from one entry of the ad_status list; it stays 0 when absent.
 */
package com.jallero.fitnessposter.postermaker.callApi;

/** One ad placement's network: 1 StartApp, 2 AdMob, 3 Facebook. */
public class AdStatus {
    private int status;

    public int getStatus() {
        return status;
    }
}
