/*
 * A type annotation kept at runtime that carries one string value, which can be read from a class
 * by reflection.
 */
package de.beldario.agricola.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CeresEntity {
    String value();
}
