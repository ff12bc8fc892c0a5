/*
 * Lets a Swing file chooser show directories and files named *.kmz in any letter case, e.g. x.KMZ;
 * names under four characters that are not directories are refused.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

class KMZCheck extends FileFilter{
	public boolean accept(File f){
		String s=f.getName();
		int l=s.length();
		if(l<1)
			return false;
		if(f.isDirectory())
			return true;
		if(l<4)
			return false;
		if((s.charAt(l-1)=='z'||s.charAt(l-1)=='Z')&&
			(s.charAt(l-2)=='m'||s.charAt(l-2)=='M')&&
			(s.charAt(l-3)=='k'||s.charAt(l-3)=='K')&&
			(s.charAt(l-4)=='.')){
			return true;
		}
		return false;
	}
	public String getDescription(){
		return "*.kmz";
	}
}
