package com.torroza.android;

import android.os.Handler;
import android.os.Message;

/*********************************************************************
 * Message handler to execute for the global ad serving flag
 *********************************************************************/
final class GlobalAdServingHandler extends Handler
{
	// Disable global ad serving
	static final int DISALLOW_ID = 1;

	// Enable global ad serving and nudge all fetchers
	static final int ALLOW_ID = 2;
	
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case DISALLOW_ID:
			TorrozaAdManager.GlobalEnableAdServing = false;
			break;
		// Enabling also nudges every fetcher so waiting ones resume. Disabling nudges none.
		case ALLOW_ID:
			TorrozaAdManager.GlobalEnableAdServing = true;
			{
				TorrozaAdFetcher.nudgeAllFetchers();
			}
			break;
		}
        // Other message codes are not handled here and go only to the base handler.
        super.handleMessage(msg);            
	}
}
