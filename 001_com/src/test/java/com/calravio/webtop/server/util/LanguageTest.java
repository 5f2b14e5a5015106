/*
 * Tests language lookups and text analysis against the installed I18N settings. It covers name and
 * code mapping in both directions, stop-word loading, and analyzers built with and without the
 * thesaurus. One test changes the shared static default language and restores it in a finally
 * block, so later tests still see the original value.
 */
package com.calravio.webtop.server.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.lucene.analysis.Token;
import org.apache.lucene.analysis.TokenStream;
import org.junit.jupiter.api.Test;

import com.branerix.webui.server.util.LanguageUtils;

class LanguageTest {
  @Test
  void namesAndCodesComeFromTheI18NSection() {
    // The code lookup is expected to ignore case ("NL" gives dutch), and so is the name lookup
    // ("German" gives de). An unknown code falls back to english rather than null.
    assertEquals("dutch", LanguageToLCConverter.getLanguage("NL"));
    assertEquals("de", LanguageToLCConverter.getLC("German"));
    assertEquals("english", LanguageToLCConverter.getLanguage("xx"));
    // The enumeration's order is not fixed, so the names are sorted before they are compared.
    assertEquals("[dutch, english, french, german]", sorted(Collections.list(LanguageToLCConverter.getAvailableLanguages())));
    assertEquals("french", LanguageUtils.getInstance().getLanguageFromCode("fr_FR"));
    // Unlike getLanguage, this lookup gives null for a code that has no language.
    assertEquals(null, LanguageUtils.getInstance().getLanguageFromCode("ja"));
  }

  @Test
  void stopWordsLoadAndTheAnalyzerDropsThemAndStems() throws Exception {
    assertTrue(Arrays.asList(LanguageToLCConverter.getStopWords("en")).contains("the"));
    // Without the thesaurus, "The" and "are" are dropped and the other words are lower-cased and
    // stemmed, for example "Running" to "run" and "loudly" to "loud".
    assertEquals("[run, dog, bark, loud]", tokens(LanguageToLCConverter.getAnalyzer("en", false).tokenStream("f", new StringReader("The Running Dogs are barking loudly"))));
    // with the thesaurus nothing is stemmed
    assertEquals("[running, dogs, barking]", tokens(LanguageToLCConverter.getAnalyzer("en", true).tokenStream("f", new StringReader("The Running Dogs are barking"))));

    // "es" falls back to the default language; no stop-word file ships for spanish
    String language = LanguageToLCConverter.DEFAULT_LANGUAGE;
    LanguageToLCConverter.DEFAULT_LANGUAGE = "spanish";
    try {
      assertEquals(0, LanguageToLCConverter.getStopWords("es").length);
      // A repeated lookup must give the same empty result.
      assertEquals(0, LanguageToLCConverter.getStopWords("es").length);
    } finally {
      LanguageToLCConverter.DEFAULT_LANGUAGE = language;
    }
  }

  private static String tokens(TokenStream stream) throws Exception {
    List<String> result = new ArrayList<String>();
    // This uses the older TokenStream API, where next() returns null once the stream is exhausted.
    for (Token t = stream.next(); t != null; t = stream.next())
      result.add(t.termText());
    return result.toString();
  }

  private static String sorted(List<?> list) {
    List<String> result = new ArrayList<String>();
    for (Object o : list)
      result.add((String)o);
    Collections.sort(result);
    return result.toString();
  }
}
