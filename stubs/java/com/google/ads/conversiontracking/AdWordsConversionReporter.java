/*
 * Stand-in for the AdWords conversion tracker (com.google.ads.conversiontracking), which is not
 * served: logs each conversion the app reports, under the tag "AdWords". Nothing is sent anywhere.
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {
    public static void reportWithConversionId(Context context, String conversionId, String label, String value,
            boolean isRepeatable) {
        Log.i("AdWords", "conversion " + conversionId + "/" + label + " value " + value + (isRepeatable ? ", repeatable" : ""));
    }
}
