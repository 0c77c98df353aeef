/*
 * Scrolls so the highlighted row sits two row heights below the top: top 500 and height 40 scroll
 * to 420.
 */
package com.garvanix.dexteritypuzzle;

final class ScrollToSelfRunnable
implements Runnable {
	final HighScoreListActivity activity;
	
	ScrollToSelfRunnable(HighScoreListActivity actv) {
		activity = actv;
	}
	
	@Override
	public final void run() {
		if (activity.highlightedRow != null)
			activity.scrollView.scrollTo(0, activity.highlightedRow.getTop() - activity.highlightedRow.getHeight() *  2);
	}
}
