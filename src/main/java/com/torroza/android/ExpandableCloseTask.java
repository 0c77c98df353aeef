package com.torroza.android;

/**
 * The cast relies on the caller having checked instanceof TorrozaExpandableListener.
 */
final class ExpandableCloseTask implements Runnable {
	final OrmmaAdLayoutListener owner;
	final TorrozaListener listener;

	ExpandableCloseTask(OrmmaAdLayoutListener a_Owner, TorrozaListener a_Listener) {
		this.owner = a_Owner;
		listener = a_Listener;
	}

	final public void run() {
		((TorrozaExpandableListener)listener).onAdClose(owner.layout._ad.getTorrozaAdView());
	}
}
