package de.beldario.agricola.service;

import de.beldario.agricola.model.Entity;
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;

public interface INavigationContextService
{
  /**
   * Registers an object together with its id. Using the resolve method allows to
   * get the object in the next view controller
   *
   * @param object The object to register in the registry
   * @param id The id of the object
   */
  void register(Object object, String id);

  /**
   * Registers an object which implements {@link Entity}. The id of the entity
   * will be used to register this object.
   *
   * @param entity The entity to register
   */
  void register(Entity entity);

  /**
   * Allows to resolve an object from the registry with its id.
   *
   * @param id The id of the object
   * @return The resolved object or null
   */
  Object resolve(String id);

  IMeasureEditor getCurrentMeasureEditor();

  void setCurrentMeasureEditor(IMeasureEditor editor);
}
