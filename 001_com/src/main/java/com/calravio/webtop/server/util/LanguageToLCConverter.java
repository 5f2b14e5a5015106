/*
 * Translates between language names and language codes using two lowercased maps. init fills these
 * maps from the I18N properties section; the static block runs it once at class load, and
 * refreshAvailableLanguages runs it again. Lookups fall back to DEFAULT_LANGUAGE or DEFAULT_LC
 * when a name or code is unknown. The same maps drive three things: finding installed languages,
 * which are cached in a Vector until refreshed, and the per-code caches of stop-word arrays and
 * Lucene analyzers. The methods that build or read those three caches are synchronized on the
 * class.
 */
package com.calravio.webtop.server.util;

import java.io.InputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.LowerCaseFilter;
import org.apache.lucene.analysis.StopFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.WhitespaceTokenizer;
import org.apache.lucene.analysis.snowball.SnowballAnalyzer;

public class LanguageToLCConverter
{
  // Prints the language mappings and the installed languages
  public static void print(PrintStream out)
  {
    out.println("From language to lc:");
    out.println("-----------------------");
    // Reloads the properties before listing, so the output reflects the current I18N section.
    init();
    Enumeration langs = m_languageToLC.keys();
    while (langs.hasMoreElements())
    {
      String lang = (String)langs.nextElement();
      String lc = (String)m_languageToLC.get(lang);
      out.println(lang + " - " + lc);
    }

    out.println();
    out.println("From lc to language:");
    out.println("-----------------------");
    Enumeration lcs = m_LCToLanguage.keys();
    while (lcs.hasMoreElements())
    {
      String lc = (String)lcs.nextElement();
      String lang = (String)m_LCToLanguage.get(lc);
      out.println(lc + " - " + lang);
    }

    out.println();
    out.println("Installed languages:");
    out.println("-----------------------");
    // Builds the installed-language list if it has not been built yet, so printing can trigger the
    // resource probing.
    Enumeration installedLangs = getAvailableLanguages();
    while (installedLangs.hasMoreElements())
    {
      String lang = (String)installedLangs.nextElement();
      out.println(lang);
    }

  }

  // populates m_languageToLC and m_LCToLanguage from the I18N properties
  private static void init()
  {
    String defaultLanguage = null;

    try
    {
      WebtopProperties props = WebtopProperties.getInstance();
      // Each property name in the I18N section is taken as a code and its value as a name, and
      // both are lowercased, so an entry EN=English is stored as en to english in both maps.
      String[] LCs = props.getPropertyNames("I18N").toArray(new String[0]);
      for (int i = 0; i < LCs.length; i++)
      {
        String lc = LCs[i];
        String lang = props.getProperty("I18N", lc);

        lang = lang.toLowerCase();
        lc = lc.toLowerCase();
        // A key of default, in any case, sets the default language and adds no mapping.
        if (lc.equals("default"))
        {
          defaultLanguage = lang;
        }
        else
        {
          m_LCToLanguage.put(lc, lang);
          m_languageToLC.put(lang, lc);
        }
      }
    }
    catch (Throwable t)
    {
    }

    // Runs even when reading the properties failed; these two entries go only into the
    // name-to-code map.
    m_languageToLC.put("chinese", "zh-cn");
    m_languageToLC.put("portugese", "pt");

    // Example: default=English.properties becomes english after lowercasing and stripping, and
    // DEFAULT_LC is then looked up without fallback, so it is null if english has no code.
    if (defaultLanguage != null)
    {
      // remove trailing .properties if it's there
      if (defaultLanguage.endsWith(".properties"))
        defaultLanguage = defaultLanguage.substring(0, defaultLanguage.length() - ".properties".length());

      DEFAULT_LANGUAGE = defaultLanguage;
      DEFAULT_LC = getLCIgnoringDefault(DEFAULT_LANGUAGE);
    }
  }

  public static String getLanguage(String lc)
  {
    // Falls back to DEFAULT_LANGUAGE for a null or unmapped code.
    String lang = getLanguageIgnoringDefault(lc);
    if (lang == null)
    {
      lang = DEFAULT_LANGUAGE;
    }
    return lang;
  }


  public static String getLanguageIgnoringDefault(String lc)
  {

    String lang = null;
    if (lc != null)
    {
      String lowCaseLC = lc.toLowerCase();
      // Codes match in any case because init stored them lowercased.
      lang = (String)m_LCToLanguage.get(lowCaseLC);
    }
    return lang;
  }

  public static String getLC(String lang)
  {
    // Falls back to DEFAULT_LC for a null or unmapped name.
    String lc = getLCIgnoringDefault(lang);
    if (lc == null)
    {
      lc = DEFAULT_LC;
    }
    return lc;
  }

