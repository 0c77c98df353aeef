package com.torroza.android.rules;

import java.util.HashMap;

/**
 * The rules in force: each position's tags, and when reports are sent
 */
public final class Rule
{
	private static volatile HashMap<String, AdMaxPosition> s_Positions = new HashMap<String, AdMaxPosition>();
	private static volatile int s_BatchSize = 10;
	private static volatile long s_ReportFrequency = 60000;

	static void set(HashMap<String, AdMaxPosition> positions, int batchSize, long reportFrequency)
	{
		s_Positions = positions;
		s_BatchSize = batchSize;
		s_ReportFrequency = reportFrequency;
	}

	/** The position's rules, null when there are none */
	public static AdMaxPosition getPosition(String position)
	{
		return s_Positions.get(position);
	}

	/** Events that make a report be sent */
	public static int batchSize()
	{
		return s_BatchSize;
	}

	/** The longest time between reports (ms) */
	public static long reportFrequency()
	{
		return s_ReportFrequency;
	}
}
