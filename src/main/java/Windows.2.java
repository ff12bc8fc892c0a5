import com.pagosoft.plaf.PgsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.TimeZone;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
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
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

/**
 * The main frame. It registers itself as the listener for its buttons, list, table and viewport,
 * so every control's events come back to this one instance.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
class Windows extends JFrame implements ActionListener, TextListener, Runnable, MouseListener, ChangeListener {
	/**
	 * 菜单件,和各种功能组件;
	 */
	JFileChooser chooser, filechooser; // 文件对话框（import），目录对话框（add）;
	FileFilter 
		rcheck,// 导入文件的filter;
		acheck,// 文件filter，图片文件filter;
		wcheck, // 保存轨迹文件的filter
		kmzcheck, // kmz文件filter
		gpxcheck, // gpx文件filter
		rmccheck, // rmc文件filter
		logcheck, // log文件filter
		voicecheck, // 单独的voice(wav)文件filter
		jpgAddwavcheck;// 匹配的jpg与wav文件filter;
	File Directorie_file = null;// 图片音频文件夹载入之后的位置;
	File[] chooser_array; // addfile得到的文件路径数组；
	JButton load, add, timeZone_Button, save, special, adjustment, button_set, set_ok,
	set_exit, find, reportOut, manual, image_del, open_list, del_list, link_list, add_Directorie;// 按钮;

	JPanel panel3, panel3S, panel3SC;// 轨迹显示面板;
	JPanel panel_setC, panel_setC2, panel_setS, panel_find, panel_addCSV;// 设置面板;

	String[] s;// 轨迹显示表格的列名；
	JScrollPane scroll,

	/**
	 * 用户文件列表的滚动框；
	 */
	scroll_up;
	JCheckBox tcheck,//轨迹点
			  ccheck,// 标记点;
			  vcheck,// 语音;
			  pcheck,// 照片
			  scheck;// 超速;
	JTable mytable;
	JProgressBar 
						 jpb, // 进度条;
						 loadJPB;// 进度条;
	JDialog popSet, // 设置窗口;
	        popFind;
	JSplitPane splitframe,
			   leftframe;
	JList list;//文件列表；
	JTextArea list_inf;//文件信息显示框;
	DefaultListModel dl;//文件名列表；
	Vector read_array;// 装入文件路径；

	JPopupMenu pop; // 删除选择文件的弹出式菜单;
	JMenuItem del; // 删除文件选项;

	/**
	 * 颜色选择组件
	 */
	ColorItem colochooser;
	int colorIndex = 0;// 标记颜色选择的下标;
	// 以下组件为系统配置输出输入组件
	JCheckBox 
					iscut_set, // 相似点间隔距离截取轨迹;
				   iscut_time, // 相似点间隔时间截取轨迹;
				   isspeedcheck;// 高速点标识;
	TextField cut_set,// 根据相似点间隔距离而截取轨迹的阀值;
			  cut_time,// 根据相似点间隔时间而截取轨迹的阀值;
			  speedcheck,// 标记高速点的阀值;
			  ptime,// 照片与轨迹相关联的时间范围;
			  pathname,// 输出轨迹时标注的名称;
			  pathwidth,// 输出轨迹时图形的宽带;
			  find_index,// 查找的行索引;
			  find_date,// 查找的日期;
			  find_time,// 查找的时刻;
			  find_wei,// 查找的纬度;
			  find_jing;// 查找的经度;
	JButton index_ok,// 按行查找;
			dt_ok,// 按时间查找;
			ll_ok,// 按东西经查找;
			find_exit;
	JTextArea pathdescribe;// 轨迹描述;
	JLabel ct_hint;// 根据时间改变单位提示;
	// 以下数据为系统初始配置;
	int highSpeedMode = 0; // 高速模式的默认值;0为地面点的单位时间内的移动距离模式，1为飞行点的单位时间内的移动距离模式;
	int heightOutMode = 0;// 0和正常模式相同，1为立体化模式;
	String 
					cs = "20", // 相似点间隔距离截取轨迹的阀值;
					ct="0", // 相似点间隔时间截取轨迹的阀值;
					sc = "120",// 高速标识的阀值;
					pt = "5", // 照片与轨迹相关联的时间范围;
					pathw = "2.0", // 输出轨迹的宽带;
					pathn = "";// 输出轨迹的名称;
	String
	cs_default2 = "0",// 设为0
	ct_default2= "0";// 设为0
	// Red and blue are both 0, so this default green reads the same whether the bytes are in ARGB
	// or the swapped order.
	int setcolor = 0xff00ff00; // 输出轨迹的颜色;默认为绿色；
	// 以下为备用(backup)的系统配置数据;
	int color_buf = ColorItem.colorInt[0];
	String cs_buf = cs, // 相似点间隔距离截取轨迹的阀值;
				     ct_buf = ct, // 相似点间隔时间截取轨迹的阀值;
					 sc_buf= sc,// 高速标识的阀值;
				     pt_buf= pt, // 照片与轨迹相关联的时间范围;
				     pw_buf= pathw; // 输出轨迹的宽带;;
	String out_name = "GEINIT.cog"; // 保存为系统配置文件的文件名字;
	// 飞机模式选项选择区域;
	ButtonGroup speedmode_chooser;
	JRadioButton carSpeed_mode,planeSpeed_mode;
	// 立体化模式选项选择区域;
	ButtonGroup heightOutMode_chooser;
	JRadioButton heightOutMode_true,heightOutMode_false;
	// 轨迹内置照片尺寸选项;
	ButtonGroup imageOutMode_chooser;
	JRadioButton imageOutMode_640,imageOutMode_320;
	// 距离单位选项;
	ButtonGroup juLiUnite_chooser;
	JRadioButton juLi_GongLi,juLi_mile;
	// 合并文件选项;
	ButtonGroup linkOut_chooser;
	JRadioButton LinkOut_ok,LinkOut_no;
	// 将GPS信息写入图片选项;
	ButtonGroup gpsPhoto_chooser;
	JRadioButton gpsPhoto_ok,gpsPhoto_no;
	// 将图片打包进KMZ文件选项;
	ButtonGroup photoToKmz_chooser;
	JRadioButton photoToKmz_ok,photoToKmz_no;
	// 最大高度标识选项;
	ButtonGroup isOutHMax_chooser;
	JRadioButton isOutHMax_ok,isOutHMax_no;
	// 最大速度标识选项;
	ButtonGroup isOutSMax_chooser;
	JRadioButton isOutSMax_ok,isOutSMax_no;
	// 时间线选项;
	ButtonGroup isOutTimeLine_chooser;
	JRadioButton isOutTimeLine_ok,isOutTimeLine_no;
	// 停驻点范围选项 0（小），1（中），2（大）;
	ButtonGroup PPointRange_chooser;
	JRadioButton PPointRange_0,PPointRange_1,PPointRange_2;

	String filePathDefault = "";// 上次打开文件的目录;
	String DirectoriePathDefault = ""; // 上次添加图片的目录;
	
	String[] timeZoneItems, timeZoneItemsMinutes;// 地区选项;
	 JComboBox timeZonechoose,timeZonechoose2;
	 JDialog popTimeZoneSet;// 时区选择窗口;
	 JButton timeZone_setOk;
	// -1 means use the machine's own zone. Any value outside 0..23 is replaced from
	// TimeZone.getDefault() during setup.
	int timeZoneIndex=-1;//时区选择窗口默认的时区（-1为本机的时区）；
	int timeZoneIndexMin=0;//时区选择窗口默认的时分选择（0：00）；
	
	JDialog outFormSel;// 选择输出轨迹格式的窗口;
	JButton kmzFormOut,gpxFormOut,rmcFormOut,logFormOut; // 按钮，输出格式选择;

	
	ButtonGroup photoOfferTime_chooser;
	JRadioButton photoOfferTime_add;