  public static synchronized boolean hasAvailableLanguage(String strLanguage)
  {
    // Called first so that m_availableLanguages exists before contains is used.
    getAvailableLanguages(); // lazy loading
    return m_availableLanguages.contains(strLanguage);
  }

  public static synchronized Enumeration getAvailableLanguages()
  {
    if (m_availableLanguages == null)
    {
      Hashtable installedLanguages = new Hashtable();
      try
      {
        // todo -- find a way to cache this!
        WebtopProperties props = WebtopProperties.getInstance();

        // A language counts as installed when its server resource exists; for example, a code
        // mapped to german probes webtop-server-german.properties. The Hashtable serves as a set,
        // so a name reached from several codes is listed once.
        Enumeration languages = m_LCToLanguage.keys();
        while (languages.hasMoreElements())
        {
          String lc = (String)languages.nextElement();
          String lang = getLanguage(lc);
          InputStream is = WebtopUtils.getResourceAsStream("com/calravio/webtop/server/language/webtop-server-" + lang + ".properties");
          if (is != null)
          {
            installedLanguages.put(lang, lang);
            is.close();
          }
        }

      }
      catch (Exception e)
      {
        e.printStackTrace();
        // On any exception, the list falls back to every known language name, whether installed or
        // not.
        installedLanguages = m_languageToLC;
      }

      m_availableLanguages = new Vector();

      Enumeration languageKeys = installedLanguages.keys();
      while (languageKeys.hasMoreElements())
      {
        m_availableLanguages.addElement(languageKeys.nextElement());
      }
    }

    // Each call returns a new enumeration over the same cached Vector.
    return m_availableLanguages.elements();
  }

  public static synchronized void refreshAvailableLanguages()
  {
    // reset the available languages, properties and language RBs
    m_availableLanguages = null;
    // init runs after the list is dropped and before it is rebuilt, so the rebuild probes with the
    // reloaded mappings.
    init();
    ResourceManager.clearResourceCache();
    // now just call get available languages to refill the list
    getAvailableLanguages();
  }

  public static String getLCIgnoringDefault(String lang)
  {
    String lc = null;
    if (lang != null)
    {
      String lowCaseLang = lang.toLowerCase();
      // Names match in any case because init stored them lowercased.
      lc = (String)m_languageToLC.get(lowCaseLang);
    }
    return lc;
  }

  // Maps a language code to a Locale
  public static Locale getLocale(String sLC)
  {
    // Matching uses the lowercased code, so ZH-TW and zh-tw give the same Locale. Any code not
    // listed here returns DEFAULT_LOCALE, even if it is in the I18N maps.
    String lc = sLC.toLowerCase();
    if (lc.equals("en"))
      return Locale.US;
    else if (lc.equals("ja"))
      return Locale.JAPANESE;
    else if (lc.equals("zh-tw"))
      return Locale.TRADITIONAL_CHINESE;
    else if (lc.equals("tw"))
      return Locale.TRADITIONAL_CHINESE;
    else if (lc.equals("zh"))
      return Locale.SIMPLIFIED_CHINESE;
    else if (lc.equals("zh-cn"))
      return Locale.SIMPLIFIED_CHINESE;
    else if (lc.equals("cn"))
      return Locale.SIMPLIFIED_CHINESE;
    else if (lc.equals("de"))
      return Locale.GERMAN;
    else if (lc.equals("fr"))
      return Locale.FRENCH;
    else if (lc.equals("it"))
      return Locale.ITALIAN;
    else if (lc.equals("ko"))
      return Locale.KOREAN;
    else if (lc.equals("ar"))
      return new Locale("ar");
    return DEFAULT_LOCALE;
  }

  public static String getLCForLanguageNumber(String lcNumber)
  {
    // Maps a single lowercased character to a code through a fixed table, so J gives ja. Any other
    // input, including longer strings, yields DEFAULT_LC.
    String LNumber = lcNumber.toLowerCase();
    if (LNumber.equals("2"))
      return "en";
    else if (LNumber.equals("1"))
      return "nl";
    else if (LNumber.equals("3"))
      return "de";
    else if (LNumber.equals("4"))
      return "fr";
    else if (LNumber.equals("5"))
      return "es";
    else if (LNumber.equals("6"))
      return "it";
    else if (LNumber.equals("7"))
      return "da";
    else if (LNumber.equals("8"))
      return "no";
    else if (LNumber.equals("9"))
      return "sv";
    else if (LNumber.equals("a"))
      return "ar";
    else if (LNumber.equals("j"))
      return "ja";
    else if (LNumber.equals("n"))
      return "zh-tw";
    else if (LNumber.equals("o"))
      return "zh-cn";
    else if (LNumber.equals("k"))
      return "ko";
    else if (LNumber.equals("f"))
      return "fi";
    else if (LNumber.equals("p"))
      return "pt";
    return DEFAULT_LC;
  }


