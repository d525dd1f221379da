/*
 * Serves both ad calls with one type: Gson fills whichever list the answer carries and leaves the
 * other null.
 */
package com.jallero.fitnessposter.postermaker.callApi;

import java.util.ArrayList;

/** The ad server's answer: ad_units for getAdIds, ad_status for getAdStatus. */
public class ResponsePeram {
    private ArrayList<AdIds> ad_units;
    private ArrayList<AdStatus> ad_status;

    public ArrayList<AdIds> getAd_units() {
        return ad_units;
    }

    public ArrayList<AdStatus> getAd_status() {
        return ad_status;
    }
}
