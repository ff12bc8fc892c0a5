import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

@SuppressWarnings("serial")
class Windows extends JFrame implements ActionListener, TextListener, Runnable, MouseListener, ChangeListener{


	int reportOutFlag = 0;
	/**
	 * Does nothing while reportOutFlag is non-zero, so only one report run is meant to be active
	 * at a time.
	 */
	void makeReport(final Read_csv[] reportCsv, final File dir, final boolean isMore){
		if(reportOutFlag != 0)
			return;
		class ReportThread extends Thread{
			Read_csv[] reportCsv;
			@Override
			public void run(){
				// The flag is set on the worker thread, not by the caller. It is cleared when all
				// reports finish or when the first one fails.
				reportOutFlag = 1;
				for(int i = 0; i < reportCsv.length; i++)
				{
					try{
						reportCsv[i].reportMake(dir, isMore);
					}catch(Exception ex){
						ex.printStackTrace();
						reportOutFlag = 0;
						return;
					}
				}
				reportOutFlag = 0;
			}
			
			ReportThread(Read_csv[] reportCsv){
				this.reportCsv = reportCsv;
			}
		}
		ReportThread reportThread = new ReportThread(reportCsv);
		reportThread.start();
	}
	
	
	public void textValueChanged(TextEvent e) {
	}
	
	void setFrameIcon_this(){
		String endsWith = ""; 
		String beginsWith = "icon/";
		String name = "skin_frameIcon";
		URL imgURL = null;
		imgURL = this.getClass().getClassLoader().getResource(beginsWith+name+endsWith);
		if(imgURL != null)
			this.setIconImage(this.getToolkit().createImage(imgURL));
	}
	
	void initSkinChar(){
		String endsWith = ""; 
		String beginsWith = "icon/char/";
		// Labels are built only from index skin_car (7) upward, so entries 0 to 6 of skinChar stay
		// null.
		int beg = skin_car;
		skinChar = new JLabel[skin_num];
		String[] labelString = {"", "", "", "", "", "", "", "Car mode", "Fly mode","Search","Adjust Table","Import","Add Photo & Voice","Time zone","Export","Device Settings","Options","","","","",""}; 
		String[] filename={"skin_del","skin_link","skin_tcheck","skin_ccheck","skin_vcheck","skin_pcheck","skin_pcheck","skin_car","skin_plane","skin_find","skin_adjustment","skin_load","skin_add","skin_time","skin_save","skin_out","skin_config","","","","",""};
		for(int i = beg; i < skin_num; i++)
		{
			URL imgURL = null; 
			ImageIcon icon = null;
			try{
				imgURL = this.getClass().getClassLoader().getResource(beginsWith+filename[i]+endsWith);
				if(imgURL == null){
					// With no image for this index, the label shows the text from labelString at
					// the same index.
					skinChar[i] = new JLabel(labelString[i]);
					skinChar[i].setHorizontalAlignment(JLabel.CENTER);
				}
				else{
					icon = new ImageIcon(imgURL);
					skinChar[i] = new JLabel(icon);
					skinChar[i].setHorizontalAlignment(JLabel.CENTER);
				}
			}catch(Exception w1){
			}
		}		
	}
	
	void initSkinButton(int num){
		// num must be greater than 21, the largest skin_* index assigned below.
		skinButton = new AbstractButton[num];
		skinButton[skin_del] = del_list;
		skinButton[skin_link] = link_list;
		skinButton[skin_tcheck] = tcheck;
		skinButton[skin_ccheck] = ccheck;
		skinButton[skin_vcheck] = vcheck;
		skinButton[skin_pcheck] = pcheck;
		skinButton[skin_scheck] = scheck;
		skinButton[skin_car] = carSpeed_mode;
		skinButton[skin_plane] = planeSpeed_mode;
		skinButton[skin_find] = find;
		skinButton[skin_adjustment] = adjustment;
		skinButton[skin_load] = load;
		skinButton[skin_add] = add_Directorie;
		skinButton[skin_time] = timeZone_Button;
		skinButton[skin_save] = save;
		skinButton[skin_out] = config_out;
		skinButton[skin_config] = button_set;
		skinButton[skin_report] = reportOut;
		skinButton[skin_kmzOut] = kmzFormOut;
		skinButton[skin_rmcOut] = rmcFormOut;
		skinButton[skin_gpxOut] = gpxFormOut;
		skinButton[skin_logOut] = logFormOut;
	}
	
