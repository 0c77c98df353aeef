package com.torroza.android;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

final class OrmmaWebView extends WebView
{
	/** If expanded this is a back pointer to ad layout */
	OrmmaAdLayout layout;
	
	/** Activity to be closed when this webView is detached */
	TorrozaActivity activity;
	
	/** Sequence number for the WebView */
	int sequence;

	protected OrmmaWebView(final Context context)
	{
		super(context);
	}

	/****************************
	 * When expanded, KEYCODE_BACK collapses the MM4RM ad.
	 ****************************/
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{  
	  // Back collapses the ad only while an expanded layout exists. The key is passed to the
	  // WebView in either case.
	  if(keyCode == KeyEvent.KEYCODE_BACK && layout.m_Expanded != null)
	  {
		  TorrozaLog.v(layout._ad.getPosition(), "BACK key closes MM4RM");// ad expanded
		  layout.mm4rmCollapse();
	  }	  
	    return super.onKeyDown(keyCode, event);  
	}  

    /****************************
     * onDetachedFromWindow
     ****************************/
    protected final void onDetachedFromWindow()
    {
		try
		{
	    	// Exceptions from the base detach are logged and ignored so the close handling below
	    	// still runs.
	    	super.onDetachedFromWindow();
		}
		catch (Exception e)
		{
			TorrozaLog.i("onDetachedFromWindow exception caught");
		}
    	
    	// Holds the layout lock so the expanding, expanded and closing flags are read and set
    	// together.
    	synchronized (layout)
    	{
        	// The expand hasn't finished, the expanded layout is just creating
        	if (layout.m_Expanding || layout.m_Expanded == null)
        		return;
        	
	    	// m_Closing is set at most once here. The restore below is posted whether or not it
	    	// was already set.
	    	if (!layout.m_Closing)  // The close button is already in the process of handling the close
	    	{
	    		layout.m_Closing = true;
	    		TorrozaLog.v(layout._ad.getPosition(), "BACK Key");
	    	}
    	}
    	
    	// Handle the close later through the layout's message queue
    	layout.post(new OrmmaRestoreRunnable(this));
    }
}
