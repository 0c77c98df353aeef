package com.torroza.android.sdks;

import android.view.View;

import com.torroza.android.Ad;
import com.torroza.android.AdLayout;

/**
 * A prefetched iVdopia video; the SDK's own activity plays it, so there is no inline view.
 */
final class IVdopiaLayout extends AdLayout {

    final IVdopiaAd ad;

    IVdopiaLayout(IVdopiaAd ad) {
        this.ad = ad;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public Ad getAd() {
        return ad;
    }
}
