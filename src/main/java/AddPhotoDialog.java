/*
 * Runs on its own thread to show a non-modal progress dialog centred on the owner window. Every
 * 500 ms it rewrites the text from index 0 of the shared count arrays, and adds the GPS line only
 * when gpsFlag is set. Once exit is nonzero, it shows the totals for 1.5 s, hides the dialog and
 * clears the owner's add flags. Cancel or closing the window hides the dialog and clears
 * read_csv's flag at once.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

//添加照片的进度条
class AddPhotoDialog extends Thread implements ActionListener {
	Windows win;
	int end = 0;

	volatile JDialog dia;
	JProgressBar addJPB;
	JTextArea add_inf;
	JButton exitButton;
	int diaW, diaH;
	int exit = 0;
	/**
	 * Single-element arrays shared with the caller, so counts written through index 0 elsewhere
	 * appear on the next poll.
	 */
	int[] photoNum, voiceNum, exifNum;
	boolean gpsFlag;

	AddPhotoDialog(final Windows owner, int[] photoNum, int[] voiceNum, int[] exifNum, boolean gpsFlag) {
		exit = 0;
		this.win = owner;
		this.photoNum = photoNum;
		this.voiceNum = voiceNum;
		this.exifNum = exifNum;
		this.gpsFlag = gpsFlag;

		// Photo and voice counts are zeroed here, but the GPS image count is not.
		this.photoNum[0] = 0;
		this.voiceNum[0]=0;
		exitButton = new JButton("\u53d6\u6d88");

		dia = new JDialog(owner, false);
		dia.setVisible(false);

		addJPB = new JProgressBar(SwingConstants.HORIZONTAL);
		add_inf = new JTextArea(10, 10);
		add_inf.setEditable(false);
		add_inf.setBackground(java.awt.Color.LIGHT_GRAY);
		dia.getContentPane().add(add_inf, BorderLayout.CENTER);
		dia.getContentPane().add(addJPB, BorderLayout.SOUTH);
		// Adding addJPB to this panel takes it out of the content pane, and the panel then
		// replaces it in SOUTH, so the bar ends up under the button.
		dia.getContentPane().add(new JPanel() {
			{
				setLayout(new BorderLayout());
				add(exitButton, BorderLayout.CENTER);
				add(addJPB, BorderLayout.SOUTH);
			}
		}, BorderLayout.SOUTH);
		// The dialog is 40% of the owner and shares its centre: an owner of 1000x800 at (100,50)
		// gives a 400x320 dialog at (400,290).
		diaW = (int) (owner.getWidth() * 0.4);
		diaH = (int) (owner.getHeight() * 0.4);
		dia.setSize(diaW, diaH);
		dia.setLocation(owner.getLocation().x + owner.getWidth() / 2 - diaW / 2,
				owner.getLocation().y + owner.getHeight() / 2 - diaH / 2);
		dia.validate();
		exitButton.addActionListener(this);
		dia.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dia.setVisible(false);
				owner.read_csv.setAddFlag(false);
			}
		});
		dia.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	public void actionPerformed(ActionEvent e) {
		dia.setVisible(false);
		win.read_csv.setAddFlag(false);
	}

	public void run() {
		win.repaint();
		add_inf.setText("正在添加图片和声音\n此过程可能需要一段时间\n请等待");
		addJPB.setIndeterminate(true);
		class DiaRun extends Thread {
			JDialog ad;

			DiaRun(JDialog ad) {
				dia = ad;
			}

			public void run() {
				dia.setVisible(true);
			}

		}
		DiaRun diaRun = new DiaRun(dia);
		diaRun.start();
		// Only a nonzero exit ends this loop; nothing in this class sets it after the constructor.
		while (exit == 0) {
			if (gpsFlag) {
				add_inf.setText("正在添加图片和声音\n此过程可能需要一段时间\n请等待" + "\n已添加" + photoNum[0] + "张照片\n" + "已添加" + voiceNum[0]
						+ "个声音\n" + "已生成" + exifNum[0] + "张带有GPS坐标信息的图片\n");
			} else {
				add_inf.setText("正在添加图片和声音\n此过程可能需要一段时间\n请等待" + "\n已添加" + photoNum[0] + "张照片\n" + "已添加" + voiceNum[0]
						+ "个声音\n");
			}
			try {
				sleep(500);
			} catch (Exception e) {
			}
		}
		addJPB.setIndeterminate(false);
		addJPB.setValue(addJPB.getMaximum());
		if (gpsFlag) {
			add_inf.setText("添加完成\n" + "已添加" + photoNum[0] + "张照片\n" + "已添加" + voiceNum[0] + "个声音\n" + "已生成" + exifNum[0]
					+ "张带有GPS坐标信息的图片\n");
		} else {
			add_inf.setText("添加完成\n" + "已添加" + photoNum[0] + "张照片\n" + "已添加" + voiceNum[0] + "个声音\n");
		}
		try {
			sleep(1500);
		} catch (Exception e) {
		}

		dia.setVisible(false);
		dia.setModal(false);
		dia.setVisible(false);
		win.read_csv.setAddFlag(false);
		win.addFlag=0;
	}
}
