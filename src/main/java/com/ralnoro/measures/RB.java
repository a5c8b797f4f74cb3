package com.ralnoro.measures;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Provide access to localized string resources.
 *
 */
public final class RB extends RBBase
{
  /**
   * A single shared instance serves all the static lookups.
   */
  private static RB rb = new RB();

  public RB()
  {
    // The bundle base name "Resources" is resolved by RBBase.
    super ("Resources");
  }

  /**
   * Retrieve the message text.
   *
   * @param classKey The root key for the class.
   * @param subKey The key that prefixes the message text.
   * @return The message text corresponding to the <code>classKey</code> and <code>subKey</code>
   *   parameters, for the default locale.
   * @throws IllegalArgumentException If a resource does not exist for the key, or for invalid parameters.
   */
  public static String getStringResource (String classKey, String subKey)
  {
    // The two keys are joined with no separator. For example, "Measure." plus
    // "invalidArgument.ex.txt" gives "Measure.invalidArgument.ex.txt".
    return rb._getStringResource(classKey + subKey);
  }

  /**
   * Retrieve the message text.
   *
   * @param classKey The root key for the class.
   * @param subKey The key that prefixes the message text.
   * @return The message text corresponding to the <code>classKey</code> and <code>subKey</code>
   *   parameters, for the <code>locale</code> locale.
   * @throws IllegalArgumentException If a resource does not exist for the key, or for invalid parameters.
   */
  public static String getStringResource (String classKey, String subKey, Locale locale)
  {
    return rb._getStringResource(classKey + subKey, locale);
  }

  /**
   * Retrieve the message text.
   *
   * @param key
   * @return The message text corresponding to the specified key for the default locale.
   * @throws IllegalArgumentException If a resource does not exist for the key, or for invalid parameters.
   */
  public static String getStringResource (String key)
  {
    return rb._getStringResource(key);
  }

  /**
   * Retrieve the message text.
   *
   * @param key
   * @param locale
   * @return The message text corresponding to the specified key for the <code>locale</code> locale.
   * @throws IllegalArgumentException If a resource does not exist for the key, or for invalid parameters.
   */
  public static String getStringResource (String key, Locale locale)
  {
    return rb._getStringResource(key, locale);
  }

  /**
   * @return The <code>ResourceBundle</code> for the localized strings in the current locale.
   */
  public static ResourceBundle getResources()
  {
    return rb._getResources();
  }

}
