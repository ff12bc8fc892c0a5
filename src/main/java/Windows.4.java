import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextListener;
import java.text.DecimalFormat;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

class Windows extends JFrame
    implements
    	ActionListener,
    	TextListener ,
        Runnable,
        MouseListener,
        ChangeListener
{

	JFileChooser  filechooser;

	JButton  add,save,special,manual,image_del,add_Directorie;

	Read_csv read_csv;

	JTable mytable;
	JList list;
    JTextArea list_inf;
	Vector read_array;

    JPopupMenu pop;

    String pathn="" , pathd= "" ;
    String newLine = "\n";

	// Shows the details of the selected track and loads its points into the table
	public void PressedOne(int index)
  {


    // A value of -1 means no list row is selected; the info text, table and buttons are then left
    // as they were.
    if(index  >-1){
    	Read_csv inf_buf = (Read_csv)read_array.elementAt(index);
        String Overspeed_inf=null;

        if(inf_buf.getIsOverSpeedFlag()){
          Overspeed_inf = "超长待机轨迹";
        }else{
          Overspeed_inf = "普通轨迹";
        }

      // A value of 1 shows metric units; any other value shows miles and feet, e.g. 10 km becomes
      // 6.21 mi.
      if( KLT_Unit.juLi==1){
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
        // Height is converted and then truncated, not rounded: 100 m gives 328.084, shown as 328
        // feet.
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

		// The selected track is kept in this field as the current track, and its points fill the
		// table.
		read_csv =  (Read_csv)read_array.elementAt(index);
		mytable.setModel(new DefaultTableModel(read_csv.cnvTable,read_csv.s_head));

  // This is applied after the model is replaced, so columns keep their own widths instead of being
  // squeezed to fit.
  mytable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		pathn = read_csv.file.getName();

		// This copies the text just built, so it matches whichever unit system was used.
		pathd = list_inf.getText() ;


		// The track-dependent buttons are enabled here, once a valid row has been chosen.
		add.setEnabled(true);
		save.setEnabled(true);
		special.setEnabled(true);
		manual.setEnabled(true);
		image_del.setEnabled(true);
		add_Directorie.setEnabled(true);
    }
  }

  @Override
  public void mousePressed(MouseEvent e)
  {
    if (e.getSource() == list)

    {
        int index =  list.getSelectedIndex();
        PressedOne(index);
    }
    e.getSource();
  }

  @Override
  public void mouseReleased(MouseEvent e)
  {

    	// The popup trigger is checked on release only; mousePressed does not test it.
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


	int openJFileChooser()
	{
	    // Returns the dialog result, such as APPROVE_OPTION; the chosen file stays in filechooser.
	    int p = filechooser.showOpenDialog(Windows.this);
	    return p;
	}
}
