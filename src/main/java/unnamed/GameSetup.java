/*
 * Configures the game once at launch. start fixes the mode and switches sound and vibration off,
 * then fills Flags and CreatureTable with constants, colours, text, party, monster, character,
 * chest and shop data. The init steps only write shared static state, and MenuScreen is
 * constructed after all of them have run.
 */
package unnamed;

public final class GameSetup {
   public final void start() {
      Flags.setGameCode("N73");
      Flags.battleMode = true;
      Flags.soundOn = false;
      Flags.vibrateOn = false;
      initConstants();
      initColors();
      initMenuText();
      initParty();
      initMonsters();
      initCharacters();
      initChests();
      initShops();
      new MenuScreen();
   }

   private static void initConstants() {
      // Level caps used by CreatureTable.gainExp. Because start sets battleMode to true, units
      // gaining experience with flag false stop at level 1, and all others stop at level 65.
      CreatureTable.limitA = 1;
      CreatureTable.limitB = 65;
      Flags.keyCodeA = 32;
      Flags.keyCodeB = 45;
      Flags.keyCodeC = 41;
      Flags.keyCodeD = 38;
      Flags.keyCodeE = -1;
      Flags.keyCodeF = -1;
      Flags.keyCodeG = -1;
      Flags.recordStoreName = "hqrms";
      Flags.smsCodeB = "hqsms";
      Flags.maxSlots = 6;
      Flags.noneIndex = -1;
      Flags.slotA = 4;
      Flags.slotB = 9;
      Flags.slotC = 7;
      Flags.slotD = 8;
      Flags.panelWidth = 220;
      Flags.panelMargin = 20;
      Flags.quickStart = false;
      int[][] emptySlots = new int[][]{{-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}};
      Flags.setEmptySlots(emptySlots);
      Flags.scrollLimit = -30;
      Flags.scrollPos = 0;
      Flags.currentDialog = null;
      Flags.musicOn = false;
      Flags.effectsOn = false;
      Flags.barStep = 43;
      Flags.maxItems = 101;
      Flags.healCost = 30;
      Flags.dirty = false;
      // levelUp passes this value to CreatureTable.advanceTicks, so each level gained adds 10
      // ticks.
      Flags.levelUpTicks = 10;
      Flags.moveSpeed = 10;
      Flags.jumpHeight = 25;
      Flags.bumpAmount = 20;
      Flags.maxLevel = 100;
   }

   private static void initColors() {
      // Colour values are handed to Flags as literal ints, with no conversion here.
      int[] colors = new int[]{6737100, 26214, 6737100, -1941870741};
      Flags.setColors(colors);
      int[] palette = new int[]{16777215, 0, 667439, 16777215, 2759706};
      Flags.setPalette(palette);
   }

   private static void initMenuText() {
      // The pause menu strings are passed to Flags.setMenuLabels in this order.
      String[] labels = new String[]{"<暂 停>", "<游戏暂停>", "按任意键恢复"};
      Flags.setMenuLabels(labels);
   }

   private static void initParty() {
      // Each box table has two rows of four values. The two body rows differ from each other,
      // while the top, bottom, left and right tables repeat the same row.
      int[][] topBoxes = new int[][]{{-8, -16, 16, 5}, {-8, -16, 16, 5}};
      int[][] bottomBoxes = new int[][]{{-8, 0, 16, 5}, {-8, 0, 16, 5}};
      int[][] leftBoxes = new int[][]{{-13, -11, 5, 11}, {-13, -11, 5, 11}};
      int[][] rightBoxes = new int[][]{{8, -11, 5, 11}, {8, -11, 5, 11}};
      int[][] bodyBoxes = new int[][]{{-8, -11, 16, 11}, {-8, -40, 16, 40}};
      // Sprite paths, names and slot rows each have four entries, one per party member. Each path
      // pair names a .sprite file and the .png with the same number.
      String[][] spritePaths = new String[][]{{"/npc/101.sprite", "/npc/101.png"}, {"/npc/103.sprite", "/npc/103.png"}, {"/npc/100.sprite", "/npc/100.png"}, {"/npc/102.sprite", "/npc/102.png"}};
      String[] names = new String[]{"何\u58ec生", "七夜香", "李兰寻", "芷心凰"};
      int[][] slots = new int[][]{{3, -1, -1, -1, -1}, {3, -1, -1, -1, -1}, {3, -1, -1, -1, -1}, {3, -1, -1, -1, -1}};
      int[] stats = new int[]{85, 5, 30, 30};
      Flags.setPartyData(topBoxes, bottomBoxes, leftBoxes, rightBoxes, bodyBoxes, spritePaths, names, 25, slots, stats);
   }

   private static void initMonsters() {
      int[] topBox = new int[]{3, 19, 10, 3};
      int[] bottomBox = new int[]{3, 29, 10, 3};
      int[] leftBox = new int[]{0, 22, 3, 7};
      int[] rightBox = new int[]{13, 22, 3, 7};
      int[] bodyBox = new int[]{0, 17, 16, 15};
      int[] metrics = new int[]{16, 32, 4, 80, 80};
      Flags.setMonsterData(topBox, bottomBox, leftBox, rightBox, bodyBox, metrics);
   }

   private static void initCharacters() {
      // Character settings go to Flags.setCharacterData as literal arrays followed by three ints.
      Flags.setCharacterData(new int[]{21, 44, 3}, new int[]{24, 48, 3, 0, 19, 24, 24}, new int[]{2, -15}, new int[]{22, 40, 2}, new int[]{11, 13, 3}, 100, 15, 200);
   }

   private static void initChests() {
      // The five chest messages are passed in this order, along with two six-value arrays and two
      // two-value arrays.
      String[] messages = new String[]{"宝箱已经开启.", "获得", "宝箱", "乾坤箱", "大侠~您的装备栏已满,无法打开宝箱!"};
      Flags.setChestData(new int[]{32, 30, 0, 14, 32, 18}, new int[]{7, -12}, new int[]{32, 26, 0, 14, 24, 10}, new int[]{7, -12}, messages);
   }

   private static void initShops() {
      String[] tradeOptions = new String[]{"购买", "出售", "返回"};
      // The shop, buy and sell text arrays have twelve, three and five entries and are passed with
      // totalLabel to Flags.setShopData.
      String[] shopTexts = new String[]{"飞鱼互动", "全体恢复", "保存进度", "好的", "不了", "当前所有人物生命真气全满,无需恢复.", "平均等级小于15级,免费恢复.", "全体恢复需要", "银两,是否恢复?", "全体恢复成功!", "大侠~您的银两不够哦!", "保存成功!"};
      String[] buyTexts = new String[]{"(∩_∩)购买成功!", "大侠~您装备栏已满,购买失败!", "大侠~您的银两不够哦!"};
      String[] sellTexts = new String[]{"<出售物品>", "<当前药品栏为空>", "<当前装备栏为空>", "<请选择物品种类>", "(∩_∩)出售成功!"};
      String totalLabel = "总价";
      Flags.setShopData(tradeOptions, shopTexts, buyTexts, sellTexts, totalLabel);
   }
}
