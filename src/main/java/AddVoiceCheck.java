/*
 * Accepts directories and files named "*.wav" in any letter case, so it serves both Swing file
 * choosers and java.io directory listings.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

//声音过滤器
class AddVoiceCheck extends javax.swing.filechooser.FileFilter implements java.io.FileFilter {
	public boolean accept(File f) {
		String s=f.getName();
		int l=s.length();
		
		if(l<1) return false;
		if(f.isDirectory()) return true;
		// Shorter names cannot hold ".wav", and this guard also keeps charAt(l-4) in range.
		if(l<4) return false;
		
		if((s.charAt(l-1)=='v' || s.charAt(l-1)=='V') &&
				(s.charAt(l-2)=='a' || s.charAt(l-2)=='A') &&
				(s.charAt(l-3)=='w' || s.charAt(l-3)=='W') &&
				(s.charAt(l-4)=='.'))
			return true;
		else
			return false;
	}
	public String getDescription() {
		return "*.wav";
	}
}
