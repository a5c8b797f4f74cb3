package com.ralnoro.text;

import java.text.DecimalFormatSymbols;
import java.util.Hashtable;
import java.util.Locale;

/**
 * The NLD format.
 */
public class NLD extends D
{

  /**
   * Keyed by Locale. It is created lazily without synchronization, so first calls made at the same
   * time from several threads can each build their own entry.
   */
  private static Hashtable m_localeFormatCache;
  private StringBuffer m_sb;
  private DecimalFormatSymbols m_dfs = null;
  private DecimalFormatSymbols m_dfsOfUS = null;

  public static final Object[] getDefinedFormats(Locale locale)
  {
    Object[] nldfmts = new Object[1];
    if ((m_localeFormatCache == null) )
    {
      m_localeFormatCache = new Hashtable();
    }
    else if (m_localeFormatCache.get(locale) != null)
    {
      nldfmts[0] = m_localeFormatCache.get(locale);
      return nldfmts;
    }

    SASFormatEntry entry = new SingleEntry("NLDw.d",   //$NON-NLS-1$
                       NLD.class.getName());
    entry.addPattern(12, 32, null, true);
    // Widths from 1 to 11 get their own pattern. The range 12 to 32 is registered first, with the
    // extra flag set.
    entry.addPattern(1, 11, null);
    entry.setFormatLocale(locale);

    /*
     * Save the cached copy
     */
    nldfmts[0] = entry;
    m_localeFormatCache.put(locale, entry);

    return nldfmts;
  }

  /**
   * Formats a double-precision floating point number and replaces the US grouping and decimal
   * separators with those of the format locale.
   * @param value - the double-precision floating point number.
   * @return a buffer holding the formatted value.
   */
  public StringBuffer format(double value)
  {
    if(m_sb != null)
      m_sb.setLength(0);
    else
      m_sb = new StringBuffer(32);    
    m_sb.append(super.format(value));
    // Each character is compared with the US grouping separator before the decimal one and is
    // swapped at most once, so a locale that swaps the two symbols (e.g. '.' and ',') converts
    // correctly.
    for(int i=0;i<m_sb.length();i++)
    {
      if(m_sb.charAt(i) == getDfsOfUS().getGroupingSeparator())
        m_sb.setCharAt(i, getDfs().getGroupingSeparator());
      else if(m_sb.charAt(i) == getDfsOfUS().getDecimalSeparator())
        m_sb.setCharAt(i, getDfs().getDecimalSeparator());      
    }
    // Returns the shared instance buffer, which the next call overwrites, so callers must copy it
    // before formatting again.
    return m_sb;
  }

  private DecimalFormatSymbols getDfs()
  {
    if(m_dfs == null)
    {
      m_dfs = new DecimalFormatSymbols(info.getFormatLocale());
    }
    return m_dfs;
  }

  private DecimalFormatSymbols getDfsOfUS()
  {
    if(m_dfsOfUS == null)
    {
      m_dfsOfUS = new DecimalFormatSymbols(Locale.US);
    }
    return m_dfsOfUS;
  }
}
