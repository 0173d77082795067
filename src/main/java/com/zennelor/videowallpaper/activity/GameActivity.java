/*
 * Hosts the game SDK's GameView together with four entry icons (challenge, welfare, lucky draw and
 * more games), and serves as the SDK's listener for seven kinds of callback. onCreate sets the
 * layout and builds the icons. It then inflates the GameView with this activity and registers the
 * same instance for every callback. onDestroy removes each of those registrations again, so the
 * set and remove calls have to stay paired. The callbacks only write their arguments to the log
 * under one shared tag.
 */
package com.zennelor.videowallpaper.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.IGameClickCallback;
import com.cmcm.cmgame.IGameExitInfoCallback;
import com.cmcm.cmgame.IGameListReadyCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.cmcm.cmgame.IGameStateCallback;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.base.BaseActivity;
import com.norbelia.total.utils.ToolbarUtils;

/**
 * Because the activity implements all seven SDK callback interfaces, this one object can be passed
 * to every CmGameSdk set call and no separate listener objects are needed.
 */
public class GameActivity extends BaseActivity implements IGameClickCallback, IGameAccountCallback, IGameListReadyCallback,
        IGamePlayTimeCallback, IGameStateCallback, IGameAdCallback, IGameExitInfoCallback {

    @Override
    public void gameClickCallback(String msg, String code) {
        // The code is logged before the message, joined by four dashes; for example, code "1" and
        // msg "ok" give "1----ok".
        Log.d("cmgamesdk_Main2Activity", code  + "----" + msg);
    }

    @Override
    public void onGameAccount(String gameId) {
        Log.d("cmgamesdk_Main2Activity", "onGameAccount loginInfo: " + gameId);
    }

    @Override
    public void onGameListReady() {
        Log.d("cmgamesdk_Main2Activity", "onGameListReady");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);

        // The version check only shows a long toast and neither returns nor finishes, so the rest
        // of onCreate still runs below API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Toast.makeText(this, "不支持低版本，仅支持android 5.0或以上版本!", Toast.LENGTH_LONG).show();
        }

        ToolbarUtils.setupToolbar(R.string.back, (Toolbar) findViewById(R.id.toolbar), this);

        setupButtons();
        GameView gameView = findViewById(R.id.gameView);
        // The GameView is inflated with this activity, and the registrations that follow all pass
        // this same instance.
        gameView.inflate(this);
        CmGameSdk.setGameClickCallback(this);
        CmGameSdk.setGameAccountCallback(this);
        CmGameSdk.setGameListReadyCallback(this);
        CmGameSdk.setGamePlayTimeCallback(this);
        CmGameSdk.setGameStateCallback(this);
        CmGameSdk.setGameAdCallback(this);
        CmGameSdk.setGameExitInfoCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each remove here undoes one set call from onCreate, so a callback added there needs a
        // matching removal in this method.
        CmGameSdk.removeGameClickCallback();
        // Teardown runs after super.onDestroy(); the game screen's floating view is cleared.
        CmGameSdk.setMoveView(null);
        CmGameSdk.removeGameAccountCallback();
        CmGameSdk.removeGameListReadyCallback();
        CmGameSdk.removeGamePlayTimeCallback();
        CmGameSdk.removeGameStateCallback();
        CmGameSdk.removeGameAdCallback();
        CmGameSdk.removeGameExitInfoCallback();
    }

    @Override
    public void gamePlayTimeCallback(String currentGameId, int playTimeInSeconds) {
        // The play time arrives in whole seconds and is appended straight after the game id with
        // no separator between them.
        Log.d("cmgamesdk_Main2Activity", "play game ：" + currentGameId + "playTimeInSeconds : " + playTimeInSeconds);
    }

    @Override
    public void gameStateCallback(int gameCount) {
        Log.d("cmgamesdk_Main2Activity", "gameStateCallback: " + gameCount);
    }

    @Override
    public void onGameAdAction(String msg, int type, int gameType) {
        // The log labels msg as gameId, type as adType and gameType as adAction, and prints each
        // value as received.
        Log.d("cmgamesdk_Main2Activity", "onGameAdAction gameId: " + msg + " adType: " + type + " adAction: " + gameType);
    }

    @Override
    public void gameExitInfoCallback(String msg) {
        Log.d("cmgamesdk_Main2Activity", "gameExitInfoCallback: " + msg);
    }

    /**
     * All four icons follow the same steps: ask the SDK for an icon URL under a fixed key, load it
     * with Glide if the string is non-empty, otherwise use a bundled drawable, then attach a click
     * that opens the matching SDK screen. TextUtils.isEmpty treats both null and "" as empty, so
     * either result selects the drawable.
     */
    private void setupButtons() {
        ImageView challengeIv = findViewById(R.id.challenge);
        String challengeImageUrl = CmGameSdk.getGameEntryIconUrl("change");
        if (!TextUtils.isEmpty(challengeImageUrl)) {
            loadImage(this, challengeImageUrl, challengeIv);
        } else {
            challengeIv.setImageResource(R.drawable.ic_game_challenge);
        }
        challengeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean argument is true here and for the welfare screen but false for the
                // lucky draw; each value is passed to the SDK unchanged.
                CmGameSdk.startChallenge(GameActivity.this, true);
            }
        });

        ImageView integralIv = findViewById(R.id.integral);
        String integralImageUrl = CmGameSdk.getGameEntryIconUrl("integral");
        if (!TextUtils.isEmpty(integralImageUrl)) {
            loadImage(this, integralImageUrl, integralIv);
        } else {
            integralIv.setImageResource(R.drawable.ic_game_welfare);
        }

        integralIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmGameSdk.startWelfare(GameActivity.this, true);
            }
        });

        ImageView luckyIv = findViewById(R.id.lucky);
        String luckyImageUrl = CmGameSdk.getGameEntryIconUrl("lucky");
        if (!TextUtils.isEmpty(luckyImageUrl)) {
            loadImage(this, luckyImageUrl, luckyIv);
        } else {
            luckyIv.setImageResource(R.drawable.ic_lucky_draw);
        }
        luckyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmGameSdk.startLuckyDraw(GameActivity.this, false);
            }
        });


        ImageView moreGameIv = findViewById(R.id.more_game);
        String moreGameImageUrl = CmGameSdk.getGameEntryIconUrl("game");
        if (!TextUtils.isEmpty(moreGameImageUrl)) {
            loadImage(this, moreGameImageUrl, moreGameIv);
        } else {
            moreGameIv.setImageResource(R.drawable.ic_more_game);
        }

        moreGameIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmGameSdk.startMoreGames(GameActivity.this);
            }
        });
    }

    /**
     * Glide.with ties the request to the given context's lifecycle, and DiskCacheStrategy.ALL
     * keeps both the fetched data and the decoded result on disk, so a later load of the same URL
     * can be served from the disk cache.
     */
    public void loadImage(Context context, String url, ImageView imageView){
        Glide.with(context)
                .load(url)
                .placeholder(0)
                .error(0)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