	void initIcon(){
		String disable = "Dis";
		String enable = "En";
		String pressed = "Pr";
		String rollove = "Ro";
		String select = "Sel";
		String endsWith = ""; 
		String beginsWith = "icon/";
		// Entry order must match the skin_* byte indices 0 to 21, since skinButton, loadIcon and
		// this array share the index.
		String[] filename={"skin_del","skin_link","skin_tcheck","skin_ccheck","skin_vcheck","skin_pcheck","skin_scheck","skin_car","skin_plane","skin_find","skin_adjustment","skin_load","skin_add","skin_time","skin_save","skin_out","skin_config", "skin_report", "skin_kmzOut", "skin_rmcOut", "skin_gpxOut", "skin_logOut"};
		setFrameIcon_this();
		loadIcon = new byte[skin_num];
		initSkinButton(skin_num);
		for(int i = 0; i < skin_num; i++)
		{
			loadIcon[i] = 0;
			URL imgURL = null; 
			ImageIcon icon = null;
			try{
				imgURL = this.getClass().getClassLoader().getResource(beginsWith+filename[i]+enable+endsWith);
				if(imgURL == null)
				{
					loadIcon[i] = 0;
				}
				// A missing enabled image leaves imgURL null, and new ImageIcon then throws. The
				// catch keeps loadIcon at 0 and the button keeps its text and border.
				icon = new ImageIcon(imgURL);
				loadIcon[i] = 1;
				if(skinButton[i] != null){
					skinButton[i].setBorderPainted(false);
					skinButton[i].setContentAreaFilled(false);  
					skinButton[i].setFocusPainted(false);  
					skinButton[i].setIcon(icon);  
	
					skinButton[i].setHorizontalAlignment(JButton.CENTER);
					skinButton[i].setVerticalAlignment(JButton.CENTER);
					skinButton[i].setText("");
				}
			}catch(Exception w){
				loadIcon[i] = 0;
			}
			// Disabled, selected, rollover and pressed images are tried only when the enabled
			// image loaded. Each one is optional, and a missing one is skipped by its own catch.
			if(loadIcon[i] != 0)
			{
				imgURL = null; 
				icon = null;
				try{
					imgURL = this.getClass().getClassLoader().getResource(beginsWith+filename[i]+disable+endsWith);
					icon = new ImageIcon(imgURL);
					if(skinButton[i] != null)
						skinButton[i].setDisabledIcon(icon);
				}catch(Exception e){}
	
				imgURL = null; 
				icon = null;
				try{
					imgURL = this.getClass().getClassLoader().getResource(beginsWith+filename[i]+select+endsWith);
					icon = new ImageIcon(imgURL);
					if(skinButton[i] != null)
						skinButton[i].setSelectedIcon(icon);
				}catch(Exception e){}
	
				imgURL = null; 
				icon = null;
				try{
					imgURL = this.getClass().getClassLoader().getResource(beginsWith+filename[i]+rollove+endsWith);
					icon = new ImageIcon(imgURL);
					if(skinButton[i] != null)
					{
						skinButton[i].setRolloverEnabled(true);
						skinButton[i].setRolloverIcon(icon);
						skinButton[i].setRolloverSelectedIcon(icon);
					}
				}catch(Exception e){}
	
				imgURL = null; 
				icon = null;
				try{
					imgURL = this.getClass().getClassLoader().getResource(beginsWith+filename[i]+pressed+endsWith);
					icon = new ImageIcon(imgURL);
					if(skinButton[i] != null)
						skinButton[i].setPressedIcon(icon);
				}catch(Exception e){}
			}
		}
	}
	
	public static void main(String args[]){
		Windows gutwin = new Windows("Time Album for Columbus " + KLT_Unit.versionStr);
	}
	
	/**
	 * Volatile because it is read and written both by the drop handler and by the worker threads
	 * started from it.
	 */
	volatile int action = 0;
	
	class FileTransferHandler extends TransferHandler {

		public FileTransferHandler(){}

