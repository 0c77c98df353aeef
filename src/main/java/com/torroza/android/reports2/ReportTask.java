package com.torroza.android.reports2;

import com.torroza.android.NonBlockingTimerTask;
import com.torroza.android.TorrozaLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one report batch to the report servlet: success deletes the stored rows up to the
 * checkpoints, failure puts the batch back for the next flush.
 */
class ReportTask extends NonBlockingTimerTask {

	private final String m_Json;

	ReportTask(String json) {
		m_Json = json;
	}

	@Override
	protected void runTask() {
		int code = -1;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(AdReport2.getReportServlet()).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(m_Json.getBytes("UTF-8"));
			out.close();
			code = conn.getResponseCode();
			conn.disconnect();
		} catch (Exception e) {
			TorrozaLog.w("REPORT", "report post failed: " + e);
		}
		TorrozaLog.i("REPORT", "report post status " + code);
		synchronized (AdReport2.class) {
			if (code == HttpURLConnection.HTTP_OK) {
				AdReport2.commitCheckPoint();
			} else {
				AdReport2.rollback();
				AdReport2.isReportProcessing = false;
			}
		}
	}
}
