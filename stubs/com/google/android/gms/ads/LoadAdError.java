// Stand-in for the Google Mobile Ads SDK: the error that every load reports.
package com.google.android.gms.ads;

public class LoadAdError {
}
