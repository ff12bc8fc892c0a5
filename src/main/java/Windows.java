import java.awt.CardLayout;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.TextListener;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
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
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

/**
 * Main window: holds its dialogs, file choosers, list views,
 * option buttons and skin icon indexes.
 */
class Windows  extends JFrame implements ActionListener,TextListener,Runnable,MouseListener
,ChangeListener
{
	
JFileChooser chooser;                        		// Input file chooser
JFileChooser filechooser;	                         	// Set the output file name
FileFilter rcheck;
FileFilter acheck;
FileFilter wcheck;
FileFilter kmzcheck;
FileFilter gpxcheck;
FileFilter rmccheck;
FileFilter logcheck;
FileFilter voicecheck;
FileFilter jpgAddwavcheck;  
File chooser_file=null;
File Directorie_file=null;
       
File[] chooser_array;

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
					 			
Read_csv read_csv;                     				//Reads the tag file
Write_kml write_kml;            				//Output Google Earth Files
 Write_kmz write_kmz;
JPanel panel3;
JPanel panel3S;
JPanel panel3SC;
JPanel panel_setC;
JPanel panel_setC2;
JPanel panel_setS;
JPanel panel_find;
JPanel panel_addCSV;
String[] s;
              	JScrollPane scroll;                   				//Scroll list
              	JScrollPane scroll_up;
              	
  JCheckBox tcheck;
  JCheckBox ccheck;
  JCheckBox vcheck;
  JCheckBox pcheck;
  JCheckBox scheck;
              
  JTable mytable;                             		// Table view
  
 int isSpecial=0;
              	
JProgressBar jpb; 
JProgressBar loadJPB;                            		// Progress bar
JDialog popSet;                          			  	// Pop-up Options window
JDialog popFind;
JSplitPane splitframe;
JSplitPane leftframe;
JList list;
JTextArea list_inf;
DefaultListModel dl ;                			// List model
Vector read_array;                           		// Read array	
/**
 * This is volatile because the frame is also a Runnable. A value written on one thread is then
 * seen by another, such as the one running run(), without further locking.
 */
volatile int action=0;         					  	// Operation currently in progress
															
JPopupMenu pop;  

JMenuItem del;
ColorItem colochooser; 
int colorIndex=0;	


JCheckBox iscut_set;

JCheckBox iscut_time;
JCheckBox isspeedcheck;

TextField cut_set;
TextField cut_time;
TextField speedcheck;
                     	
TextField ptime; 
TextField pathname;  
TextField pathwidth;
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
int highSpeedMode=0;
int heightOutMode=0;

                      
String cs="20";
/**
 * ct starts at "0", which matches ct_default2, not ct_default ("5"). The two therefore differ
 * until the setting is reset.
 */
String ct="0";             
String sc="120";
String pt="5";
String pathw="2.0";

String pathn="";
String pathd="";

String cs_default="20";
String cs_default2="0";

String ct_default="5";
String ct_default2="0";

String sc_default="120";
String pt_default="5";
String pathw_default="2.0";
                            
int setcolor=0xFF00FF00;	

/**
 * This is read from ColorItem once, at construction; later changes to that array do not reach this
 * field.
 */
int color_buf=ColorItem.colorInt[0];

/**
 * Each buffer copies its setting once, when the frame is built, so cs_buf starts as "20". Later
 * assignments to cs leave it unchanged, since only the String reference is copied. Field
 * initializers run in declaration order, so these buffers must stay below the fields they copy.
 */
String  cs_buf = cs;
String  ct_buf = ct;
String  sc_buf = sc;
String  pt_buf = pt;
String  pw_buf = pathw;

String out_name="GEINIT.cog";

ButtonGroup speedmode_chooser;;
JRadioButton carSpeed_mode;
JRadioButton planeSpeed_mode;
ButtonGroup heightOutMode_chooser;;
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

String filePathDefault="";
String DirectoriePathDefault="";

String[] timeZoneItems;
String[] timeZoneItemsMinutes;

JComboBox timeZonechoose;
JComboBox timeZonechoose2;
JDialog popTimeZoneSet;
JButton timeZone_setOk;
int timeZoneIndex=-1;
int timeZoneIndexMin=0;
JDialog outFormSel;
JButton kmzFormOut;
JButton gpxFormOut;
JButton rmcFormOut;
JButton logFormOut;

ButtonGroup photoOfferTime_chooser;
JRadioButton photoOfferTime_add;
JRadioButton photoOfferTime_sub;
JTextField timeOfferMin_text;
JTextField timeOfferSec_text;
int timeOfferFlag=1;
int timeOfferMin=0;
int timeOfferSec=0;
int addFlag=0;

JFileChooser reoprtFileChooser;

/**
 * This is volatile for the same reason as action: it may be written and read from different
 * threads.
 */
volatile int loadCount=0;

JButton config_out;
OutConfig diaConfig_out;

ButtonGroup cutOut_ButtonGroup;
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

JLabel speedCheckJLabel;


       Icon mesIcon;                                        	
AbstractButton[] skinButton;
JLabel[] skinChar;
/**
 * The skin indexes run from 0 to 21, so skin_num is 22, one past the last index. A new index
 * should take 22 and raise skin_num to 23, or it falls outside arrays sized by this count.
 */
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

byte[] loadIcon;		


/**
 * This is always "\n", whatever line separator the platform itself uses.
 */
String newLine = "\n";                                //Line Breaks

}
