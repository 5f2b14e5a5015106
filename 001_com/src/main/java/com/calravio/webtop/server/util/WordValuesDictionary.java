package com.calravio.webtop.server.util;

import com.calravio.eboks.server.FileUtil;
import com.calravio.eboks.util.SortUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* Stores a dictionary of words.
*
* <P>
* Each word has a list of values.
* <P>
* Words are stored in lowercase.
* Supports searching by part of a word (e.g.
* by calling getWordsStartingWith() with an arguement
* of "pa" will yield "par","parm","page", etc.)
*
* The dictionary can be saved to disk. When loaded, the
* values can be left on disk and loaded as required
* for a search.
*
*/
public class WordValuesDictionary implements Serializable
{
	/** 
	* Hashtable of SortedLists
	* Each contained SortedList contains the values for a 
	* particular word.
	*/
	private Hashtable m_valuesByWord = new Hashtable(100);

	/**
	* List of sorted words
	* (an in memory cache for the contents of a file
	*  on disk)
	*/
	private SortedList m_sortedWords = null;

	/**
	* List of words sorted reversal (e.g. "PA" is a prefix
	* for "GREPA").  Allows searching by suffix as well
	* as prefix.
	* (an in memory cache for the contents of a file
	*  on disk)
	*/
	private SortedList m_sortedReversedWords = null;

    /**
    * Index of the words and value list.
    * This is used to access the values for the current
    * dictionary on disk.
    * 
    * Maps from a word to a number representing its index
    * The index is into the other collections.
    * i.e. m_sortedWords.
    */
	private Hashtable m_indexOfWords = new Hashtable(100);

	/**
	* Locale used in created sorted map
	*/
	private Locale m_locale = null;

	/**
	 * Caps how many words a single wildcard term expands to.
	 */
	public final static int MAX_RESULT = 100;

	private boolean m_valuesFromDisk = false;
	private String m_valuesPath;

	/**
	 * These names fix the on-disk layout. dirName holds sortedWords.txt, sortedReversedWords.txt
	 * and a valuesByWord directory of files named "<index>.txt". Renaming any of them stops
	 * dictionaries saved earlier from loading.
	 */
	public final static String SORTED_WORDS_FILENAME = "sortedWords.txt";
	public final static String SORTED_REVERSED_WORDS_FILENAME
												= "sortedReversedWords.txt";
	public final static String VALUES_BY_WORD_DIRECTORYNAME = "valuesByWord";
	

   /**
	* Exception type for duplicate entries.
	*/
	class DuplicateException extends RuntimeException {};

	/**
	* Create the value map
	*/
	public WordValuesDictionary(Locale locale)
	{
		m_locale = locale;

		m_sortedWords = new SortedList(locale, true);
		m_sortedReversedWords = new SortedList(locale, true);
	}

	/**
	* Create an empty value map
	*
	* Uses US locale.
	*/
	public WordValuesDictionary()
	{
		this(Locale.US);
	}
	
	/**
	* Add an word to the collection.
	* If the word is already in the collection, only the value is added.
	* @param word The word to be added.
	* @param value A value associated with the word
	*/
	public synchronized void addWord(String word, String value)
	{
		// Lowercasing happens first, and only leading non-letters are stripped, so "--Foo!" is
		// stored as "foo!".
		String cleanWord = removeStartingNonLetters(word.toLowerCase());

		// Ignore words that are all non letters
		if (cleanWord == null)
		{
			return;
		}
	
		// The reversed form lets a suffix search run as a prefix search; "page" is also stored as
		// "egap".
		String reversedWord = new StringBuffer(cleanWord).reverse().toString();
	
		// Add this value to the list for this word
		SortedList valuesForWord = (SortedList)m_valuesByWord.get(cleanWord);
	
		if (valuesForWord == null)
		{
			// With a null value no list is created. The word still enters the sorted lists and the
			// index, but it has no values.
			valuesForWord = createValuesList(cleanWord, value);
	
			// Add this word to the ordered lists
			// This code would be easier if m_sortedReversedWords could
			// handle its own reversal
			int postion = m_sortedWords.addObject(cleanWord);
			// This position is read only when values are served from disk, and load() rebuilds the
			// index from file order before that happens.
			m_indexOfWords.put(cleanWord, new Integer(postion));
			
			m_sortedReversedWords.addObject(reversedWord);
		}
	
        if (value != null)
        {
            valuesForWord.addObject(value);    
        }
	}

