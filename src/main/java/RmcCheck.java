/*
 * This chooser filter accepts directories and any file whose name ends in ".nmea" in any case,
 * such as "track.NMEA". The last four letters are matched case-insensitively, but the dot must be
 * literal.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

class RmcCheck extends FileFilter
{
	public boolean accept(File f) //accept directories and nmea
	{	
	    String s=f.getName();				
		int l=s.length();
		// The name needs at least five characters to hold ".nmea". The length tests run before
		// charAt, so index l-5 is never negative.
		if(l<1)
			return false;
		else if(f.isDirectory())
		{
			return true;
		}
		else if(l<5)
			return false;
		else if(
			( (s.charAt(l-1)=='a')||(s.charAt(l-1)=='A') )&&
			( (s.charAt(l-2)=='e')||(s.charAt(l-2)=='E') )&&
			( (s.charAt(l-3)=='m')||(s.charAt(l-3)=='M') )&&
			( (s.charAt(l-4)=='n')||(s.charAt(l-4)=='N') )&&
			( (s.charAt(l-5)=='.') )
			)
			return true;
		else
			return false;
	}

	public String getDescription()
	{
		return "*.NMEA";
	}
}
