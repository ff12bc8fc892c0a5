/*
 * This chooser filter shows directories and files ending in ".kml" in any case. A four-character
 * minimum makes ".kml" itself, a bare extension, acceptable.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

class WriteCheck extends FileFilter
{
	public boolean accept(File f) //accept directories and kml
	{	
	    String s=f.getName();				
		int l=s.length();
		// The empty-name check runs before the directory check, so a root directory returns false.
		if(l<1)
			return false;
		else if(f.isDirectory())
		{
			return true;
		}
		else if(l<4)
			return false;
		else if(
			( (s.charAt(l-1)=='l')||(s.charAt(l-1)=='L') )&&
			( (s.charAt(l-2)=='m')||(s.charAt(l-2)=='M') )&&
			( (s.charAt(l-3)=='k')||(s.charAt(l-3)=='K') )&&
			( (s.charAt(l-4)=='.') )
			)
			return true;
		else
			return false;
	}

	public String getDescription()
	{
		return "*.kml";
	}
}
