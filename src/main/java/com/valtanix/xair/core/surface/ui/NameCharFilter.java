package com.valtanix.xair.core.surface.ui;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * InputFilter that keeps only ASCII letters, digits and allowedSymbols; any other char, including
 * non-ASCII letters, is dropped.
 */
public final class NameCharFilter implements InputFilter
{
	/**
	 * Symbols accepted besides ASCII letters and digits; editing this array changes what every
	 * NameCharFilter accepts.
	 */
	public static final char[] allowedSymbols = new char[] {' ', '.', ':', '_', '-', ',', '!', '#', '$', '%', '&', '\\', '(', ')', '*', '+', '[', ']', '?', '\"'};
	
	@Override
	public final CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend)
	{
		// spannable sources are filtered in place
		if (source instanceof SpannableStringBuilder)
		{
	         final SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder)source;      	
	         
	         // Walks backwards so deleting a char does not shift the indices of chars still to be
	         // checked.
	         for (int i= end - 1; i >= start; i--)
	         { 
	             if (!isAllowedChar(source.charAt(i))) // check if the char is allowed
	             {            
	            	 sourceAsSpannableBuilder.delete(i, i+1); // if not remove the char
	             }
	         }
		} 
		else 
		{ 
			// other types of Strings, filter and return a copy
			StringBuilder filteredStringBuilder = new StringBuilder(); // our filtered copy
            boolean keepOriginal = true;
            
            for (int i = start; i < end; i++)
            {
                final char c = source.charAt(i);  
                
                if (isAllowedChar(c)) // if char is allowed append the char to our filtered copy
                {  
                	filteredStringBuilder.append(c); 
                }
                else // else we need to keep modifications
                {
                	keepOriginal = false;   
                }               
            }
      
            // Null tells the framework to keep the original text; an empty copy still replaces it,
            // dropping the whole input.
            return keepOriginal ? null : filteredStringBuilder.toString(); // if we haven't done any changes accept the original source else return filtered copy
		}
		
		// The edited builder is returned as the replacement for the range.
		return source; // the source filtered in place
	}

	// check if a char is between '0'-'9', 'a'-'z', 'A'-'Z' or one of the allowed symbols
	private static boolean isAllowedChar(char c) 
	{ 
	    if ('a' <= c && c <= 'z') 
	    {
	        return true; 
	    }
	    else if ('A' <= c && c <= 'Z') 
	    {
	        return true; 
	    }
	    else if ('0' <= c && c <= '9') 
	    {
	        return true; 
	    }
	    else
	    {
	        // Linear scan; any symbol added to allowedSymbols is accepted here.
	        for (int i = 0; i < allowedSymbols.length; i++)
	        { 
	            if (allowedSymbols[i] == c)
	            {
	                return true;
	            }
	        }
	    }

	    return false; 
	} 
}