	/**
	* Create a new list of values for this word
	* @param word The word.
	* @param value The first value to add to the list.
	* @return  The new list of values, or null if value is null.
	*/
	private SortedList createValuesList(String word, String value)
	{
		if (value != null)
		{
            SortedList valuesForWord 
						= new SortedList(m_locale, true);
			m_valuesByWord.put(word, valuesForWord);
			return valuesForWord;	
		}
		return null;
	}

	/**
	* Save the contents of a word values Map to a directory
	*
	* @param dirName The name of the directory to save to
	*/
	public synchronized void save(String dirName) throws IOException
	{
		File dirFile = new File(dirName);

		if (!dirFile.exists())
		{
			dirFile.mkdir();
		}

		String path = FileUtil.checkPath(dirFile.getAbsolutePath());

		// First save the words, unreversed and reversed
		saveFlat(path, m_sortedWords.elements(), SORTED_WORDS_FILENAME);
		// Values files are numbered by position in m_sortedWords order. saveDeep must therefore
		// enumerate the same list that was written to SORTED_WORDS_FILENAME.
		saveFlat(path, m_sortedReversedWords.elements(),
								SORTED_REVERSED_WORDS_FILENAME);

		// Now save the values for those words
		saveDeep(path, m_sortedWords.elements(), m_valuesByWord,
									VALUES_BY_WORD_DIRECTORYNAME);
	}

	/**
	* Delete the saved form of this dictionary
	*/
	public static synchronized void delete(String dirName)
	{
		try
		{
			String path = FileUtil.checkPath(dirName);

			new File(path + SORTED_WORDS_FILENAME).delete();
			new File(path + SORTED_REVERSED_WORDS_FILENAME).delete();
			File dir = new File(path + VALUES_BY_WORD_DIRECTORYNAME);
			String[] files = dir.list();
			String pathDir = FileUtil.checkPath(dir.getAbsolutePath());
			// If the directory is missing, list() returns null. The exception this raises is
			// caught below and ends the deletion there.
			for (int i = 0; i < files.length; i++)
			{
				new File(pathDir + files[i]).delete();
			}
			// The directory is removed last because File.delete() fails on a directory that still
			// has entries.
			dir.delete();
		}
		catch (RuntimeException re)
		{
			// Ignore failures while deleting
		}
	}

	/**
	* Load the contents of a word map from a directory
	*
	* @param dirName The name of the directory to load from
	* @param loadValues If false, values are read from disk when searched
	*/
	public synchronized void load(String dirName, boolean loadValues)
										throws IOException
	{
		Object loadedWordMap = null;
		String path;

		// First load the words, unreversed and reversed
		try
		{
			path = FileUtil.checkPath(dirName);
			// Lines are appended to whatever the lists already hold, so load is meant for a
			// dictionary with no words yet.
			loadFlat(path, m_sortedWords, SORTED_WORDS_FILENAME);

            // Initialise index of words
			m_indexOfWords.clear();
			// Line i of sortedWords.txt maps to i, matching the "<i>.txt" names saveDeep gave the
			// values files.
			for (int i =0;i < m_sortedWords.size();i++)
			{
				m_indexOfWords.put(m_sortedWords.elementAt(i), new Integer(i));
			}
			
			loadFlat(path, m_sortedReversedWords,
										SORTED_REVERSED_WORDS_FILENAME);
	
			// Now load the values for those words
			if (loadValues)
			{
				// When values are left on disk, each search reads only the one file for its word.
				loadDeep(path, m_valuesByWord, VALUES_BY_WORD_DIRECTORYNAME);
			}
		}
		catch (IOException e)
		{
			// Pass the exception on
			throw e;
		}

		// Loaded - put the map in place
		m_valuesFromDisk = !loadValues;
		m_valuesPath = path + VALUES_BY_WORD_DIRECTORYNAME
												+ File.separatorChar;
	}

