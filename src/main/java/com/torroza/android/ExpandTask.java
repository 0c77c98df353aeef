package com.torroza.android;

/**
 * Like ExpandableCloseTask, this depends on the caller's instanceof check.
 */
final class ExpandTask implements Runnable {
	final OrmmaAdLayoutListener owner;
	final TorrozaListener listener;

	ExpandTask(OrmmaAdLayoutListener a_l, TorrozaListener a_expandList) {
		this.owner = a_l;
		listener = a_expandList;
	}

	final public void run() {
		((TorrozaExpandableListener)listener).onAdExpand(owner.layout._ad.getTorrozaAdView());
	}
}
