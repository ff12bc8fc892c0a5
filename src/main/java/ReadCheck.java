/*
 * This Swing file-chooser filter shows directories, and files whose names end in ".csv" in any
 * letter case. The description is the pattern shown in the chooser.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

class ReadCheck extends FileFilter
{
	public boolean accept(File f) //accept directories and csv
	{	
	    String s=f.getName();				
		int l=s.length();
		// An empty name is rejected even for a directory, such as a filesystem root whose
		// getName() is empty.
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
			( (s.charAt(l-2)=='s')||(s.charAt(l-2)=='S') )&&
			( (s.charAt(l-3)=='c')||(s.charAt(l-3)=='C') )&&
			( (s.charAt(l-4)=='.') )
			)
			return true;
		else
			return false;
	}

	public String getDescription()
	{
		return "*.csv";
	}
}
