package com.zennelor.videowallpaper.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.load.n.j_2;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.c;
import com.cmcm.cmgame.d;
import com.cmcm.cmgame.e;
import com.cmcm.cmgame.f_2;
import com.cmcm.cmgame.g_2;
import com.cmcm.cmgame.h_2;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.base.BaseActivity;
import com.zennelor.videowallpaper.utils.ToolbarUtils;

/**
 * Registers itself with the game SDK through seven listener interfaces in onCreate. Every callback
 * below only writes a log line under the tag cmgamesdk_Main2Activity.
 */
public class GameActivity extends BaseActivity implements com.cmcm.cmgame.b, g_2, d, c, e, h_2, f_2 {

    @Override
    public void a(String msg, String code) {
        Log.d("cmgamesdk_Main2Activity", code  + "----" + msg);
    }

    @Override
    public void b(String gameId) {
        Log.d("cmgamesdk_Main2Activity", "onGameAccount loginInfo: " + gameId);
    }

    @Override
    public void g() {
        Log.d("cmgamesdk_Main2Activity", "onGameListReady");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);

        // Below API 21 only a toast is shown, and the setup below still runs.
        if (Build.VERSION.SDK_INT < 21) {
            Toast.makeText(this, "不支持低版本，仅支持android 5.0或以上版本!", Toast.LENGTH_LONG).show();
        }

        ToolbarUtils.initToolbar(R.string.back, (Toolbar) findViewById(R.id.toolbar), this);

        setupButtons();
        GameView gameView = findViewById(R.id.gameView);
        gameView.a(this);
        // This class implements every listener type, so each cast is needed to pick one overload
        // of a(...). Without the cast the call is ambiguous and does not compile.
        com.cmcm.cmgame.a.a((com.cmcm.cmgame.b) this);
        com.cmcm.cmgame.a.a((g_2) this);
        com.cmcm.cmgame.a.a((d) this);
        com.cmcm.cmgame.a.a((c) this);
        com.cmcm.cmgame.a.a((e) this);
        com.cmcm.cmgame.a.a((h_2) this);
        com.cmcm.cmgame.a.a((f_2) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.cmcm.cmgame.a.l();
        // Teardown runs after super.onDestroy(). The null is cast so that the overload taking
        // com.cmcm.cmgame.view.a is chosen.
        com.cmcm.cmgame.a.a((com.cmcm.cmgame.view.a) null);
        com.cmcm.cmgame.a.o();
        com.cmcm.cmgame.a.k();
        com.cmcm.cmgame.a.j();
        com.cmcm.cmgame.a.p();
        com.cmcm.cmgame.a.m();
        com.cmcm.cmgame.a.n();
    }

    @Override
    public void a(String currentGameId, int playTimeInSeconds) {
        Log.d("cmgamesdk_Main2Activity", "play game ：" + currentGameId + "playTimeInSeconds : " + playTimeInSeconds);
    }

    @Override
    public void b(int gameCount) {
        Log.d("cmgamesdk_Main2Activity", "gameStateCallback: " + gameCount);
    }

    @Override
    public void a(String msg, int type, int gameType) {
        Log.d("cmgamesdk_Main2Activity", "onGameAdAction gameId: " + msg + " adType: " + type + " adAction: " + gameType);
    }

    @Override
    public void a(String msg) {
        Log.d("cmgamesdk_Main2Activity", "gameExitInfoCallback: " + msg);
    }

    /**
     * Each entry button uses the image URL the SDK returns for its key: change, integral, lucky or
     * game. A null or empty URL falls back to the bundled drawable.
     */
    private void setupButtons() {
        ImageView challengeIv = findViewById(R.id.challenge);
        String challengeImageUrl = com.cmcm.cmgame.a.a("change");
        if (!TextUtils.isEmpty(challengeImageUrl)) {
            loadImage(this, challengeImageUrl, challengeIv);
        } else {
            challengeIv.setImageResource(R.drawable.ic_game_challenge);
        }
        challengeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.cmcm.cmgame.a.a(GameActivity.this, true);
            }
        });

        ImageView integralIv = findViewById(R.id.integral);
        String integralImageUrl = com.cmcm.cmgame.a.a("integral");
        if (!TextUtils.isEmpty(integralImageUrl)) {
            loadImage(this, integralImageUrl, integralIv);
        } else {
            integralIv.setImageResource(R.drawable.ic_game_welfare);
        }

        integralIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.cmcm.cmgame.a.b(GameActivity.this, true);
            }
        });

        ImageView luckyIv = findViewById(R.id.lucky);
        String luckyImageUrl = com.cmcm.cmgame.a.a("lucky");
        if (!TextUtils.isEmpty(luckyImageUrl)) {
            loadImage(this, luckyImageUrl, luckyIv);
        } else {
            luckyIv.setImageResource(R.drawable.ic_lucky_draw);
        }
        luckyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.cmcm.cmgame.a.c(GameActivity.this, false);
            }
        });


        ImageView moreGameIv = findViewById(R.id.more_game);
        String moreGameImageUrl = com.cmcm.cmgame.a.a("game");
        if (!TextUtils.isEmpty(moreGameImageUrl)) {
            loadImage(this, moreGameImageUrl, moreGameIv);
        } else {
            moreGameIv.setImageResource(R.drawable.ic_more_game);
        }

        moreGameIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.cmcm.cmgame.a.a((Activity) GameActivity.this);
            }
        });
    }

    /**
     * setupButtons calls this only with a non-empty url. The request starts from context and its
     * result is shown in imageView.
     */
    public void loadImage(Context context, String url, ImageView imageView){
        h.b.a.c.e(context)
                .a(url)
                .b(0)
                .a(0)
                .a(j_2.a_4)
                .a(imageView);
    }
}
