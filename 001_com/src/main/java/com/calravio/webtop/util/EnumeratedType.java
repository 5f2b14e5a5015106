package com.calravio.webtop.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for type-safe enumerations: each constant is a static final instance of a subclass, made
 * with its code. toString gives the code; getIntValue gives the constant's place (0, 1, ...) in
 * the order its class made its constants.
 */
public abstract class EnumeratedType
{
  private static final Map<Class<?>, Integer> s_counts = new HashMap<Class<?>, Integer>();

  private final String m_code;
  private final int m_intValue;

  protected EnumeratedType(final String code)
  {
    m_code = code;
    synchronized (s_counts)
    {
      Integer count = s_counts.get(getClass());
      m_intValue = (count == null) ? 0 : count.intValue();
      s_counts.put(getClass(), Integer.valueOf(m_intValue + 1));
    }
  }

  public int getIntValue()
  {
    return m_intValue;
  }

  public String toString()
  {
    return m_code;
  }

  /**
   * Type information of one enumeration class: looks its constants up by code. Any class is taken;
   * a class without EnumeratedType constants (a Java enum, for one) finds none.
   */
  public static class Info
  {
    private final Class<?> m_class;

    public Info(final Class<?> c)
    {
      m_class = c;
    }

    /**
     * The public static constant of the class whose code is the given one.
     * @throws IllegalArgumentException when the class has no constant with that code
     */
    public EnumeratedType value(final String code)
    {
      for (Field field : m_class.getFields())
      {
        if (Modifier.isStatic(field.getModifiers()) && EnumeratedType.class.isAssignableFrom(field.getType()))
        {
          try
          {
            EnumeratedType constant = (EnumeratedType) field.get(null);
            if (constant != null && constant.m_code.equals(code))
              return constant;
          }
          catch (IllegalAccessException e)
          {
            // public fields only; cannot happen
          }
        }
      }
      throw new IllegalArgumentException("No " + m_class.getName() + " with code " + code);
    }
  }
}
