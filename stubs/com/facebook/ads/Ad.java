// Stand-in for the Facebook Audience Network SDK's Ad (no ad server here): the type every ad and listener callback shares.
package com.facebook.ads;

public interface Ad {
}