	/**
	* Save the contents of an enumeration to a flat text file
	* @param path Path to the containing directory
	* @param items The items to save
	* @param fileName The filename to use
	*/
	private void saveFlat(String path, Enumeration items, String fileName)
										throws IOException
	{
		// We write the file by encoding it as UTF8 text in the normal way
		FileOutputStream outputStream =
								new FileOutputStream(path + fileName);
		try
		{
		BufferedOutputStream bufferedOutputStream =
								new BufferedOutputStream(outputStream);
		// Using UTF8 for both save and load keeps non-ASCII words intact whatever the platform
		// encoding.
		OutputStreamWriter outputStreamWriter =
								new OutputStreamWriter(bufferedOutputStream,
								"UTF8");
		BufferedWriter bufferedWriter =
					new BufferedWriter(outputStreamWriter);

		while (items.hasMoreElements())
		{
			bufferedWriter.write((String)items.nextElement());
			// newLine writes the platform separator, and readLine accepts "\n", "\r" or "\r\n", so
			// saved files load on any platform.
			bufferedWriter.newLine();
		}

		bufferedWriter.close();
         
		outputStreamWriter.close();
		bufferedOutputStream.close();
		}
		finally
		{
			outputStream.close();
		}
	}

	/**
	* Save a Hashtable containing Enumerations to a directory structure
	* @param path Path to the containing directory
	* @param keys The enumeration specifying the order of the map's keys
	* @param map The Hashtable to save
	* @param dirName The directory to create
	*/
	private void saveDeep(String path, Enumeration keys,
								Hashtable map, String dirName)
								throws IOException
	{
		// This also points m_valuesPath at the saved directory.
		m_valuesPath = path + dirName;
		File dirFile = new File(m_valuesPath);
		dirFile.mkdir();
        m_valuesPath = FileUtil.checkPath(dirFile.getAbsolutePath());

		int index = 0;
		while (keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			SortedList value = (SortedList)m_valuesByWord.get(key);
			// A word without values gets no file but still uses up its index, which keeps the
			// numbering aligned with m_sortedWords. The third word is always "2.txt".
			if (value != null)
			{
				saveFlat(m_valuesPath, value.elements(), index + ".txt");
			}
			index++;
		}
	}

	/**
	* Load an collection of items from a flat text file
	* @param path Path to the containing directory
	* @param collection The collection to load into
	* @param fileName The name of the file to load from
	*/
	private void loadFlat(String path,
							SortedList collection, String fileName)
							throws IOException
	{
		// Read the file
		FileInputStream fis = new FileInputStream(path + fileName);
		loadFlat (fis, collection);
		fis.close();
	}
	
	/**
	* Load a collection of items from a UTF8 text stream, one item per line
	* @param is The stream to read from
	* @param collection The SortedList or Vector to load into
	*/
	protected static void loadFlat(InputStream is,
							Object collection) throws IOException
	{
		BufferedInputStream bufferedInputStream = new BufferedInputStream(is);
		InputStreamReader inputStreamReader =
					new InputStreamReader(bufferedInputStream, "UTF8");
		BufferedReader bufferedReader =
					new BufferedReader(inputStreamReader);
         String value = null;
		do
		{
			value = bufferedReader.readLine();
			if (value != null)
			{
				// Nothing is sorted on load: saved files are already in collator order, so each
				// line is appended as read.
				if (collection instanceof SortedList)
				{
					((SortedList)collection).addObjectAtLastPositionInSortedList(value);
				}
				else
				{
					((Vector)collection).addElement(value);
				}
			}
		}
		while (value != null);

		bufferedReader.close();
		inputStreamReader.close();
		bufferedInputStream.close();
	}

