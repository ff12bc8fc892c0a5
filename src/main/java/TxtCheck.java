/*
 * This chooser filter shows directories and files ending in ".txt" in any letter case, so
 * "NOTES.TXT" and "a.Txt" both pass. Names shorter than four characters, other than directories,
 * are refused.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

class TxtCheck extends FileFilter
{
	public boolean accept(File f) //accept directories and txt
	{	
	    String s=f.getName();				
		int l=s.length();
		// A directory with an empty name, such as a root, is still rejected, because the empty
		// check comes first.
		if(l<1)
			return false;
		else if(f.isDirectory())
		{
			return true;
		}
		else if(l<4)
			return false;
		else if(
			( (s.charAt(l-1)=='t')||(s.charAt(l-1)=='T') )&&
			( (s.charAt(l-2)=='x')||(s.charAt(l-2)=='X') )&&
			( (s.charAt(l-3)=='t')||(s.charAt(l-3)=='T') )&&
			( (s.charAt(l-4)=='.') )
			)
			return true;
		else
			return false;
	}

	public String getDescription()
	{
		return "*.TXT";
	}
}
