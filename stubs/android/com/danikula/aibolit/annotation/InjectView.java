/*
 * Stand-in for Aibolit's @InjectView (Aibolit is not served by a registry): the field gets the
 * view with this id when Aibolit.doInjections runs.
 */
package com.danikula.aibolit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
	int value();
}
