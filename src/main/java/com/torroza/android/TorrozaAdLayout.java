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

/**
 * Lays out an HTML ad in a plain WebView, served by AdWebViewClient; an MM4RM ad expands into a
 * TorrozaActivity and collapses back. Expanded ads wait in s_List until the activity claims them
 * by sequence id through getWebView().
 */
public class TorrozaAdLayout extends RelativeLayout
{
	private static final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	static volatile int s_Sequence = 0;
	private static ArrayList s_List = new ArrayList();
	volatile RelativeLayout m_Expanded;
	final OrmmaAd _ad;
	TorrozaWebView _webView;
	final AdLayout m_Layout;
	boolean m_FixedHeight;
	boolean m_Finished;
	boolean m_Expanding;
	boolean m_Closing;
	private short originalLeft = -1;
	private short originalTop = -1;
	private short originalRight = -1;
	private short originalBottom = -1;

	TorrozaAdLayout(OrmmaAd ad, Context context)
	{
		super(context);
		_ad = ad;
		m_Layout = new TorrozaAdLayoutAdapter(this);
		_webView = new TorrozaWebView(this, context);
		_webView.getSettings().setJavaScriptEnabled(true);
		_webView.setWebViewClient(new AdWebViewClient(this));
		_webView.loadDataWithBaseURL(null, ad.getHtml(), "text/html", "utf-8", null);
		setLayoutParams(_webView, ad.getWidth(), ad.getHeight());
		addView(_webView);
	}

	AdLayout getLayout()
	{
		return m_Layout;
	}

	void setLayoutParams(View v, int a_W, int a_H)
	{
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(a_W, a_H);
		lp.setMargins(0, 0, 0, 0);
		v.setLayoutParams(lp);
	}

	/**
	 * Acts on the MM4RM signals in a URL the ad loads: expand, collapse and click
	 */
	void MM4RM(WebView a_View, String a_URL)
	{
		if (a_URL.indexOf("mm4rm=expand") > 0)
		{
			synchronized (this)
			{
				if (m_Expanding || m_Expanded != null)
				{
					TorrozaLog.d(_ad.getPosition(), "Expand: already expanding or expanded -- ignore");
					return;
				}
				m_Expanding = true;
			}
			TorrozaLog.v(_ad.getPosition(), "Expand");
			// The first bounds are the ones every restore returns to
			if (originalRight == -1)
			{
				originalLeft = (short) a_View.getLeft();
				originalTop = (short) a_View.getTop();
				originalRight = (short) a_View.getRight();
				originalBottom = (short) a_View.getBottom();
			}
			post(new ExpandAdRunnable(this));
		}
		else if (a_URL.indexOf("mm4rm=collapse") > 0)
		{
			mm4rmCollapse();
		}
		else if (a_URL.indexOf("mm4rm=click") > 0)
		{
			if (_ad.addClickToReport())
				m_Layout.notifyClick();
			final String url = _ad.getMM4RMClick();
			if (url != null && url.length() >= 10)
				new TorrozaClickThread(this, url).start();
		}
	}

	/**
	 * Moves the WebView into a full-screen container that a TorrozaActivity shows
	 */
	final synchronized void expandAd()
	{
		if (m_Expanded == null && m_Expanding)
		{
			removeView(_webView);
			m_Expanded = new RelativeLayout(getContext());
			setLayoutParams(m_Expanded, FP, FP);
			m_Expanded.addView(_webView);
			setLayoutParams(_webView, FP, FP);
			s_List.add(m_Expanded);
			_ad.mm4rmExpanded();
			if (TorrozaActivity.lock())
				displayMM4RM(_webView);
		}
		else
			TorrozaLog.v(_ad.getPosition(), "Expand: already expanded");
		m_Expanding = false;
	}

	/**
	 * Starts a TorrozaActivity for the view, or for the first waiting one when it is null.
	 * Returns whether one was started.
	 */
	static boolean displayMM4RM(TorrozaWebView a_View)
	{
		synchronized (TorrozaAdLayout.class)
		{
			if (a_View == null && !s_List.isEmpty())
			{
				final RelativeLayout v = (RelativeLayout) s_List.get(0);
				if (v.getChildCount() > 0)
					a_View = (TorrozaWebView) v.getChildAt(0);
			}
		}
		if (a_View != null)
		{
			final Activity ctx = (Activity) a_View.getContext();
			final Intent intent = new Intent(ctx, TorrozaActivity.class);
			intent.putExtra("com.torroza.MM4RM_AdID", a_View.sequence);
			ctx.startActivity(intent);
		}
		return a_View != null;
	}

	/**
	 * Puts the WebView back at its first size, once its activity is gone
	 */
	final void restoreAdView()
	{
		if (m_Expanded != null)
		{
			m_Expanded.removeView(_webView);
			m_Expanded = null;
			_webView.layout(originalLeft, originalTop, originalRight, originalBottom);
			setLayoutParams(_webView, originalRight - originalLeft, originalBottom - originalTop);
			addView(_webView);
			forceLayout();
			_ad.mm4rmRestored();
			m_Closing = false;
		}
	}

	/**
	 * Dismisses the activity of the expanded ad, on its thread
	 */
	final void mm4rmCollapse()
	{
		synchronized (this)
		{
			if (m_Closing || m_Expanded == null || _webView.activity == null)
			{
				TorrozaLog.d(_ad.getPosition(), "Collapse: already closing or closed -- ignore");
				return;
			}
			m_Closing = true;
		}
		TorrozaLog.v(_ad.getPosition(), "Collapse");
		_webView.activity.runOnUiThread(new TorrozaDismissRunnable(this));
	}

	/**
	 * Claims the expanded container of the sequence id for the activity; null when none waits
	 */
	static synchronized View getWebView(int a_AdID, TorrozaActivity a_Activity)
	{
		for (Iterator it = s_List.iterator(); it.hasNext();)
		{
			final RelativeLayout v = (RelativeLayout) it.next();
			final TorrozaWebView wv = (TorrozaWebView) v.getChildAt(0);
			if (wv.sequence == a_AdID)
			{
				wv.activity = a_Activity;
				it.remove();
				return v;
			}
		}
		return null;
	}
}
