/*
 * Checks AutoComplete, which stores values per field with descriptions, finds them by prefix and
 * deletes them. It also checks AutoCompleteParser, which harvests values from an answer document
 * into fields keyed by environment, company and element name. Field and environment names get
 * System.nanoTime() suffixes so entries stored by earlier runs do not affect the results.
 */
package com.calravio.webtop.server.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class AutoCompleteTest {
  @Test
  void valuesAreFoundByPrefixWithDescriptionsAndDeleted() {
    String field = "LN100tccom100.cuno" + System.nanoTime();
    AutoComplete.add(field, "ABC100", "Alpha's shop");
    AutoComplete.add(field, "ABC200", "Beta");
    AutoComplete.add(field, "XYZ", "abc corner");
    AutoComplete.add(field, "QRS", "Other");
    // Adding ABC100 again with an empty description keeps the first description and adds no second
    // entry.
    AutoComplete.add(field, "ABC100", "");
    // The prefix abc matches values regardless of case and also matches the start of a
    // description, as with XYZ (abc corner); QRS matches neither.
    assertEquals("ABC100 (Alpha's shop)\nABC200 (Beta)\nXYZ (abc corner)\n", AutoComplete.get(field, "abc").toString());
    // The entries are stored in autocomplete.script in the user context directory.
    assertTrue(new File(WebtopProperties.getInstance().getUserContextDirectory(), "autocomplete.script").isFile());

    AutoComplete.delete(field, "ABC200");
    // After deleting ABC200, the empty prefix matches ABC100, XYZ and QRS.
    assertEquals(3, AutoComplete.get(field, "").getLength());
    // The third argument limits the result to one entry.
    assertEquals("ABC100 (Alpha's shop)\n", AutoComplete.get(field, "a", 1).toString());
  }

  @Test
  void theParserHarvestsCodesWithDescriptionsAndMarkedElements() {
    String environment = "E" + System.nanoTime();
    // Elements with a non-empty CODE are stored with their trimmed DESC, and the empty CODE is
    // skipped. An element marked AUTOCOMPLETE="1" is stored by its text with an empty description,
    // while unmarked elements are ignored.
    AutoCompleteParser.handleAutoComplete("<ANSWER><CUSTOMER CODE=\"C1\" DESC=\" First \"/><CUSTOMER CODE=\"\"/>"
        + "<ITEM AUTOCOMPLETE=\"1\">PART-9</ITEM><ITEM>not marked</ITEM></ANSWER>", "100", environment);
    assertEquals("C1 (First)\n", AutoComplete.get(environment + "100CUSTOMER", "").toString());
    assertEquals("PART-9 ()\n", AutoComplete.get(environment + "100ITEM", "").toString());
  }
}