	/**
	* Load a Hashtable containing Enumerations from a directory structure
	* @param path Path to the containing directory
	* @param map The Hashtable to populate
	* @param dirName The directory to read files from
	*/
	private void loadDeep(String path,Hashtable map, String dirName)
						throws IOException
	{
		// Assume the Strings are already sorted, to be able use faster
		// sorting routine
		File dirFile = new File(path + dirName);
		String fullPath = FileUtil.checkPath(dirFile.getAbsolutePath());

		String[] files = dirFile.list();
		for (int i = 0; i < files.length; i++)
		{
			String file = files[i];
			// Each file is named after the index of its word
			int index = Integer.parseInt(file.substring(0, file.indexOf('.')));
			String words = (String) m_sortedWords.elementAt(index);

			// "dummy" is only a non-null placeholder that makes createValuesList build and
			// register the list. It is never added as a value.
			loadFlat(fullPath, createValuesList(words, "dummy"), file);
		}
	}

	/**
	* Remove any non-letters from the start of a word.
	* @param word Word
	* @return The word from its first letter onwards.
    *         null if no letters are found. 
	*/
	private String removeStartingNonLetters(String word)
	{
		int index = 0;

		if (word.length() == 0)
		{
			return null;
		}

		// The loop ends at the first letter or at the end of the word, which keeps charAt from
		// running past the last character. "123abc" gives "abc" and "123" gives null.
		while (!Character.isLetter(word.charAt(index)))
		{
			index ++;

			// Handle words that are all non letters
			if (index == word.length())
				break;
		}
		if (index == word.length())
		{
			return null;
		}
		else
		{
			return word.substring(index);
		}
		
	}

	/**
	* Add an sentence to the collection.
	* The sentence is broken into words and each word is added.
	* A sentence consists of words separated by the passed separator
	* @param sentence The sentence to be added.
	* @param separator The separator
	* @param value A value associated with the sentence
	*/
	public void addSentence(String sentence, char separator, String value)
	{
		StringBuffer sanitizedSentence = new StringBuffer();
		for (int i = 0; i < sentence.length(); i++)
		{
			char c = sentence.charAt(i);
			// Hyphens are kept, so "e-mail" stays one word. Every other non-letter, digits
			// included, splits words, so "A4 paper" yields "a" and "paper".
			if (Character.isLetter(c) || (c == '-'))
			{
				sanitizedSentence.append(c);
			}
			// Include all non letter characters as word separators.
			// Note that punctuation like 'Hello, World' is just a way of
			// seperating words, and forms no meaningful part of the words
			// themselves.
			else
			{
				sanitizedSentence.append(separator);
			}
		}

		// Add each word to this list
		StringTokenizer st = new StringTokenizer(sanitizedSentence.toString(),
							new String(new char[] {separator}));

		while (st.hasMoreElements())
		{
			String word = (String)st.nextElement();

			addWord(word, value);

			// It isn't necessary to remove duplicates here as the AddWord()
			// call removes duplicates.
		}
	}

   	/**
	* Gets all values for specified word.
	*
	* @param search The word.
	*
	* @return The values.
	*/
	public Enumeration getValues(String search)
	{
		return getValues(new String[] {search});
	}

	public Enumeration getValues(String[] search)
	{
		Vector searchVect = new Vector();

		for (int i = 0; i < search.length; i++)
		{
			searchVect.addElement(search[i]);
		}

		return getValues(searchVect.elements());
	}

	/**
	* Gets all values matching the specified search phrase.
	* The search phrase can contain:
	* <P>
	* Instances of the word "or"
	* <P>
	* Times when "and" should be assumed
 	* Instances of brackets
	* <P>
  	* Instances of an "*" at the start or inside a word, which matches
	* words ending or starting with the rest of the term.
	*
	* Brackets need not be separated from their adjoining words.
	*
	* @param search The terms to search for. E.g.
	*					"office and (home or work)"
	*
	* @return The values.
	*/
	public Enumeration getValues(Enumeration search)
	{
		// Wildcards are expanded first into flat tokens, e.g. "pa*" becomes "(", "page", "or",
		// "par", ")". handleBraces then turns the brackets into nested Vectors.
		Vector processedSearch = handleBraces(handleWildCards(search));
		return sort(getValuesInternal(processedSearch.elements())).elements();
	}

