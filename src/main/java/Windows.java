/*
 * Loads GPS track files into a list, shows one track's points in a table, attaches photos and
 * voice files to points, and exports the track as KML, KMZ, rmc, log or GPX files or as reports.
 * The constructor restores settings from a file in the temp directory and builds the frame and its
 * dialogs; closing the window writes the settings back and exits. For imports, adds and exports,
 * actionPerformed puts the files in chooser_array or chooser_file, sets the action code and starts
 * a thread on this object, whose run branches on that code and sets it back to 0. read_csv is the
 * track on show, and dl and read_array hold names and tracks at matching indexes.
 */
import com.pagosoft.plaf.PgsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.TextField;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Main window: holds its dialogs, file choosers, list views,
 * option buttons and skin icon indexes.
 * The main frame. It registers itself as the listener for its buttons, list, table and viewport,
 * so every control's events come back to this one instance.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
class Windows  extends JFrame implements ActionListener,TextListener,Runnable,MouseListener
,ChangeListener
{
	
// Shared by track import, photo and voice adds, manual image adds and every export save dialog.
// Each handler removes the filters of the other tasks and adds its own before showing it, and the
// constructor drops the accept-all filter, so only these filters are offered.
JFileChooser chooser;                        		// Input file chooser
// Opened through openJFileChooser for the folder add. It accepts files and directories, starts in
// DirectoriePathDefault and is limited to the combined jpg-and-wav filter.
JFileChooser filechooser;	                         	// Set the output file name
// Format filters built in the constructor. Handlers swap them on the choosers, and run calls
// accept on the chosen save file to decide whether to append an extension, so a name the filter
// rejects, such as trip, becomes trip.kml or trip.kmz.
FileFilter rcheck;
FileFilter acheck;
FileFilter wcheck;
FileFilter kmzcheck;
FileFilter gpxcheck;
FileFilter rmccheck;
FileFilter logcheck;
FileFilter voicecheck;
FileFilter jpgAddwavcheck;  
// Save target of the current export, or the first file of the last import or add; the export
// branches of run build the output name from it.
File chooser_file=null;
// Selection from the last folder add; on close its text replaces DirectoriePathDefault before the
// settings are written.
File Directorie_file=null;
       
// Files handed from the event thread to the worker: set before each thread is started and read by
// the import and folder-add branches of run. On close, the parent folder of its first entry is
// saved as the next import folder.
File[] chooser_array;

// actionPerformed tells these buttons apart by comparing the event source, so a button does
// nothing unless the constructor registers it with addActionListener(this).
JButton load;

JButton add;

JButton timeZone_Button;

JButton save;

JButton special;
JButton adjustment;
JButton button_set;

JButton set_ok;
JButton set_exit;

JButton manual;

JButton image_del; 

JButton open_list;  
JButton del_list;                            		// Delete items
JButton link_list;	                         			// Multi-selection

JButton find;
JButton reportOut;

JButton add_Directorie;
					 			
// Track on show in the table. It stays null until PressedOne or Admit sets it, and again after the
// list is emptied; the add, manual, image delete, folder add, Export, format and SPECIAL branches
// all require it to be non-null.
Read_csv read_csv;                     				//Reads the tag file
// Writer of the last KML export; run creates a new one for each action 3.
Write_kml write_kml;            				//Output Google Earth Files
 // Writer for KMZ, rmc, log and GPX exports; each export branch replaces it with a new one for the
 // chosen file.
 Write_kmz write_kmz;
JPanel panel3;
JPanel panel3S;
JPanel panel3SC;
JPanel panel_setC;
JPanel panel_setC2;
JPanel panel_setS;
JPanel panel_find;
JPanel panel_addCSV;
// Column titles for the empty table; the delete branch builds the same sixteen titles again when
// the list becomes empty.
String[] tableHead;
              	JScrollPane scroll;                   				//Scroll list
              	JScrollPane scroll_up;
              	
  JCheckBox tcheck;
  JCheckBox ccheck;
  JCheckBox vcheck;
  JCheckBox pcheck;
  JCheckBox scheck;
              
  // Its model is replaced by a DefaultTableModel over the selected track's cnvTable and s_head
  // each time a track is shown. The photo add, manual add and image delete calls write through
  // that model, so selected row numbers are indexes into cnvTable.
  JTable mytable;                             		// Table view
  
 // Set to 1 by SPECIAL so the next KML or KMZ export keeps only check, voice and photo points. run
 // puts it back to 0 after reading it, and the other save paths set it to 0 before starting.
 int isSpecial=0;
              	
// Export bar under the main buttons: indeterminate while a writer runs, then full on success or
// empty on failure.
JProgressBar jpb; 
// Shown in the file list panel only while at least one import runs; loadCount says how many.
JProgressBar loadJPB;                            		// Progress bar
// Options dialog. It is modal, so showing it from the Options handler blocks that handler until OK
// or Exit hides it.
JDialog popSet;                          			  	// Pop-up Options window
// Search dialog; it is not modal, so the table stays usable while it is open.
JDialog popFind;
// Horizontal split with the file list and track details on the left and the point table on the
// right.
JSplitPane splitframe;
JSplitPane leftframe;
// Multiple-selection view over dl. The delete, Link, Admit and report handlers use its selected
// indexes directly as indexes into read_array.
JList list;
JTextArea list_inf;
// Holds the display names. Entries are added and removed only together with read_array, under a
// lock on this model, so index i names the track at read_array index i.
DefaultListModel dl ;                			// List model
// Read_csv objects in list order; trimToSize is called after changes and size() - 1 is taken as
// the last track.
Vector read_array;                           		// Read array	
// Code of the task a worker runs: 0 idle, 1 import, 3 KML, 4 KMZ, 5 folder or drop add, 6 file
// add, 7 rmc, 8 gpx, 9 log. Handlers set it before starting a thread on this object and run sets
// it back to 0; volatile makes each thread's write visible to the other.
volatile int action=0;         					  	// Operation currently in progress
															
// Right-click menu for the file list; its one Delete item shares the Delete button's handler.
JPopupMenu pop;  

JMenuItem del;
// Colour picker on the options page; colorIndex is its selected entry and is what the settings
// file stores.
ColorItem colorChooser; 
int colorIndex=0;	


// The two boxes are put in one ButtonGroup, so at most one is on: iscut_set picks the distance
// threshold (cutOut_Mode 0) and iscut_time the time threshold (cutOut_Mode 1).
JCheckBox iscut_set;

JCheckBox iscut_time;
// When cleared, speed points are left out of KML and KMZ exports and sc is reset to its default.
JCheckBox isspeedcheck;

// AWT text fields for the option values. OK copies their text into cs, ct, sc, pt and pathw only
// when it parses; otherwise the field is reset to the old value.
TextField cut_set;
TextField cut_time;
TextField speedcheck;
                     	
TextField ptime; 
TextField pathname;  
TextField pathwidth;
// Search inputs: a 1-based row number, a date and a time, a latitude and a longitude.
TextField find_index;
TextField find_date;
TextField find_time;
TextField find_wei;
TextField find_jing;
                            		
JButton index_ok;
JButton dt_ok;
JButton ll_ok;
JButton find_exit;
JTextArea pathdescribe;
JLabel ct_hint;
// 0 car, 1 plane, set at once by the radio buttons. It is passed to each new Read_csv, so it
// affects only tracks imported afterwards.
int highSpeedMode=0;
// 0 flat, 1 three-dimensional; passed to the KML and KMZ writers.
int heightOutMode=0;

                      
// Current settings as text: cs distance threshold in metres, ct time threshold in seconds, sc
// speed threshold in the current unit, pt photo time window in seconds, pathw path width. Exports
// parse them again each time.
String cs="20";
String ct="0";             
String sc="120";
String pt="5";
String pathw="2.0";

// Export path name and description, taken from the selected track's file name and details text
// each time a track is shown.
String pathn="";
String pathd="";

// Values the mode boxes put in the fields: the chosen mode gets cs_default or ct_default, and the
// other threshold gets the "0" value.
String cs_default="20";
String cs_default2="0";

String ct_default="5";
String ct_default2="0";

String sc_default="120";
String pt_default="5";
String pathw_default="2.0";
                            
// Colour passed to the writers: the picker's RGB with the red and blue bytes swapped. The starting
// value is green, which the swap leaves unchanged.
int setcolor=0xFF00FF00;	

// Unswapped RGB of the chosen colour.
int color_buf=ColorItem.colorInt[0];

// Copies of the settings taken again once the settings file has been read.
String  cs_buf = cs;
String  ct_buf = ct;
String  sc_buf = sc;
String  pt_buf = pt;
String  pw_buf = pathw;

// Settings file name, read from and written to java.io.tmpdir.
String out_name="GEINIT.cog";

// Each group below holds the radio buttons for one setting. The constructor, Options and Exit copy
// the setting into the buttons and OK copies the buttons back; only the speed, height and
// image-size buttons also write their field as soon as they are clicked.
ButtonGroup speedmode_chooser;
JRadioButton carSpeed_mode;
JRadioButton planeSpeed_mode;
ButtonGroup heightOutMode_chooser;
JRadioButton heightOutMode_true;
JRadioButton heightOutMode_false;

ButtonGroup imageOutMode_chooser;
JRadioButton imageOutMode_640;
JRadioButton imageOutMode_320;

ButtonGroup juLiUnite_chooser;
JRadioButton juLi_GongLi;
JRadioButton juLi_mile;

ButtonGroup linkOut_chooser;
JRadioButton LinkOut_ok;
JRadioButton LinkOut_no;

ButtonGroup gpsPhoto_chooser;
JRadioButton gpsPhoto_ok;
JRadioButton gpsPhoto_no;

ButtonGroup photoToKmz_chooser;
JRadioButton photoToKmz_ok;
JRadioButton photoToKmz_no;

ButtonGroup isOutHMax_chooser;
JRadioButton isOutHMax_ok;
JRadioButton isOutHMax_no;

ButtonGroup isOutSMax_chooser;
JRadioButton isOutSMax_ok;
JRadioButton isOutSMax_no;

ButtonGroup isOutTimeLine_chooser;
JRadioButton isOutTimeLine_ok;
JRadioButton isOutTimeLine_no;

ButtonGroup PPointRange_chooser;
JRadioButton PPointRange_0;
JRadioButton PPointRange_1;
JRadioButton PPointRange_2;

// Start folders for the two choosers, restored from the settings file.
String filePathDefault="";
String DirectoriePathDefault="";

// 24 whole-hour zones from GMT-11 to GMT+12, so index i means an offset of i - 11 hours; index 19
// is GMT+08. The minute list adds a quarter-hour part picked by index 0 to 3.
String[] timeZoneItems;
String[] timeZoneItemsMinutes;

JComboBox timeZonechoose;
JComboBox timeZonechoose2;
JDialog popTimeZoneSet;
JButton timeZone_setOk;
// Index into timeZoneItems, -1 until the settings supply one; the constructor replaces any value
// outside 0 to 23.
int timeZoneIndex=-1;
int timeZoneIndexMin=0;
// Small window with one button per export format, toggled by Export.
JDialog outFormSel;
JButton kmzFormOut;
JButton gpxFormOut;
JButton rmcFormOut;
JButton logFormOut;

// Photo clock offset: timeOfferFlag is 1 for the first radio button and -1 for the second, with
// minutes and seconds kept as non-negative parts. The three are combined into signed seconds when
// saved.
ButtonGroup photoOfferTime_chooser;
JRadioButton photoOfferTime_add;
JRadioButton photoOfferTime_sub;
JTextField timeOfferMin_text;
JTextField timeOfferSec_text;
int timeOfferFlag=1;
int timeOfferMin=0;
int timeOfferSec=0;
// Set to 0 before a photo add starts and to 1 once the add calls in run return.
int addFlag=0;

// Save dialog for reports: directories only when several tracks are selected, files when one is.
JFileChooser reportFileChooser;

// Imports running at once; read and changed only inside synchronized (loadJPB), and the last
// import to finish hides the bar.
volatile int loadCount=0;

JButton config_out;
// Device settings dialog; its isTwo_B flag is restored from and saved to the settings file.
OutConfig diaConfig_out;

ButtonGroup cutOut_ButtonGroup;
// Saved modes: cutOut_Mode 0 distance or 1 time; imageOutSize_Mode 1 for 320*240 photos, 0 for
// 640*480; isLinkOut 1 writes a merged CSV on Link. The remaining ints are 0 or 1 switches read by
// the photo add and the KMZ export.
int cutOut_Mode=0;
int imageOutSize_Mode=1;
int isLinkOut=0;
int isGpsPhoto=1;
int isPhotoToKmz=1;
int isOutHMax=0;
int isOutSMax=1;
int isOutTimeLine=0;

CardLayout setCard;
JPanel setCardPanel;
JButton setBaseCard;
JButton setAdvancedCard;

// Label of the speed threshold; its text names km/h or mi/h and OK changes it when the unit
// changes.
JLabel speedCheckJLabel;


       // Icon for message dialogs; null when the resource is absent, and the dialogs then use the
       // form without an icon.
       Icon mesIcon;                                        	
// Buttons and labels indexed by the skin_* constants below; skin_num is the array length, so the
// indexes run 0 to 21.
AbstractButton[] skinButton;
JLabel[] skinChar;
byte skin_num=22;
byte skin_del=0;
byte skin_link=1;
byte skin_tcheck=2;
byte skin_ccheck=3;
byte skin_vcheck=4;
byte skin_pcheck=5;
byte skin_scheck=6;
byte skin_car=7;
byte skin_plane=8;
byte skin_find=9;
byte skin_adjustment=10;
byte skin_load=11;
byte skin_add=12;
byte skin_time=13;
byte skin_save=14;
byte skin_out=15;
byte skin_config=16;
byte skin_report=17;


byte skin_kmzOut=18;
byte skin_rmcOut=19;
byte skin_gpxOut=20;
byte skin_logOut=21;

// 1 at index i when the enabled image for that button was loaded, which gates loading its other
// images.
byte[] loadIcon;		


// Replaced by the system line separator in the constructor; used between lines of the track
// details text.
String newLine = "\n";                                //Line Breaks


// 构造函数区域；
// 构造函数；
	Windows(String framename) {
		// 启动窗口启动动画
		final JWindow beginWindow =new JWindow();
		// The constructor shows a splash window, restores settings, builds the frame and dialogs
		// and registers listeners, then keeps the splash for about three more seconds before
		// hiding it and showing the frame.
		final Dimension begDimension=beginWindow.getToolkit().getScreenSize();
		final BegPanel img=new BegPanel(beginWindow); 
		// Alpha 0 in both colours leaves only what the splash panel paints visible.
		beginWindow.setBackground(new Color(255,255,255, 0));
		beginWindow.getContentPane().setBackground(new Color(255,255,255, 0));
		beginWindow.getContentPane().add(img);
		// Centres a 640 by 392 window: on a 1920 by 1080 screen its corner is at 640, 344.
		beginWindow.setBounds(begDimension.width/2-320, begDimension.height/2-196,640,392);
		beginWindow.validate();
		beginWindow.setVisible(true);
		// 启动窗口启动动画结束
		
		// 初始化界面外观;
		try {
			// A failed look-and-feel change is only printed and the default stays.
			UIManager.setLookAndFeel(new PgsLookAndFeel());
		} catch (Exception ee) {
			ee.printStackTrace(System.err);
		}
		//初始化时区选择下拉表和时间偏移选择下拉表
		TimeZone.setDefault(null);// 设置时区
		// 时区选择窗口内容
		timeZoneItems=new String[]{
				"GMT-11","GMT-10","GMT-09","GMT-08","GMT-07","GMT-06"
				,"GMT-05","GMT-04","GMT-03","GMT-02","GMT-01","GMT+00","GMT+01"
				,"GMT+02","GMT+03","GMT+04","GMT+05","GMT+06","GMT+07","GMT+08","GMT+09","GMT+10","GMT+11"
				,"GMT+12"};
		timeZoneItemsMinutes=new String[]{":00",":15",":30",":45"};
		
		// 窗口标题
		setTitle(framename);
		// 对话框功能初始化
		colorChooser = new ColorItem();// 颜色选择对话框;
		// windows icon图标
		try {
			// The resource path has no extension; when it is absent mesIcon is null.
			URL imgURL = getClass().getClassLoader().getResource("icon/V-900icon");

			if (imgURL != null) {
				mesIcon = new ImageIcon(imgURL);
			} else {
				mesIcon = null;
			}
		} catch (Exception e1) {
		}
		// Icon end
		// 建立配置输出窗口
		diaConfig_out = new OutConfig(this, true);

		// 系统换行符；
		try {
			newLine = System.getProperty("line.separator");
		} catch (Exception e1) {
		}
		// The reader returns one string per setting, indexed by ConfigIn_GE constants, with null
		// for a setting it lacks. Each setting below is read in its own try, so a bad entry leaves
		// only that field at its initial value.
		ConfigIn_GE initCondition = new ConfigIn_GE(new File(System.getProperty("java.io.tmpdir"),
				out_name));// 配置文件读入类;
		// 读入系统配置;
		String[] init_ge = initCondition.getResult();
		// Any mode other than 0 or 1 becomes 0, the car mode.
		try {
			if (init_ge[ConfigIn_GE.mode] != null)// 默认车辆模式；
				highSpeedMode = Integer.parseInt(init_ge[ConfigIn_GE.mode]);
			if (highSpeedMode != 0 && highSpeedMode != 1)
				highSpeedMode = 0;
			}catch (Exception e1) {
		}
		try {
			// ct is taken only when it is an integer of at least 0; otherwise "wrong" is printed
			// and "0" stays.
			if (init_ge[ConfigIn_GE.time] != null && Integer.parseInt(init_ge[ConfigIn_GE.time])>=0)//相似点间隔时间截取轨迹的阀值;
				ct = init_ge[ConfigIn_GE.time];
			} catch (Exception read_wrong) {
			System.out.println("wrong");
		}
		try {
			// cs accepts any number of at least 0, decimals included.
			if (init_ge[ConfigIn_GE.distance] != null && Double.valueOf(init_ge[ConfigIn_GE.distance])>=0)//相似点间隔距离截取轨迹的距离阀值(m)
				cs = init_ge[ConfigIn_GE.distance];
			} catch (Exception e1) {
		}

		try {
			if (init_ge[ConfigIn_GE.photo] != null && Integer.parseInt(init_ge[ConfigIn_GE.photo]) >= 0)// 照片与轨迹点关联的时间差的阀值;
				pt = init_ge[ConfigIn_GE.photo];
		} catch (Exception e1) {
		}
		try {
			// Parsing comes before the null test, so a null entry throws into the catch and sc
			// keeps 120.
			int speedCTemp=Integer.parseInt(init_ge[ConfigIn_GE.speed]);
			if (init_ge[ConfigIn_GE.speed] != null && speedCTemp>= 0)//高速标识距离阀值；
				sc = init_ge[ConfigIn_GE.speed];
				} catch (Exception e1) {
		}
		try {
			// The width must be above 0; 0 or less keeps 2.0.
			if (init_ge[ConfigIn_GE.width] != null && Double.valueOf(init_ge[ConfigIn_GE.width])>0)
				pathw = init_ge[ConfigIn_GE.width];
		} catch (Exception e1) {
		}
		// 轨迹输出颜色；
		try {
			// The stored index picks the colour, then the swap moves the low byte to bits 16 to 23
			// and bits 16 to 23 down to the low byte; pure red 0x00FF0000 becomes 0x000000FF.
			// Masking before the right shift keeps sign bits out of the result.
			if (init_ge[ConfigIn_GE.color] != null) {
				colorIndex = Integer.parseInt(init_ge[ConfigIn_GE.color]);
				colorChooser.initColor(colorIndex);
				color_buf = colorChooser.getRGB();
				final int colorbuf1 = (0x000000ff & color_buf);
				final int colorbuf2 = (0x00ff0000 & color_buf);
				final int colorbuf3 = (0xff00ff00 & color_buf);
				setcolor = colorbuf3 | colorbuf1 << 16 | colorbuf2 >> 16;
			}
		} catch (Exception read_wrong) {
			// An unparseable index falls back to colour 0 with the same byte swap.
			colorIndex = 0;
			colorChooser.initColor(colorIndex);
			color_buf = colorChooser.getRGB();
			final int colorbuf1 = (0x000000ff & color_buf);
			final int colorbuf2 = (0x00ff0000 & color_buf);
			final int colorbuf3 = (0xff00ff00 & color_buf);
			setcolor = colorbuf3 | colorbuf1 << 16 | colorbuf2 >> 16;
		}
		// >>上次导入文件的文件夹：
		try {
			if (init_ge[ConfigIn_GE.filePath] != null)
				filePathDefault = init_ge[ConfigIn_GE.filePath];
		} catch (Exception e1) {
		}
		// 时区:
		try {
			// After all reads, an index outside 0 to 23 is replaced by the default zone's raw
			// offset in whole hours plus 11, so a GMT+8 machine gets 8 + 11 = 19, the GMT+08
			// entry; a minute index outside 0 to 3 becomes 0.
			if (init_ge[ConfigIn_GE.timeZoneIndex] != null)
				timeZoneIndex = Integer.parseInt(init_ge[ConfigIn_GE.timeZoneIndex]);
		} catch (Exception e1) {
		}
		try {
			if (init_ge[ConfigIn_GE.timeZoneIndexMin] != null)
				timeZoneIndexMin = Integer.parseInt(init_ge[ConfigIn_GE.timeZoneIndexMin]);
		} catch (Exception e1) {
		}
		// >>上次添加图片音频的文件夹：
		try {
			if (init_ge[ConfigIn_GE.DirectoriePath] != null)
				DirectoriePathDefault = init_ge[ConfigIn_GE.DirectoriePath];
		} catch (Exception e1) {
		}
		// >>输出轨迹的模式：
		try {
			// Only 0 and 1 are kept; anything else or a parse error gives 0, flat output.
			if (init_ge[ConfigIn_GE.heightOut] != null)
				heightOutMode = Integer.parseInt(init_ge[ConfigIn_GE.heightOut]);
			if (heightOutMode != 0 && heightOutMode != 1)
				heightOutMode = 0;
		} catch (Exception read_wrong) {
				heightOutMode = 0;
		}
		// 照片偏差时间
		try {
			long photoOffer_readBuf=0;
			// Stored as signed seconds: -125 gives timeOfferFlag -1, 2 minutes and 5 seconds; 125
			// gives flag 1 with the same parts.
			if (init_ge[ConfigIn_GE.photoOffer] != null){
				photoOffer_readBuf=Long.parseLong(init_ge[ConfigIn_GE.photoOffer]);
				if(photoOffer_readBuf<0){
					timeOfferFlag=-1;
					photoOffer_readBuf=0-photoOffer_readBuf;
				}else timeOfferFlag=1;
				timeOfferMin=(int)(photoOffer_readBuf/60);
				timeOfferSec=(int)(photoOffer_readBuf%60);
			}		
		} catch (Exception e1) {
		}
		//>>第一个点保留方式（cutout Mode）
		try {
			// Only 0 and 1 are kept; anything else or a parse error gives distance mode.
			if (init_ge[ConfigIn_GE.cutOut_Mode] != null)
				cutOut_Mode = Integer.parseInt(init_ge[ConfigIn_GE.cutOut_Mode]);
			if (cutOut_Mode != 0 && cutOut_Mode != 1)
				cutOut_Mode = 0;
		} catch (Exception read_wrong) {
				cutOut_Mode = 0;
		}
		//>>图片剪切大小
		try {
			// Only 0 and 1 are kept; anything else or a parse error gives 1, the 320*240 size.
			if (init_ge[ConfigIn_GE.imageOutSize_Mode] != null)
				imageOutSize_Mode = Integer.parseInt(init_ge[ConfigIn_GE.imageOutSize_Mode]);
			if (imageOutSize_Mode != 0 && imageOutSize_Mode != 1)
				imageOutSize_Mode = 1;
		} catch (Exception read_wrong) {
			imageOutSize_Mode = 1;
		}
		// 距离单位初始化
		try {
			// The unit is a static field of KLT_Unit that PressedOne, OK and the exports also
			// read; any value other than mile becomes the metric unit.
			if (init_ge[ConfigIn_GE.IN_isMetric] != null)
				KLT_Unit.juLi = Integer.parseInt(init_ge[ConfigIn_GE.IN_isMetric]);
			if (KLT_Unit.juLi != KLT_Unit.mile)
				KLT_Unit.juLi = KLT_Unit.gongLi;
		} catch (Exception read_wrong) {
			KLT_Unit.juLi = KLT_Unit.gongLi;
		}
		// 是否链接成一个文件的初始化设置;
		try {
			// Any non-zero value and any parse error give 1; a missing entry keeps 0.
			if (init_ge[ConfigIn_GE.IN_isOutLink] != null)
				isLinkOut = Integer.parseInt(init_ge[ConfigIn_GE.IN_isOutLink]);
			if (isLinkOut != 0)
				isLinkOut = 1;
		} catch (Exception read_wrong) {
			isLinkOut = 1;
		}
		// 是否将GPS信息写入图片的初始化设置;
		try {
			// Non-zero values, parse errors and a missing entry all leave 1; only a stored 0 turns
			// it off.
			if (init_ge[ConfigIn_GE.IN_isWGPSToPhoto] != null)
				isGpsPhoto = Integer.parseInt(init_ge[ConfigIn_GE.IN_isWGPSToPhoto]);
			if (isGpsPhoto != 0)
				isGpsPhoto = 1;
		} catch (Exception read_wrong) {
			isGpsPhoto = 1;
		}
		// 是否将图片打包进KMZ文件的初始化设置;
		try {
			// Only a stored 1 keeps it on; other values and parse errors give 0, while a missing
			// entry keeps the initial 1.
			if (init_ge[ConfigIn_GE.IN_isWPhotoToKMZ] != null)
				isPhotoToKmz = Integer.parseInt(init_ge[ConfigIn_GE.IN_isWPhotoToKMZ]);
			if (isPhotoToKmz != 1)
				isPhotoToKmz = 0;
		} catch (Exception read_wrong) {
			isPhotoToKmz = 0;
		}
		// 是否在最大高度时标识的初始化设置;
		try {
			// Only a stored 1 turns height marking on.
			if (init_ge[ConfigIn_GE.IN_isOutHMax] != null)
				isOutHMax = Integer.parseInt(init_ge[ConfigIn_GE.IN_isOutHMax]);
			if (isOutHMax != 1)
				isOutHMax =0;
		} catch (Exception read_wrong) {
			isOutHMax = 0;
		}
		// 是否在最大速度时标识的初始化设置;
		try {
			// Only a stored 1 keeps speed marking on; a missing entry keeps the initial 1.
			if (init_ge[ConfigIn_GE.IN_isOutSMax] != null)
				isOutSMax = Integer.parseInt(init_ge[ConfigIn_GE.IN_isOutSMax]);
			if (isOutSMax != 1)
				isOutSMax =0;
		} catch (Exception read_wrong) {
			isOutSMax = 0;
		}
		// 是否输出时间轴的初始化设置;
			try {
				// Only a stored 1 turns the time line on; errors leave 0.
				if (init_ge[ConfigIn_GE.IN_isOutTimeLine] != null)
					isOutTimeLine = Integer.parseInt(init_ge[ConfigIn_GE.IN_isOutTimeLine]);
				if (isOutTimeLine != 1)
					isOutTimeLine =0;
			} catch (Exception e1) {
			}
		// 停驻点范围标识的初始化设置 0（小），1（中），2（大）;
		try {
			// Stored as read; the radio setup below turns any value other than the large or small
			// flag into medium.
			if (init_ge[ConfigIn_GE.PPointRange] != null)
				KLT_Unit.uniteDFlag = Integer.parseInt(init_ge[ConfigIn_GE.PPointRange]);
			} catch (Exception read_wrong) {
		}
		// 载入GPS设备类型
		try {
			// 1 sets isTwo_B and any other number clears it; isTwo_B_Change then applies the flag
			// to the dialog.
			if (init_ge[ConfigIn_GE.OutConfigSC] != null){
				if(Integer.parseInt(init_ge[ConfigIn_GE.OutConfigSC])==1){
					diaConfig_out.isTwo_B=true;
				}else diaConfig_out.isTwo_B=false; 
				diaConfig_out.isTwo_B_Change();
			}
		} catch (Exception e1) {
		}
		// 初始化时区选择
		if (timeZoneIndex < 0 || timeZoneIndex > 23)
			timeZoneIndex = (TimeZone.getDefault().getRawOffset()) / 3600000 + 11;
		// 初始化时区照片时间偏移选择
		if(timeZoneIndexMin < 0|| timeZoneIndexMin > (timeZoneItemsMinutes.length-1)) 
			timeZoneIndexMin =0;
		// 保存备份;
		cs_buf = cs;
		ct_buf = ct;
		sc_buf = sc;
		pt_buf = pt;
		pw_buf = pathw;
		// Must run before the layout below, which adds skinChar labels to the panels.
		initSkinChar();// 初始化按钮上的皮肤图标;
		// 新建报告目录选择对话框；
		reportFileChooser = new JFileChooser();
		// 输出报告目录目录选择;
		reportFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// 高速轨迹点单位时间移动速度模式选项
		// 建立选项轮
		speedmode_chooser = new ButtonGroup();
		// Each radio pair below goes in its own ButtonGroup so selecting one clears the other, and
		// its starting selection mirrors the setting read above.
		carSpeed_mode = new JRadioButton("汽车模式");
		carSpeed_mode.setToolTipText("适合于步行和汽车的轨迹");
		planeSpeed_mode = new JRadioButton("飞机模式");
		planeSpeed_mode.setToolTipText("适合于飞机的轨迹");
		// 加入选项轮
		speedmode_chooser.add(carSpeed_mode);
		speedmode_chooser.add(planeSpeed_mode);
		// 初始化选项轮上默认的选项
		if (highSpeedMode == 0)
			carSpeed_mode.setSelected(true);
		else
			planeSpeed_mode.setSelected(true);
		// 立体化轨迹模式选项
		// 建立选项轮
		heightOutMode_chooser = new ButtonGroup();
		heightOutMode_true = new JRadioButton("立体");
		heightOutMode_false = new JRadioButton("平面");
		// 加入选项轮
		heightOutMode_chooser.add(heightOutMode_true);
		heightOutMode_chooser.add(heightOutMode_false);
		// 初始化选项轮上默认的选项
		if (heightOutMode == 1)
			heightOutMode_true.setSelected(true);
		else
			heightOutMode_false.setSelected(true);
		// 轨迹内置照片模式选择
		// 建立选项轮
		imageOutMode_chooser = new ButtonGroup();
		// Mode 1 selects 320*240, any other value 640*480.
		imageOutMode_640 = new JRadioButton("640*480");
		imageOutMode_320 = new JRadioButton("320*240");
		// 加入选项轮
		imageOutMode_chooser.add(imageOutMode_320);
		imageOutMode_chooser.add(imageOutMode_640);
		// 初始化选项轮上默认的选项
		if (imageOutSize_Mode == 1)
			imageOutMode_320.setSelected(true);
		else
			imageOutMode_640.setSelected(true);
		
		// 公里/英里单位选择
		// 建立选项轮
		juLiUnite_chooser = new ButtonGroup();
		juLi_GongLi = new JRadioButton("公制");
		juLi_mile = new JRadioButton("英制");
		// 加入选项轮
		juLiUnite_chooser.add(juLi_GongLi);
		juLiUnite_chooser.add(juLi_mile);
		// 初始化选项轮上默认的选项
		if (KLT_Unit.juLi == KLT_Unit.gongLi)
			juLi_GongLi.setSelected(true);
		else
			juLi_mile.setSelected(true);
		
		// 合并文件选择
		// 建立选项轮
		linkOut_chooser = new ButtonGroup();
		LinkOut_ok = new JRadioButton("是");
		LinkOut_no = new JRadioButton("否");
		// 加入选项轮
		linkOut_chooser.add(LinkOut_ok);
		linkOut_chooser.add(LinkOut_no);
		// 初始化选项轮上默认的选项
		if (isLinkOut == 1)
			LinkOut_ok.setSelected(true);
		else
			LinkOut_no.setSelected(true);
		
		// 将GPS地理信息写入图片选择;
		// 建立选项轮
		gpsPhoto_chooser = new ButtonGroup();
		gpsPhoto_ok = new JRadioButton("是");
		gpsPhoto_no = new JRadioButton("否");
		// 加入选项轮
		gpsPhoto_chooser.add(gpsPhoto_ok);
		gpsPhoto_chooser.add(gpsPhoto_no);
		// 初始化选项轮上默认的选项
		if (isGpsPhoto == 1)
			gpsPhoto_ok.setSelected(true);
		else
			gpsPhoto_no.setSelected(true);
		

		// 将图片打包进KMZ文件选择;
		// 建立选项轮
		photoToKmz_chooser = new ButtonGroup();
		photoToKmz_ok = new JRadioButton("是");
		photoToKmz_no = new JRadioButton("否");
		// 加入选项轮
		photoToKmz_chooser.add(photoToKmz_ok);
		photoToKmz_chooser.add(photoToKmz_no);
		// 初始化选项轮上默认的选项
		if (isPhotoToKmz == 1)
			photoToKmz_ok.setSelected(true);
		else
			photoToKmz_no.setSelected(true);
		// 在最大高度时标识选择
		// 建立选项轮
		isOutHMax_chooser = new ButtonGroup();
		isOutHMax_ok = new JRadioButton("是");
		isOutHMax_no = new JRadioButton("否");
		// 加入选项轮
		isOutHMax_chooser.add(isOutHMax_ok);
		isOutHMax_chooser.add(isOutHMax_no);
		// 初始化选项轮上默认的选项
		if (isOutHMax == 1)
			isOutHMax_ok.setSelected(true);
		else
			isOutHMax_no.setSelected(true);
		
		// 在最大速度时标识选择
		// 建立选项轮
		isOutSMax_chooser = new ButtonGroup();
		isOutSMax_ok = new JRadioButton("是");
		isOutSMax_no = new JRadioButton("否");
		// 加入选项轮
		isOutSMax_chooser.add(isOutSMax_ok);
		isOutSMax_chooser.add(isOutSMax_no);
		// 初始化选项轮上默认的选项
		if (isOutSMax == 1)
			isOutSMax_ok.setSelected(true);
		else
			isOutSMax_no.setSelected(true);
		
					
		// 在停驻点范围标识选择
		// 建立选项轮 0（小），1（中），2（大）
		PPointRange_chooser = new ButtonGroup();
		// Three choices, added large first; any stored flag other than large or small becomes
		// medium here, and that value is what is saved on close.
		PPointRange_0 = new JRadioButton("小");
		PPointRange_1 = new JRadioButton("中");
		PPointRange_2 = new JRadioButton("大");
		// 加入选项轮
		PPointRange_chooser.add(PPointRange_2);
		PPointRange_chooser.add(PPointRange_1);
		PPointRange_chooser.add(PPointRange_0);
		// 初始化选项轮上默认的选项
		if (KLT_Unit.uniteDFlag ==KLT_Unit.uniteDFlag_da)
			PPointRange_2.setSelected(true);
		else if (KLT_Unit.uniteDFlag ==KLT_Unit.uniteDFlag_xiao)
			PPointRange_0.setSelected(true);
		else {
			KLT_Unit.uniteDFlag=KLT_Unit.uniteDFlag_zhong;//默认值为1
			PPointRange_1.setSelected(true);
		}
		// 显示时间轴选择
		isOutTimeLine_chooser = new ButtonGroup();
		isOutTimeLine_ok = new JRadioButton("是");
		isOutTimeLine_no = new JRadioButton("否");
		// 加入选项轮
		isOutTimeLine_chooser.add(isOutTimeLine_ok);
		isOutTimeLine_chooser.add(isOutTimeLine_no);
		// 初始化选项轮上默认的选项
		if (isOutTimeLine == 1)
			isOutTimeLine_ok.setSelected(true);
		else
			isOutTimeLine_no.setSelected(true);
	
		
		//照片时间偏移
		photoOfferTime_chooser = new ButtonGroup();
		photoOfferTime_add = new JRadioButton("慢");
		photoOfferTime_sub = new JRadioButton("快");
		// 加入选项轮
		photoOfferTime_chooser.add(photoOfferTime_add);
		photoOfferTime_chooser.add(photoOfferTime_sub);
		// 初始化选项轮上默认的选项
		if (timeOfferFlag ==1)
			photoOfferTime_add.setSelected(true);
		else 
			photoOfferTime_sub.setSelected(true);
			
		// The field documents are built with ranges 0 to 999 for minutes and 0 to 59 for seconds.
		timeOfferMin_text=new JTextField(4);
		timeOfferMin_text.setDocument(new NumDocument(0,999));
		timeOfferSec_text=new JTextField(2);	
		timeOfferSec_text.setDocument(new NumDocument(0,59));
		
	
		// 开始界面布局
		// 菜单功能初始化；
		chooser = new JFileChooser(filePathDefault); // 默认文件选择对话框；
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Without the accept-all filter, only the filters each handler adds remain selectable.
		chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
		// 新建添加文件夹目录选择;
		filechooser = new JFileChooser(DirectoriePathDefault);
		filechooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		// Same for the folder chooser; the folder add sets the jpg-and-wav filter each time it
		// opens.
		filechooser.removeChoosableFileFilter(filechooser.getAcceptAllFileFilter());
		
		// Selects the saved colour in the picker so the options page opens on it.
		colorChooser.setColor(colorIndex);// 默认的与系统输出配置一样的数据；
		// 布局管理》》》
		Container contentPane = getContentPane();
		JPanel con = new JPanel();// 主界面;
		con.setLayout(new BorderLayout());
		contentPane.add(con, BorderLayout.CENTER);
		jpb = new JProgressBar(); // 进度条;
		loadJPB = new JProgressBar(); // 进度条;
		panel_setC = new JPanel();// 设置面板;
		panel_setC2 = new JPanel();// 设置面板;
		panel_setS = new JPanel();// 设置面板底部;
		// Created together; they must stay the same length and order.
		dl = new DefaultListModel();
		read_array = new Vector();
		// 右键功能的实现；
		// 文件列表；
		list = new JList(dl);// 存放文件名称；
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);// 列表可选择多项；
		// 拖放支持;
		con.setTransferHandler(new FileTransferHandler());// 对con进行传递支持尝试;
		list.setTransferHandler(new FileTransferHandler());// 对list进行传递支持尝试；
		// 列表显示和内置按钮；
		pop = new JPopupMenu();// 弹出菜单;
		pop.setVisible(false);// 强迫隐藏弹出菜单;
		// The menu is tied to the list and shown from mouseReleased at the pointer.
		pop.setInvoker(list);// 设置弹出菜单的触发者为“文件列表”;
		del = new JMenuItem("删除"); // 菜单里的”删除“选项;
		pop.add(del); // 在弹出菜单里添加删除选项;
		// 底部左侧按钮；
		reportOut=new JButton("生成报告"); //生成报告按钮
		reportOut.setFont(new Font(null,Font.PLAIN,10));
		reportOut.setToolTipText("生成报告");
		del_list = new JButton("Delete"); // 删除文件按钮;
		del_list.setFont(new Font(null, Font.PLAIN, 10));
		del_list.setToolTipText("删除列表中所选中的文件");
		link_list = new JButton("Link");
		link_list.setFont(new Font(null, Font.PLAIN, 10)); // 链接文件按钮;
		link_list.setToolTipText("链接列表中所选中的文件");
		open_list = new JButton("Admit"); // 导入文件按钮;
		open_list.setFont(new Font(null, Font.PLAIN, 10));
		open_list.setToolTipText("将列表中选中的第一个文件导入操作区");
		// 字段选择按钮
		tcheck = new JCheckBox("Trackpoint", true);// 定位点;
		tcheck.setToolTipText("轨迹点");
		ccheck = new JCheckBox("Checkpoint", true);// 用户标记点;
		ccheck.setToolTipText("用户添加点");
		vcheck = new JCheckBox("Voicepoint", true);// 音频标记点;
		vcheck.setToolTipText("语音标注点");
		pcheck = new JCheckBox("Photopoint", true);// 照片标记点;
		pcheck.setToolTipText("照片点");
		scheck = new JCheckBox("Speedpoint", true);// 超速标记点;
		scheck.setToolTipText("超速点");
		panel_addCSV = new JPanel();
		scroll_up = new JScrollPane(list);
		// 文件列表信息；
		list_inf = new JTextArea(10, 10);
		list_inf.setEditable(false);// 设置为不可编辑；
		list_inf.setBackground(Color.LIGHT_GRAY);
		// Top: the file list with the import progress slot, the Delete, Link and report buttons
		// and the type boxes; bottom: the scrolled details text.
		leftframe = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				// 文件列表，和文件列表内置工具框；
				new JPanel() { {
						setLayout(new BorderLayout());
						// 文件列表和格式标记框框；
						add(new JPanel() { {
								setLayout(new BorderLayout());
								add(scroll_up, BorderLayout.CENTER);// 文件列表；
								add(panel_addCSV, BorderLayout.SOUTH);
							}
						}, BorderLayout.CENTER);// 文件列表和添加格式框；
						// 文件列表操作按钮;
						add(new JPanel() { {
								setLayout(new GridLayout(2, 1));
								// 按钮放置；
								add(new JPanel() { {
										del_list.setMinimumSize(new Dimension(90, 0));
										link_list.setMinimumSize(new Dimension(90, 0));
										reportOut.setMinimumSize(new Dimension(90, 0));
										setLayout(new GridLayout(1, 2));
										add(del_list); 
										add(link_list);
										add(reportOut);
									}
								});
								// 文件格式选项；
								add(new JPanel() { {
										setLayout(new GridLayout(1, 5));
										add(tcheck);
										add(ccheck);
										add(vcheck);
										add(pcheck);
										add(scheck);
									}
								});// 添加格式选择；
							}
						}, BorderLayout.SOUTH);// end 文件列表内置工具；
					}
				}, new JScrollPane(list_inf)// 文件列表显示之后的具体信息显示区；需要滚动；
		);
		leftframe.setDividerLocation(300);
		leftframe.setDividerSize(5);
		// 表格
		tableHead = new String[] { "序号","类型", "日期", "时间", "纬度", "经度", "高度", "速度", "方向", "定位模式", "定位类型", "PDOP","HDOP", "VDOP", "语音","图片" };
		// 50 empty placeholder rows. The column count of 16 must equal the length of tableHead.
		mytable = new JTable(new String[50][16], tableHead); // 表格
		mytable.setRowHeight(30);
		mytable.getTableHeader().setReorderingAllowed(false);// 不可对列头进行移动；
		mytable.setRowSelectionAllowed(true);
		// With auto-resize off, columns keep their preferred widths and the horizontal bar, always
		// shown, scrolls the rest.
		mytable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);// 列宽不自动调整；
		mytable.setRowHeight(30);// 用来控制每一行的高度；
		mytable.getTableHeader().setReorderingAllowed(false);// 不可对列头进行移动；
		mytable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);// 表格可单选；
		scroll = new JScrollPane(mytable);
		scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		// 底部 调整 和 查找按钮；
		adjustment = new JButton("Adjust table");
		adjustment.setFont(new Font(null, Font.PLAIN, 10));// 调整
		adjustment.setToolTipText("调整表格的边距");
		find = new JButton("Search"); // 查找
		find.setFont(new Font(null, Font.PLAIN, 10));
		find.setToolTipText("查找轨迹上的数据");
		// 调整左右显示区域位置的分页；
		splitframe = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftframe,
				new JPanel() { {// 轨迹显示；
						// Right side: the table above the speed mode buttons, Search and Adjust,
						// with their skin labels in a row below.
						setLayout(new BorderLayout());
						add(scroll, BorderLayout.CENTER);
						add(new JPanel() { {
								setLayout(new BorderLayout());
								add(new JPanel() { {
										setLayout(new GridLayout(1, 4));
										add(carSpeed_mode);
										add(planeSpeed_mode);
										add(find);
										add(adjustment);
									}
								}, BorderLayout.CENTER);
								add(new JPanel() { {
										setLayout(new GridLayout(1, 4));
										// Labels at the same grid positions as the buttons above,
										// indexes skin_car to skin_adjustment.
										add(skinChar[skin_car]);
										add(skinChar[skin_plane]);
										add(skinChar[skin_find]);
										add(skinChar[skin_adjustment]);
									}
								}, BorderLayout.SOUTH);
							}
						}, BorderLayout.SOUTH);
					}
				}// 轨迹图形显示区；
		);
		splitframe.setDividerSize(5);
		// 底部按钮区设置
		panel3 = new JPanel();
		panel3S = new JPanel();
		panel3SC = new JPanel();
		button_set = new JButton("Options");
		button_set.setToolTipText("设置软件参数");
		set_ok = new JButton("确定");
		set_exit = new JButton("退出");
		// 设置文件按钮;
		load = new JButton("Import ");
		load.setToolTipText("导入接收机生成的轨迹");
		add = new JButton("Add Photo & Voice");
		add.setToolTipText("添加数码照片和语音(文件夹)");
		// 新建时区选择窗口
		timeZone_Button=new JButton("TimeZone");// 时区选择
		timeZone_Button.setToolTipText("设定轨迹所在的时区");
		save = new JButton("Export");
		save.setToolTipText("将当前的轨迹转化为kmz文件");
		special = new JButton("SPECIAL");
		special.setToolTipText("输出特殊点");
		manual = new JButton("Manually add Photo");
		manual.setToolTipText("手动添加图片文件");
		image_del = new JButton("Delete image");
		image_del.setToolTipText("删除已链接的图片文件");
		add_Directorie = new JButton("Add Photo & Voice");
		add_Directorie.setToolTipText("添加图片/声音文件夹");
		config_out= new JButton("Device Settings");//配置输出按钮;
		config_out.setToolTipText("设置接收机参数");
		
		// 初始时这些按钮不可用；
		add.setEnabled(false);
		// These need a track; PressedOne and Admit enable them once read_csv is set.
		add_Directorie.setEnabled(false);
		save.setEnabled(false);
		special.setEnabled(false);
		manual.setEnabled(false);
		image_del.setEnabled(false);
		// 对导入文件格式的适配；
		rcheck = new ReadCheck();// 判断导入的文件格式是支持范围内的格式；
		acheck = new AddImageCheck();// 判断*.jpg格式
		wcheck = new WriteCheck();// 判断导出文件的格式是否为保存的格式；
		kmzcheck = new KMZCheck();// 判断导出文件的格式是否为kmz文件；
		gpxcheck = new GpxCheck();// 判断导出文件的格式是否为gpx文件；
		rmccheck = new RmcCheck();// 判断导出文件的格式是否为rmc文件；
		logcheck = new LogCheck();// 判断导出文件的格式是否为log文件；
		voicecheck = new AddVoiceCheck();// 判断文件的格式是否为wav文件，声音文件；
		jpgAddwavcheck = new addCheck_JpgAddWav();// 同时判断*.jpg与*.wav格式的文件；
		// 布局管理：
		con.add(panel3, BorderLayout.CENTER);
		con.add(new JPanel(), BorderLayout.NORTH);
		// panel3
		panel3.setLayout(new BorderLayout());
		panel3.add(splitframe, BorderLayout.CENTER);// 图形显示位置;
		// 底部按钮布局;
		panel3.add(panel3S, BorderLayout.SOUTH);
		panel3S.setLayout(new BorderLayout());
		panel3SC.setLayout(new BorderLayout());
		panel3SC.add(new JPanel() { {
				setLayout(new GridLayout(1, 6));
				add(load);
				add(add_Directorie);
				add(save);
				add(timeZone_Button);
				add(config_out);
				add(button_set);
			}
		}, BorderLayout.CENTER);
		panel3SC.add(new JPanel() { {
				setLayout(new GridLayout(1, 6));
				// Labels line up under the six buttons above: skin_out sits under Device Settings
				// and skin_config under Options.
				add(skinChar[skin_load]);
				add(skinChar[skin_add]);
				add(skinChar[skin_save]);
				add(skinChar[skin_time]);
				add(skinChar[skin_out]);
				add(skinChar[skin_config]);// 配置图标
			}
		}, BorderLayout.SOUTH);
		panel3S.add(panel3SC, BorderLayout.CENTER);
		panel3S.add(jpb, BorderLayout.SOUTH);
		// set窗口界面;
		// 轨迹分段模式选项
		// 布局
		cutOut_ButtonGroup = new ButtonGroup();
		iscut_set = new JCheckBox("", true);// 定制;
		iscut_time = new JCheckBox("", true);// 默认;
		// 将选项加入组中
		cutOut_ButtonGroup.add(iscut_set);
		cutOut_ButtonGroup.add(iscut_time);
		
		isspeedcheck = new JCheckBox("", true);
		// Fields start from the restored settings; the block after the time-zone dialog may zero
		// one threshold.
		cut_set = new TextField(cs, 9);
		cut_time = new TextField(ct, 9);
		// 相似点间隔时间截取轨迹的阀值;ct;
		ct_hint = new JLabel("相似点间隔时间(单位:s) :");
		speedcheck = new TextField(sc, 9);
		ptime = new TextField(pt, 9);
		pathname = new TextField(pathn, 9);
		pathwidth = new TextField(pathw, 9);
		pathdescribe = new JTextArea(5, 15);

		timeZonechoose=new JComboBox(timeZoneItems);
		timeZonechoose.setEnabled(true);
		timeZonechoose.setEditable(false);
		timeZonechoose2=new JComboBox(timeZoneItemsMinutes);
		timeZonechoose2.setEnabled(true);
		timeZonechoose2.setEditable(false);
		
		timeZone_setOk=new JButton("确定");
		popTimeZoneSet=new JDialog(this,"调整时区");
		JPanel timeSetPanel=new JPanel();
		// Null layout: each control is placed by setBounds, and the dialog size is set when the
		// TimeZone button opens it.
		timeSetPanel.setLayout(null);
		timeSetPanel.add(new JLabel("您所在的时区"){{setBounds(10,0,100,50);}});
		timeZonechoose.setBounds(110, 10, 100, 30);
		timeSetPanel.add(timeZonechoose);
		timeZonechoose2.setBounds(230, 10, 70, 30);
		timeSetPanel.add(timeZonechoose2);
		timeSetPanel.add(new JLabel("数码照片时间"){{setBounds(10,50,100,50);}});
		timeSetPanel.add(photoOfferTime_add);
		photoOfferTime_add.setBounds(110,50,40,50);
		timeSetPanel.add(photoOfferTime_sub);
		photoOfferTime_sub.setBounds(150, 50, 40, 50);
		timeSetPanel.add(timeOfferMin_text);
		timeOfferMin_text.setBounds(190,60, 40, 30);
		timeSetPanel.add(new JLabel("分"){{setBounds(235,50,20,50);}});
		timeSetPanel.add(timeOfferSec_text);
		timeOfferSec_text.setBounds(255,60, 30, 30);
		timeSetPanel.add(new JLabel("秒"){{setBounds(290,50,20,50);}});
		popTimeZoneSet.getContentPane().add(timeSetPanel,BorderLayout.CENTER);
		popTimeZoneSet.getContentPane().add(timeZone_setOk,BorderLayout.SOUTH);
		// >>>>>>>>>>>>输出轨迹点选择>>>>>>>>>>>>>>>>>>
		// 初始化相似距离成轨迹阀值
		// 如果上次输出为相似点间隔距离截取模式：
		if (cutOut_Mode == 0) {
			// Distance mode keeps cs editable and sets ct to "0"; time mode sets cs to "0"
			// instead, so only one threshold is non-zero. Example: mode 1 with cs 20 and ct 5
			// leaves cs 0 and ct 5.
			cut_set.setEditable(true);
			cut_set.setText(cs);
			cut_time.setEditable(false);
			ct=ct_default2;// 定为0；
			cut_time.setText(ct);
			iscut_set.setSelected(true);
			iscut_time.setSelected(false);
		} else {
			cut_set.setEditable(false);
			cs=cs_default2;// 定为0；
			cut_set.setText(cs);
			cut_time.setEditable(true);
			cut_time.setText(ct);
			cutOut_Mode = 1;
			iscut_set.setSelected(false);
			iscut_time.setSelected(true);
		}
		// 输出界面布局：
		popSet = new JDialog(this, "设置");
		// Holds a tabbed pane with the track output and advanced pages above the OK and Exit row.
		popSet.setSize(430, 445);
		// 正常设置和高级设置的转换按钮；
		setBaseCard = new JButton("轨迹输出");
		setAdvancedCard = new JButton(" 高级 ");
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints gridCon = new GridBagConstraints();
		setCard = new CardLayout();
		setCardPanel = new JPanel();// 面板
		setCardPanel.setLayout(setCard);
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.add("轨迹输出", panel_setC);
		tabbedPane.add("高级", panel_setC2);
		popSet.getContentPane().add(tabbedPane, BorderLayout.CENTER);
		popSet.getContentPane().add(panel_setS, BorderLayout.SOUTH);
		panel_setC.setLayout(gridBag);
		// Each row of this page puts a label at gridx 0 spanning two columns and its field at
		// gridx 2 spanning two, then moves gridy down one; the insets give labels a wider left
		// margin and fields a wider right one.
		gridCon.fill = GridBagConstraints.NONE;
		int popInsideWidth = 2;
		gridCon.weightx = 1;
		gridCon.anchor = GridBagConstraints.WEST;
		gridCon.gridy = 1;
		gridCon.gridx = 0;
		gridCon.gridheight = 1;
		gridCon.fill = GridBagConstraints.NONE;
		gridCon.gridwidth = popInsideWidth;
		gridCon.insets = new Insets(2, 10, 2, 2);
		panel_setC.add( new JPanel() { {
				add(iscut_set);
				add(new JLabel("相似点间隔距离(单位:m) :"));
			}
		}, gridCon);
		gridCon.fill = GridBagConstraints.BOTH;
		gridCon.insets = new Insets(2, 2, 2, 10);
		gridCon.gridx += gridCon.gridwidth;
		gridCon.gridwidth = popInsideWidth;
		gridCon.gridheight = 1;
		panel_setC.add(cut_set, gridCon);

		gridCon.anchor = GridBagConstraints.WEST;
		gridCon.gridy++;
		gridCon.gridx = 0;
		gridCon.gridwidth = popInsideWidth;
		gridCon.gridheight = 1;
		gridCon.fill = GridBagConstraints.NONE;
		gridCon.insets = new Insets(2, 10, 2, 2);
		panel_setC.add(new JPanel() { {
				add(iscut_time);
				add(ct_hint);
			}
		}, gridCon);
		gridCon.fill = GridBagConstraints.BOTH;
		gridCon.insets = new Insets(2, 2, 2, 10);
		gridCon.gridx += gridCon.gridwidth;
		gridCon.gridwidth = popInsideWidth;
		gridCon.gridheight = 1;
		panel_setC.add(cut_time, gridCon);
		gridCon.anchor = GridBagConstraints.WEST;
		gridCon.gridy++;
		gridCon.gridx = 0;
		gridCon.gridwidth = popInsideWidth;
		gridCon.gridheight = 1;
		gridCon.fill = GridBagConstraints.NONE;
		gridCon.insets = new Insets(2, 10, 2, 2);
		panel_setC.add(new JLabel(" 设置照片时间浮动范围(S):"), gridCon);
		gridCon.fill = GridBagConstraints.BOTH;
		gridCon.insets = new Insets(2, 2, 2, 10);
		gridCon.gridx += gridCon.gridwidth;
		gridCon.gridwidth = popInsideWidth;
		gridCon.gridheight = 1;
		panel_setC.add(ptime, gridCon);
		
		gridCon.anchor = GridBagConstraints.WEST;
		gridCon.gridy++;
		gridCon.gridx = 0;
		gridCon.gridwidth = popInsideWidth;
		gridCon.gridheight = 1;
		gridCon.fill = GridBagConstraints.NONE;
		gridCon.insets = new Insets(2, 10, 2, 2);
		speedCheckJLabel=new JLabel();
		// The label text follows the unit in force when the dialog is built; OK changes it later.
		if(KLT_Unit.juLi==KLT_Unit.mile){	
			speedCheckJLabel.setText("高速标识(单位:mi/h) :");
			panel_setC.add(new JPanel() {
				{add(isspeedcheck);
				add(speedCheckJLabel);}}, gridCon);
		}else{
			speedCheckJLabel.setText("高速标识(单位:km/h) :");
			panel_setC.add(new JPanel() {
				{add(isspeedcheck);
				add(speedCheckJLabel);}}, gridCon);
		}
		gridCon.fill = GridBagConstraints.BOTH;
		gridCon.insets = new Insets(2, 2, 2, 10);
		gridCon.gridx += gridCon.gridwidth;
		gridCon.gridwidth = popInsideWidth;
		gridCon.gridheight = 1;
		panel_setC.add(speedcheck, gridCon);
		gridCon.anchor = GridBagConstraints.WEST;
		gridCon.gridy++;
		gridCon.gridx = 0;
		gridCon.gridwidth = popInsideWidth;
		gridCon.gridheight = 1;
		gridCon.fill = GridBagConstraints.NONE;
		gridCon.insets = new Insets(2, 10, 2, 2);
		panel_setC.add(new JLabel(" 路径名称:"), gridCon);
		gridCon.fill = GridBagConstraints.BOTH;
		gridCon.insets = new Insets(2, 2, 2, 10);
		gridCon.gridx += gridCon.gridwidth;
		gridCon.gridwidth = popInsideWidth;
		gridCon.gridheight = 1;
		panel_setC.add(pathname, gridCon);
		gridCon.anchor = GridBagConstraints.WEST;
		gridCon.gridy++;
		gridCon.gridx = 0;
		gridCon.gridwidth = popInsideWidth;
		gridCon.gridheight = 1;
		gridCon.fill = GridBagConstraints.NONE;
		gridCon.insets = new Insets(2, 10, 2, 2);
		panel_setC.add(new JLabel(" 路径宽度:"), gridCon);
		gridCon.fill = GridBagConstraints.BOTH;
		gridCon.insets = new Insets(2, 2, 2, 10);
		gridCon.gridx += gridCon.gridwidth;
		gridCon.gridwidth = popInsideWidth;
		gridCon.gridheight = 1;
		panel_setC.add(pathwidth, gridCon);
		gridCon.anchor = GridBagConstraints.WEST;
		gridCon.gridy++;
		gridCon.gridx = 0;
		gridCon.gridwidth = popInsideWidth;
		gridCon.gridheight = 1;
		gridCon.fill = GridBagConstraints.NONE;
		gridCon.insets = new Insets(2, 10, 2, 2);
		panel_setC.add(new JLabel(" 路径颜色:\n"), gridCon);
		gridCon.fill = GridBagConstraints.BOTH;
		gridCon.insets = new Insets(2, 2, 2, 10);
		gridCon.gridx += gridCon.gridwidth;
		gridCon.gridwidth = popInsideWidth;
		gridCon.gridheight = 1;
		panel_setC.add(colorChooser, gridCon);
		gridCon.anchor = GridBagConstraints.WEST;
		gridCon.gridy++;
		gridCon.gridx = 0;
		// The description label takes one column; empty labels fill single cells of the row below,
		// and the scroll pane starts beside the label at gridx 1, spanning three columns and six
		// rows.
		gridCon.gridwidth = popInsideWidth / 2;
		gridCon.gridheight = 1;
		gridCon.fill = GridBagConstraints.NONE;
		gridCon.insets = new Insets(2, 10, 2, 2);// 左右边距要大一些
		panel_setC.add(new JLabel(" 路径描述:"), gridCon);
		gridCon.gridy++;
		gridCon.gridx = 0;
		gridCon.gridwidth = 1;
		panel_setC.add(new JLabel(""), gridCon);
		gridCon.gridx = 1;
		panel_setC.add(new JLabel(""), gridCon);
		gridCon.gridx = 2;
		panel_setC.add(new JLabel(""), gridCon);
		gridCon.gridx = 3;
		panel_setC.add(new JLabel(""), gridCon);
		gridCon.gridy--;
		gridCon.fill = GridBagConstraints.BOTH;
		gridCon.insets = new Insets(2, 2, 2, 10);// 左右边距要大一些
		gridCon.gridx = 1;
		gridCon.gridwidth = popInsideWidth + popInsideWidth / 2;
		gridCon.gridheight = 6;
		JScrollPane jsp = new JScrollPane(pathdescribe);
		panel_setC.add(jsp, gridCon);

		gridCon.gridy++;
		gridCon.gridx = 0;
		gridCon.gridwidth = 1;
		panel_setC.add(new JLabel(""), gridCon);
		gridCon.gridx = 1;
		panel_setC.add(new JLabel(""), gridCon);
		gridCon.gridx = 2;
		panel_setC.add(new JLabel(""), gridCon);
		gridCon.gridx = 3;
		panel_setC.add(new JLabel(""), gridCon);
		// 设置页面（高级）
		GridBagLayout gridBag2 = new GridBagLayout();
		GridBagConstraints gridCon2 = new GridBagConstraints();
		panel_setC2.setLayout(gridBag2);
		gridCon2.fill = GridBagConstraints.NONE;
		// Advanced page, same pattern: a label spanning two columns, then each radio button in one
		// column.
		gridCon2.gridy = 0;
		gridCon.weightx = 1;
		gridCon2.anchor = GridBagConstraints.WEST;
		gridCon2.gridx = 0;
		gridCon2.gridwidth = popInsideWidth;
		gridCon2.gridheight = 1;
		gridCon2.fill = GridBagConstraints.NONE;
		gridCon2.insets = new Insets(2, 10, 2, 2);
		panel_setC2.add(new JLabel(" 单位 :"), gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(juLi_GongLi, gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(juLi_mile, gridCon2);
		
		
		
		gridCon2.anchor = GridBagConstraints.WEST;
		gridCon2.gridy++;
		gridCon2.gridx = 0;
		gridCon2.gridwidth = popInsideWidth;
		gridCon2.gridheight = 1;
		gridCon2.fill = GridBagConstraints.NONE;
		gridCon2.insets = new Insets(2, 10, 2, 2);
		panel_setC2.add(new JLabel(" 合并轨迹时生成新文件 :"), gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(LinkOut_ok, gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(LinkOut_no, gridCon2);
		
		
		gridCon2.anchor = GridBagConstraints.WEST;
		gridCon2.gridy++;
		gridCon2.gridx = 0;
		gridCon2.gridwidth = popInsideWidth;
		gridCon2.gridheight = 1;
		gridCon2.fill = GridBagConstraints.NONE;
		gridCon2.insets = new Insets(2, 10, 2, 2);
		panel_setC2.add(new JLabel(" 将GPS地理信息写入图片并生成新文件 :"), gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(gpsPhoto_ok, gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(gpsPhoto_no, gridCon2);
		
		
		gridCon2.anchor = GridBagConstraints.WEST;
		gridCon2.gridy++;
		gridCon2.gridx = 0;
		gridCon2.gridwidth = popInsideWidth;
		gridCon2.gridheight = 1;
		gridCon2.fill = GridBagConstraints.NONE;
		gridCon2.insets = new Insets(2, 10, 2, 2);
		panel_setC2.add(new JLabel(" 将图片打包进KMZ文件 :"), gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(photoToKmz_ok, gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(photoToKmz_no, gridCon2);
		
		
		gridCon2.anchor = GridBagConstraints.WEST;
		gridCon2.gridy++;
		gridCon2.gridx = 0;
		gridCon2.gridwidth = popInsideWidth;
		gridCon2.gridheight = 1;
		gridCon2.fill = GridBagConstraints.NONE;
		gridCon2.insets = new Insets(2, 10, 2, 2);
		panel_setC2.add(new JLabel(" 轨迹内建照片尺寸 :"), gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(imageOutMode_320, gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(imageOutMode_640, gridCon2);
		
		
		gridCon2.anchor = GridBagConstraints.WEST;
		gridCon2.gridy++;
		gridCon2.gridx = 0;
		gridCon2.gridwidth = popInsideWidth;
		gridCon2.gridheight = 1;
		gridCon2.fill = GridBagConstraints.NONE;
		gridCon2.insets = new Insets(2, 10, 2, 2);
		panel_setC2.add(new JLabel(" 最大高度标识 :"), gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(isOutHMax_ok, gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(isOutHMax_no, gridCon2);
		
		gridCon2.anchor = GridBagConstraints.WEST;
		gridCon2.gridy++;
		gridCon2.gridx = 0;
		gridCon2.gridwidth = popInsideWidth;
		gridCon2.gridheight = 1;
		gridCon2.fill = GridBagConstraints.NONE;
		gridCon2.insets = new Insets(2, 10, 2, 2);
		panel_setC2.add(new JLabel(" 最大速度标识 :"), gridCon2);
		
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(isOutSMax_ok, gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(isOutSMax_no, gridCon2);
		
		
				
		gridCon2.anchor = GridBagConstraints.WEST;
		gridCon2.gridy++;
		gridCon2.gridx = 0;
		gridCon2.gridwidth = popInsideWidth;
		gridCon2.gridheight = 1;
		gridCon2.fill = GridBagConstraints.NONE;
		gridCon2.insets = new Insets(2, 10, 2, 2);
		panel_setC2.add(new JLabel(" 轨迹立体化 :"), gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(heightOutMode_true, gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(heightOutMode_false, gridCon2);
		
	
			
		gridCon2.anchor = GridBagConstraints.WEST;
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.gridy++;
		gridCon2.gridx = 0;
		gridCon2.gridwidth = 1;
		gridCon2.gridheight = 1;
		gridCon2.insets = new Insets(2, 10, 2, 2);
		// This row's label spans one column so the three range buttons fit beside it, large first.
		panel_setC2.add(new JLabel(" 停驻点范围 :                  "), gridCon2);
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(PPointRange_2, gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(PPointRange_1, gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(PPointRange_0, gridCon2);
		
		
		
		
		
		gridCon2.anchor = GridBagConstraints.WEST;
		gridCon2.gridy++;
		gridCon2.gridx = 0;
		gridCon2.gridwidth = popInsideWidth;
		gridCon2.gridheight = 1;
		gridCon2.fill = GridBagConstraints.NONE;
		gridCon2.insets = new Insets(2, 10, 2, 2);
		panel_setC2.add(new JLabel(" 查看时间线 :"), gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(isOutTimeLine_ok, gridCon2);
		gridCon2.fill = GridBagConstraints.BOTH;
		gridCon2.insets = new Insets(2, 2, 2, 10);
		gridCon2.gridx += gridCon2.gridwidth;
		gridCon2.gridwidth = popInsideWidth / 2;
		gridCon2.gridheight = 1;
		panel_setC2.add(isOutTimeLine_no, gridCon2);
		
		
		// 设置窗口底部按钮
		panel_setS.add(set_ok);
		panel_setS.add(set_exit);
		// 查找面板;
		popFind = new JDialog(this, "查找轨迹上的数据");
		panel_find = new JPanel();
		popFind.getContentPane().add(panel_find, BorderLayout.CENTER);
		find_index = new TextField("", 9);// 行
		find_date = new TextField("", 9);// 日期
		find_time = new TextField("", 9);// 时间
		find_wei = new TextField("", 9);// 纬度
		find_jing = new TextField("", 9);// 经度
		index_ok = new JButton("查找");
		dt_ok = new JButton("查找");
		ll_ok = new JButton("查找");
		find_exit = new JButton("退出");
		// Three rows of five cells: row search, date and time search, and latitude and longitude
		// search, each with its own button.
		panel_find.add(new JPanel() { {
				setLayout(new GridLayout(3, 5));
				add(new JLabel("查找行 :"));
				add(new JPanel() { {
						add(find_index);
					}
				});
				add(new JLabel(""));
				add(new JLabel(""));
				add(new JPanel() { {
						add(index_ok);
					}
				});
				add(new JLabel("查找日期 :"));
				add(new JPanel() { {
						add(find_date);
					}
				});
				add(new JLabel("时间 :") { {
						setHorizontalAlignment(JLabel.CENTER);
					}
				});
				add(new JPanel() { {
						add(find_time);
					}
				});
				add(new JPanel() { {
						add(dt_ok);
					}
				});
				add(new JLabel("查找纬度 :"));
				add(new JPanel() { {
						add(find_wei);
					}
				});
				add(new JLabel("经度 :") { {
						setHorizontalAlignment(JLabel.CENTER);
					}
				});
				add(new JPanel() { {
						add(find_jing);
					}
				});
				add(new JPanel() { {
						add(ll_ok);
					}
				});
			}
		});
		popFind.getContentPane().add(new JPanel() { {
				add(find_exit);
			}
		}, BorderLayout.SOUTH);
		// 窗体显示位置
		setBounds(getToolkit().getScreenSize().width / 2 - 400,
				getToolkit().getScreenSize().height / 2 - 300, 800, 575);
		setResizable(true); // 窗体可改变大小;
		// Closing the window saves every setting to the temp-directory file and ends the program.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Signed seconds: flag -1 with 2 minutes 5 seconds gives -125.
				long photoOffer_buf= timeOfferFlag*(timeOfferMin*60+timeOfferSec);
				if(Directorie_file!=null)DirectoriePathDefault=Directorie_file.toString();
				// One string per slot, indexed by ConfigOut_GE constants and written as a whole
				// below.
				String outCon[]=new String[ConfigOut_GE.outArray_Length];
				outCon[ConfigOut_GE.IN_mode]=String.valueOf(highSpeedMode);//High_Speed Mode
				outCon[ConfigOut_GE.IN_time]=String.valueOf(ct);//ct
				outCon[ConfigOut_GE.IN_distance]=String.valueOf(cs);//cs;
				outCon[ConfigOut_GE.IN_photo]=String.valueOf(pt);//ptime
				outCon[ConfigOut_GE.IN_speed]=String.valueOf(sc);//Speed_checkout;//高速标记阀值
				outCon[ConfigOut_GE.IN_width]=String.valueOf(pathw);//Outpath witdh
				outCon[ConfigOut_GE.IN_color]=String.valueOf(colorIndex);//oupt path color
				// Slot 7 becomes the parent folder of the first file from the last add. If that
				// file has no parent, or no file was chosen, it keeps the earlier default.
				if(chooser_array!=null){
					File outFile=chooser_array[0].getParentFile();
					if(outFile!=null)outCon[ConfigOut_GE.IN_filePath]=String.valueOf(outFile);else outCon[ConfigOut_GE.IN_filePath]=String.valueOf(filePathDefault);
				}else {
					// With no file chosen this session, the parameter form of ConfigOut_GE also
					// writes the file here; the array write below runs afterwards on the same
					// file.
					outCon[ConfigOut_GE.IN_filePath]=String.valueOf(filePathDefault);
					new ConfigOut_GE(
							new File(System.getProperty("java.io.tmpdir"), out_name),
							highSpeedMode,
							ct,
							cs, 
							pt,
							sc, 
							pathw, 
							colorIndex,
							filePathDefault,
							timeZoneIndex,
							DirectoriePathDefault,
							heightOutMode,
							photoOffer_buf,
							cutOut_Mode,
							imageOutSize_Mode,
							timeZoneIndexMin);
				}
				outCon[ConfigOut_GE.IN_timeZoneIndex]=String.valueOf(timeZoneIndex);//TimeZone
				outCon[ConfigOut_GE.IN_DirectoriePath]=String.valueOf(DirectoriePathDefault);
				outCon[ConfigOut_GE.IN_heightOut]=String.valueOf(heightOutMode);
				outCon[ConfigOut_GE.IN_photoOffer]=String.valueOf(photoOffer_buf);
				outCon[ConfigOut_GE.IN_cutOut_Mode]=String.valueOf(cutOut_Mode);
				outCon[ConfigOut_GE.IN_imageOutSize_Mode]=String.valueOf(imageOutSize_Mode);
				outCon[ConfigOut_GE.IN_isMetric]=String.valueOf(KLT_Unit.juLi);
				outCon[ConfigOut_GE.IN_isOutLink]=String.valueOf(isLinkOut);
				outCon[ConfigOut_GE.IN_isWGPSToPhoto]=String.valueOf(isGpsPhoto);
				outCon[ConfigOut_GE.IN_isWPhotoToKMZ]=String.valueOf(isPhotoToKmz);
				outCon[ConfigOut_GE.IN_isOutHMax]=String.valueOf(isOutHMax);
				outCon[ConfigOut_GE.IN_isOutSMax]=String.valueOf(isOutSMax);
				outCon[ConfigOut_GE.IN_timeZoneIndexMin]=String.valueOf(timeZoneIndexMin);
				// The range flag is reduced modulo uniteDFlag_NumMax before saving.
				outCon[ConfigOut_GE.IN_PPointRange]=String.valueOf(KLT_Unit.uniteDFlag%KLT_Unit.uniteDFlag_NumMax);
				// Saved as "1" or "0" and restored by the constructor.
				if(diaConfig_out.isTwo_B)outCon[ConfigOut_GE.IN_OutConfigSC]="1";else outCon[ConfigOut_GE.IN_OutConfigSC]="0";
				outCon[ConfigOut_GE.IN_isOutTimeLine]=String.valueOf(isOutTimeLine);
				new ConfigOut_GE(
						new File(System.getProperty("java.io.tmpdir"), out_name),
						outCon);
				// Ends the program right after the write; nothing else runs on close.
				System.exit(0);
			}
		});
		// 对话框属性
		popSet.setModal(true);// 设置为独占设置框;
		popSet.setResizable(false);
		popSet.setVisible(false);
		popFind.setModal(false);
		popFind.setResizable(false);
		popFind.setVisible(false);
		// 单独的输出文件格式选择窗口;
		outFormSel = new JDialog(this, "请选择输出轨迹的格式");
		outFormSel.setSize(580, 170);
		kmzFormOut = new JButton("kmz"); // kmz;
		rmcFormOut = new JButton("rmc"); // rmc;
		logFormOut = new JButton("log"); // log;
		gpxFormOut = new JButton("gpx"); // gpx;
		// Buttons placed by setBounds, 72 by 100 each.
		outFormSel.setLayout(null);
		outFormSel.getContentPane().add(kmzFormOut);
		outFormSel.getContentPane().add(gpxFormOut);
		outFormSel.getContentPane().add(rmcFormOut);
		outFormSel.getContentPane().add(logFormOut);
		kmzFormOut.setBounds(52, 30, 72, 100);
		gpxFormOut.setBounds(176, 30, 72, 100);
		rmcFormOut.setBounds(300, 30, 72, 100);
		logFormOut.setBounds(430, 30, 72, 100);
		outFormSel.setModal(false);
		outFormSel.setResizable(false);
		outFormSel.setVisible(false);

		// 加事件监听器,add event callback functions
		list.addMouseListener(this); // 对list进行鼠标监听；
		iscut_set.addActionListener(this);// 定制;
		iscut_time.addActionListener(this);// 默认;
		isspeedcheck.addActionListener(this);
		add_Directorie.addActionListener(this); // 添加目录监听；
		find_exit.addActionListener(this);
		ll_ok.addActionListener(this);
		dt_ok.addActionListener(this);
		index_ok.addActionListener(this);
		find.addActionListener(this);
		del.addActionListener(this); // 删除文件列表的选多个项；
		open_list.addActionListener(this); // 在导入文件框直接显示已导入的轨迹；
		del_list.addActionListener(this); // 删除按钮；
		link_list.addActionListener(this); // 链接按钮；
		image_del.addActionListener(this);// 删除已链接图片；
		adjustment.addActionListener(this); // 调整表格大小；
		manual.addActionListener(this); // 手动添加图片；
		button_set.addActionListener(this); // 设置配置选项；
		set_ok.addActionListener(this);
		set_exit.addActionListener(this);
		timeZone_setOk.addActionListener(this);
		setBaseCard.addActionListener(this); // 轨迹提取条件
		setAdvancedCard.addActionListener(this); // 高级
		load.addActionListener(this);
		add.addActionListener(this);
		timeZone_Button.addActionListener(this);
		config_out.addActionListener(this);
		save.addActionListener(this);
		kmzFormOut.addActionListener(this);
		gpxFormOut.addActionListener(this);
		rmcFormOut.addActionListener(this);
		logFormOut.addActionListener(this);
		special.addActionListener(this);
		carSpeed_mode.addActionListener(this);
		planeSpeed_mode.addActionListener(this);
		heightOutMode_true.addActionListener(this);
		heightOutMode_false.addActionListener(this);
		imageOutMode_320.addActionListener(this);
		imageOutMode_640.addActionListener(this);
		reportOut.addActionListener(this);// 生成报告按钮

		mytable.addMouseListener(this);
		// Resizing or scrolling the table view calls stateChanged, which spreads the columns when
		// they no longer fill the width.
		scroll.getViewport().addChangeListener(this);// 为表格视口加监听；
		mytable.setTransferHandler(new FileTransferHandler());// 表格的拖放支持;
		list_inf.setTransferHandler(new FileTransferHandler());// 信息检视框也具有传递的特性;
		// Runs after every button exists, since initSkinButton stores them by index.
		initIcon();

		// 结束启动动画
		try {
			// The splash stays two seconds after the frame is built, then its animation stops and
			// the window is hidden a second later.
			Thread.sleep(2000);
		} catch (Exception e1) {
		}
		img.running=false;//停止动画；
		try {
			Thread.sleep(1000);
		} catch (Exception e1) {
		}
		beginWindow.setVisible(false);
		
		// Columns are sized after the frame is shown, once the viewport width is known.
		validate();
		setVisible(true);
		// 调整表格的列宽
		int tablecount = mytable.getColumnCount(); // 得到表格的列数
		// Example: a 560 px viewport gives 560 / 16 = 35 px per column. Pixels left over by
		// integer division go to no column. tablecount is 16 from tableHead, so it is never 0.
		int tablecolumnwidth = scroll.getViewport().getExtentSize().width
				/ tablecount; // 整个表格部分的大小除以总的列数，平均一下
		for (int i = 0; i < tablecount; i++) {// 设置每一列为平均的大小
			mytable.getColumnModel().getColumn(i)
					.setPreferredWidth(tablecolumnwidth);
		}
	}

    // Spread the table columns evenly when they are narrower than the viewport
    public void stateChanged(ChangeEvent e){
        // Only widens: 16 columns of 35 px (560 in all) in a 640 px view each become 640 / 16 =
        // 40; a table as wide as the view is left alone, so widened columns stay.
        if (mytable.getColumnModel().getTotalColumnWidth() <
                scroll.getViewport().getExtentSize().width)
        {
            int tablecount = mytable.getColumnCount();
            int tablecolumnwidth = scroll.getViewport().getExtentSize().width /
                    tablecount ;

            for(int i=0;i<tablecount;i++){
            mytable.getColumnModel().getColumn(i).setPreferredWidth(tablecolumnwidth);
            }
        }
    }



    /**
     * A failed export drops the bar to its minimum and says why.
     */
    void exportFailed(Exception e){
        // Called from the export branches of run with the exception they caught.
        e.printStackTrace();
        jpb.setIndeterminate(false);
        jpb.setValue(jpb.getMinimum());
        JOptionPane.showMessageDialog(this, "导出失败: " + e.getMessage(), "警告", JOptionPane.ERROR_MESSAGE, mesIcon);
    }

    // Appends the track and its display name under the dl lock so the two lists stay
    // index-aligned; the import worker and the Link handler both call it.
    public void addList(Read_csv r,String s){
        synchronized (dl){
            read_array.addElement(r);
            dl.addElement(s);
        }
    }

    // Each thread started on this object runs the branch for the action code set just before
    // start, then resets the code to 0. Since every branch resets it, the separate test for code 7
    // and later fails after an earlier branch has run, so one call performs one task.
    public void run(){
        // The bar is added only when no load is already showing it, so loads that overlap share
        // one indeterminate bar. Loads that overlap take the bar and its count in turn.
        if (action == 1){
            // Locked on the bar so overlapping imports agree on who shows it: the first adds it,
            // later ones only add to the count.
            synchronized (loadJPB){
                if (!loadJPB.isIndeterminate()){
                    panel_addCSV.add(loadJPB);
                    loadJPB.setStringPainted(true);
                    loadJPB.setIndeterminate(true);
                    loadJPB.setString("正在添加轨迹,请等待");

                    leftframe.repaint();
                }

                loadCount++;
            }
            try{
                // Each chosen file gets its own reader with the current speed mode and time zone;
                // files whose reader reports can of 0 or less are not listed.
                File f[] = chooser_array;
                Read_csv rbuf;
                for (int i=0;i<f.length;i++){
                    rbuf = new Read_csv(f[i], highSpeedMode,timeZoneIndex,timeZoneIndexMin);
                    if (rbuf.can > 0){
                        addList(rbuf,f[i].getName());
                    }
                }
                // Shows and selects the last listed track. If the list is empty, indexR is -1 and
                // PressedOne does nothing.
                read_array.trimToSize();
                int indexR = read_array.size() - 1;
                PressedOne(indexR);
                list.setSelectedIndex(indexR);
                action = 0;
                synchronized (loadJPB){
                    loadCount--;
                    // The last import to finish removes the bar and clears its state; the count is
                    // clamped at 0.
                    if (loadCount <= 0){
                        loadCount = 0;
                        panel_addCSV.remove(loadJPB);
                        loadJPB.setIndeterminate(false);
                        loadJPB.setStringPainted(false);
                        loadJPB.setValue(loadJPB.getMaximum());
                        panel_addCSV.repaint();
                    }
                }
            }catch(Exception loadErr){
                // On an error the same clean-up runs, so the count and bar stay consistent; files
                // read before the error stay listed.
                action = 0;
                synchronized (loadJPB){
                    loadCount--;
                    if (loadCount <= 0){
                        loadCount = 0;
                        panel_addCSV.remove(loadJPB);
                        loadJPB.setIndeterminate(false);
                        loadJPB.setStringPainted(false);
                        loadJPB.setValue(loadJPB.getMaximum());
                        panel_addCSV.repaint();
                    }
                }
            }
        }
        else if ((action == 3)){
            try{
                jpb.setIndeterminate(true);
                // The KML filter decides the name: trip becomes trip.kml, and a name it accepts is
                // used as is.
                if (!wcheck.accept(chooser_file))
                    write_kml = new Write_kml(read_csv.s_head,
                            read_csv.cnvTable, new File(
                            chooser_file.toString() +
                            ".kml"),read_csv.index);
                else
                    write_kml = new Write_kml(read_csv.s_head,
                            read_csv.cnvTable, chooser_file,
                            read_csv.index);

                // isCreate false means the writer could not set up the file; its createErr text is
                // shown and the bar emptied.
                if (write_kml.isCreate){
                    // SPECIAL export: track points off and check, voice and photo points on; the
                    // normal path copies all five type boxes.
                    if (isSpecial == 1){
                        write_kml.tcheck = false;
                        write_kml.vcheck = true;
                        write_kml.ccheck = true;
                        write_kml.pcheck = true;
                    }else{
                        write_kml.tcheck = tcheck.isSelected();
                        write_kml.vcheck = vcheck.isSelected();
                        write_kml.ccheck = ccheck.isSelected();
                        write_kml.pcheck = pcheck.isSelected();
                        write_kml.scheck = scheck.isSelected();
                    }
                    isSpecial = 0;
                    // A parse error skips the rest of this block, so a non-numeric cs also skips
                    // the time cut, speed mark and path settings, and the export goes on with the
                    // writer's own values.
                    try{
                        write_kml.setCut(Double.valueOf(cs));
                        write_kml.setCut_time(Integer.parseInt(ct));

                        // Speed marks off drops speed points; with marks on, a mi/h threshold is
                        // turned into km/h, so 75 becomes (int) 120.7 = 120.
                        if (!isspeedcheck.isSelected()){
                            write_kml.scheck = false;
                        }else{
                            // miles per hour to km/h, as for the KMZ
                            write_kml.setSpeedcheck(KLT_Unit.juLi == KLT_Unit.mile ? (int)(Integer.parseInt(sc) * 1.609344) : Integer.parseInt(sc));
                        }

                        write_kml.setPath(Double.valueOf(pathw),pathn,pathd);
                    }catch(Exception e){
                    }
                    write_kml.setColor(setcolor);
                    write_kml.setHeightOut(heightOutMode);
                    // The writer also gets the swapped colour, the height mode and the reader's
                    // over-speed flag before MakeKML runs.
                    write_kml.setOverSpeedFlag(read_csv.getIsOverSpeedFlag());
                    write_kml.MakeKML();
                    jpb.setValue(jpb.getMaximum());
                    jpb.setIndeterminate(false);
                }else{
                    jpb.setIndeterminate(false);
                    jpb.setValue(jpb.getMinimum());
                    String mes2 = "警告";
                    if (mesIcon != null){
                        JOptionPane.showMessageDialog(this,
                                    write_kml.createErr,
                                    mes2,
                                    JOptionPane.ERROR_MESSAGE,
                                    mesIcon);
                    }else{
                        JOptionPane.showMessageDialog(this,
                                    write_kml.createErr,
                                    mes2,
                                    JOptionPane.ERROR_MESSAGE);
                    }
                }
            }catch(Exception e){
                exportFailed(e);
            }

            action = 0;
        }else if (action == 4){
            try{
                // Photos are packed into the KMZ only when isPhotoToKmz is 1; imageOutSize_Mode
                // picks their size.
                boolean imageFlag = false;
                if (isPhotoToKmz == 1)
                    imageFlag = true;
                else
                    imageFlag = false;
                jpb.setIndeterminate(true);

                if (!kmzcheck.accept(chooser_file))
                    write_kmz = new Write_kmz(read_csv.s_head,
                            read_csv.cnvTable, new File(
                            chooser_file.toString() +
                            ".kmz"), read_csv.index);
                else
                    write_kmz = new Write_kmz(read_csv.s_head,
                            read_csv.cnvTable, chooser_file,
                            read_csv.index);
                if (write_kmz.isCreate){
                    write_kmz.setImageOut(imageFlag,imageOutSize_Mode);
                    if (isSpecial == 1){
                        write_kmz.tcheck = false;
                        write_kmz.vcheck = true;
                        write_kmz.ccheck = true;
                        write_kmz.pcheck = true;
                    }else{
                        write_kmz.tcheck = tcheck.isSelected();
                        write_kmz.vcheck = vcheck.isSelected();
                        write_kmz.ccheck = ccheck.isSelected();
                        write_kmz.pcheck = pcheck.isSelected();
                        write_kmz.scheck = scheck.isSelected();
                    }
                    // Maximum height and speed are truncated to int; isOutHMax and isOutSMax
                    // decide whether they are marked.
                    write_kmz.setMax((int)read_csv.heightMax,
                            (int)read_csv.speedMax,
                            isOutHMax,isOutSMax);
                    write_kmz.setTimeLineOut(isOutTimeLine);
                    isSpecial = 0;
                    try{
                        write_kmz.setCut(Double.valueOf(cs));
                        write_kmz.setCut_time(Integer.parseInt(ct));

                        if (!isspeedcheck.isSelected()){
                            write_kmz.scheck = false;
                        }else{
                            // Same mi/h to km/h step as the KML path; if sc is not an integer the
                            // fallback parse throws again and the enclosing catch skips setPath.
                            try{
                                int speedCTemp = Integer.parseInt(sc);
                                // miles per hour to km/h
                                if (KLT_Unit.juLi == KLT_Unit.mile){
                                    speedCTemp = (int)(speedCTemp * 1.609344);
                                    write_kmz.setSpeedcheck(speedCTemp);
                                }else{
                                    write_kmz.setSpeedcheck(speedCTemp);
                                }
                            }catch(Exception e){
                                write_kmz.setSpeedcheck(Integer.parseInt(sc));
                            }

                        }

                        write_kmz.setPath(Double.valueOf(pathw),pathn,pathd);
                    }catch(Exception e){
                    }
                    write_kmz.setColor(setcolor);
                    write_kmz.setHeightOut(heightOutMode);
                    write_kmz.setOverSpeedFlag(read_csv.getIsOverSpeedFlag());
                    write_kmz.MakeKMZ();
                    jpb.setValue(jpb.getMaximum());
                    jpb.setIndeterminate(false);
                }else{
                    jpb.setIndeterminate(false);
                    jpb.setValue(jpb.getMinimum());
                    if (mesIcon != null){
                        JOptionPane.showMessageDialog(
                            this,
                            write_kmz.createErr,
                            "警告",
                            JOptionPane.ERROR_MESSAGE,
                            mesIcon);
                    }else{
                        JOptionPane.showMessageDialog(
                            this,
                            write_kmz.createErr,
                            "警告",
                            JOptionPane.ERROR_MESSAGE);
                    }
                }
            }catch(Exception ee){
                exportFailed(ee);
                action = 0;
            }

            action = 0;
        }

        // rmc export: the writer is built with the extra true argument, and the name gets .nmea
        // when the rmc filter rejects it.
        if (action == 7){
            try{
                jpb.setIndeterminate(true);
                if (!rmccheck.accept(chooser_file))
                    write_kmz = new Write_kmz(read_csv.s_head,
                            read_csv.cnvTable, new File(
                            chooser_file.toString() +
                            ".nmea"), read_csv.index,true);
                else
                    write_kmz = new Write_kmz(read_csv.s_head,
                            read_csv.cnvTable, chooser_file,
                            read_csv.index,true);

                if (write_kmz.isCreate){
                    // isUTCTime_OutRmc is 0 here; the log branch sets it to 1 with the track's
                    // time zone and back to 0 after writing.
                    write_kmz.isUTCTime_OutRmc = 0;
                    write_kmz.outRmc(write_kmz.file);
                    jpb.setValue(jpb.getMaximum());
                    jpb.setIndeterminate(false);
                }else{
                    jpb.setIndeterminate(false);
                    jpb.setValue(jpb.getMinimum());
                    if (mesIcon != null){
                        JOptionPane.showMessageDialog(
                            this,
                            write_kmz.createErr,
                            "警告",
                            JOptionPane.ERROR_MESSAGE,
                            mesIcon);
                    }else{
                        JOptionPane.showMessageDialog(
                            this,
                            write_kmz.createErr,
                            "警告",
                            JOptionPane.ERROR_MESSAGE);
                    }

                }
            }catch(Exception ee){
                exportFailed(ee);
                action = 0;
            }
            action = 0;
        }else if (action == 9){
            try{
                jpb.setIndeterminate(true);
                // log export uses the same writer form with .log names.
                if (!logcheck.accept(chooser_file))
                    write_kmz = new Write_kmz(read_csv.s_head,
                            read_csv.cnvTable, new File(
                            chooser_file.toString() +
                            ".log"), read_csv.index,true);
                else
                    write_kmz = new Write_kmz(read_csv.s_head,
                            read_csv.cnvTable, chooser_file,
                            read_csv.index,true);

                if (write_kmz.isCreate){
                    write_kmz.isUTCTime_OutRmc = 1;
                    write_kmz.OutRmcTimeZoneBuf = read_csv.timeZone;
                    write_kmz.outRmc(write_kmz.file);
                    write_kmz.isUTCTime_OutRmc = 0;
                    jpb.setValue(jpb.getMaximum());
                    jpb.setIndeterminate(false);
                }else{
                    jpb.setIndeterminate(false);
                    jpb.setValue(jpb.getMinimum());
                    if (mesIcon != null){
                        JOptionPane.showMessageDialog(
                            this,
                            write_kmz.createErr,
                            "警告",
                            JOptionPane.ERROR_MESSAGE,
                            mesIcon);
                    }else{
                        JOptionPane.showMessageDialog(
                            this,
                            write_kmz.createErr,
                            "警告",
                            JOptionPane.ERROR_MESSAGE);
                    }

                }
            }catch(Exception ee){
                exportFailed(ee);
                action = 0;
            }
            action = 0;
        }else if(action == 8){
            try{
                jpb.setIndeterminate(true);
                // gpx export; the name gets .gpx when the gpx filter rejects it.
                if (!gpxcheck.accept(chooser_file))
                    write_kmz = new Write_kmz(read_csv.s_head,
                            read_csv.cnvTable, new File(
                            chooser_file.toString() +
                            ".gpx"), read_csv.index,true);
                else
                    write_kmz = new Write_kmz(read_csv.s_head,
                            read_csv.cnvTable, chooser_file,
                            read_csv.index,true);

                if (write_kmz.isCreate){
                    // As in the KML and KMZ branches, a non-numeric pathw leaves the writer's own
                    // path settings and the export goes ahead.
                    try{
                        write_kmz.setPath(Double.valueOf(pathw),pathn,pathd);
                    }catch(Exception e){
                    }
                    write_kmz.outGPX(write_kmz.file);
                    jpb.setValue(jpb.getMaximum());
                    jpb.setIndeterminate(false);
                }else{
                    jpb.setIndeterminate(false);
                    jpb.setValue(jpb.getMinimum());
                    if (mesIcon != null){
                        JOptionPane.showMessageDialog(
                            this,
                            write_kmz.createErr,
                            "警告",
                            JOptionPane.ERROR_MESSAGE,
                            mesIcon);
                    }else{
                        JOptionPane.showMessageDialog(
                            this,
                            write_kmz.createErr,
                            "警告",
                            JOptionPane.ERROR_MESSAGE);
                    }

                }
            }catch(Exception ee){
                exportFailed(ee);
                action = 0;
            }
            action = 0;

        }else if ((action == 5) || (action == 6)){

            // Photo and voice add: code 5 for files from the folder chooser or a drop, code 6 for
            // files from the import chooser.
            int photo_result = 0;
            int voice_result = 0;

            // One-element arrays let the add methods update counts that AddPhotoDialog reads while
            // it runs; exifNum counts images written with GPS data.
            int photoNum[] = new int[1];
            int voiceNum[] = new int[1];
            int exifNum[] = new int[1];

            boolean gpsFlag = false;
            if (isGpsPhoto == 1)
                gpsFlag = true;
            else
                gpsFlag = false;

            photoNum[0] = 0;
            voiceNum[0] = 0;
            exifNum[0] = 0;

            // The add flag and photo offset are given to the reader before the add calls, so
            // matching uses the current time-zone dialog values.
            read_csv.setAddFlag(true);
            // Progress dialog thread, started before the adds so it shows during them.
            AddPhotoDialog ad = new AddPhotoDialog(this, photoNum, voiceNum, exifNum, gpsFlag);
            ad.start();

            read_csv.setPhotoOfferTime(timeOfferFlag, timeOfferMin, timeOfferSec);
            if (action == 5){
                photo_result =
                    read_csv.addImageDirectorie(
                        chooser_array, mytable.getModel(),
                        2, photoNum, exifNum, gpsFlag
                    );
                voice_result =
                    read_csv.addVoiceDirectorie(
                        chooser_array, 2, voiceNum
                    );
            }else if (action == 6){
                photo_result =
                    read_csv.addImageDirectorie(
                        chooser.getSelectedFiles(),
                        mytable.getModel(), 0, photoNum, exifNum, gpsFlag
                    );
                voice_result =
                    read_csv.addVoiceDirectorie(
                        chooser.getSelectedFiles(),
                        0, voiceNum
                    );
            }
            // After the adds, the dialog is shown again non-modal, told to exit and joined, so its
            // thread has ended before the summary appears.
            addFlag = 1;
            ad.dia.setVisible(false);
            ad.dia.setModal(false);
            ad.dia.setVisible(true);
            ad.exit = 1;
            try{
                ad.join();
            }catch(Exception e){}

            // Summary of counts; the new-file count appears only when GPS writing was on.
            String mes;
            if (gpsFlag){
                mes = "已添加图片数：" + photo_result + " 张\n" +
                        "已添加声音文件数：" + voice_result + " 个\n" +
                        "已将GPS信息加入照片\n" +
                        "并生成新文件数：" + exifNum[0] + "张";
            }else{
                mes = "已添加图片数：" + photo_result + " 张\n" +
                        "已添加声音文件数：" + voice_result + " 个\n";
            }

            String title = "提示";
            // Cleared before the modal message, so other tasks can start while it is open.
            action = 0;
            // A null parent centres the message on the screen.
            if (mesIcon == null){
                JOptionPane.showMessageDialog(null,mes);
            }else{
                JOptionPane.showMessageDialog(null,
                        mes, title,
                        JOptionPane.INFORMATION_MESSAGE, mesIcon);
            }

        }
    }

	// Shows the details of the selected track and loads its points into the table
	public void PressedOne(int index)
  {


    // A negative index, as when nothing is selected, changes nothing.
    if(index  >-1){
    	Read_csv inf_buf = (Read_csv)read_array.elementAt(index);
        String Overspeed_inf=null;

        // The track type line depends on the reader's over-speed flag.
        if(inf_buf.getIsOverSpeedFlag()){
          Overspeed_inf = "超长待机轨迹";
        }else{
          Overspeed_inf = "普通轨迹";
        }

      // Metric text: distance with two decimals, speeds with one, height truncated to whole
      // metres.
      if( KLT_Unit.juLi==KLT_Unit.gongLi){
          String textShow_MaxSpeed = "最高速度: "+new DecimalFormat("#0.0").format(inf_buf.speedMax)+"km/h"+"\n" ;
        list_inf.setText
		("轨迹文件名: "+inf_buf.file.getName() + newLine +
             "轨迹点数量: "+inf_buf.cnvTable.length+newLine+
             "时光相册版本: "+KLT_Unit.versionStr+newLine+
             "标注点数量: "+inf_buf.cNum+newLine +
             "语音点数量: "+inf_buf.vNum+newLine +
             "图片数量: "+inf_buf.pNum+newLine +
             "开始时间: "+inf_buf.beginTime+newLine +
             "结束时间: "+inf_buf.endTime+newLine +
             "总用时: "+inf_buf.cdate+" 天 "+inf_buf.chour+" 小时 "+inf_buf.cminute+" 分钟 "+inf_buf.csecond+" 秒 "+newLine+
             "距离: "+new DecimalFormat("#0.00").format(inf_buf.distance)+"km"+newLine +
             "平均速度: "+new DecimalFormat("#0.0").format(inf_buf.speedAverage)+"km/h"+newLine+
             textShow_MaxSpeed+
             "最大高度: "+(int)inf_buf.heightMax+"m"+newLine +
             "所选时区: "+inf_buf.timeZone+newLine +
             "轨迹类型: "+Overspeed_inf
        );
        } else {
          // Imperial units: km to miles, metres to feet
          String textShow_MaxSpeed = "最高速度: "+new DecimalFormat("#0.0").format(inf_buf.speedMax*0.62137)+"mi/h"+"\n" ;
        // Example: 100 km shows as 62.14 mi, and 1000 m as 3280 feet.
        list_inf.setText(
            "轨迹文件名: "+inf_buf.file.getName() + newLine +
             "轨迹点数量: "+inf_buf.cnvTable.length+newLine+
             "时光相册版本: "+KLT_Unit.versionStr+newLine+
             "标注点数量: "+inf_buf.cNum+newLine +
             "语音点数量: "+inf_buf.vNum+newLine +
             "图片数量: "+inf_buf.pNum+newLine +
             "开始时间: "+inf_buf.beginTime+newLine +
             "结束时间: "+inf_buf.endTime+newLine +
             "总用时: "+inf_buf.cdate+" 天 "+inf_buf.chour+" 小时 "+inf_buf.cminute+" 分钟 "+inf_buf.csecond+" 秒 "+newLine+
             "距离: "+new DecimalFormat("#0.00").format(inf_buf.distance*0.62137)+"mi"+newLine +
             "平均速度: "+new DecimalFormat("#0.0").format(inf_buf.speedAverage*0.62137)+"mi/h"+newLine+
             textShow_MaxSpeed+
             "最大高度: "+(int)(inf_buf.heightMax*3.28084)+"feet"+newLine +
             "所选时区: "+inf_buf.timeZone+newLine +
             "轨迹类型: "+Overspeed_inf
        );
        }

		// The selected track becomes read_csv and fills the table; the auto-resize mode is set
		// again after the model change.
		read_csv =  (Read_csv)read_array.elementAt(index);
		mytable.setModel(new DefaultTableModel(read_csv.cnvTable,read_csv.s_head));

  mytable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Export path name and description default to the file name and the text just shown;
		// Options can change them.
		pathn = read_csv.file.getName();

		pathd = list_inf.getText() ;


		// A track is now present, so the track-dependent buttons are enabled.
		add.setEnabled(true);
		save.setEnabled(true);
		special.setEnabled(true);
		manual.setEnabled(true);
		image_del.setEnabled(true);
		add_Directorie.setEnabled(true);
    }
  }

  // Pressing in the list shows the selected track; presses on the table reach here too and are
  // ignored.
  @Override
  public void mousePressed(MouseEvent e)
  {
    if (e.getSource() == list)

    {
        int index =  list.getSelectedIndex();
        PressedOne(index);
    }
  }

  // Shows the Delete menu at the pointer when the release is the platform's popup trigger.
  @Override
  public void mouseReleased(MouseEvent e)
  {

    	if (e.getSource() == list && e.isPopupTrigger())
    	{
		    pop.show(list, e.getX(), e.getY());
        }
  }
  @Override
  public void mouseEntered(MouseEvent e)
  {
  }

  @Override
  public void mouseExited(MouseEvent e)
  {
  }

  @Override
  public void mouseClicked(MouseEvent e)
  {

  }


    @Override
    public void paint(Graphics g){
        super.paint(g);
    }


	// Returns the JFileChooser result code, such as APPROVE_OPTION.
	int openJFileChooser()
	{
	    return filechooser.showOpenDialog(Windows.this);
	}

  // config_out is tested on its own; the remaining sources form one else-if chain, so each event
  // runs at most one of them. Quick tasks run here on the event thread, while imports, adds and
  // exports set action and start a thread on this object.
  public void actionPerformed(ActionEvent e) //ActionLister事件处理函数
  {
	  if (e.getSource() == config_out) {
		  diaConfig_out.updateTag();
		  diaConfig_out.setVisible(true);
	  }
    if (e.getSource() == load) {//选择多个csv文件
      // Import: only the track filter is offered and several files may be chosen.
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
      // An empty name clears the previous choice.
      chooser.setSelectedFile(new File(""));
      int p = chooser.showOpenDialog(this);
      // A directory selection is ignored.
      if (p == JFileChooser.APPROVE_OPTION && !chooser.getSelectedFile().isDirectory()) {
        try
        {
          // Imports start only when idle or while another import runs (action 0 or 1), so imports
          // may overlap but never start during an export or add.
          if(action < 2) {
            chooser_array = chooser.getSelectedFiles();
            for(int i=0; i<chooser_array.length; i++) {
              // One file the filter rejects or that cannot be read cancels the whole import with
              // no message.
              if(!(rcheck.accept(chooser_array[i]) && chooser_array[i].canRead()))
                return;
            }
            action = 1;
            new Thread(this) {
              {
                // ThreadErr_GELoad receives exceptions that escape run on this thread.
                setUncaughtExceptionHandler(new ThreadErr_GELoad(Windows.this));
              }
            }.start();
            
            // Set after the thread starts; the import branch of run does not read it.
            chooser_file = chooser_array[0];
          }
        }
        catch(Exception e1) {}
        return;
      }
    }
    else if (e.getSource() == add && read_csv != null) {
      // Add chosen photo and voice files; the combined jpg-and-wav filter is preselected.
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
          // pt sets the reader's photo time window; a non-integer is printed and the earlier
          // window stays.
          try {
            read_csv.setImagetime(Integer.parseInt(pt));
          }catch(Exception eee) {System.out.println("addwrong" + eee);}
          chooser_array = chooser.getSelectedFiles();
          for(int i=0; i<chooser_array.length; i++) {
            // Any rejected or unreadable file cancels the add.
            if(!(jpgAddwavcheck.accept(chooser_array[i]) && chooser_array[i].canRead()))
              return;
          }
          chooser_file = chooser.getSelectedFiles()[0];
          repaint();
          // Runs only when idle; branch 6 of run reads the chooser's selection again.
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
      // Manual add attaches images to the selected table row, or to row 0 after selecting it; it
      // runs on the event thread.
      int table_index = mytable.getSelectedRow();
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

        // addImage gets the row index and writes through the table model.
        read_csv.addImage(table_index, chooser.getSelectedFiles(), mytable.getModel());
        return;
      }
    }
    else if (e.getSource() == image_del && read_csv != null) {
      // Removes the image link of the selected row; with no row selected nothing happens.
      int table_index = mytable.getSelectedRow();
      if(table_index < 0)
        return;
      read_csv.delImage(table_index, mytable.getModel());
    }
    else if (e.getSource() == add_Directorie && read_csv != null) {
        // Folder adds start only when idle.
        if(action != 0)
           return; 
        filechooser.setMultiSelectionEnabled(true);
        filechooser.removeChoosableFileFilter(filechooser.getAcceptAllFileFilter());
        filechooser.setFileFilter(jpgAddwavcheck);
        filechooser.setSelectedFile(new File(""));
        int p = openJFileChooser();
        if (p == JFileChooser.APPROVE_OPTION) {
           // Remembered so the next session opens here.
           Directorie_file = filechooser.getSelectedFile();
           try {
              read_csv.setImagetime(Integer.parseInt(pt));
           }catch(Exception eee) {System.out.println("addwrong" + eee);}
           repaint();
           if(action == 0) {  
              addFlag = 0;
              action = 5;
              // The folder chooser's selection goes to the worker as chooser_array.
              chooser_array = filechooser.getSelectedFiles();
              new Thread(this) {
                 { setUncaughtExceptionHandler(new ThreadErr_GEAdd(Windows.this)); }
              }.start();
           }
        }
    }
    else if (e.getSource() == save && read_csv != null) {
    	// Export toggles the format window, placed near the screen centre.
    	outFormSel.setLocation(getToolkit().getScreenSize().width / 2 - 150, getToolkit().getScreenSize().height / 2 - 85);
    	outFormSel.setVisible(!outFormSel.isVisible());
    }
    else if (e.getSource() == kmzFormOut && read_csv != null) {
      // kmz export is refused during a photo add, codes 5 and 6; other codes do not block it.
      outFormSel.setVisible(false);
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
      chooser.setFileFilter(kmzcheck);
      // Suggests the track name without a three-letter extension: track.csv gives track, and a
      // name of four characters or fewer is kept whole.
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
        // The action follows the filter active when the dialog closed; the KML filter may still be
        // listed after a SPECIAL export, since this branch does not remove it.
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
      // Cancel brings the format window back.
      if(p == JFileChooser.CANCEL_OPTION) {
        outFormSel.setVisible(true);
      }
    }
    else if (e.getSource() == rmcFormOut && read_csv != null) {
        // rmc export, same pattern with the rmc filter.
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
        chooser.setFileFilter(rmccheck);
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
    	// log export; the log filter selects code 9.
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
        chooser.setFileFilter(logcheck);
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
        // gpx export; only the gpx filter starts a task.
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
        chooser.setFileFilter(gpxcheck);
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
      // SPECIAL export to KML by default or KMZ; isSpecial 1 makes run keep only check, voice and
      // photo points.
      jpb.setValue(jpb.getMinimum());
      chooser.setMultiSelectionEnabled(false);
      chooser.removeChoosableFileFilter(rcheck);
      chooser.removeChoosableFileFilter(acheck);
      chooser.removeChoosableFileFilter(voicecheck);
      chooser.removeChoosableFileFilter(jpgAddwavcheck);
      chooser.addChoosableFileFilter(wcheck);
      chooser.addChoosableFileFilter(kmzcheck);
      chooser.addChoosableFileFilter(rmccheck);
      chooser.setFileFilter(wcheck);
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
    	// Opens the time-zone dialog with the saved zone, minutes and photo offset loaded into its
    	// controls; the indexes are in range because the constructor checked them.
    	popTimeZoneSet.setLocation(getToolkit().getScreenSize().width / 2 - 50, getToolkit().getScreenSize().height / 2 - 50);
    	popTimeZoneSet.setSize(352, 168);
    	popTimeZoneSet.setResizable(false);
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
    	// OK stores the chosen indexes and offset; later imports use the zone and run passes the
    	// offset to photo adds. Text that does not parse keeps the previous minutes or seconds.
    	timeZoneIndex = timeZonechoose.getSelectedIndex();
    	timeZoneIndexMin = timeZonechoose2.getSelectedIndex();
    	if(photoOfferTime_add.isSelected()) {
    		timeOfferFlag = 1;
    	}
    	else {
    		timeOfferFlag = -1;
    	}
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
      // Before Options shows, every control is loaded from the saved fields, so edits abandoned
      // with Exit do not reappear; the threshold not in use is zeroed as in the constructor.
      popSet.setLocation(getToolkit().getScreenSize().width / 2 - 175, getToolkit().getScreenSize().height / 2 - 175);
        
        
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
        if(KLT_Unit.juLi == KLT_Unit.gongLi)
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
        if(KLT_Unit.uniteDFlag == KLT_Unit.uniteDFlag_da)
        	PPointRange_2.setSelected(true);
        else if(KLT_Unit.uniteDFlag == KLT_Unit.uniteDFlag_xiao)
        	PPointRange_0.setSelected(true);
        else {
        	KLT_Unit.uniteDFlag = KLT_Unit.uniteDFlag_zhong;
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
    	// OK copies radio choices into their fields and the static range flag.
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
    		KLT_Unit.uniteDFlag = KLT_Unit.uniteDFlag_da;
    	else if(PPointRange_0.isSelected())
    		KLT_Unit.uniteDFlag = KLT_Unit.uniteDFlag_xiao;
    	else
    		KLT_Unit.uniteDFlag = KLT_Unit.uniteDFlag_zhong;
        // The mode follows the distance box: off means time mode.
        if(!iscut_set.isSelected()) {
          cutOut_Mode = 1;
        }
        else {
          cutOut_Mode = 0;
        }
    	// Each text field is parsed first; valid text becomes the new setting and invalid text is
    	// replaced with the old value.
    	try {
        Double.valueOf(cut_set.getText()).doubleValue();
        cs = cut_set.getText();
      }
      catch(Exception ee) {
        cut_set.setText(cs);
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
      
      // Switching units converts the threshold and rounds it: 120 km/h becomes 74.56, stored as 75
      // mi/h; 75 mi/h going back becomes 120.7, stored as 121.
      if(juLi_mile.isSelected()) {
        if(KLT_Unit.juLi == KLT_Unit.gongLi) {
          try {
            int speedCTemp = Integer.parseInt(sc);
            sc = new DecimalFormat("#0").format(speedCTemp * 0.62137);
          }catch(Exception e1){}
        }
        KLT_Unit.juLi = KLT_Unit.mile;
        speedCheckJLabel.setText("高速标识(单位:mi/h) :");
      }else {
        if(KLT_Unit.juLi == KLT_Unit.mile) {
          try {
            int speedCTemp = Integer.parseInt(sc);
            sc = new DecimalFormat("#0").format(speedCTemp * 1.609344);
          }catch(Exception e1){}
        } 
        speedCheckJLabel.setText("高速标识(单位:km/h) :");
        KLT_Unit.juLi = KLT_Unit.gongLi;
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
      // Path name and description are taken as typed.
      pathn = pathname.getText();
      pathd = pathdescribe.getText();
      // The colour is read from the picker and its red and blue bytes swapped as in the
      // constructor.
      setcolor = colorChooser.getRGB();
      color_buf = colorChooser.getRGB();
      colorIndex = colorChooser.getSelectedIndex();
      // swap the red and blue bytes of the chosen colour
      int colorbuf1 = (0x000000ff & setcolor);
      int colorbuf2 = (0x00ff0000 & setcolor);
      int colorbuf3 = (0xff00ff00 & setcolor);
      setcolor = colorbuf3 | (colorbuf1 << 16) |(colorbuf2 >> 16);
      
      popSet.setVisible(false);
    }
    else if (e.getSource() == set_exit) {
    	// Exit discards radio changes by reloading them from the fields and puts the picker back
    	// on the saved colour.
    	if(heightOutMode == 1)
        	heightOutMode_true.setSelected(true);
        else
        	heightOutMode_false.setSelected(true);
    	if(imageOutSize_Mode == 1)
        	imageOutMode_320.setSelected(true);
        else
        	imageOutMode_640.setSelected(true);
    	if(KLT_Unit.juLi == KLT_Unit.gongLi)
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
    	if(KLT_Unit.uniteDFlag == KLT_Unit.uniteDFlag_da)
        	PPointRange_2.setSelected(true);
    	else if(KLT_Unit.uniteDFlag == KLT_Unit.uniteDFlag_xiao)
        	PPointRange_0.setSelected(true);
        else {
        	KLT_Unit.uniteDFlag = KLT_Unit.uniteDFlag_zhong;
        	PPointRange_1.setSelected(true);
        }
      colorChooser.setColor(colorIndex);
      popSet.setVisible(false);
    }
    else if (e.getSource() == del_list || e.getSource() == del) {
      // Deletes all selected tracks: each pass removes the entry then lowest in the selection from
      // both lists under the dl lock, once per selected index.
      int index = list.getSelectedIndex();
      if(index >= 0) {
        int[] index_array = list.getSelectedIndices();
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
      // Afterwards the last track is shown; with none left, read_csv is cleared and the table goes
      // back to 50 empty rows.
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
      // Link merges two or more selected tracks into a new list entry. The selected indexes are
      // first ordered by the first row's date, then time, both compared as integers.
      int[] index = list.getSelectedIndices();
      int head_index = -1;
      if(index.length > 1) {
        for(int i=0; i<index.length -1; i++) {
          for(int j=i+1; j<index.length; j++) {
            Read_csv r1 = (Read_csv)(read_array.elementAt(index[i]));
            Read_csv r2 = (Read_csv)(read_array.elementAt(index[j]));
            if(Integer.parseInt(r1.cnvTable[0][r1.index[Read_csv.IN_DATE]]) > Integer.parseInt(r2.cnvTable[0][r2.index[Read_csv.IN_DATE]])) {
              int temp = index[i];
              index[i] = index[j];
              index[j] = temp;
            }
            else if(Integer.parseInt(r1.cnvTable[0][r1.index[Read_csv.IN_DATE]]) == Integer.parseInt(r2.cnvTable[0][r2.index[Read_csv.IN_DATE]])) {
              if(Integer.parseInt(r1.cnvTable[0][r1.index[Read_csv.IN_TIME]]) > Integer.parseInt(r2.cnvTable[0][r2.index[Read_csv.IN_TIME]])) {
                int temp = index[i];
                index[i] = index[j];
                index[j] = temp;
              }
            }
          }
        }

        // The merged reader keeps column i when any source has it, recording i itself; the row
        // number and image columns are kept in every case.
        Read_csv r3 = new Read_csv();
        
        for(int i=0; i<Read_csv.line_num; i++) {
          r3.index[i] = -1;
          for(int j=0; j<index.length; j++) {
            Read_csv r1 = (Read_csv)(read_array.elementAt(index[j]));
            if(r1.index[i] > -1) {
              r3.index[i] = i;
              break;
            }
          }
        }
        r3.index[Read_csv.IN_INDEX] = Read_csv.IN_INDEX;
        r3.index[Read_csv.IN_IMAGE] = Read_csv.IN_IMAGE;
        Vector array_buf = new Vector();
        long count_index = 0;
        // Rows are copied in order with fresh row numbers: tracks of 3 and 2 rows give 1 to 5.
        for(int count=0; count<index.length; count++) {
          Read_csv r1 = (Read_csv)(read_array.elementAt(index[count]));
          String[][] buf = r1.cnvTable;
          for(int i=0; i<buf.length; i++) {
            String[] buf_line = new String[Read_csv.line_num];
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
        // Start time, end time, zone and elapsed time come from the earliest and latest track
        // after sorting.
        r3.beginTime = ((Read_csv)(read_array.elementAt(index[0]))).beginTime;
        r3.endTime = ((Read_csv)(read_array.elementAt(index[index.length-1]))).endTime;
        Read_csv r1 = (Read_csv)(read_array.elementAt(index[0]));
        Read_csv r2 = (Read_csv)(read_array.elementAt(index[index.length-1]));
        r3.timeZone = r1.timeZone;
        r3.getCtime(r1.cnvTable[0][r1.index[Read_csv.IN_DATE]], r2.cnvTable[r2.cnvTable.length - 1][r2.index[Read_csv.IN_DATE]], r1.cnvTable[0][r1.index[Read_csv.IN_TIME]], r2.cnvTable[r2.cnvTable.length - 1][r2.index[Read_csv.IN_TIME]]);
        // Counts of check, voice and photo points add up; the speed and height maxima keep the
        // larger value.
        for(int i=0; i<index.length; i++) {
          r3.cNum += ((Read_csv)(read_array.elementAt(index[i]))).cNum;
          r3.vNum += ((Read_csv)(read_array.elementAt(index[i]))).vNum;
          r3.pNum += ((Read_csv)(read_array.elementAt(index[i]))).pNum;
        }
        for(int i=0; i<index.length; i++) {
          if(r3.speedMax < ((Read_csv)(read_array.elementAt(index[i]))).speedMax)
            r3.speedMax = ((Read_csv)(read_array.elementAt(index[i]))).speedMax;
        }
        for(int i=0; i<index.length; i++) {
          if(r3.heightMax < ((Read_csv)(read_array.elementAt(index[i]))).heightMax)
            r3.heightMax = ((Read_csv)(read_array.elementAt(index[i]))).heightMax;
        }
        // Sums each track's average speed times its row count, then divides by the merged row
        // count: 10 rows at 50 and 30 at 70 give (500 + 2100) / 40 = 65.
        for(int i=0; i<index.length; i++) {
          r3.speedAverage += ((Read_csv)(read_array.elementAt(index[i]))).speedAverage * ((Read_csv)(read_array.elementAt(index[i]))).cnvTable.length;
        }
        r3.speedAverage /= r3.cnvTable.length;
        for(int i=0; i<index.length; i++) {
          r3.distance += ((Read_csv)(read_array.elementAt(index[i]))).distance;
        }
        
        // The entry name is start--end, with spaces turned into underscores and colons into
        // hyphens.
        String sname = r3.beginTime + "--" + r3.endTime;
        sname = sname.replace(' ', '_');
        sname = sname.replace(':', '-');
        r3.file = new File(r1.file.getParent(), sname);
        addList(r3, sname);
        // With isLinkOut 1, a CSV of the merge is written into a link folder beside the first
        // track, created when absent, and the entry's file points there.
        if(isLinkOut == 1) {
        	File dLink = new File(r1.file.getParent(), "link");
        	if(!dLink.exists())
        		dLink.mkdir();
        	r3.file = new File(dLink, sname);
        	r3.outCSV(new File(dLink, sname + ".CSV"));
        }
      }
    }
    else if (e.getSource() == open_list) {
      // Admit shows the selected track like PressedOne but leaves the details text unchanged and
      // turns all point-type boxes back on.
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
      // Spreads the view width evenly over all columns, even when that narrows them.
      int tablecount = mytable.getColumnCount();
      int tablecolumnwidth = scroll.getViewport().getExtentSize().width / tablecount;
      for(int i=0; i< tablecount; i++)
        mytable.getColumnModel().getColumn(i).setPreferredWidth(tablecolumnwidth);
    }
    else if (e.getSource() == find) {
      // Half of 980 by 356, centred on the screen.
      popFind.setLocation(getToolkit().getScreenSize().width / 2 - 980 / 4, getToolkit().getScreenSize().height / 2 - 357 / 4);
      popFind.setSize(980 / 2, 356 / 2);
      popFind.setVisible(true);
    }
    else if (e.getSource() == index_ok) {
      // Row search is 1-based: the number is reduced by one and checked against the table rows.
      // Non-numeric text does nothing.
      int find_buf = 0;
      try {
        find_buf = Integer.parseInt(find_index.getText());
      }
      catch(Exception ee) {
        repaint();
        return;
      }
      if(--find_buf < 0 || find_buf >= mytable.getRowCount()) {
        if(mesIcon == null)
          JOptionPane.showMessageDialog(this, "没有符合的数据");
        else
          JOptionPane.showMessageDialog(this, "没有符合的数据", "提示", JOptionPane.INFORMATION_MESSAGE, mesIcon);
      }
      else {
        mytable.setRowSelectionInterval(find_buf, find_buf);
        try {
          // Scrolls to row index times row height.
          scroll.getVerticalScrollBar().setValue(find_buf * mytable.getRowHeight());
        }catch(Exception e1){}
        repaint();
      }
    }
    else if (e.getSource() == dt_ok) {
      // Date and time search: scans circularly from the row after the selection, or after row 0,
      // and stops at the first match.
      repaint();
      int count_buf, count, find_buf1 = -1, find_buf2 = -1;
      if(mytable.getSelectedRow() > -1)
        count_buf = mytable.getSelectedRow();
      else
        count_buf = 0;
      if(read_csv == null)
        return;
      // Example: with 100 rows and row 98 selected, the scan visits 99, 0, 1 and so on up to 97.
      count = (count_buf + 1) % read_csv.cnvTable.length;
      try {
        // Short numbers are padded with trailing zeros to six digits, so 12 becomes 120000 and the
        // field shows the padded text. Non-numeric or empty text leaves that criterion at -1,
        // unused.
        if(Integer.parseInt(find_date.getText()) > -1) {
          String addString = find_date.getText();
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
      // Both given: date and time must both match; otherwise only the one given is compared. Rows
      // whose cells do not parse are skipped.
      if(find_buf1 > -1 && find_buf2 > -1) {
        while(count != count_buf) {
          try {
            if(Integer.parseInt(read_csv.cnvTable[count][Read_csv.IN_DATE]) == find_buf1 && Integer.parseInt(read_csv.cnvTable[count][Read_csv.IN_TIME]) == find_buf2) {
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
            if(Integer.parseInt(read_csv.cnvTable[count][Read_csv.IN_DATE]) == find_buf1) {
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
            if(Integer.parseInt(read_csv.cnvTable[count][Read_csv.IN_TIME]) == find_buf2) {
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
      // After a full circle the start row is checked last; no match shows a message and reselects
      // the start row.
      if(count == count_buf) {
        try {
            if(find_buf1 > -1 && find_buf2 > -1) {
              if(Integer.parseInt(read_csv.cnvTable[count][Read_csv.IN_DATE]) == find_buf1 && Integer.parseInt(read_csv.cnvTable[count][Read_csv.IN_TIME]) == find_buf2) 
                findOver = true;
            }
            else if(find_buf1 > -1) {
              if(Integer.parseInt(read_csv.cnvTable[count][Read_csv.IN_DATE]) == find_buf1) 
                findOver = true;
            }
            else if(find_buf2 > -1) {
              if(Integer.parseInt(read_csv.cnvTable[count][Read_csv.IN_TIME]) == find_buf2) 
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
      // -400 marks an empty box and -401 a box that could not be read; the tests below need a
      // value above -400.0, so neither is used.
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
        // A plain number gives the hemisphere by sign: -31.5 searches 31.5 S.
        find_buf1 = Double.valueOf(find_wei.getText());
        if(find_buf1 < 0) {
          find_buf1 = 0.0 - find_buf1;
          head1 = 'S';
        }
        else {
          head1 = 'N';
        }
      }
      catch(Exception ee) {
        // Otherwise trailing spaces are trimmed and the last letter names the hemisphere, so 31.5
        // n searches 31.5 N; any other last character leaves the box unused.
        StringBuffer s_buf = new StringBuffer(find_wei.getText());
        if(s_buf.length() > 0) {
          while(s_buf.length() > 1 && s_buf.charAt(s_buf.length() - 1) == ' ')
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
            try {
              find_buf1 = Double.valueOf(s_buf.toString());
            }
            catch(Exception e1) {
              // Text that is no number before its letter searches nothing by this box.
              find_buf1 = -401.0;
            }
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
          while(s_buf.length() > 1 && s_buf.charAt(s_buf.length() - 1) == ' ')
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
            try {
              find_buf2 = Double.valueOf(s_buf.toString());
            }
            catch(Exception e1) {
              find_buf2 = -401.0;
            }
          }
          else {
            find_buf2 = -401.0;
          }
        }
      }
      if(find_buf1 > -400.0 && find_buf2 > -400.0) {
        while(count != count_buf) {
          try {
            // A cell matches when its number, without the last character, is within half a
            // millionth of the target (cell - 0.0000005 <= target < cell + 0.0000005) and its last
            // character equals the hemisphere letter. Example: target 31.5 matches a cell
            // 31.5000004N.
            if(Double.valueOf(read_csv.cnvTable[count][Read_csv.IN_LATITUDE].substring(0, read_csv.cnvTable[count][Read_csv.IN_LATITUDE].length() - 1)) + 0.0000005 > find_buf1 && Double.valueOf(read_csv.cnvTable[count][Read_csv.IN_LATITUDE].substring(0, read_csv.cnvTable[count][Read_csv.IN_LATITUDE].length() - 1)) - 0.0000005 <= find_buf1 && read_csv.cnvTable[count][Read_csv.IN_LATITUDE].charAt(read_csv.cnvTable[count][Read_csv.IN_LATITUDE].length() - 1) == head1 && Double.valueOf(read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].substring(0, read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].length() - 1)) + 0.0000005 > find_buf2 && Double.valueOf(read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].substring(0, read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].length() - 1)) - 0.0000005 <= find_buf2 && read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].charAt(read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].length() - 1) == head2) {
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
            if(Double.valueOf(read_csv.cnvTable[count][Read_csv.IN_LATITUDE].substring(0, read_csv.cnvTable[count][Read_csv.IN_LATITUDE].length() - 1)) + 0.0000005 > find_buf1 && Double.valueOf(read_csv.cnvTable[count][Read_csv.IN_LATITUDE].substring(0, read_csv.cnvTable[count][Read_csv.IN_LATITUDE].length() - 1)) - 0.0000005 <= find_buf1 && read_csv.cnvTable[count][Read_csv.IN_LATITUDE].charAt(read_csv.cnvTable[count][Read_csv.IN_LATITUDE].length() - 1) == head1) {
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
            if(Double.valueOf(read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].substring(0, read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].length() - 1)) + 0.0000005 > find_buf2 && Double.valueOf(read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].substring(0, read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].length() - 1)) - 0.0000005 <= find_buf2 && read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].charAt(read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].length() - 1) == head2) {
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
      // The start row is checked last, as in the date search.
      if(count == count_buf) {
        try {
            if(find_buf1 > -400.0 && find_buf2 > -400.0) {
              if(Double.valueOf(read_csv.cnvTable[count][Read_csv.IN_LATITUDE].substring(0, read_csv.cnvTable[count][Read_csv.IN_LATITUDE].length() - 1)) + 0.0000005 > find_buf1 && Double.valueOf(read_csv.cnvTable[count][Read_csv.IN_LATITUDE].substring(0, read_csv.cnvTable[count][Read_csv.IN_LATITUDE].length() - 1)) - 0.0000005 <= find_buf1 && read_csv.cnvTable[count][Read_csv.IN_LATITUDE].charAt(read_csv.cnvTable[count][Read_csv.IN_LATITUDE].length() - 1) == head1 && Double.valueOf(read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].substring(0, read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].length() - 1)) + 0.0000005 > find_buf2 && Double.valueOf(read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].substring(0, read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].length() - 1)) - 0.0000005 <= find_buf2 && read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].charAt(read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].length() - 1) == head2) 
                findOver = true;
            }
            else if(find_buf1 > -400.0) {
              if(Double.valueOf(read_csv.cnvTable[count][Read_csv.IN_LATITUDE].substring(0, read_csv.cnvTable[count][Read_csv.IN_LATITUDE].length() - 1)) + 0.0000005 > find_buf1 && Double.valueOf(read_csv.cnvTable[count][Read_csv.IN_LATITUDE].substring(0, read_csv.cnvTable[count][Read_csv.IN_LATITUDE].length() - 1)) - 0.0000005 <= find_buf1 && read_csv.cnvTable[count][Read_csv.IN_LATITUDE].charAt(read_csv.cnvTable[count][Read_csv.IN_LATITUDE].length() - 1) == head1) 
                findOver = true;
            }
            else if(find_buf2 > -400.0) {
              if(Double.valueOf(read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].substring(0, read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].length() - 1)) + 0.0000005 > find_buf2 && Double.valueOf(read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].substring(0, read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].length() - 1)) - 0.0000005 <= find_buf2 && read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].charAt(read_csv.cnvTable[count][Read_csv.IN_LONGITUDE].length() - 1) == head2) 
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
      // Toggling modes loads defaults, not saved values: time mode shows distance 0 and time 5,
      // distance mode shows 20 and 0; nothing is stored until OK.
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
      // Turning speed marks off sets sc back to 120 at once and locks the field; turning them on
      // only unlocks it.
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
      // Takes effect for tracks imported afterwards.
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
    	setCard.show(setCardPanel, "1");
    }else if(e.getSource() == setAdvancedCard) {
    	setCard.show(setCardPanel, "2");
    }else if(e.getSource() == reportOut) {
      // Report: several selected tracks go to a chosen folder, one track to a file named after it
      // with _Report. With none selected the dialog still opens but nothing is written.
      int[] index = list.getSelectedIndices();
      if(index.length > 1) 
        reportFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      else if(index.length == 1) {
        reportFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        String writeName = ((Read_csv)(read_array.elementAt(index[0]))).file.toString();
        if(writeName.length() - 4 > 0)
          if(writeName.charAt(writeName.length() - 4) == '.')
            writeName = writeName.substring(0, writeName.length() - 4);
        reportFileChooser.setSelectedFile(new File(writeName + "_Report")); 
      }
      int p = reportFileChooser.showSaveDialog(this);
      if(p == JFileChooser.APPROVE_OPTION && index.length > 0) {
        Read_csv[] reportCsv = new Read_csv[index.length];
        for(int i=0; i<index.length; i++) {
          reportCsv[i] = (Read_csv)(read_array.elementAt(index[i]));
        }
        if(index.length > 1)
          makeReport(reportCsv, reportFileChooser.getSelectedFile(), true);
        else 
          makeReport(reportCsv, reportFileChooser.getSelectedFile(), false);
      }
    }
  }

	int reportOutFlag = 0;
	/**
	 * Does nothing while reportOutFlag is non-zero, so only one report run is active at a time.
	 */
	void makeReport(final Read_csv[] reportCsv, final File dir, final boolean isMore){
		if(reportOutFlag != 0)
			return;
		// The flag is set by the caller before the worker starts, and cleared when all reports
		// finish or when the first one fails.
		reportOutFlag = 1;
		// Worker that runs reportMake for each track in order; the first failure prints its trace,
		// clears the flag and skips the rest.
		class ReportThread extends Thread{
			Read_csv[] reportCsv;
			@Override
			public void run(){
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
	
	
	// Required by TextListener; text changes need no handling here.
	public void textValueChanged(TextEvent e) {
	}
	
	// Uses the frame icon resource when present; otherwise the default icon stays.
	void setFrameIcon_this(){
		String endsWith = ""; 
		String beginsWith = "icon/";
		String name = "skin_frameIcon";
		URL imgURL = this.getClass().getClassLoader().getResource(beginsWith+name+endsWith);
		if(imgURL != null)
			this.setIconImage(this.getToolkit().createImage(imgURL));
	}
	
	// Builds the labels shown under the main buttons: an image label when icon/char/ holds the
	// resource, otherwise a centred text label. The loop starts at skin_car, so entries below
	// index 7 stay null; the layout uses only skin_car to skin_config.
	void initSkinChar(){
		String endsWith = ""; 
		String beginsWith = "icon/char/";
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
	
	// Maps each skin index to its button or check box so initIcon can skin them by index; all 22
	// slots are filled.
	void initSkinButton(int num){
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
	
	// For each index, loads the En image; when present the button loses border, fill and text and
	// shows the image, and the Dis, Sel, Ro and Pr images become its disabled, selected, rollover
	// and pressed icons. A missing En image leaves imgURL null, the ImageIcon constructor throws,
	// and the catch sets loadIcon to 0 so the button keeps its text.
	void initIcon(){
		String disable = "Dis";
		String enable = "En";
		String pressed = "Pr";
		String rollover = "Ro";
		String select = "Sel";
		String endsWith = ""; 
		String beginsWith = "icon/";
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
			if(loadIcon[i] != 0)
			{
				imgURL = null; 
				icon = null;
				try{
					// A missing variant throws the same way, and only that state keeps its default
					// look.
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
					imgURL = this.getClass().getClassLoader().getResource(beginsWith+filename[i]+rollover+endsWith);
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
	
	// The constructor builds and shows the frame, splash delay included.
	public static void main(String args[]){
		new Windows("Time Album for Columbus " + KLT_Unit.versionStr);
	}
	
	// Drop support: accepts file lists and turns them into an import or a photo and voice add.
	class FileTransferHandler extends TransferHandler {

		public FileTransferHandler(){}

		/**
		 * Any failure to read the dropped list, such as another data flavour, reports the drop as
		 * not imported.
		 */
		public boolean importData(JComponent c, Transferable t) {
			try {
				List files = (List) t.getTransferData(DataFlavor.javaFileListFlavor);                
				addFilesToFilePathList(files);
				return true;
			}
			catch (Exception e) {
				return false;
			}
		}

		/**
		 * Refuses drops while an export or add runs (action above 2); otherwise accepts only when
		 * a file list flavour is offered.
		 */
		public boolean canImport(JComponent c, DataFlavor[] flavors) {
			if(action > 2)
				return false;
			for (int i=0;  i<flavors.length;  i++){
				if (DataFlavor.javaFileListFlavor.equals(flavors[i])
				) return true;
			}
			return false;
		}

		/**
		 * Two passes over the dropped files. First, readable track files start an import unless a
		 * KML export runs. Second, every dropped file starts a folder add, but only when idle with
		 * a track shown; since the first pass sets action to 1 before that check, a drop holding
		 * track files does not also start an add.
		 */
		private void addFilesToFilePathList(List files) {
		
			File[] file_array = null;
			Vector file = new Vector();
			Iterator iter = files.iterator();
			
			// readable files accepted by the filter are loaded
			while(iter.hasNext()){
				try{
					File f = (File)iter.next();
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
				// An import may start while another import runs; run lets them share the bar.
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
				// The add runs as code 5 with the whole dropped list, so photo and voice files are
				// matched like a folder add.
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
}
