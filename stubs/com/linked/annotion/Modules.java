// Stand-in for the linked router annotations (not served): on the application, the modules whose providers are routed.
package com.linked.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Modules {
	String[] modules();
}
