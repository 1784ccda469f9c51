/*
 * Supplies fixed battle data and text to a BattleScreen, and computes on-screen coordinates from
 * that screen's battleInfo. The constructor stores the screen. initStageTable and showBattleText
 * push a stage table and battle strings into it. getDefaultPositions and getSlotPositions read
 * battleInfo counts to pick hard-coded coordinate pairs. The static getters build fresh arrays on
 * every call, and the two dialogue getters choose their lines from GameState.progress. release
 * drops every held reference, so it must come after the last call that touches game; any such call
 * made afterwards throws NullPointerException.
 */
package unnamed;

public final class GameData
{
/**
 * Used by every instance method that reads battleInfo or pushes data into the screen; only the
 * constructor sets it and only release clears it.
 */
public BattleScreen game;

 /**
  * Three prompt strings for the medicine menu; the field is public and mutable, and release
  * empties it element by element.
  */
 public String[] itemPrompts = new String[]
 {
  "<药品>",
  "<当前药品栏为空>",
  "呃~这个目前不能使用哦!"
 };

 /**
  * Two prompt strings for the skill menu, cleared the same way as itemPrompts in release.
  */
 public String[] skillPrompts = new String[]
 {
  "<技能>",
  "大侠~您人物真气不够哦!"
 };

 public String timingPrompt = "时机未到,不能使用!";

 public String battleUsePrompt = "当前战斗不可使用!";

