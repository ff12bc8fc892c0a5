/*
 * Renders each colour item as a swatch label framed by four edge labels in a BorderLayout. The
 * same panel is reconfigured and returned for every cell, and index selects the colour from
 * colorInt. A negative index means the combo's closed display, which reads the combo's selection
 * and uses a wider swatch.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

//设置画笔颜色框的框架
class ColorItemListCellRenderer extends JPanel implements ListCellRenderer {
	ColorItem colorItem;
	/**
	 * Same colours in the same order as ColorItem.colorInt; new Color(int) ignores the alpha byte,
	 * so the swatches match.
	 */
	int[] colorInt = { 0x00FF00, 0xFF0000, 0x0000FF, 0xFFFF00, 0x00FFFF, 0xFF00FF, 0xFFFFFF, 0x000000 };
	JLabel labelThis;
	JLabel labelW;
	JLabel labelE;
	JLabel labelN;
	JLabel labelS;

	private Border lineBorder;
	private Border emptyBorder;

	int index = -1;

	ColorItemListCellRenderer(ColorItem colorItem) {
		this.colorItem = colorItem;
		this.setOpaque(true);
		labelThis = new JLabel("      ");
		labelW = new JLabel(" ");
		labelE = new JLabel(" ");
		labelN = new JLabel("");
		labelS = new JLabel("");

		labelW.setOpaque(true);
		labelE.setOpaque(true);
		labelN.setOpaque(true);
		labelS.setOpaque(true);
		labelThis.setOpaque(true);

		lineBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);// 产生一个凹下的边缘
		emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);// 产生一个空边界
		this.setLayout(new BorderLayout());
		this.add(labelThis, BorderLayout.CENTER);
		this.add(labelE, BorderLayout.EAST);
		this.add(labelW, BorderLayout.WEST);
		this.add(labelN, BorderLayout.NORTH);
		this.add(labelS, BorderLayout.SOUTH);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// List rows arrive with index 0..7, and the closed display arrives with -1.
		if (index >= 0 && index < colorInt.length)// //方便index的读取 如果是主显示的时候从colorItem中读
			labelThis.setText("      ");// 选项按钮
		else {
			index = colorItem.getSelectedIndex();
			labelThis.setText("         ");// 主要显示区域(第一次显示和程序设置的时候)
		}
		if (index < 0 || index >= colorInt.length) { // 如果索引越界执行 书写程序时候的错误
			// This also writes the selection back, so an empty selection both shows and selects
			// green.
			index = 0;
			colorItem.setSelectedIndex(0);
		}
		Color colorNull = Color.white;

		// A selected row frames the swatch in the list's selection colours; otherwise the frame is
		// white, so only the swatch colour stands out.
		if (isSelected) {
			labelW.setForeground(list.getSelectionForeground());
			labelW.setBackground(list.getSelectionBackground());
			labelE.setForeground(list.getSelectionForeground());
			labelE.setBackground(list.getSelectionBackground());
			labelN.setForeground(list.getSelectionForeground());
			labelN.setBackground(list.getSelectionBackground());
			labelS.setForeground(list.getSelectionForeground());
			labelS.setBackground(list.getSelectionBackground());
			labelThis.setBackground(new Color(colorInt[index]));
			labelThis.setForeground(new Color(colorInt[index]));
		} else {
			// 未选中的时候
			labelW.setForeground(colorNull);
			labelW.setBackground(colorNull);
			labelE.setForeground(colorNull);
			labelE.setBackground(colorNull);
			labelN.setForeground(colorNull);
			labelN.setBackground(colorNull);
			labelS.setForeground(colorNull);
			labelS.setBackground(colorNull);
			labelThis.setBackground(new Color(colorInt[index]));
		}
		// The focused cell gets a lowered bevel, and every other cell gets a 2-pixel empty border.
		if (cellHasFocus) {
			setBorder(lineBorder);
		} else {
			setBorder(emptyBorder);
		}
		return this;
	}
}
