// Stand-in for the Audience Network ad SDK: no ad network is reachable here, so no ad is ever had.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
