/*
 * Lets a Swing file chooser show directories and files whose names end in .gpx in any letter case,
 * e.g. a.GpX; an empty name is rejected even for a directory.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

class GpxCheck extends FileFilter{
	public boolean accept(File f){
		String s=f.getName();
		int l=s.length();
		if(l<1)
			return false;
		if(f.isDirectory())
			return true;
		if(l<4)
			return false;
		// Compares the last four characters from the end, so the name must hold at least four.
		if((s.charAt(l-1)=='x'||s.charAt(l-1)=='X')&&
			(s.charAt(l-2)=='p'||s.charAt(l-2)=='P')&&
			(s.charAt(l-3)=='g'||s.charAt(l-3)=='G')&&
			(s.charAt(l-4)=='.')){
			return true;
		}
		return false;
	}
	public String getDescription(){
		return "*.GPX";
	}
}
