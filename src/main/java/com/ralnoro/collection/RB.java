/*
 * Gives static access to string resources through one shared instance, built on the base named
 * "Resources", to which every static method delegates.
 */
package com.ralnoro.collection;

public final class RB extends com.ralnoro.util.RBBase
{
  public RB()
    {
	super( "Resources");
    }

    public static String getStringResource( String classResource,
					    String resouceName )
    {
	// The two parts are joined with no separator, so "Table" and "Title" look up "TableTitle".
	return rb._getStringResource( classResource + resouceName );
    }

    public static String getStringResource( String classResource,
					    String resouceName,
					    java.util.Locale locale )
    {
	return rb._getStringResource( classResource + resouceName, locale );
    }

    public static String getStringResource( String name )
    {
	return rb._getStringResource( name );
    }

    public static String getStringResource( String name, 
					    java.util.Locale locale )
    {
	return rb._getStringResource( name, locale );
    }

    public static java.util.ResourceBundle getResources()
    {
	return rb._getResources();
    }

    private static RB rb = new RB();
}
