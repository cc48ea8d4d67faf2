// Stand-in for the linked router annotations (not served): marks a MaAction of the provider named providerName.
package com.linked.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Action {
	String processName();

	String providerName();
}
