/*
 * Buys the offer in owner.offer over SMS through SmsBilling and grants its effect only when pay
 * reports success. Either way it shows a notice in a TextBox2, and switches to owner.spellState
 * once that message finishes. Offer 0 sets owner.restricted, which StagePanelBase.fly requires
 * before any flight. While a notice is up, every key and touch goes to the box, so the user cannot
 * buy twice from under the message.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import billing.SmsBilling;

/** The SMS purchase of a 秘术 offer (owner.offer), paid through the billing service. */
public final class SmsPurchaseScreen extends GameComponent {
    public Image background;
    public Sprite sprite;
    public Font font;
    public Image words = GameUtil.loadImage("/sms/word");
    public String notice;
    public boolean paid;
    private TextBox2 box = new TextBox2();

    public SmsPurchaseScreen(BaseScreen screen, Image background, Sprite sprite, Font font) {
        super(screen);
        this.background = background;
        this.sprite = sprite;
        this.font = font;
    }

    /** pays for the offer; only a paid purchase grants its effect */
    public final void buy() {
        paid = SmsBilling.pay(Flags.smsCodeB, owner.offer);
        if (!paid) {
            notice = "购买失败!";
        } else {
            notice = Flags.buyTexts[0];
            // Offer 0 sets owner.restricted, 1 adds catalog entry "62", and 2 adds
            // itemValues[62][0] to money. Any other offer levels up each party member still below
            // CreatureTable.limitB once.
            if (owner.offer == 0) {
                owner.restricted = true;
            } else if (owner.offer == 1) {
                CatalogList.add("62");
            } else if (owner.offer == 2) {
                owner.money += ItemLoader.itemValues[62][0];
            } else {
                for (int i = 0; i < owner.party.size(); i++) {
                    if (CreatureTable.getLevel(owner.party.unit(i)) < CreatureTable.limitB) {
                        CreatureTable.levelUp(owner.party.unit(i));
                    }
                }
            }
        }
        // Resets the box so the new notice is shown from its start rather than continuing an
        // earlier message.
        box.reset();
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        UiPainter.drawFrame(g, 40, 100, 160, 60, true);
        if (words != null) {
            // words is a strip with one 13-pixel row per offer. The 49x13 clip shows one row, and
            // shifting the image up by offer*13 selects it. For offer 2 the image is drawn at y
            // 98, so image rows 26 to 38 appear in the window.
            g.setClip(96, 124, 49, 13);
            g.drawImage(words, 96, 124 - owner.offer * 13, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        }
        GameUtil.drawString(g, Flags.tradeOptions[0], 2, GameConfig.screenHeight - 2, Graphics.BOTTOM | Graphics.LEFT, 0xffffff, 0);
        GameUtil.drawString(g, Flags.tradeOptions[2], GameConfig.screenWidth - 2, GameConfig.screenHeight - 2, Graphics.BOTTOM | Graphics.RIGHT, 0xffffff, 0);
        // drawMessage returning true means the message is finished. The notice is then cleared and
        // the screen returns to the spell menu, whether or not the purchase succeeded.
        if (notice != null && box.drawMessage(notice, g, false)) {
            notice = null;
            owner.switchTo(owner.spellState);
        }
    }

    public final void update() {
        words = null;
    }

    public final void keyPressed(int key) {
        if (notice != null) {
            box.onKey(key);
        } else if (key == GameConfig.keyLeftSoft || key == GameConfig.keyFire || key == GameConfig.keyFireAlt) {
            buy();
        } else if (key == GameConfig.keyRightSoft) {
            owner.switchTo(owner.spellState);
        }
    }

    public final void pointerEvent(int x, int y) {
        if (notice != null) {
            box.onPointer(x, y);
        } else if (GameUtil.hitTest(x, y, GameConfig.leftSoftArea)) {
            buy();
        } else if (GameUtil.hitTest(x, y, GameConfig.rightSoftArea)) {
            owner.switchTo(owner.spellState);
        }
    }
}
