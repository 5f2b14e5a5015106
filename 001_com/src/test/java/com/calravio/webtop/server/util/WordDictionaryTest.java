/*
 * Tests WordValuesDictionary. Each sentence is split into words that are tied to a value. A search
 * phrase of words, and/or operators, brackets and * wildcards returns the matching values in the
 * dictionary locale's collation order. The first test also saves the dictionary to a temporary
 * directory and loads it back, with and without values, and expects the same answers.
 */
package com.calravio.webtop.server.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WordDictionaryTest {
  @TempDir
  Path m_dir;

  @Test
  void sentencesAreSearchedSortedByCollationSavedAndLoaded() throws Exception {
    WordValuesDictionary dictionary = new WordValuesDictionary(Locale.GERMAN);
    dictionary.addSentence("Sales order entry", ' ', "Zucker");
    dictionary.addSentence("Purchase order, lines", ' ', "Öl");
    dictionary.addSentence("Print order", ' ', "Ober");
    // Matching ignores case. German collation puts Öl between Ober and Zucker because O and Ö
    // compare equal first, and b sorts before l.
    assertEquals("[Ober, Öl, Zucker]", search(dictionary, "ORDER"));
    // Words with no operator between them must all match, and the comma after "order" in the
    // second sentence does not stop that word matching.
    assertEquals("[Öl, Zucker]", search(dictionary, "order and (entry or lines)"));
    assertEquals("[Zucker]", search(dictionary, "order (entry or lines) sales"));
    assertEquals("[Ober, Zucker]", search(dictionary, "entry or print"));
    assertEquals("[Ober]", search(dictionary, "ord* print"));
    assertEquals("[Öl]", search(dictionary, "*ines"));

    dictionary.save(m_dir.toString());
    for (boolean loadValues : new boolean[] { true, false }) {
      WordValuesDictionary loaded = new WordValuesDictionary(Locale.GERMAN);
      loaded.load(m_dir.toString(), loadValues);
      assertEquals("[Öl, Zucker]", search(loaded, "order and (entry or lines)"));
      assertEquals("[Öl]", search(loaded, "*ines"));
    }
  }

  @Test
  void digitsSplitWordsHyphensJoinThemAndBracketsWithoutOperatorMeanAnd() {
    WordValuesDictionary dictionary = new WordValuesDictionary(Locale.US);
    dictionary.addSentence("A4 e-mail 2024", ' ', "v1");
    dictionary.addSentence("e mail", ' ', "v2");
    // The hyphen stays inside the word, so only "e-mail" starts with "e-"; the second sentence's
    // "e" and "mail" do not.
    assertEquals("[e-mail]", Collections.list(dictionary.getWordsStartingWith("e-", 0, 10)).toString());
    assertEquals("[v1]", search(dictionary, "(e-mail)(a)"));
    assertEquals("[v1, v2]", search(dictionary, "(e-mail)or(mail)"));
    // The letter part of "A4" is kept as a word, which "(a)" finds, but the number 2024 on its own
    // finds nothing.
    assertEquals("[]", search(dictionary, "2024"));
  }

  @Test
  void aPrefixFindsItsWordsWhateverAccentedWordsSortBetweenThem() {
    WordValuesDictionary dictionary = new WordValuesDictionary(Locale.FRENCH);
    dictionary.addSentence("easy", ' ', "v1");
    dictionary.addSentence("écran", ' ', "v2");
    dictionary.addSentence("europe", ' ', "v3");
    assertEquals("[v1, v3]", search(dictionary, "e*"));
    // For a prefix search, "é" counts as a different first letter from "e", even though "écran"
    // sorts between "easy" and "europe".
    assertEquals("[v2]", search(dictionary, "é*"));
  }

  private static String search(WordValuesDictionary dictionary, String phrase) {
    // The phrase is split on single spaces, so brackets written against words stay inside one
    // term.
    Enumeration values = dictionary.getValues(phrase.split(" "));
    return Collections.list(values).toString();
  }
}
