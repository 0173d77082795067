// Stand-in for the CmGame mini-game SDK (com.cmcm.cmgame, a vendor AAR not served by any registry):
// its game centre runs the vendor's H5 games from its own host, which is not there, so the stand-in is
// plain: an empty game centre, no entry art, no games to open; callbacks are kept and never fire.
package com.cmcm.cmgame;

import android.app.Activity;

public final class CmGameSdk {
    private static IGameClickCallback clickCallback;
    private static IGameAccountCallback accountCallback;
    private static IGameListReadyCallback listReadyCallback;
    private static IGamePlayTimeCallback playTimeCallback;
    private static IGameStateCallback stateCallback;
    private static IGameAdCallback adCallback;
    private static IGameExitInfoCallback exitInfoCallback;
    private static CmGameTopView moveView;

    private CmGameSdk() {
    }

    public static void setGameClickCallback(IGameClickCallback c) { clickCallback = c; }
    public static void setGameAccountCallback(IGameAccountCallback c) { accountCallback = c; }
    public static void setGameListReadyCallback(IGameListReadyCallback c) { listReadyCallback = c; }
    public static void setGamePlayTimeCallback(IGamePlayTimeCallback c) { playTimeCallback = c; }
    public static void setGameStateCallback(IGameStateCallback c) { stateCallback = c; }
    public static void setGameAdCallback(IGameAdCallback c) { adCallback = c; }
    public static void setGameExitInfoCallback(IGameExitInfoCallback c) { exitInfoCallback = c; }
    /**
     * The view is only stored and never read, so it is never placed over anything.
     */
    public static void setMoveView(CmGameTopView view) { moveView = view; }

    public static void removeGameClickCallback() { clickCallback = null; }
    public static void removeGameAccountCallback() { accountCallback = null; }
    public static void removeGameListReadyCallback() { listReadyCallback = null; }
    public static void removeGamePlayTimeCallback() { playTimeCallback = null; }
    public static void removeGameStateCallback() { stateCallback = null; }
    public static void removeGameAdCallback() { adCallback = null; }
    public static void removeGameExitInfoCallback() { exitInfoCallback = null; }

    /** The art of an entry ("change", "integral", "lucky", "game") the vendor configures: none here. */
    public static String getGameEntryIconUrl(String key) {
        return null;
    }

    /** Opens the challenge, welfare, lucky-draw and more-games pages: there are none here. */
    public static void startChallenge(Activity activity, boolean fromEntry) { }
    public static void startWelfare(Activity activity, boolean fromEntry) { }
    public static void startLuckyDraw(Activity activity, boolean fromEntry) { }
    public static void startMoreGames(Activity activity) { }
}
