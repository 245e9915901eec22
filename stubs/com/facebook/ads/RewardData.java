// Stand-in for the Facebook Audience Network SDK's RewardData (no ad server here): the values are ignored.
package com.facebook.ads;

public class RewardData {

    public RewardData(String userId, String currency, int amount) {
    }
}
