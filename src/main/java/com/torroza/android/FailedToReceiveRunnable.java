/*
 * Posted by AdViewContext.failed only when the view has a listener; reports the failure to it.
 */
package com.torroza.android;

final class FailedToReceiveRunnable implements Runnable
{
	final AdViewContext context;
	
	FailedToReceiveRunnable(AdViewContext context)
	{
		this.context = context;
	}
	
	public void run()
	{
		context.view.listener.onFailedToReceiveAd(context.view);
	}
}
