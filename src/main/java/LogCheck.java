/*
 * File chooser filter accepting directories and names ending in .log, ignoring case, e.g. run.LOG;
 * a name shorter than four characters only passes as a directory.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

class LogCheck extends FileFilter{
	public boolean accept(File f){
		String s=f.getName();
		int l=s.length();
		if(l<1)
			return false;
		if(f.isDirectory())
			return true;
		if(l<4)
			return false;
		if((s.charAt(l-1)=='g'||s.charAt(l-1)=='G')&&
			(s.charAt(l-2)=='o'||s.charAt(l-2)=='O')&&
			(s.charAt(l-3)=='l'||s.charAt(l-3)=='L')&&
			(s.charAt(l-4)=='.')){
			return true;
		}
		return false;
	}
	public String getDescription(){
		return "*.log";
	}
}