   /**
	* Gets all values for a single word.
	* Ignores case.
	*
	* @param value The word to search for.
	*
	* @return The values.
	*/
	private Hashtable getValuesInternal(String value)
	{
		// Words are stored in lowercase, so the search term is lowercased to match.
		value = value.toLowerCase();

		Enumeration values = null;
		SortedList list = null;

		// If vales are being read from disk,
		if (m_valuesFromDisk)
		{
			// Get them from disk
		    list = new SortedList(m_locale, true);
			try
			{
                Integer index = (Integer)m_indexOfWords.get(value);
                
				// Return empty hashmap if no index
				if (index == null)
				{
					return new Hashtable();
				}

				int intIndex = index.intValue();
				String fileName = intIndex + ".txt";
				// Now load the values for those words
				loadFlat(m_valuesPath, list, fileName);
            }
			catch (IOException e)
			{
                // Words saved without values have an index but no values file. They end up here
                // and yield no results.
                return new Hashtable();
			}
		}
		else
		{
			// Get the pre loaded values
			list = (SortedList)m_valuesByWord.get(value.toLowerCase());
		}
		
		if (list != null)
		{
			values = list.elements();
		}
		else
		{
			values = new Vector().elements();
		}

		// Ensure all the elements are unique
		// Use a Hashtable for uniqueness
		Hashtable r = new Hashtable();

		while (values.hasMoreElements())
		{
			Object s = values.nextElement();
			r.put(s,s);
		}

		return r;
	}

	/**
	* Gets all values matching the specified search phrase.
	* The search phrase is represented by a nested Enumeration structure.
	* Each value is either and "AND" or an "OR"
	* or an Enumeration representing a bracketed subphrase
	* or a word to search for            
	*
	* @param values The search phrase strings.
	*
	* @return The values.
	*/
	private Hashtable getValuesInternal(Enumeration values)
	{
		Object e1 = null;
		Object e2 = null;
		String operator = null;

		// An empty phrase has no values
		if (!values.hasMoreElements())
		{
			return new Hashtable();
		}

		// Only an operand, an operator and a second operand are read at each level. handleNode
		// nests longer phrases so no level has more than three entries, e.g. "a b c" becomes [[a,
		// and, b], and, c].
		e1 = values.nextElement();

		// If there are further values, collect them
		if (values.hasMoreElements())
		{
			operator = (String)values.nextElement();
			e2 = values.nextElement();
		}

		Hashtable firstOperand = null;
		if (e1 instanceof Vector)
		{
			firstOperand = getValuesInternal(((Vector)e1).elements());
		}
		else // it is a string
		{
			firstOperand = getValuesInternal((String)e1);
		}

		if (e2 != null)
		{
			Hashtable secondOperand = null;
			if (e2 instanceof Vector)
			{
				secondOperand = getValuesInternal(((Vector)e2).elements());
			}
			else // it is a string
			{
				secondOperand = getValuesInternal((String) e2);
			}

			// Any operator other than "and" is treated as "or".
			if (operator.equalsIgnoreCase("and"))
			{
				andSearch(firstOperand, secondOperand);
			}
			else
			{
				orSearch(firstOperand, secondOperand);
			}
		}
		// andSearch and orSearch write their result into firstOperand, so it holds the combined
		// values.
		return firstOperand;
	}

