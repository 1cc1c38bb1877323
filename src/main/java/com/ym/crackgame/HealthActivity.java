/*
 * Shows a full-screen splash layout for 2.5 seconds, then hands off to the game. On create it uses
 * the SDK's ydk value and the softCompany parameter to decide whether to reveal a software and
 * company information panel. It also schedules a main-looper callback that starts
 * UnityPlayerActivity by class name and finishes the splash, so the splash leaves the back stack.
 */
package com.ym.crackgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ht.tjxmh.mi.R;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.utils.Constants;

public class HealthActivity extends Activity {

    /**
     * Read once when the class initializes, so the SDK parameters must already be available. An
     * empty value suppresses the information panel.
     */
    private static final String SOFT_COMPANY = YMSDK.getParams("softCompany");
    private static final String TAG = "Health";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        overridePendingTransition( 0, 0);
        setContentView(R.layout.health_activity);

        // flag becomes 2 when ydk is empty or equals YDK_404 or YDK_103, and 1 for any other
        // value. If the check throws, it stays 0 and the panel is not shown.
        int flag = 0;
        try {
            if (!"".equals(YMSDK.ydk) && !Constants.YDK_404.equals(YMSDK.ydk) && !Constants.YDK_103.equals(YMSDK.ydk)) {
                flag = 1;
            } else {
                flag = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (flag == 2 && !"".equals(SOFT_COMPANY)) {
            LogUtil.d(TAG, "显示软著信息");
            showSoftCompany();
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startGameActivity();
        }, 2500);
    }

    private void showSoftCompany() {
        TextView softTv = findViewById(R.id.health_soft_tv);
        TextView companyTv = findViewById(R.id.health_company_tv);
        softTv.setText(getString(R.string.soft_string, SOFT_COMPANY));
        companyTv.setText(getString(R.string.company_string, SOFT_COMPANY));
        findViewById(R.id.soft_company_linearLayout).setVisibility(View.VISIBLE);
    }

    private void startGameActivity() {
            try {
                // Any lookup or start failure is only printed, and the splash stays on screen.
                Class<?> cls = Class.forName("com.ym.crackgame.UnityPlayerActivity");
                Intent intent = new Intent(HealthActivity.this, cls);
                HealthActivity.this.startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

    }
}
