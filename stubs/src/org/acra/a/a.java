// Stand-in for ACRA's configuration annotation (obfuscated org.acra.a.a), read by ACRA.init.
package org.acra.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface a {
	/** The form key reports would go to. */
	String a();

	/** How the user is told of a crash. */
	org.acra.ReportingInteractionMode c();

	/** The toast text's string resource. */
	int m();
}
