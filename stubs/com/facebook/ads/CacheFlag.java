// Stand-in for the Facebook Audience Network SDK's CacheFlag (no ad server here).
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