	/**
	* Calculate intersection of two Hashtables
	* (note, this will not work if there are values with
	*      the same "word" - e.g. String1 equals String2.
	*	   This could be extended to handle this, I guess)
	*
	* The value returned is the first Hashtable parameter
	*/
	private void andSearch(Hashtable first, Hashtable second)
	{
		// Ensure all the elements are unique
		// Use a Hashtable for uniqueness
		Hashtable r = new Hashtable();

		Enumeration keys = first.keys();
		while (keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			if (second.containsKey(key))
			{
				r.put(key, key);
			}
		}

		// The intersection is copied back into first because the caller keeps using that table as
		// the result.
		first.clear();
		keys = r.keys();
		while (keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			first.put(key, key);
		}
	}

	/**
	* Calculate union of two Hashtables
	* (note, this will not work if there are values with
	*      the same "word" - e.g. String1 equals String2.
	*	   This could be extended to handle this, I guess)
	*
	*/
	private void orSearch(Hashtable first, Hashtable second)
	{
		// Ensure all the elements are unique
		// Use a Hashtable for uniqueness
		Enumeration keys = second.keys();

		while (keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			first.put(key, key);
		}
	}

	/**
	* Handle wild cards in a search phrase.
	* Wildcards are represented by "*".
	* They are substituted for the bracketed set of matching words,
	* joined by "or".
	*
	* @param values The search phrase strings.
	*
	* @return The values, delimited in the usual way
	*/
	private Vector handleWildCards(Enumeration values)
	{
		Vector processedSearch = new Vector();

		while (values.hasMoreElements())
		{
			String value = (String)values.nextElement();

			// Handle "*"
			int astrixPosition = value.indexOf((int)'*');

			if (astrixPosition != -1)
			{
				Enumeration matches = null;
				// A leading "*" means suffix search. Otherwise only the text before the first "*"
				// is used as a prefix, so "pa*ge" matches every word starting "pa".
				if (astrixPosition == 0)
				{
					// Handle "*MU"
					matches = getWordsEndingWith(
							value.substring(1, value.length()), 0, MAX_RESULT);
				}
				else
				{
					matches = getWordsStartingWith(
								value.substring(0, astrixPosition), 0, MAX_RESULT);
				}

				// When nothing matches, the term adds no tokens at all to the phrase.
				if (matches.hasMoreElements())
				{
					processedSearch.addElement("(");
				}

				// Add the wildcard phrase using the normal
				// search format
				while (matches.hasMoreElements())
				{
					processedSearch.addElement(matches.nextElement());

					if (matches.hasMoreElements())
						processedSearch.addElement("or");
					else
						processedSearch.addElement(")");
				}
			}
			else
				processedSearch.addElement(value);
		}
		return processedSearch;
	}

	/**
	* Handle bracketed values in a search phrase.
	* Make space for the bracket, e.g. ( A or B)->( A or B )
	* Bracking values with "and" where no operator is present.
	* For example, a (b) -> And(a, (b))
	*
	* @param values The search phrase strings as a Vector
	*
	* @return The value strings as a Vector
	*/
	private Vector handleBraces(Vector values)
	{
		Vector aa = new Vector();

		Enumeration e = values.elements();
		while (e.hasMoreElements())
		{
			String value = (String)e.nextElement();

			// Brackets are split off words, e.g. "a(b)c" becomes "a", "(", "b", ")", "c".
			separateSpecificCharsFormWord("()",
								aa, value);
		}

		// Now synthesize the vector structure for all bracketed
		// terms, and or's etc
		Vector a = new Vector();
		handleNode(a, aa.elements());
		return a;
	}

