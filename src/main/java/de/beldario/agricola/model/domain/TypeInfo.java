/*
 * Runtime-retained annotation for types, giving each a numeric type id and a display name that
 * reflection can read.
 */
package de.beldario.agricola.model.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeInfo {
    int typeId();

    String displayName();
}
