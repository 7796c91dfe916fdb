package com.ibm.appsecure.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * This class contains method to provide necessary security specific utility methods viz check for special
 * characters,white space in input etc
 */
public class AppUtils {

	private final static Logger LOGGER = Logger.getLogger(AppUtils.class);
	
	/**
	 * This method checks whether the given password contains any of the 
	 * restricted characters defined in GSD
	 * @param resKey - Resource key to be used to get resricted character set from GSD property file
	 * @param password - Password to check for special characters
	 * @return boolean - true if a restricted character is found in password else false
	 */
	public static boolean  checkSpecialChar(String resKey, String password) 
	{
		// The restricted set is read from the GSD bundle on every call. An empty value restricts
		// nothing, so the method then returns false.
		String	specialChar = ReadResource.getValue(AppSecureConstant.RES_PROP_FILE,resKey);
		char[]	textChars = password.toCharArray();
		char[]	specialChars = specialChar.toCharArray();
		int		numFound = 0;
		// The loop returns on the first password character found in the set. numFound only ever
		// goes from 0 to 1, so it acts as a found flag.
		for (int i=0;i<textChars.length;i++)
		{
			for (int j=0;j<specialChars.length;j++)
			{
				if (textChars[i] == specialChars[j]) 
				{
					numFound++;
					break;
				}
			}
			if (numFound > 0) 
				return true;
		}
		return false;
	}

	/**
	 * This method checks if the given input contains any white space character
	 * @param value - string value to be checked
	 * @return Boolean - true in case white space exist else false
	 */
	public static boolean checkForWhitespace(String value) 
	{
		// matches() must cover the whole input, so the leading and trailing ".*" let whitespace
		// appear anywhere. "ab c" matches, and so does a value of only " ".
		String regularexp = ".*(\\s)+.*";
		return AppUtils.matchRegularExp(regularexp,value);
	}

	/**
	 * This method matches a given input with the regular expression defined input
	 * @param regexpr - Regular expression
	 * @param text - Input to regular expression
	 * @return Boolean - true in case matched else false
	 */
	public static boolean matchRegularExp(String regexpr,String text)
	{
		// The pattern is compiled again on every call. matches() requires the whole text to fit,
		// unlike findRegularExp.
		Pattern pattern = Pattern.compile(regexpr);
		Matcher matcher = pattern.matcher(text);
		return matcher.matches();
	}

	/**
	 * This method checks if the given input contains any matching pattern for the given regular expression
	 * @param regexpr - Regular expression
	 * @param text - Input to regular expression
	 * @return Boolean - true in case value exists else false
	 */
	public static boolean findRegularExp(String regexpr,String text)
	{
		Pattern pattern = Pattern.compile(regexpr);
		Matcher matcher = pattern.matcher(text);
		// find() succeeds if any substring matches, so "[a-zA-Z]" is true for "1a2".
		return matcher.find();
	}

	/**
	 * Removes every occurrence of each character in the GSD set identified by resKey and returns
	 * what remains of text.
	 */
	public static final String escSpecialChar(String resKey,String text)
	{
		/* 
		 * resKey = GSD key of the special character set
		 * text = Given String
		 * role - Remove the special characters from the given string
		 */
		String res = ReadResource.getValue(
								AppSecureConstant.RES_PROP_FILE,
								resKey);		
		String token = null;
		char[] chars = res.toCharArray();
		for (int i=0;i<chars.length;i++)
		{
			token = new String(new StringBuffer().append(chars[i])
													  .toString());
			// replaceFirst treats its first argument as a regex, so each character is prefixed
			// with a backslash to match it literally. The loop repeats until no occurrence is
			// left.
			while (text.indexOf(token) != -1)
			{
				System.out.println(chars[i]);
				text = text.replaceFirst(new StringBuffer("\\")
																	  .append(token)
																	  .toString(),
														          	"");
				System.out.println(text);
			}
		}
		return text;
	}
}
