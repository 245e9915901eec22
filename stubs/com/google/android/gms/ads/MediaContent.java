// Stand-in for the AdMob SDK's MediaContent (no ad server here): carries nothing.
package com.google.android.gms.ads;

public interface MediaContent {
}
