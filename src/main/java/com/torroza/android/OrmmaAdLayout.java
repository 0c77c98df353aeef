/*
 * Container view for an ad and, for MM4RM ads, the code that moves a web view between this inline
 * layout and a full-screen activity. An expand request sets m_Expanding under the object's lock,
 * saves the inline bounds and posts expandAd. expandAd rehosts the web view in a full-screen
 * container, queues it in s_List and launches TorrozaActivity, which claims the container by
 * sequence through getWebView. Collapse runs the dismiss runnable, and restoreAdView puts the web
 * view back at its saved bounds and clears m_Closing.
 */
package com.torroza.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class OrmmaAdLayout extends RelativeLayout {
	private static final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	/**
	 * The full-screen container holding _webView while expanded, or null while inline. It is
	 * volatile so that reads outside the lock see the latest value.
	 */
	volatile RelativeLayout m_Expanded;
	private static volatile int s_Sequence = 0;
	OrmmaAd _ad;
	org.ormma.view.i _ormmaView;
	int m_ID;
	/**
	 * The inline bounds are saved on the first expand only, and an originalRight of -1 means none
	 * are saved yet. They are stored as short, so coordinates outside the short range wrap.
	 */
	private short originalLeft = -1;
	private short originalTop = -1;
	private short originalRight = -1;
	private short originalBottom = -1;
	/**
	 * Expanded containers waiting for TorrozaActivity to claim them by their web view's sequence.
	 * The list is shared by all layouts.
	 */
	private static ArrayList s_List = new ArrayList();
	private final AdLayout m_Layout;
	private boolean m_FixedHeight;
	private boolean m_Finished;
	OrmmaWebView _webView;
	/**
	 * Shared by all layouts. The listener sets it in d() and clears it in c(), and init clears it
	 * for each new layout.
	 */
	static boolean block;
	boolean m_ormmaIsReady;

	public OrmmaAdLayout(OrmmaAd ad, Context context) {
		super(context);
		m_Expanded = null;
		this.m_ormmaIsReady = false;
		this.m_Layout = new OrmmaAdLayoutAdapter(this);
		init(ad, context);
	}

	private void init(OrmmaAd ad, Context context) {
		this._ad = ad;
		_ormmaView = new org.ormma.view.i(context);
		OrmmaAdLayout.block = false;
		String html = this._ad.getHtml();
		_ormmaView.b(html);
		// The size comes from the ad, so an interstitial context gives FILL_PARENT in both
		// directions.
		setLayoutParams(_ormmaView, ad.getWidth(), ad.getHeight());
		_ormmaView.a(new OrmmaAdLayoutListener(this));
		addView(_ormmaView);
	}

	public org.ormma.view.i getOrmmaView() {
		return _ormmaView;
	}

	public void clearOrmmaView() {
		if (_ormmaView != null)
			_ormmaView.clearView();
	}

	final synchronized void expandAd() {
		// Proceeds only if MM4RM accepted an expand and nothing is expanded yet. It holds the same
		// monitor as the guarded checks in MM4RM.
		if ((this.m_Expanded == null) && this.m_Expanding) {
			// The web view must leave this layout before the new container can add it, because a
			// view can have only one parent.
			removeView(_webView);
			Activity ctx = (Activity) getContext();
			this.m_Expanded = new RelativeLayout(ctx);
			setLayoutParams(this.m_Expanded, FP, FP);
			this.m_Expanded.addView(_webView);
			setLayoutParams(_webView, FP, FP);
			// Queued before the activity is launched, so getWebView can find it by sequence.
			s_List.add(this.m_Expanded);
			// Launches only when TorrozaActivity.lock() returns true. Otherwise the container
			// stays in s_List, where a later displayMM4RM(null) picks the first queued entry.
			if (TorrozaActivity.lock()) {
				displayMM4RM(_webView);
			}
			// Cleared on both paths so that a later expand URL is not refused as already
			// expanding.
			this.m_Expanding = false;
		} else {
			TorrozaLog.v(this._ad.getPosition(), "Expand: already expanded");
			this.m_Expanding = false;
		}
	}

	static boolean displayMM4RM(OrmmaWebView a_View) {
		// With no view given, falls back to the web view in the oldest queued container.
		if ((a_View == null) && (!s_List.isEmpty())) {
			RelativeLayout v = (RelativeLayout) s_List.get(0);
			if ((v != null) && (v.getChildCount() > 0)) {
				a_View = (OrmmaWebView) v.getChildAt(0);
			}
		}
		if (a_View != null) {
			Activity ctx = (Activity) a_View.getContext();
			Intent intent = new Intent(ctx, TorrozaActivity.class);
			// The sequence is the key that getWebView matches to hand this container to the new
			// activity.
			intent.putExtra("com.torroza.MM4RM_AdID", a_View.sequence);
			ctx.startActivity(intent);
		}
		// True when an activity was started.
		return a_View != null;
	}

	private void restoreSize(View a_View) {
		// Example: saved bounds 0, 50, 320, 100 give a 320 by 50 view at those coordinates.
		a_View.layout(this.originalLeft, this.originalTop, this.originalRight, this.originalBottom);
		setLayoutParams(a_View, this.originalRight - this.originalLeft,
				this.originalBottom - this.originalTop);
	}

	final void restoreAdView() {
		// Does nothing unless expanded. It reverses expandAd, then clears m_Closing so that a
		// later collapse is accepted.
		if (this.m_Expanded != null) {
			this.m_Expanded.removeView(_webView);
			this.m_Expanded = null;
			restoreSize(_webView);
			addView(_webView);
			this.forceLayout();
			this._ad.mm4rmRestored();
			this.m_Closing = false;
		}
	}

	private void setLayoutParams(View v, int a_W, int a_H) {
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(a_W, a_H);
		lp.setMargins(0, 0, 0, 0);
		v.setLayoutParams(lp);
	}
	private void MM4RM(WebView a_View,String a_URL) {
		// Looks for substrings after index 0, in the order expand, collapse, click. A URL with
		// none of them is ignored.
		if (a_URL.indexOf("mm4rm=expand") > 0) {
			// The flag is checked and set under the same lock as expandAd, so a second expand URL
			// that arrives before the posted task runs is dropped.
			synchronized (this) {
				if (this.m_Expanding) {
					TorrozaLog.d(this._ad.getPosition(), "Expand: already expanding");
					return;
				}
				if (this.m_Expanded != null) {
					TorrozaLog.d(this._ad.getPosition(), "Expand: already expanded -- ignore");
					return;
				}
				this.m_Expanding = true;
			}
			TorrozaLog.v(this._ad.getPosition(), "Expand");
			// Bounds are captured only once, so every restore returns to the first inline size.
			if (this.originalRight == -1) {
				this.originalLeft = (short) a_View.getLeft();
				this.originalTop = (short) a_View.getTop();
				this.originalRight = (short) a_View.getRight();
				this.originalBottom = (short) a_View.getBottom();
			}
			// post runs expandAd on this view's UI thread.
			post(new ExpandAdTask(this));
		} else if (a_URL.indexOf("mm4rm=collapse") > 0) {
			mm4rmCollapse();
		} else if (a_URL.indexOf("mm4rm=click") > 0) {
			mm4rmClick();
		}
	}

	private void mm4rmClick() {
		// The layout adapter is notified only when addClickToReport returns true.
		if (this._ad.addClickToReport()) this.m_Layout.notifyClick();
		String url = this._ad.getMM4RMClick();
		// URLs under 10 characters open nothing, and that includes the empty one prepare sets when
		// the pattern fails.
		if ((url != null) && (url.length() >= 10)) {
			new OrmmaClickThread(this, url).start();
		}
	}

	boolean m_Expanding;
	boolean m_Closing;
	final void mm4rmCollapse() {
		synchronized (this) {
			// m_Closing stays set until restoreAdView clears it, so repeated collapse URLs start
			// only one dismissal.
			if (this.m_Closing) {
				TorrozaLog.d(this._ad.getPosition(), "Collapse: already closing");
				return;
			}
			if (this.m_Expanded == null) {
				TorrozaLog.d(this._ad.getPosition(), "Collapse: already closed -- ignore");
				return;
			}
			this.m_Closing = true;
		}
		TorrozaLog.v(this._ad.getPosition(), "Collapse");
		// The dismissal runs on the UI thread of the activity that getWebView assigned to the web
		// view.
		this._webView.activity.runOnUiThread(new OrmmaDismissRunnable(this));
	}

	static synchronized View getWebView(int a_AdID, TorrozaActivity a_Activity) {
		// The lock is on the class. A matched container is removed from s_List, so each is claimed
		// at most once, and an unknown id returns null.
		RelativeLayout result = null;
		for (Iterator iter = s_List.iterator(); iter.hasNext();) {
			RelativeLayout v = (RelativeLayout) iter.next();
			OrmmaWebView webView = (OrmmaWebView) v.getChildAt(0);
			if (a_AdID == webView.sequence) {
				// Rebinds the web view to the activity now showing it, which mm4rmCollapse later
				// uses to run the dismissal.
				webView.activity = a_Activity;
				result = v;
				break;
			}
		}
		if (result != null)
			s_List.remove(result);
		return result;
	}
	AdLayout getLayout() {
		return this.m_Layout;
	}
	public boolean isBlock() {
		return block;
	}
	
	public boolean isExpanded() {
		return _ormmaView.d();
	}
	
	@Override
	public void setBackgroundColor(int color) {
		// Background and visibility changes are mirrored onto the inner ad view.
		super.setBackgroundColor(color);
		_ormmaView.setBackgroundColor(color);
	}
	
	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		_ormmaView.setBackgroundResource(resid);
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		_ormmaView.setVisibility(visibility);
	}
	
	public void addDisplayToReport(){
		if (_ad != null)
			_ad.addDisplayToReport();
	}
}
