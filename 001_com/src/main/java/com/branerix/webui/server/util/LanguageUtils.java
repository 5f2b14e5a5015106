/*
 * Maps language codes to language names. The map is built once, on the first getInstance call, by
 * the holder idiom. It reads the I18N property section, where each property name is a code and
 * each value is a language. It then keeps only languages that LanguageToLCConverter reports as
 * available. Lookups ignore case and fall back to the first two letters of the code.
 */
package com.branerix.webui.server.util;

import com.calravio.webtop.server.util.LanguageToLCConverter;
import com.calravio.webtop.server.util.WebtopProperties;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class to assist with Language <-> Language Code conversions.
 * 
 */
public class LanguageUtils {
    private static final String CATEGORY_I18N = "I18N";
    /**
     * Keys are lower-case codes and values are language names, as LanguageToLCConverter returns
     * them; the map is filled only in the constructor.
     */
    private final Map<String, String> languageCodeMap = new HashMap<String, String>();

    /** Lazy initialisation. */
    private static class LanguageUtilsHolder {
        private static final LanguageUtils INSTANCE = new LanguageUtils();
    }

    public static LanguageUtils getInstance() {
        return LanguageUtilsHolder.INSTANCE;
    }

    public String getLanguageFromCode(final String code) {
        String result = null;
        if (code != null) {
            result = languageCodeMap.get(code.toLowerCase());
            if (result == null && code.length() >= 2) {
                // Fallback example: "EN_us" is not found as "en_us", so "en" is tried; codes
                // shorter than two characters get no fallback and yield null.
                result = languageCodeMap.get(code.toLowerCase().substring(0, 2));
            }
        }
        return result;
    }

    private LanguageUtils() {
        Map<String, String> mappings = getAllMappingsFromProperties();
        for (Enumeration<?> e = LanguageToLCConverter.getAvailableLanguages(); e.hasMoreElements();) {
            String lang = (String) e.nextElement();
            String code = mappings.get(lang);
            // Available languages that have no I18N entry are left out, so lookups of their codes
            // return null.
            if (code != null) {
                languageCodeMap.put(code, lang);
            }
        }
    }

    private Map<String, String> getAllMappingsFromProperties() {
        Map<String, String> map = new HashMap<String, String>();
        WebtopProperties properties = WebtopProperties.getInstance();
        String[] names = properties.getPropertyNames(CATEGORY_I18N).toArray(new String[0]);
        String value;
        for (String name : names) {
            value = properties.getProperty(CATEGORY_I18N, name).toLowerCase();
            // Entries are inverted into language to code; when several codes name the same
            // language, the first one met is kept.
            if (!map.containsKey(value)) {
                map.put(value, name.toLowerCase());
            }

        }
        return map;
    }
}
