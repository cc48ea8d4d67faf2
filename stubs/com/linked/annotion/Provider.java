// Stand-in for the linked router annotations (not served): marks a MaProvider; found at start by MaApplication.
package com.linked.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Provider {
	String processName();
}
