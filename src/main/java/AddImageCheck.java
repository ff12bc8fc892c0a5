/*
 * Accepts directories and files named "*.jpg" in any letter case, so it serves both Swing file
 * choosers and java.io directory listings.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

//添加照片的对话框的过滤器
class AddImageCheck extends javax.swing.filechooser.FileFilter implements java.io.FileFilter {
	public boolean accept(File f) {
		String s=f.getName();
		int l=s.length();
		
		if(l<1) return false;
		if(f.isDirectory()) return true;
		// Shorter names cannot hold ".jpg", and this guard also keeps charAt(l-4) in range.
		if(l<4) return false;
		
		if((s.charAt(l-1)=='g' || s.charAt(l-1)=='G') &&
				(s.charAt(l-2)=='p' || s.charAt(l-2)=='P') &&
				(s.charAt(l-3)=='j' || s.charAt(l-3)=='J') &&
				(s.charAt(l-4)=='.'))
			return true;
		else
			return false;
	}
	public String getDescription() {
		return "*.jpg";
	}
}
