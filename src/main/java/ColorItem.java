/*
 * Non-editable combo box offering eight fixed colours, each item a blank JLabel tinted with its
 * colour and drawn by ColorItemListCellRenderer; callers read the choice as an RGB int.
 */
import java.awt.Color;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

//设置画笔颜色的一个下拉框
class ColorItem extends JComboBox {
	/**
	 * Legal although colorNum is declared below, because it is a static constant.
	 */
	JLabel[] colorLabel = new JLabel[colorNum];
	static final int colorNum = 8;
	static final int[] colorInt = { Color.green.getRGB(), Color.red.getRGB(), Color.blue.getRGB(),
			Color.yellow.getRGB(), Color.cyan.getRGB(), Color.magenta.getRGB(), Color.white.getRGB(),
			Color.black.getRGB() };

	ColorItem() {
		for (int i = 0; i < colorNum; i++) {
			colorLabel[i] = new JLabel("   ");
			colorLabel[i].setBackground(new Color(colorInt[i]));
			colorLabel[i].setForeground(new Color(colorInt[i]));
		}
		this.setModel(new DefaultComboBoxModel<JLabel>(colorLabel));
		this.setRenderer(new ColorItemListCellRenderer(this));
		this.setEditable(false);// 设置不可编辑
	}

	int getRGB() {
		// With no selection, index -1 falls back to 0, so green is returned.
		int index = this.getSelectedIndex();
		if (index == -1)
			index = 0;
		return colorInt[index];
	}

	void setColor(int index) {// 索引越界时不改变条目
		if (index >= 0 && index < colorInt.length)
			this.setSelectedIndex(index);
		else
			return;
	}

	void initColor(int index) {// 索引越界时选中第一个条目
		if (index < 0 || index >= colorInt.length)
			index = 0;
		this.setSelectedIndex(index);
	}
}