	/**
	* Recurse down the searchTerms enumeration, separating it into bracketed
	* subphrases.
	* Makes substitutions if brackets are
	* separated from words or if there are no 'and'/'or' operators
	*
	* @param a Vector to store the processed terms
	* @param searchTerms The terms to handle
	*/
	private void handleNode(Vector a, Enumeration searchTerms)
	{
		while (searchTerms.hasMoreElements())
		{
			Object next = searchTerms.nextElement();
			if (!(next instanceof String))
			{
				a.addElement(next);
				continue;
			}

		    String value = (String)next;

			if (value.equals("("))
			{
				// If there is no operator before the bracket, add a "and"
				if (a.size() % 2 == 1)
					a.addElement("and");

				// Add a Vector to represent the bracket, and recurse
				Vector newVect = new Vector();
				a.addElement(newVect);
				handleNode(newVect, searchTerms);
			}
			else if (value.equals(")"))
			{
				// This node is complete - return
				break;
			}
			else
			{
				// This is a string - if there is no operator before it,
				// add a "and" to the phrase
				if ((a.size() % 2  == 1) &&
					(!value.equalsIgnoreCase("and")) &&
					(!value.equalsIgnoreCase("or")))
						a.addElement("and");

				a.addElement(value);
			}
		}

		// Check for isolated words within brackets
		if (a.size() > 3)
		{
			// Brackets are added so the phrase nests from the left. For example, [a, or, b, or, c,
			// or, d] has 7 entries, gets 2 new bracket pairs and becomes ( ( a or b ) or c ) or d.
			int newBrackets = (a.size() / 2) - 1;

			// Synthesise new brackets
			// Add them after the opening bracket
			for (int i = 0; i < newBrackets; i++)
			{
				a.insertElementAt("(", 0);
			}

			// Finished by adding extra closing brackets
			for (int i = 0; i < newBrackets; i++)
			{
				// Closing bracket i goes at index 3 + newBrackets + 3i, which is 5 and 8 in that
				// example.
				a.insertElementAt(")", 3 +
						 newBrackets + i + (i * 2));
			}

			// Recurse through these new brackets
			Vector newA = (Vector)a.clone();
			Enumeration enm = newA.elements();

			a.removeAllElements();
			handleNode(a, enm);
		}

		// Check for isolated brackets
		if (a.size() == 2)
		{
			// Two entries here means two bracketed groups with no operator between them, e.g.
			// "(a)(b)". An "and" is inserted between them.
			a.insertElementAt("and", 1);
		}
	}

    /**
	* Separate specific characters from a word and insert these separately
	* into a phrase
	* @param checks Characters to separate out
	* @param searchTerms The phrase to handle
	* @param value The word to process
	*/
	private boolean separateSpecificCharsFormWord(String checks,
						Vector searchTerms, String value)
	{
		// Search for a bracket
		int bracketPos = value.indexOf(checks.charAt(0));

		// If there is a bracket, handle it
		if (bracketPos != -1)
		{
			if (value.length() > 1)
			{
				// Separate word before and after bracket
				String prefixIsin = value.substring(0, bracketPos);
				String suffixIsin = value.substring(bracketPos + 1,
															value.length());

				if (!prefixIsin.equals(""))
					separateSpecificCharsFormWord(checks, searchTerms, prefixIsin);

				searchTerms.addElement("" + checks.charAt(0));

				if(!suffixIsin.equals(""))
					separateSpecificCharsFormWord(checks, searchTerms, suffixIsin);
			}
			else
			{
				// This value is just a bracket
				// Add it directly to the list
				searchTerms.addElement("" + checks.charAt(0));
			}
		}
        else
        {
            if (checks.length() > 1)
            {
                separateSpecificCharsFormWord(checks.substring(1, checks.length()), searchTerms, value);
            }
            else
            {        
			 	// No relevant chars, so treat as normal string and add to vector
			 	searchTerms.addElement(value);
            }
        }

		return bracketPos != -1;
	}

	/**
	* Sorts the keys of a Hashtable containing String objects.
	* @param  values - the Hashtable of objects to sort
	* @return a Vector of the sorted keys of the passed Hashtable.
	*/
	private Vector sort(Hashtable values)
	{
		return SortUtil.sort(m_locale, values.keys(), values.keys(),
									values.size(), false);
	}

	private Vector sort(Vector values)
	{
		return SortUtil.sort(m_locale, values.elements(), values.elements(),
									values.size(), false);
	}

