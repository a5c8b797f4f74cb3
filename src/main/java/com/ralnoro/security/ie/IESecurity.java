/*
 * Vendor security that grants every request: each AllowAll overload runs the given callback, with
 * obj for the second form, then returns true unless the callback throws.
 */
package com.ralnoro.security.ie;

import com.ralnoro.security.BaseVendorSecurity;
import com.ralnoro.security.MethodVLInterface;
import com.ralnoro.security.MethodVVInterface;

public class IESecurity extends BaseVendorSecurity
{

    public boolean AllowAll(MethodVVInterface mVV)
        throws Exception
    {
        mVV.SecurityMethodVV();
        return true;
    }

    public boolean AllowAll(MethodVLInterface mVL, Object obj)
        throws Exception
    {
        mVL.SecurityMethodVL(obj);
        return true;
    }
}
