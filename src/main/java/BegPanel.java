/*
 * Splash panel that fakes a transparent window. It captures the 640x392 screen area centred on the
 * display, draws that as the background and draws the logo over it. Eight reference pixels just
 * outside that area are compared with the screen. On any change, the window is hidden, the area is
 * recaptured and the window is shown again, at most once a second. A background thread repaints
 * the window every 100 ms.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JWindow;

// 启动画面的绘图类
// 用屏幕截图模拟透明窗口的背景
// 渲染一张启动图片
class BegPanel extends JPanel implements Runnable {
	// 启动窗口
	JWindow beg;
	/**
	 * Logo loaded from the classpath resource logoW.png and drawn at the panel origin over the
	 * background.
	 */
	Image imageP;
	BufferedImage backImage;
	boolean running = true;
	/**
	 * Millisecond timestamps for the one-second recapture limit; last starts at 0, so the first
	 * check is never held back.
	 */
	long now;
	long last = 0;
	int count = 0;
	/**
	 * Last seen colours at the left and right columns on the top, middle and bottom rows, plus the
	 * centre column on the top and bottom rows.
	 */
	Color lu, lm, ld, ru, rm, rd, um, dm;

	BegPanel(JWindow beg) {
		this.beg = beg;
		imageP = getToolkit().createImage(getClass().getClassLoader().getResource("logoW.png"));
		// Zero alpha, so the panel itself paints no visible background.
		setBackground(new Color(255, 255, 255, 0));

		try {
			// On a 1920x1080 screen this captures x 640..1279 and y 344..735, and the reference
			// pixels sit at x 638, 960, 1282 and y 342, 540, 738.
			backImage = new Robot().createScreenCapture(new Rectangle(
					getToolkit().getScreenSize().width / 2 - 320,
					getToolkit().getScreenSize().height / 2 - 196, 640, 392));
			lu = new Robot().getPixelColor(getToolkit().getScreenSize().width / 2 - 322,
					getToolkit().getScreenSize().height / 2 - 198);
			lm = new Robot().getPixelColor(getToolkit().getScreenSize().width / 2 - 322,
					getToolkit().getScreenSize().height / 2 - 198 + 198);
			ld = new Robot().getPixelColor(getToolkit().getScreenSize().width / 2 - 322,
					getToolkit().getScreenSize().height / 2 - 198 + 396);
			ru = new Robot().getPixelColor(getToolkit().getScreenSize().width / 2 - 322 + 644,
					getToolkit().getScreenSize().height / 2 - 198);
			rm = new Robot().getPixelColor(getToolkit().getScreenSize().width / 2 - 322 + 644,
					getToolkit().getScreenSize().height / 2 - 198 + 198);
			rd = new Robot().getPixelColor(getToolkit().getScreenSize().width / 2 - 322 + 644,
					getToolkit().getScreenSize().height / 2 - 198 + 396);
			um = new Robot().getPixelColor(getToolkit().getScreenSize().width / 2 - 322 + 322,
					getToolkit().getScreenSize().height / 2 - 198);
			dm = new Robot().getPixelColor(getToolkit().getScreenSize().width / 2 - 322 + 322,
					getToolkit().getScreenSize().height / 2 - 198 + 396);
		} catch (Exception e) {
		}
		// The repaint thread starts only after the first capture and pixel samples are set.
		new Thread(this).start();
	}

	// 获取窗口后面的屏幕图片作为透明背景 至少间隔1秒才更新一次
	void getImageBack() {
		now = (new Date()).getTime();
		// A call within 1000 ms of the last recapture does nothing.
		if (now - last >= 1000) {
			// Paint and the refresh thread take the component tree lock, the one AWT holds while
			// painting, so one recapture runs at a time.
			synchronized (getTreeLock()) {
				// 如果背景被改变了 尝试更新背景
				if (needUpdateImage()) {
					try {
						// 先隐藏窗口 再捕捉原屏幕
						beg.setVisible(false);
						backImage = new Robot().createScreenCapture(new Rectangle(
								getToolkit().getScreenSize().width / 2 - 320,
								getToolkit().getScreenSize().height / 2 - 196, 640, 392));
						beg.setVisible(true);
					} catch (Exception e) {
					}
					// last moves only when a recapture ran, so an unchanged screen is sampled
					// again on every later call.
					last = now;
				}
			}
		}
	}

	// 检查窗口四周的8个像素 只要有一个变化就需要更新背景图片
	boolean needUpdateImage() {
		// Compares each stored colour with the screen now, then stores all eight again, so the
		// next call detects only newer changes. An exception leaves the count as it was, possibly
		// zero.
		int check = 0;
		try {
			if (lu.getRGB() != new Robot()
					.getPixelColor(getToolkit().getScreenSize().width / 2 - 322,
							getToolkit().getScreenSize().height / 2 - 198)
					.getRGB())
				check++;
			if (ld.getRGB() != new Robot()
					.getPixelColor(getToolkit().getScreenSize().width / 2 - 322,
							getToolkit().getScreenSize().height / 2 - 198 + 396)
					.getRGB())
				check++;
			if (ru.getRGB() != new Robot()
					.getPixelColor(getToolkit().getScreenSize().width / 2 - 322 + 644,
							getToolkit().getScreenSize().height / 2 - 198)
					.getRGB())
				check++;
			if (rd.getRGB() != new Robot()
					.getPixelColor(getToolkit().getScreenSize().width / 2 - 322 + 644,
							getToolkit().getScreenSize().height / 2 - 198 + 396)
					.getRGB())
				check++;
			if (lm.getRGB() != new Robot()
					.getPixelColor(getToolkit().getScreenSize().width / 2 - 322,
							getToolkit().getScreenSize().height / 2 - 198 + 198)
					.getRGB())
				check++;
			if (rm.getRGB() != new Robot()
					.getPixelColor(getToolkit().getScreenSize().width / 2 - 322 + 644,
							getToolkit().getScreenSize().height / 2 - 198 + 198)
					.getRGB())
				check++;
			if (um.getRGB() != new Robot()
					.getPixelColor(getToolkit().getScreenSize().width / 2 - 322 + 322,
							getToolkit().getScreenSize().height / 2 - 198)
					.getRGB())
				check++;
			if (dm.getRGB() != new Robot()
					.getPixelColor(getToolkit().getScreenSize().width / 2 - 322 + 322,
							getToolkit().getScreenSize().height / 2 - 198 + 396)
					.getRGB())
				check++;
			lu = new Robot().getPixelColor(getToolkit().getScreenSize().width / 2 - 322,
					getToolkit().getScreenSize().height / 2 - 198);
			ld = new Robot().getPixelColor(getToolkit().getScreenSize().width / 2 - 322,
					getToolkit().getScreenSize().height / 2 - 198 + 396);
			ru = new Robot().getPixelColor(getToolkit().getScreenSize().width / 2 - 322 + 644,
					getToolkit().getScreenSize().height / 2 - 198);
			rd = new Robot().getPixelColor(getToolkit().getScreenSize().width / 2 - 322 + 644,
					getToolkit().getScreenSize().height / 2 - 198 + 396);
			rm = new Robot().getPixelColor(getToolkit().getScreenSize().width / 2 - 322 + 644,
					getToolkit().getScreenSize().height / 2 - 198 + 198);
			lm = new Robot().getPixelColor(getToolkit().getScreenSize().width / 2 - 322,
					getToolkit().getScreenSize().height / 2 - 198 + 198);
			um = new Robot().getPixelColor(getToolkit().getScreenSize().width / 2 - 322 + 322,
					getToolkit().getScreenSize().height / 2 - 198);
			dm = new Robot().getPixelColor(getToolkit().getScreenSize().width / 2 - 322 + 322,
					getToolkit().getScreenSize().height / 2 - 198 + 396);
		} catch (Exception e) {
		}
		if (check > 0)
			return true;
		else
			return false;
	}

	// 渲染一帧图片
	public void paint(Graphics g) {
		// Each frame may refresh the background first, then draws it and the logo at the origin.
		count++;
		getImageBack();
		g.drawImage(backImage, 0, 0, this);
		g.drawImage(imageP, 0, 0, this);
	}

	public void run() {
		// Repaints every 100 ms for as long as running stays true; nothing in this class sets it
		// false.
		while (running) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
			// 尝试更新背景图片 然后重绘窗口
			synchronized (getTreeLock()) {
				// running is checked again under the lock before the background is refreshed.
				if (running)
					getImageBack();
				beg.repaint();
			}
		}
	}
}
