// Stand-in for Google Play Games' players (the games service is not rebuilt): the signed-in player.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class PlayersClient {
    private final Player player;

    PlayersClient(Player player) {
        this.player = player;
    }

    public Task<Player> getCurrentPlayer() {
        // The task is already finished here, unlike the real call, which asks the games service.
        return new Task<>(player, null);
    }
}
