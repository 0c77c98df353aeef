package com.torroza.android;

/**
 * The cast relies on the caller having checked instanceof TorrozaExpandableListener.
 */
final class ExpandableCloseTask implements Runnable {
	final OrmmaAdLayoutListener owner;
	final TorrozaListener listener;

	ExpandableCloseTask(OrmmaAdLayoutListener a_l, TorrozaListener a_expandList) {
		this.owner = a_l;
		listener = a_expandList;
	}

	final public void run() {
		((TorrozaExpandableListener)listener).onAdClose(owner.layout._ad.getTorrozaAdView());
	}
}