		public boolean importData(JComponent c, Transferable t) {
			try {
				List files = (List) t.getTransferData(DataFlavor.javaFileListFlavor);                
				addFilesToFilePathList(files);
				return true;
			}
			catch (Exception e) {
				// Any failure, such as data without a file list, rejects the drop.
				return false;
			}
		}

		public boolean canImport(JComponent c, DataFlavor[] flavors) {
			// Drops are refused while action is above 2.
			if(action > 2)
				return false;
			for (int i=0;  i<flavors.length;  i++){
				if (DataFlavor.javaFileListFlavor.equals(flavors[i])
				) return true;
			}
			return false;
		}

		private void addFilesToFilePathList(List files) {
		
			File[] file_array = null;
			Vector file = new Vector();
			Iterator iter = files.iterator();
			
			// readable files accepted by the filter are loaded
			while(iter.hasNext()){
				try{
					File f = (File)iter.next();
					// Only readable plain files accepted by rcheck count for loading, so
					// directories are skipped here.
					if( !f.isDirectory() && rcheck.accept(f) && f.canRead()){
						file.addElement(f);
					}
				}catch(Exception e){System.out.println(e);}
			}
			file.trimToSize();
			file_array = new File[file.size()];
			for (int i = 0; i < file_array.length; i++) {
				file_array[i] = (File)file.elementAt(i);
			}
			if(file_array.length > 0)
			try{
				// Starting the load sets action to 1. The add step below then sees a non-zero
				// action and does not run.
				if(action != 3)
				{
					chooser_array = file_array;
					action = 1;
					(new Thread(Windows.this){{setUncaughtExceptionHandler(new ThreadErr_GELoad(Windows.this));}}).start();
				}
			}
			catch(Exception ee){
				System.out.println(ee);
			}
			iter = null;

			// all dropped files are added to the loaded data
			file = new Vector();
			iter = files.iterator();
			// This pass takes every dropped entry, including directories and files the filter
			// rejected.
			while(iter.hasNext()){
				try{
					file.addElement((File)iter.next());
				}catch(Exception e){
					System.out.println(e);
				}
			}
			file.trimToSize();
			file_array = new File[file.size()];
			boolean ifAdd = false;
			for (int i = 0; i < file_array.length; i++) {
				file_array[i] = (File)file.elementAt(i);
			}
			if(file_array.length > 0)
			try{
				// The add runs only when no dropped file qualified for loading above, action was 0
				// and data is already loaded.
				if(action == 0 && read_csv != null){
					chooser_array = file_array;
					addFlag = 0;
					action = 5;
					(new Thread(Windows.this){{setUncaughtExceptionHandler(new ThreadErr_GEAdd(Windows.this));}}).start();							
				}
			}
			catch(Exception ee){
				System.out.println(ee);
			}
		}

	}

	Read_csv read_csv;
	FileFilter rcheck;

	File[] chooser_array;
	int addFlag = 0;
	JButton config_out,button_set,load,timeZone_Button,save, adjustment, del_list, link_list, reportOut, add_Directorie;
	JButton kmzFormOut,gpxFormOut, rmcFormOut, logFormOut;
	
	JCheckBox tcheck,ccheck,vcheck,pcheck,scheck;
	JRadioButton carSpeed_mode, planeSpeed_mode;

	JButton find;
	
	AbstractButton[] skinButton;
	JLabel[] skinChar;
	/**
	 * Must equal the length of the filename arrays in initIcon and initSkinChar, which is 22.
	 */
	byte skin_num = 22;
	
	byte skin_del = 0;
	byte skin_link = 1;
	byte skin_tcheck = 2;
	byte skin_ccheck = 3;
	byte skin_vcheck = 4;
	byte skin_pcheck = 5;
	byte skin_scheck = 6;
	byte skin_car = 7;
	byte skin_plane = 8;
	byte skin_find = 9;
	byte skin_adjustment = 10;
	byte skin_load = 11;
	byte skin_add = 12;
	byte skin_time = 13;
	byte skin_save = 14;
	byte skin_out = 15;
	byte skin_config = 16;
	byte skin_report = 17;
	byte skin_kmzOut = 18;
	byte skin_rmcOut = 19;
	byte skin_gpxOut = 20;
	byte skin_logOut = 21;
	byte[] loadIcon;
}
