/*
 * This chooser filter shows directories, ".wav" files and ".jpg" files, matched
 * case-insensitively. It compares only the last four characters, so a name ending in ".jpeg" does
 * not pass. The description string is the label the chooser shows for the filter.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

class addCheck_JpgAddWav extends FileFilter
{
	public boolean accept(File f) //accept directories, wav and jpg
	{	
	    String s=f.getName();				
		int l=s.length();
		// An empty name returns false before the directory test, and any non-directory shorter
		// than four characters also returns false.
		if(l<1)
			return false;
		else if(f.isDirectory())
		{
			return true;
		}
		else if(l<4)
			return false;
		else if(
			( (s.charAt(l-1)=='v')||(s.charAt(l-1)=='V') )&&
			( (s.charAt(l-2)=='a')||(s.charAt(l-2)=='A') )&&
			( (s.charAt(l-3)=='w')||(s.charAt(l-3)=='W') )&&
			( (s.charAt(l-4)=='.') )
			)
			return true;
		else if(
			( (s.charAt(l-1)=='g')||(s.charAt(l-1)=='G') )&&
			( (s.charAt(l-2)=='p')||(s.charAt(l-2)=='P') )&&
			( (s.charAt(l-3)=='j')||(s.charAt(l-3)=='J') )&&
			( (s.charAt(l-4)=='.') )
			)
			return true;
		
		else
			return false;
	}

	public String getDescription()
	{
		return "jpg与wav文件";
	}
}
