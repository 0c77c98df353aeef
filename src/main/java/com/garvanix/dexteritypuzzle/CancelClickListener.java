/*
 * Dialog button handler: any button click cancels the dialog it came from, whatever the id passed
 * in.
 */
package com.garvanix.dexteritypuzzle;

import android.content.DialogInterface;

final class CancelClickListener
implements DialogInterface.OnClickListener {
	final GameActivity activity;
	
	CancelClickListener(GameActivity actv) {
		activity = actv;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
    	dialog.cancel();
    }
	
}
