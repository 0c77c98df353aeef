package com.torroza.android;

import android.view.View;

/** 
 * Handles a close button click
 */
final class CloseButtonListener implements View.OnClickListener
{
	final TorrozaActivity activity;

	CloseButtonListener(final TorrozaActivity activity)
	{
		this.activity = activity;
	}

	/** 
	 * Called when the button is clicked: dismisses the activity.
	 */
	public final void onClick(final View v)
	{
		TorrozaLog.i("", "Close ImageButton click!");
		// Any click dismisses the activity. The clicked view is not checked.
		activity.dismiss();
	}
}
