package com.torroza.android;

import android.view.View;

/**
 * Adapter exposing the ad, view and WebView of an OrmmaAdLayout as an AdLayout
 */
final class OrmmaAdLayoutAdapter extends AdLayout
{
	final OrmmaAdLayout layout;
	
	OrmmaAdLayoutAdapter(OrmmaAdLayout _layout)
	{
		layout = _layout;
	}

	public Ad getAd()
	{
		return layout._ad;
	}
	
	public View getView()
	{
		return layout;
	}

	/**
	 * Call at most once per WebView, because the field is null afterward.
	 */
	public void destroyWebView()
	{
		layout._ormmaView.destroy();
		layout._ormmaView = null;
	}
}
