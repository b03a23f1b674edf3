/*
 * Links @CeresAttribute fields of entity classes to attribute names, reads and writes them by
 * reflection, and formats values as SQL literals. Each field lookup goes through getFieldsUpTo,
 * which walks from a class up its superclass chain and caches the combined list per class in
 * fieldMap. Attribute names match annotation values case-insensitively, and the first matching
 * field wins. The static toSQL and emptySQL helpers use no instance state.
 */
package de.beldario.agricola.service;

import com.orm.SugarRecord;
import com.orm.util.NamingHelper;
import com.orm.util.ReflectionUtil;
import com.toddfast.util.convert.TypeConverter;

import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.Entity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ReflectionHelper
{
  /**
   * Written by both getFieldsUpTo and getClassFields under the same class key; a class's entry
   * ends up as its full list, including inherited fields.
   */
  private final Map<Class<?>, List<Field>> fieldMap = new HashMap<>();

  public String getEntityType(final Class<? extends Entity> clazz)
  {
    final CeresEntity annotation = clazz.getAnnotation(CeresEntity.class);
    if (annotation == null)
    {
      throw new RuntimeException("No entity type defined for class " + clazz.getName());
    }

    return annotation.value();
  }

  /**
   * Unknown attribute names are ignored. A value whose class differs from the field type, a boxed
   * value for a primitive field included, goes through TypeConverter first. If that throws and the
   * field is int or Integer, a Double is truncated, so 3.7 becomes 3.
   */
  public void applyAttribute(final String attributeName, Object value, final Entity entity)
  {
    final List<Field> flatFields = this.getFieldsUpTo(entity.getClass(), SugarRecord.class);
    final Optional<Field> relevantField = this.filterForAttribute(flatFields, attributeName);

    if (!relevantField.isPresent())
    {
      return;
    }

    final Field field = relevantField.get();
    // Without this, set can throw IllegalAccessException for a non-public field, and the failure
    // would be swallowed below.
    field.setAccessible(true);

    final Class<?> type = field.getType();
    if (value != null && type != value.getClass())
    {
      try
      {
        value = TypeConverter.convert(type, value);
      }
      catch (Throwable t)
      {
        // FIXME review converting
        if ((type == int.class || Integer.class.isAssignableFrom(type)) && value instanceof Double)
        {
          value = ((Double) value).intValue();
        }
      }
    }

    try
    {
      field.set(entity, value);
    }
    catch (Throwable e)
    {
      // a value that cannot be assigned leaves the field unchanged
    }
  }

  @SuppressWarnings("OptionalUsedAsFieldOrParameterType")
  public Optional<Object> readAttribute(final String attributeName, final Entity entity)
  {
    final List<Field> flatFields = this.getFieldsUpTo(entity.getClass(), SugarRecord.class);
    final Optional<Field> relevantField = this.filterForAttribute(flatFields, attributeName);

    if (!relevantField.isPresent())
    {
      return Optional.empty();
    }

    final Field field = relevantField.get();
    field.setAccessible(true);

    try
    {
      return Optional.ofNullable(field.get(entity));
    }
    catch (final IllegalAccessException e)
    {
      e.printStackTrace();
      return Optional.empty();
    }
  }

  /**
   * Annotation values come out in field order, the class's own fields before inherited ones.
   */
  public List<String> getAttributeNames(final Class<? extends Entity> entityClass)
  {
    final List<Field> flatFields = this.getFieldsUpTo(entityClass, SugarRecord.class);
    return flatFields.stream().filter(getAnnotationPresentPredicate()).map(f -> f.getAnnotation(CeresAttribute.class)).map(CeresAttribute::value)
    .collect(Collectors.toList());
  }

  private Optional<Field> filterForAttribute(final List<Field> fields, final String attributeName)
  {
    return fields.stream().filter(getAnnotationPresentPredicate())
                 .filter(f -> attributeName.equalsIgnoreCase(f.getAnnotation(CeresAttribute.class).value())).findFirst();
  }

  private Predicate<Field> getAnnotationPresentPredicate()
  {
    return field -> field.getAnnotation(CeresAttribute.class) != null;
  }

  /**
   * Returns the class's declared fields followed by those of each superclass, stopping before
   * exclusiveParent or at the top of the hierarchy. The cache is keyed by class alone, so the
   * first exclusiveParent used for a class fixes every later result for it; every call shown
   * passes SugarRecord. The returned list is the cached instance, shared by all callers.
   */
  public List<Field> getFieldsUpTo(Class<?> startClass, Class<?> exclusiveParent)
  {
    List<Field> result = fieldMap.get(startClass);

    if (result != null)
    {
      return result;
    }

    // Copied because the list from getClassFields comes from Arrays.asList, which has a fixed size
    // and rejects addAll.
    result = new ArrayList<>(getClassFields(startClass));

    Class<?> parentClass = startClass.getSuperclass();

    if (parentClass != null && (exclusiveParent == null || !(parentClass.equals(exclusiveParent))))
    {
      List<Field> parentClassFields = getFieldsUpTo(parentClass, exclusiveParent);
      result.addAll(parentClassFields);
    }

    // Replaces the declared-only entry getClassFields stored just before, so later lookups for
    // this class get the full list.
    fieldMap.put(startClass, result);

    return result;
  }

  private List<Field> getClassFields(Class<?> cls)
  {
    if (fieldMap.containsKey(cls))
    {
      return fieldMap.get(cls);
    }

    List<Field> foundFields = Arrays.asList(cls.getDeclaredFields());
    fieldMap.put(cls, foundFields);

    return foundFields;
  }

  /**
   * Uses Sugar's table-field list rather than the cache and keeps annotated fields only.
   */
  public List<Mapping> map(final Class<?> clazz)
  {
    final ArrayList<Mapping> result = new ArrayList<>();

    for (final Field field : ReflectionUtil.getTableFields(clazz))
    {
      if (field.isAnnotationPresent(CeresAttribute.class))
      {
        final String attributeName = field.getAnnotation(CeresAttribute.class).value();

        final Mapping mapping = new Mapping();
        mapping.column = NamingHelper.toSQLName(field);
        mapping.name = attributeName;
        mapping.field = field;

        result.add(mapping);
      }
    }

    return result;
  }

  /**
   * Numbers come out bare, Booleans as 1 or 0, and anything else quoted with quotes doubled, so
   * true gives 1 and it's gives 'it''s'.
   */
  public static Object toSQL(final Object value)
  {
    // Filter primitives
    if (value.getClass().isPrimitive() || value instanceof Number)
    {
      return String.valueOf(value);
    }
    else if (value instanceof Boolean)
    {
      return ((boolean) value) ? "1" : "0";
    }

    return '\'' + value.toString().replaceAll("'", "''") + '\'';
  }

  /**
   * Default literal for a missing value: 0 for numeric, Boolean and primitive types, including a
   * boolean field, and '' for all others.
   */
  public static String emptySQL(final Field field)
  {
    // Filter primitives
    if (Number.class.isAssignableFrom(field.getType()) || Boolean.class.isAssignableFrom(field.getType()) ||
        field.getType().isPrimitive())
    {
      return "0";
    }

    return "''";
  }

  public static class Mapping
  {
    public String column;
    public Field field;
    public String name;
  }
}
