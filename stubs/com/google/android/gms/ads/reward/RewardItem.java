// Stand-in for the Google Mobile Ads SDK (not served by any registry): called members only.
package com.google.android.gms.ads.reward;

/** What a watched video earns; the stand-in's videos never play. */
public interface RewardItem {
}