// 构造函数区域；
// 构造函数；
	Windows(String framename) {
		// 启动窗口启动动画
		final JWindow beginWindow =new JWindow();
		final Dimension begDimension=beginWindow.getToolkit().getScreenSize();
		final BegPanel img=new BegPanel(beginWindow); 
		// Alpha 0 on the window and content pane lets transparent parts of the splash image show
		// through.
		beginWindow.setBackground(new Color(255,255,255, 0));
		beginWindow.getContentPane().setBackground(new Color(255,255,255, 0));
		beginWindow.getContentPane().add(img);
		// Centres the 640x392 splash. Example: on a 1920x1080 screen, x is 960-320=640 and y is
		// 540-196=344.
		beginWindow.setBounds(begDimension.width/2-320, begDimension.height/2-196,640,392);
		beginWindow.validate();
		beginWindow.setVisible(true);
		// 启动窗口启动动画结束
		
		// 初始化界面外观;
		try {
			// If the look and feel cannot be installed, the stack trace goes to stderr and the
			// default Swing look stays.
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
		colochooser = new ColorItem();// 颜色选择对话框;
		// windows icon图标
		try {
			// If the resource is absent, mesIcon stays null and no exception is raised.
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
		// The config lives in java.io.tmpdir under out_name. Each slot of init_ge is parsed in its
		// own try, so one bad entry only loses that entry, and the field keeps its declared
		// default.
		ConfigIn_GE initCondition = new ConfigIn_GE(new File(System.getProperty("java.io.tmpdir"),
				out_name));// 配置文件读入类;
		// 读入系统配置;
		String[] init_ge = initCondition.getResult();
		try {
			if (init_ge[0] != null)// 默认车辆模式；
				highSpeedMode = Integer.parseInt(init_ge[0]);
			if (highSpeedMode != 0 && highSpeedMode != 1)
				highSpeedMode = 0;
			}catch (Exception e1) {
		}
		try {
			// ct must parse as a whole number of seconds and be at least 0. Otherwise the declared
			// "0" stays.
			if (init_ge[1] != null && Integer.parseInt(init_ge[1])>=0)//相似点间隔时间截取轨迹的阀值;
				ct = init_ge[1];
			} catch (Exception read_wrong) {
			System.out.println("wrong");
		}
		try {
			// cs is checked as a double and may be fractional metres. ct above only accepts
			// integers.
			if (init_ge[2] != null && Double.valueOf(init_ge[2])>=0)//相似点间隔距离截取轨迹的距离阀值(m)
				cs = init_ge[2];
			} catch (Exception e1) {
		}

		try {
			if (init_ge[3] != null && Integer.parseInt(init_ge[3]) >= 0)// 照片与轨迹点关联的时间差的阀值;
				pt = init_ge[3];
		} catch (Exception e1) {
		}
		try {
			int speedCTemp=Integer.parseInt(init_ge[4]);
			if (init_ge[4] != null && speedCTemp>= 0)//高速标识距离阀值；
				sc = init_ge[4];
				} catch (Exception e1) {
		}
		try {
			// Width must be strictly positive. 0 or a negative value keeps "2.0".
			if (init_ge[5] != null && Double.valueOf(init_ge[5])>0)
				pathw = init_ge[5];
		} catch (Exception e1) {
		}
		// 轨迹输出颜色；
		try {
			if (init_ge[6] != null) {
				colorIndex = Integer.parseInt(init_ge[6]);
				colochooser.initColor(colorIndex);
				color_buf = colochooser.getRGB();
				final int colorbuf1 = (0x000000ff & color_buf);
				final int colorbuf2 = (0x00ff0000 & color_buf);
				final int colorbuf3 = (0xff00ff00 & color_buf);
				// Swaps the red and blue bytes and keeps alpha and green, so ARGB becomes ABGR.
				// Example: color_buf 0xFF112233 gives colorbuf1 0x33, colorbuf2 0x110000 and
				// colorbuf3 0xFF002200, so the result is 0xFF332211. Shifts bind tighter than |,
				// so no parentheses are needed. colorbuf2 is masked first, so shifting it right
				// pulls in no sign bits.
				setcolor = colorbuf3 | colorbuf1 << 16 | colorbuf2 >> 16;
			}
		} catch (Exception read_wrong) {
			colorIndex = 0;
			colochooser.initColor(colorIndex);
			color_buf = colochooser.getRGB();
			final int colorbuf1 = (0x000000ff & color_buf);
			final int colorbuf2 = (0x00ff0000 & color_buf);
			final int colorbuf3 = (0xff00ff00 & color_buf);
			// Same red/blue swap as the normal path, applied to palette entry 0 when index 6 is
			// missing a number or initColor rejects it.
			setcolor = colorbuf3 | colorbuf1 << 16 | colorbuf2 >> 16;
		}
		// >>上次导入文件的文件夹：
		try {
			if (init_ge[7] != null)
				filePathDefault = init_ge[7];
		} catch (Exception e1) {
		}
		// 时区:
		try {
			if (init_ge[8] != null)
				timeZoneIndex = Integer.parseInt(init_ge[8]);
		} catch (Exception e1) {
		}
		try {
			if (init_ge[20] != null)
				timeZoneIndexMin = Integer.parseInt(init_ge[20]);
		} catch (Exception e1) {
		}
		// >>上次添加图片音频的文件夹：
		try {
			if (init_ge[9] != null)
				DirectoriePathDefault = init_ge[9];
		} catch (Exception e1) {
		}
		// >>输出轨迹的模式：
		try {
			if (init_ge[10] != null)
				heightOutMode = Integer.parseInt(init_ge[10]);
			// Any value other than 0 or 1, including a bad number, falls back to 0 (flat output).
			if (heightOutMode != 0 && heightOutMode != 1)
				heightOutMode = 0;
		} catch (Exception read_wrong) {
				heightOutMode = 0;
		}
		// 照片偏差时间
		try {
			// Index 11 holds the photo offset as signed seconds. The sign goes to timeOfferFlag
			// and the magnitude is split into minutes and seconds. Example: "-125" gives flag -1,
			// 2 min and 5 s. On close, -1*(2*60+5) rebuilds -125.
			long photoOffer_readBuf=0;
			if (init_ge[11] != null){
				photoOffer_readBuf=Long.parseLong(init_ge[11]);
				if(photoOffer_readBuf<0){
					timeOfferFlag=-1;
					photoOffer_readBuf=0-photoOffer_readBuf;
				}else timeOfferFlag=1;
				// Minutes are not capped here, so a large stored value can give more minutes than
				// the minute text field is built to accept.
				timeOfferMin=(int)(photoOffer_readBuf/60);
				timeOfferSec=(int)(photoOffer_readBuf%60);
			}		
		} catch (Exception e1) {
		}
		//>>第一个点保留方式（cutout Mode）
		try {
			if (init_ge[12] != null)
				cutOut_Mode = Integer.parseInt(init_ge[12]);
			// Only 0 (distance cut) and 1 (time cut) are valid. Anything else becomes 0.
			if (cutOut_Mode != 0 && cutOut_Mode != 1)
				cutOut_Mode = 0;
		} catch (Exception read_wrong) {
				cutOut_Mode = 0;
		}
		//>>图片剪切大小
		try {
			if (init_ge[13] != null)
				imageOutSize_Mode = Integer.parseInt(init_ge[13]);
			// The default here is 1, which selects the 320*240 button below. Any other stored
			// value also falls back to 1.
			if (imageOutSize_Mode != 0 && imageOutSize_Mode != 1)
				imageOutSize_Mode = 1;
		} catch (Exception read_wrong) {
			imageOutSize_Mode = 1;
		}
		// 距离单位初始化
		try {
			if (init_ge[14] != null)
				KLT_Unit.juLi = Integer.parseInt(init_ge[14]);
			// 2 selects imperial units. Every other value, including a parse failure, becomes 1
			// (metric).
			if (KLT_Unit.juLi != 2)
				KLT_Unit.juLi = 1;
		} catch (Exception read_wrong) {
			KLT_Unit.juLi = 1;
		}
		// 是否链接成一个文件的初始化设置;
		try {
			if (init_ge[15] != null)
				isLinkOut = Integer.parseInt(init_ge[15]);
			// Only an exact 0 turns linking off. Any other number turns it on.
			if (isLinkOut != 0)
				isLinkOut = 1;
		} catch (Exception read_wrong) {
			isLinkOut = 1;
		}
		// 是否将GPS信息写入图片的初始化设置;
		try {
			if (init_ge[16] != null)
				isGpsPhoto = Integer.parseInt(init_ge[16]);
			// As with linking: only 0 disables writing GPS data into photos, and the default is 1.
			if (isGpsPhoto != 0)
				isGpsPhoto = 1;
		} catch (Exception read_wrong) {
			isGpsPhoto = 1;
		}
		// 是否将图片打包进KMZ文件的初始化设置;
		try {
			if (init_ge[17] != null)
				isPhotoToKmz = Integer.parseInt(init_ge[17]);
			// The reverse rule: only an exact 1 enables packing photos into KMZ, and the default
			// is 0.
			if (isPhotoToKmz != 1)
				isPhotoToKmz = 0;
		} catch (Exception read_wrong) {
			isPhotoToKmz = 0;
		}
		// 是否在最大高度时标识的初始化设置;
		try {
			if (init_ge[18] != null)
				isOutHMax = Integer.parseInt(init_ge[18]);
			// Only 1 enables the max-height marker. Other values become 0.
			if (isOutHMax != 1)
				isOutHMax =0;
		} catch (Exception read_wrong) {
			isOutHMax = 0;
		}
		// 是否在最大速度时标识的初始化设置;
		try {
			if (init_ge[19] != null)
				isOutSMax = Integer.parseInt(init_ge[19]);
			// Only 1 enables the max-speed marker. Other values become 0.
			if (isOutSMax != 1)
				isOutSMax =0;
		} catch (Exception read_wrong) {
			isOutSMax = 0;
		}
		// 是否输出时间轴的初始化设置;
			try {
				if (init_ge[23] != null)
					isOutTimeLine = Integer.parseInt(init_ge[23]);
				// Only 1 enables the time line. A parse failure leaves the field at its prior
				// value.
				if (isOutTimeLine != 1)
					isOutTimeLine =0;
			} catch (Exception e1) {
			}
		// 停驻点范围标识的初始化设置 0（小），1（中），2（大）;
		try {
			// Not range-checked here. The stop-range radio setup later maps anything other than 0
			// or 2 to 1.
			if (init_ge[21] != null)
				KLT_Unit.uniteDFlag = Integer.parseInt(init_ge[21]);
			} catch (Exception read_wrong) {
		}
		// 载入GPS设备类型
		try {
			if (init_ge[22] != null){
				// Only "1" sets isTwo_B. isTwo_B_Change runs only when slot 22 is present.
				if(Integer.parseInt(init_ge[22])==1){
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
		// Must run before the layout code below, which indexes skinChar with the skin_ constants.
		initSkinChar();// 初始化按钮上的皮肤图标;
		// 新建报告目录选择对话框；
		reoprtFileChooser = new JFileChooser();
		// 输出报告目录目录选择;
		reoprtFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// 高速轨迹点单位时间移动速度模式选项
		// 建立选项轮
		speedmode_chooser = new ButtonGroup();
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
		if (KLT_Unit.juLi == 1)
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
		PPointRange_0 = new JRadioButton("小");
		PPointRange_1 = new JRadioButton("中");
		PPointRange_2 = new JRadioButton("大");
		// 加入选项轮
		PPointRange_chooser.add(PPointRange_2);
		PPointRange_chooser.add(PPointRange_1);
		PPointRange_chooser.add(PPointRange_0);
		// 初始化选项轮上默认的选项
		if (KLT_Unit.uniteDFlag ==2)
			PPointRange_2.setSelected(true);
		else if (KLT_Unit.uniteDFlag ==0)
			PPointRange_0.setSelected(true);
		else {
			// Normalises any stored value other than 0 or 2 to 1, so the saved value is always 0,
			// 1 or 2.
			KLT_Unit.uniteDFlag=1;//默认值为1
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
			
		// The bounds given to NumDocument match the config split: seconds take 0..59 because they
		// come from a %60 remainder.
		timeOfferMin_text=new JTextField(4);
		timeOfferMin_text.setDocument(new NumDocument(0,999));
		timeOfferSec_text=new JTextField(2);	
		timeOfferSec_text.setDocument(new NumDocument(0,59));
		
	
		// 开始界面布局
		// 菜单功能初始化；
		chooser = new JFileChooser(filePathDefault); // 默认文件选择对话框；
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
		// 新建添加文件夹目录选择;
		filechooser = new JFileChooser(DirectoriePathDefault);
		filechooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		filechooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
		
		// Shows the same colour index as the one loaded for output, so the dialog and setcolor
		// agree at start.
		colochooser.setColor(colorIndex);// 默认的与系统输出配置一样的数据；
		// 布局管理》》》
		Container conXX = getContentPane();
		JPanel con = new JPanel();// 主界面;
		con.setLayout(new BorderLayout());
		conXX.add(con, BorderLayout.CENTER);
		jpb = new JProgressBar(); // 进度条;
		loadJPB = new JProgressBar(); // 进度条;
		panel_setC = new JPanel();// 设置面板;
		panel_setC2 = new JPanel();// 设置面板;
		panel_setS = new JPanel();// 设置面板底部;
		dl = new DefaultListModel();
		read_array = new Vector();
		// 右键功能的实现；
		// 文件列表；
		list = new JList(dl);// 存放文件名称；
		// Several files can be selected at once so delete and link act on a group.
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);// 列表可选择多项；
		// 拖放支持;
		con.setTransferHandler(new FileTransferHandler());// 对con进行传递支持尝试;
		list.setTransferHandler(new FileTransferHandler());// 对list进行传递支持尝试；
		// 列表显示和内置按钮；
		pop = new JPopupMenu();// 弹出菜单;
		pop.setVisible(false);// 强迫隐藏弹出菜单;
		// Sets the file list as the invoker so the popup's delete item relates to the list's
		// selection.
		pop.setInvoker(list);// 设置弹出菜单的触发者为“文件列表”;
		del = new JMenuItem("删除"); // 菜单里的”删除“选项;
		pop.add(del); // 在弹出菜单里添加删除选项;
		// 底部左侧按钮；
		reportOut=new JButton("生成报告"); //生成报告按钮
		reportOut.setFont(new Font(null,0,10));
		reportOut.setToolTipText("生成报告");
		del_list = new JButton("Delete"); // 删除文件按钮;
		del_list.setFont(new Font(null, 0, 10));
		del_list.setToolTipText("删除列表中所选中的文件");
		link_list = new JButton("Link");
		link_list.setFont(new Font(null, 0, 10)); // 链接文件按钮;
		link_list.setToolTipText("链接列表中所选中的文件");
		open_list = new JButton("Admit"); // 导入文件按钮;
		open_list.setFont(new Font(null, 0, 10));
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
		s = new String[] { "序号","类型", "日期", "时间", "纬度", "经度", "高度", "速度", "方向", "定位模式", "定位类型", "PDOP","HDOP", "VDOP", "语音","图片" };
		// 50 empty placeholder rows. The column count of 16 must equal the length of s.
		mytable = new JTable(new String[50][16], s); // 表格
		mytable.setRowHeight(30);
		mytable.getTableHeader().setReorderingAllowed(false);// 不可对列头进行移动；
		mytable.setRowSelectionAllowed(true);
		mytable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);// 列宽不自动调整；
		// Repeats the row height and header settings made just above. Either pair alone gives the
		// same result.
		mytable.setRowHeight(30);// 用来控制每一行的高度；
		mytable.getTableHeader().setReorderingAllowed(false);// 不可对列头进行移动；
		mytable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);// 表格可单选；
		scroll = new JScrollPane(mytable);
		scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		// 底部 调整 和 查找按钮；
		adjustment = new JButton("Adjust table");
		adjustment.setFont(new Font(null, 0, 10));// 调整
		adjustment.setToolTipText("调整表格的边距");
		find = new JButton("Search"); // 查找
		find.setFont(new Font(null, 0, 10));
		find.setToolTipText("查找轨迹上的数据");
		// 调整左右显示区域位置的分页；
		splitframe = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftframe,
				new JPanel() { {// 轨迹显示；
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
		// A null layout: each widget is placed by the explicit setBounds calls that follow.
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
			// Reaffirms mode 1 for the else branch. After the earlier clamp, cutOut_Mode is
			// already 0 or 1 here.
			cutOut_Mode = 1;
			iscut_set.setSelected(false);
			iscut_time.setSelected(true);
		}
		// 输出界面布局：
		popSet = new JDialog(this, "设置");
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
		// The unit label follows KLT_Unit.juLi as loaded from slot 14. It is set once here, while
		// the dialog is being built.
		if(KLT_Unit.juLi==2){	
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
		panel_setC.add(colochooser, gridCon);
		gridCon.anchor = GridBagConstraints.WEST;
		gridCon.gridy++;
		gridCon.gridx = 0;
		gridCon.gridwidth = popInsideWidth / 2;
		gridCon.gridheight = 1;
		gridCon.fill = GridBagConstraints.NONE;
		gridCon.insets = new Insets(2, 10, 2, 2);// 左右边距要大一些
		panel_setC.add(new JLabel(" 路径描述:"), gridCon);
		gridCon.gridy++;
		gridCon.gridx = 0;
		gridCon.gridwidth = 1;
		// Empty labels occupy each of the four columns so GridBagLayout gives every column a cell
		// in these rows.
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
		// popInsideWidth 2 plus 2/2 gives a width of 3. The description area spans columns 1 to 3
		// and 6 rows, starting on the row of its label.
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
		// This row uses width 1 for its label so three radio buttons fit in columns 1 to 3. Other
		// rows use 2+1+1.
		gridCon2.gridwidth = 1;
		gridCon2.gridheight = 1;
		gridCon2.insets = new Insets(2, 10, 2, 2);
		// The trailing spaces widen the label and so column 0 of the advanced page.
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
		// Closing saves all settings to the tmpdir config and then ends the JVM with
		// System.exit(0). No other window keeps the process alive.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Rebuilds the signed second count from flag, minutes and seconds. It is the
				// inverse of the split done when the config is read.
				long photoOffer_buf= timeOfferFlag*(timeOfferMin*60+timeOfferSec);
				// Remembers the last media folder added so filechooser can open there next time.
				if(Directorie_file!=null)DirectoriePathDefault=Directorie_file.toString();
				// 24 slots, indexed the same as init_ge when the config is read.
				String outCon[]=new String[24];
				outCon[0]=String.valueOf(highSpeedMode);//High_Speed Mode
				outCon[1]=String.valueOf(ct);//ct
				outCon[2]=String.valueOf(cs);//cs;
				outCon[3]=String.valueOf(pt);//ptime
				outCon[4]=String.valueOf(sc);//Speed_checkout;//高速标记阀值
				outCon[5]=String.valueOf(pathw);//Outpath witdh
				outCon[6]=String.valueOf(colorIndex);//oupt path color
				// Slot 7 becomes the parent folder of the first file from the last add. If that
				// file has no parent, it falls back to the earlier default.
				if(chooser_array!=null){
					File outFile=chooser_array[0].getParentFile();
					if(outFile!=null)outCon[7]=String.valueOf(outFile);else outCon[7]=String.valueOf(filePathDefault);
				}else {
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
				outCon[8]=String.valueOf(timeZoneIndex);//TimeZone
				outCon[9]=String.valueOf(DirectoriePathDefault);
				outCon[10]=String.valueOf(heightOutMode);
				outCon[11]=String.valueOf(photoOffer_buf);
				outCon[12]=String.valueOf(cutOut_Mode);
				outCon[13]=String.valueOf(imageOutSize_Mode);
				outCon[14]=String.valueOf(KLT_Unit.juLi);
				outCon[15]=String.valueOf(isLinkOut);
				outCon[16]=String.valueOf(isGpsPhoto);
				outCon[17]=String.valueOf(isPhotoToKmz);
				outCon[18]=String.valueOf(isOutHMax);
				outCon[19]=String.valueOf(isOutSMax);
				outCon[20]=String.valueOf(timeZoneIndexMin);
				// The %3 keeps the saved slot in 0..2. The value is already normalised during
				// setup.
				outCon[21]=String.valueOf(KLT_Unit.uniteDFlag%3);
				if(diaConfig_out.isTwo_B)outCon[22]="1";else outCon[22]="0";
				outCon[23]=String.valueOf(isOutTimeLine);
				new ConfigOut_GE(
						new File(System.getProperty("java.io.tmpdir"), out_name),
						outCon);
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
		// A null layout uses the fixed bounds below: four 72 px buttons at x 52, 176, 300 and 430
		// inside the 580 px dialog.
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
		// Viewport changes, such as scrolling or resizing, are reported to stateChanged on this
		// frame.
		scroll.getViewport().addChangeListener(this);// 为表格视口加监听；
		mytable.setTransferHandler(new FileTransferHandler());// 表格的拖放支持;
		list_inf.setTransferHandler(new FileTransferHandler());// 信息检视框也具有传递的特性;
		initIcon();

		// 结束启动动画
		try {
			// Holds the splash for 2 s, stops the animation, then waits 1 s more before hiding it.
			// Both sleeps run on the constructing thread and add at least 3 s to startup.
			Thread.sleep(2000);
		} catch (Exception e1) {
		}
		img.eixt=false;//停止动画；
		try {
			Thread.sleep(1000);
		} catch (Exception e1) {
		}
		beginWindow.setVisible(false);
		
		// Column widths are computed after setVisible because the viewport has no extent until the
		// frame is laid out.
		validate();
		setVisible(true);
		// 调整表格的列宽
		int tablecount = mytable.getColumnCount(); // 得到表格的列数
		// Example: a 560 px viewport gives 560 / 16 = 35 px per column. Pixels left over by
		// integer division go to no column. tablecount is 16 from s, so it is never 0.
		int tablecolumnwidth = scroll.getViewport().getExtentSize().width
				/ tablecount; // 整个表格部分的大小除以总的列数，平均一下
		for (int i = 0; i < tablecount; i++) {// 设置每一列为平均的大小
			mytable.getColumnModel().getColumn(i)
					.setPreferredWidth(tablecolumnwidth);
		}
	}

}
