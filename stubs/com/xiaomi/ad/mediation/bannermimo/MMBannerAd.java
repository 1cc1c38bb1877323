package com.xiaomi.ad.mediation.bannermimo;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for a loaded Xiaomi banner: shows a plain view naming its ad ID in the container.
 */
public class MMBannerAd {

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errCode, String errMsg);
    }

    private final ViewGroup container;
    private final String adId;

    MMBannerAd(ViewGroup container, String adId) {
        this.container = container;
        this.adId = adId;
    }

    public void show(AdBannerActionListener listener) {
        TextView view = new TextView(container.getContext());
        view.setText("xiaomi banner " + adId);
        container.addView(view);
        listener.onAdShow();
    }
}
