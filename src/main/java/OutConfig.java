/*
 * Shows a dialog for a receiver configuration: recording mode, a speed alarm that a check box can
 * switch off, and an interval. Pressing ok normalises the inputs into oneResult, twoResult and
 * threeResult, asks for a directory, and passes them to OutToFile, which writes CONFIG.txt there.
 * Exit restores the controls from those saved results. twoResult is kept in km/h while the field
 * uses the unit in KLT_Unit.juLi.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class OutConfig extends JDialog implements ActionListener{
	Windows owner;

	JLabel label_one;
	JLabel label_two;
	JLabel label_three;
	JLabel label_two2;
	JComboBox one;
	JTextField two;
	JTextField three;
	JButton ok,exit;
	JFileChooser chooser;
	JCheckBox isTwo;
	/**
	 * Check box state saved at the last ok press, restored by exit and isTwo_B_Change.
	 */
	boolean isTwo_B=false;

	String[] oneItem;

	String outName="CONFIG.txt";
	Icon icon;

	/**
	 * Results of the last ok press; twoResult is in km/h, with 0 meaning the alarm is off.
	 */
	int oneResult=0;
	int twoResult=0;
	int threeResult=1;

	/**
	 * 18 and 186 mi/h convert to about 29 and 299 km/h, so the km/h clamp still applies after
	 * conversion.
	 */
	int twoMin=30;
	int twoMax=300;
	int threeMin=1;
	int threeMax=100;
	int twoMin_Mi=18;//最小英里
	int twoMax_Mi=186;//最大英里

	/**
	 * One document per unit so updateTag can swap bounds; each keeps its own text.
	 */
	NumDocument twoND1;
	NumDocument twoND2;
	OutConfig(Windows owner,boolean modal){
		this.owner=owner;
		setTitle("接收机设置");
		label_one=new JLabel("轨迹记录模式:");
		label_one.setHorizontalAlignment(SwingConstants.CENTER);
		label_two=new JLabel("超速报警时速");
		label_two.setHorizontalAlignment(SwingConstants.CENTER);
		if(KLT_Unit.juLi==KLT_Unit.mile)
			label_two2=new JLabel("范围18-186(单位mi/h):");
		else
			label_two2=new JLabel("范围30-300(单位km/h):");
		label_two2.setHorizontalAlignment(SwingConstants.CENTER);
		label_three=new JLabel("潜伏模式间隔时间");
		label_three.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel label_three2=new JLabel("范围1-100(单位分钟):");
		label_three2.setHorizontalAlignment(SwingConstants.CENTER);

		oneItem=new String[]{"普通模式","专家模式"};
		one=new JComboBox(oneItem);
		two=new JTextField(6);

		twoND1=new NumDocument(twoMin_Mi,twoMax_Mi);
		twoND2=new NumDocument(twoMin,twoMax);
		if(KLT_Unit.juLi==KLT_Unit.mile)
			two.setDocument(twoND1);
		else
			two.setDocument(twoND2);
		// NumDocument accepts 0 here because its minimum clamp only applies when two characters
		// are already present.
		two.setText("0");

		isTwo=new JCheckBox("",true);
		three=new JTextField(6);
		three.setDocument(new NumDocument(threeMin,threeMax));

		ok=new JButton("生成配置文件");
		exit=new JButton("  退出  ");

		JPanel panelThis=new JPanel();
		getContentPane().add(panelThis,BorderLayout.CENTER);
		panelThis.setLayout(new GridLayout(4,2));
		panelThis.add(label_one);
		panelThis.add(new JPanel(){{add(one);}});
		panelThis.add(new JPanel(){{
			setLayout(new GridLayout(2,1));
			add(new JPanel(){{
				add(isTwo);add(label_two);
			}});
			add(label_two2);
		}});
		panelThis.add(new JPanel(){{add(two);}});
		panelThis.add(new JPanel(){{
			setLayout(new GridLayout(2,1));
			add(label_three);add(label_three2);
		}});
		panelThis.add(new JPanel(){{add(three);}});
		
		//按钮
		panelThis.add(new JPanel(){{add(ok);}});
		panelThis.add(new JPanel(){{add(exit);}});

		//获得路径
		chooser=new JFileChooser();
		// A directory is chosen, and outName is appended to it.
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setApproveButtonText("生成配置文件");

		try{
			// With no icon resource, icon stays null and the dialogs are shown without it.
			URL imgURL = getClass().getClassLoader().getResource("icon/V-900icon");
			if(imgURL!=null){
				icon=new ImageIcon(imgURL);
			}else
				icon=null;
      	}catch(Exception ex){
      	}

	 	setBounds(getToolkit().getScreenSize().width/2-163,getToolkit().getScreenSize().height/2-100,326,200);

	 	setResizable(false);

		validate();

		isTwo.addActionListener(this);
		ok.addActionListener(this);
		exit.addActionListener(this);
	}

	//在单位改变的时候调用
	public void updateTag(){
		// Call after KLT_Unit.juLi changes so the label and the field's bounds match.
		if(KLT_Unit.juLi==KLT_Unit.mile)
			label_two2.setText("范围18-186(单位mi/h):");
		else
			label_two2.setText("范围30-300(单位km/h):");

		if(KLT_Unit.juLi==KLT_Unit.mile)
			two.setDocument(twoND1);
		else
			two.setDocument(twoND2);
	}

	public void actionPerformed(ActionEvent e) {
			if(e.getSource()==isTwo){
				if(isTwo.isSelected()){
					two.setEditable(true);
				}else{
					two.setEditable(false);
					two.setText("0");
					twoResult=0;
				}
			}else if(e.getSource()==ok){
				setVisible(false);
				isTwo_B=isTwo.isSelected();
				if(one.getSelectedIndex()>=0&&
					one.getSelectedIndex()<oneItem.length){
					oneResult=one.getSelectedIndex();
				}
				int textBuf=0;
				try{
					// A parse failure, such as an empty field, leaves twoResult at its previous
					// value.
					twoResult=Integer.parseInt(two.getText());
					if(KLT_Unit.juLi==KLT_Unit.mile){
						// Converts to km/h, rounding half up: 60 mi/h gives 96.56, which becomes
						// 97.
						double twoResult_Buf=twoResult*1.609344;
						twoResult=(int)twoResult_Buf;
						if(twoResult_Buf-twoResult>=0.5)
							twoResult++;
					}
					// 0 stays as off; a lower nonzero speed is raised, so 18 mi/h (29 km/h) is
					// saved as 30.
					if(twoResult<twoMin&&twoResult!=0)
						twoResult=twoMin;
					if(twoResult>twoMax)
						twoResult=twoMax;
					// The owner gets the speed as text in the field's unit.
					if(twoResult!=0)
						owner.sc=twoText();
				}catch(Exception error){
				}
				if(!isTwo.isSelected())
					twoResult=0;

				try{
					// An unparsable interval keeps the previous threeResult; otherwise it is
					// clamped to 1..100.
					if((threeResult=Integer.parseInt(three.getText()))<threeMin)
						threeResult=threeMin;
					if(threeResult>threeMax)
						threeResult=threeMax;
				}catch(Exception error){
				}
				// Writes the normalised values back, the speed in the unit the field is in.
				two.setText(twoText());
				three.setText(String.valueOf(threeResult));

				if(icon!=null){
					JOptionPane.showMessageDialog(null,"请将此配置文件放置于储存卡根目录下","注意",JOptionPane.INFORMATION_MESSAGE,icon);
				}else{
					JOptionPane.showMessageDialog(null,"请将此配置文件放置于储存卡根目录下");
				}
				try{
					// Presets CONFIG.txt in the last chosen directory; with no earlier choice
					// getSelectedFile is null, and the caught exception leaves no preset.
					chooser.setSelectedFile(new File(chooser.getSelectedFile().getPath()+File.separator+outName));//设置路径和文件名
				}catch(Exception error){
				}
				int result=chooser.showOpenDialog(null);
				if(result==JFileChooser.APPROVE_OPTION){
					//生成配置文件
					String mes=new OutToFile(new File(chooser.getSelectedFile().getPath()+File.separator+outName),oneResult,twoResult,threeResult)
						.isCreate?"已成功生成配置文件":"生成配置文件失败";
					setVisible(false);
					if(icon!=null){
						JOptionPane.showMessageDialog(null,mes,"注意",JOptionPane.INFORMATION_MESSAGE,icon);
					}else{
						JOptionPane.showMessageDialog(null,mes);
					}
				}			
			}else if(e.getSource()==exit){//exit
				// Drops edits by restoring every control from the last saved results.
				setVisible(false);
				isTwo.setSelected(isTwo_B);
				if(isTwo.isSelected())
					two.setEditable(true);
				else{
					two.setEditable(false);
					two.setText("0");
					twoResult=0;
				}
				one.setSelectedIndex(oneResult);
				two.setText(twoText());
				three.setText(String.valueOf(threeResult));
			}else if(e.getSource()==isTwo){
				if(!isTwo.isSelected()){
					two.setEditable(false);
					twoResult=0;
					two.setText("0");
				}
			}
		}

		/**
		 * twoResult, always km/h, as the field shows it: in mi/h in mile mode (97 gives 60).
		 */
		String twoText(){
			return String.valueOf(KLT_Unit.juLi==KLT_Unit.mile?Math.round(twoResult/1.609344):twoResult);
		}

		/**
		 * Resets the check box and field to the saved isTwo_B, clearing the speed when it is off.
		 */
		void isTwo_B_Change(){
			isTwo.setSelected(isTwo_B);
				if(isTwo.isSelected())
					two.setEditable(true);
				else{
					two.setEditable(false);
					two.setText("0");
					twoResult=0;
				}
		}
}
