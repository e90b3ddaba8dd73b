/*
 * Stand-in for Aibolit's @InjectOnClickListener (Aibolit is not served by a registry): a click on
 * the view with this id calls the method, which takes the View.
 */
package com.danikula.aibolit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InjectOnClickListener {
	int value();
}
