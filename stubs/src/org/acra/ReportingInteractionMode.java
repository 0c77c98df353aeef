// Stand-in for ACRA's ReportingInteractionMode.
package org.acra;

public enum ReportingInteractionMode {
	TOAST
}
