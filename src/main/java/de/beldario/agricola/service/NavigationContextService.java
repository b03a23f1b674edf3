/*
 * Entities are stored under getUid(). Registering an id again replaces the earlier object, entries
 * are never removed, and resolve returns null for an unknown id. The measure editor slot starts
 * null and is independent of the map.
 */
package de.beldario.agricola.service;

import de.beldario.agricola.model.Entity;
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps objects handed between views, keyed by their id, and the current measure editor.
 */
public class NavigationContextService implements INavigationContextService
{
  private final Map<String, Object> cache = new HashMap<>();
  private IMeasureEditor currentEditor = null;

  @Override
  public void register(final Entity entity)
  {
    this.cache.put(entity.getUid(), entity);
  }

  @Override
  public void register(final Object object, final String id)
  {
    this.cache.put(id, object);
  }

  @Override
  public Object resolve(final String id)
  {
    return this.cache.get(id);
  }

  @Override
  public IMeasureEditor getCurrentMeasureEditor()
  {
    return this.currentEditor;
  }

  @Override
  public void setCurrentMeasureEditor(final IMeasureEditor currentEditor)
  {
    this.currentEditor = currentEditor;
  }
}
