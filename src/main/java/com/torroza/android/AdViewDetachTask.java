/*
 * Timer task that, under the view's lock, removes the shown ad view and drops a viewed current ad.
 */
package com.torroza.android;

import java.util.TimerTask;

final class AdViewDetachTask extends TimerTask
{
	final TorrozaAdView view;
	
	AdViewDetachTask(TorrozaAdView view)
	{
		this.view = view;
	}

	/**************************************************
	 * Detach the ad view
	 **************************************************/
	public void run()
	{
		synchronized (view)
		{
			// Runs only while the view still holds a detach task, so clearing m_DetachTask first
			// makes this a no-op.
			if (view.m_DetachTask != null)
			{
				((TorrozaAdSwitcher)view.m_Switcher).removeAdView();
				if (view.m_CurrentAd != null)
				{
					if (view.m_CurrentAd.m_AdViewed)
					{
						AdLayout l = view.m_CurrentAd.getLayout(view.m_Activity);
						if (l != null)
						{
							l.destroyWebView();
						}
						view.m_CurrentAd = null;
					}
				}
				view.m_DetachTask = null;
			}
		}
	}
}
