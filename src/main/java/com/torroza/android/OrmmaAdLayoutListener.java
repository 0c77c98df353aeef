/*
 * Receives callbacks from the layout's inner ad view and turns them into app-wide and per-ad
 * effects. d() and c() are paired. d() sets the shared block flag, tells the ad manager's handler
 * to disallow serving and posts a task that tells an expandable listener. c() reverses the flag
 * and the handler message and posts its own listener task. Other callbacks add the layout to the
 * switcher or record clicks.
 */
package com.torroza.android;

import android.os.Handler;

final class OrmmaAdLayoutListener implements org.ormma.view.r 

{

	final OrmmaAdLayout layout;

	OrmmaAdLayoutListener(OrmmaAdLayout a_Layout) {
		layout = a_Layout;
	}

	/**
	 * The resize callbacks only log and return false.
	 */
	public final boolean a() {
		TorrozaLog.v("Ormma Resizedclose");
		return false;
	}

	public final boolean b() {
		TorrozaLog.v("Ormma onResize is called");
		return false;
	}

	public final boolean c() {
		TorrozaLog.v("Ormma is closed");
		OrmmaAdLayout.block = false;
		final Handler handler = TorrozaAdManager.getHandler();
		// No message is sent when the ad manager has no handler.
		if (handler != null) {
			handler.sendEmptyMessage(GlobalAdServingHandler.ALLOW_ID);
		}
		if (layout._ad != null){
			TorrozaListener listener = layout._ad.getTorrozaListener();
			// This instanceof test is what lets the posted task cast without failing.
			if((listener != null) && (listener instanceof TorrozaExpandableListener)){
				// Posted to the layout so that the listener runs on the UI thread.
				layout.post(new ExpandableCloseTask(this, listener));
			}
		}
		return false;
	}

	public final boolean d() {
		TorrozaLog.v("Ormma is expanded");
		OrmmaAdLayout.block = true;
		final Handler handler = TorrozaAdManager.getHandler();
		if (handler != null) {
			handler.sendEmptyMessage(GlobalAdServingHandler.DISALLOW_ID);
		}
		if (layout._ad != null){
			TorrozaListener listener = layout._ad.getTorrozaListener();
			if((listener != null) && (listener instanceof TorrozaExpandableListener)){
				layout.post(new ExpandTask(this, listener));
			}
		}
		return false;
	}

	@Override
	public void a(String url) {
		TorrozaLog.v("Ormma calls url=" + url);
	}

	@Override
	public void e() {
		TorrozaLog.v("Ormma onFinishedLoading");
		final TorrozaAdSwitcher sw = layout._ad.getSwitcher();
		// Hands the layout to the ad's switcher, if it has one.
		if (sw != null) sw.addAdView(layout); 
	}

	@Override
	public void f() {
		TorrozaLog.i(layout._ad.getPosition(),"OrmmaViewListener.onBillableEvent");
		// Billable events are counted as clicks.
		layout._ad.addClickToReport();
	}

	@Override
	public void g() {
		if (layout._ad != null){
			TorrozaListener listener = layout._ad.getTorrozaListener();
			if((listener != null) && (listener instanceof TorrozaExpandableListener)){
				layout.post(new HideTask(this, listener));
			}
		}
	}

	@Override
	public void h() {
		TorrozaLog.i(layout._ad.getPosition(), "OrmmaViewListener.onClick");
		// Clicks are recorded here only while m_ormmaIsReady is false.
		if (layout.m_ormmaIsReady == false) {
			TorrozaLog.i(layout._ad.getPosition(), "OrmmaViewListener.onClick adding click to report");
			layout._ad.addClickToReport();
		}
		
	}

}
