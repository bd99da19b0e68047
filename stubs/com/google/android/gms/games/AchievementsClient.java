// Stand-in for Google Play Games' achievements (the games service is not rebuilt): unlocked ids are
// kept per account, and the achievements screen's Intent lists them under "unlocked".
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AchievementsClient {
    private static final Map<String, ArrayList<String>> UNLOCKED = new HashMap<>();
    private final ArrayList<String> unlocked;

    AchievementsClient(String accountId) {
        unlocked = UNLOCKED.computeIfAbsent(accountId, id -> new ArrayList<>());
    }

    /**
     * Kept in memory per account id for this process only, not sent to any service.
     */
    public void unlock(String id) {
        if (!unlocked.contains(id)) {
            unlocked.add(id);
        }
    }

    public Task<Intent> getAchievementsIntent() {
        Intent intent = new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        return new Task<>(intent.putStringArrayListExtra("unlocked", new ArrayList<>(unlocked)), null);
    }
}
