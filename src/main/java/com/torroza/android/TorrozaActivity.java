package com.torroza.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.torroza.android.interstitial.InterstitialLayout;

import java.util.Timer;

/**
 * Full-screen activity that shows an expanded MM4RM ad (extra "com.torroza.MM4RM_AdID") or an
 * interstitial, with a close button.
 */
public class TorrozaActivity extends Activity
{
	/** Set while a TorrozaActivity is being opened */
	private static boolean s_Locked;

	InterstitialLayout m_InterstitialLayout;

	/**
	 * Takes the gate for opening a TorrozaActivity; it opens again after 2.5 s
	 */
	public static synchronized boolean lock()
	{
		if (s_Locked)
			return false;
		s_Locked = true;
		new UnlockThread().start();
		return true;
	}

	/**
	 * Opens the gate, and the first expanded ad still waiting for its activity
	 */
	static void unlock()
	{
		synchronized (TorrozaActivity.class)
		{
			s_Locked = false;
			TorrozaActivity.class.notifyAll();
		}
		TorrozaAdLayout.displayMM4RM(null);
	}

	/**
	 * Holds a banner fetch while a TorrozaActivity is being opened
	 */
	static synchronized void yieldToInterstitial()
	{
		while (s_Locked)
		{
			try
			{
				TorrozaActivity.class.wait();
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	@Override
	protected void onCreate(Bundle state)
	{
		super.onCreate(state);
		final FrameLayout root = new FrameLayout(this);
		View content = null;
		if (getIntent().hasExtra("com.torroza.MM4RM_AdID"))
			content = TorrozaAdLayout.getWebView(getIntent().getIntExtra("com.torroza.MM4RM_AdID", -1), this);
		else if ((m_InterstitialLayout = InterstitialLayout.claim()) != null)
		{
			final Ad ad = m_InterstitialLayout.getAd();
			ad.init(this);
			if (m_InterstitialLayout.getIntent() != null)
			{
				// A video plays in its own activity, landscape; this one waits for its end
				startActivityForResult(m_InterstitialLayout.getIntent(), 1);
				final Timer timer = new Timer();
				timer.schedule(new OrientationLockTask(this, timer), 1000);
				setContentView(root);
				return;
			}
			content = ad.getLayout(this).getView();
			if (content != null)
				ad.addDisplayToReport();
		}
		if (content == null)
		{
			finish();
			return;
		}
		root.addView(content);
		final ImageButton close = new ImageButton(this);
		close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		close.setOnClickListener(new CloseButtonListener(this));
		root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setContentView(root);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The interstitial ends unless its ad takes the ended activity as its own
		if (m_InterstitialLayout == null || !m_InterstitialLayout.getAd().activityFinished(data))
			dismiss();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		runOnUiThread(new InterstitialResultRunnable(this));
	}

	void dismiss()
	{
		finish();
	}
}
