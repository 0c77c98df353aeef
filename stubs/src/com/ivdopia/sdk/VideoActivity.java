// Stand-in for the iVdopia SDK's video activity: shows the ad type it was started with; a tap ends it.
package com.ivdopia.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class VideoActivity extends Activity {
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		TextView t = new TextView(this);
		t.setText("iVdopia video " + getIntent().getIntExtra("vik_adType", 0));
		t.setOnClickListener(v -> finish());
		setContentView(t);
	}
}
