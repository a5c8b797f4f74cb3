package com.ralnoro.util.login;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * 
 * This class provides access to Java resources held in the Resources file.
 * 
 */
public final class RB extends RBBase
{
  /**
   * Constructor
   */
  public RB()
  {
    super("Resources");
  }


  /**
   * Gets a string resource for the key formed by joining the class key and
   * the sub key.
   *
   * @param classKey The class part of the resource key. A null value must not be
   * provided.
   * @param subKey The specific part of the resource key. A null value must not be provided.
   * @return The resource.
   */
  public static String getStringResource(String classKey, String subKey)
  {
    // The key is the plain concatenation of both parts, for example "LoginBean." +
    // "usernameLabel.txt" gives "LoginBean.usernameLabel.txt". A null part would add the text
    // "null" to the key.
    return rb._getStringResource(new StringBuffer().append(classKey).append(subKey).toString());
  }


  /**
   * Gets a string resource for the key formed by joining the class key and
   * the sub key, using the given locale.
   *
   * @param classKey The class part of the resource key. A null value must not be
   * provided.
   * @param subKey The specific part of the resource key. A null value must not be provided.
   * @param locale The preferred locale. For instance: en_US
   * @return The resource.
   */
  public static String getStringResource(String classKey, String subKey, Locale locale)
  {
    return rb._getStringResource(new StringBuffer().append(classKey).append(subKey).toString(), locale);
  }


  /**
   * Gets a string resource.
   *
   * @param key The specific key part. A null value must not be provided.
   * @return The resource.
   */
  public static String getStringResource(String key)
  {
    return rb._getStringResource(key);
  }


  /**
   * Gets a string resource using the given locale.
   *
   * @param key The specific key part. A null value must not be provided.
   * @param locale The preferred locale. For instance: en_US
   * @return The resource.
   */
  public static String getStringResource(String key, Locale locale)
  {
    return rb._getStringResource(key, locale);
  }


  /**
   * Gets the resource bundle for the Resources file.
   * @return The resource bundle.
   */
  public static ResourceBundle getResources()
  {
    return rb._getResources();
  }


  /**
   * A single shared instance is created when the class loads. LoginBean field initializers depend
   * on it being ready before any bean is built.
   */
  private static RB rb = new RB();
}