 /**
  * Five menu label strings. Callers reach the live array through this public field, so a change
  * made through it is seen by every later reader until release sets it to null.
  */
 public String[] menuLabels = new String[]
 {
  "<进入商店>",
  "<使用技能>",
  "<普通攻击>",
  "<使用药品>",
  "<灭魂九天>"
 };

/**
 * Builds a new table on every call and hands it to game.setStageTable, so game must be non-null.
 * The ids run from 1 to 86 in order, so the row for id n sits at index n - 1; for example, id 33
 * is at index 32.
 */
public final void initStageTable()
{
    // One row of ten values per entry; the first value is the entry's id.
    int[][] stageTable = {
                            {1, 1400, 26000, 1, 0, 0, 0, 0, 0, 1},
                            {2, 3500, 999999, 1, 0, 0, 0, 0, 0, 1},
                            {3, 2050, 50000, 1, 0, 0, 0, 100, 120, 1},
                            {4, 2100, 60000, 1, 0, 0, 0, 0, 0, 1},
                            {5, 2200, 60000, 999, 0, 0, 0, 120, 150, 1},
                            {6, 4600, 999999, 1, 0, 0, 0, 0, 0, 1},
                            {7, 110, 300, 1, 0, 0, 380, 140, 170, 0},
                            {8, 110, 300, 1, 0, 0, 0, 0, 0, 0},
                            {9, 110, 300, 1, 0, 0, 0, 0, 0, 0},
                            {10, 150, 800, 1, 0, 0, 400, 160, 190, 0},
                            {11, 140, 800, 1, 0, 0, 460, 180, 210, 0},
                            {12, 140, 800, 1, 0, 0, 0, 0, 0, 0},
                            {13, 200, 3000, 999, 0, 0, 1300, 200, 240, 1},
                            {14, 260, 7000, 1, 0, 0, 1800, 220, 260, 1},
                            {15, 250, 2000, 1, 0, 0, 0, 0, 0, 0},
                            {16, 250, 2000, 1, 0, 0, 0, 0, 0, 0},
                            {17, 250, 2000, 1, 0, 0, 2100, 240, 280, 0},
                            {18, 360, 8000, 50, 5, 0, 4000, 260, 310, 1},
                            {19, 580, 16000, 0, 5, 0, 4300, 280, 330, 1},
                            {20, 350, 3500, 1, 0, 0, 0, 300, 360, 0},
                            {21, 350, 3500, 1, 0, 0, 4400, 0, 0, 0},
                            {22, 330, 5000, 1, 0, 0, 4600, 320, 380, 0},
                            {23, 480, 18000, 100, 0, 0, 0, 0, 0, 1},
                            {24, 330, 5000, 1, 0, 0, 0, 0, 0, 0},
                            {25, 1250, 80000, 110, 0, 0, 4800, 340, 400, 1},
                            {26, 1400, 100000, 130, 5, 0, 5000, 360, 430, 1},
                            {27, 1800, 300000, 136, 5, 0, 5200, 380, 450, 1},
                            {28, 2380, 500000, 999, 5, 0, 5400, 400, 480, 1},
                            {29, 2800, 700000, 157, 5, 0, 5600, 420, 500, 1},
                            {30, 4100, 1000000, 999, 5, 0, 5800, 440, 530, 1},
                            {31, 4600, 2000000, 999, 5, 0, 6000, 460, 550, 1},
                            {32, 210, 3000, 999, 0, 0, 1350, 200, 240, 1},
                            {33, 2800, 20000, 173, 5, 0, 600, 480, 528, 1},
                            {34, 2680, 50000, 174, 5, 0, 550, 490, 539, 1},
                            {35, 2700, 40000, 175, 5, 0, 500, 500, 550, 1},
                            {36, 2950, 50000, 187, 5, 0, 800, 510, 561, 1},
                            {37, 2900, 40000, 186, 5, 0, 750, 520, 572, 1},
                            {38, 2850, 30000, 185, 5, 0, 700, 530, 583, 1},
                            {39, 1, 0, 1, 0, 0, 0, 0, 0, 0},
                            {40, 1, 0, 1, 0, 0, 0, 0, 0, 0},
                            {41, 95, 200, 1, 0, 0, 120, 20, 22, 0},
                            {42, 105, 400, 1, 0, 0, 135, 30, 33, 0},
                            {43, 120, 600, 1, 0, 0, 150, 40, 44, 0},
                            {44, 130, 500, 1, 0, 0, 140, 50, 55, 0},
                            {45, 140, 600, 1, 0, 0, 155, 60, 66, 0},
                            {46, 150, 700, 1, 0, 0, 165, 70, 77, 0},
                            {47, 130, 500, 1, 0, 0, 140, 80, 88, 0},
                            {48, 140, 600, 1, 0, 0, 155, 90, 99, 0},
                            {49, 150, 700, 1, 0, 0, 165, 100, 110, 0},
                            {50, 150, 600, 24, 0, 0, 180, 110, 121, 0},
                            {51, 160, 700, 23, 0, 0, 190, 120, 132, 0},
                            {52, 170, 800, 22, 0, 0, 200, 130, 143, 0},
                            {53, 190, 1650, 36, 0, 0, 200, 140, 154, 0},
                            {54, 215, 1400, 37, 0, 0, 210, 150, 165, 0},
                            {55, 230, 1000, 35, 0, 0, 220, 160, 176, 0},
                            {56, 220, 1600, 42, 0, 0, 220, 170, 187, 0},
                            {57, 240, 1700, 41, 0, 0, 230, 180, 198, 0},
                            {58, 255, 1800, 40, 0, 0, 240, 190, 209, 0},
                            {59, 240, 1800, 48, 0, 0, 270, 200, 220, 0},
                            {60, 260, 1900, 46, 0, 0, 280, 210, 231, 0},
                            {61, 280, 2000, 44, 0, 0, 290, 220, 242, 0},
                            {62, 240, 1800, 48, 0, 0, 270, 230, 253, 0},
                            {63, 260, 1900, 46, 0, 0, 280, 240, 264, 0},
                            {64, 280, 2000, 44, 0, 0, 290, 250, 275, 0},
                            {65, 650, 9000, 101, 0, 0, 700, 320, 352, 0},
                            {66, 680, 10500, 98, 0, 0, 750, 330, 363, 1},
                            {67, 700, 12000, 103, 0, 0, 800, 340, 374, 0},
                            {68, 745, 9500, 102, 0, 0, 730, 350, 385, 0},
                            {69, 700, 7000, 107, 0, 0, 720, 360, 396, 1},
                            {70, 730, 8500, 106, 0, 0, 730, 370, 407, 0},
                            {71, 760, 9500, 105, 0, 0, 760, 380, 418, 0},
                            {72, 790, 10000, 104, 0, 0, 780, 390, 429, 0},
                            {73, 1350, 15000, 136, 0, 0, 800, 400, 440, 0},
                            {74, 1400, 17000, 134, 0, 0, 830, 410, 451, 1},
                            {75, 1470, 19000, 133, 0, 0, 860, 420, 462, 0},
                            {76, 1550, 21000, 130, 0, 0, 890, 430, 473, 0},
                            {77, 1800, 20000, 146, 0, 0, 930, 440, 484, 0},
                            {78, 1830, 28000, 144, 0, 0, 960, 450, 495, 1},
                            {79, 1870, 30000, 140, 0, 0, 990, 460, 506, 1},
                            {80, 1790, 33000, 145, 0, 0, 980, 470, 517, 0},
                            {81, 400, 5000, 83, 0, 0, 430, 260, 286, 0},
                            {82, 380, 4000, 80, 0, 0, 420, 270, 297, 0},
                            {83, 360, 3500, 81, 0, 0, 400, 280, 308, 0},
                            {84, 420, 4500, 87, 0, 0, 450, 290, 319, 0},
                            {85, 440, 5000, 85, 0, 0, 470, 300, 330, 0},
                            {86, 460, 6500, 83, 0, 0, 490, 310, 341, 0}
                        };

    // This class keeps no reference of its own to the table after this call.
    game.setStageTable(stageTable);
}

/**
 * Stores the screen without a null check; with null here, initStageTable, showBattleText and both
 * position methods throw NullPointerException when they reach game.
 */
public GameData(BattleScreen game)
{
 this.game = game;
}

public final void showBattleText()
{
// Passes a heading line, several string groups and a final label in one call; the entries written
// as "null" are four-letter strings, not null references, so code reading them sees text.
game.setBattleTexts(
             "生亦何欢，死亦何苦？",

               new String[]
               {
                "逃跑成功!",
                "逃跑失败!",
                "null"
               },

             new String[]
                {"获得经验:", "获得元神:", "获得银两:",
                 "获得"
                },

             new String[]
              {
               "null",
               "null"
              },

             new String[]
              {
               "null",
               "真气不够!"
              },

             new String[]
              {
                "行动中",
                "选择目标",
                "攻击",
                "反击",
                "先制反击",
                "<战斗胜利>",
                "<战斗失败>"
              },

             new String[]
             {
              "升到",
              "级"
             },

             "连击");
}

/**
 * Returns one x/y pair per party member, chosen from fixed coordinates by partyCount and, for
 * three members, also by rowCount and frontCount.
 */
public final int[][] getDefaultPositions()
{
 // The array length follows partyCount, so a count of zero gives an empty array and a negative
 // count throws NegativeArraySizeException.
 int[][] nums = new int[game.battleInfo.partyCount][2];

 // Counts above three fall through every branch and leave all pairs at 0,0. With two members the
 // result is {{199,181},{179,291}}.
 if(nums.length == 1)
 {
  nums[0][0] = 190;
  nums[0][1] = 238;
 }
 else
  if(nums.length == 2)
  {
   nums[0][0] = 199;
   nums[0][1] = 181;

   nums[1][0] = 179;
   nums[1][1] = 291;
  }
  else
   if((nums.length == 3))
   {
    // Only three rowCount/frontCount combinations are filled: 2/1, 3/2 and 3/1. Any other
    // combination with three members returns three pairs of zeros.
    if(game.battleInfo.rowCount == 2 && game.battleInfo.frontCount == 1)
    {
     nums[0][0] = 178;
     nums[0][1] = 223;

     nums[1][0] = 203;
     nums[1][1] = 168;

     nums[2][0] = 186;
     nums[2][1] = 303;
    }
    else
     if(game.battleInfo.rowCount == 3 && game.battleInfo.frontCount == 2)
     {
      nums[0][0] = 178;
      nums[0][1] = 228;

      nums[1][0] = 189;
      nums[1][1] = 158;

      nums[2][0] = 212;
      nums[2][1] = 298;
     }
     else
      if(game.battleInfo.rowCount == 3 && game.battleInfo.frontCount == 1)
      {
       nums[0][0] = 178;
       nums[0][1] = 233;

       nums[1][0] = 203;
       nums[1][1] = 178;

       nums[2][0] = 203;
       nums[2][1] = 313;
      }
   }

 return nums;
}

/**
 * Returns i x/y pairs for slots, filled only when battleMode is 0 and the battleInfo counts match
 * one of the branches below; in every other case the pairs stay 0,0.
 */
public final int[][] getSlotPositions(int i)
{
 // The length comes from i, independent of partyCount. A negative i throws
 // NegativeArraySizeException, and an i with no matching case in the chosen branch leaves zeros.
 int[][] nums = new int[i][2];

 // With a party of one, only a single slot is placed; asking for two or three slots here yields
 // that many zero pairs.
 if(game.battleInfo.battleMode == 0 && game.battleInfo.partyCount == 1)
  switch(nums.length)
 {
  case 1:
   nums[0][0] = 60;
   nums[0][1] = 238;
  break;
 }
 else
  if(game.battleInfo.battleMode == 0 && game.battleInfo.frontCount == 1 && game.battleInfo.partyCount == 2)
  {
  // For i of 3 with battleMode 0, frontCount 1 and partyCount 2, the result is
  // {{45,181},{80,236},{45,291}}, so the middle slot sits further along x than the outer two.
  switch(nums.length)
  {
   case 1:
    nums[0][0] = 60;
    nums[0][1] = 236;
   break;

   case 2:
    nums[0][0] = 60;
    nums[0][1] = 181;

    nums[1][0] = 60;
    nums[1][1] = 291;
   break;

   case 3:
    nums[0][0] = 45;
    nums[0][1] = 181;

    nums[1][0] = 80;
    nums[1][1] = 236;

    nums[2][0] = 45;
    nums[2][1] = 291;
   break;
  }
 }
 else
  if(game.battleInfo.battleMode == 0 && game.battleInfo.frontCount == 2 && game.battleInfo.partyCount == 2)
  {
   // Fills the same coordinates as the frontCount 1 branch above, so with two members frontCount
   // does not change the result.
   switch(nums.length)
   {
    case 1:
     nums[0][0] = 60;
     nums[0][1] = 236;
    break;

    case 2:
     nums[0][0] = 60;
     nums[0][1] = 181;

     nums[1][0] = 60;
     nums[1][1] = 291;
    break;

    case 3:
     nums[0][0] = 45;
     nums[0][1] = 181;

     nums[1][0] = 80;
     nums[1][1] = 236;

     nums[2][0] = 45;
     nums[2][1] = 291;
    break;
   }
  }
  else
   if(game.battleInfo.battleMode == 0 && game.battleInfo.frontCount == 1 && game.battleInfo.rowCount == 2 && game.battleInfo.partyCount == 3)
   {
   // For three slots, uses the y values 168, 223 and 303, the same y values getDefaultPositions
   // gives for rowCount 2 and frontCount 1.
   switch(nums.length)
   {
    case 1:
     nums[0][0] = 60;
     nums[0][1] = 223;
    break;

    case 2:
     nums[0][0] = 55;
     nums[0][1] = 185;

     nums[1][0] = 55;
     nums[1][1] = 286;
    break;

    case 3:
     nums[0][0] = 36;
     nums[0][1] = 168;

     nums[1][0] = 71;
     nums[1][1] = 223;

     nums[2][0] = 36;
     nums[2][1] = 303;
    break;
   }
  }
   else
    if(game.battleInfo.battleMode == 0 && game.battleInfo.frontCount == 2 && game.battleInfo.rowCount == 3 && game.battleInfo.partyCount == 3)
    {
     // For three slots, uses the y values 158, 228 and 298, the same y values getDefaultPositions
     // gives for rowCount 3 and frontCount 2.
     switch(nums.length)
     {
      case 1:
       nums[0][0] = 60;
       nums[0][1] = 228;
      break;

      case 2:
       nums[0][0] = 55;
       nums[0][1] = 173;

       nums[1][0] = 55;
       nums[1][1] = 283;
      break;

      case 3:
       nums[0][0] = 41;
       nums[0][1] = 158;

       nums[1][0] = 76;
       nums[1][1] = 228;

       nums[2][0] = 41;
       nums[2][1] = 298;
      break;
     }
    }
    else
     if(game.battleInfo.battleMode == 0 && game.battleInfo.frontCount == 1 && game.battleInfo.rowCount == 3 && game.battleInfo.partyCount == 3)
     {
      // Only one slot is placed for three rows with one in front; an i of 2 or 3 returns zero
      // pairs.
      switch(nums.length)
      {
       case 1:
        nums[0][0] = 60;
        nums[0][1] = 233;
       break;
      }
     }

 return nums;
}

/**
 * Ten rows of one element each, holding 0 through 9 in order, so row k holds k; new int[1]
 * supplies the 0 by default initialization.
 */
public static int[][] createDefaultIndexTable()
{
 return new int[][]{new int[1], {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}, {9}};
}

/**
 * Elements are cleared before each array is dropped, so any other reference to these same arrays
 * also sees null entries afterwards. The null checks make a second call do nothing. After this,
 * instance methods that use game or the prompt fields throw NullPointerException.
 */
public final void release()
{
 if(itemPrompts != null)
 {
  for(int i = 0; i < itemPrompts.length; i++)
   itemPrompts[i] = null;

  itemPrompts = null;
 }

 if(skillPrompts != null)
 {
  for(int i = 0; i < skillPrompts.length; i++)
   skillPrompts[i] = null;

  skillPrompts = null;
 }

 if(timingPrompt != null)
 {
  timingPrompt = null;
 }

 if(battleUsePrompt != null)
 {
  battleUsePrompt = null;
 }

 if(menuLabels != null)
 {
  for(int i = 0; i < menuLabels.length; i++)
  {
   menuLabels[i] = null;
  }

  menuLabels = null;
 }

 if(game != null)
 {
  game = null;
 }
}

/**
 * Always returns 1.
 */
public static int getDefaultValue()
{
 return 1;
}

/**
 * Each row starts with one value followed by two to four others. Across all rows, the trailing
 * values cover 33 through 86 exactly once, the same range as the upper ids of the stage table.
 */
public static int[][] getMonsterGroups(){
    return new int[][]{{3, 33, 34, 35}, {2, 36, 37, 38}, {5, 39, 40}, {9, 41, 42, 43}, {8, 44, 45, 46}, {7, 47, 48, 49}, {6, 50, 51, 52}, {14, 53, 54, 55}, {15, 56, 57, 58}, {13, 59, 60, 61}, {12, 62, 63, 64}, {20, 65, 66, 67, 68}, {21, 69, 70, 71, 72}, {19, 73, 74, 75, 76}, {18, 77, 78, 79, 80}, {26, 81, 82, 83}, {25, 84, 85, 86}};
}

/**
 * Each row's first value matches getIds in the same order; for example, {14, 3, 4} belongs to the
 * third id, 14. Across all rows, the trailing values cover 1 through 32 exactly once, with 32 in
 * the row for 202.
 */
public static int[][] getIdPairs(){
    return new int[][]{{2, 1}, {6, 2}, {14, 3, 4}, {20, 5}, {26, 6}, {36, 7, 8, 9}, {40, 10}, {46, 11, 12}, {50, 13}, {56, 14}, {202, 32}, {66, 15, 16, 17}, {70, 18}, {76, 19}, {82, 20, 21}, {86, 22, 23, 24}, {102, 25}, {110, 26}, {120, 27}, {132, 28}, {136, 29}, {150, 30}, {156, 31}};
}

/**
 * Lists the first value of each getIdPairs row, in the same order: 23 ids in all.
 */
public static int[] getIds(){
    return new int[]{2, 6, 14, 20, 26, 36, 40, 46, 50, 56, 202, 66, 70, 76, 82, 86, 102, 110, 120, 132, 136, 150, 156};
}

/**
 * Both values also appear in getIds.
 */
public static int[] getSpecialIds(){
    return new int[]{6, 26};
}

/**
 * Picks lines by the static GameState.progress, so the result depends on global state at call
 * time. Each row holds five strings: a speaker, a line, "0" or "1", and then two numeric strings,
 * which are "-1" in some rows.
 */
public static String[][] getStartDialogue(){
    // The cases cover the ids from getIds except 70, 150 and 202, which fall to default. Row order
    // varies between cases: case 20 puts the "1" row first, and cases 50 and 82 have a single row.
    switch (GameState.progress){
        case 2:
            return new String[][]{{"魍魉", "小东西！让爷给你瞧瞧冥界的力量吧！", "0", "5", "0"}, {"何壬生", "有什么招数统统使出来！", "1", "0", "5"}};
        case 6:
            return new String[][]{{"袁补天", "竟敢跟我斗？好大的胆子！", "0", "-1", "-1"}, {"何壬生", "我管你是谁！休想把心凰从我身边夺走！", "1", "0", "5"}};
        case 14:
            return new String[][]{{"黑无常", "死人进去，活人滚开！", "0", "8", "11"}, {"何壬生", "老子就是要活着跨进这个门！", "1", "0", "5"}};
        case 20:
            return new String[][]{{"何壬生", "等等，你听我解释！", "1", "0", "3"}, {"魍魉", "少废话，老子咬死你个负心无义的家伙！", "0", "5", "0"}};
        case 26:
            return new String[][]{{"何壬生", "来啊！是神是鬼老子都不怕你！", "1", "0", "5"}, {"青阎罗", "笑话，真是个目空一切的蠢货！", "0", "10", "11"}};
        case 36:
            return new String[][]{{"炼仙阁弟子", "趁现在给爷爷磕个头还来得及！", "0", "-1", "-1"}, {"何壬生", "该磕头的是你们！", "1", "0", "5"}};
        case 40:
            return new String[][]{{"勾魂使", "来吧，让我看看你的实力！", "0", "-1", "-1"}, {"何壬生", "打疼你可别哭！", "1", "0", "0"}};
        case 46:
            return new String[][]{{"鬼少年", "竟敢坏了大爷的好事，宰了你们！", "0", "-1", "-1"}, {"何壬生", "哼！忘恩负义的家伙，受死！", "1", "0", "5"}};
        case 50:
            return new String[][]{{"李兰寻", "小心，此乃仙界神兽，实力非同小可！", "1", "2", "3"}};
        case 56:
            return new String[][]{{"血蛟龙", "凡人也想染指神魔之力？太嚣张了！", "0", "-1", "-1"}, {"何壬生", "神也好魔也罢，谁拦我便杀谁！", "1", "0", "5"}};
        case 66:
            return new String[][]{{"炼仙阁守卫", "敢硬闯此地？活得不耐烦了！", "0", "-1", "-1"}, {"何壬生", "敢拦本大爷，你也是活腻了！", "1", "0", "5"}};
        case 76:
            return new String[][]{{"燕绯霏", "这次我不会对你手下留情了！", "0", "-1", "-1"}, {"何壬生", "求之不得！来啊！", "1", "0", "5"}};
        case 82:
            return new String[][]{{"何壬生", "你们都给我死在这里吧！", "1", "0", "6"}};
        case 86:
            return new String[][]{{"袁补天", "你们这些残渣余孽，真是比苍蝇还烦人。", "0", "-1", "-1"}, {"何壬生", "混账老贼，今日我就要斩了你！", "1", "0", "5"}};
        case 102:
            return new String[][]{{"魍魉", "杀……杀……", "0", "5", "0"}, {"何壬生", "魍魉！你怎么了？清醒点！", "1", "0", "3"}};
        case 110:
            return new String[][]{{"青阎罗", "不长记性的笨蛋，只有死路一条！", "0", "10", "11"}, {"何壬生", "我只知道活路是自己杀出来的！", "1", "0", "5"}};
        case 120:
            return new String[][]{{"上古龙魂", "乖乖呆着！我会一口吞下你们的！", "0", "-1", "-1"}, {"何壬生", "哼！就凭你么！", "1", "0", "5"}};
        case 132:
            return new String[][]{{"无天狂魔", "苦啊！苦啊！你们都去死吧！", "0", "-1", "-1"}, {"芷心凰", "放心，我们很快让你解脱。", "1", "3", "0"}};
        case 136:
            return new String[][]{{"鬼帝", "何壬生，来吧！让我看看你到底有几斤几两！", "0", "-1", "-1"}, {"何壬生", "那就得罪了！", "1", "0", "0"}};
        case 156:
            return new String[][]{{"芷心凰", "老贼，今日便是你的死期！", "1", "3", "2"}, {"袁补天", "哼！不自量力的小东西，有本事就来啊！", "0", "-1", "-1"}};
        // Any progress value without a case returns null rather than an empty array, so callers
        // must check for it.
        default:
            return null;
    }
}

/**
 * Uses the same row layout and null default as getStartDialogue, but only eleven progress values
 * have an end line, each a single row with "0" in the third field.
 */
public static String[][] getEndDialogue(){
    switch (GameState.progress){
        case 46:
            return new String[][]{{"鬼少年", "我去！就这点修为也敢来帮人出头，太脑残了！", "0", "-1", "-1"}};
        case 56:
            return new String[][]{{"血蛟龙", "蝼蚁！尔等冥顽狂妄，何其愚也！", "0", "-1", "-1"}};
        case 66:
            return new String[][]{{"炼仙阁守卫", "哪里来的白痴，简直不堪一击！", "0", "-1", "-1"}};
        case 76:
            return new String[][]{{"燕绯霏", "勇气倒是有点，可惜太过愚蠢！", "0", "-1", "-1"}};
        case 82:
            return new String[][]{{"地牢守卫", "我呸！就这么点功力还敢放狠话，找死！", "0", "-1", "-1"}};
        case 86:
            return new String[][]{{"袁补天", "一群漏网的爬虫，偏要急着来送死！", "0", "-1", "-1"}};
        case 110:
            return new String[][]{{"青阎罗", "哼！你这样的家伙，只配扔进地狱里油煎！", "0", "10", "11"}};
        case 120:
            return new String[][]{{"上古龙魂", "你们这些蝼蚁，还不够老子填牙缝的呢！", "0", "-1", "-1"}};
        case 132:
            return new String[][]{{"无天狂魔", "你们也尝尝我的痛苦吧！", "0", "-1", "-1"}};
        case 136:
            // This row carries seven strings instead of five, with two extra "-1" entries at the
            // end.
            return new String[][]{{"鬼帝", "唉，原来你们就这么一点功力啊，真是太没劲了！", "0", "-1", "-1", "-1", "-1"}};
        case 156:
            return new String[][]{{"袁补天", "哈哈哈！老子是三界至尊！跟我斗就是死！", "0", "-1", "-1"}};
        default:
            return null;
    }
}

}
