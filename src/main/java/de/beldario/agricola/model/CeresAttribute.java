/*
 * A field annotation kept at runtime that carries one string value, which can be read by
 * reflection.
 */
package de.beldario.agricola.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CeresAttribute {
    String value();
}
