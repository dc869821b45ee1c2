/*
 * Provides static string helpers for reading configuration lines, using whitespace-separated
 * tokens and a leading '#' comment marker.
 */
package de.lorlanix.avguard.local;

import de.lorlanix.common.local.config.ConfigEntry;

import java.util.StringTokenizer;

public class RowAnalyser {


/**
 * @param line zu lesender String
 * @return String
 */
public static String getFirstToken(String line) {
	// For a line with no tokens, such as "   ", the empty string is returned.
	String firsttoken = "";

//	erste Element
	StringTokenizer tokenizer = new StringTokenizer(line);
		if (tokenizer.hasMoreElements() )
			firsttoken = tokenizer.nextToken();

		return firsttoken;
}

/**
 * True for "" and for lines made only of whitespace.
 */
public static boolean isStringEmpty(String line) {
	if (line.equals( "" ) )
		return true;
	
	StringTokenizer tokenizer =  new StringTokenizer(line);
	if (tokenizer.hasMoreElements() )
		return false;
		else
			return true;
}


/**
 * Beginnt die Zeile mit dem '#' zeichen
 * @param line zu lesender String
 * @return boolean
 */
public static boolean isCommentWithGarden(String line) {
	// The line must not be empty, because charAt(0) throws on an empty string.
	if (line.charAt(0) == '#' )
		return true;
	
	return false;
}


/**
 * Drops the first character, normally the '#', and matches the next token against the entry names.
 * For example, "#Foo 1" returns "Foo" if an entry is named Foo. Lines of one character or less
 * give null.
 */
public static String getEntryInComment(ConfigEntry[] configlist, String line) {
	if (line.length() > 1) {				
		String str = deleteFirstLetter(line);
		String firsttoken = getFirstToken(str);

		for (int i = 0; i < configlist.length; i++) {
			ConfigEntry entry = configlist[i];
			if (entry.var_name.equals (firsttoken)) {
				return entry.var_name;
			}	
		}
		return null;
	}
	
	return null;	
}


public static String getSecondToken( String line ) {
	// Returns "" when the line has fewer than two tokens, e.g. "a" gives "".
	String secondtoken = "";

	StringTokenizer tokenizer = new StringTokenizer( line );
		if ( tokenizer.hasMoreElements() )
		 tokenizer.nextToken();

		if( tokenizer.hasMoreElements() )
		secondtoken= tokenizer.nextToken();

		return secondtoken;
	
}

/**
 * Changes only the first character, e.g. "MaxSize" becomes "maxSize".
 */
public static String convertFirstLetterToLowerCase(String nameLarge) {

	if( nameLarge.equals( "" ) )
		return "";
		
	StringBuffer buffer=new StringBuffer( nameLarge );
	char ch_firstchar=buffer.charAt( 0 );
	ch_firstchar=Character.toLowerCase( ch_firstchar );
	buffer.setCharAt( 0,ch_firstchar );
	return buffer.toString();
}


/**
 * @param str zu lesender String
 * @return String
 */
public static String deleteFirstLetter(String str) {
	// The string must not be empty, because deleteCharAt(0) throws in that case.
	StringBuffer buffer=new StringBuffer( str );
	buffer.deleteCharAt( 0 );
	return new String( buffer );

}
}
