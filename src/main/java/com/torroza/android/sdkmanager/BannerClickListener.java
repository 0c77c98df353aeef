/*
 * Reports a banner click through the layout's ad, and notifies the layout of the click only when
 * that report returns true.
 */
package com.torroza.android.sdkmanager;

import android.view.View;

final class BannerClickListener implements View.OnClickListener{

	final BannerAdLayout layout;
	final GenericSDKAd ad;
	
	BannerClickListener(BannerAdLayout layout, GenericSDKAd ad){

		this.layout = layout;
		this.ad = ad;
	}
	
	@Override
	public void onClick(View v) {
		
		if (layout.ad.addClickToReport())
	      layout.notifyClick();
	}
}
