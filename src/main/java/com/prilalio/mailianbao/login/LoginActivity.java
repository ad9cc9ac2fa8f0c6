/*
 * Presents a login screen with a car-owner panel and an agent panel stacked in one root layout,
 * and swaps which one the user sees. onCreate finds the root and both panels, shows the car panel,
 * sets the root's camera distance, and then flips once if the stored "preference_is_agent" flag is
 * true, so the screen ends up on the agent side. Taps on either bottom bar call cardTurnover,
 * which animates a flip below API 24 and only toggles visibility from API 24 up.
 */
package com.prilalio.mailianbao.login;

import android.os.Build;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.RelativeLayout;

import app.util.PrefsUtils;
import app.core.common.widget.flip.FlipAnimator;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseActivity;

public class LoginActivity extends BaseActivity {
    public PercentRelativeLayout carPanel;
    public RelativeLayout rootLayout;
    public PercentRelativeLayout agentPanel;
    /**
     * Read and written only on the API 24+ path; the older path decides from the panels' current
     * visibility instead.
     */
    public boolean isCarPanelShown = true;//对调动画中是车主面板(true)还是经销商面板(false)显示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        agentPanel = (PercentRelativeLayout) findViewById(R.id.pr_agent);
        carPanel = (PercentRelativeLayout) findViewById(R.id.pr_car);
        findViewById(R.id.rlBottom_car_owner).setOnClickListener(this);
        findViewById(R.id.rlBottom_agent).setOnClickListener(this);
        // The agent panel starts INVISIBLE, which keeps its layout space, while the API 24+ toggle
        // later uses GONE.
        carPanel.setVisibility(View.VISIBLE);
        agentPanel.setVisibility(View.INVISIBLE);
        // Must run before the cardTurnover call below, which may flip straight away.
        initCameraDistance();
        boolean isAgent = PrefsUtils.getBoolean("preference_is_agent", false);
        if (isAgent) {
            cardTurnover();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initCameraDistance() {
        // Scaling by screen density keeps the perspective similar across devices; at density 3.0
        // the distance is 30000.
        float distance = 10000 * getResources().getDisplayMetrics().density;
        rootLayout.setCameraDistance(distance);
    }

    public void cardTurnover() {
        if (Build.VERSION.SDK_INT < 24) {
            // If neither panel is VISIBLE, neither branch runs and nothing happens.
            if (carPanel.getVisibility() == View.VISIBLE) {
                // The back panel is turned 180 degrees about Y before the forward flip; the
                // reverse branch does not repeat this, because the rotation stays on the view.
                agentPanel.setRotationY(180);
                FlipAnimator.Builder builder = new FlipAnimator.Builder(rootLayout);
                FlipAnimator flipAnimator = builder.
                        setViews(R.id.pr_car, R.id.pr_agent).setDirection(2).
                        setAlpha(1).build();
                flipAnimator.setClickable(false);
                flipAnimator.startFlip(2, -180, 1000);

            } else if (agentPanel.getVisibility() == View.VISIBLE) {
                FlipAnimator.Builder builder = new FlipAnimator.Builder(rootLayout);
                FlipAnimator flipAnimator = builder.
                        setViews(R.id.pr_car, R.id.pr_agent).setDirection(2).
                        setAlpha(1).build();
                flipAnimator.setClickable(false);
                flipAnimator.startFlip(2, 0, 1000);
            }
        } else {
            if (isCarPanelShown) {
                isCarPanelShown = false;
                carPanel.setVisibility(View.GONE);
                agentPanel.setVisibility(View.VISIBLE);
            } else {
                isCarPanelShown = true;
                carPanel.setVisibility(View.VISIBLE);
                agentPanel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBottom_car_owner:
            case R.id.rlBottom_agent:
                cardTurnover();
                break;
        }
        // Runs after the toggle for every click, including ids not handled above.
        super.onClick(v);
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
