/*
 * Draws a cultivation-realm panel and the confirmation tooltip for the next realm, taking the
 * level, stat names, stat table and dialog drawing from the host context. load must run before
 * drawPanel so that both images exist, and clear drops every reference afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpiritPanel {
   public GameContext host;
   public Image backImage;
   public Image slotImage;
   public String[] labels = new String[]{"***第", "层***", "+", "需要", "元神", "并*免疫#所有负面状态!", "是否修炼呢?"};
   public String[] realmNames = new String[]{"筑基", "灵虚", "和合", "元婴", "灵寂", "空冥", "覆霜", "渡劫", "寂灭", "大乘"};
   /**
    * Top-left offsets of the ten slots relative to the background image, in realm-level order.
    */
   public int[][] slotPositions = new int[][]{{81, 4}, {23, 34}, {140, 34}, {64, 37}, {98, 37}, {10, 67}, {152, 67}, {44, 85}, {118, 86}, {81, 71}};

   public SpiritPanel(GameContext host) {
      this.host = host;
   }

   public final void load() {
      this.backImage = GameUtil.loadImage("/ui/zy");
      this.slotImage = GameUtil.loadImage("/ui/zyi");
   }

   public final void drawPanel(Graphics graphics, int x, int y) {
      UiPainter.drawFrame(graphics, 23 + x, 170 + y, 194, 124, false);
      graphics.drawImage(this.backImage, 26 + x, 173 + y, Graphics.TOP | Graphics.LEFT);

      // each slot shows its own 25px-wide frame of the slot strip
      for(int i = 0; i < this.host.getNextRealmLevel() - 1; ++i) {
         // getNextRealmLevel() minus one slots are drawn, so at most ten fit slotPositions; the 25
         // by 33 clip together with the i*25 shift leaves strip pixels 75 to 99 visible for slot
         // 3.
         graphics.setClip(26 + x + this.slotPositions[i][0], 173 + y + this.slotPositions[i][1], 25, 33);
         graphics.drawImage(this.slotImage, 26 + x + this.slotPositions[i][0] - i * 25, 173 + y + this.slotPositions[i][1], Graphics.TOP | Graphics.LEFT);
      }

      // Resets the clip to the full screen so later drawing is not confined to the last slot.
      graphics.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
   }

   public final void drawTooltip(Graphics graphics, int level, int spiritCost) {
      // level is 1-based: level 3 reads realmNames[2] and row 2 of statTable; the third and fourth
      // stats get a percent sign, and the spirit cost is appended last.
      String text = "<*" + this.realmNames[level - 1] + "期#>/" + this.host.text.combatStatNames[0] + this.labels[2] + '*' + this.host.config.statTable[level - 1][0] + "#;/" + this.host.text.combatStatNames[1] + this.labels[2] + '*' + this.host.config.statTable[level - 1][1] + "#;/" + this.host.text.combatStatNames[2] + this.labels[2] + '*' + this.host.config.statTable[level - 1][2] + "%#;/" + this.host.text.combatStatNames[3] + this.labels[2] + '*' + this.host.config.statTable[level - 1][3] + "%#;/" + this.labels[3] + '*' + spiritCost + "#" + this.labels[4] + ";/";
      // Only the last realm, level 10, gets the extra labels[5] line.
      if (level == 10) {
         text = text + this.labels[5] + "/";
      }

      String prompt = text + this.labels[6];
      this.host.dialog.drawTitledBox(graphics, this.labels[0] + level + this.labels[1], prompt);
   }
   
   public final void clear() {
    	// Nulls each field and the elements of each array; drawPanel and drawTooltip rely on these
    	// references.
    	if(this.host != null) this.host = null;
    	if(this.backImage != null) this.backImage = null;
    	if(this.slotImage != null) this.slotImage = null;
    	if(this.labels != null) {
    		for(int i=0;i<this.labels.length;i++) this.labels[i] = null;
    		this.labels = null;
    	}
    	if(this.realmNames != null) {
    		for(int i=0;i<this.realmNames.length;i++) this.realmNames[i] = null;
    		this.realmNames = null;
    	}
    	if(this.slotPositions != null) {
    		for(int i=0;i<this.slotPositions.length;i++) this.slotPositions[i] = null;
    		this.slotPositions = null;
    	}
    }
}
