package de.beldario.agricola.model.domain.MeasureTypes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets reflection read it, and displayName holds a string resource id, not text.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeInfo {

  /**
   * Returns the id of the type.
   */
  int typeId();

  /**
   * Returns the display name.
   */
  int displayName();

}
