package com.ralnoro;

import com.ralnoro.security.BaseSecuritySupport;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.IdentityHashMap;

/**
 * Used for recursive cloning.  When the clone() method of two or more
 * Object types refer to each other, this could result in an infinite
 * loop happening.  This class lets one control the recursion resulting
 * from clone() methods that refer to each other.
 */
public class DeepCloneSupport {

    protected IdentityHashMap table = new IdentityHashMap();

   /**
    * Register <code><i>uncloned</i></code> as having been cloned to <code><i>cloned</i></code>
    * in this DeepCloneSupport instance.
    * 
    * @param uncloned      The uncloned object.
    * @param cloned        The cloned object.
    */
   public void register(Object uncloned, Object cloned)
    {
        // Keyed by identity, not equals(), so equal but distinct originals get separate clones.
        table.put(uncloned, cloned);
    }

   /**
    * Return a clone for the given object.
    * 
    * @param obj          The object to clone.
    */
   public static Object clone(Object obj) throws CloneNotSupportedException
    {

        // A non-Cloneable object is never copied: null comes back, and the instance clone(Object,
        // boolean) registers that null, which registered() later treats as no entry.
        if (obj instanceof Cloneable) {

            if (obj instanceof PublicClonable) {
                return ((PublicClonable) obj).clone();
            }

            Object clone = null;
			try {
				// Object.clone() is protected, so a public clone method is looked up by reflection
				// through the security support rather than called directly.
				Method method = BaseSecuritySupport.securitySupport.getMethod(obj.getClass(), "clone", null);
				if (method != null) {
				    clone = BaseSecuritySupport.securitySupport.invokeMethod(method, obj, null);
				} else {
					String message = RB.getStringResource("DeepCloneSupport.noCloneMethod.ex.txt");
					throw new CloneNotSupportedException(MessageFormat.format(message, obj.getClass().getName()));
				}
			} catch (Exception se) {
				String message = RB.getStringResource("DeepCloneSupport.cloneException.ex.txt");
				throw new CloneNotSupportedException(MessageFormat.format(message, obj.getClass().getName()));
			}
            return clone;
        } else {
            return null;
        }
    }
        
   /**
    * Return a clone for the given object.  If the clone has
    * already been registered for this object, return that clone
    * instead.
    * 
    * @param obj          The object to clone.
    * @param deep         True indicates that the clone should be deep.
    */
   public Object clone(Object obj, boolean deep) throws CloneNotSupportedException
    {
        if (obj instanceof DeepClonable) {
            return clone((DeepClonable)obj, deep);
        }
        // Checked before cloning so an object reached twice in a graph maps to one clone and
        // cycles end.
        Object clone = registered(obj);
        if (clone != null) {
            return clone;
        }
        clone = clone(obj);
        register(obj, clone);
        return clone;
    }
        
   /**
    * Return a clone for the given object.  If the clone has
    * already been registered for this object, return that clone
    * instead.
    * 
    * @param obj          The object to clone.
    * @param deep         True indicates that the clone should be deep.
    */
   public Object clone(DeepClonable obj, boolean deep) throws CloneNotSupportedException
    {
        // Registration happens only after obj.clone returns, so a DeepClonable that reaches itself
        // during its own clone is not yet found here.
        Object clone = registered(obj);
        if (clone == null) {
           clone = obj.clone(this, deep);
           register(obj, clone);
        }
        return clone;
    }

   /**
    * Return the clone registered for the given object, or null if
    * no clone has been registered for it.
    * 
    * @param obj          The uncloned object.
    */
   public Object registered(Object obj)
    {
        return table.get(obj);
    }

}
