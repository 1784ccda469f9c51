/*
 * Runs a promotional start screen on the shared menu base: initScreen fills in the nine main-menu
 * labels, their ids, dialog texts and positions, then loads the push image and reads the push URL
 * from the application properties. paintScreen draws the image, a block of text lines stacked
 * below it, a notice that scrolls leftwards and two soft-key labels. Key and pointer handlers
 * share the same rules: left either finishes the screen or, once accepted is false, queues a URL
 * launch and starts a cooldown. While cooldown is set, input is ignored and painting is skipped.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import kuleGame.main.GameMidlet;

public final class MainMenuScreen extends MenuBase {

	/**
	 * Loaded by initScreen; paintScreen reads its height for the y of every text line, so it has
	 * to be loaded before the first paint and not cleared while painting goes on.
	 */
	public Image pushImage;
	/**
	 * pendingLaunch is set by a left soft-key press and cleared by paintScreen once the URL has
	 * been opened; cooldown blocks both input and drawing while cooldownTicks counts paint calls.
	 */
	public boolean pendingLaunch, cooldown;
	/**
	 * Left x of the scrolling notice; it starts at the right screen edge and is put back there
	 * when the text wraps or the right key leaves this screen.
	 */
	public int cooldownTicks, scrollX = Globals.screenWidth;

	public MainMenuScreen(GameMidlet midlet, boolean firstStart) {
		super(midlet, firstStart);
	}

	public final void initScreen() {
		super.accepted = true;
		super.active = true;
		// The instance itself is dropped; only the static getters called below are used.
		new PlatformInfo(super.midlet);
		String channel = PlatformInfo.getChannel();
		// Whatever channel is reported, the label ends up as this one fixed string.
		if (!channel.equals("QQ\u6E38\u620F\u4E2D\u5FC3")) channel = "QQ\u6E38\u620F\u4E2D\u5FC3";
		String[] mainItems = new String[]{"\u65B0\u6E38\u620F",
				"\u8BFB\u53D6\u8FDB\u5EA6",
            "\u6E38\u620F\u5E2E\u52A9",
				"\u6E38\u620F\u8BBE\u7F6E",
            "\u6E38\u620F\u5173\u4E8E",
				"QQ\u793E\u533A",
				"\u79EF\u5206\u699C\u5355",
				channel,
				"\u9000\u51FA\u6E38\u620F"};
		
		// Ids line up with mainItems by position, so both arrays must keep the same order and the
		// same count of nine.
		super.setMenuIds(new int[] { super.itemNewGame, super.itemLoadGame, super.itemHelp,
				super.itemSettings, super.itemAbout, super.itemCommunity, super.itemRanking, super.itemGameCenter, super.itemExit });
		String[] musicTexts = new String[]{"\u4EB2\uFF0C\u662F\u5426\u5F00\u542F\u97F3\u4E50\u5462\uFF1F",
				"\u662F",
            "\u5426"};
		String[] exitConfirm = new String[]{"\u60A8\u786E\u8BA4\u9000\u51FA\u5417\uFF1F",
				"\u786E\u8BA4",
            "\u8FD4\u56DE"};
		super.setupMenu(2, new int[]{50, 50}, new int[]{0xFF9100, 0x0}, mainItems, 283, 0, 0xFFFFFF, 0x0, PlatformInfo.getMode(), musicTexts, exitConfirm);
		
		super.setTexts(new String[]{"\u97F3\u4E50",
				"<\u65B9\u5411\u952E\u6216\u6570\u5B57\u952E\u8C03\u8282>",
            "\u8BE6\u7EC6"}, new String[]{"<\u63D0\u793A>",
				"\u5DF2\u6709\u5B58\u6863\u5C06\u88AB\u8986\u76D6",
            "\u662F\u5426\u786E\u8BA4?"});
		super.setPositions(new int[][] { new int[2], new int[2] });
		super.ready = true;
		
		pushImage = ImageLoader.loadImage("/menu/push");
		// The MIDlet descriptor property gives the address opened on launch; getAppProperty
		// returns null when the property is absent.
		super.pushUrl = super.midlet.getAppProperty("Tj1Url");
	}
	
	public final void clearPushImage() {
		if (pushImage != null) pushImage = null;
	}
	
	public final void initPanel() {
		super.soundPlayer = new SoundPlayer();
	}

	public final void paintScreen(Graphics g) {
		// cooldownTicks is compared before it is incremented, so the branch fires when it reaches
		// 11: counting from 0, twelve paint calls return without drawing before cooldown clears.
		if (cooldown) {
			if (cooldownTicks++ > 10) {
				cooldownTicks = 0;
                cooldown = false;
			}
			return;
		}
		g.setColor(0x0);
		g.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
		g.drawImage(pushImage, Globals.screenWidth >> 1, 10, Graphics.HCENTER|Graphics.TOP);
		
        g.setColor(0xff9c00);
        // Each text line sits at 10 + image height + 3 + (font height + 2) * n for n from 0 to 4;
        // the notice uses n = 5 plus 3 more pixels.
        g.drawString("**\u7CBE\u54C1\u534E\u4E3D\u6B66\u4FA0\u5DE8\u732E**", Globals.screenWidth >> 1, 10 + pushImage.getHeight()
				+ 3, Graphics.HCENTER|Graphics.TOP);
        g.setColor(0x00f0ff);
        
        g.drawString("\u7F8E\u4EBA\u52AB\uFF0C\u6C5F\u6E56\u4E49\u3002", Globals.screenWidth >> 1, 10 + pushImage.getHeight() + 3 + Globals.font.getHeight() + 2, Graphics.HCENTER|Graphics.TOP);
        g.drawString("\u53F9\u771F\u60C5\u54AB\u5C3A\u5929\u6DAF\u3002", Globals.screenWidth >> 1, 10 + pushImage.getHeight() + 3 + (Globals.font.getHeight() + 2) * 2, Graphics.HCENTER|Graphics.TOP);
        g.drawString("\u5C01\u9B54\u5668\uFF0C\u89C9\u6B66\u9B42\u3002", Globals.screenWidth >> 1, 10 + pushImage.getHeight() + 3 + (Globals.font.getHeight() + 2) * 3, Graphics.HCENTER|Graphics.TOP);
        g.drawString("\u94F8\u4E00\u4E16\u65E0\u53CC\u82F1\u660E\uFF01", Globals.screenWidth >> 1, 10 + pushImage.getHeight() + 3 + (Globals.font.getHeight() + 2) * 4, Graphics.HCENTER|Graphics.TOP);
        g.setColor(0xCC0000);
        String str = "\u6E29\u99A8\u63D0\u793A\uFF1A\u514D\u8D39\u4E0B\u8F7D\uFF08\u4E0D\u542B\u901A\u4FE1\u8D39\uFF09\u6E38\u620F\u8FC7\u7A0B\u4E2D\u4F1A\u6536\u53D6\u90E8\u5206\u529F\u80FD\u8D39\uFF0C\u5177\u4F53\u8D44\u8D39\u6E38\u620F\u4E2D\u4F1A\u63D0\u793A\u786E\u8BA4\u3002";
        // scrolling ticker restarts once it has fully left the screen
        int restartX = -(Globals.font.charWidth('\u56FD')*str.length()+30);
        // Restart point worked through: a 12-pixel glyph and a 60-character string give -750, so
        // from a 240-wide start at 2 pixels per paint the text wraps after 495 paints.
        g.drawString(str, scrollX, 10 + pushImage.getHeight() + 3 + (Globals.font.getHeight() + 2) * 5 + 3, Graphics.TOP|Graphics.LEFT);
        scrollX -= 2;
        if (scrollX < restartX) {
        	scrollX = Globals.screenWidth;
        }
        g.setColor(0xffffff);
        g.drawString("\u514D\u8D39\u4E0B\u8F7D", 2, Globals.screenHeight - 2, Graphics.BOTTOM|Graphics.LEFT);
        if (super.exitOnBack) {
			g.drawString("\u9000\u51FA", Globals.screenWidth - 2, Globals.screenHeight - 2, Graphics.RIGHT|Graphics.BOTTOM);
		} else {
			g.drawString("\u8FD4\u56DE", Globals.screenWidth - 2, Globals.screenHeight - 2, Graphics.RIGHT|Graphics.BOTTOM);
		}
		// Because the left press also sets cooldown, this runs on the first paint after the twelve
		// skipped ones, and the flag is cleared so the URL opens once.
		if (pendingLaunch) {
			super.midlet.openUrl(super.pushUrl);
			pendingLaunch = false;
		}
	}

	public final void onKeyPressed(int code) {
		if (cooldown) {
            return;
        }
        // Left soft key: when accepted, the screen simply finishes; otherwise the launch is queued
        // for paintScreen and further input is blocked.
        if (code == Globals.leftSoftKey) {
            if (super.accepted) {
            	super.finished = true;
                return;
            }
            if (!cooldown) {
            	pendingLaunch = true;
            	cooldown = true;
            	return;
            }
        } else if (code == Globals.rightSoftKey) {
            // Right soft key either leaves the game flow with accepted cleared or, when exitOnBack
            // is false, returns to the parent screen with the notice rewound.
            if (super.exitOnBack) {
            	super.accepted = false;
            	super.finished = true;
                return;
            }
			scrollX = Globals.screenWidth;
            super.current = super.parent;
        }
	}

	public final void onPointerPressed(int x, int y) {
		if (cooldown) {
            return;
        }
		// Touch handling repeats onKeyPressed, using the soft-key hit areas instead of key codes.
		if (ImageLoader.hitTest(x, y, Globals.leftSoftKeyArea)) {
			if (super.accepted) {
				super.finished = true;
            	return;
            }
            if (!cooldown) {
            	pendingLaunch = true;
            	cooldown = true;
            	return;
            }
		} else if (ImageLoader.hitTest(x, y, Globals.rightSoftKeyArea)) {
			if (super.exitOnBack) {
				super.accepted = false;
				super.finished = true;
                return;
            }
			scrollX = Globals.screenWidth;
			super.current = super.parent;
		}
	}
}
