/*
 * Draws a centered title banner and a centered, wrapped message box, and tracks whether the
 * message box is shown and dismissed. drawMessage counts frames and sets open from dismissed on
 * each call. The key and pointer handlers only dismiss once open is true, so input before the
 * first draw after reset is ignored. reset clears all three fields for reuse.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 文本对话框显示与输入辅助类，负责对话状态管理与绘制。
 */

public final class TextBox2 {


	public boolean open;             // 当前对话框是否打开
	public boolean dismissed;      // 对话框是否已关闭
	public int ticks;              // 对话持续帧数

	/**
	 * * 绘制 banner 提示框
	 *
	 */
	public static void drawTitle(String aString, Graphics g) {
		// Sizes the box as the string length plus two, each at the width of a full-width CJK
		// glyph, so a 4-character title with 12-pixel glyphs is 72 pixels wide.
		int width = (aString.length() + 2) * GameConfig.font.charWidth('国');
		int height = 5 + GameConfig.font.getHeight() + 2 + 3;
		int x = (GameConfig.screenWidth >> 1) - (width >> 1);
    	int y = GameConfig.titleTop;
		
    	UiPainter.drawFrame(g, x, y, width, height, true);
		ImageLoader.drawText(g, aString, (GameConfig.screenWidth >> 1) + 2, (y + 3) + 2 + 2, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0);
	} // drawTitle()

	/**
	 * *	输出文本段落
	 *
	 * @param aString	the string to draw
	 * @param g		Graphics canvas to draw on
	 * @param bCap	flag to use the fixed box width
	 * @return 对话框已关闭时返回 true.
	 */
	public final boolean drawMessage(String aString, Graphics g, boolean bCap) {
		int width = 0;
		// Width is 220 on difficulty 1 and 170 on difficulty 2, otherwise 0 unless bCap replaces
		// it with fixedBoxWidth.
		if (GameConfig.difficulty == 1) {
			width = 220;
		} else if (GameConfig.difficulty == 2) {
			width = 170;
		}

		if (bCap) {
			width = GameConfig.fixedBoxWidth;
		}

		// close automatically after a while
		if (ticks++ > 50) {
			dismissed = true;
		}

		// The result is read before drawing, so the frame that dismisses still draws the box.
		// Because ticks is compared before it is incremented, the 52nd call since reset is the
		// first to dismiss.
		boolean bDismiss = dismissed;
		if (dismissed) {
			open = false;
		} else {
			open = true;
		}

		StringBuffer aStringBuffer = new StringBuffer(aString);
		int lines = 1;
		int height = 0;

		int line_width = 0;
		// Counts lines with the same width - 30 threshold that the drawing loop uses, so the frame
		// height matches the rows drawn. At width 220 with 12-pixel glyphs a row breaks after 16
		// characters, so 40 characters give 3 lines.
		for (int i = 0; i < aStringBuffer.length(); i++) {
			line_width += GameConfig.font.charWidth(aStringBuffer.charAt(i));

			if (line_width >= width - 30 && i != aStringBuffer.length() - 1 || i == aStringBuffer.length() - 1 && line_width == 0) {
				lines++;
				height = GameConfig.font.getHeight();

				line_width = 0;
			}
		}
		
		
		int x = (GameConfig.screenWidth >> 1) - (width >> 1);
		int y = (GameConfig.screenHeight >> 1) - (((GameConfig.font.getHeight() + 3) * lines + 6) >> 1);
		UiPainter.drawFrame(g, x, y, width, (GameConfig.font.getHeight() + 3) * lines + 6, true);

		line_width = 0;
		height = 0;
		g.setColor(0xffffff);
		if (lines == 1) {
			ImageLoader.drawText(g, aStringBuffer.toString(), GameConfig.screenWidth >> 1, (y + 4) + height, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0);
		} else {
			for (int i = 0; i < aStringBuffer.length(); i++) {

				ImageLoader.drawText(g, new StringBuffer(String.valueOf(aStringBuffer.charAt(i))).toString(), x + 12 + line_width, (y + 4) + height, Graphics.TOP | Graphics.LEFT, 0xffffff, 0);
				line_width += GameConfig.font.charWidth(aStringBuffer.charAt(i));

				if (line_width >= width - 30) {

					height += GameConfig.font.getHeight() + 3;
					line_width = 0;
				}
			}
		}
		return bDismiss;
	} // drawMessage()

	/** 重置 */
	public final void reset() {
		ticks = 0;
		dismissed = false;
		open = false;
	} // reset()
	
	/** 更新按键状态 */
	public final void onKey(int aKey) {
		if (!open) {
			return;
		}

		if (aKey == GameConfig.keyOk
				|| aKey == GameConfig.keyCancel
				|| aKey == GameConfig.keyBack
				|| aKey == GameConfig.keyAction) {
			dismissed = true;
		}
	} // onKey()

	/** 更新动作键状态 **/
	public final void onActionKey(final int aKey) {
		if (!open) {
			return;
		}

		// Unlike onKey, this handler also dismisses on keyMenu.
		if (aKey == GameConfig.keyOk
				|| aKey == GameConfig.keyCancel
				|| aKey == GameConfig.keyBack
				|| aKey == GameConfig.keyAction
				|| aKey == GameConfig.keyMenu) {
			dismissed = true;
		}
	} // onActionKey()

	/** 更新指针（触摸屏）动作状态 */
	public final void onPointer(int x, int y) {
		if (!open) {
			return;
		}

		// Any touch with both coordinates positive dismisses the box, wherever it lands.
		if (x > 0 && y > 0) {
			dismissed = true;
		}
	} // onPointer()
	
} // class TextBox2
