package com.ralnoro.models;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Resource Bundle class for DataAccess subclasses.
 *
 *
 * Replace all references to this class with a new class with a
 * unique name, where the base name on the RBBase() constructor call
                    * matches your Resource properties files.
                                                 * <p>
 * There are two general types of lookups
 * <br>
 * Static - for resources whose value does not vary with locale
 *  Obtained by calling rb.getStringResource(key)
 * <br>
 * Dynamic - for resources that vary with locale
 *  Obtained by calling rb.getStringResource(key, locale)
 * <p>
 * Static:
 * <br>
 * userid.label = User ID
 * <br>
 * Dynamic:
 * <br>
 * menu.currentUser + ".userIDlabel" = Current user is ...
 * <br>
 * where menu.currentUser = Currently signed in user is
 * <br>
 * and:
 * <br>
 * menu.currentUser + ".userIDlabel" = Actuellement connecté comme ...
 * <br>
 *
 */

public final class RB extends RBBase {

/**
 * One shared instance backs every static lookup, so all callers read the same "Resources" bundle.
 */
private static RB rb = new RB();
  public RB() {
	   super( "Resources" );
  }


  // Lookup by class key and sub key, concatenated

  public static String getStringResource( String classKey, String subKey ) {
     // The two keys are joined with no separator, so the class key must carry its own trailing
     // dot, as RB_KEY values like "SequentialCache." do.
     return rb._getStringResource( classKey + subKey );
  }

  public static String getStringResource( String classKey, String subKey, java.util.Locale locale ) {
     return rb._getStringResource( classKey + subKey, locale );
  }

  // Lookup by full key

  public static String getStringResource( String key ) {
     return rb._getStringResource( key );
  }

  /**
   * The locale form serves resources whose text varies by language; the key form without a locale
   * serves fixed text.
   */
  public static String getStringResource( String key, java.util.Locale locale ) {
     return rb._getStringResource( key, locale);
  }


  // Access to the resource bundle

  public static ResourceBundle getResources() {
     return rb._getResources();
  }


}
