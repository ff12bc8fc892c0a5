import java.awt.CardLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.TextListener;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

//全部窗口总控制类

class Windows
extends JFrame
implements ActionListener, TextListener, Runnable, MouseListener, ChangeListener //主窗口类
{
  JFileChooser chooser, filechooser;  //文件浏览
  FileFilter rcheck, acheck, wcheck, kmzcheck, gpxcheck, rmccheck, logcheck, voicecheck, jpgAddwavcheck;
  File chooser_file = null, Directorie_file = null;
  File[] chooser_array;
  //菜单
  JButton load, add, timeZone_Button, save, special, adjustment, button_set, set_ok, set_exit, manual, image_del,
  open_list, del_list, link_list, find, reportOut, add_Directorie;
  Read_csv read_csv;
  /**
   * 1 when the export was started from special, 0 when started from a format button.
   */
  int isSpecial = 0;
  //工具栏
  JScrollPane scroll;
  JCheckBox tcheck, ccheck, vcheck, pcheck, scheck;
  JTable mytable;
  JProgressBar jpb;
  //文本框等
  JDialog popSet, popFind;
  JList list; //列表右窗口
  JTextArea list_inf;
  DefaultListModel dl;    //右侧列表
  /**
   * Kept in the same order as dl, one Read_csv for each list entry.
   */
  Vector read_array;  //多个齿速读取的Read_csv的集
  /**
   * Job code shared between this event handler and the worker started with new Thread(this). 0
   * means idle, 1 load, 3 and 4 special or kmz export, 5 folder add, 6 file add, 7 rmc, 8 gpx, 9
   * log. It is volatile so the worker's run() sees the code written just before start().
   */
  volatile int action = 0;
  JMenuItem del;
  ColorItem colochooser;
  int colorIndex = 0;
  //输出多段控制
    JCheckBox iscut_set, iscut_time;
    //切割
    TextField cut_set, cut_time;
    //高速
    JCheckBox isspeedcheck;
    TextField speedcheck;
    //图片
    TextField ptime;
    //路径
    TextField pathname, pathwidth;
    TextField find_index, find_date, find_time, find_wei, find_jing;
    JButton index_ok, dt_ok, ll_ok, find_exit;
    JTextArea pathdescribe;
    
    /**
     * highSpeedMode is 0 for the car option and 1 for the plane option. heightOutMode is 0 or 1
     * from its radio pair.
     */
    int highSpeedMode = 0, heightOutMode = 0; //高速模式
    String cs = "20", ct = "0", sc = "120", pt = "5", pathw = "2.0", pathn = "", pathd = "", cs_default = "20", cs_default2 = "0", ct_default = "5", ct_default2 = "0", sc_default = "120";
    /**
     * After OK, setcolor holds color_buf with red and blue swapped.
     */
    int setcolor = 0xff00ff00, color_buf = ColorItem.colorInt[0];
    JRadioButton carSpeed_mode, planeSpeed_mode, heightOutMode_true, heightOutMode_false, imageOutMode_640, imageOutMode_320, juLi_GongLi, juLi_mile, LinkOut_ok, LinkOut_no, gpsPhoto_ok, gpsPhoto_no, photoToKmz_ok, photoToKmz_no, isOutHMax_ok, isOutHMax_no, isOutSMax_ok, isOutSMax_no, isOutTimeLine_ok, isOutTimeLine_no, PPointRange_0, PPointRange_1, PPointRange_2;
    JComboBox timeZonechoose, timeZonechoose2;
    JDialog popTimeZoneSet;
    JButton timeZone_setOk;
    int timeZoneIndex = -1, timeZoneIndexMin = 0;
    JDialog outFormSel;
    JButton kmzFormOut, gpxFormOut, rmcFormOut, logFormOut;
    JRadioButton photoOfferTime_add, photoOfferTime_sub;
    JTextField timeOfferMin_text, timeOfferSec_text;
    int timeOfferFlag = 1, timeOfferMin = 0, timeOfferSec = 0;
    int addFlag = 0;
    JFileChooser reoprtFileChooser;
    JButton config_out;
    OutConfig diaConfig_out;
    /**
     * These are 0/1 flags copied from the radio pairs on OK. imageOutSize_Mode is 1 for 320 and 0
     * for 640.
     */
    int cutOut_Mode = 0, imageOutSize_Mode = 1, isLinkOut = 0, isGpsPhoto = 1, isPhotoToKmz = 1, isOutHMax = 0, isOutSMax = 1, isOutTimeLine = 0;
    //设置卡片
    CardLayout setCard;
    JPanel setCardPanel;
    JButton setBaseCard, setAdvancedCard;
    JLabel speedCheckJLabel;
  Icon mesIcon;
  
  /**
   * Handles every button and option in the main window and its dialogs. Long jobs get a job code
   * in action and run on a new thread over this object.
   */
  public void actionPerformed(ActionEvent e) //ActionLister事件处理函数
  {
	  if (e.getSource() == config_out) {
		  diaConfig_out.updateTag();
		  diaConfig_out.setVisible(true);
	  }
    if (e.getSource() == load) {//选择多个csv文件
      chooser.setMultiSelectionEnabled(true);
      chooser.removeChoosableFileFilter(wcheck);
      chooser.removeChoosableFileFilter(acheck);
      chooser.removeChoosableFileFilter(kmzcheck);
      chooser.removeChoosableFileFilter(gpxcheck);
      chooser.removeChoosableFileFilter(rmccheck);
      chooser.removeChoosableFileFilter(logcheck);
      chooser.removeChoosableFileFilter(voicecheck);
      chooser.removeChoosableFileFilter(jpgAddwavcheck);
      chooser.addChoosableFileFilter(rcheck);
      // An empty file clears the previous selection, so the name box opens blank.
      chooser.setSelectedFile(new File(""));
      int p = chooser.showOpenDialog(this);
      if (p == JFileChooser.APPROVE_OPTION && !chooser.getSelectedFile().isDirectory()) {
        try
        {
          // A load is accepted only while idle or while a load is already running (action 0 or 1).
          // Other jobs make the click do nothing.
          if(action < 2) {
            chooser_array = chooser.getSelectedFiles();
            for(int i=0; i<chooser_array.length; i++) {
              // A single file that fails the filter or cannot be read aborts the whole selection,
              // with no message.
              if(!(rcheck.accept(chooser_array[i]) && chooser_array[i].canRead()))
                return;
            }
            action = 1;
            new Thread(this) {
              {
                setUncaughtExceptionHandler(new ThreadErr_GELoad(Windows.this));
              }
            }.start();
            
            chooser_file = chooser_array[0];
          }
        }
        catch(Exception e1) {}
        return;
      }
    }
    else if (e.getSource() == add && read_csv != null) {
      chooser.setMultiSelectionEnabled(true);
      chooser.removeChoosableFileFilter(wcheck);
      chooser.removeChoosableFileFilter(rcheck);
      chooser.removeChoosableFileFilter(kmzcheck);
      chooser.removeChoosableFileFilter(gpxcheck);
      chooser.removeChoosableFileFilter(rmccheck);
      chooser.removeChoosableFileFilter(logcheck);
      chooser.addChoosableFileFilter(acheck);
      chooser.addChoosableFileFilter(voicecheck);
      chooser.addChoosableFileFilter(jpgAddwavcheck);
      chooser.setFileFilter(jpgAddwavcheck);
      chooser.setSelectedFile(new File(""));
      int p = chooser.showOpenDialog(this);
      if (p == JFileChooser.APPROVE_OPTION&& !chooser.getSelectedFile().isDirectory()) {
        try
        {
          try {
            read_csv.setImagetime(Integer.parseInt(pt));
          }catch(Exception eee) {System.out.println("addwrong" + eee);}
          chooser_array = chooser.getSelectedFiles();
          for(int i=0; i<chooser_array.length; i++) {
            if(!(jpgAddwavcheck.accept(chooser_array[i]) && chooser_array[i].canRead()))
              return;
          }
          chooser_file = chooser.getSelectedFiles()[0];
          repaint();
          // A file add starts only while idle. Otherwise the selection is dropped without notice,
          // although the image time was already applied.
          if(action == 0) {
            addFlag = 0;
            action = 6;
            new Thread(this).start();
          }
        }
        catch(Exception e1) {}
        return;
      }
    }
    else if (e.getSource() == manual && read_csv != null) {
      int table_index = mytable.getSelectedRow();
      // With no row selected, the images go to the first row, and that row is selected to show it.
      if(table_index < 0) {
        table_index = 0;
        mytable.setRowSelectionInterval(0, 0);
      }
      chooser.setMultiSelectionEnabled(true);
      chooser.removeChoosableFileFilter(wcheck);
      chooser.removeChoosableFileFilter(rcheck);
      chooser.removeChoosableFileFilter(kmzcheck);
      chooser.removeChoosableFileFilter(gpxcheck);
      chooser.removeChoosableFileFilter(rmccheck);
      chooser.removeChoosableFileFilter(logcheck);
      chooser.removeChoosableFileFilter(voicecheck);
      chooser.removeChoosableFileFilter(jpgAddwavcheck);
      chooser.addChoosableFileFilter(acheck);
      chooser.setSelectedFile(new File(""));
      int p = chooser.showOpenDialog(this);
      if (p == JFileChooser.APPROVE_OPTION && !chooser.getSelectedFile().isDirectory()) {
        chooser_array = chooser.getSelectedFiles();
        for(int i=0; i<chooser_array.length; i++) {
          if(!(acheck.accept(chooser_array[i]) && chooser_array[i].canRead()))
            return;
        }
        chooser_file = chooser.getSelectedFiles()[0];

        read_csv.addImage(table_index, chooser.getSelectedFiles(), mytable.getModel());
        return;
      }
    }
    else if (e.getSource() == image_del && read_csv != null) {
      int table_index = mytable.getSelectedRow();
      if(table_index < 0)
        return;
      read_csv.delImage(table_index, mytable.getModel());
    }
    else if (e.getSource() == add_Directorie && read_csv != null) {
        // A folder add starts only while idle.
        if(action != 0)
           return; 
        filechooser.setMultiSelectionEnabled(true);
        // Removing the accept-all filter leaves jpgAddwavcheck as the only choice in this chooser.
        filechooser.removeChoosableFileFilter(filechooser.getAcceptAllFileFilter());
        filechooser.setFileFilter(jpgAddwavcheck);
        filechooser.setSelectedFile(new File(""));
        int p = openJFileChooser();
        if (p == JFileChooser.APPROVE_OPTION) {
           Directorie_file = filechooser.getSelectedFile();
           try {
              read_csv.setImagetime(Integer.parseInt(pt));
           }catch(Exception eee) {System.out.println("addwrong" + eee);}
           repaint();
           if(action == 0) {  
              addFlag = 0;
              action = 5;
              chooser_array = filechooser.getSelectedFiles();
              new Thread(this) {
                 { setUncaughtExceptionHandler(new ThreadErr_GEAdd(Windows.this)); }
              }.start();
           }
        }
    }
    else if (e.getSource() == save && read_csv != null) {
    	// Shows or hides the format selector, placed 150 px left of and 85 px above the screen
    	// centre.
    	outFormSel.setLocation(getToolkit().getScreenSize().width / 2 - 150, getToolkit().getScreenSize().height / 2 - 85);
    	outFormSel.setVisible(!outFormSel.isVisible());
    }
    else if (e.getSource() == kmzFormOut && read_csv != null) {
      outFormSel.setVisible(false);
      // Exports are refused while a file or folder add (5 or 6) is running. Other running jobs are
      // not checked.
      if(action == 5 || action == 6)
        return;
      jpb.setValue(jpb.getMinimum());
      chooser.setMultiSelectionEnabled(false);
      chooser.removeChoosableFileFilter(rcheck);
      chooser.removeChoosableFileFilter(acheck);
      chooser.removeChoosableFileFilter(voicecheck);
      chooser.removeChoosableFileFilter(jpgAddwavcheck);
      chooser.removeChoosableFileFilter(gpxcheck);
      chooser.removeChoosableFileFilter(rmccheck);
      chooser.removeChoosableFileFilter(logcheck);
      chooser.addChoosableFileFilter(kmzcheck);
      // The default save name drops a 4-character extension, so "track.csv" becomes "track". Names
      // of 4 characters or fewer, such as ".csv", are kept whole.
      String writeName = read_csv.file.getName();
      if(writeName.length() -4 > 0)
        if(writeName.charAt(writeName.length() - 4) == '.')
          writeName = writeName.substring(0, writeName.length() - 4);
      chooser.setSelectedFile(new File(writeName));
      int p = chooser.showSaveDialog(this);
      if (p == JFileChooser.APPROVE_OPTION && !chooser.getSelectedFile().isDirectory()) {
        isSpecial = 0;
        repaint();
        chooser_file = chooser.getSelectedFile();
        chooser_array = new File[1];
        chooser_array[0] = chooser_file;
        // The job follows the filter selected when the dialog closes, not the button pressed.
        // wcheck is not removed here, so after special has added it, it can still be picked. If
        // the accept-all filter is chosen, no job starts.
        if (chooser.getFileFilter().equals(wcheck)) {
          action = 3;
          new Thread(this).start();
        }
        else if (chooser.getFileFilter().equals(kmzcheck)) {
          action = 4;
          new Thread(this) {
            {
              setUncaughtExceptionHandler(new ThreadErr_GEAdd(Windows.this));
            }
          }.start();
        }
        else if (chooser.getFileFilter().equals(rmccheck)) {
        	action = 7;
        	new Thread(this) {
        		{
        			setUncaughtExceptionHandler(new ThreadErr_GEAdd(Windows.this));
        		}
        	}.start();
        }
      }
      // Only Cancel brings the format selector back. Closing the dialog on an error leaves it
      // hidden.
      if(p == JFileChooser.CANCEL_OPTION) {
        outFormSel.setVisible(true);
      }
    }
    else if (e.getSource() == rmcFormOut && read_csv != null) {
        outFormSel.setVisible(false);
        if(action == 5 || action == 6)
          return;
        jpb.setValue(jpb.getMinimum());
        chooser.setMultiSelectionEnabled(false);
        chooser.removeChoosableFileFilter(rcheck);
        chooser.removeChoosableFileFilter(acheck);
        chooser.removeChoosableFileFilter(voicecheck);
        chooser.removeChoosableFileFilter(jpgAddwavcheck);
        chooser.removeChoosableFileFilter(kmzcheck);
        chooser.removeChoosableFileFilter(gpxcheck);
        chooser.removeChoosableFileFilter(logcheck);
        chooser.addChoosableFileFilter(rmccheck);
        String writeName = read_csv.file.getName();
        if(writeName.length() - 4 > 0)
          if(writeName.charAt(writeName.length() - 4) == '.')
            writeName = writeName.substring(0, writeName.length() - 4);
        chooser.setSelectedFile(new File(writeName));
        int p = chooser.showSaveDialog(this);
        if (p == JFileChooser.APPROVE_OPTION && !chooser.getSelectedFile().isDirectory()) {
          isSpecial = 0;
          repaint();
          chooser_file = chooser.getSelectedFile();
          chooser_array = new File[1];
          chooser_array[0] = chooser_file;
          if (chooser.getFileFilter().equals(wcheck)) {
            action = 3;
            new Thread(this).start();
          }
          else if (chooser.getFileFilter().equals(kmzcheck)) {
            action = 4;
            new Thread(this) {
              {
                setUncaughtExceptionHandler(new ThreadErr_GEAdd(Windows.this));
              }
            }.start();
          }
          else if (chooser.getFileFilter().equals(rmccheck)) {
        	  action = 7;
        	  new Thread(this) {
        		  {
        			  setUncaughtExceptionHandler(new ThreadErr_GEAdd(Windows.this));
        		  }
        	  }.start();
          }
        }
        if(p == JFileChooser.CANCEL_OPTION) {
          outFormSel.setVisible(true);
        }
    }
    else if (e.getSource() == logFormOut && read_csv != null) {
    	outFormSel.setVisible(false);
    	if(action == 5 || action == 6)
    		return;
        jpb.setValue(jpb.getMinimum());
        chooser.setMultiSelectionEnabled(false);
        chooser.removeChoosableFileFilter(rcheck);
        chooser.removeChoosableFileFilter(acheck);
        chooser.removeChoosableFileFilter(voicecheck);
        chooser.removeChoosableFileFilter(jpgAddwavcheck);
        chooser.removeChoosableFileFilter(kmzcheck);
        chooser.removeChoosableFileFilter(gpxcheck);
        chooser.removeChoosableFileFilter(rmccheck);
        chooser.addChoosableFileFilter(logcheck);
        String writeName = read_csv.file.getName();
        if(writeName.length() - 4 > 0)
          if(writeName.charAt(writeName.length() - 4) == '.')
            writeName = writeName.substring(0, writeName.length() - 4);
        chooser.setSelectedFile(new File(writeName));
        int p = chooser.showSaveDialog(this);
        if (p == JFileChooser.APPROVE_OPTION && !chooser.getSelectedFile().isDirectory()) {
            isSpecial = 0;
            repaint();
            chooser_file = chooser.getSelectedFile();
            chooser_array = new File[1];
            chooser_array[0] = chooser_file;
            if (chooser.getFileFilter().equals(wcheck)) {
              action = 3;
              new Thread(this).start();
            }
            else if (chooser.getFileFilter().equals(kmzcheck)) {
              action = 4;
              new Thread(this) {
                {
                  setUncaughtExceptionHandler(new ThreadErr_GEAdd(Windows.this));
                }
              }.start();
            }
            else if (chooser.getFileFilter().equals(rmccheck)) {
          	  action = 7;
          	  new Thread(this) {
          		  {
          			  setUncaughtExceptionHandler(new ThreadErr_GEAdd(Windows.this));
          		  }
          	  }.start();
            } else if (chooser.getFileFilter().equals(logcheck)) {
             	  action = 9;
             	  new Thread(this) {
             		  {
             			  setUncaughtExceptionHandler(new ThreadErr_GEAdd(Windows.this));
             		  }
             	  }.start();
              }
          }
          if(p == JFileChooser.CANCEL_OPTION) {
            outFormSel.setVisible(true);
          }
    }
    else if (e.getSource() == gpxFormOut && read_csv != null) {
        outFormSel.setVisible(false);
        if(action == 5 || action == 6)
          return;
        jpb.setValue(jpb.getMinimum());
        chooser.setMultiSelectionEnabled(false);
        chooser.removeChoosableFileFilter(rcheck);
        chooser.removeChoosableFileFilter(acheck);
        chooser.removeChoosableFileFilter(voicecheck);
        chooser.removeChoosableFileFilter(jpgAddwavcheck);
        chooser.removeChoosableFileFilter(kmzcheck);
        chooser.removeChoosableFileFilter(rmccheck);
        chooser.removeChoosableFileFilter(logcheck);
        chooser.addChoosableFileFilter(gpxcheck);
        String writeName = read_csv.file.getName();
        if(writeName.length() - 4 > 0)
          if(writeName.charAt(writeName.length() - 4) == '.')
            writeName = writeName.substring(0, writeName.length() - 4);
        chooser.setSelectedFile(new File(writeName));
        int p = chooser.showSaveDialog(this);
        if (p == JFileChooser.APPROVE_OPTION && !chooser.getSelectedFile().isDirectory()) {
          isSpecial = 0;
          repaint();
          chooser_file = chooser.getSelectedFile();
          chooser_array = new File[1];
          chooser_array[0] = chooser_file;
          // Only the gpx filter starts a job from this dialog. Any other filter closes it without
          // exporting.
          if (chooser.getFileFilter().equals(gpxcheck)) {
            action = 8;
            new Thread(this) {
              {
                setUncaughtExceptionHandler(new ThreadErr_GEAdd(Windows.this));
              }
            }.start();
          }
        }
        if(p == JFileChooser.CANCEL_OPTION) {
          outFormSel.setVisible(true);
        }
    }
    else if (e.getSource() == special && read_csv != null) {
      jpb.setValue(jpb.getMinimum());
      chooser.setMultiSelectionEnabled(false);
      chooser.removeChoosableFileFilter(rcheck);
      chooser.removeChoosableFileFilter(acheck);
      chooser.removeChoosableFileFilter(voicecheck);
      chooser.removeChoosableFileFilter(jpgAddwavcheck);
      chooser.addChoosableFileFilter(wcheck);
      chooser.addChoosableFileFilter(kmzcheck);
      chooser.addChoosableFileFilter(rmccheck);
      String writeName = read_csv.file.getName();
      if(writeName.length() - 4 > 0)
        if(writeName.charAt(writeName.length() - 4) == '.')
          writeName = writeName.substring(0, writeName.length() - 4);
      chooser.setSelectedFile(new File(writeName));
      int p = chooser.showSaveDialog(this);
      if (p == JFileChooser.APPROVE_OPTION && !chooser.getSelectedFile().isDirectory()) {
        isSpecial = 1;
        repaint();
        chooser_file = chooser.getSelectedFile();
        if (chooser.getFileFilter().equals(wcheck)) {
          action = 3;
          new Thread(this).start();
        }
        else if (chooser.getFileFilter().equals(kmzcheck)) {
          action = 4;
          new Thread(this).start();
        }
      }
    }
    else if (e.getSource() == timeZone_Button) {
    	popTimeZoneSet.setLocation(getToolkit().getScreenSize().width / 2 - 50, getToolkit().getScreenSize().height / 2 - 50);
    	popTimeZoneSet.setSize(352, 168);
    	popTimeZoneSet.setResizable(false);
    	// A timeZoneIndex of -1, the initial value, leaves the combo box with no selection.
    	timeZonechoose.setSelectedIndex(timeZoneIndex);
    	timeZonechoose2.setSelectedIndex(timeZoneIndexMin);
    	if(timeOfferFlag == 1)
    		photoOfferTime_add.setSelected(true);
    	else 
    		photoOfferTime_sub.setSelected(true);
    	timeOfferMin_text.setText(String.valueOf(timeOfferMin));
    	timeOfferSec_text.setText(String.valueOf(timeOfferSec));
        popTimeZoneSet.setVisible(true);
    }
    else if(e.getSource() == timeZone_setOk) {
    	timeZoneIndex = timeZonechoose.getSelectedIndex();
    	timeZoneIndexMin = timeZonechoose2.getSelectedIndex();
    	if(photoOfferTime_add.isSelected()) {
    		timeOfferFlag = 1;
    	}
    	else {
    		// timeOfferFlag is the sign of the photo time offset: +1 adds, -1 subtracts.
    		timeOfferFlag = -1;
    	}
    	// Text that does not parse keeps the previous offset. Reopening the dialog shows the kept
    	// value.
    	try {
    		timeOfferMin = Integer.parseInt(timeOfferMin_text.getText());
    	}catch (Exception e1) {
		}
    	try {
    		timeOfferSec = Integer.parseInt(timeOfferSec_text.getText());
    	}catch (Exception e1) {
		}
    	popTimeZoneSet.setVisible(false);
    }
    else if (e.getSource() == button_set) {
      popSet.setLocation(getToolkit().getScreenSize().width / 2 - 175, getToolkit().getScreenSize().height / 2 - 175);
        
        
        // cutOut_Mode 0 cuts by cs and anything else cuts by ct. The inactive field is reset to
        // its zero default each time the dialog opens.
        if(cutOut_Mode == 0) {
          cut_set.setEditable(true);
          cut_set.setText(cs);
          cut_time.setEditable(false);
          ct = ct_default2;
          cut_time.setText(ct);
          iscut_set.setSelected(true);
          iscut_time.setSelected(false);
        }
        else {
          cut_set.setEditable(false);
          cs = cs_default2;
          cut_set.setText(cs);
          cut_time.setEditable(true);
          cut_time.setText(ct);
          // Normalises any non-zero mode to 1.
          cutOut_Mode = 1;
          iscut_set.setSelected(false);
          iscut_time.setSelected(true);
        }
        if(heightOutMode == 1)
        	heightOutMode_true.setSelected(true);
        else
        	heightOutMode_false.setSelected(true);
        if(imageOutSize_Mode == 1)
        	imageOutMode_320.setSelected(true);
        else
        	imageOutMode_640.setSelected(true);
        // KLT_Unit.juLi is shared static state: 1 selects km, 2 miles.
        if(KLT_Unit.juLi == 1)
        	juLi_GongLi.setSelected(true);
        else
        	juLi_mile.setSelected(true);
        if(isLinkOut == 1) 
        	LinkOut_ok.setSelected(true);
        else
        	LinkOut_no.setSelected(true);
        if(isGpsPhoto == 1)
        	gpsPhoto_ok.setSelected(true);
        else
        	gpsPhoto_no.setSelected(true);
        if(isPhotoToKmz == 1)
        	photoToKmz_ok.setSelected(true);
        else
        	photoToKmz_no.setSelected(true);
        if(isOutHMax == 1)
        	isOutHMax_ok.setSelected(true);
        else
        	isOutHMax_no.setSelected(true);
        if(isOutSMax == 1)
        	isOutSMax_ok.setSelected(true);
        else
        	isOutSMax_no.setSelected(true);
        if(isOutTimeLine == 1)
        	isOutTimeLine_ok.setSelected(true);
        else
        	isOutTimeLine_no.setSelected(true);
        if(KLT_Unit.uniteDFlag == 2)
        	PPointRange_2.setSelected(true);
        else if(KLT_Unit.uniteDFlag == 0)
        	PPointRange_0.setSelected(true);
        else {
        	// A uniteDFlag other than 0 or 2 is normalised to 1.
        	KLT_Unit.uniteDFlag = 1;
        	PPointRange_1.setSelected(true);
        }
      cut_set.setText(cs);
      cut_time.setText(ct);
      speedcheck.setText(sc);
      ptime.setText(pt);
      pathdescribe.setText(pathd);
      pathname.setText(pathn);
      pathwidth.setText(pathw);
      popSet.setVisible(true);
    }
    else if (e.getSource() == set_ok) {
    	if(LinkOut_no.isSelected())
        	isLinkOut = 0;
        else 
        	isLinkOut = 1;
    	if(gpsPhoto_no.isSelected())
    		isGpsPhoto = 0;
    	else 
    		isGpsPhoto = 1;
    	if(photoToKmz_no.isSelected())
    		isPhotoToKmz = 0;
    	else
    		isPhotoToKmz = 1;
    	if(isOutHMax_no.isSelected())
    		isOutHMax = 0;
    	else
    		isOutHMax = 1;
    	if(isOutSMax_no.isSelected())
    		isOutSMax = 0;
    	else
    		isOutSMax = 1;
    	if(isOutTimeLine_no.isSelected())
    		isOutTimeLine = 0;
    	else 
    		isOutTimeLine = 1;
    	if(PPointRange_2.isSelected())
    		KLT_Unit.uniteDFlag = 2;
    	else if(PPointRange_0.isSelected())
    		KLT_Unit.uniteDFlag = 0;
    	else
    		KLT_Unit.uniteDFlag = 1;
        if(!iscut_set.isSelected()) {
          cutOut_Mode = 1;
        }
        else {
          cutOut_Mode = 0;
        }
    	// Each field is parsed only to validate it, and the text is kept only if it parses. On
    	// failure the field shows the last accepted value again.
    	try {
        Double.valueOf(cut_set.getText()).doubleValue();
        cs = cut_set.getText();
      }
      catch(Exception ee) {
        cut_set.setText(cs);
        // AWT clamps a caret position past the end of the text, so 20 puts the caret at the end of
        // any shorter text.
        cut_set.setCaretPosition(20);
      }
      try {
        Integer.parseInt(cut_time.getText());
        ct = cut_time.getText();
      }
      catch(Exception ee) {
        cut_time.setText(ct);
        cut_time.setCaretPosition(20);
      }
      try {
        Integer.parseInt(speedcheck.getText());
        sc = speedcheck.getText();
      }
      catch(Exception ee) {
        speedcheck.setText(sc);
        speedcheck.setCaretPosition(20);
      }
      
      // sc is converted only when the unit really changes, so pressing OK twice does not convert
      // it twice. 120 km/h becomes "75" mi/h, and 75 back gives "121", so a round trip can drift
      // by one.
      if(juLi_mile.isSelected()) {
        if(KLT_Unit.juLi == 1) {
          try {
            int speedCTemp = Integer.parseInt(sc);
            // "#0" rounds to a whole number using DecimalFormat's default half-even rounding, so
            // 74.56 becomes 75.
            sc = new DecimalFormat("#0").format(speedCTemp * 0.62137);
          }catch(Exception e1){}
        }
        KLT_Unit.juLi = 2;
        speedCheckJLabel.setText("高速标识(单位:mi/h) :");
      }else {
        if(KLT_Unit.juLi == 2) {
          try {
            int speedCTemp = Integer.parseInt(sc);
            sc = new DecimalFormat("#0").format(speedCTemp * 1.609344);
          }catch(Exception e1){}
        } 
        speedCheckJLabel.setText("高速标识(单位:km/h) :");
        KLT_Unit.juLi = 1;
      }

      try {
        Integer.parseInt(ptime.getText());
        pt = ptime.getText();
      }
      catch(Exception ee) {
        ptime.setText(pt);
        ptime.setCaretPosition(20);
      }
      try {
        Double.valueOf(pathwidth.getText()).doubleValue();
        pathw = pathwidth.getText();
      }
      catch(Exception ee) {
        pathwidth.setText(pathw);
        pathwidth.setCaretPosition(20);
      }
      pathn = pathname.getText();
      pathd = pathdescribe.getText();
      setcolor = colochooser.getRGB();
      color_buf = colochooser.getRGB();
      colorIndex = colochooser.getSelectedIndex();
      // swap the red and blue bytes of the chosen colour
      int colorbuf1 = (0x000000ff & setcolor);
      int colorbuf2 = (0x00ff0000 & setcolor);
      int colorbuf3 = (0xff00ff00 & setcolor);
      // Red and blue are exchanged while alpha and green stay. 0xFF112233 becomes 0xFF332211.
      // colorbuf2 is masked to a positive value first, so the signed >> brings in no sign bits.
      // color_buf keeps the unswapped value.
      setcolor = colorbuf3 | (colorbuf1 << 16) |(colorbuf2 >> 16);
      
      popSet.setVisible(false);
    }
    else if (e.getSource() == set_exit) {
    	// Cancel resets the radio buttons and colour from the stored fields and throws away
    	// unsaved choices. The text fields are refilled the next time the dialog opens.
    	if(heightOutMode == 1)
        	heightOutMode_true.setSelected(true);
        else
        	heightOutMode_false.setSelected(true);
    	if(imageOutSize_Mode == 1)
        	imageOutMode_320.setSelected(true);
        else
        	imageOutMode_640.setSelected(true);
    	if(KLT_Unit.juLi == 1)
        	juLi_GongLi.setSelected(true);
        else
        	juLi_mile.setSelected(true);
    	if(isLinkOut == 1) 
        	LinkOut_ok.setSelected(true);
        else
        	LinkOut_no.setSelected(true);
        if(isGpsPhoto == 1)
        	gpsPhoto_ok.setSelected(true);
        else
        	gpsPhoto_no.setSelected(true);
        if(isPhotoToKmz == 1)
        	photoToKmz_ok.setSelected(true);
        else
        	photoToKmz_no.setSelected(true);
    	if(isOutHMax == 1)
        	isOutHMax_ok.setSelected(true);
        else
        	isOutHMax_no.setSelected(true);
    	if(isOutSMax == 1)
        	isOutSMax_ok.setSelected(true);
        else
        	isOutSMax_no.setSelected(true);
    	if(isOutTimeLine == 1)
        	isOutTimeLine_ok.setSelected(true);
        else
        	isOutTimeLine_no.setSelected(true);
    	if(KLT_Unit.uniteDFlag == 2)
        	PPointRange_2.setSelected(true);
    	else if(KLT_Unit.uniteDFlag == 0)
        	PPointRange_0.setSelected(true);
        else {
        	KLT_Unit.uniteDFlag = 1;
        	PPointRange_1.setSelected(true);
        }
      colochooser.setColor(colorIndex);
      popSet.setVisible(false);
    }
    else if (e.getSource() == del_list || e.getSource() == del) {
      // Each pass removes the lowest still-selected entry. JList shifts its selection down after
      // every removal, so getSelectedIndex() is asked again rather than reused from index_array.
      // read_array and dl must stay in the same order, because one index removes from both.
      int index = list.getSelectedIndex();
      if(index >= 0) {
        int[] index_array = list.getSelectedIndices();
        // This lock only guards dl. Code that walks dl elsewhere has to take the same lock to see
        // both removals together.
        synchronized(dl){
          for(int i=0; i<index_array.length; i++) {
            index = list.getSelectedIndex();
            if(index>=0) {
              read_array.remove(index);
              dl.remove(index);
            }
          }
        }
      }
      // After a delete the last remaining entry is opened. With none left, a blank 50-row,
      // 16-column table is shown and read_csv is cleared.
      read_array.trimToSize();
      int indexR = read_array.size() - 1;
      if(indexR > -1) {
        PressedOne( indexR);
        list.setSelectedIndex(indexR);
      }
      else {
        read_csv = null;
        String[] s_head = new String[] {"序号", "类型", "日期", "时间", "纬度",  "经度", "高度", "速度", "方向", "定位模式", "定位类型", "PDOP", "HDOP", "VDOP", "语音", "图片"};
        mytable.setModel(new DefaultTableModel(new String[50][16], s_head));
        mytable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        list_inf.setText("");
      }
    }
    else if (e.getSource() == link_list) {
      int[] index = list.getSelectedIndices();
      int head_index = -1;
      if(index.length > 1) {
        for(int i=0; i<index.length -1; i++) {
          for(int j=i+1; j<index.length; j++) {
            Read_csv r1 = (Read_csv)(read_array.elementAt(index[i]));
            Read_csv r2 = (Read_csv)(read_array.elementAt(index[j]));
            // Orders the selected files by the first row's date field, then its time field, both
            // parsed as int, so they are linked in time order. A non-numeric value throws out of
            // the handler before anything is merged.
            if(Integer.parseInt(r1.cnvTable[0][r1.index[2]]) > Integer.parseInt(r2.cnvTable[0][r2.index[2]])) {
              int temp = index[i];
              index[i] = index[j];
              index[j] = temp;
            }
            else if(Integer.parseInt(r1.cnvTable[0][r1.index[2]]) == Integer.parseInt(r2.cnvTable[0][r2.index[2]])) {
              if(Integer.parseInt(r1.cnvTable[0][r1.index[3]]) > Integer.parseInt(r2.cnvTable[0][r2.index[3]])) {
                int temp = index[i];
                index[i] = index[j];
                index[j] = temp;
              }
            }
          }
        }

        Read_csv r3 = new Read_csv();
        
        // Column i is marked present, with index[i] = i, if any source file has it. Columns 0 and
        // 15 are always kept.
        for(int i=0; i<16; i++) {
          r3.index[i] = -1;
          for(int j=0; j<index.length; j++) {
            Read_csv r1 = (Read_csv)(read_array.elementAt(index[j]));
            if(r1.index[i] > -1) {
              r3.index[i] = i;
              break;
            }
          }
        }
        r3.index[0] = 0;
        r3.index[15] = 15;
        Vector array_buf = new Vector();
        long count_index = 0;
        for(int count=0; count<index.length; count++) {
          Read_csv r1 = (Read_csv)(read_array.elementAt(index[count]));
          String[][] buf = r1.cnvTable;
          for(int i=0; i<buf.length; i++) {
            String[] buf_line = new String[16];
            // Rows are renumbered from 1 across all linked files. Columns 1 to 15 are copied by
            // position, so every source's cnvTable must use the same column layout.
            buf_line[0] = String.valueOf(++count_index);
            for(int j=1; j<buf_line.length; j++) {
              buf_line[j] = buf[i][j];
            }
            array_buf.addElement(buf_line);
          }
        }
        array_buf.trimToSize();
        r3.cnvTable = new String[array_buf.size()][];
        for(int i=0; i<r3.cnvTable.length; i++) {
          r3.cnvTable[i] = (String[])array_buf.elementAt(i);
        }
        r3.beginTime = ((Read_csv)(read_array.elementAt(index[0]))).beginTime;
        r3.endTime = ((Read_csv)(read_array.elementAt(index[index.length-1]))).endTime;
        Read_csv r1 = (Read_csv)(read_array.elementAt(index[0]));
        Read_csv r2 = (Read_csv)(read_array.elementAt(index[index.length-1]));
        // The combined time span runs from the first row of the earliest file to the last row of
        // the latest one.
        r3.getCtime(r1.cnvTable[0][r1.index[2]], r2.cnvTable[r2.cnvTable.length - 1][r2.index[2]], r1.cnvTable[0][r1.index[3]], r2.cnvTable[r2.cnvTable.length - 1][r2.index[3]]);
        for(int i=0; i<index.length; i++) {
          r3.cNum += ((Read_csv)(read_array.elementAt(index[i]))).cNum;
        }
        for(int i=0; i<index.length; i++) {
          if(r3.speedMax < ((Read_csv)(read_array.elementAt(index[i]))).speedMax)
            r3.speedMax = ((Read_csv)(read_array.elementAt(index[i]))).speedMax;
        }
        for(int i=0; i<index.length; i++) {
          if(r3.heightMax < ((Read_csv)(read_array.elementAt(index[i]))).heightMax)
            r3.heightMax = ((Read_csv)(read_array.elementAt(index[i]))).heightMax;
        }
        for(int i=0; i<index.length; i++) {
          // The average is weighted by row count. 10 rows at 50 and 30 rows at 70 give (500 +
          // 2100) / 40 = 65.
          r3.speedAverage += ((Read_csv)(read_array.elementAt(index[i]))).speedAverage * ((Read_csv)(read_array.elementAt(index[i]))).cnvTable.length;
        }
        r3.speedAverage /= r3.cnvTable.length;
        for(int i=0; i<index.length; i++) {
          r3.distance += ((Read_csv)(read_array.elementAt(index[i]))).distance;
        }
        
        // Spaces and colons are replaced so the span can be a file name. "12:30:05" becomes
        // "12-30-05".
        String sname = new StringBuilder().append(r3.beginTime).append("--").append(r3.endTime).toString();
        sname = sname.replace(' ', '_');
        sname = sname.replace(':', '-');
        // The merged entry only points at a name beside the first file. Nothing is written unless
        // isLinkOut is 1, and then the CSV goes into a "link" subfolder.
        r3.file = new File(r1.file.getParent(), sname);
        addList(r3, sname);
        if(isLinkOut == 1) {
        	File dLink = new File(r1.file.getParent(), "link");
        	if(!dLink.exists())
        		dLink.mkdir();
        	r3.file = new File(dLink, sname);
        	r3.outCSV(new File(dLink, new StringBuilder().append(sname).append(".CSV").toString()));
        }
      }
    }
    else if (e.getSource() == open_list) {
      int index = list.getSelectedIndex();
      if(index > -1) {
        read_csv = (Read_csv)(read_array.elementAt(index));
        mytable.setModel(new DefaultTableModel(read_csv.cnvTable, read_csv.s_head));
        mytable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        pathn = read_csv.file.getName();
        pathd = list_inf.getText();
        add.setEnabled(true);
        save.setEnabled(true);
        special.setEnabled(true);
        manual.setEnabled(true);
        image_del.setEnabled(true);
        add_Directorie.setEnabled(true);
        tcheck.setSelected(true);
        ccheck.setSelected(true);
        vcheck.setSelected(true);
        pcheck.setSelected(true);
        scheck.setSelected(true);
      }
    }
    else if (e.getSource() == adjustment) { //表格自动调整宽度
      int tablecount = mytable.getColumnCount();
      int tablecolumnwidth = scroll.getViewport().getExtentSize().width / tablecount;
      for(int i=0; i< tablecount; i++)
        mytable.getColumnModel().getColumn(i).setPreferredWidth(tablecolumnwidth);
    }
    else if (e.getSource() == find) {
      // 980/2 by 356/2 gives 490 by 178. The offsets of a quarter of 980 and of 357 place the
      // dialog at about the screen centre.
      popFind.setLocation(getToolkit().getScreenSize().width / 2 - 980 / 4, getToolkit().getScreenSize().height / 2 - 357 / 4);
      popFind.setSize(980 / 2, 356 / 2);
      popFind.setVisible(true);
    }
    else if (e.getSource() == index_ok) {
      int find_buf = 0;
      try {
        find_buf = Integer.parseInt(find_index.getText());
      }
      catch(Exception ee) {
        repaint();
        return;
      }
      // The entered row number counts from 1, while table rows count from 0.
      if(--find_buf < 0 || find_buf >= mytable.getRowCount()) {
        if(mesIcon == null)
          JOptionPane.showMessageDialog(this, "没有符合的数据");
        else
          JOptionPane.showMessageDialog(this, "没有符合的数据", "提示", JOptionPane.INFORMATION_MESSAGE, mesIcon);
      }
      else {
        mytable.setRowSelectionInterval(find_buf, find_buf);
        try {
          // Scrolling by row times height assumes every row has the same height.
          scroll.getVerticalScrollBar().setValue(find_buf * mytable.getRowHeight());
        }catch(Exception e1){}
        repaint();
      }
    }
    else if (e.getSource() == dt_ok) {
      repaint();
      int count_buf, count, find_buf1 = -1, find_buf2 = -1;
      if(mytable.getSelectedRow() > -1)
        count_buf = mytable.getSelectedRow();
      else
        count_buf = 0;
      if(read_csv == null)
        return;
      // The search starts on the row after the current selection and wraps around. The loops stop
      // on reaching the start row again, so the start row is tested last, after the loops.
      count = (count_buf + 1) % read_csv.cnvTable.length;
      try {
        if(Integer.parseInt(find_date.getText()) > -1) {
          String addString = find_date.getText();
          // Entries shorter than 6 digits are padded on the right with zeros, so "1230" is
          // searched as 123000. An empty or non-numeric field leaves its value at -1, which means
          // that field is unused.
          while(addString.length() < 6 && addString.length() > 0)
            addString += "0";
          find_date.setText(addString);
        }
        find_buf1 = Integer.parseInt(find_date.getText());
      }catch(Exception e1){}
      try {
        if(Integer.parseInt(find_time.getText()) > -1) {
          String addString = find_time.getText();
          while(addString.length() < 6 && addString.length() > 0)
            addString += "0";
          find_time.setText(addString);
        }
        find_buf2 = Integer.parseInt(find_time.getText());
      }catch(Exception e1){}
      if(find_buf1 > -1 && find_buf2 > -1) {
        while(count != count_buf) {
          try {
            // Date and time are read from fixed columns 2 and 3. Rows whose cells do not parse are
            // skipped by the inner catch.
            if(Integer.parseInt(read_csv.cnvTable[count][2]) == find_buf1 && Integer.parseInt(read_csv.cnvTable[count][3]) == find_buf2) {
              mytable.setRowSelectionInterval(count, count);
              try {
                scroll.getVerticalScrollBar().setValue(count * mytable.getRowHeight());
              }catch(Exception e1){}
              break;
            }
          }catch(Exception e1){}
          count = (count + 1) % read_csv.cnvTable.length;
        }
      }
      else if(find_buf1 > -1) {
        while(count != count_buf) {
          try {
            if(Integer.parseInt(read_csv.cnvTable[count][2]) == find_buf1) {
              mytable.setRowSelectionInterval(count, count);
              try {
                scroll.getVerticalScrollBar().setValue(count * mytable.getRowHeight());
              }catch(Exception e1){}
              break;
            }
          }catch(Exception e1){}
          count = (count + 1) % read_csv.cnvTable.length;
        }
      }
      else if(find_buf2 > -1) {
        while(count != count_buf) {
          try {
            if(Integer.parseInt(read_csv.cnvTable[count][3]) == find_buf2) {
              mytable.setRowSelectionInterval(count, count);
              try {
                scroll.getVerticalScrollBar().setValue(count * mytable.getRowHeight());
              }catch(Exception e1){}
              break;
            }
          }catch(Exception e1){}
          count = (count + 1) % read_csv.cnvTable.length;
        }
      }
      boolean findOver = false;
      // count only equals count_buf when no other row matched, or when the table has a single row.
      // In that case the start row itself decides whether anything was found.
      if(count == count_buf) {
        try {
            if(find_buf1 > -1 && find_buf2 > -1) {
              if(Integer.parseInt(read_csv.cnvTable[count][2]) == find_buf1 && Integer.parseInt(read_csv.cnvTable[count][3]) == find_buf2) 
                findOver = true;
            }
            else if(find_buf1 > -1) {
              if(Integer.parseInt(read_csv.cnvTable[count][2]) == find_buf1) 
                findOver = true;
            }
            else if(find_buf2 > -1) {
              if(Integer.parseInt(read_csv.cnvTable[count][3]) == find_buf2) 
                findOver = true;
            }
            if(findOver) {
              mytable.setRowSelectionInterval(count, count);
              try {
                scroll.getVerticalScrollBar().setValue(count * mytable.getRowHeight());
              }catch(Exception e1){}
            }else {    
              if(mesIcon == null)
                JOptionPane.showMessageDialog(this, "没有符合的数据");
              else
                JOptionPane.showMessageDialog(this, "没有符合的数据", "提示", JOptionPane.INFORMATION_MESSAGE, mesIcon);
              mytable.setRowSelectionInterval(count_buf, count_buf);
              try {
                scroll.getVerticalScrollBar().setValue(count_buf * mytable.getRowHeight());
              }catch(Exception e1){}
            }
        }catch(Exception e1){}
      }
    }
    else if (e.getSource() == ll_ok) {
      repaint();
      int count_buf, count;
      // -400 is below any coordinate, so it means the field is unused. -401 marks text whose last
      // character is not a hemisphere letter. Both fail the > -400.0 tests below, so such a field
      // is ignored.
      double find_buf1 = -400.0, find_buf2 = -400.0;
      char head1 = 'S', head2 = 'W';
      if(mytable.getSelectedRow() > -1)
        count_buf = mytable.getSelectedRow();
      else
        count_buf = 0;
      if(read_csv == null)
        return;
      count = (count_buf + 1) % read_csv.cnvTable.length;
      try {
        find_buf1 = Double.valueOf(find_wei.getText());
        // A signed entry is turned into a magnitude plus letter to match the table cells. -22.5
        // becomes 22.5 with 'S'.
        if(find_buf1 < 0) {
          find_buf1 = 0.0 - find_buf1;
          head1 = 'S';
        }
        else {
          head1 = 'N';
        }
      }
      catch(Exception ee) {
        // Fallback for text like "22.5 N". Trailing spaces are dropped, the last character gives
        // the hemisphere, and the rest is parsed as the number.
        StringBuffer s_buf = new StringBuffer(find_wei.getText());
        if(s_buf.length() > 0) {
          while(s_buf.charAt(s_buf.length() - 1) == ' ')
            s_buf = s_buf.deleteCharAt(s_buf.length() - 1);
          if(s_buf.charAt(s_buf.length() - 1) == 'S' || s_buf.charAt(s_buf.length() - 1) == 's'){
            head1 = 'S';
          }
          else {
            if(s_buf.charAt(s_buf.length() - 1) == 'N' || s_buf.charAt(s_buf.length() - 1) == 'n'){
              head1 = 'N';
            }
            else {
              head1 = ' ';
            }
          }
          s_buf = s_buf.deleteCharAt(s_buf.length() - 1);
          if(head1 != ' ') {
            find_buf1 = Double.valueOf(s_buf.toString());
          }
          else {
            find_buf1 = -401.0;
          }
        }
      }
      try {
        find_buf2 = Double.valueOf(find_jing.getText());
        if(find_buf2 < 0) {
          find_buf2 = 0.0 - find_buf2;
          head2 = 'W';
        }
        else {
          head2 = 'E';
        }
      }
      catch(Exception ee) {
        StringBuffer s_buf = new StringBuffer(find_jing.getText());
        if(s_buf.length() > 0) {
          while(s_buf.charAt(s_buf.length() - 1) == ' ')
            s_buf = s_buf.deleteCharAt(s_buf.length() - 1);
          if(s_buf.charAt(s_buf.length() - 1) == 'W' || s_buf.charAt(s_buf.length() - 1) == 'w'){
            head2 = 'W';
          }
          else {
            if(s_buf.charAt(s_buf.length() - 1) == 'E' || s_buf.charAt(s_buf.length() - 1) == 'e'){
              head2 = 'E';
            }
            else {
              head2 = ' ';
            }
          }
          s_buf = s_buf.deleteCharAt(s_buf.length() - 1);
          if(head2 != ' ') {
            find_buf2 = Double.valueOf(s_buf.toString());
          }
          else {
            find_buf2 = -401.0;
          }
        }
      }
      if(find_buf1 > -400.0 && find_buf2 > -400.0) {
        while(count != count_buf) {
          try {
            // The tolerance is half a unit in the sixth decimal. A row of 22.543210N matches any
            // entry from 22.5432095 up to just below 22.5432105. The cell text must end in its
            // hemisphere letter, because the number is the text minus its last character.
            if(Double.valueOf(read_csv.cnvTable[count][4].substring(0, read_csv.cnvTable[count][4].length() - 1)) + 0.0000005 > find_buf1 && Double.valueOf(read_csv.cnvTable[count][4].substring(0, read_csv.cnvTable[count][4].length() - 1)) - 0.0000005 <= find_buf1 && read_csv.cnvTable[count][4].charAt(read_csv.cnvTable[count][4].length() - 1) == head1 && Double.valueOf(read_csv.cnvTable[count][5].substring(0, read_csv.cnvTable[count][5].length() - 1)) + 0.0000005 > find_buf2 && Double.valueOf(read_csv.cnvTable[count][5].substring(0, read_csv.cnvTable[count][5].length() - 1)) - 0.0000005 <= find_buf2 && read_csv.cnvTable[count][5].charAt(read_csv.cnvTable[count][5].length() - 1) == head2) {
              mytable.setRowSelectionInterval(count, count);
              try {
                scroll.getVerticalScrollBar().setValue(count * mytable.getRowHeight());
              }catch(Exception e1){}
              break;
            }
          }catch(Exception e1){}
          count = (count + 1) % read_csv.cnvTable.length;
        }
      }
      else if(find_buf1 > -400.0) {
        while(count != count_buf) {
          try {
            if(Double.valueOf(read_csv.cnvTable[count][4].substring(0, read_csv.cnvTable[count][4].length() - 1)) + 0.0000005 > find_buf1 && Double.valueOf(read_csv.cnvTable[count][4].substring(0, read_csv.cnvTable[count][4].length() - 1)) - 0.0000005 <= find_buf1 && read_csv.cnvTable[count][4].charAt(read_csv.cnvTable[count][4].length() - 1) == head1) {
              mytable.setRowSelectionInterval(count, count);
              try {
                scroll.getVerticalScrollBar().setValue(count * mytable.getRowHeight());
              }catch(Exception e1){}
              break;
            }
          }catch(Exception e1){}
          count = (count + 1) % read_csv.cnvTable.length;
        }
      }
      else if(find_buf2 > -400.0) {
        while(count != count_buf) {
          try {
            if(Double.valueOf(read_csv.cnvTable[count][5].substring(0, read_csv.cnvTable[count][5].length() - 1)) + 0.0000005 > find_buf2 && Double.valueOf(read_csv.cnvTable[count][5].substring(0, read_csv.cnvTable[count][5].length() - 1)) - 0.0000005 <= find_buf2 && read_csv.cnvTable[count][5].charAt(read_csv.cnvTable[count][5].length() - 1) == head2) {
              mytable.setRowSelectionInterval(count, count);
              try {
                scroll.getVerticalScrollBar().setValue(count * mytable.getRowHeight());
              }catch(Exception e1){}
              break;
            }
          }catch(Exception e1){}
          count = (count + 1) % read_csv.cnvTable.length;
        }
      }
      boolean findOver = false;
      if(count == count_buf) {
        try {
            if(find_buf1 > -400.0 && find_buf2 > -400.0) {
              if(Double.valueOf(read_csv.cnvTable[count][4].substring(0, read_csv.cnvTable[count][4].length() - 1)) + 0.0000005 > find_buf1 && Double.valueOf(read_csv.cnvTable[count][4].substring(0, read_csv.cnvTable[count][4].length() - 1)) - 0.0000005 <= find_buf1 && read_csv.cnvTable[count][4].charAt(read_csv.cnvTable[count][4].length() - 1) == head1 && Double.valueOf(read_csv.cnvTable[count][5].substring(0, read_csv.cnvTable[count][5].length() - 1)) + 0.0000005 > find_buf2 && Double.valueOf(read_csv.cnvTable[count][5].substring(0, read_csv.cnvTable[count][5].length() - 1)) - 0.0000005 <= find_buf2 && read_csv.cnvTable[count][5].charAt(read_csv.cnvTable[count][5].length() - 1) == head2) 
                findOver = true;
            }
            else if(find_buf1 > -400.0) {
              if(Double.valueOf(read_csv.cnvTable[count][4].substring(0, read_csv.cnvTable[count][4].length() - 1)) + 0.0000005 > find_buf1 && Double.valueOf(read_csv.cnvTable[count][4].substring(0, read_csv.cnvTable[count][4].length() - 1)) - 0.0000005 <= find_buf1 && read_csv.cnvTable[count][4].charAt(read_csv.cnvTable[count][4].length() - 1) == head1) 
                findOver = true;
            }
            else if(find_buf2 > -400.0) {
              if(Double.valueOf(read_csv.cnvTable[count][5].substring(0, read_csv.cnvTable[count][5].length() - 1)) + 0.0000005 > find_buf2 && Double.valueOf(read_csv.cnvTable[count][5].substring(0, read_csv.cnvTable[count][5].length() - 1)) - 0.0000005 <= find_buf2 && read_csv.cnvTable[count][5].charAt(read_csv.cnvTable[count][5].length() - 1) == head2) 
                findOver = true;
            }
            if(findOver) {
              mytable.setRowSelectionInterval(count, count);
              try {
                scroll.getVerticalScrollBar().setValue(count * mytable.getRowHeight());
              }catch(Exception e1){}
            }else {    
              if(mesIcon == null)
                JOptionPane.showMessageDialog(this, "没有符合的数据");
              else
                JOptionPane.showMessageDialog(this, "没有符合的数据", "提示", JOptionPane.INFORMATION_MESSAGE, mesIcon);
              mytable.setRowSelectionInterval(count_buf, count_buf);
              try {
                scroll.getVerticalScrollBar().setValue(count_buf * mytable.getRowHeight());
              }catch(Exception e1){}
            }
        }catch(Exception e1){}
      }
    }
    else if (e.getSource() == find_exit) {
      popFind.setVisible(false);
      repaint();
    }
    else if (e.getSource() == iscut_set || e.getSource() == iscut_time) {
      // Switching cut mode resets both fields to their defaults. Opening the dialog keeps the
      // stored cs and ct instead.
      if(!iscut_set.isSelected()) {
        cut_set.setEditable(false);
        cut_set.setText(cs_default2);
        cut_time.setEditable(true);
        cut_time.setText(ct_default);
      }
      else {
        cut_set.setEditable(true);
        cut_set.setText(cs_default);
        cut_time.setEditable(false);
        cut_time.setText(ct_default2);
      }
    }
    else if (e.getSource() == isspeedcheck) {
      // Unchecking resets sc to its default at once, without waiting for OK.
      if(!isspeedcheck.isSelected()) {
        speedcheck.setEditable(false);
        sc = sc_default;
        speedcheck.setText(sc);
      }
      else {
        speedcheck.setEditable(true);
      }
    }
    else if (e.getSource() == carSpeed_mode) {
      highSpeedMode = 0;
    }
    else if (e.getSource() == planeSpeed_mode) {
      highSpeedMode = 1;
    }
    else if(e.getSource() == heightOutMode_false) {
    	heightOutMode = 0;
    }else if(e.getSource() == heightOutMode_true) {
    	heightOutMode = 1;
    }
    else if(e.getSource() == imageOutMode_640) {
    	imageOutSize_Mode = 0;
    }else if(e.getSource() == imageOutMode_320) {
    	imageOutSize_Mode = 1;
    }else if(e.getSource() == setBaseCard) {
    	// The card names "1" and "2" must match those used when setCardPanel was filled.
    	setCard.show(setCardPanel, "1");
    }else if(e.getSource() == setAdvancedCard) {
    	setCard.show(setCardPanel, "2");
    }else if(e.getSource() == reportOut) {
      int[] index = list.getSelectedIndices();
      // Several files produce one report into a chosen folder. One file suggests its own path plus
      // "_Report", so "track.csv" gives "track_Report". With nothing selected the dialog still
      // opens, but no report is made.
      if(index.length > 1) 
        reoprtFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      else if(index.length == 1) {
        reoprtFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        String writeName = ((Read_csv)(read_array.elementAt(index[0]))).file.toString();
        if(writeName.length() - 4 > 0)
          if(writeName.charAt(writeName.length() - 4) == '.')
            writeName = writeName.substring(0, writeName.length() - 4);
        reoprtFileChooser.setSelectedFile(new File(new StringBuilder().append(writeName).append("_Report").toString())); 
      }
      int p = reoprtFileChooser.showSaveDialog(this);
      if(p == JFileChooser.APPROVE_OPTION && index.length > 0) {
        Read_csv[] reportCsv = new Read_csv[index.length];
        for(int i=0; i<index.length; i++) {
          reportCsv[i] = (Read_csv)(read_array.elementAt(index[i]));
        }
        if(index.length > 1)
          makeReport(reportCsv, reoprtFileChooser.getSelectedFile(), true);
        else 
          makeReport(reportCsv, reoprtFileChooser.getSelectedFile(), false);
      }
    }
  }
}
