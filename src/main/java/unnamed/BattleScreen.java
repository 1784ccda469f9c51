package unnamed;

import javax.microedition.lcdui.Graphics;

/** The battle state: its tables and texts come from GameData. */
public final class BattleScreen extends GameComponent {
    public BattleScreen battleInfo = this;
    public int partyCount = 1, frontCount = 1, rowCount = 2, battleMode = 0;
    public GameData data;
    public int[][] stageTable;
    public String intro, combo;
    public String[] escapeTexts, rewardLabels, itemTexts, spellTexts, actionTexts, levelTexts;

    public BattleScreen(BaseScreen screen) {
        super(screen);
        partyCount = owner.party.size();
        data = new GameData(this);
        data.initStageTable();
        data.showBattleText();
    }

    public final void setStageTable(int[][] table) {
        stageTable = table;
    }

    public final void setBattleTexts(String intro, String[] escape, String[] rewards, String[] items, String[] spells, String[] actions, String[] levels, String combo) {
        this.intro = intro;
        escapeTexts = escape;
        rewardLabels = rewards;
        itemTexts = items;
        spellTexts = spells;
        actionTexts = actions;
        levelTexts = levels;
        this.combo = combo;
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        GameUtil.drawString(g, intro, GameConfig.screenWidth >> 1, GameConfig.screenHeight >> 1, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0);
    }

    public final void update() {
        data.release();
    }

    public final void keyPressed(int key) {
        owner.switchTo(owner.mapState);
    }

    public final void pointerEvent(int x, int y) {
        keyPressed(GameConfig.keyFire);
    }
}