	/**
	* Get all words starting with a specified prefix.
	* The search is case insensitive.
	*
	* @param prefix The prefix to search using.
	* @param startIndex Where to start returning the range
	*		  of results to return
	* @param maxResults The maximum number of results to return.
	*/
	public Enumeration getWordsStartingWith(String prefix,
										int startIndex, int maxResults)
	{
		// The private search returns every match and ignores startIndex and maxResults, so the
		// page is cut here.
		return getPageOfWords(getWordsStartingWith(m_sortedWords,
							prefix, startIndex, maxResults),
							startIndex, maxResults).elements();
	}

	/**
	* Get all words ending with a specified suffix.
	* The search is case insensitive.
	*
	* @param suffix The suffix to search using.
	* @param startIndex Where to start returning the range
	*		  of results to return
	* @param maxResults The maximum number of results to return.
	*/
	public Enumeration getWordsEndingWith(String suffix,
										int startIndex, int maxResults)
	{
		// Reversing turns the suffix into a prefix of the reversed words, e.g. "ing" becomes
		// "gni".
		StringBuffer reverseSuffix =
											new StringBuffer(suffix).reverse();

		// Get all the reversed words up to their maximum size
		Vector words = getWordsStartingWith(m_sortedReversedWords,
									reverseSuffix.toString(), startIndex,
									maxResults);

		// Unreverse each word
		Vector unreversedWords = new Vector();

		Enumeration reversed = words.elements();
		while (reversed.hasMoreElements())
		{
			unreversedWords.addElement(
				new StringBuffer((String)reversed.nextElement()).reverse().toString());
		}

		// Sort these unreversed words
		return 
				getPageOfWords(sort(unreversedWords), startIndex, maxResults).
						elements();
	}

	/**
	* Get all values starting with a specified prefix.
	* The search is case insensitive.
	*/
	private Vector getWordsStartingWith(SortedList sortedWords, String prefix,
											int startIndex, int maxResults)
	{
		String prefixLowerCase = prefix.toLowerCase();
		Vector words = new Vector();

		CollationKey searchCollationKey =
							sortedWords.getCollationKey(prefixLowerCase);
		int position = SortUtil.getPosition(sortedWords.getCollator(),
					searchCollationKey,
					sortedWords.getKeysOfSortedObjects(),
					false);

		// See if the position is in the list
		if (position < sortedWords.size())
		{
			String currentWord = (String)sortedWords.elementAt(position);

			// Loop, adding all values that start with this prefix
			boolean top = false;
			int prefixLength = prefixLowerCase.length();
			Collator primary = (Collator) sortedWords.getCollator().clone();
			primary.setStrength(Collator.PRIMARY);

			while (!top)
			{
				// If word is less than prefix length, not part of list
				if (currentWord.length() < prefixLength)
				{
					top = true;
				}
				else if (primary.compare(currentWord.substring(0, prefixLength),
											prefixLowerCase) == 0)
				{
					// Words that differ from the prefix only in accents sort in between
					if (currentWord.startsWith(prefixLowerCase))
						words.addElement(currentWord);
	
					// Get the next word
					if (sortedWords.size() > position + 1)
					{
						position ++;
						currentWord = (String)sortedWords.elementAt(position);
					}
					else
					{
						// The list is exhausted
						top = true;
					}
				}
				else
				{
					// We've gone past the list of values for this word
					top = true;
				}
			}
		}
		else if (position == sortedWords.size() && position > 0)
		{
			// This position might be the end of the list,
			// in which case, we must check if it is a valid value
			String currentWord = (String)sortedWords.elementAt(position - 1);
			if (currentWord.startsWith(prefixLowerCase))
			{
				words.addElement(currentWord);
			}
		}

		return words;
	}

	/**
	* Get a sub range of a list of words
	*
	*/
	private Vector getPageOfWords(Vector words,	int startIndex,
														int maxResults)
	{
		Vector pageOfWords = new Vector();

		// A startIndex at or past the end yields an empty page. startIndex 100 with maxResults 100
		// returns elements 100 to 199.
		for (int i = startIndex; (i < (startIndex + maxResults)
									&& i < words.size()); i++)
		{
			pageOfWords.addElement(words.elementAt(i));
		}

		return pageOfWords;
	}
}
