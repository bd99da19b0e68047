// Stand-in for Google Play Games' leaderboards (the games service is not rebuilt); nothing here calls it.
package com.google.android.gms.games;

public class LeaderboardsClient {
}
