/*
 * Runnable posted by OrmmaAdLayout.MM4RM so that expandAd runs on the view's UI thread.
 */
package com.torroza.android;

final class ExpandAdTask implements Runnable {
	final OrmmaAdLayout layout;

	ExpandAdTask(OrmmaAdLayout a_Layout) {
		layout = a_Layout;
	}

	final public void run() {
		layout.expandAd();
	}
}
