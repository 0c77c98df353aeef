// Stand-in for the ORMMA ad view's listener (closed, expanded, calls url, loaded, billable event, hidden, clicked).
package org.ormma.view;

public interface r {
	boolean c();

	boolean d();

	void a(String url);

	void e();

	void f();

	void g();

	void h();
}
