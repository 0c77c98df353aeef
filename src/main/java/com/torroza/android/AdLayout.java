/*
 * Base for ad layouts that supply a view; a click listener and its parent view are registered
 * together, and notifyClick fires the listener with that parent as the clicked view.
 */
package com.torroza.android;

import android.view.View;

public abstract class AdLayout {
    private View.OnClickListener m_ClickListener;
	private TorrozaAdView m_Parent;
    
    public void notifyClick(){
		// Does nothing until setOnClickListener has been called.
		if(m_ClickListener != null){
			m_ClickListener.onClick(m_Parent);
		}
    }

	public void setOnClickListener(final View.OnClickListener listener, TorrozaAdView parent) {
		m_ClickListener = listener;
		m_Parent = parent;
	}

	public abstract View getView();

	public boolean isHouseVideo() {
		return false;
	}
	
	public void destroyWebView() {}
	
	public Ad getAd() {
		return null;
	}
	
}
