/*
 * Stand-in for Xtext 2.12's container of a repeated @Fix, for the compiler only: the build does not put it among
 * the classes that run (its package belongs to the signed Xtext UI jar). Xtext UI 2.10 reads only @Fix.
 */
package org.eclipse.xtext.ui.editor.quickfix;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Fixes {
	Fix[] value();
}