  // provides an array loaded with the appropriate stop words.
  public static synchronized String[] getStopWords(String lc)
  {
    // Cached under the exact lc string, so en and EN are loaded separately. A failed load stores
    // an empty array, so later calls return it without retrying.
    String[] stopWords = (String[])m_stopWords.get(lc);

    if (stopWords == null)
    {

      InputStream is = null;
      // The resource is named after the resolved language; for example, an lc resolving to german
      // loads germanStopWords.txt, and an unknown lc uses the list of DEFAULT_LANGUAGE.
      try
      {
        is = WebtopUtils.getResourceAsStream(getLanguage(lc) + "StopWords.txt");
        Vector vec = new Vector();
        WordValuesDictionary.loadFlat(is, vec);
        stopWords = new String[vec.size()];
        vec.copyInto(stopWords);
        m_stopWords.put(lc, stopWords);
      }

      catch (Exception ex)
      {
        // Couldn't load the word list for the language specified;
        // store an empty list so loading isn't retried.
        m_stopWords.put(lc, stopWords = new String[0]);
      }
      finally
      {
        // The stream is closed whether or not loading succeeded, and close failures are ignored.
        if (is != null)
        {
          try
          {
            is.close();
          }
          catch (Exception e)
          {
          }
        }
      }
    }
    return stopWords;
  }

  synchronized public static Analyzer getAnalyzer(String lc, boolean bThesaurus)
  {
    // The cache key joins the code and the flag as text, so en and false give enfalse, and each
    // code has at most two cached analyzers.
    Analyzer analyzer = (Analyzer)m_analyzers.get(lc + bThesaurus);
    if (analyzer == null)
    {
      String[] stopWords = getStopWords(lc);
      if (stopWords == null)
        stopWords = new String[0];
      // The language name is capitalised to form the stemmer name, so english becomes English and
      // net.sf.snowball.ext.EnglishStemmer is probed.
      String language = getLanguage(lc);

      // stemming is only applied when bThesaurus is false
      String stemmer = language.substring(0, 1).toUpperCase() + language.substring(1, language.length());

      boolean useSnowball = !bThesaurus;
      if (useSnowball)
      {
        try
        {
          // Only checks that the stemmer class loads; if it does not, the non-stemming chain below
          // is used.
          Class.forName("net.sf.snowball.ext." + stemmer + "Stemmer");
        }
        catch (ClassNotFoundException cnfe)
        {
          // No Snowball support for this language
          useSnowball = false;
        }
      }
      if (useSnowball)
      {
        analyzer = new SnowballAnalyzer(stemmer, stopWords);
      }
      else
      {
        // Copied to a final local so the anonymous Analyzer can capture it.
        final String[] lstopWords = stopWords;
        analyzer = new Analyzer()
        {
          public TokenStream tokenStream(String field, Reader reader)
          {
            // Splits on whitespace, lowercases, then drops stop words. Because the stop list is
            // matched after lowercasing, an uppercase entry never matches.
            TokenStream result = new WhitespaceTokenizer(reader);
            result = new LowerCaseFilter(result);
            result = new StopFilter(result, lstopWords);
            return result;
          }
        };
      }
      m_analyzers.put(lc + bThesaurus, analyzer);
    }
    return analyzer;
  }



  // the mapping of language-to-lc
  private static Hashtable m_languageToLC = new Hashtable(); // of Strings

  // the mapping of lc-to-language
  private static Hashtable m_LCToLanguage = new Hashtable(); // of Strings

  /**
   * Keyed by the lc string passed to getStopWords.
   */
  private static Hashtable m_stopWords = new Hashtable(); // of String[]
  private static Hashtable m_analyzers = new Hashtable(); // of Analyzer

  /**
   * Null until getAvailableLanguages builds it; refreshAvailableLanguages sets it back to null.
   */
  private static Vector m_availableLanguages = null;

  /**
   * Overwritten by init when the I18N section has a default entry.
   */
  public static String DEFAULT_LANGUAGE = "english";
  public static String DEFAULT_LC = "en";
  public static Locale DEFAULT_LOCALE = Locale.US;

  /**
   * Placed after the field initializers so that the maps exist when init runs and the DEFAULT
   * values that init sets are not reset afterwards.
   */
  static
  {
    init();
  }
}
